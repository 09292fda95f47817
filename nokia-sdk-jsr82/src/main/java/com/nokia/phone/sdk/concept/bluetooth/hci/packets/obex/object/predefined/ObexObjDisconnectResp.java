/*
 * Wraps an OBEX disconnect response, either parsed from received bytes or built by the response
 * base class from the code 32 through the no-argument constructor.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

public class ObexObjDisconnectResp extends ObexRespObject {

	public ObexObjDisconnectResp(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Disconnect Response Object");
	}

	public ObexObjDisconnectResp()
		throws ObexDataException {

		super(32, "Obex Disconnect Response Object");

	}
}
