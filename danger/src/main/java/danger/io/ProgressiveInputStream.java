package danger.io;

import danger.util.DEBUG;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** A helper class for handling progressive data loads
 */
public class ProgressiveInputStream extends InputStream {
    static final boolean    _DEBUG        = true;
    
    /** Default byte array size when constructing an ProgressiveInputStream */
    static final int        DEFAULT_SIZE = 1024;

    /* Flags */
    static final int NON_BLOCKING = 0x01;
    
    /** This will be set if the data is truncated.  It is up to the applications
     * to set this (for truncated complete data) or reset this (for continuing
     * data).
     */
    static final int TRUNCATED    = 0x02;
    
    byte[]      mBytes;             // Array of bytes
    int         mReadOffset;        // read Offset into mBytes
    int         mWriteOffset;       // write offset into mBytes
    int         mFlags;             // flags, see above.
    
    int         mDataType;          // Service specific info.
    int         mVersion;           // Service specific info.
    
    // Used for the mark/reset methods of InputStream.
    int    mMarker;               // Offset for the mark byte
    int    mMarkerReadLimit;      // How much you can read before mark becomes stale.
    
    /** Lock for synchronization, used internally to synchronize between 
     * reads and writes.
     */
    Object      mLock;

    /** Lock for external synchronization.  
     */
    Object      mReadLock;
    
    private static final void _debug(String msg) {
	DEBUG.p("PIStream: " + msg);
    }

    public int getSize() { return mBytes.length; }
    public byte[] getBytes() { return mBytes; }
    
    public int getDataType() { return mDataType; }
    public void setDataType(int type) { mDataType = type; }

    public int getDataVersion() { return mVersion; }
    public void setDataVersion(int version) { mVersion = version; }

    /** What percentage of the stream has been read already. */
    public int getPercentRead() { return (mReadOffset * 100) / mBytes.length; }

    public boolean getIsBlocking() { return ((mFlags & NON_BLOCKING) == 0); }
    public void setIsBlocking(boolean blocking) {
	if (!blocking) mFlags |= NON_BLOCKING;
	else mFlags &= ~NON_BLOCKING;
    }
    
    public boolean getIsTruncated() { return ((mFlags & TRUNCATED) != 0); }
    public void setIsTruncated(boolean truncated) {
	if (truncated) mFlags |= TRUNCATED;
	else mFlags &= ~TRUNCATED;
    }
    
    // Low-level read and write methods.  Not intended to be used by client application
    
    /** Returns the current write offset into the data
     */
    public final int getWriteOffset() {
	synchronized (mLock) {
	    return mWriteOffset;
	}
    }
    public void setWriteOffset(int inOffset)
    {
	synchronized (mLock) {
	    mWriteOffset = inOffset;
	    
	    if (getIsBlocking() && mWriteOffset > mReadOffset) {
		mLock.notify();
	    }
	}
    }
    
    /** Returns the current read offset.
     */
    public final int getReadOffset() {
	synchronized (mReadLock) {
	    return mReadOffset;
	}
    }
    public void setReadOffset(int offset) {
	synchronized (mReadLock) {
	    mReadOffset = offset;
	}
    }

    public final Object getReadLock() {
	return mReadLock;
    }

    //
    //  InputStream methods
    //
    
    public int available() throws IOException {
		synchronized (mReadLock) {
			return mWriteOffset - mReadOffset;
		}
    }
    
    /**
     * Doesn't really support limiting -- you must re-connect to the same place.
     */
    public void mark(int readlimit) {
	synchronized (mReadLock) {
	    mMarker = mReadOffset;
	    mMarkerReadLimit = readlimit;
	}
    }
    
    public boolean markSupported() {
		return true;
    }

    public void reset() throws IOException {
	synchronized (mReadLock) {
	    if (mMarker == -1)
		throw new IOException();       // No mark
	    if (mMarkerReadLimit <= 0) {
		mMarker = -1;
		throw new IOException();       // Invalidated
	    }
	    setReadOffset(mMarker);
	    mMarker = -1;
	}
    }

    /** __danger__extension__
     * This is not a standard Java method -- it only works for streams in memory.
     * Jump back to the beginning of the stream and read it again.
     */
    public void resetStream() {
	setReadOffset(0);
    }
    
    //  Input Stream utility methods:  Read, Write, Append Methods
    public final void write(byte inData) throws IOException {
	synchronized (mLock) {
	    mBytes[mWriteOffset++] = inData;
	    if (getIsBlocking() && mWriteOffset > mReadOffset)
		mLock.notify();
	}
    }

    public void writeShort(short s) throws IOException {
	write((byte)(s >> 8));
	write((byte)s);
    }

    public void writeInt(int i) throws IOException {
	write((byte)(i>>24));
	write((byte)(i>>16));
	write((byte)(i>>8));
	write((byte)i);	
    }

    public void writeSize(int size) throws IOException {
	byte to_write[] = new byte[4];
	int i;

	for (i = 0; i < to_write.length; i++) {
	    to_write[i] = (byte)(size & 0x7F);
	    if (i > 0)
		to_write[i] |= 0x80;
	    size >>= 7;

	    if (size <= 0)
		break;
	}

	for (;i >= 0;) {
	    write(to_write[i--]);
	}
    }
    
    public void writeString(byte[] bytes, int offset, int length) throws IOException {
	writeSize(length);

	for (int i = offset; i < offset + length; i++) {
	    write(bytes[i]);
	}
    }

    public void writeString(String s) throws IOException {
	if (s == null)
	    s = "";

	byte[] utf8 = s.getBytes();
	writeString(utf8, 0, utf8.length);
    }

    public final void write(byte[] inData, int offset, int len) throws IOException
    {
	synchronized (mLock)
	{
	    System.arraycopy (inData, offset, mBytes, mWriteOffset, len);
	    mWriteOffset += len;
	    
	    if (getIsBlocking() && mWriteOffset > mReadOffset)
		mLock.notify();
	}		
    }
    
    public final void write(byte[] data) throws IOException {
	write(data, 0, data.length);
    }
    
    public int read() throws IOException {
	synchronized (mReadLock) {
	    synchronized (mLock) {
	    while (mReadOffset >= mWriteOffset)
	    {
		if (getIsTruncated())
		    throw new DataTruncatedException();
		
		if (mWriteOffset >= mBytes.length)
		    return -1;

		if (!getIsBlocking())
		    throw new DataNotAvailableException();
		
		try {
		    synchronized (mLock) {
			mLock.wait();
		    }
		}
		catch (Exception e) {};
	    }
	    
	    return ((int)mBytes[mReadOffset++]) & 0x00FF;
	    }
	} 
    }
    
    public final byte readByte() throws IOException 
    {
		int i = read();
		if (i < 0)
		    throw new EOFException();
		return (byte)i;
    }
    
    public final short readShort() throws IOException
    {
		int i = readByte() & 0xFF;
		i<<=8;
		i+=readByte() & 0xFF;
		return (short)i;
    }

    public final int readUnsignedShort() throws IOException
    {
		int i = readByte() & 0xFF;
		i<<=8;
		i+=readByte() & 0xFF;
		return i;
    }
    
    public final int readInt() throws IOException 
    {
		int i = readByte() & 0xFF;
		i<<=8; i+=readByte() & 0xFF;
		i<<=8; i+=readByte() & 0xFF;
		i<<=8; i+=readByte() & 0xFF;
		return i;
    }

    public final int readVarLength() throws IOException
    {
		int ch;
		int length = 0;

		do {
	    	ch = readByte ();
	    	length <<= 7;
	    	length |= ((ch & 0x7F));
		} while ((ch & 0x80) != 0);	
	
		return length;
    }

    public final String readString() throws IOException
    {
		int i, c, length;
    
		length = readVarLength();
		checkLength(length);

		if (length == 0)
	    	return "";
  
		byte[] b = new byte[length];
		
		for (c = 0; c < length; c+= i)
		{
	    	i = read (b, c, length - c);
			if (i < 0)
				throw new IOException ("End of Stream");
		}
		
		return new String (b);
    }

    public byte[] readBinary() throws IOException
    {
	int i, c, length;
	length = readVarLength();
	checkLength(length);

	if (length == 0)
	    return new byte[0];

	byte[] b = new byte[length];
	for (c = 0; c < length; c+= i)
		    {
			i = read (b, c, length - c);
			if (i < 0)
			    throw new IOException ("End of Stream");
		    }
	return b;
    }

    public final int read(byte[] b) throws IOException {
	return read(b, 0, b.length);
    }

    private void checkLength(int length) throws IOException {
	if (length < 0 || length > mBytes.length - getReadOffset())
	    throw new IOException("Invalid length");
    }
    
    public final int read(byte[] b, int off, int len) throws IOException 
    {
	synchronized (mReadLock) {
	    synchronized (mLock) {
	    int available = mWriteOffset - mReadOffset;

	    while (available == 0) {
		if (getIsTruncated())
		    throw new DataTruncatedException();
		
		if (mWriteOffset >= mBytes.length)
		    return -1;

		if (!getIsBlocking())
		    throw new DataNotAvailableException();

		try {
		    synchronized (mLock) {
			mLock.wait();
		    }
		}
		catch (Exception e) {};

		// Only copy what has been written while waiting.
		available = mWriteOffset - mReadOffset;
	    }
	    if (available < len)
		len = available;
      
	    System.arraycopy (mBytes, mReadOffset, b, off, len);
	    mReadOffset += len;                           
	    return len;
	    }
	}
    }
    
    public long skip(long n) throws IOException 
    {
	synchronized (mReadLock) {
	    int available = mWriteOffset - mReadOffset;

	    if (available == 0) {
		if (getIsTruncated())
		    throw new DataTruncatedException();
		
		if (mWriteOffset >= mBytes.length)
		    return 0;

		n = 0;
	    }
	    else if (available < n)
		n = available;
      
	    mReadOffset += n;
	    return n;
	}
    }

    /**
     * Skips n bytes, waiting for them to arrive if the stream is blocking.
     */
    public int skipBytes(int n) throws IOException
    {
	synchronized (mReadLock) {
	    if (mReadOffset + n > mBytes.length)
		throw new IOException();

	    synchronized (mLock) {
	    // The bytes to skip may not have been written yet.
 
	    if (mWriteOffset - mReadOffset < n)
		{
		    if (getIsTruncated())
			throw new DataTruncatedException();
		    
		    if (!getIsBlocking())
			throw new DataNotAvailableException();
		    
		    while (mWriteOffset - mReadOffset < n)
			{
			    if (getIsTruncated())
				throw new DataTruncatedException();

			    try
				{
				    synchronized (mLock)
					{
					    mLock.wait();
					}
				}
			    catch (Exception e){};	    
			}
		}

	    }
	    mReadOffset += n;
	}
	return n;
    }

    /**
     * Only works on buffers.
     */
    public int skipString() throws IOException
    {
	int startOffset = getReadOffset();
	int tmp;

	tmp = readByte();
	while (tmp != 0)
	    tmp = readByte();

	return getReadOffset() - startOffset - 1;
    }

    /** 
     * Resize the string to only contain the relevant data.
     */
    public boolean compact() {
	if (!getIsTruncated() ||
	    mWriteOffset >= mBytes.length)
	    return false;

	try {
	    synchronized(mBytes) {
		synchronized(mReadLock) {
		    byte[] data = new byte[mWriteOffset];
		    System.arraycopy(mBytes, 0, data, 0, mWriteOffset);
		    mBytes = data;
		}
	    }
	} catch (Exception ex) {
	    _debug("compact failed, caught " + ex);
	    return false;
	}

	return true;
    }
    
    /** Default constructor, initializes a new empty stream of default size. */
    public ProgressiveInputStream() 
    {
	this(DEFAULT_SIZE);
    }
    
    /** Create a new empty stream of the given size.  It can be loaded later
     *  using the write method.
     *  @param size the initial size of the byte array
     */
    public ProgressiveInputStream(int size) 
    {
	this(new byte[size]);
    }
    
    
    public ProgressiveInputStream(byte[] data)
    {
	mBytes = data;
	
	mLock = new Object();
	mReadLock = new Object();
	mMarker = -1;
    }
}
