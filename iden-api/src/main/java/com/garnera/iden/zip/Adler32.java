package com.garnera.iden.zip;

/**
 * A class that can be used to compute the Adler-32
 * checksum of a data stream. An Adler-32 checksum is almost as reliable
 * as a CRC32 but can be computed much faster. 
 *
 * To compute the Adler-32 checksum of a byte array, 
 * simply create an Adler-32 object, and call the <b>update</b> method. 
 * When all bytes in the array have been passed, call the <b>getValue</b>
 * method to get the Adler-32 checksum of the data.
 * 
 * @packagedoc
 * @see Deflater
 * @see Inflater
 * @see CRC32
 *
 */
public class Adler32 implements Checksum 
{
 
	/**
	 * Creates a new Adler32 object.
	 */
	public Adler32()
	{
	}
	
	/**
	 * Updates the checksum with the input of the byte array. 
	 * @param byts the data that will be used to compute the checksum.
	 * @param index the offset into the array where the input begins. 
	 * @param length the number of bytes of input to be passed to the checksum function
	 */
	public void update(byte[] byts, int index, int length)	{
		//Not implemented
	}
	
 
	/**
	 * Resets the Adler-32 checksum to its initial value.
	 */
    public void reset(){
		//Not implemented
	}


	/**
	 * Returns the current Adler-32 checksum.
	 */
    public long getValue(){
		//Not implemented
		return 0;
	}
    
}
