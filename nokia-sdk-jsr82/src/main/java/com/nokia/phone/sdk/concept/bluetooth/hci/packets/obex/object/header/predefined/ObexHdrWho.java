package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * Who header. Identifier 0x4A has top bits 01, a byte sequence, which matches the byte-array base
 * class.
 */
public class ObexHdrWho extends ObexByteArrayHeader {

    /**
     * Constructor.
     * @throws ObexDataException If value of kind not defined Obex objects type.
     */
    public ObexHdrWho(byte aReserved, byte[] aValue) throws ObexDataException {
        // aReserved is ignored; only aValue is stored.
        super((byte) 0x4A, aValue);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrWho(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Obex Who Header"; }
} // End of class ObexHdrWho
