package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObjectBase;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

/**
 * Abstract base object for the headers of an OBEX Packet.<BR>
 */
public abstract class ObexHeader extends ObexObjectBase
{
// ///////////////////////////////////////////////////////////////////////////
// Static Data
// ///////////////////////////////////////////////////////////////////////////

	/**
     * Obex Header ID for Count UINT value: 0xC0<BR>
     */
    public static final byte CONST_HEADER_ID_COUNT        = (byte) 0xC0;

    /**
     * Obex Header ID for Name Text value: 0x01<BR>
     */
    public static final byte CONST_HEADER_ID_NAME         = (byte) 0x01;

    /**
     * Obex Header ID for Type ASCII Seq value: 0x42<BR>
     */
    public static final byte CONST_HEADER_ID_TYPE         = (byte) 0x42;

    /**
     * Obex Header ID for Length UINT value: 0xC3<BR>
     */
    public static final byte CONST_HEADER_ID_LENGTH       = (byte) 0xC3;

    /**
     * Obex Header ID for TimeStamp ISO 8601 Ascii value: 0x44<BR>
     */
    public static final byte CONST_HEADER_ID_TIME_ISO8601 = (byte) 0x44;

    /**
     * Obex Header ID for TimeStamp deprecated UINT value: 0xC4<BR>
     */
    public static final byte CONST_HEADER_ID_TIME_DEPRECATED_UINT32 = (byte) 0xC4;

    /**
     * Obex Header ID for Description Text value: 0x05<BR>
     */
    public static final byte CONST_HEADER_ID_DESCRIPTION  = (byte) 0x05;

    /**
     * Obex Header ID for Target Byte Seq value: 0x46<BR>
     */
    public static final byte CONST_HEADER_ID_TARGET       = (byte) 0x46;

    /**
     * Obex Header ID for HTTP Byte Seq value: 0x47<BR>
     */
    public static final byte CONST_HEADER_ID_HTTP         = (byte) 0x47;

    /**
     * Obex Header ID for Body Byte Seq value: 0x48<BR>
     */
    public static final byte CONST_HEADER_ID_BODY         = (byte) 0x48;

    /**
     * Obex Header ID for End Of Body Byte Seq value: 0x49<BR>
     */
    public static final byte CONST_HEADER_ID_BODY_EOF     = (byte) 0x49;

    /**
     * Obex Header ID for Who Byte Seq value: 0x4A<BR>
     */
    public static final byte CONST_HEADER_ID_WHO          = (byte) 0x4A;

    /**
     * Obex Header ID for Connection ID UINT value: 0xCB<BR>
     */
    public static final byte CONST_HEADER_ID_CONNECTION_ID  = (byte) 0xCB;

    /**
     * Obex Header ID for Application Parameters Byte Seq value: 0x4C<BR>
     */
    public static final byte CONST_HEADER_ID_APP_PARAMS   = (byte) 0x4C;

    /**
     * Obex Header ID for Auth Challenge Byte Seq value: 0x4D<BR>
     */
    public static final byte CONST_HEADER_ID_AUTH_CHALLENGE = (byte) 0x4D;

    /**
     * Obex Header ID for Auth Response Byte Seq value: 0x4E<BR>
     */
    public static final byte CONST_HEADER_ID_AUTH_RESPONSE = (byte) 0x4E;

    /**
     * Obex Header ID for Object Class Byte Seq value: 0x4F<BR>
     */
    public static final byte CONST_HEADER_ID_OBJECT_CLASS = (byte) 0x4F;

    // Special ID
    /**
     * Obex Header ID for Creator ID UINT value: 0xCF<BR>
     */
    public static final byte CONST_CREATOR_ID             = (byte) 0xCF;

    /**
     * Obex Header ID for WAN UUID Byte Seq value: 0x50<BR>
     */
    public static final byte CONST_WAN_UUID               = (byte) 0x50;

    /**
     * Obex Header ID for ObjectClass Byte Seq value: 0x51<BR>
     */
    public static final byte CONST_OBJ_CLASS              = (byte) 0x51;

    /**
     * Obex Header ID for Session Parameters Byte Seq value: 0x52<BR>
     */
    public static final byte CONST_SESSION_PARAMS         = (byte) 0x52;

    /**
     * Obex Header ID for Session Sequence Number UINT value: 0x93<BR>
     */
    public static final byte CONST_SESSION_SEQ_NUM        = (byte) 0x93;

    // Definitions for for header format data values
    /**
     * Obex Header format code = 0x00, which indicates that the data using this format is NULL terminated Unicode in big endian order.
     */
    public static final byte CONST_HEADER_FORMAT_NTZ_UNICODE    = (byte) 0x00;
    /**
     * Obex Header format code = 0x01, which indicates that the data using this format is byte sequence.
     */
    public static final byte CONST_HEADER_FORMAT_BYTE_SEQUENCE  = (byte) 0x01;
    /**
     * Obex Header format code = 0x02, which indicates that the data using this format is single byte Uint.
     */
    public static final byte CONST_HEADER_FORMAT_UINT8 = (byte) 0x02;
    /**
     * Obex Header format code = 0x03, which indicates that the data using this format is four bytes Uint.
     */
	public static final byte CONST_HEADER_FORMAT_UINT32 = (byte) 0x03;

// ////////////////////////////////////////////////////////////////////////////
// Internal Data - Constants
// ////////////////////////////////////////////////////////////////////////////
	
	/**
	 * The index in the data block at which the header id is stored.
	 * Constant value equals 0.
	 */
	private static final int CONST_START_INDEX_HEADER_ID = 0;

	/**
	 * The expected size, in bytes, of the segment storing the header id information.
	 * Constant value equals 1.
	 */
	private static final int CONST_BYTE_COUNT_HEADER_ID = 1;

// ///////////////////////////////////////////////////////////////////////////
// Internal Data
// ///////////////////////////////////////////////////////////////////////////
	
    /**
     * Stores this header operation type.<BR>
     */
    private byte                 mbrHeaderType;
   
    /**
     * Stores this header format type.<BR>
     */
    private byte                 mbrHeaderFormat;
    
// ///////////////////////////////////////////////////////////////////////////
// Public Methods
// ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructs an Obex Header with the contents specified in the data block from an Obex connection.
     * @param inData the byte array containing the contents of the header.
     * @throws ObexDataException if a an Obex data format error occurs while trying to interpret the byte array contents of the header.
     * @throws NullPointerException if the specified data block is null.
     */
    public ObexHeader(byte[] inData) throws ObexDataException
    {
        // A null array fails here with a NullPointerException, before the empty-data check in
        // getHeaderType runs.
        super(inData, 0, inData.length);
        // Type and format are cached from byte 0 at construction. Later changes to the data block
        // do not update them, and encodeData writes the cached type back over byte 0.
        mbrHeaderType   = getHeaderType(inData);
        mbrHeaderFormat = getHeaderFormat(inData);
    }
    
    /**
     * Returns the header type identifier of this object.
     * @return byte containing the identifier of this header.
     */
    public byte getHeaderType()
    {
        return mbrHeaderType;
    }
    
    /**
     * Returns the header format identifier of this object.
     * @return byte containing the identifier of this header format.
     */
    public byte getHeaderFormat()
    {
        // This is the format cached at construction; it is not re-read from the data block.
        return mbrHeaderFormat;
    }
    
    /**
     * Method to handle the encoding of this packet type into its byte stream format.
     * @throws ObexDataException if it occurs
     */
    protected void encodeData() throws ObexDataException
    {
        // Only the id byte is written here. Subclasses write their size and value bytes after
        // calling this.
        data[CONST_START_INDEX_HEADER_ID] = mbrHeaderType;
    }
    
    
    /**
     * Returns the size of this object if to be encoded.
     * @return int size of this object in bytes.
     * @throws ObexDataException if it occurs.
     */
    protected int getEncodedSize() throws ObexDataException
    {
        // Sizes are totals that include the id byte: UINT8 is 1 + 1 = 2 and UINT32 is 1 + 4 = 5.
        // The two variable-length formats return 0 here, so their subclasses must override this.
        int retVal = 0;
        switch (mbrHeaderFormat)
        {
            case CONST_HEADER_FORMAT_BYTE_SEQUENCE : 
                // computed by the byte array header subclass
                break;
                
            case CONST_HEADER_FORMAT_NTZ_UNICODE : 
                // computed by the unicode header subclass
                break;
            
            case CONST_HEADER_FORMAT_UINT8 : 
                retVal = 2; 
                break;
                
            case CONST_HEADER_FORMAT_UINT32 : 
                retVal = 5;
        }
        return retVal;
    }

    /**
     * Returns byte 0 as a signed byte, so 0xC0 comes back as -64, which still matches the (byte)
     * constants. Null or empty input throws.
     */
    protected static byte getHeaderType(byte[] inData) throws ObexDataException
    {
        byte retVal = (byte)0x0;
        if (inData != null && inData.length>0)
        {
            retVal = inData[CONST_START_INDEX_HEADER_ID];
        }
        else
        {
            throw new ObexDataException("Failed to get operation code from empty data.");
        }
        return retVal;
    }

    /**
     * Returns the Obex format code embedded within the byte data specified.
     * @param headerByte Byte containing the extracted header type.
     * @return byte the Obex format code embedded within the byte parameter.
     */
    public static byte getHeaderFormat(byte headerByte) {
        // The byte is sign-extended to int before masking. Keeping only 0xC0 and shifting right by
        // 6 always yields 0 to 3: 0x01 gives 0, 0x48 gives 1, 0x93 gives 2 and 0xCB gives 3.
        return (byte)((headerByte & 0x000000C0) >> 6);
    }
    
    /**
     * Returns the Obex format code embedded within the byte data specified.
     * @param inData Byte array for which the Obex header type data is required.
     * @return byte the Obex format code embedded within the byte array parameter.
     */
    protected static byte getHeaderFormat(byte[] inData) throws ObexDataException
    {
        // Same empty-data rule as getHeaderType: null or empty input throws instead of returning
        // format 0.
        if (inData != null && inData.length>0)
        {
        	return getHeaderFormat(inData[CONST_START_INDEX_HEADER_ID]);
        }
        else
        {
            throw new ObexDataException("Failed to get operation code from empty data.");
        }
        
    }
    
    /**
     * Adds the additional output string information to aStringBuffer for this object.
     * @param anStringBuffer The StringBuffer containing the base output String.
     */
    protected void appendOptionalDesc(StringBuffer anStringBuffer) {
        // Provided for Overriding only.
    }

// ///////////////////////////////////////////////////////////////////////////
// Overides
// ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Gets the descriptive String for this object.
     * @return String the output description of this object.
     */
    public String toString()
    {
        // The name is read before the try block so the closing line can still use it when the
        // description stops early.
        String headerName = getHeaderName();
        // 50 is only the starting capacity; the buffer grows as needed.
        StringBuffer strBuffer = new StringBuffer(50);
        strBuffer.append("\n----------- Start of " + headerName + " output -----------\n");
        // simple raw data dump
        try{
            strBuffer.append(hexDump());
            strBuffer.append("\nHeader Name = " + headerName);
            strBuffer.append("\nHeader Size = " + ObexByteHelper.getLongAsHexString(getLength()));

            // Type and format are read from the current data block here, not from the cached
            // fields. The dump therefore shows the block even where it differs from the cached
            // values.
            byte headerType = getHeaderType(data);
            strBuffer.append("\nHeader Type = " + ObexByteHelper.getByteAsHexString(
                                                    headerType));
            byte headerFormat = ObexHeader.getHeaderFormat(data);
            // Each of the four possible format values has a case, so exactly one format line is
            // added.
            switch (headerFormat)
            {
                case CONST_HEADER_FORMAT_BYTE_SEQUENCE :
                    strBuffer.append("\nHeader Format = Byte-array (" 
                                        + ObexByteHelper.getByteAsHexString(
                                                    headerFormat)
                                        + ")");
                    break;

                case CONST_HEADER_FORMAT_NTZ_UNICODE :
                    strBuffer.append("\nHeader Format = Unicode (" 
                                        + ObexByteHelper.getByteAsHexString(
                                                    headerFormat)
                                        + ")");
                    break;
                
                case CONST_HEADER_FORMAT_UINT8 :
                    strBuffer.append("\nHeader Format = Single Byte UInt8 (" 
                                        + ObexByteHelper.getByteAsHexString(
                                                    headerFormat)
                                        + ")");
                    break;

                case CONST_HEADER_FORMAT_UINT32 :
                    strBuffer.append("\nHeader Format = Four Byte Uint32 (" 
                                        + ObexByteHelper.getByteAsHexString(
                                                    headerFormat)
                                        + ")");
                    break;

            }
            // Subclass-specific lines come last, after the generic fields.
            appendOptionalDesc(strBuffer);
        }
        catch (ObexDataException ode)
        {
            // We cannot continue far with a errornous data. Just ignore.
        }        
           
        // This line is still added when an ObexDataException cut the description short, so the
        // output always has both the start and end markers.
        strBuffer.append("\n----------- End of " + headerName + " output ----------- \n");
        return strBuffer.toString();
    }
    
    /**
     * Returns the description of this object.
     * @return The String describing type of this object.
     */
    abstract public String getHeaderName();
    
}
