/*
 * Carries an integer status plus a value string and a message string, serializes them as JCE tags
 * 0, 1 and 2, and reads all three back as required fields in the same order.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGamePrivateDataSC extends JceStruct {

	public String className() {
		return "WapGame.GetGamePrivateDataSC";
	}

	public int status = 0;
	public String value = "";
	public String msg = "";

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The defaults leave status at 0 and both strings empty rather than null.
	 */
	public GetGamePrivateDataSC() {
		setStatus(status);
		setValue(value);
		setMsg(msg);
	}

	public GetGamePrivateDataSC(int status, String value, String msg) {
		setStatus(status);
		setValue(value);
		setMsg(msg);
	}

	@Override
	public boolean equals(Object o) {
		GetGamePrivateDataSC other = (GetGamePrivateDataSC) o;

		// The result is true only when status, value and msg all match; a value of "a" against "b"
		// with equal status already gives false.
		if (JceUtil.equals(this.status, other.status)
				&& JceUtil.equals(this.value, other.value)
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
		_os.write(status, 0);
		_os.write(value, 1);
		_os.write(msg, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Passing status selects the int read overload, while the two strings use readString; the
		// tag numbers must stay aligned with writeTo.
		setStatus(_is.read(status, 0, true));
		setValue(_is.readString(1, true));
		setMsg(_is.readString(2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.status, "status");
		_ds.display(this.value, "value");
		_ds.display(this.msg, "msg");
	}

}
