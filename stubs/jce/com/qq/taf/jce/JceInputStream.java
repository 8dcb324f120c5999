/*
 * Stand-in for the maker's com.qq.taf.jce library, which is not to be had here: written from its
 * callers. Reads what JceOutputStream writes. Fields are looked up by tag in ascending order; fields
 * of lower tags are skipped. A required tag that is absent throws; an optional one gives the value
 * passed in ("" for a string).
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {

	private final ByteBuffer buffer;

	public JceInputStream(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	/**
	 * Moves to the value of the field with the given tag and returns its type, or -1 when the field
	 * is absent (then nothing is consumed).
	 */
	private int seek(int tag, boolean required) {
		while (buffer.remaining() >= 2) {
			int position = buffer.position();
			int fieldTag = buffer.get() & 0xff;
			int type = buffer.get();
			if (fieldTag == tag) {
				return type;
			}
			if (fieldTag > tag) {
				buffer.position(position);
				break;
			}
			skip(type);
		}
		if (required) {
			// A missing required field throws IllegalStateException in this stub, whereas the real
			// library throws its own JceDecodeException.
			throw new IllegalStateException("required field missing, tag " + tag);
		}
		return -1;
	}

	private void expect(int type, int wanted, int tag) {
		if (type != wanted) {
			throw new IllegalStateException("type " + type + " at tag " + tag + ", expected " + wanted);
		}
	}

	private void skip(int type) {
		switch (type) {
		case JceOutputStream.NUMBER:
			buffer.getLong();
			break;
		case JceOutputStream.LIST:
			for (int i = buffer.getInt(); i > 0; i--) {
				skip(seek(0, true));
			}
			break;
		case JceOutputStream.MAP:
			for (int i = buffer.getInt(); i > 0; i--) {
				skip(seek(0, true));
				skip(seek(1, true));
			}
			break;
		default:
			buffer.position(buffer.position() + buffer.getInt());
		}
	}

	private byte[] chunk() {
		byte[] value = new byte[buffer.getInt()];
		buffer.get(value);
		return value;
	}

	private long readNumber(long value, int tag, boolean required) {
		int type = seek(tag, required);
		if (type < 0) {
			return value;
		}
		expect(type, JceOutputStream.NUMBER, tag);
		return buffer.getLong();
	}

	public int read(int value, int tag, boolean required) {
		return (int) readNumber(value, tag, required);
	}

	public short read(short value, int tag, boolean required) {
		return (short) readNumber(value, tag, required);
	}

	public String readString(int tag, boolean required) {
		int type = seek(tag, required);
		if (type < 0) {
			return "";
		}
		expect(type, JceOutputStream.STRING, tag);
		return new String(chunk(), StandardCharsets.UTF_8);
	}

	public byte[] read(byte[] value, int tag, boolean required) {
		int type = seek(tag, required);
		if (type < 0) {
			return value;
		}
		expect(type, JceOutputStream.BYTES, tag);
		return chunk();
	}

	/**
	 * A new instance of the template's class, read from the nested bytes.
	 */
	public JceStruct read(JceStruct value, int tag, boolean required) {
		int type = seek(tag, required);
		if (type < 0) {
			return value;
		}
		expect(type, JceOutputStream.STRUCT, tag);
		try {
			JceStruct struct = value.getClass().getDeclaredConstructor().newInstance();
			struct.readFrom(new JceInputStream(chunk()));
			return struct;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lists and maps take their element, key and value types from the one-entry template (structs,
	 * Integer or String).
	 */
	public Object read(Object value, int tag, boolean required) {
		if (value instanceof Integer) {
			return read(((Integer) value).intValue(), tag, required);
		} else if (value instanceof String) {
			return readString(tag, required);
		} else if (value instanceof JceStruct) {
			return read((JceStruct) value, tag, required);
		} else if (value instanceof List) {
			int type = seek(tag, required);
			if (type < 0) {
				return value;
			}
			expect(type, JceOutputStream.LIST, tag);
			Object element = ((List) value).get(0);
			List list = new ArrayList();
			for (int i = buffer.getInt(); i > 0; i--) {
				list.add(read(element, 0, true));
			}
			return list;
		} else if (value instanceof Map) {
			int type = seek(tag, required);
			if (type < 0) {
				return value;
			}
			expect(type, JceOutputStream.MAP, tag);
			Map.Entry entry = (Map.Entry) ((Map) value).entrySet().iterator().next();
			Map map = new HashMap();
			for (int i = buffer.getInt(); i > 0; i--) {
				Object key = read(entry.getKey(), 0, true);
				map.put(key, read(entry.getValue(), 1, true));
			}
			return map;
		}
		throw new IllegalArgumentException("cannot decode " + value);
	}
}
