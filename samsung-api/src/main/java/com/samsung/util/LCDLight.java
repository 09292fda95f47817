/*
 * Static wrappers for native backlight control; isSupported reports whether the native layer
 * supports it.
 */
package com.samsung.util;

public final class LCDLight
{
	private static native boolean supported();
	public native static void on(int brightness);
	public native static void off();
	public static boolean isSupported()	{
		return supported();
	}
}
