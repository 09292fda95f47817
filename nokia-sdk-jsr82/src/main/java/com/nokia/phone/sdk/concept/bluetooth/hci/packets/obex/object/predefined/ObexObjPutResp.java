package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

/**
 * Unlike the GET response, there is no no-argument constructor, so a response code must be given
 * or parsed from bytes.
 */
public class ObexObjPutResp extends ObexRespObject {

	/**
	 * Constructor to build a predefined response for PUT operation.
	 * 
	 * @param theRespCode
	 *            that response code as defined by OBEX which indicates how the
	 *            incoming PUT attempt handled
	 */
	public ObexObjPutResp(int theRespCode)
		throws ObexDataException {
		super(theRespCode, "Obex Put Response Object");
	}

	public ObexObjPutResp(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Put Response Object");

	}
}
