package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;

import java.io.IOException;

/**
 * Generic <CODE>ObexHeader</CODE> object for Unicode header of an Obex packet.<BR>
 */
public class ObexUnicodeHeader extends ObexHeader
{
// ///////////////////////////////////////////////////////////////////////////
// Internal Data
// ///////////////////////////////////////////////////////////////////////////

	/**
     * The length of the data segment of this Obex packet, measured in bytes.
     */
    private int                 mbrLength16;

    /**
     * The data segment of this Obex packet, measured in bytes.
     */
    private String              mbrValUTF16;

// ///////////////////////////////////////////////////////////////////////////
// Internal Data - Constants
// ///////////////////////////////////////////////////////////////////////////
	
	/**
	 * The starting index in the data block immediately happening the header id field, at
	 * which the header size is stored.
	 * Constant value equals 1.
	 */
	private static final int CONST_START_INDEX_HEADER_SIZE = 1;

	/**
	 * The expected size, in bytes, of the segment storing the header size information.
	 * Constant value equals 2.
	 */
	private static final int CONST_BYTE_COUNT_HEADER_SIZE = 2;
	
	/**
	 * The starting index in the data block immediately happening the header size field, at
	 * which the header value is stored.
	 * Constant value equals 3.
	 */
	private static final int CONST_START_INDEX_TEXT = 3;
	
	/**
	 * The number of bytes constituting the null terminator for the unicode characters.
	 * Constant value equals 2.
	 */
	private static final int CONST_BYTE_COUNT_NULL_TERMINATORS = 2;


// ///////////////////////////////////////////////////////////////////////////
// Public Methods
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates an Obex unicode text header object based on the header type specified in the parameter.
     * This method will set the value of this unicode header object to an empty String.
     * @param inHeaderType The header type.
     * @throws ObexDataException If the specified header id has invalid header format. 
     */
    public ObexUnicodeHeader(byte inHeaderType) throws ObexDataException {
        // Invoke the constructor with a single byte array containing the 'stream -header ID'
        // followed by the two byte size of this header
        // then Create the empty header
        // then explicitly throw an exception if the generic format is not
        // unicode format
        this(new byte[] {   inHeaderType, 
                            0x0, 
                            CONST_START_INDEX_TEXT });
        // The three-byte block holds the id and a size of 3, meaning no text and no terminator.
        // Only ids whose top two bits are 00, such as 0x01 or 0x05, pass.
        int headerFormat = super.getHeaderFormat();
        if (headerFormat != ObexHeader.CONST_HEADER_FORMAT_NTZ_UNICODE) {
            throw new ObexDataException("Invalid header format, 0x0 " +Integer.toHexString(headerFormat));
        }        
    }

    /**
     * Creates an Obex unicode text header object based on the header type and value specified.
     * @param inHeaderType The header type.
     * @param inValue The header unicode text value as String object.
     * @throws ObexDataException
     */
    public ObexUnicodeHeader(byte inHeaderType, String inValue) throws ObexDataException {
        this(inHeaderType);
        // setValue only stores the string. The size field and text bytes are produced by encode.
        setValue(inValue);
        encode(); // implicitly create the header
    }

    /**
     * Creates an Obex unicode text header object from a byte array obtained from an Obex connection.
     * This method is usually invoked from within the ObexHeaderFactory method.
     * @param inData The byte array from which the header object is created.
     * @throws ObexDataException if the header size can't be read, if the length computed from the content of the byte array points to an index beyond the containing byte array, or if the unicode decoding failed.
     * @see ObexHeaderFactory#createObexHeader(byte[])
     */
    public ObexUnicodeHeader(byte[] inData) throws ObexDataException {
        super(inData);  // call base constructor

        // The size covers the id, the size field, the text and a two-byte terminator, e.g. "Hi"
        // gives 3 + 4 + 2 = 9.
        mbrLength16 = (int)peekObexUInt(CONST_START_INDEX_HEADER_SIZE, CONST_BYTE_COUNT_HEADER_SIZE, getHeaderName());
       
        // retrieve the two byte size from the second and third byte of the packet to 
        // create the text String encoded in UTF-16 form
        if (mbrLength16 > CONST_START_INDEX_TEXT) // the header contains text
        {
            // Text is decoded as big-endian UTF-16 from index 3. A size reaching beyond inData
            // fails here as an ObexDataException.
            try
            {
                //the Obex header size information includes the three byte header size information
                mbrValUTF16 = unicodeByteArrayToString(inData, 
                                                        CONST_START_INDEX_TEXT,
                                                        mbrLength16 - CONST_START_INDEX_TEXT, 
                                                        true);
            }
            catch (Exception e)
            {
            	throw new ObexDataException(e.getMessage());
            }
        }
        else // no text in Obex header
        {
            // A size of 3 or less means the header carries no text.
            mbrValUTF16 = "";
        }

        // This size is recomputed from the decoded string, not taken from the field read above,
        // and it overwrites mbrLength16. The block is then trimmed to it. For example, a size
        // field of 10 holds 7 text bytes, which decode to 2 chars; the recomputed size is 9, so
        // the block is cut to 9 bytes.
        int actualHeaderSize = getEncodedSize();
        // verify the whether inData is larger than size claimed to have reset it if necessary
        if (inData.length > actualHeaderSize)
        {
        	byte[] newData = new byte[actualHeaderSize];
        	System.arraycopy(inData, 0, newData, 0, newData.length);
        	super.reset(newData, 0, newData.length);
        }
    }

    /**
     * Returns the String value of the unicode text encoded in the header. 
     * @return String object containing the unicode text encoded in this header.
     */
    public String getValue()
    {
        // Return the body UTF16 unicode data.
        return mbrValUTF16;
    }
    
    /**
     * The data block and mbrLength16 are not touched here. A null value is allowed and encodes as
     * empty text.
     */
    public void setValue(String UTF16)
    {
        mbrValUTF16 = UTF16;
    }

	/**
	 * Returns the number of bytes required by this Obex UTF16 header if the 
	 * contents were encoded into the Obex wire-line format.
	 * @return int number of bytes the UTF16 Obex header would occupy if serialized.  
	 */
    protected int getEncodedSize() throws ObexDataException 
    {
        // calculate actual needed byte size for the obex header data.
        // The expected size includes the two byte size of the header and one null terminator
        // Thus it should be equal to the total length of 1 byte for the header type
        // 2 bytes for the size information and the sum of all the characters multiplied by 2 bytes each
        int size = 0;
        // Null or empty text gets no terminator at all, giving a size of 3. Otherwise each UTF-16
        // code unit takes 2 bytes, plus the terminator: "Hi" gives 4 + 2 + 3 = 9.
        if (mbrValUTF16 != null && mbrValUTF16.length() > 0)
        {
            size = (mbrValUTF16.length() * 2)+2;  //add one null-terminator character. Multiple by 2 bytes per char unicode
        }
        size = size + CONST_START_INDEX_TEXT;
        // encodeData writes this field into the size bytes, so this side effect must happen before
        // encoding.
        mbrLength16 = size; // set the actual length        
        return size;
    }
    
// ///////////////////////////////////////////////////////////////////////////
// Internal Methods
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Overriding Method to handle the encoding of this packet type into its byte stream format.
     * Writes the header size and the null-terminated big endian unicode characters into the data block.
     * @throws ObexDataException if it occurs
     */
    protected void encodeData() throws ObexDataException
    {
        // mbrLength16 is written as it stands, so getEncodedSize must have run after the last
        // setValue for the size field to match the text.
        super.encodeData();
        // Store Length in next two bytes  of max two bytes unsigned integer
        _pokeUInt16(CONST_START_INDEX_HEADER_SIZE, mbrLength16);

        if (mbrValUTF16 != null && mbrValUTF16.length() > 0)
        {
            try
            {
                byte[] buf = stringToUnicodeByteArray(mbrValUTF16, true);
                if (buf != null && buf.length > 0) {
                	// The data block is not grown here. It must already hold 3 + the text bytes,
                	// e.g. 9 bytes for "Hi".
                	if (CONST_START_INDEX_TEXT + buf.length > data.length) {
                		throw new ObexDataException("Failed to encode Obex unicode header. Not enought space reserved for the header text value.");
                	}
                    System.arraycopy(buf, 0, data, CONST_START_INDEX_TEXT, buf.length);
                }
            }
            catch (Exception e)
            {
            	// The space failure above is also caught here and rethrown with the same message.
            	throw new ObexDataException(e.getMessage());
            }
         }
    }

    
    private byte[] stringToUnicodeByteArray(String a, boolean bigEndian) throws IOException 
    {
            char[] ar = a.toCharArray();
            return charToUnicodeByteArray(ar, 0, ar.length, bigEndian);     
    } 	   

	private byte[] charToUnicodeByteArray(char[] inParamArr, int start, int length, boolean bigEndian) throws IOException 
	{ 
		byte[] buf = null;
		// inParamArr must hold start + length chars; otherwise an IOException without a message is
		// thrown.
		if (inParamArr==null || inParamArr.length<(start+length)) throw new IOException(); 
		else if (length>0) 
		{
			// Each char takes two bytes, followed by a two-byte zero terminator. In big-endian
			// order 'A' gives 00 41 00 00.
			int size = (length * 2) + 2; // count of bytes needed for this encoding
			buf = new byte[size];
			int dataIndex = 0;
			if (bigEndian) { 
				for (int i=start;i<(start+length);i++) { 
					char v = inParamArr[i]; 
					buf[dataIndex++] =  (byte)(v >> 8);
					buf[dataIndex++] =  (byte)(v & 0xff); 
				} 
			} else { 
				for (int i=start;i<(start+length);i++) { 
					char v = inParamArr[i]; 
					buf[dataIndex++] =  (byte)(v & 0xff);
					buf[dataIndex++] =  (byte)(v >> 8); 
				} 
			} 
			
			// add the null-terminator
			buf[size-2] = 0;
			buf[size-1] = 0;
		} else {
			// Empty input yields zero bytes, with no terminator.
			buf=new byte[0];
		}
		return buf;
	}

	private String unicodeByteArrayToString(byte[] inParamArr, int start, int length, boolean bigEndian) throws IOException 
	{ 
		return new String(unicodeByteArrayToChar(inParamArr,start,length,bigEndian)); 
	}
		 
	private char[] unicodeByteArrayToChar(byte[] inParamArr, int start, int length, boolean bigEndian) throws IOException 
	{ 
		char[] carr=new char[0]; 
		// start + length must fit inside inParamArr; otherwise an IOException without a message is
		// thrown.
		if (inParamArr==null || inParamArr.length<(start+length)) throw new IOException(); 
		else {
			// Two or fewer bytes hold at most the terminator and decode to an empty array. The
			// last two bytes are skipped by count, not checked for zero, and an odd count rounds
			// down, e.g. 7 bytes give 2 chars.
			if (length>2) // more than just the null-terminator
			{
				// leave out the two byte null-terminator
				carr=new char[(length-2)/2]; 
				int index=start; 
				for (int i=0;i<carr.length;i++) { 
					// Masking with 0xFF stops sign extension. Without it, byte 0x80 would become
					// 0xFFFFFF80 and set every high bit of the char.
					int byte0 = inParamArr[index++] & 0xFF;
					int byte1 = inParamArr[index++] & 0xFF;
					char current;
					if (bigEndian)
					{
						current = (char) ((byte0 << 8) | byte1);
					}
					else
					{
						current = (char) ((byte1 << 8) | byte0);
					}
					carr[i] = current; 
				} 
			} 
		} // assume non-text data so return an empty array
		return carr; 
	} 

// ///////////////////////////////////////////////////////////////////////////
// ObexObjectBase Overrides
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Inserts the Unicode format header specific output information into the specified StringBuffer.
     * @param aStringBuffer the StringBuffer for which the information is to be inserted into.
     */
    protected void appendOptionalDesc(StringBuffer aStringBuffer) {
        super.appendOptionalDesc(aStringBuffer);
        String unicodeVal = getValue();
        // A null value prints as "Value = null".
        aStringBuffer.append("Value = " + unicodeVal);
    }
    
    /**
     * Returns the specific Obex operation type, which is "Unicode Value Header" for this header.
     * @return String "Unicode Value Header".
     */
    public String getHeaderName()
    {
        return "Unicode Value Header";
    }

}
