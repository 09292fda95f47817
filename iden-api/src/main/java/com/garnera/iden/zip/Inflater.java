package com.garnera.iden.zip;

/**
 * This class will uncompress, or inflate,
 * data in the GZIP (DEFLATE) algorithm
 * stored in an array of bytes. The InflaterInputstream
 * and GZIPInputStream wrap an InputStream around a Inflater
 * object. It is more efficient to use an Inflater object 
 * directly if it is known that it will be fed with an 
 * array of bytes.
 *
 * Data compressed in <b>raw format</b> does not
 * contain a header of any kind and may not be 
 * acceptable in all contexts. If interoperability is
 * desired, ZLIB format (the DEFAULT format) should
 * be used. 
 */
public class Inflater 
{
	/**
	 * Creates a new inflater.
	 * @param nowrap whether the input is a raw deflate stream without header
	 */
	public Inflater(boolean nowrap)
	{
	}
 
	/**
     * Creates a new Inflater object.
	 */
	public Inflater(){
	}
 
    /**
	 * Supplies a byte array as the input. This method must be called
     * on any given Inflater to set the input buffer before any 
     * inflating can be done.
	 * @param src the array from which to read the data.
	 * @param index the offset of the start of the data.
	 * @param length the number of bytes to read.
	 */
	public synchronized void setInput(byte[] src, int index, int length){
	}

	/** 
     * Supplies a byte array to be inflated. This is simply
     * a convenience method.
     * @param src the array from which to read the input data.
     */
	public void setInput(byte[] src){
	}

	/**
	 * Return the number of unread bytes in the input.
	 */
	public synchronized int getRemaining(){
		// Like the other synchronized methods, this locks the Inflater, so calls on one object
		// from several threads run one at a time.
		return 0;
	}

	/**
     * Returns true if the inflater object needs input or is
   	 * signaling EOF.
	 */
  	public synchronized boolean needsInput(){
		return true;
	}
  
    /**
	 * Returns true when signaling the end of a stream. 
	 */
	public synchronized boolean finished(){
		return true;
	}
 
	/**
     * Returns the number of uncompressed bytes inflated.
	 * @param dest the array where the inflated data will be copied.
	 * @param offset the offset of the start of the data in dest.
	 * @param length the number of bytes to inflate.
	 * @exception DataFormatException If the input is invalid or insufficient.
	 */
	public synchronized int inflate(byte[] dest, int offset, int length)
    	throws DataFormatException{
		// Being synchronized, this cannot interleave with setInput, reset or end on the same
		// Inflater.
		return 0;
	}
 
	/**
     * Convenience method. Returns the number of uncompressed bytes inflated.
	 * @param dest the array where the inflated data will be copied. 
	 * @exception DataFormatException If the input is invalid or insufficient.
	 */
	public int inflate(byte[] dest) throws DataFormatException{
		// Unlike the three-argument inflate, this overload is not declared synchronized.
		return 0;
	}

	/**
     * Returns the adler-32 value of the uncompressed data.
	 */
	public synchronized int getAdler(){
		// Adler-32 is a 32-bit value returned as an int, so values with the top bit set read as
		// negative. Mask with 0xFFFFFFFFL to get the unsigned value, as Checksum.getValue returns
		// a long.
		return 0;
	}
 
	/**
     * Returns the number of bytes consumed.
     */
	public synchronized int getTotalIn(){
		// As an int this can count at most 2147483647 bytes.
		return 0;
	}
 
	/**
     * Returns the number of inflated (uncompressed) bytes.
	 */
	public synchronized int getTotalOut(){
		// As an int this can count at most 2147483647 bytes of output.
		return 0;
	}
 
	/**
     * Resets the inflater to the initial value. The uncompressed data 
     * is lost.
	 */
	public synchronized void reset(){
	}
 
	/**
	 * Frees all objects allocated by the decompressor.
	 */
    public synchronized void end(){
	}
 
}
