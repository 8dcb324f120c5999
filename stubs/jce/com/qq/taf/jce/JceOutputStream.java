/*
 * Stand-in for the maker's com.qq.taf.jce library, which is not to be had here: written from its
 * callers. Each field is a header (tag byte, type byte) followed by its value; null fields are left
 * out. Types: number (8 bytes), string and bytes (length, then the bytes), list (count, then each
 * element under tag 0), map (count, then each key under tag 0 and value under tag 1) and struct
 * (length, then the struct's own encoding).
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {

	static final int NUMBER = 0;
	static final int STRING = 1;
	static final int BYTES = 2;
	static final int LIST = 3;
	static final int MAP = 4;
	static final int STRUCT = 5;

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}

	/**
	 * The library packs a tag under 15 and the type into one byte; here the tag and the type take
	 * a byte each.
	 */
	private void header(int tag, int type) throws IOException {
		out.writeByte(tag);
		out.writeByte(type);
	}

	public void write(long value, int tag) {
		try {
			header(tag, NUMBER);
			// This always writes eight bytes, unlike the library, which writes integers in the
			// fewest bytes that hold them.
			out.writeLong(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void write(String value, int tag) {
		if (value != null) {
			writeBytes(value.getBytes(StandardCharsets.UTF_8), tag, STRING);
		}
	}

	public void write(byte[] value, int tag) {
		if (value != null) {
			writeBytes(value, tag, BYTES);
		}
	}

	public void write(JceStruct value, int tag) {
		if (value != null) {
			writeBytes(value.toByteArray(), tag, STRUCT);
		}
	}

	public void write(Collection value, int tag) {
		if (value == null) {
			return;
		}
		try {
			header(tag, LIST);
			out.writeInt(value.size());
			for (Object element : value) {
				write(element, 0);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void write(Map value, int tag) {
		if (value == null) {
			return;
		}
		try {
			header(tag, MAP);
			out.writeInt(value.size());
			for (Object entry : value.entrySet()) {
				write(((Map.Entry) entry).getKey(), 0);
				write(((Map.Entry) entry).getValue(), 1);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * List elements and map entries, typed at run time.
	 */
	public void write(Object value, int tag) {
		if (value instanceof Number) {
			// Float and Double lose their fraction here, while the library encodes them as
			// floating-point values.
			write(((Number) value).longValue(), tag);
		} else if (value instanceof String) {
			write((String) value, tag);
		} else if (value instanceof JceStruct) {
			write((JceStruct) value, tag);
		} else if (value != null) {
			throw new IllegalArgumentException("cannot encode " + value.getClass().getName());
		}
	}

	private void writeBytes(byte[] value, int tag, int type) {
		try {
			header(tag, type);
			out.writeInt(value.length);
			out.write(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
