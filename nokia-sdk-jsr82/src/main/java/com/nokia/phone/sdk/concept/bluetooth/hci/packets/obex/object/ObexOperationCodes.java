/*
 * Holds the OBEX operation code bytes that the factory dispatches on, plus a check for which of
 * them count as acceptable.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

public class ObexOperationCodes {

	//Operation codes without the final bit
	public static final byte CONST_OBEX_OP_CODE_CONNECT = (byte)0x00;
	public static final byte CONST_OBEX_OP_CODE_DISCONNECT = (byte)0x01;
	public static final byte CONST_OBEX_OP_CODE_PUT = (byte)0x02;
	public static final byte CONST_OBEX_OP_CODE_GET = (byte)0x03;
	public static final byte CONST_OBEX_OP_CODE_SETPATH = (byte)0x05;
	public static final byte CONST_OBEX_OP_CODE_SESSION = (byte)0x07;//Note: not included in isOperationCodeAcceptable
	public static final byte CONST_OBEX_OP_CODE_ABORT = (byte)0x3F;
	
	/**
	 * Returns true only for connect, disconnect, put, get, setpath and abort; any other byte, such
	 * as 0x04, falls to the default and yields false.
	 */
	public static boolean isOperationCodeAcceptable(byte c){
		boolean isAcceptable = false;
		switch(c){
			case CONST_OBEX_OP_CODE_CONNECT :
			case CONST_OBEX_OP_CODE_DISCONNECT :
			case CONST_OBEX_OP_CODE_PUT :
			case CONST_OBEX_OP_CODE_GET :
			case CONST_OBEX_OP_CODE_SETPATH :
			case CONST_OBEX_OP_CODE_ABORT :
				isAcceptable = true;
			break;
			default :
				break;
		}
		return isAcceptable;
	}
}
