/*
 * Wraps the OBEX HTTP header as an opaque byte-array header: the value bytes are carried as they
 * are. Parsing and encoding are inherited from ObexByteArrayHeader, and only the id and the label
 * are set here.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

/**
 * This class is a representation of the Obex 'HTTP Header' supporting
 * dynamic encoding to allow for changes in the data that is encapsulated.
 * This header is for interoperability to the HTTP/1.x headers.
 *
 */
public class ObexHdrHTTP extends ObexByteArrayHeader{

	/**
     * Constructor creating header used for outgoing Obex packets. The given
     * header id is ignored; the HTTP header id (0x47) is always used.
     * 
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrHTTP(byte headerId, byte[] headerValue) throws ObexDataException {
        // Because headerId is dropped, this constructor cannot produce any other header type; the
        // value bytes pass to the base class unchanged.
        super((byte) 0x47, headerValue);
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
    public ObexHdrHTTP(byte[] data) throws ObexDataException {
        // Received bytes go to the base class unchanged, and this class does no HTTP parsing of
        // the value.
        super(data);
    }    
    
    public String getHeaderName() {
        return "Obex HTTP Header";
    }
}
