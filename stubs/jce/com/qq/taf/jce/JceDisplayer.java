/*
 * Stand-in for the maker's com.qq.taf.jce library, which is not to be had here: written from its
 * callers. Appends one readable line per field; nested structs and list elements go one level
 * deeper.
 */
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {

	private final StringBuilder sb;
	private final int level;

	public JceDisplayer(StringBuilder sb, int level) {
		this.sb = sb;
		this.level = level;
	}

	private void line(String name, Object value) {
		for (int i = 0; i < level; i++) {
			sb.append('\t');
		}
		sb.append(name).append(": ").append(value).append('\n');
	}

	public JceDisplayer display(long value, String name) {
		line(name, value);
		return this;
	}

	public JceDisplayer display(byte[] value, String name) {
		line(name, value == null ? null : value.length + " bytes");
		return this;
	}

	public JceDisplayer display(Object value, String name) {
		if (value instanceof JceStruct) {
			line(name, ((JceStruct) value).className());
			((JceStruct) value).display(sb, level + 1);
		} else if (value instanceof Collection) {
			line(name, ((Collection) value).size() + " items");
			for (Object element : (Collection) value) {
				new JceDisplayer(sb, level + 1).display(element, "");
			}
		} else {
			line(name, value);
		}
		return this;
	}
}
