package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;

/**
 * Generic <CODE>ObexHeader</CODE> object for Uint8 header of an Obex packet.<BR>
 */
public class ObexUInt8Header extends ObexHeader
{
// ///////////////////////////////////////////////////////////////////////////
// Internal Data - Constants
// ///////////////////////////////////////////////////////////////////////////
	
	/**
     * The start location of the single byte block representing a single byte unsigned 
     * interger value. Always located immediately after the Obex header type field. 
     * Constant value = 1. 
     */
    private static final int CONST_START_INDEX_VALUE = 1;

    /**
     * The size of the single byte block in bytes. 
     * Constant value = 1. 
     */
	private static final int CONST_BYTE_COUNT_VALUE = 1;

// ///////////////////////////////////////////////////////////////////////////
// Public Methods
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates an Obex UINT8 header object based on the header type specified in the parameter.
     * This method will set the value of this UINT8 header object to zero.
     * @param inHeaderType The header type.
     * @throws ObexDataException If the specified header id has invalid header format. 
     */
    public ObexUInt8Header (byte inHeaderType) throws ObexDataException {
        // The value defaults to 0. The format check in the two-argument constructor still applies.
        this(inHeaderType,(byte)0); // set single byte value to zero
    }

    /**
     * Creates an Obex UINT8 header object based on the header type and value specified.
     * @param inHeaderType The header type.
     * @param inValue The header UINT8 value.
     * @throws ObexDataException
     */
    public ObexUInt8Header(byte inHeaderType, byte inValue) throws ObexDataException {
        // Invoke the constructor with a single byte array containing the
        // 'header id' followed by a byte value, then Create the empty header
        // then explicitly throw an exception if the generic format is not
        // Uint8 format
        this(new byte[] {inHeaderType, inValue } );  

        // The format is checked once the two-byte block exists. Only ids whose top two bits are
        // 10, such as 0x93, pass.
        int headerFormat = super.getHeaderFormat();
        if (headerFormat != ObexHeader.CONST_HEADER_FORMAT_UINT8) {
            throw new ObexDataException("Invalid header format, 0x0 " + Integer.toHexString(headerFormat));
        }
    }
    
    /**
     * Creates an Obex UINT8 header object from a byte array obtained from an Obex connection.
     * This method is usually invoked from within the ObexHeaderFactory method.
     * @param inData The byte array from which the header object is created.
     * @throws ObexDataException if the byte array is empty.
     * @see ObexHeaderFactory#createObexHeader(byte[])
     */
    public ObexUInt8Header(byte[] inData) throws ObexDataException {
        super(inData);  // call base constructor

        // calculate the expected total size of this uint8 header, that is the single byte value type plus the header type byte
        int calculatedSize = getEncodedSize();

        // verify the whether data array is larger than actual value obtained. reset the data array if necessary
        if (inData.length > calculatedSize) {
            // Input longer than 2 bytes is cut to the id plus the value. A one-byte input is kept
            // as is, and getValue then fails on it.
            byte[] newData = new byte[calculatedSize];
            System.arraycopy(inData, 0, newData, 0, newData.length);
            super.reset(newData, 0, newData.length);
        }
    }

    /**
     * Returns the value of the header. 
     * @return byte containing the Unit8 header value. 
     * @throws ObexDataException
     */
    public byte getValue() throws ObexDataException
    {
        byte retVal;
        try{
            // Reading index 1 of a one-byte block throws ArrayIndexOutOfBoundsException, which is
            // rethrown as ObexDataException.
            retVal = data[CONST_START_INDEX_VALUE];
        } catch (Exception e) {
            throw new ObexDataException("Failed to get value of Obex UINT8 header. " + e.getMessage());
        }
        return retVal;
    }

    /**
     * Sets the value of the header. 
     * @param inValue The UInt8 value of the header.
     */
    public void setValue(byte inValue) {
        // Unlike getValue, nothing is wrapped here: a one-byte block throws
        // ArrayIndexOutOfBoundsException directly.
        data[CONST_START_INDEX_VALUE] = inValue;
    }
    
	/**
	 * Returns the number of bytes required by this Obex UInt8 header if the 
	 * contents were encoded into the Obex wire-line format.
	 * @return int number of bytes the UInt8 Obex header would occupy if serialized.  
	 */
    protected int getEncodedSize()
    {
        // 1 + 1 = 2, fixed regardless of the value.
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
        // Only the id byte needs rewriting; setValue writes the value byte directly into the
        // block.
        super.encodeData();
    }


// ///////////////////////////////////////////////////////////////////////////
// ObexObjectBase Overrides
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Inserts the UInt8 header specific output information into the specified StringBuffer.
     * This method will attempt to retrieve the value of the UInt8 field from the data block. Should
     * an exception occur during the retrieval process, the message describing the cause will instead
     * be appended to the StringBuffer passed in as parameter.
     * @param aStringBuffer the StringBuffer for which the information is to be inserted into.
     */
    protected void appendOptionalDesc(StringBuffer aStringBuffer) {
        super.appendOptionalDesc(aStringBuffer);
        // append specific type of Obex UInt8 member attributes    
        try {
            byte value8 = getValue();
            // The byte is masked to 0..255 first, so (byte)0xF0 prints as 0xf0 and not as a
            // sign-extended int. Values below 16 get a leading 0, e.g. 0x05.
            if ((value8 & 0xff) < 16) {
                aStringBuffer.append("Value = 0x0" + Integer.toHexString(value8 & 0xff));
            } else {
                aStringBuffer.append("Value = 0x" + Integer.toHexString(value8 & 0xff));
            }
        } catch (ObexDataException ode) {
            aStringBuffer.append("Failed to output UINT8 header information. " + ode.getMessage());
        }
    }


    /**
     * Returns the specific Obex operation type, which is "UINT8 Value Header" for this header.
     * @return String "UINT8 Value Header".
     */
    public String getHeaderName() {
        return "UINT8 Value Header";
    }

}
