/*
 * Holds one result record made of two short codes and a text message, and moves it to and from the
 * JCE tagged binary format. writeTo emits id, stat and message under tags 0, 1 and 2, and readFrom
 * expects the same three tags in that order.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CRst extends JceStruct {

	public String className() {
		return "WapGame.CRst";
	}

	public short id = 0;
	public short stat = 0;
	public String message = "";

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public short getStat() {
		return stat;
	}

	public void setStat(short stat) {
		this.stat = stat;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The no-arg form reassigns each field its own initializer, so a fresh instance holds id 0,
	 * stat 0 and an empty message, ready for readFrom to overwrite.
	 */
	public CRst() {
		setId(id);
		setStat(stat);
		setMessage(message);
	}

	public CRst(short id, short stat, String message) {
		setId(id);
		setStat(stat);
		setMessage(message);
	}

	@Override
	public boolean equals(Object o) {
		CRst other = (CRst) o;

		// The result is true only when all three fields match through JceUtil.equals; a single
		// differing stat, say 1 against 2, gives false.
		if (JceUtil.equals(this.id, other.id)
				&& JceUtil.equals(this.stat, other.stat)
				&& JceUtil.equals(this.message, other.message))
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
		_os.write(id, 0);
		_os.write(stat, 1);
		_os.write(message, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setId(_is.read(id, 0, true));
		setStat(_is.read(stat, 1, true));
		setMessage(_is.readString(2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.stat, "stat");
		_ds.display(this.message, "mgs");
	}

}
