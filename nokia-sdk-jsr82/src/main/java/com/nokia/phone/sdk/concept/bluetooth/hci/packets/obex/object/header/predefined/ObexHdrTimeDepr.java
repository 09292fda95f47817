package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUInt32Header;

/**
 * Older 4-byte time header. Identifier 0xC4 has top bits 11, a 4-byte quantity, which matches the
 * UInt32 base class.
 */
public class ObexHdrTimeDepr extends ObexUInt32Header {

    /**
     * Constructor.
     * @param  aTimeInMillis the time encoded in the number of milliseconds
     *         since January 1, 1970 GMT.
     * @throws ObexDataException If time is invalid.
     */
    public ObexHdrTimeDepr(long aTimeInMillis) throws ObexDataException {
        // The value is converted to seconds for the 32-bit base; any range check happens there.
        super((byte) 0xC4, aTimeInMillis / 1000);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrTimeDepr(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
    }

    /** Returns Header's name like "Connection ID Header". */
    public String getHeaderName() { return "Deprecated Obex UINT32 Time Header (=0xc4)"; }
} // End of class ObexHdrTimeDepr
