/*
 * Null-tolerant string helpers: emptiness, null-to-empty, equality, a Java identifier check, zero
 * padding and truncation.
 */
package com.bralatro.eclipse.core.util;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * The value, or "" for null.
	 */
	public static String empty(String value) {
		return value == null ? "" : value;
	}

	/**
	 * The value, or "" for null (label providers must not return null).
	 */
	public static String nonNull(String value) {
		return empty(value);
	}

	/**
	 * Null-safe equality: two nulls are equal.
	 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isJavaIdentifier(String value) {
		// The first character must be a legal start, so "1a" fails while "_a" and "$a" pass.
		// Keywords such as "class" are not rejected.
		if (isEmpty(value) || !Character.isJavaIdentifierStart(value.charAt(0))) {
			return false;
		}
		for (int i = 1; i < value.length(); i++) {
			if (!Character.isJavaIdentifierPart(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends value to buf, first padding it with '0' up to length characters.
	 */
	public static void prePadZero(StringBuffer buf, String value, int length) {
		// A value longer than length is appended whole, never cut. For example, "7" with length 3
		// appends "007".
		for (int i = value.length(); i < length; i++) {
			buf.append('0');
		}
		buf.append(value);
	}

	/**
	 * The value cut to at most maxLength characters; null stays null.
	 */
	public static String truncate(String value, int maxLength) {
		// With maxLength 3, "abcdef" gives "abc", while "ab" comes back as the same instance.
		if (value == null || value.length() <= maxLength) {
			return value;
		}
		return value.substring(0, maxLength);
	}
}
