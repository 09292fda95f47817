package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

/**
 * Represents Obex Abort Response object.
 */
public class ObexObjAbortResp extends ObexRespObject {

    /**
     * Constructor.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjAbortResp() throws ObexDataException {
        // Byte 0 is the response code. Bytes 1-2 give length 3, exactly this array, with no
        // headers.
        this(new byte[]{(byte) 0xA0, 0, 3});
    }

    /**
     * Constructor.
     * @param  aData contains raw Obex data for the object.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjAbortResp(byte[] aData) throws ObexDataException {
        super(aData, "Obex Abort Response Object");
    }
} // End of class ObexObjAbortResp
