/*
 * Sends an SM through a native call, passing its destination, callback and data strings in that
 * order.
 */
package com.samsung.util;

public class SMS
{
  private static native boolean supported();
  private static native void send(String dest, String callback, String data);

  public static boolean isSupported() {
    return supported();
  }
  
	public static void send(SM message) 
	{
		send(message.getDestAddress(),message.getCallbackAddress(),message.getData());
	}
}
