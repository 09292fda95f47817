/*
 * Fixed-size byte buffer with separate positions: writes append at mWriteOffset, reads consume
 * from mReadOffset, and compactBuffer moves unread bytes to the front to free room. Only readFully
 * checks the read position against the write position, so callers should consult dataSize() before
 * read, readShort or readInt. Methods lock on the buffer itself, but the offsets are public fields
 * that bypass that lock.
 */
package danger.io;

import java.io.IOException;

/** A lightweight class used to cheaply pass around data.
 * The number of bytes to read or write is passed along with
 * this object.
 */
public class SimpleIOBuffer 
{
    /** The default size used when constructing a SimpleIOBuffer().
     */
    static final int DEFAULT_BUFFER_SIZE = 1000;
    
    public byte[] mBuffer;     // The main, "raw" buffer.
    public int mReadOffset;    // The offset from which to start reading.
    public int mWriteOffset;   // The position the next byte is written at.
    
    /**
     * Set once by the constructor; size() reports this, not how much data is stored.
     */
    int mBufferSize;
    
    //		Read/Write Methods
    /** Read and Increment a single byte from the buffer.
     */
    public final int read()
    {
	synchronized (this) {
	    return (mBuffer[mReadOffset++] & 0xff);
	}
    }
    
    /** Read and Increment a single byte from the buffer.
     */
    public final byte readByte()
    {
	return (byte)read();
    }
    
    /**
     * Big-endian: bytes 0x01 0x2C give 300. Each byte takes the lock separately, so the pair is
     * not atomic against another reader.
     */
    public final short readShort ()
    {
	int i = read();
	i<<=8;
	i+= read();
	return (short)i;
    }
    
    public final int readInt ()
    {
	int i = read();
	i<<=8;
	i+= read();
	i<<=8;
	i+= read();
	i<<=8;
	i+= read();
	
	return i;
    }
    
    
    /**
     * Copies at most len bytes and stops early when written data runs out; the returned count may
     * be 0.
     */
    public final int readFully (byte[] dest, int len)
    {
		synchronized (this) {
			int index;
			int count = 0;
		
			for (index = 0; index < len && mReadOffset < mWriteOffset; index++)
			{
				dest[index] = (byte)read();
				count++;
			}
			
			return (count);
		}
    }

    /** Write and Increment a byte to the current buffer.
     * The buffer must be large enough to accomodate writing a new byte.
     */
    public final void write(byte data)
	throws IOException
    {
	synchronized (this) {
	    // No capacity check: the array must have room, or ArrayIndexOutOfBoundsException is
	    // thrown.
	    mBuffer[mWriteOffset++] = data;
	}
    }
    
    /** Write bytes to the current buffer.
     * The buffer must be large enough to accomodate writing the new array.
     */
    public final void write(byte[] data) throws IOException
    {
	synchronized (this) {
	    System.arraycopy(data, 0, mBuffer, mWriteOffset, data.length);
	    mWriteOffset += data.length;
	}
    }
    
    /** Resets the read and write offsets, which effectively destroys the data.
     */
    public synchronized void reset()
    {
	synchronized (this) {
	    mWriteOffset = 0;
	    mReadOffset = 0;
	}
    }
    
    /** Returns the amount of data remaining in the buffer.
     */
    public synchronized int dataSize()
    {
	synchronized (this) {
	    return mWriteOffset - mReadOffset;
	}
    }
    
    /** Returns the overall size of the buffer.
     */
    public synchronized int size()
    {
	return mBufferSize;
    }
    
    public byte[] getData() 
    {
		return mBuffer;
    }

    public int getReadOffset() {
	synchronized (this) {
	    return mReadOffset;
	}
    }
    
    public int getWriteOffset() {
	synchronized (this) {
	    return mWriteOffset;
	}
    }
    
    public void setWriteOffset(int offset) {
	synchronized (this) {
	    mWriteOffset = offset;
	}
    }
    
    /**
     * An empty buffer just resets both offsets. Otherwise data moves only once at least 100 bytes
     * are consumed: read 150 and write 400 shift 250 bytes, leaving read 0 and write 250.
     */
    public void compactBuffer()
    {
	synchronized (this) {
	    if (mWriteOffset == mReadOffset) {
		reset();
		return;
	    }
	    else if (mReadOffset < 100) return;
	    
	    System.arraycopy(mBuffer, mReadOffset, mBuffer, 0, mWriteOffset - mReadOffset);
	    mWriteOffset -= mReadOffset;
            mReadOffset = 0;
	}
    }

    /** Construct an IO Buffer of the default size. */
    public SimpleIOBuffer()
    {
		this(DEFAULT_BUFFER_SIZE);
    }
    
    /** Construct an IO Buffer with a custom size. */
    public SimpleIOBuffer(int bufferSize)
    {
		mBufferSize = bufferSize;
		mBuffer = new byte[bufferSize];
    }
}
