/*
 * Static native vibration control with a duration and intensity; isSupported queries native
 * support.
 */
package com.samsung.util;

public final class Vibration
{
	private static native boolean supported();
	public native static void start(int duration, int intensity);
	public native static void stop();
	public static boolean isSupported()	{
		return supported();
	}
}
