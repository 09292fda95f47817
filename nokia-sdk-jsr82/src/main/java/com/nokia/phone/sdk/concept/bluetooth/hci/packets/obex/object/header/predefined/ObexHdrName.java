package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUnicodeHeader;

/**
 * Name header. Identifier 0x01 has top bits 00, the OBEX marker for null-terminated Unicode text,
 * which matches the Unicode base class.
 */
public class ObexHdrName extends ObexUnicodeHeader {

    /**
     * Constructor.
     * @param  aName of the body object expected to be transferred with this
     *         object.
     * @throws ObexDataException If body object name is invalid.
     */
    public ObexHdrName(String aName) throws ObexDataException {
        super((byte) 0x01, aName);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrName(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Obex Name Header"; }
} // End of class ObexHdrName
