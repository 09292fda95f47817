/*
 * Wraps an OBEX session response that can only be built from received bytes, which go to the
 * response base class with a label.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

public class ObexObjSessionResp extends ObexRespObject {

	public ObexObjSessionResp(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Session Response Object");

	}

}
