/*
 * Holds seven values (version, url, sid, uin, nickName, welcomeMsg and an integer status) and
 * converts them to and from JCE under tags 0 through 6. The first five strings are written
 * unconditionally and read as required, while welcomeMsg and status are read as optional. writeTo
 * omits welcomeMsg when it is null but always writes status.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateSC extends JceStruct {

	public String className() {
		return "WapGame.UpdateSC";
	}

	/**
	 * Every string field starts empty and status starts at 0, so a default instance encodes all
	 * seven tags, welcomeMsg included, because an empty string is not null.
	 */
	public String version = "";
	public String url = "";
	public String sid = "";
	public String uin = "";
	public String nickName = "";
	public String welcomeMsg = "";
	public int status = 0;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getWelcomeMsg() {
		return welcomeMsg;
	}

	public void setWelcomeMsg(String welcomeMsg) {
		this.welcomeMsg = welcomeMsg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UpdateSC() {
		setVersion(version);
		setUrl(url);
		setSid(sid);
		setUin(uin);
		setNickName(nickName);
		setWelcomeMsg(welcomeMsg);
		setStatus(status);
	}

	public UpdateSC(String version, String url, String sid, String uin,
			String nickName, String welcomeMsg, int status) {
		setVersion(version);
		setUrl(url);
		setSid(sid);
		setUin(uin);
		setNickName(nickName);
		setWelcomeMsg(welcomeMsg);
		setStatus(status);
	}

	@Override
	public boolean equals(Object o) {
		UpdateSC other = (UpdateSC) o;

		// The result is true only when all seven fields agree; a differing status alone, such as 0
		// against 1, makes it false.
		if (JceUtil.equals(this.version, other.version)
				&& JceUtil.equals(this.url, other.url)
				&& JceUtil.equals(this.sid, other.sid)
				&& JceUtil.equals(this.uin, other.uin)
				&& JceUtil.equals(this.nickName, other.nickName)
				&& JceUtil.equals(this.welcomeMsg, other.welcomeMsg)
				&& JceUtil.equals(this.status, other.status))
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
		_os.write(version, 0);
		_os.write(url, 1);
		_os.write(sid, 2);
		_os.write(uin, 3);
		_os.write(nickName, 4);
		// This null check pairs with the optional read of tag 5: leaving welcomeMsg null sends
		// tags 0 to 4 and 6, with tag 5 absent.
		if (welcomeMsg != null) {
			_os.write(welcomeMsg, 5);
		}
		_os.write(status, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setVersion(_is.readString(0, true));
		setUrl(_is.readString(1, true));
		setSid(_is.readString(2, true));
		setUin(_is.readString(3, true));
		setNickName(_is.readString(4, true));
		setWelcomeMsg(_is.readString(5, false));
		// Status is read as optional even though writeTo always sends it, so a stream without tag
		// 6 is still read.
		setStatus(_is.read(status, 6, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "version");
		_ds.display(this.url, "url");
		_ds.display(this.sid, "sid");
		_ds.display(this.uin, "uin");
		_ds.display(this.nickName, "nickName");
		_ds.display(this.welcomeMsg, "welcomeMsg");
		_ds.display(this.status, "status");
	}

}
