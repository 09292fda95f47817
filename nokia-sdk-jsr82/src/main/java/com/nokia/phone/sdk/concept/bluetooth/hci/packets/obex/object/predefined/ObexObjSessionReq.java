/*
 * Wraps an OBEX session request that can only be built from received bytes, which go to the
 * request base class with a label.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

public class ObexObjSessionReq extends ObexReqObject {

	public ObexObjSessionReq(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Session Request Object");
	}
}
