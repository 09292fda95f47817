/*
 * Reports an interactive mode and holds a mode listener. getMode always returns NONINTERACTIVE,
 * and the listener getter returns null.
 */
package com.skt.m;

public class InteractiveAgent
{
	public static int getMode()
	{
		return NONINTERACTIVE;
	}
	
	public static void setInteractiveAgentListener(InteractiveAgentListener listener)
	{
	}
	
	public static InteractiveAgentListener getInteractiveAgentListener()
	{
		return null;
	}
	
	public static final int NONINTERACTIVE = 0;
	
	public static final int INTERACTIVE = 1;
}
