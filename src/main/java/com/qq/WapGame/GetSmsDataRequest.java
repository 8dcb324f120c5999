/*
 * Carries a request for SMS data as a JCE struct with a user id, two numeric ids, a version and a
 * game key. writeTo encodes these under tags 0 to 4 in declaration order, and readFrom decodes the
 * same tags. The two methods therefore share one tag numbering, which display and equals follow
 * field for field.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSmsDataRequest extends JceStruct {
	public String className()
	{
		return "WapGame.GetSMSDataCS";
	}
    public String uin = "";

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}
    public int cpId = 0;

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}
    public int gameId = 0;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	//版本号
    public String version = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	//游戏验证密钥
    public String gameKey = "";

	public String getGameKey() {
		return gameKey;
	}

	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}

	/**
	 * A default instance holds empty strings and zero ids, because the setter calls only reassign
	 * the initial values.
	 */
	public GetSmsDataRequest() {
		setUin(this.uin);
		setCpId(this.cpId);
		setGameId(this.gameId);
		setVersion(this.version);
		setGameKey(this.gameKey);
	}

	public GetSmsDataRequest(String uin, int cpId, int gameId, String version, String gameKey) {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
	}

	/**
	 * True only when all five fields match under JceUtil.equals; an argument of any other type
	 * fails the cast.
	 */
	public boolean equals(Object o) {
		GetSmsDataRequest e = (GetSmsDataRequest)o;
		return (JceUtil.equals(this.uin, e.uin)) && 
		(JceUtil.equals(this.cpId, e.cpId)) && 
		(JceUtil.equals(this.gameId, e.gameId)) && 
		(JceUtil.equals(this.version, e.version)) && 
		(JceUtil.equals(this.gameKey, e.gameKey));
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert (false);
		}

		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
		_os.write(this.cpId, 1);
		_os.write(this.gameId, 2);
		_os.write(this.version, 3);
		_os.write(this.gameKey, 4);
	}

	/**
	 * Reads in tag order 0 to 4, with every field flagged as required. cpId and gameId pass their
	 * current values as the default, and the returned value is stored.
	 */
	public void readFrom(JceInputStream _is) {
		setUin(_is.readString(0, true));
		setCpId(_is.read(this.cpId, 1, true));
		setGameId(_is.read(this.gameId, 2, true));
		setVersion(_is.readString(3, true));
		setGameKey(_is.readString(4, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.cpId, "cpId");
		_ds.display(this.gameId, "gameId");
		_ds.display(this.version, "version");
		_ds.display(this.gameKey, "gameKey");
	}
}
