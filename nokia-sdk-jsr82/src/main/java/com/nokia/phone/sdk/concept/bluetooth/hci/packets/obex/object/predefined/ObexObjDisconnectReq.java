/*
 * Wraps an OBEX disconnect request packet, either parsed from received bytes or built as a minimal
 * three-byte packet that carries no headers.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

public class ObexObjDisconnectReq extends ObexReqObject {

	public ObexObjDisconnectReq(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Disconnect Request Object");
	}

	public ObexObjDisconnectReq()
		throws ObexDataException {
		// final bit | disconnect opcode, packet length 3
		this(new byte[]{(byte)0x81, 0, 3});
	}
}
