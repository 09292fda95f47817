/*
 * Represents the OBEX Count header as a numeric header built on ObexUInt32Header, fixing the
 * header id 0xC0 and the display name while inheriting the value encoding and decoding. The long
 * constructor is for outgoing headers and the byte-array constructor is for received ones.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexUInt32Header;

/**
 * This class is a representation of the Obex 'Count Header' supporting dynamic
 * encoding to allow for changes in the data that is encapsulated. This header
 * provides information about quantity of objects allowing devices to decide how
 * much memory to reserve for transfer.
 */
public class ObexHdrCount extends ObexUInt32Header {
    //-------------------------------------------------------------------------------------
    // Constructor Section
    //-------------------------------------------------------------------------------------
    /**
     * Constructor creating header used for outgoing Obex packets.
     * 
     * @param iCount the value of the header
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrCount(long iCount) throws ObexDataException {
        // The count is passed as a long so it can hold values beyond the signed int range, and the
        // id 0xC0 is always used.
        super((byte) 0xC0, iCount);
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
    public ObexHdrCount(byte[] data) throws ObexDataException {
        // Received header bytes go to the base class untouched; this class does no parsing.
        super(data);
    }
    
    // -------------------------------------------------------------------------------------
    // Public Method Section
    // -------------------------------------------------------------------------------------
    public String getHeaderName() {
        return "Obex Count Header";
    }	
}
