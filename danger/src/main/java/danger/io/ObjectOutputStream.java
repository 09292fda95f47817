/*
 * Encodes the ObjectStream format that ObjectInputStream reads: big-endian primitives, sizes as
 * 7-bit groups, length-prefixed strings and binary, and framed Storable objects. writeObject has
 * the object write its body into an in-memory bundle behind placeholder header bytes. It then
 * patches the header with version, body length, optional sequence number and class ID, and copies
 * the whole bundle to the underlying stream. writeInt, writeLong and writeSize share one
 * eight-byte scratch array.
 */
package danger.io;

import danger.util.DEBUG;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  Used to flatten (serialize) data into the ObjectStream specification.
 * 
 */
public class ObjectOutputStream {

    OutputStream	mStream;


    /**
     * Eight bytes so writeLong fits; writeInt and writeSize overwrite the same array on every
     * call.
     */
    byte[] mSizeWriteBuffer;


    /** 
     * Flush any data stored in the stream.
     */
    public void flush() throws IOException {
	mStream.flush();
    }


    /**
     * Writes the contents of the buffer and closes the stream.
     */
    public void close() throws IOException {
	mStream.flush();
	mStream.close();
    }


    /**
     * Writes a byte array to the stream.
     *
     * @param bytes	the array to write.
     * @throws IOException  if an I/O error occurs.
     */
    public void writeBytes(byte[] bytes) throws IOException {
	mStream.write(bytes);
    }


    /**
     * Similar to <code>writeBytes(byte[])</code>.
     *
     * @param bytes	the array.
     * @param offset	the offset within <code>bytes</code>.
     * @param len	the number of bytes to write from <code>bytes</code>.
     */ 
    public void writeBytes(byte[] bytes, int offset, int len)
	throws IOException {
	mStream.write(bytes, offset, len);
    }


    /**
     * Writes one byte of data to the stream.
     *
     * @param data	the byte to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    public void writeByte(byte data) throws IOException {
	// OutputStream.write(int) keeps only the low eight bits, so a negative byte goes out
	// unchanged.
	mStream.write(data);
    }


    /**
     * Writes one Unicode character, in <b>network byte order</b> (most
     * significant byte first), to the stream.
     *
     * @param ch	the Unicode character to write.
     * @throws IOException if an I/O error occurs.
     */
    public void writeChar(char ch) throws IOException {
	// The shift moves bits 8 to 15 down and the cast keeps them, so the high byte is sent first.
	writeByte((byte) (ch >> 8));
	writeByte((byte) ch);
    }


    /**
     * Writes two bytes of data to the stream, in <b>network byte order</b>
     * (most significant byte first).
     *
     * @param s		the two-byte signed integer to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    public void writeShort(short s) throws IOException {
	writeByte((byte) (s >> 8));
	writeByte((byte) s);
    }


    /**
     * Writes four bytes of data to the stream, in <b>network byte order</b>
     * (most significant byte first).
     *
     * @param i		the four-byte signed integer to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    public void writeInt(int i) throws IOException {
          byte m[] = mSizeWriteBuffer;
	  m[0] = (byte) (i >> 24);
	  m[1] = (byte) (i >> 16);
	  m[2] = (byte) (i >> 8);
	  m[3] = (byte)  i;
	  mStream.write(m, 0, 4);
    }


    /**
     * Writes eight bytes of data to the stream, in <b>network byte order</b>
     * (most significant byte first).
     *
     * @param i		the eight-byte signed long to write to the stream.
     * @throws IOException if an I/O error occurs.
     */

    public void writeLong(long i) throws IOException {
	  byte m[] = mSizeWriteBuffer;
	  m[0] = (byte) (i >> 56);
	  m[1] = (byte) (i >> 48);
	  m[2] = (byte) (i >> 40);
     	  m[3] = (byte) (i >> 32);
     	  m[4] = (byte) (i >> 24);
     	  m[5] = (byte) (i >> 16);
     	  m[6] = (byte) (i >> 8);
     	  m[7] = (byte) i; 
	  mStream.write(m,0,8); 
    }



    /**
     * Values below 128 go out as a single octet with the high bit clear, which readLengthHeader
     * reads as a complete length; larger values go through the loop below.
     */
    void writeSize(int i) throws IOException {

	// we write length N as 7-bit groups, most significant group first,
	// with the high bit set on every byte except the last one

	if (i < 128) {
	    writeByte((byte) i);
	    return;
	}

	byte[] to_write = mSizeWriteBuffer;
	int written = 0;

	// split into 7-bit groups, least significant group first
	do {
    	    // Groups are stored least significant first, and every group except the lowest gets
    	    // the high bit, because the lowest is sent last and must end the sequence; 300 yields
    	    // to_write[0] = 44 and to_write[1] = 0x82.
    	    to_write[written] = (byte)(i & 0x7f);
	    if (written > 0) {
		to_write[written] |= (byte)0x80;
	    }
	    written++;
	    i = i >> 7;

	} while (i > 0);

	// Fall-through emits the stored groups from the highest index down, so 300 goes out as 0x82
	// then 0x2C.
	switch (written) {
	case 4:
    	    writeByte(to_write[3]);
	case 3:
    	    writeByte(to_write[2]);
	case 2:
    	    writeByte(to_write[1]);
	case 1:
    	    writeByte(to_write[0]);
	}
    }


    /**
     *  Writes a string value to the stream.
     */
    public void writeString(byte b[], int offset, int len) throws IOException {
	writeSize(len);
	writeBytes(b, offset, len);
    }


    /**
     *  Writes a string value to the stream.  The string is encoded with
     *  the platform default encoding, then the length of the string and
     *  the contents are sent to the stream.
     */
    public void writeString(String inStr) throws IOException {
	// handle null by writing an empty string
	if (inStr == null) {
	    inStr = "";
	}
	// getBytes uses the platform default charset, so len is a byte count, not a character count.
	byte[] b = inStr.getBytes();
	writeString(b, 0, b.length);
    }


    /**
     * Writes a binary buffer to the stream.
     *
     * @param data	the byte array to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    public void writeBinary(byte[] data) throws IOException {
	// A null array writes a zero size and no bytes, which readBinary returns as an empty array.
	int len = (data == null) ? 0 : data.length;
	writeSize(len);
	for (int i = 0; i < len; ++i)
	    writeByte(data[i]);
    }


    /**
     * Writes a binary buffer to the stream.
     *
     * @param data	the byte array to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    public void writeBinary(byte[] data, int offset, int len)
	throws IOException {
	writeSize(len);
	writeBytes(data, offset, len);
    }


    /**
     *  Writes a Storable to the stream with a sequence number appended.
     */
    public void writeSequencedObject(Storable s, int sequenceNumber)
	throws IOException {
	writeObject(s, true, sequenceNumber);
    }


    /**
     * Writes an object to the stream. The object must be an instance of
     * <code>Storable</code>. The object is written with its header
     * (version, flattened body length and class id) followed by its body.
     */
    public void writeObject(Storable s)
	throws IOException {
	writeObject(s, false, 0);
    }


    private final void writeObject(Storable s, boolean addSequenceNumber, int sequenceNumber)
	throws IOException {
	
	// Six zero bytes form a header with version 0, body length 0, no sequence flag and class ID 0.
	if (s == null) {

	    DEBUG.p("ObjectOutputStream.writeObject was passed a null object");

	    // we write 6 bytes of data to represent a null object
	    // four bytes: flatBodyLength, we write null bytes
	    // two bytes: class id
	    for (int count = 0; count < 6; ++count)
		writeByte((byte) 0);

	    return;
	}

	// get the class id for the storable
	int classID = s.getClassID();
	// Class ID 0 writes nothing at all, unlike a null object, which still emits a header.
	if (classID == 0) {
	    return;
	}    
	
	// write the object body first, then fill in the header
	// with its flattened length

	// initialize our output stream
   	SpecialByteArrayOutputStream bundle = new SpecialByteArrayOutputStream();;
		      // place a stub in for the six or eight byte header
	for (int i = 0; i < (addSequenceNumber ? 8 : 6); ++i)
	    bundle.write(0);

	// write the object contents to the bundle
	s.writeToStream(new ObjectOutputStream(bundle));

	// The body is written first so its length is known; bundle.size() also counts the placeholder
	// header, which is subtracted next.
	int flattenedBodySize = bundle.size();

	flattenedBodySize -= (addSequenceNumber ? 8 : 6);

	// byte 0: 4 bit version, 4 bit body size
	int index = 0;

	// The 27-bit length splits as bits 23-26 into byte0's low nibble, bits 15-22 into byte1, bits
	// 7-14 into byte2 and bits 0-6 into the top of byte3; for 300 that gives 0, 0, 2 and 0x58.
	int byte0 =
	  (flattenedBodySize >> 23) & 0xf;
	// The class version takes the top nibble, matching readObject's (byte0 >>> 4) & 0xf.
	bundle.writeAt(index++, ((s.getClassVersion() << 4) | byte0));
	
	// byte 1 & 2: body size
	bundle.writeAt(index++, (flattenedBodySize >>> 15) & 0xff);
	bundle.writeAt(index++, (flattenedBodySize >>> 7) & 0xff);

	// byte 3: 7 bits body size 1 bit sequence tag
	bundle.writeAt(
	  index++,
	  ((flattenedBodySize << 1) & 0xfe) | (addSequenceNumber ? 0x1 : 0x0));

	// optionally, sequence number
	if (addSequenceNumber) {
	    // Written high byte first into the two slots after the length, where readObject looks when
	    // flag bit 0 is set.
	    bundle.writeAt(index++, (sequenceNumber >>> 8));
	    bundle.writeAt(index++, (sequenceNumber & 0xff));
	}


	// bytes 4 & 5 (or 6 & 7): full class id
	bundle.writeAt(index++, (classID >>> 8));
	bundle.writeAt(index++, (classID & 0xff));

	// write the bundle to the real output stream
	bundle.writeTo(mStream);

    }


    /**
     * Creates an ObjectOutputStream to write to the specified OutputStream.
     *
     * @param s the OutputStream.
     */
    public ObjectOutputStream(OutputStream s) {
	mStream = s;
	mSizeWriteBuffer = new byte[8];
    }

}
