package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

/**
 * Class for a OBEX GET response object
 */
public class ObexObjGetResp extends ObexRespObject {

	/**
	 * Constructor to build a predefined response for GET operation.
	 * 
	 * @param theRespCode
	 *            that response code as defined by OBEX which indicates how the
	 *            incoming GET attempt was handled
	 */
	public ObexObjGetResp(int theRespCode)
		throws ObexDataException {

		super(theRespCode, "Obex Get Response Object");
	}

	/**
	 * The default constructor assumes a succesfull GET operation
	 */
	public ObexObjGetResp()
		throws ObexDataException {

		// Same as calling the int constructor with 32; the disconnect response default uses this
		// code too.
		super(32, "Obex Get Response Object");

	}

	/**
	 * Wraps the bytes of a received GET response; the parsing is done by ObexRespObject.
	 */
	public ObexObjGetResp(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex Get Response Object");
	}
}
