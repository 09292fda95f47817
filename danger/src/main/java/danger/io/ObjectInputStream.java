/*
 * Decodes the ObjectStream wire format: big-endian primitives, length headers in 7-bit groups,
 * length-prefixed binary and strings, and framed objects. readObject parses a four-byte header
 * (version, 27-bit body length, sequence flag), an optional two-byte sequence number and a
 * two-byte class ID. It then either pumps the body into a ProgressiveInputStream for dispatch, or
 * has NetworkObject build a Storable and hands it a fresh child ObjectInputStream to read its
 * body. In sanity-check mode the child reads through a ChunkInputStream tied to the declared body
 * length. State kept across calls records the last sequence number, details of the last object
 * built, and a reentrancy counter.
 */
package danger.io;

import danger.system.Config;
import danger.util.DEBUG;
import danger.util.NETDEBUG;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 *  Used to interpret and deserialize data that adheres to the ObjectStream
 *	specification.
 */
public class ObjectInputStream {


    static final boolean DEBUG_STREAM_PROGRESS = true;


    // stream data to read objects from
    protected InputStream		mStream;

    // reflect sequence state
    short		mLastSequenceReceived;
    /**
     * mLastSequenceReceived means something only once mGotSequenceNumberFromService is true. Both
     * are set after a sequenced object completes or fails with a size mismatch, and
     * getLastSequenceReceived refuses to answer before that.
     */
    boolean		mGotSequenceNumberFromService;

    // records details from the last object received
    int			mFlatBodyLength;
    /**
     * Starts at -1 from initFields, which dumpLastObjectInfo treats as no object built yet. These
     * three fields change only when makeObject returns non-null.
     */
    int			mLastValidClassID;
    int			mLastValidVersion;

    // Help us keep track when the user reenters when we're
    // in the middle of parsing data for an object
    int			mParsingObjectCount;

    /**
     * Set by setSanityCheckStream; when false, object bodies are read straight from mStream with
     * no bound on how many bytes they consume. Child streams made for object bodies start with
     * this false, so objects nested inside a body get no ChunkInputStream of their own.
     */
    boolean		mUseChunkedInput;
    /**
     * Gates the NETDEBUG header dump in readObject and is passed on to each ChunkInputStream.
     */
    boolean		mPacketTracing;



    /**
    * Reusable buffer for the lazily grown array used by readString
    **/
    protected byte[] mArrayBuffer;
    /**
     * getArrayBuffer reuses the array reached through this reference whenever it is long enough.
     * The buffer it returns may therefore be longer than requested, and the next readString
     * overwrites it.
     */
    protected WeakReference mLastArrayRef;

    /**
     * Returns the length of the flat body of the last object read. The
     * method <code>readObject</code> sets this value while processing.
     * Note that <code>flatBodyLength</code> does not include the flat
     * body length header bits.
     *
     * @see danger.io.ObjectOutputStream
     */
    public int flatBodyLength() {
	// Child streams created in doReadObject are given the body length of the object they read, so
	// inside readFromStream this is that object's length. On the outer stream it reflects the last
	// object makeObject produced.
	return mFlatBodyLength;
    }


    /**
     * Reads bytes from the input stream. The method blocks until all
     * the data are available or an exception occurs, just like the
     * <code>readFully</code> method of <code>java.io.DataInputStream</code>.
     *
     * @param bytes	the array to fill up.
     * @throws IOException  if an I/O error occurs or the stream ends
     *			    before <code>bytes</code> is filled.
     */
    public void readBytes(byte[] bytes) throws IOException {
	// InputStream.read may return fewer bytes than asked, so this loops until the array is full;
	// an empty array returns at once without reading.
	for (int nread = 0; nread < bytes.length; ) {
	    int n = mStream.read(bytes, nread, bytes.length - nread);
	    if (n < 0)
		throw new IOException("End of Stream");
	    else
		nread += n;
	}
    }


    /**
     * Similar to <code>readBytes(byte[])</code>.
     *
     * @param bytes	the array.
     * @param offset	the offset within <code>bytes</code>.
     * @param len	the number of bytes to fill up.
     */ 
    public void readBytes(byte[] bytes, int offset, int len)
	throws IOException {
	// Same loop, but each read lands at offset + nread; a len of zero reads nothing.
	for (int nread = 0; nread < len; ) {
	    int n = mStream.read(bytes, nread + offset, len - nread);
	    if (n < 0)
		throw new IOException("End of Stream");
	    else
		nread += n;
	}
    }


    /**
     * Reads one byte of data from the stream.
     *
     * @return the read byte.
     * @throws IOException if an I/O error occurs.
     */
    public byte readByte() throws IOException {
	// Narrowing keeps the low eight bits, so an octet of 200 comes back as -56.
	return (byte) readOctet();
    }


    /**
     * Reads two bytes of data from the stream, and assemble them as
     * a Unicode character in <b>network byte order</b> (most significant
     * byte first).
     *
     * @return  the character.
     * @throws IOException if an I/O error occurs or the stream ends
     *			   before both bytes are read.
     */
    public char readChar() throws IOException {
	// readOctet returns 0 to 255, so the shift never sign-extends; octets 0x12 then 0x34 give the
	// character 0x1234.
	int ch = readOctet() << 8;
	ch |= readOctet();
	return (char) ch;
    }


    /**
     * Reads two bytes of data from the stream, and assemble them as
     * a two-byte signed integer in <b>network byte order</b> (most significant
     * byte first).
     *
     * @return  the value of the two bytes.
     * @throws IOException if an I/O error occurs or the stream ends
     *			   before both bytes are read.
     */
    public short readShort() throws IOException {
	int s = 0;
	s = readOctet() << 8;
	s |= readOctet();
	// The cast restores the sign: octets 0xFF, 0xFE give 0xFFFE, returned as -2.
	return (short) s;
    }


    /**
     * Reads four bytes of data from the stream, and assemble them as
     * a four-byte signed integer in <b>network byte order</b> (most significant
     * byte first).
     *
     * @return  the value of the four bytes.
     * @throws IOException if an I/O error occurs, before four bytes are
     *			   read.
     */
    public int readInt() throws IOException {
	int i = 0;
	// A first octet of 0x80 or more lands in bit 31, so the result is negative exactly when that
	// octet's high bit is set.
	i = readOctet() << 24;
	i |= readOctet() << 16;
	i |= readOctet() << 8;
	i |= readOctet();
	return i;
    }


    /**
     * Reads eight bytes of data from the stream, and assemble them as
     * a eight-byte signed long in <b>network byte order</b> (most significant
     * byte first).
     *
     * @return  the value of the eight bytes.
     * @throws IOException if an I/O error occurs, before eight bytes are
     *			   read.
     */
    public long readLong() throws IOException {
	long i = 0;
	// Each octet is widened to long before shifting; an int shift by 56 would be taken modulo 32
	// and put the byte in the wrong place.
	i = (long) readOctet() << 56;
	i |= (long) readOctet() << 48;
	i |= (long) readOctet() << 40;
	i |= (long) readOctet() << 32;
	i |= (long) readOctet() << 24;
	i |= (long) readOctet() << 16;
	i |= (long) readOctet() << 8;
	i |= (long) readOctet();
	return i;
    }


    /**
     *  Reads a length header from the stream. Reads lengths that fit
     *  within the confines of a non-negative Java int.
     *
     *  @return  the value that has been read.
     *  @throws IOException if an I/O error occurs or the length does not
     *			    fit within a non-negative Java int.
     */
    public int readLengthHeader() throws IOException {
	int length = 0;

	// Each octet carries seven value bits, most significant group first, and a set high bit means
	// another octet follows; 0x82 then 0x2C decode to 2 * 128 + 44 = 300.
	for (;;) {
	    // The range check runs before the shift: if any of bits 24 to 30 are set, shifting by
	    // seven more would overflow a non-negative int, so that input is rejected.
	    int n = readOctet();

	    // the next 7 bits must still fit within a non-negative int
	    if ((length >>> 24) != 0)
		throw new IOException("Length header out of range");

	    // first 7 bits of the length header are relevant
	    length = (length << 7) | (n & 0x7f);

	    // keep reading bytes until we get a byte with the high bit not set
	    if ((n & 0x80) == 0)
		break;
	}
	return length;
    }


    /**
     * Reads a byte array from the stream, using the specs of ObjectStreams.
     */
    public byte[] readBinary() throws IOException {
	// A zero length returns a new empty array without touching the stream.
	int len = readLengthHeader();
	if (len == 0)
	    return new byte[0];
	byte[] b = new byte[len];
	readBytes(b, 0, len);
	return b;
	    
    }


    /**
     * Reads a length-prefixed String from the stream, decoded with the
     * platform default encoding.
     */
    public String readString() throws IOException {
	// Decodes with the platform default charset, the same one ObjectOutputStream.writeString
	// encodes with, so non-ASCII text round-trips only when both ends share that default.
	int len = readLengthHeader();
	if (len == 0) {
	    return "";
	}
	else {
	    // The shared buffer may be longer than len, so only its first len bytes are filled and
	    // decoded.
	    byte[] b = getArrayBuffer(len);
	    readBytes(b, 0, len);   
	    return new String(b, 0, len);
	}
    }


    /**
     * Retrieves the last sequence number processed.
     */
    public short getLastSequenceReceived()
	throws DropBoxException {
	// Thrown until some sequenced object has been read; the exception carries an empty message.
	if (! mGotSequenceNumberFromService)
	    throw new DropBoxException("");
	return mLastSequenceReceived;
    }


    /**
     * Returns true if we are currently in the middle of parsing a
     * proxy object.
     */
    public boolean currentlyParsingObject() {
	boolean result = false;
	// Above zero between readObject's increment and decrement, so code running inside an object's
	// readFromStream sees true.
	if (mParsingObjectCount > 0)
	    result = true;
	return result;
    }


    /**
     * Returns the name of the dispatchable, from their class IDs.
     */
    protected String getObjectName(int classID) {
	return NetworkObject.getName(classID);
    }


    /**
     * Reconstructs an object of a given class ID. Subclasses may
     * override this to rebuild the objects of a particular hierarchy.
     */
    protected Storable makeObject(int classID) {
	// doReadObject handles a null result by returning null, after skipping the body when sanity
	// checking is on.
	return NetworkObject.makeObject(classID);	
    }


    /**
     * Returns the initial object flags we should use for a given
     * network class ID.
     */
    protected int getObjectFlags(int classID) {
	return NetworkObject.getFlags(classID);
    }


    /**
     * Dispatch a stream to it's destination.
     */
    protected void dispatchStream(ProgressiveInputStream in) {
	NetworkObject.dispatch(in);
    }


    /**
     * Handles reading a progressive object.
     */
    protected void readProgressiveStream(
	int classID,
	int objectVersion,
	int objectFlags,
	int flatBodyLength
    ) throws IOException {
	// Streamable objects are dispatched before any body byte is read, so the receiver can consume
	// data as the write offset advances; others are dispatched only after the whole body arrives.
	// On an I/O failure the stream is marked truncated before the exception propagates, so an
	// already-dispatched receiver can see the cut.
	DEBUG.p(new StringBuffer("OIS.ReadProgressive: flatBodyLength=").append(flatBodyLength).toString());
	// The object is a huge blob of byte data which is rewritten in chunks
	ProgressiveInputStream pIn = new ProgressiveInputStream(flatBodyLength);
	// check for special progressive input stream handling
	boolean streamable = NetworkObject.getIsStreamable(objectFlags);
	int size = 0;
	int total = pIn.getSize();
	pIn.setDataType(classID);
	pIn.setDataVersion(objectVersion);
	// If the stream is streamable, notify immediately
	if (streamable)
	    dispatchStream(pIn);
	try {
	    // Eat of this blob in chunks and pump it into the byte buffer
	    for (;;) {
		int amountWritten = pIn.getWriteOffset();
		int offset = amountWritten;
		// In the simulator each pass sleeps 100 ms and reads at most 512 bytes, so a 1200-byte
		// body arrives as 512, 512 and 176. On a device each read asks for all remaining bytes.
		if (Config.SIMULATOR()) {
		     try {
			Thread.sleep(100);
		    } catch (InterruptedException ex) {}
		   // limit i/o to 512 bytes at a time so we can test streams
		    // from the simulator.  
		    size = total - amountWritten;
		   if (size>512)
		       size = 512;
		} else {
		    size = total - amountWritten;
		}
		// Reads directly into the ProgressiveInputStream's array at the current write offset; a
		// zero-length body asks for zero bytes, gets 0, and leaves the loop on the first pass.
		size = mStream.read(pIn.getBytes(), offset, size);
		if (size < 0)
		    throw new IOException("End of Stream");
		else
		    amountWritten += size;
		// Publishing the offset after every read is what lets a streamable receiver see data as it
		// arrives.
		pIn.setWriteOffset(amountWritten);
		if (amountWritten >= total) break;
	    }
	    // ok, notify objects now that we've read the whole beast
	    if (! streamable)
		dispatchStream(pIn);
	} catch (IOException ex) {
	    NETDEBUG.p(new StringBuffer("+---+ ReadProgressiveStream: caught ").append(ex).toString(), 1);
	    NETDEBUG.p("      set ProgressiveInputStream truncated");
	    pIn.setIsTruncated(true);
	    throw ex;
	}
    }


    /**
     * Handles reading the objects using the sanity checking.
     */
    protected Storable doReadObject(
	int classID,
	int objectVersion,
	int flatBodyLength,
	int flags,
	short lastSeqRec
    ) throws IOException {
	
	// The ChunkInputStream is built even when makeObject returns null, so in sanity-check mode an
	// unknown body can still be skipped through check().
	Storable object = makeObject(classID);

	// create a sanity checking chunked input stream if we want one
	ChunkInputStream chunk;
	if (mUseChunkedInput) {
	    chunk = new ChunkInputStream(mStream, flatBodyLength, classID);
	    chunk.enablePacketTracing(mPacketTracing);
	} else {
	    chunk = null;
	}

	// The last-object fields are recorded before the body is read, so dumpLastObjectInfo describes
	// this object even if reading it fails.
	if (object != null) {
    
	    mLastValidClassID = classID;
	    mFlatBodyLength = flatBodyLength;
	    mLastValidVersion = objectVersion;

	    // we can use byte buckets to help us keep track of our read position
	    // if we want to enforce strict checking against object length
	    // messages
	    if (mUseChunkedInput) {
		try {
		    ObjectInputStream s;
		    // The Storable reads through a new stream over the chunk, with its own sequence and
		    // parsing state; check() runs only if readFromStream returns normally.
		    s = new ObjectInputStream(chunk);
		    s.mFlatBodyLength = flatBodyLength;
		    object.readFromStream(s, objectVersion);
		    chunk.check();
		} catch (SizeMismatchException sz) {
		    // change state, then throw
		    if ((flags & 0x1) != 0) {
			// Records the sequence before rethrowing, because readObject's own update is skipped
			// when an exception escapes.
			mLastSequenceReceived = lastSeqRec;
			if (! mGotSequenceNumberFromService)
			    mGotSequenceNumberFromService = true;
		    }
		    NETDEBUG.p(new StringBuffer("+---+ ReadObject SizeMismatchException: ").append(sz).toString(), 1);
		    throw sz;
		} catch (ObjectFormatException e) {
		    NETDEBUG.p(new StringBuffer("+---+ ReadObject ObjectFormatException: ").append(e.getMessage()).toString(), 1);
		    // The format error is logged and recover() is called on the chunk; the partly filled
		    // object is still returned.
		    e.printStackTrace();
		    // just eat the error, we're probably ok
		    chunk.recover();
		} catch (IOException io) {
		    NETDEBUG.p(new StringBuffer("+---+ ReadObject IOException: ").append(io).toString(), 1);
		    throw io;
		}
	    } else {
		try {
		    // Without chunking the body reads straight from mStream, so after a format error the
		    // object is returned with the stream left wherever reading stopped.
		    ObjectInputStream s = new ObjectInputStream(mStream);
		    s.mFlatBodyLength = flatBodyLength;
		    object.readFromStream(s, objectVersion);
		} catch (ObjectFormatException ofe) {
		    NETDEBUG.p(new StringBuffer("ObjectFormatException ").append(ofe.getMessage()).append(" unflattening ").append(object).toString(), 1);
		    // discard exception and keep reading
		}
	    }
	// if we enforce size checks, then we should at least try to resync the stream
	} else if (mUseChunkedInput) {
	    NETDEBUG.p("+---+ ReadObject: object was null, resyncing stream", 1);
	    // ask the chunk input stream to skip to the end of the bytes
	    chunk.check();
	}

	return object;
    }


    /**
     *  Reads an object from the stream.
     */
    public Storable readObject() throws IOException {
	
	// read the object header
	short lastSeqRec = 0;
	// Byte0 holds the version in its top nibble. The 27-bit body length is spread over byte0's low
	// nibble, byte1, byte2 and the top seven bits of the flags octet, whose bit 0 is the sequence
	// flag. For a 300-byte body byte1 is 0, byte2 is 2 and flags is 0x58, giving (2 << 7) | (0x58
	// >>> 1) = 256 + 44 = 300.
	int byte0 = readOctet();
	int byte1 = readOctet();
	int byte2 = readOctet();
	int flags = readOctet();

	// first four bits are the class version number
	int objectVersion = (byte0 >>> 4) & 0xf;
	// remaining 27 bits are the flattened body length
	int flatBodyLength =
	    ((byte0 & 0xf) << 23) | (byte1 << 15) | (byte2 << 7) | ((flags & 0xfe) >>> 1);

	// log if packet tracing
	if (mPacketTracing) {
	    NETDEBUG.p("(ois) got object header:");
	    NETDEBUG.p(
		new StringBuffer("(ois)   version ")
		    .append(objectVersion)
		    .toString()
	    );
	    NETDEBUG.p(new StringBuffer("(ois)   body length ")
		.append(flatBodyLength)
		.toString()
	    );
	}

	try {
	    // Counted so currentlyParsingObject can tell an object is in progress. An IOException
	    // resets it to zero rather than decrementing, which clears every enclosing level too.
	    ++mParsingObjectCount;

	    // if the low bit is set, we get a sequence number
	    if ((flags & 0x1) != 0) {
		// The sequence number is two big-endian octets after the header; readOctet is never
		// negative, so the OR only fills the low byte.
		lastSeqRec = (short)(readOctet() << 8);
		lastSeqRec |= (short)readOctet();
		if (mPacketTracing) {
		    // Masking shows the sequence unsigned, so 0xFFFF prints as 65535 rather than -1.
		    int tmp = (char)lastSeqRec & 0xffff;
		    NETDEBUG.p(
			new StringBuffer("(ois)   sequence ")
			    .append(tmp)
			    .toString()
		    );
		}
	    }

	    // read the class ID
	    int classID = readOctet() << 8;
	    classID |= readOctet();
	    if (mPacketTracing) {
		NETDEBUG.p(new StringBuffer("(ois)   class ID ").append(classID).append(": ").append(getObjectName(classID)).toString());
	    }

	    // keep the object on hand for us to return
	    Storable object = null;

	    // see if we're supposed to treat the object as a stream
	    int objectFlags = getObjectFlags(classID);
	    // Progressive classes leave object null, so readObject returns null for them; their data
	    // reaches receivers only through dispatchStream.
	    if (NetworkObject.getDispatchStream(objectFlags)) {
		readProgressiveStream(classID, objectVersion, objectFlags, flatBodyLength);
	    } else {
		object = doReadObject(classID, objectVersion, flatBodyLength, flags, lastSeqRec);
	    }

	    // only update on object completion
	    if ((flags & 0x1) != 0) {
		// Updated only after the body was handled without exception, so a failed object leaves the
		// recorded sequence unchanged, apart from the size-mismatch path in doReadObject.
		mLastSequenceReceived = lastSeqRec;
		if (! mGotSequenceNumberFromService)
		    mGotSequenceNumberFromService = true;
	    }

	    --mParsingObjectCount;

	    return object;

	} catch (IOException ex) {
	    mParsingObjectCount = 0;
	    throw ex;
	}


    }


    /**
     * Turns end of stream into an IOException, so every caller gets either 0 to 255 or an
     * exception.
     */
    private final int readOctet() throws IOException {
	int result = mStream.read();
	if (result < 0)
	    throw new IOException("End of stream");
	return result;
    }


    final public void enablePacketTracing(boolean inEnable) {
	mPacketTracing = inEnable;
    }


    /**
     * Turns on sanity checking on the incoming object streams.  Most
     * objects should pass by this when the stream is in this state, but
     * the stream reconciliation saves us from ourselves.
     */
    final public void setSanityCheckStream(boolean useChunkedInput) {
	// Takes effect from the next object header read; child streams built for bodies do not inherit
	// it.
	mUseChunkedInput = useChunkedInput;
    }


    public void dumpLastObjectInfo() {
	// -1 means makeObject has not yet produced an object on this stream.
	if (mLastValidClassID == -1)
	    return;

	NETDEBUG.p("+-----  Last Valid Object  -----+");
	NETDEBUG.p(new StringBuffer("Type:    '").append(getObjectName(mLastValidClassID)).append('\'').toString());
	NETDEBUG.p(new StringBuffer("Length:  ").append(mFlatBodyLength).toString());
	NETDEBUG.p(new StringBuffer("Version: ").append(mLastValidVersion).toString());
	NETDEBUG.p("");
    }



    private final void updateArrayRef(int inLength)
    { 
    // The new array is held both in mArrayBuffer and behind the weak reference.
    mArrayBuffer = new byte[inLength]; 
    mLastArrayRef = new WeakReference(mArrayBuffer);
    }

    private final byte[] getArrayBuffer(int inLength)
    {
    // A cleared reference or a too-short array causes an allocation of exactly inLength bytes;
    // reading 10 bytes then 4 reuses the 10-byte array, while 4 then 10 allocates anew.
    byte[] b = (byte[])mLastArrayRef.get();

    if( b == null || b.length < inLength)
    {
        updateArrayRef(inLength);
        b = (byte[])mLastArrayRef.get();
    }

    return b;
    }


    private final void initFields() {
	mLastValidClassID = -1;
	// An empty reference makes getArrayBuffer's first get() return null, which forces the first
	// allocation.
	mLastArrayRef = new WeakReference(null);
    }
    
    /**
     * Creates an object input stream from a given input stream. Reading
     * raw bytes and strings from the stream is possible by using the
     * <code>readBytes</code> and <code>readString</code>
     * methods of ObjectInputStream.
     *
     * @param	s   The input stream.
     */
    public ObjectInputStream(InputStream s) {
    	initFields();
	mStream = s;
    }

}
