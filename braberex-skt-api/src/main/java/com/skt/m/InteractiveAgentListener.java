/*
 * Single-method callback that receives an int mode when a mode change is reported.
 */
package com.skt.m;

public interface InteractiveAgentListener
{
	public void onModeChange(int mode);
}
