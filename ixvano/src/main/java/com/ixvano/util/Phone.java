/*
 * Offers static calls to place a phone call and read terminal properties. The private constructor
 * keeps it from being instantiated outside the class.
 */
package com.ixvano.util;

import com.ixvano.lang.XString;

public class Phone {
	private Phone() {
	}

	public static final native void call(String number);

	public static final void call(XString x) {
	}

	public static final String getProperty(String key) {
		return null;
	}

	/**
	 * Takes an int where getProperty takes a String. The constants below pair "terminal-id" with 0
	 * and "user-id" with 1.
	 */
	private static native String getProperty0(int key);

	public static final String TERMINAL_ID = "terminal-id";

	private static final int NATIVE_TERMINAL_ID = 0;

	public static final String USER_ID = "user-id";

	private static final int NATIVE_USER_ID = 1;

}
