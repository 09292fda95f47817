/*
 * Represents the OBEX Description header as a text header built on ObexUnicodeHeader, which
 * handles the string encoding. This class fixes only the header id 0x05 and the display name.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUnicodeHeader;

/**
 * This class is a representation of the Obex 'Description Header' supporting
 * dynamic encoding to allow for changes in the data that is encapsulated.
 */
public class ObexHdrDescription extends ObexUnicodeHeader {
    //-------------------------------------------------------------------------------------
    // Constructor Section
    //-------------------------------------------------------------------------------------
    /**
     * Constructor creating header used for outgoing Obex packets.
     * 
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrDescription(String description) throws ObexDataException {
        // The string is always paired with id 0x05. Unlike the byte-array header classes in this
        // package, this constructor takes no id argument.
        super((byte) 0x05, description);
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
    public ObexHdrDescription(byte[] data) throws ObexDataException {
        // Received header bytes go to the base class as they are, to be decoded into text there.
        super(data);
    }    
    
    public String getHeaderName() {
        return "Obex Description Header";
    }    
}
