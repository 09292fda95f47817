package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

/**
 * Represents Obex Abort Request object.
 */
public class ObexObjAbortReq extends ObexReqObject {

    /**
     * Constructor.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjAbortReq() throws ObexDataException {
        // Byte 0 is the opcode. Bytes 1-2 are the packet length 0x0003 = 3, the whole array, so no
        // headers follow.
        this(new byte[]{(byte) 0xFF, 0, 3});
    }

    /**
     * Constructor.
     * @param  aData contains raw Obex Object.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjAbortReq(byte[] aData) throws ObexDataException {
        super(aData, "Obex Abort Request Object");
    }
} // End of class ObexObjAbortReq
