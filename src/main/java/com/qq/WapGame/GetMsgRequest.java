/*
 * Carries a request for messages as a JCE struct: a user id, two numeric ids, a version string, a
 * game key and a device id. Callers fill it through the constructors or setters. writeTo encodes
 * each field under a fixed tag from 0 to 5, and readFrom decodes the same tags back into the same
 * fields, so the two methods must stay in step. display renders all six fields as text, and equals
 * compares all six.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgRequest extends JceStruct {
	public String className()
	{
		return "WapGame.GetMsgCS";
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
	//设备ID
	public String deviceId = "";

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Each setter receives the field's own initial value, so a new instance holds empty strings
	 * and zero ids.
	 */
	public GetMsgRequest() {
		setUin(this.uin);
		setCpId(this.cpId);
		setGameId(this.gameId);
		setVersion(this.version);
		setGameKey(this.gameKey);
		setDeviceId(this.deviceId);
	}

	public GetMsgRequest(String uin, int cpId, int gameId, String version, String gameKey, 
			String deviceId) {
		setUin(uin);
		setCpId(cpId);
		setGameId(gameId);
		setVersion(version);
		setGameKey(gameKey);
		setDeviceId(deviceId);
	}

	/**
	 * Compares all six fields through JceUtil.equals and stops at the first mismatch; the argument
	 * is cast without a type check, so callers must pass a GetMsgRequest.
	 */
	public boolean equals(Object o) {
		GetMsgRequest e = (GetMsgRequest)o;
		return (JceUtil.equals(this.uin, e.uin)) && 
		(JceUtil.equals(this.cpId, e.cpId)) && 
		(JceUtil.equals(this.gameId, e.gameId)) && 
		(JceUtil.equals(this.version, e.version)) && 
		(JceUtil.equals(this.gameKey, e.gameKey)) && 
		(JceUtil.equals(this.deviceId, e.deviceId));
	}

	/**
	 * Delegates to super.clone; if that throws CloneNotSupportedException, the assert only fires
	 * when assertions are enabled, and otherwise the method returns null.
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
	 * The tag numbers are each field's identity on the wire: readFrom expects the same tag for the
	 * same field, for example gameId under tag 2, so renumbering only one side breaks decoding.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
		_os.write(this.cpId, 1);
		_os.write(this.gameId, 2);
		_os.write(this.version, 3);
		_os.write(this.gameKey, 4);
		_os.write(this.deviceId, 5);
	}

	/**
	 * Each read passes true as its last argument, marking the field as required. The int reads
	 * pass the current field value as the default, and the value returned replaces it.
	 */
	public void readFrom(JceInputStream _is) {
		setUin( _is.readString(0, true));
		setCpId(_is.read(this.cpId, 1, true));
		setGameId(_is.read(this.gameId, 2, true));
		setVersion(_is.readString(3, true));
		setGameKey(_is.readString(4, true));
		setDeviceId(_is.readString(5, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.cpId, "cpId");
		_ds.display(this.gameId, "gameId");
		_ds.display(this.version, "version");
		_ds.display(this.gameKey, "gameKey");
		_ds.display(this.deviceId, "deviceId");
	}
}
