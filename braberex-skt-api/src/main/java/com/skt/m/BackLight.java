/*
 * Static backlight control by int color. The getters return 0 or null, and setColor, on and off do
 * nothing.
 */
package com.skt.m;

public final class BackLight
{
	public static void setColor(int color)
	{
	}
		
	public static void on(int color)
	{
	}

	public static void off()
	{
	}
	
	public static int getColor()
	{
		return 0;
	}
	
	private static void on(int index, int duration)
	{
	}
	
	static void getColorArray(int[] array)
	{
	}
	
	public static int getColorNum()
	{
		return 0;
	}
	
	public static int[] getColors()
	{
        return null;
    }
}
