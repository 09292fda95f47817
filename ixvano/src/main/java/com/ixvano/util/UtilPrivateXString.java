package com.ixvano.util;

import com.ixvano.lang.XString;

/**
 * Package-private with only static members. It mirrors loadXStringValue from
 * com.ixvano.ui.UiPrivateXString for this package.
 */
final class UtilPrivateXString {
	static String loadXStringValue(XString x) {
		return null;
	}

	private static native String loadXStringValue0(XString x);

	private static final int IS_CAPSULED = 1;
}
