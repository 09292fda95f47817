package danger.app;

import danger.util.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** This class provides access to a resource stored in an Application.  Much
  * like a file, it may be randomly accessed in units of single bytes, short
  * ints, or ints (with offset in bytes).
  */

public class Resource
{
	/**
	 * Wraps a byte array. Every accessor indexes it directly, so an out-of-range offset throws
	 * instead of returning a default.
	 */
	private int mType, mID;
	private byte[] mData;

	/** Returns the type of this resource. */
	public int getType()
	{
		return mType;
	}
	
	/** Returns the ID of this resource. */
	public int getID()
	{
		return mID;
	}
	
	/** Returns the size of this resource. */
	public int getSize()
	{
		return mData.length;
	}
	
	/** Returns the byte value at the specified offset. */
	public int getByte( int offset )
	{
		// The mask gives 0..255 rather than a sign-extended value, so byte 0xFF reads as 255, not
		// -1.
		return(mData[offset] & 0xff);
	}

	/** Returns the short value at the specified offset. */
	public int getShort( int offset )
	{
		return(ByteArray.readShort( mData, offset ));
	}

	/** Returns the int value at the specified offset. */
	public int getInt( int offset )
	{
		return(ByteArray.readInt( mData, offset ));
	}

	/** Copies the specified number of bytes into the given buffer starting
	  * from the specified offset.
		*
		* @param	buffer	The destination buffer.
		* @param	offset	The source offset in this resource.
		* @param	count		The number of bytes to copy.
		*/

	public void getBytes( byte[] buffer, int offset, int count )
	{
		// Bytes always land at buffer[0]. Throws if offset+count runs past this resource or count
		// exceeds the buffer length.
		System.arraycopy( mData, offset, buffer, 0, count );
	}

	/** Get an InputStream that lets you read the content of this resource. */
	public InputStream getInputStream()
	{
		return( new ByteArrayInputStream( mData ) );
	}
	
	/** Create a Resource.
		*
		* @param		data		The data.
	  */
	Resource( byte[] data, int type, int id )
	{
		mType = type;
		mID = id;
		// The array is stored by reference, not copied. Any change to it shows through every
		// accessor and stream.
		mData = data;
	}
}
