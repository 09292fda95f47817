/*
 * Null-safe emptiness test; a string of only spaces counts as not empty.
 */
package com.bralatro.jumpdesktop.platform.internal.base.util;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
