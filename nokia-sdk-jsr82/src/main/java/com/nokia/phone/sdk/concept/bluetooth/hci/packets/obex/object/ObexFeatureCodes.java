package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

/**
 * The packet-size pair below is big-endian, so bytes 0x02 0x00 give 512, the 0x200 named in its
 * comment.
 */
public class ObexFeatureCodes {

	/* OBEX protocol version, 0x10 */
	public static final byte CONST_OBEX_PROTOCOL_VERSION = (byte) 0x10;
	
	/* Maximum packet size of 0x200 bytes, used when the header
	 * containing the maximum packet size information is not included in 
	 * the "connect" object.
	 */
	public static final byte[] CONST_MAX_MINIMUM_PACKET_SIZE = new byte[] { 
		(byte) 0x02, (byte) 0x00 };
	
}
