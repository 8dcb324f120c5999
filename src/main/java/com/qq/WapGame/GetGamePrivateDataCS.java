/*
 * Holds five identifying values (a uin string, two integer ids, a version string and a game key
 * string) and encodes them for JCE transport. The fields map to tags 0 through 4 in declaration
 * order in both writeTo and readFrom, and each one is read as required.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGamePrivateDataCS extends JceStruct {

	public String className() {
		return "WapGame.GetGamePrivateDataCS";
	}

	public String uin = "";
	public int cpId = 0;
	public int gameId = 0;
	public String version = "";
	public String gameKey = "";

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

	public GetGamePrivateDataCS() {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
	}

	/**
	 * Each argument is stored unchanged; passing null for a string leaves that field null, and
	 * writeTo then hands it to the stream as is.
	 */
	public GetGamePrivateDataCS(String uin, int cpId, int gameId,
			String version, String gameKey) {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
	}

	@Override
	public boolean equals(Object o) {
		GetGamePrivateDataCS other = (GetGamePrivateDataCS) o;

		// JceUtil.equals is applied to each field, and the result is true only if uin, both ids,
		// version and gameKey all agree.
		if (JceUtil.equals(this.uin, other.uin)
				&& JceUtil.equals(this.cpId, other.cpId)
				&& JceUtil.equals(this.gameId, other.gameId)
				&& JceUtil.equals(this.version, other.version)
				&& JceUtil.equals(this.gameKey, other.gameKey))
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
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads must follow the tag order of writeTo: gameId comes back into the right field only
		// because this method also asks for tag 2, the tag under which it was written.
		setUin(_is.readString(0, true));
		setCpId(_is.read(cpId, 1, true));
		setGameId(_is.read(gameId, 2, true));
		setVersion(_is.readString(3, true));
		setGameKey(_is.readString(4, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.cpId, "cpId");
		_ds.display(this.gameId, "gameId");
		_ds.display(this.version, "version");
		_ds.display(this.gameKey, "gameKey");
	}

}
