package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

/**
 * Like the PUT response, this is built from a response code or from received bytes; no default
 * code is assumed.
 */
public class ObexObjSetPathResp extends ObexRespObject {

	/**
	 * Constructor to build a predefined response for SETPATH operation.
	 * 
	 * @param theRespCode
	 *            that response code as defined by OBEX which indicates how the
	 *            incoming SETPATH attempt was handled
	 */
	public ObexObjSetPathResp(int theRespCode)
		throws ObexDataException {

		super(theRespCode, "Obex SetPath Response Object");
	}

	public ObexObjSetPathResp(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex SetPath Response Object");
	}
}
