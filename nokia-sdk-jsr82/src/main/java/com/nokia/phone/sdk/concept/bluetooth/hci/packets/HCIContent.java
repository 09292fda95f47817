package com.nokia.phone.sdk.concept.bluetooth.hci.packets;

/**
 * For storing HCI content entities
 * and for parsing other than HCI packets;
 * But the HCIPacket class extends this and adds the
 * HCI specific headers etc.
 */
public class HCIContent {
	
   /** to parse the content */    
    protected   byte[]  data;
    protected   int     offset;
    protected   int     length;

    /**
     * Returns a fresh copy of only the length bytes from offset, so writing to the result does not
     * touch data.
     */
    public byte[] toByteArray() {
    	byte[] result = new byte[length];
    	System.arraycopy(data, offset, result, 0, length);
    	return result;
    }
    
    public HCIContent() {
    	super();
    }
    public HCIContent(byte[] data, int offset, int length) {
    	super();
        reset(data, offset, length);
    }
    /** 
     * set the byte array to parse. 
     * @param data the byte array that holds the object
     * @param offset the offset in the array that is the first byte of the object.
     * @param length the amount of array used for the packet.
     */    
    public void reset(byte[] data, int offset, int length) {
        // The array is kept by reference, not copied, so the poke methods write straight into the
        // caller's buffer.
        this.data   = data;
        this.offset = offset;
        this.length = length;
    }

    public byte[] getData( ) {
        return data;
    }

    public int getOffset( ) {
        return offset;
    }

    public int getLength( ) {
        return length;
    }
    /* primitive type parsing: begin ________________________________________ */
    /** gets an UInt8 value of the byte array in given position
     * @param indexToGet the index of the data to get (starting from zero). */
    public int _peekUInt8 (int indexToGet) {
        // Indices count from offset, not from the start of data. The mask turns the signed byte
        // into 0..255; for example 0xFF reads as 255, not -1.
        return data[offset+indexToGet] & 0xFF;
    }
    /** sets an UInt8 value of the byte array in given position
     * @param indexToPut the index to put (starting from zero). */
    public void _pokeUInt8 (int indexToPut, int what) {
        data[offset+indexToPut] = (byte) (what & 0x00FF);
    }
    /** gets an UInt10 value of the byte array in given position
     * @param indexToGet the index of the data to get (starting from zero). */
    public int _peekUInt10 (int indexToGet) {
        // Reads the low 10 bits of a little-endian 16-bit word. For example, bytes 0xFF 0x07 give
        // 0x07FF & 0x03FF = 0x03FF.
        return _peekUInt16(indexToGet) & 0x03FF;
    }
    /** sets an UInt10 value of the byte array in given position
     * @param indexToPut the index to put (starting from zero).*/
    public void _pokeUInt10 (int indexToPut, int what) {
        int s,n;
        // This is a read-modify-write: the top 6 bits already stored in the word must survive. For
        // example, with existing bytes 0xFF 0xFF and what = 1, the result is 0xFC01, stored as
        // 0x01 0xFC.
        s = _peekUInt16(indexToPut);
        n = what & 0x03FF;
        s = s & 0xFC00; // clear n
        s = s | n;
        _pokeUInt16(indexToPut,s);
    }
    /** gets an UInt12 value of the byte array in given position
     * @param indexToGet the index of the data to get (starting from zero). */
    public int _peekUInt12 (int indexToGet) {
        return _peekUInt16(indexToGet) & 0x0FFF;
    }
    /** sets an UInt12 value of the byte array in given position
     * @param indexToPut the index to put (starting from zero).*/
    public void _pokeUInt12 (int indexToPut, int what) {
        int s,n;
        // Same as _pokeUInt10, but it keeps the top 4 bits and replaces the low 12.
        s = _peekUInt16(indexToPut);
        n = what & 0x0FFF;
        s = s & 0xF000; // clear n
        s = s | n;
        _pokeUInt16(indexToPut,s);
    }
    /** gets an UInt16 value of the byte array in given position
     * @param indexToGet the index of the data to get (starting from zero). */
    public int _peekUInt16 (int indexToGet) {
        // Little-endian: the byte at indexToGet is least significant. For example, bytes 0x34 0x12
        // give 0x1234.
        int result = _peekUInt8(indexToGet);
        result = result | _peekUInt8(indexToGet+1)<<8;
        return result;
    }
    /** sets an UInt16 value of the byte array in given position
     * @param indexToPut the index to put (starting from zero). */
    public void _pokeUInt16 (int indexToPut, int what) {
        // Bits of what above 16 are dropped.
        int octet0 = what & 0x000000FF;
        int octet1 = (what & 0X0000FF00) >> 8;
        _pokeUInt8(indexToPut,  octet0 );
        _pokeUInt8(indexToPut+1,octet1);
    }
    /**
     * gets an UInt24 value of the byte array in given position.
     * UInt24 is a 24 bit integral type.
     * @param indexToGet the index of the data to get (starting
     * from zero).
     */
    public int _peekUInt24(int indexToGet) {
        int result;
        int octet0, octet1, octet2;
        octet0 = _peekUInt8(indexToGet);
        octet1 = _peekUInt8(indexToGet+1) << 8;
        octet2 = _peekUInt8(indexToGet+2) << 16;
        result = octet2 | octet1 | octet0;
        return result;
    }
    /**
     * sets an UInt24 value of the byte array in given position,
     * least significant byte first.
     * @param indexToPut the index to put (starting from zero). */
    public void _pokeUInt24(int indexToPut, int what) {
        // Bits of what above 24 are dropped.
        int octet0 = what & 0x000000FF;
        int octet1 = (what & 0x0000FF00) >> 8;
        int octet2 = (what & 0x00FF0000) >> 16;
        _pokeUInt8(indexToPut,  octet0);
        _pokeUInt8(indexToPut+1,octet1);
        _pokeUInt8(indexToPut+2,octet2);
    }
    /**
     * @param indexToGet the byte offset where the value is located in the byte
     *        array. The byte at indexToGet is the one that has the LSB.
     * gets an UInt32 value of the byte array in given position.
     */
    public long _peekUInt32( final int indexToGet ) {
        long result;
        // This returns a long so that values at or above 2^31 stay positive. For example, FF FF FF
        // FF gives 4294967295, not -1.
        long   octet0   = (long) (_peekUInt8(indexToGet));
        long   octet1   = (long) (_peekUInt8(indexToGet+1)   ) << 8;
        long   octet2   = (long) (_peekUInt8(indexToGet+2)   ) << 16;
        long   octet3   = (long) (_peekUInt8(indexToGet+3)   ) << 24;

        result = octet3 | octet2 | octet1 | octet0;
        return result;
    }
    /**
     * @param indexToPut the byte offset where the LSB of a long is placed.
     * sets an UInt32 value of the byte array in given position
     */
    public void _pokeUInt32(int indexToPut, long what) {
        // Only the low 32 bits of what are written; higher bits are ignored.
        int octet0 = (int) (what & 0X000000FF);
        int octet1 = (int) ((what & 0X0000FF00) >>  8);
        int octet2 = (int) ((what & 0X00FF0000) >> 16);
        int octet3 = (int) ((what & 0XFF000000) >> 24);
        _pokeUInt8(indexToPut,  octet0);
        _pokeUInt8(indexToPut+1,octet1);
        _pokeUInt8(indexToPut+2,octet2);
        _pokeUInt8(indexToPut+3,octet3);
    }
    /** gets a byte array of the given length; the bytes are read in reversed order. */
    public byte[] _peekArray(int startIdx, int length) {
        byte[] result = new byte[length];
        _peekArray(result, startIdx, length);
        return result;
    }
    /** fills the target with the given amount of bytes in reversed order. */
    public void _peekArray(byte[] target, int startIdx, int length) {
        // The first byte read lands at target[length-1], so stored bytes 01 02 03 come back as
        // {03, 02, 01}.
        for (int i = length - 1; i >= 0; i--) {
            target[i] = (byte) _peekUInt8(startIdx++);
        }
    }
    // String peeking ________________________
    /** gets a simple ASCII
     * @param length the lenght of the required string. */
    public String _peek_ASCII( int startIdx,
                                 final int length
    ) {
        char[] string = new char[length];
        for (int i = 0; i<string.length; i++, startIdx++) {
            // Each byte becomes the char 0..255 it holds; zero bytes are kept, not treated as an
            // end.
            string[i] = (char) _peekUInt8(startIdx);
        }
        return new String (string);
    }
    /** gets a UTF-8 string of the given byte length; a zero byte ends the string.
     * @param startIdx the start index of the string.
     */
    public String _peek_UTF8(int startIdx, int length) {
        StringBuffer result = new StringBuffer(length);
        int i;
        // length counts bytes, not characters; the result may hold fewer chars than length.
        int stopAt = (startIdx + length);
        int c,char2,char3;
        for (i=startIdx; i < stopAt;) {
            c = data[this.offset+i]&0xFF;
            switch(c>>4){
            // Any byte 0x00 to 0x0F ends the string here, not only zero.
            case 0:
                /* zero byte terminates the string */
                return new String (result);
            case 1: case 2: case 3: case 4: case 5: case 6: case 7:
                /* 0xxxxxxx*/
                i++;
                result.append((char)c);
                break;
            case 12: case 13:
                /* 110x xxxx   10xx xxxx*/
                i+=2;
                char2 = (int) data[this.offset+i-1];
                result.append( (char)  ( ((c & 0x1F) << 6) | (char2 & 0x3F)  )  );
                break;
            case 14:
                /* 1110 xxxx  10xx xxxx  10xx xxxx */
                i+=3;
                char2 = (int) data[this.offset+i-2];
                char3 = (int) data[this.offset+i-1];
                if ( ((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80) ) {
                    throw new RuntimeException("UTFDataFormatException");
                }
                // else :
                result.append((char)(((c & 0x0F) << 12) | ((char2 & 0x3F) << 6) | ((char3 & 0x3F) << 0)));
                break;
            // A lead byte of 0x80 to 0xBF or 0xF0 to 0xFF throws; four-byte sequences are not
            // decoded.
            default:
                throw new RuntimeException("UTFDataFormatException");
            }
        }// for i
        return new String (result);
    }// peek UTF-8
    // debug dumping
    public String hexDump() {
    	return hexDump(data, offset, length, 4, "");
    }
    public static final int BITMASK(int bits) {
   	 // The shift is done in long so that bits = 32 works. For example, BITMASK(8) = 255 and
   	 // BITMASK(32) = -1 (0xFFFFFFFF).
   	 return (int) ( (1l << bits) - 1 ); 
    }
    public static final String hexDump(int value) {
    	return "0x"+toHex(value);
    }
    public static final String toHex(int value) {
    	// Only the low byte is shown, always as two digits. For example, 0x1234 gives "34" and 5
    	// gives "05".
    	final String result = Integer.toHexString(value&0xFF);
    	return (result.length()<2)?("0"+result):(result);
    }
    public static final String toHex(byte[] data, int offset, int length, int lineSize, String lineBeginning) {
   	 String result = lineBeginning;
    boolean eof;
   	 // If the range runs past the array, the dump stops at the array's end and appends " [EOF!] "
   	 // instead of throwing.
   	 eof = ( (offset+length) > data.length )?(true):(false);
   	 length = (eof)?(data.length):(offset+length);
   	 for (int i = offset, counter = 0; i<length; i++, counter++ ) {
   		 String hex = toHex(data[i]&0xFF);
       	 result = result + hex+ ", ";
       	 // A line break plus lineBeginning follows every lineSize-th byte.
       	 if ((counter%lineSize) == (lineSize-1))
       		 result = result + "\n"+lineBeginning;
   	 }
   	 if (eof) result = result + " [EOF!] ";
   	 return result;
    }
    public static final String binDump(int value) {
    	// Shows the low byte as eight binary digits. For example, 5 gives "00000101".
    	String result = Integer.toBinaryString(value&0xFF);
    	while (result.length()<8)
    		result = "0"+result;
        return result;
    }
    public static final String hexDump(byte[] data, int offset, int length, int lineSize, String lineBeginning) {
    	 String result = lineBeginning;
    	 boolean eof;
    	 eof = ( (offset+length) > data.length )?(true):(false);
    	 length = (eof)?(data.length):(offset+length);
    	 for (int i = offset, counter = 0; i<length; i++, counter++ ) {
    		 // Differs from toHex only by the "0x" before each byte.
    		 String hex = hexDump(data[i]&0xFF);
        	 result = result + hex+ ", ";
        	 if ((counter%lineSize) == (lineSize-1))
        		 result = result + "\n"+lineBeginning;
    	 }
    	 if (eof) result = result + " [EOF!] ";
    	 return result;
    }
    /**
     * for simple appending; just ads to the tail of this.data.
     */
    public void append(byte[] extension, int extensionOffset, int extensionLength) {
    	// A null extension leaves the content unchanged and fires no callback.
    	if (extension == null) return;
    	byte[] result = new byte[length + extensionLength];
    	System.arraycopy(data, offset, result, 0, length);
    	System.arraycopy(extension, extensionOffset, result, length, extensionLength);
    	// The lengths of the buffer might have changed:
    	data = result;
    	// data now points to a new array starting at 0, so arrays obtained earlier from getData no
    	// longer see later pokes.
    	offset = 0;
    	length = result.length;
    	onContentSizeChanged();
    }
    /** By default does nothing */
    public void onContentSizeChanged() {}
}
