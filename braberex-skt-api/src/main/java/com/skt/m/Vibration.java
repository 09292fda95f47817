/*
 * Static vibration control by level and duration. isSupported returns false and getLevelNum
 * returns 0.
 */
package com.skt.m;

public final class Vibration
{
	public static void start(int level, int msec)
	{
	}
	
	public static void stop()
	{
	}
	
	public static boolean isSupported()
	{
		return false;
	}
	
	public static int getLevelNum()
	{
		return 0;
	}
}
