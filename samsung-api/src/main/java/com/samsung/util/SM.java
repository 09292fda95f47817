/*
 * Holds the destination address, callback address and message text of one short message. The
 * address setters run checkAddress and throw IllegalArgumentException when it rejects a value. The
 * three-argument constructor assigns all fields directly without any check.
 */
package com.samsung.util;

public class SM
{
	private final int MaximumDataSize = 80;
	private String destAddr;
	private String callbackAddr;
	private String message;
	/**
	 * Starts every field as an empty string, so the getters return non-null values until something
	 * else is set.
	 */
	public SM() {
		destAddr = "";
		callbackAddr = "";
		message = "";
	}
	
	public SM(String dest,String callback,String message) {
		destAddr = dest;
		callbackAddr = callback;
		this.message = message;
	}
	
	public void setDestAddress(String dest) {
		if (!checkAddress(dest)) {
			throw new IllegalArgumentException("bad DestAddress");
		}
		destAddr = dest;
	}
		
	public void setCallbackAddress(String callback) {
		if (!checkAddress(callback)) {
			throw new IllegalArgumentException("bad CallbackAddress");
		}
		callbackAddr = callback;
	}
	
	private boolean checkAddress(String add) {
		return true;
	}
	
	public void setData(String mesg) {
		message = mesg;
	}
	
	public String getDestAddress() {
		return destAddr;
	}
	
	public String getCallbackAddress() {
		return callbackAddr;
	}
	
	public String getData() {
		return message;
	}
}
