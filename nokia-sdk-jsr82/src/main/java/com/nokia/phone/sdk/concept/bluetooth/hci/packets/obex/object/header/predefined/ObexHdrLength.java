package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUInt32Header;

/**
 * Length header holding a 4-byte unsigned value. In OBEX the top two bits of a header identifier
 * give its encoding; 0xC3 has bits 11, a 4-byte quantity, which matches the UInt32 base class.
 */
public class ObexHdrLength extends ObexUInt32Header {

    /**
     * Constructor.
     * @param  aLength body object length of the body object expected to be
     *         transferred with this object.
     * @throws ObexDataException If body object length is invalid.
     */
    public ObexHdrLength(long aLength) throws ObexDataException {
        super((byte) 0xC3, aLength);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrLength(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /**
     * Appends to the string buffer some human readable information about this
     * Header.
     * @param  aText the string buffer for additional texts.
     */
    protected void appendOptionalDesc(StringBuffer aText) {
        try {
            // Decoding can fail on bad network data. The failure goes into the text instead of
            // being thrown, so building a description never throws.
            long tmp = getValue();
            aText.append("Value = " + tmp);
        }
        catch (ObexDataException e) {
            aText.append("Failed to decode length header value!");
        }
    } // End of method appendOptionalDesc

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Obex Length Header"; }
} // End of class ObexHdrLength
