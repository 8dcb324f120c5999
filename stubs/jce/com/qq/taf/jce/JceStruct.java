/*
 * Stand-in for the maker's com.qq.taf.jce library, which is not to be had here: written from its
 * callers in com.qq.WapGame and com.tencent.webnet. Base of every tagged struct.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements Cloneable {

	public abstract void writeTo(JceOutputStream _os);

	public abstract void readFrom(JceInputStream _is);

	public void display(StringBuilder _os, int _level) {
	}

	public String className() {
		return getClass().getName();
	}

	/**
	 * The struct encoded by its own writeTo.
	 */
	public byte[] toByteArray() {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		return os.toByteArray();
	}
}
