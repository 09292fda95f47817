/*
 * Wraps an OBEX GET request, either parsed from received bytes or built as the bare packet {3, 0,
 * 3}, whose last two bytes hold length 3, as in the disconnect request.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

/**
 * Class for a OBEX GET command object
 */
public class ObexObjGetReq extends ObexReqObject {

	public ObexObjGetReq(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Get Request Object");
	}

	public ObexObjGetReq()
		throws ObexDataException {
		this(new byte[]{3, 0, 3});

	}
}
