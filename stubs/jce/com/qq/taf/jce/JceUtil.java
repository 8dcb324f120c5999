/*
 * Stand-in for the maker's com.qq.taf.jce library, which is not to be had here: written from its
 * callers. Field comparison for the structs' equals.
 */
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {

	private JceUtil() {
	}

	public static boolean equals(long l, long r) {
		return l == r;
	}

	public static boolean equals(Object l, Object r) {
		if (l == null || r == null) {
			return l == r;
		}
		if (l instanceof byte[] && r instanceof byte[]) {
			return Arrays.equals((byte[]) l, (byte[]) r);
		}
		return l.equals(r);
	}
}
