/*
 * Declares six int constants, all set to zero, so none of them can be told apart by value.
 */
package com.valrolix.micro.event;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface PlatformEvent {

	public static final int TELEPHONY_EVENT = 0;
	public static final int MAIL_EVENT = 0;
	public static final int SCHEDULE_EVENT = 0;
	public static final int HUNGUP_EVENT = 0;
	public static final int RING_START = 0;
	public static final int RING_STOPPED = 0;
	
}
