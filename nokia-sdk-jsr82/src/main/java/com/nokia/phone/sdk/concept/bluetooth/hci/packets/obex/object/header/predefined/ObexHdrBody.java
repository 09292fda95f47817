/*
 * Wraps the OBEX Body header as a plain byte-array header. Its parsing and encoding are inherited
 * from ObexByteArrayHeader, and this class fixes only the id and the display name.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * This class is a representation of the Obex 'Body Header' supporting dynamic
 * encoding to allow for changes in the data that is encapsulated.
 */
public class ObexHdrBody extends ObexByteArrayHeader {
    
    /**
     * Constructor creating header used for outgoing Obex packets. The given
     * header id is ignored; the Body header id (0x48) is always used.
     * 
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrBody(byte headerId, byte[] headerValue) throws ObexDataException {
        // Because the argument is dropped, passing the End Of Body id here still produces a Body
        // header; ObexHdrBodyEof is the class that produces 0x49.
        super((byte) 0x48, headerValue);
    }

    /**
     * Constructor creating header used for incoming Obex packets.
     * 
     * @param data
     *            the {@link ObexHeader ObexHeader} header data.
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrBody(byte[] data) throws ObexDataException {
        // Received bytes, id and length included, go to the base class unchanged; this class adds
        // no parsing of its own.
        super(data);
    }    
    
    public String getHeaderName() {
        return "Obex Body Header";
    }    
}
