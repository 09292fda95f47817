package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * Object Class header. Identifier 0x4F has top bits 01, the OBEX marker for a length-prefixed byte
 * sequence, which matches the byte-array base class.
 */
public class ObexHdrObjectClass extends ObexByteArrayHeader {

    /**
     * Constructor.
     * @param  aReserved is a reserved value; it is not used.
     * @param  aValue the object class value.
     * @throws ObexDataException If the value is invalid.
     */
    public ObexHdrObjectClass(byte aReserved, byte[] aValue)
                                                    throws ObexDataException {
        // aReserved is ignored; only aValue reaches the header.
        super((byte) 0x4F, aValue);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrObjectClass(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Obex Object Class Header"; }
} // End of class ObexHdrObjectClass
