/*
 * Wraps the OBEX Application Parameters header as an opaque byte-array header. All parsing, length
 * handling and encoding are inherited from ObexByteArrayHeader; this class only pins the header id
 * and supplies the display name. The two-argument constructor builds an outgoing header from a raw
 * value, and the one-argument constructor wraps header bytes that were already received.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * This class is a representation of the Obex 'Application Parameters Header'. It
 * extents the {@link ObexByteArrayHeader ObexByteArrayHeader} class by
 * overwriting the propper method that returns a header name for the
 * {@link ObexHeader ObexHeader} toString() method.
 */
public class ObexHdrAppParams extends ObexByteArrayHeader {
	//--------------------------------------------------------------------------------------
    // Constructor Section
    // -------------------------------------------------------------------------------------
    /**
     * Constructor.
     * 
     * @param headerId
     *            ignored; the Application Parameters header id (0x4C) is always used.
     * @param headerValue
     *            the header value.
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrAppParams(byte headerId, byte[] headerValue) throws ObexDataException {
        // The headerId argument is never read and 0x4C is always passed, so a caller cannot build
        // a header with another id through this class.
        super((byte) 0x4C, headerValue);
    }
    
    /**
     * Constructor.
     *
     * @param data
     *            the {@link ObexHeader ObexHeader} header data.
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrAppParams(byte[] data) throws ObexDataException {
        // The received bytes, header id and length included, are handed to the base class as they
        // are; this class adds no parsing of its own.
        super(data);
    }
    
    // -------------------------------------------------------------------------------------
    // Public Method Section
    // -------------------------------------------------------------------------------------
    public String getHeaderName() {
        // Only this label differs between this class and the other byte-array header classes in
        // this package.
        return "Obex Application Parameters Header";
    }	
}
