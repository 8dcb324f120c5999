/*
 * Holds the reply to a message request: a map of integer values, a map of string values and a
 * status code. writeTo puts these under tags 0, 1 and 2, and readFrom reads the same tags back. On
 * decode, two static template maps tell the reader the key and value types. display prints the
 * three fields.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetMsgResponse extends JceStruct {
	public String className()
	{
		return "WapGame.GetMsgSC";
	}
    public Map iValues = null;

	public Map getIValues() {
		return iValues;
	}

	public void setIValues(Map iValues) {
		this.iValues = iValues;
	}
    public Map sValues = null;

	public Map getSValues() {
		return sValues;
	}

	public void setSValues(Map sValues) {
		this.sValues = sValues;
	}
    public int status = 0;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Both maps stay null and status stays 0, since each setter receives the field's own initial
	 * value.
	 */
	public GetMsgResponse() {
		setIValues(this.iValues);
		setSValues(this.sValues);
		setStatus(this.status);
	}

	public GetMsgResponse(Map iValues, Map sValues, int status) {
		setIValues(iValues);
		setSValues(sValues);
		setStatus(status);
	}

	public boolean equals(Object o) {
		GetMsgResponse e = (GetMsgResponse)o;
		return (JceUtil.equals(this.iValues, e.iValues)) && 
		(JceUtil.equals(this.sValues, e.sValues)) && 
		(JceUtil.equals(this.status, e.status));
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
		_os.write(this.iValues, 0);
		_os.write(this.sValues, 1);
		_os.write(this.status, 2);
	}
	//读取时作为类型模板
	static Map defaultIValues;

	/**
	 * The template maps are built once, on the first call, and reused by every instance after
	 * that. Each holds one entry whose key and value only show the types: String to Integer for
	 * tag 0, and String to String for tag 1. The decoded map replaces the field.
	 */
	public void readFrom(JceInputStream _is) {
		if (defaultIValues == null) {
			defaultIValues = new HashMap();
			String	_k_0	= "";
			Integer	_v_0	= 0;
			defaultIValues.put(_k_0, _v_0);
		}
		setIValues((Map)_is.read(defaultIValues, 0, true));
		if (defaultSValues == null) {
			defaultSValues = new HashMap();
			String	_k_0	= "";
			String	_v_0	= "";
			defaultSValues.put(_k_0, _v_0);
		}
		setSValues((Map)_is.read(defaultSValues, 1, true));
		setStatus(_is.read(this.status, 2, true));
	}
	static Map defaultSValues;

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iValues, "iValues");
		_ds.display(this.sValues, "sValues");
		_ds.display(this.status, "status");
	}
}
