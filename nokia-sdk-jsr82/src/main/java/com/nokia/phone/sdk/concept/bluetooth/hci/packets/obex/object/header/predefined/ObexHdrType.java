package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * Type header. Identifier 0x42 has top bits 01, a byte sequence. aReserved is ignored by the
 * constructor.
 */
public class ObexHdrType extends ObexByteArrayHeader {

    /**
     * Constructor.
     * @throws ObexDataException if value of kind not defined Obex objects type.
     */
    public ObexHdrType(byte aReserved, byte[] aValue) throws ObexDataException {
        super((byte) 0x42, aValue);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrType(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /**
     * Gets the Obex Type as String.
     */
    public String getType() {
        String theType = "";
        // A null value yields "" instead of throwing.
        if (this.getValue() != null) { theType = new String(this.getValue()); }
        return theType;
    }

    /**
     * Set the Obex Type as String.
     */
    public void setType(String aText) {
        // Null is stored as an empty array, so a later getType returns "".
        if (aText != null) { super.setValue(aText.getBytes()); }
        else { super.setValue(new byte[0]); }
    }

    /**
     * Appends to the string buffer some human readable information about this
     * Header.
     * @param  aText the string buffer for additional texts.
     */
    protected void appendOptionalDesc(StringBuffer aText) {
        super.appendOptionalDesc(aText);
        aText.append("\nValue = " + new String(getValue()));
    } // End of method appendOptionalDesc

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Obex Type Header"; }
} // End of class ObexHdrType
