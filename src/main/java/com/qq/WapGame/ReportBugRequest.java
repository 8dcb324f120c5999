/*
 * Carries a bug report as a JCE struct. It has the same user id, numeric ids, version and game key
 * as the other requests here, plus the free-text bug info. writeTo encodes the six fields under
 * tags 0 to 5, readFrom decodes them from the same tags, and display prints them, while equals
 * compares all six.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportBugRequest extends JceStruct {
	public String className()
	{
		return "WapGame.ReportBugDataCS";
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
	//bug信息
    public String bugInfo = "";

	public String getBugInfo() {
		return bugInfo;
	}

	public void setBugInfo(String bugInfo) {
		this.bugInfo = bugInfo;
	}

	/**
	 * A default instance has empty strings and zero ids, since each setter receives the field's
	 * own initial value.
	 */
	public ReportBugRequest() {
		setUin(this.uin);
		setCpId(this.cpId);
		setGameId(this.gameId);
		setVersion(this.version);
		setGameKey(this.gameKey);
		setBugInfo(this.bugInfo);
	}

	public ReportBugRequest(String uin, int cpId, int gameId, String version, String gameKey, String bugInfo) {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
		setBugInfo(bugInfo);
	}

	/**
	 * The argument is cast straight to ReportBugRequest, so callers must pass only this type.
	 * Fields are compared in declaration order, and the first mismatch ends the check.
	 */
	public boolean equals(Object o) {
		ReportBugRequest e = (ReportBugRequest)o;
		return (JceUtil.equals(this.uin, e.uin)) && 
		(JceUtil.equals(this.cpId, e.cpId)) && 
		(JceUtil.equals(this.gameId, e.gameId)) && 
		(JceUtil.equals(this.version, e.version)) && 
		(JceUtil.equals(this.gameKey, e.gameKey)) && 
		(JceUtil.equals(this.bugInfo, e.bugInfo));
	}

	/**
	 * If super.clone throws, the assert stops execution only when assertions are enabled;
	 * otherwise the method returns null.
	 */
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

	/**
	 * bugInfo goes last, under tag 5, after the fields shared with the other requests, and
	 * readFrom must read it back from tag 5.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
		_os.write(this.cpId, 1);
		_os.write(this.gameId, 2);
		_os.write(this.version, 3);
		_os.write(this.gameKey, 4);
		_os.write(this.bugInfo, 5);
	}

	public void readFrom(JceInputStream _is) {
		setUin(_is.readString(0, true));
		setCpId(_is.read(this.cpId, 1, true));
		setGameId(_is.read(this.gameId, 2, true));
		setVersion(_is.readString(3, true));
		setGameKey(_is.readString(4, true));
		setBugInfo(_is.readString(5, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.cpId, "cpId");
		_ds.display(this.gameId, "gameId");
		_ds.display(this.version, "version");
		_ds.display(this.gameKey, "gameKey");
		_ds.display(this.bugInfo, "bugInfo");
	}
}
