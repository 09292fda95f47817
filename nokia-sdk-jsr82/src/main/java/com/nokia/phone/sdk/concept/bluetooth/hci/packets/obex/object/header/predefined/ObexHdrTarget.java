package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * Obex Target header; identifies the receiver of the Obex messaging.
 */
public class ObexHdrTarget extends ObexByteArrayHeader {

    /**
     * Constructor.
     * @param  aReserved is a reserved value; it is not used.
     * @param  aValue identifies the target.
     * @throws ObexDataException If the value is invalid.
     */
    public ObexHdrTarget(byte aReserved, byte[] aValue)
                                                    throws ObexDataException {
        // Identifier 0x46 has top bits 01, a byte sequence, as the byte-array base expects.
        // aReserved is ignored.
        super((byte) 0x46, aValue);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrTarget(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /**
     * Sets target identity in the String format.
     * @param aText target as String.
     */
    public void setTargetAsString(String aText) {
        // getBytes uses the platform default charset, so non-ASCII targets can encode differently
        // on different hosts. A null aText throws NullPointerException here.
        super.setValue(aText.getBytes());
    }

    /**
     * Returns target identity in the String format.
     */
    public String getTargetAsString() {
        // Decodes with the platform default charset, so it only mirrors setTargetAsString on the
        // same platform.
        return new String(getValue());
    }

    /**
     * Appends to the string buffer some human readable information about this
     * Header.
     * @param  aText the string buffer for additional texts.
     */
    protected void appendOptionalDesc(StringBuffer aText) {
        // The base description comes first; the decoded value follows on its own line.
        super.appendOptionalDesc(aText);
        aText.append("\nValue = " + getTargetAsString());
    } // End of method appendOptionalDesc

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Obex Target Header"; }
} // End of class ObexHdrTarget
