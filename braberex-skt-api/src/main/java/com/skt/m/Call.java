/*
 * Static call connection control. connect, disconnect and isSupported all return false, and
 * connect is synchronized on the Call class.
 */
package com.skt.m;

public final class Call
{
	private static boolean nativeConnect(String url)
	{
		return false;
	}
	
	public static synchronized boolean connect(String url)
	{
		return false;
	}
	
	public static boolean disconnect()
	{
		return false;
	}
	
	public static boolean isSupported()
	{
        return false;
    }
}
