package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

/**
 * Generic <CODE>ObexHeader</CODE> object for byte-array header of an Obex packet.<BR>
 */
public class ObexByteArrayHeader extends ObexHeader
{
// ///////////////////////////////////////////////////////////////////////////
// Internal Data - Constants
// ///////////////////////////////////////////////////////////////////////////
	
    /**
	 * The index in the data block immediately happening the header id field, at
	 * which the header size is stored.
	 * Constant value equals 1.
	 */
	protected static final int CONST_START_INDEX_HEADER_SIZE = 1;

	/**
	 * The expected size, in bytes, of the segment storing the header size information.
	 * Constant value equals 2.
	 */
	protected static final int CONST_BYTE_COUNT_HEADER_SIZE = 2;
	
	/**
	 * The index in the data block immediately happening the header size field, at
	 * which the header value is stored.
	 * Constant value equals 3.
	 */
	protected static final int CONST_START_INDEX_VALUE = 3;

// ////////////////////////////////////////////////////////////////////////////
// Public API
// ////////////////////////////////////////////////////////////////////////////	
	
    /**
     * Creates an Obex byte-array header object based on the header type specified in the parameter.
     * This method creates an empty header object with an empty byte-array value.
     * @param inHeaderType The header type.
     * @throws ObexDataException If the specified header id has invalid header format. 
     */
    public ObexByteArrayHeader(byte inHeaderType) throws ObexDataException {
        // Invoke the constructor with a single byte array containing the 'stream -header ID'
        // and '3 byte stream header lengh value', then Create the empty header
        // then explicitly throw an exception if the generic format is not
        // stream format
        this(new byte[] { inHeaderType, 0x0, CONST_START_INDEX_VALUE });
        // The three-byte block built above is a complete header with an empty value: the id, then
        // a size of 3 that covers only those three bytes. The format check can only run once that
        // block exists, since the format comes from the id's top two bits. For example 0x48 gives
        // 1 and passes, while 0xCB gives 3 and is rejected.
        int headerFormat = super.getHeaderFormat();
        if (headerFormat != ObexHeader.CONST_HEADER_FORMAT_BYTE_SEQUENCE) {
        	throw new ObexDataException("Invalid header format, 0x0 " +Integer.toHexString(headerFormat));
        }        
    }

    /**
     * Creates an Obex byte-array header object based on the header type and value specified.
     * @param inHeaderType The header type.
     * @param inValue The header byte-array value. 
     */
    public ObexByteArrayHeader(byte inHeaderType, byte[] inValue) throws ObexDataException {
        // A null value fails with a NullPointerException inside setValue, after the empty header
        // has already been built.
        this(inHeaderType);
        setValue(inValue);  // Set the body bytes
        // encode writes the size field from getEncodedSize, which is the whole block length. A
        // five-byte value gives 3 + 5 = 8.
        encode();           // force creation of header data
    }    

    /**
     * Creates an Obex byte-array header from the byte-array data specified.
     * The valid length of the data array is based on the two byte header size
     * stored after the header id in the data array.
     * @param inData The byte array containing the byte-array header data. 
     */
    public ObexByteArrayHeader(byte[] inData) throws ObexDataException {
        // The size field counts the id byte and itself as well as the value, so a 10-byte value is
        // stored as 13. Input shorter than that size is rejected.
        super(inData); // read the header type and format

        // read the byte under the index of 1 (length high byte) and the byte under the index of 2 (length low byte)
        // to obtain the byte count of the header 
        int actualHeaderSize = (int)peekObexUInt(CONST_START_INDEX_HEADER_SIZE,
                                                 CONST_BYTE_COUNT_HEADER_SIZE,
                                                 getHeaderName());
        
        // verify whether actualheaderSize is more than the data size claimed to have 
        if (actualHeaderSize > inData.length) {
        	throw new ObexDataException("Failed to parse byte array from the obex header. Content size (=" +inData.length +") is less than the expected size. (= " +actualHeaderSize  +")");
        }
        
        // verify the whether actualHeaderSize is less than data size. reset the data array if necessary
        if (inData.length > actualHeaderSize)
        {
        	// Longer input, such as the rest of a packet passed on by ObexHeaderFactory, is cut to
        	// exactly the size field. The bytes dropped here belong to the headers that follow.
        	byte[] newData = new byte[actualHeaderSize];
        	System.arraycopy(inData, 0, newData, 0, newData.length);
        	super.reset(newData, 0, newData.length);
        }        
    }

    /**
     * Returns the byte array value of the header. 
     * @return byte[] containing the byte-array header data. 
     */
    public byte[] getValue()
    {
        // Return the body bytes.
        return _peekArray(CONST_START_INDEX_VALUE, getLength() - CONST_START_INDEX_VALUE);
    }

    /**
     * Sets the byte array value of the header.
     * @param inValue The byte-array value of the header.
     */
    public void setValue(byte[] inValue) {
        // A null inValue throws here, outside the try block of the two-argument form.
        setValue(inValue, inValue.length);
    }

    /**
     * Sets the byte array value of the header.
     * @param inValue The byte-array value of the header.
     * @param inMaxLength The maximum valid length of the value. 
     */
    public void setValue(byte[] inValue, int inMaxLength) {
        try {
            // The block length is the value length plus 3 for the id and size bytes, e.g. 5 value
            // bytes give 8. Only the first inMaxLength bytes of inValue are used.
            int len = inMaxLength+3;
            int curLen = getLength();
            // When the length changes, a new block keeps the id and old size bytes and then gets
            // the new total in the size field. When the length is equal, the existing block and
            // size field are kept and only the value bytes are overwritten.
            if (curLen != len) {
                // Make the data block have the correct size.
                byte[] curData = new byte[len];
                // Copy the three bytes of information that are always here.
                _peekArray(curData, 0, 3);
                // Now reset the data to our new array.
                reset(curData, 0, curData.length);
                // reset the header size value
                _pokeUInt16(CONST_START_INDEX_HEADER_SIZE, len);
            }
            // copy the value only if there is something to copy
            if (inMaxLength > 0) {
                System.arraycopy(inValue, 0, data, 3, inMaxLength);
            }
        } catch (Throwable t) {
            // Any failure in this method, such as inMaxLength exceeding inValue, is printed and
            // swallowed. Callers get no exception, and the block may already have been resized.
            t.printStackTrace();
        }
    }
    
    /**
     * Returns the size of the Obex header if to be encoded. 
     * @return int number of bytes the Obex header size should the header be encoded.  
     * @throws ObexDataException if it occurs 
     */
    protected int getEncodedSize() throws ObexDataException
    {
        // Unlike the fixed formats, the size is the current block length, including the id and the
        // size field.
        return getLength();
    }
    
// ///////////////////////////////////////////////////////////////////////////
// Internal Methods
// ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Overriding Method to handle the encoding of this packet type into its byte stream format.
     * @throws ObexDataException
     */
    protected void encodeData() throws ObexDataException
    {
        // The base call writes the id byte first. Bytes 1 and 2 then get the total block length.
        super.encodeData();
        // Store Length in next two bytes
        _pokeUInt16(1, getEncodedSize());
    }
    

// ///////////////////////////////////////////////////////////////////////////
// ObexObjectBase Overrides
// ///////////////////////////////////////////////////////////////////////////

    protected void appendOptionalDesc(StringBuffer aStringBuffer) {
        super.appendOptionalDesc(aStringBuffer);
        aStringBuffer.append("\nHeader value is in byte-array format.");
        byte[] myValueByteArray = this.getValue();
        aStringBuffer.append("\nValue = " +ObexByteHelper.getByteArrayAsHexString(myValueByteArray));
    }
        
    /**
     * Returns the String value that describes the isntance type name of this object.
     * @return String "ByteArray Value Header".
     */
    public String getHeaderName()
    {
        return "ByteArray Value Header";
    }

}
