/*
 * Gathers static helpers that read and write an XString's value, create an XString, test whether a
 * Graphics or an Image is capsuled, force termination and write a security log entry. Each helper
 * has a native counterpart. The capsule natives return int while their helpers return boolean.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

final class UiPrivateXString {
	static String loadXStringValue(XString x) {
		return null;
	}

	static void saveXStringValue(XString x, String v) {
	}

	static XString createXString() {
		return null;
	}

	static boolean isCapsuledGraphics(Graphics g) {
		return false;
	}

	static boolean isCapsuledImage(Image i) {
		return false;
	}

	static void terminateByForce(String message) {
	}

	static void writeSecurityLog(String message) {
	}

	private static native String loadXStringValue0(XString x);

	private static native void saveXStringValue0(XString x, String v);

	private static native XString instantiate();

	private static native int isCapsuledGraphics0(Graphics g);

	private static native int isCapsuledImage0(Image i);

	/**
	 * Takes no arguments, so the message given to terminateByForce cannot reach this native.
	 */
	private static native void terminateByForce0();

	/**
	 * Takes raw bytes, while writeSecurityLog takes a String.
	 */
	private static native void writeSecurityLog0(byte[] rawData);

	private static final int IS_CAPSULED = 1;
}
