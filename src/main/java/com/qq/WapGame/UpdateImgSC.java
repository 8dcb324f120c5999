/*
 * Holds an integer status and an optional error message and serializes them as JCE tags 0 and 1.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateImgSC extends JceStruct {

	public String className() {
		return "WapGame.UpdateImgSC";
	}

	public int status = 0;
	public String errMsg = "";

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public UpdateImgSC() {
		setStatus(status);
		setErrMsg(errMsg);
	}

	public UpdateImgSC(int status, String errMsg) {
		setStatus(status);
		setErrMsg(errMsg);
	}

	@Override
	public boolean equals(Object o) {
		UpdateImgSC other = (UpdateImgSC) o;

		// Both status and errMsg must match for true.
		if (JceUtil.equals(this.status, other.status)
				&& JceUtil.equals(this.errMsg, other.errMsg))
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
		// Skipping tag 1 when errMsg is null keeps a null away from the stream; the peer then
		// finds no tag 1, which readFrom tolerates because it reads that tag as optional.
		if (errMsg != null) {
			_os.write(errMsg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setStatus(_is.read(status, 0, true));
		// With the false flag, a missing tag 1 does not stop the read, while status at tag 0 stays
		// required.
		setErrMsg(_is.readString(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.status, "status");
		_ds.display(this.errMsg, "errMsg");
	}

}
