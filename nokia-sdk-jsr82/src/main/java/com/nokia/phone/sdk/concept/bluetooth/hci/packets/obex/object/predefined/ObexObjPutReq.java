/*
 * Wraps an OBEX PUT request, either parsed from received bytes or built as the bare three-byte
 * packet {2, 0, 3}, which carries no headers.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

public class ObexObjPutReq extends ObexReqObject {

	public ObexObjPutReq(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Put Request Object");
	}

	public ObexObjPutReq()
		throws ObexDataException {
		this(new byte[]{2, 0, 3});

	}
}
