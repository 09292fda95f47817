/*
 * Static entry points for audio clips, supported clip formats and per-channel volume. Each method
 * returns null or 0 or does nothing, and none throws the UnsupportedFormatException it declares.
 */
package com.skt.m;

public final class AudioSystem
{
	public static AudioClip getAudioClip(String url) throws UnsupportedFormatException
	{
		return null;
	}
	
	public static String[] getClipFormats()
	{
		return null;
	}
	
	public static int getMaxVolume(String channel) throws UnsupportedFormatException
	{
		return 0;
	}
	
	public static int getVolume(String channel) throws UnsupportedFormatException
	{
		return 0;
	}
	
	/**
	 * The call_state overloads take one more int than the channel-only forms, but they return and
	 * act the same way.
	 */
	public static int getVolume(String channel, int call_state) throws UnsupportedFormatException
	{
		return 0;
	}
	
	public static void setVolume(String channel, int volume) throws UnsupportedFormatException
	{
	}
	
	public static void setVolume(String channel, int volume, int call_state) throws UnsupportedFormatException
	{
	}
}
