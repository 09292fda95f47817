/*
 * Static SMS access: a listener slot, reading a message by index, and sending a message to a
 * destination. Every method returns null or false, and the synchronized ones lock on the SMS
 * class.
 */
package com.skt.m;

final public class SMS {
	public static synchronized void setSMSListener(SMSListener smsListener) {
	}
	
	public static synchronized SMSListener getSMSListener() {
		return null;
	}
	
	public static synchronized SMSMessage get(int index)	throws IllegalArgumentException {
		SMSMessage m = null;
		return m;
	}
	
	public static boolean get(int index, SMSMessage message) {
		return false;
	}
	
	public static synchronized boolean send(String destination, SMSMessage message) {
		return false;
	}
	
	private static boolean nativeSend(String destination, SMSMessage message) {
		return false;
	}
}
