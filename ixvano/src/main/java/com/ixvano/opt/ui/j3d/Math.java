/*
 * Declares integer-only math helpers, where each public static method takes and returns int next
 * to a matching static native. The Java bodies return 0 without calling those natives.
 */
package com.ixvano.opt.ui.j3d;

public final class Math {

	private static native int MatSqrt(int value);
	private static native int MatSin(int subdv);
	private static native int MatCos(int div);
	private static native int MatAtan2(int r, int theta);
	public Math()
	{
		
	}
	public static int sqrt(int r)
	{
		return 0;
	}
	public static int sin(int subdv)
	{
		return 0;
	}
	public static int cos(int div)
	{
		return 0;
	}
	
	public static int atan2(int r, int theta)
	{
		return 0;
	}
}
