/*
 * Represents the OBEX Connection Id header as a numeric header. The value handling comes from
 * ObexUInt32Header, and this class fixes only the header id 0xCB and the display name. The long
 * constructor builds an outgoing header, and the byte-array constructor wraps received header
 * bytes.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUInt32Header;

/**
 * This class is a representation of the Obex 'Connection Id Header' supporting
 * dynamic encoding to allow for changes in the data that is encapsulated.
 * 
 *  This header is used for effective transfer of cooperating parties through a
 *  system of routers where a packet may pass over different transport layers
 *  between the routers.
 *
 */
public class ObexHdrConnId extends ObexUInt32Header {
    //-------------------------------------------------------------------------------------
    // Constructor Section
    //-------------------------------------------------------------------------------------
    /**
     * Constructor creating header used for outgoing Obex packets.
     * 
     * @param connectionId the value of the header
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrConnId(long connectionId) throws ObexDataException {
        // The long type lets values up to 0xFFFFFFFF be passed without turning negative, as they
        // would in an int.
        super((byte) 0xCB, connectionId);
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
    public ObexHdrConnId(byte[] data) throws ObexDataException {
        // The received header bytes are handed over as they are; this class adds no checks of its
        // own.
        super(data);
    }    
    
    // -------------------------------------------------------------------------------------
    // Public Method Section
    // -------------------------------------------------------------------------------------
    public String getHeaderName() {
        // Only this label distinguishes the class from ObexHdrCount, which has the same base and
        // shape.
        return "Obex Connection Id Header";
    }	
}
