package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;

/**
 * Generic <CODE>ObexHeader</CODE> object for Uint32 header of an Obex packet.<BR>
 */
public class ObexUInt32Header extends ObexHeader
{
// ///////////////////////////////////////////////////////////////////////////
// Internal Data - Constants
// ///////////////////////////////////////////////////////////////////////////
	
	/**
     * The start location of the four byte block representing an unsigned interger. 
     * Always located immediately after the Obex header type field. 
     * Constant value = 1. 
     */
    private static final int CONST_START_INDEX_VALUE = 1;

    /**
     * The size of the four byte block in bytes. 
     * Constant value = 4. 
     */
	private static final int CONST_BYTE_COUNT_VALUE = 4;

// ///////////////////////////////////////////////////////////////////////////
// Public Methods
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates an Obex Uint32 header object based on the header type specified in the parameter.
     * This method will set the value of this UINT32 header object to zero.
     * @param inHeaderType The header type.
     * @throws ObexDataException If the specified header id has invalid header format. 
     */
    public ObexUInt32Header(byte inHeaderType) throws ObexDataException {
        // Invoke the constructor with a single byte array containing the header ID
        // followed by a four byte zero value, then Create the empty header
        // then explicitly throw an exception if the generic format is not
        // Uint32 format
        this(new byte[] {   inHeaderType, 0x0, 0, 0, 0 } );  

        // The five-byte block above is the id plus a zero value, so a fresh header reads 0. The
        // format is checked only afterwards: an id whose top two bits are not 11, such as 0x48, is
        // rejected.
        int headerFormat = super.getHeaderFormat();
        if (headerFormat != ObexHeader.CONST_HEADER_FORMAT_UINT32) {
            throw new ObexDataException("Invalid header format, 0x0 " + Integer.toHexString(headerFormat));
        }
    }

    /**
     * Creates an Obex Uint32 header object based on the header type and value specified.
     * @param inHeaderType The header type.
     * @param inValue The header Uint32 value.
     * @throws ObexDataException
     */
    public ObexUInt32Header(byte inHeaderType, long inValue) throws ObexDataException {
        this(inHeaderType);
        setValue(inValue);
        // No size field exists for this format, so encoding only rewrites the id byte.
        encode(); // implicitly create the header
    }
    
    /**
     * Creates an Obex Uint32 header object from a byte array obtained from an Obex connection.
     * This method is usually invoked from within the ObexHeaderFactory method.
     * @param inData The byte array from which the header object is created.
     * @throws ObexDataException if the byte array is empty.
     * @throws NullPointerException If the specified byte array is null.
     * @see ObexHeaderFactory#createObexHeader(byte[])
     */
    public ObexUInt32Header(byte[] inData) throws ObexDataException {
        super(inData);  // call base constructor

        // Always 5 here, the id plus four value bytes. Longer input, such as the rest of a packet
        // from ObexHeaderFactory, is cut to 5 bytes; shorter input is kept as given.
        int calculatedSize = getEncodedSize();

        // verify the whether data array is larger than actual value obtained. reset the data array if necessary
        if (inData.length > calculatedSize) {
            byte[] newData = new byte[calculatedSize];
            System.arraycopy(inData, 0, newData, 0, newData.length);
            super.reset(newData, 0, newData.length);
        }
    }

    /**
     * Returns the Uint32 value of the header. 
     * @return long containing the Uint32 header value. 
     * @throws ObexDataException
     */
    public long getValue() throws ObexDataException
    {
        // Reads the four value bytes at indices 1 to 4.
        return peekObexUInt(CONST_START_INDEX_VALUE, CONST_BYTE_COUNT_VALUE, getHeaderName());
    }

    /**
     * Sets the value of the header. 
     * @param inValue The Uint32 value of the header.
     */
    public void setValue(long inValue) {
        _pokeUInt32(CONST_START_INDEX_VALUE, inValue);
    }
    
	/**
	 * Returns the number of bytes required by this Obex UInt32 header if the 
	 * contents were encoded into the Obex wire-line format.
	 * @return int number of bytes the UInt32 Obex header would occupy if serialized.  
	 */
    protected int getEncodedSize()
    {
        // 1 + 4 = 5, fixed regardless of the value.
        return CONST_START_INDEX_VALUE + CONST_BYTE_COUNT_VALUE;
    }
    
// ///////////////////////////////////////////////////////////////////////////
// Internal Methods
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Overriding Method to handle the encoding of this packet type into its byte stream format.
     * @throws ObexDataException if it occurs
     */
    protected void encodeData() throws ObexDataException {
        // Only the id byte needs rewriting; setValue writes the value bytes directly into the
        // block.
        super.encodeData();
    }


// ///////////////////////////////////////////////////////////////////////////
// ObexObjectBase Overrides
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Inserts the UInt32 header specific output information into the specified StringBuffer.
     * This method will attempt to retrieve the value of the UInt32 field from the data block. Should
     * an exception occur during the retrieval process, the message describing the cause will instead
     * be appended to the StringBuffer passed in as parameter.
     * @param aStringBuffer the StringBuffer for which the information is to be inserted into.
     */
    protected void appendOptionalDesc(StringBuffer aStringBuffer) {
        super.appendOptionalDesc(aStringBuffer);
        // append specific type of Obex UinInt32 member attributes    
        try {
            long value = getValue();
            // Values below 16 get a leading 0 so at least two hex digits appear, e.g. 5 prints as
            // 0x05.
            if (value < 16) {
                aStringBuffer.append("Value = 0x0" + Integer.toHexString((int)value));
            } else {
                // The cast keeps the low 32 bits, so 0xFFFFFFFF prints as ffffffff rather than as
                // a negative number.
                aStringBuffer.append("Value = 0x" + Integer.toHexString((int)value));
            }
        } catch (ObexDataException ode) {
            // A read failure is written into the description instead of propagating.
            aStringBuffer.append("Failed to output UINT32 header information. " + ode.getMessage());
        }
    }


    /**
     * Returns the specific Obex operation type, which is "UINT32 Value Header" for this header.
     * @return String "UINT32 Value Header".
     */
    public String getHeaderName() {
        return "UINT32 Value Header";
    }

}
