/*
 * Emptiness check that, unlike StringUtils.isEmpty, also treats a blank string such as "  " as
 * empty.
 */
package com.bralatro.jump.common.core.utils;

public class JumpCommonCoreValidationUtils {

	/**
	 * True for null or a string holding only white space.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
