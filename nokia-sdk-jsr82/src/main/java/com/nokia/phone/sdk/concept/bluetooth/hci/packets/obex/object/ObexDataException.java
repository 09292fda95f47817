/*
 * Checked exception for OBEX object data that fails parsing or header checks.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

public class ObexDataException extends Exception{

	public ObexDataException() {
		super();
	}
	
	public ObexDataException(String msgParam){
		super(msgParam);
	}
}
