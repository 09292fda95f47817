package com.sun.kvem.cldc.i18n.j2me;

import com.sun.cldc.i18n.StreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Reader that decodes bytes into chars through native code for the one encoding given to the
 * constructor. Each instance takes an id from a static counter and passes it to every native
 * conversion.
 */
public class GenericReader extends StreamReader {
    
    private String enc;
    private int    maxBytesPerChar;
    private int    id;

    private static int     counter=0;

    public GenericReader( String enc ) throws UnsupportedEncodingException {
        this.enc = enc;
	// Throws UnsupportedEncodingException for an unknown encoding before any id is taken. The
	// result bounds how many bytes one read() will consume.
	maxBytesPerChar = checkEncoding(enc);
	id = counter++;
	registerCleanup();
    }

    public Reader open(InputStream in, String enc) 
	throws UnsupportedEncodingException {
	// Only one enc allowed, to enforce character sequence integrity...
	if (!enc.equals(this.enc)) {
	    throw new IllegalArgumentException(enc + " not equals " + this.enc);
	}
	return super.open(in, enc);
    }
	    
    public synchronized int read() throws IOException {
	char[] c;

	byte buf[] = new byte[1];

        // At most maxBytesPerChar attempts. End of stream before the first byte returns -1; end of
        // stream after that is malformed input.
        for (int i=0; i < maxBytesPerChar; i++) { 
	    int b = super.in.read();
	    if (b == -1) {
		if (i == 0) {
		    return -1;
		} else {
		    throw new IOException("Malformed input (Stream ends in the middle of a character)");
		}
	    }

	    buf[0] = (byte)b;

	    // Convert to Unicode and return value if successful
	    try {
		c = byteToCharArray(buf, 1, enc, id);
		return c[0];
	    }
	    catch (IOException e) {
		// Otherwise, the loop repeats, we add extra bytes 
		// in an attempt to form a valid character
	    }

        }

	// Fail because can't form a character from the input stream,
	// even by adding extra bytes.
	throw new IOException("Malformed input (cannot form character from input stream)");
    }

    public synchronized int read(char cbuf[], int off, int len) 
	throws IOException {
	// Decode one character at a time so that no byte taken from the
	// stream is lost; after the first character, stop when no more
	// input is ready. At most len chars reach cbuf.
	int copied = 0;
	while (copied < len) {
	    if (copied > 0 && super.in.available() <= 0)
		break;
	    int c = read();
	    if (c == -1)
		return (copied == 0) ? -1 : copied;
	    cbuf[off+copied] = (char)c;
	    copied++;
	}
	return copied;
    }

    public int sizeOf( byte buf[], int off, int len) {
	try {
	    // The native sizeOf has no offset parameter, so a nonzero offset is first copied to a
	    // buffer starting at 0. A conversion failure is reported as -1.
	    if( off != 0 ) {
		byte tbuf[] = new byte[len];
		System.arraycopy(buf,off,tbuf,0,len); 
		return sizeOf(tbuf,len,enc);
	    } 
	    else 
		return sizeOf(buf, len, enc);
	} catch( IOException e ) { 
	    return -1; 
	}
    }

    private native char[] byteToCharArray(byte[] bs, int len, String enc, int id)
	throws IOException;

    private native int sizeOf(byte buf[], int len, String enc) 
        throws IOException;

    private native int checkEncoding(String enc)
        throws UnsupportedEncodingException;

    private native void registerCleanup();
}
