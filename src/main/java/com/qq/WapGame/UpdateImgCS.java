/*
 * Packages an image together with the identifying fields uin, cpId, gameId, version and gameKey,
 * followed by the raw image bytes, an image type string and a message, all encoded under JCE tags
 * 0 through 7. readFrom reads all eight as required and uses a static one-byte array to select the
 * byte-array read for tag 5. Equality and display cover all eight fields, the byte array included.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateImgCS extends JceStruct {

	public String className() {
		return "WapGame.UpdateImgCS";
	}

	public String uin = "";
	public int cpId = 0;
	public int gameId = 0;
	public String version = "";
	public String gameKey = "";
	/**
	 * imgData starts null, unlike the string fields, which start empty, so a fresh instance
	 * written without setImgData passes a null array to the stream.
	 */
	public byte[] imgData = null;
	public String imgType = "";
	public String msg = "";

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getGameKey() {
		return gameKey;
	}

	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}

	public byte[] getImgData() {
		return imgData;
	}

	public void setImgData(byte[] imgData) {
		this.imgData = imgData;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public UpdateImgCS() {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
		setImgData(imgData);
		setImgType(imgType);
		setMsg(msg);
	}

	/**
	 * The byte array is stored by reference, so later changes to the caller's array change what
	 * this struct writes and compares.
	 */
	public UpdateImgCS(String uin, int cpId, int gameId, String version,
			String gameKey, byte[] imgData, String imgType, String msg) {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
		setImgData(imgData);
		setImgType(imgType);
		setMsg(msg);
	}

	@Override
	public boolean equals(Object o) {
		UpdateImgCS other = (UpdateImgCS) o;

		// imgData goes through JceUtil.equals like the other fields, and all eight must match for
		// true.
		if (JceUtil.equals(this.uin, other.uin)
				&& JceUtil.equals(this.cpId, other.cpId)
				&& JceUtil.equals(this.gameId, other.gameId)
				&& JceUtil.equals(this.version, other.version)
				&& JceUtil.equals(this.gameKey, other.gameKey)
				&& JceUtil.equals(this.imgData, other.imgData)
				&& JceUtil.equals(this.imgType, other.imgType)
				&& JceUtil.equals(this.msg, other.msg))
			return true;
		else
			return false;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false); // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(uin, 0);
		_os.write(cpId, 1);
		_os.write(gameId, 2);
		_os.write(version, 3);
		_os.write(gameKey, 4);
		_os.write(imgData, 5);
		_os.write(imgType, 6);
		_os.write(msg, 7);
	}

	/**
	 * This array is created lazily and shared by every instance; passing it to read selects the
	 * byte[] overload for tag 5.
	 */
	static byte[] imgDataDefault;

	@Override
	public void readFrom(JceInputStream _is) {
		setUin(_is.readString(0, true));
		setCpId(_is.read(cpId, 1, true));
		setGameId(_is.read(gameId, 2, true));
		setVersion(_is.readString(3, true));
		setGameKey(_is.readString(4, true));
		if (imgDataDefault == null) {
			imgDataDefault = new byte[1];
			imgDataDefault[0] = (byte) 0;
		}
		// Tag 5 must stay between the gameKey and imgType tags, in the order writeTo uses, and the
		// array read here replaces whatever imgData held.
		setImgData(_is.read(imgDataDefault, 5, true));
		setImgType(_is.readString(6, true));
		setMsg(_is.readString(7, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.cpId, "cpId");
		_ds.display(this.gameId, "gameId");
		_ds.display(this.version, "version");
		_ds.display(this.gameKey, "gameKey");
		_ds.display(this.imgData, "imgData");
		_ds.display(this.imgType, "imgType");
		_ds.display(this.msg, "msg");
	}

}
