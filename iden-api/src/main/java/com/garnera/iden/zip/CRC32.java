package com.garnera.iden.zip;

/**
 * A class that can be used to compute the CRC-32 of a
 * data stream. A CRC-32 is a 32-bit checksum that can be 
 * used to help assure the reliability of data storage or
 * transmission.
 *
 * To compute the CRC-32 of a byte array, 
 * simply create a CRC-32 object, and call the <b>update</b> methood. 
 * When all bytes in the array have been passed, call the <b>getValue</b>
 * method to get the CRC-32 of the data. 
 * 
 * @packagedoc
 * @see Deflater
 * @see Inflater
 * @see Adler32
 * 
 */
public class CRC32 implements Checksum 
{
 
	/**
	 * Creates a new CRC32 object.
	 */
	public CRC32()
	{
	}
	
	/**
	 * Updates the CRC-32 checksum with the input of the byte array. 
	 * @param byts the data that will be used to compute the checksum.
	 * @param index the offset into the array where the input begins. 
	 * @param length the number of bytes of input to be passed to the checksum function
	 */
	public void update(byte[] byts, int index, int length){
		//Not implemented
	}

	/**
	 * Resets the CRC-32 checksum to its initial value.
	 */
    public void reset(){
		//Not implemented
	}


	/**
	 * Returns the current CRC-32 checksum as a long.
	 */
    public long getValue(){
		//Not implemented
		return 0;
	}
    
}
