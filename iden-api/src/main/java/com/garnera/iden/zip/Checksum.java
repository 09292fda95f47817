package com.garnera.iden.zip;

/**
 * The checksum interface provides a common
 * method for updating and getting the value of the Adler32 and CRC32 class.
 *
 * @see CRC32
 * @see Adler32
 * @see CheckedOutputStream
 * @see CheckedInputStream
 */
public interface Checksum 
{

	/**
	 * Updates the current checksum with the specified array of bytes.
	 * @param byts the array used to update the checksum value.
	 * @param index the offset into the byts for the starting point.
	 * @param length the number of code units to use in computing the checksum value
	 */
	public abstract void update(byte[] byts, int index, int length);

	/**
	 * Returns the current checksum value.
	 */
	public abstract long getValue();

	/**
	 * Resets the current checksum value to that of zero length stream.
	 */
	public abstract void reset();
}
