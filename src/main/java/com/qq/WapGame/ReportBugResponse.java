/*
 * Carries the reply to a bug report as a single status code, written and read under tag 0, with
 * equals, clone and display working over that one field.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportBugResponse extends JceStruct {
	public String className()
	{
		return "WapGame.ReportBugDataSC";
	}
    public int status = 0;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * A new instance starts with status 0.
	 */
	public ReportBugResponse() {
		setStatus(this.status);
	}

	public ReportBugResponse(int status) {
		setStatus(status);
	}

	public boolean equals(Object o) {
		ReportBugResponse e = (ReportBugResponse)o;
		return (JceUtil.equals(this.status, e.status));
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
		_os.write(this.status, 0);
	}

	/**
	 * The status is required on decode. The current value is passed as the default, and the
	 * decoded int replaces it.
	 */
	public void readFrom(JceInputStream _is) {
		setStatus(_is.read(this.status, 0, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.status, "status");
	}
}
