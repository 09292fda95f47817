/*
 * Encodes characters into bytes for one fixed encoding through native conversion and writes them
 * to the stream attached by the inherited open. The constructor checks the encoding and registers
 * native cleanup; each write converts its characters with that encoding and this instance's id.
 */
package com.sun.kvem.cldc.i18n.j2me;

import com.sun.cldc.i18n.StreamWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class GenericWriter extends StreamWriter {
    
    private String  enc;
    private int     maxCharsPerByte;
    private int     id;

    private static int     counter=0;

    public GenericWriter( String enc ) throws UnsupportedEncodingException {
        this.enc        = enc;
	maxCharsPerByte = checkEncoding(enc);
	id = counter++;
	registerCleanup();
    }

    /**
     * Any encoding other than the constructor's is rejected with IllegalArgumentException.
     */
    public Writer open(OutputStream out, String enc) 
	throws UnsupportedEncodingException{
	// Only one enc allowed, to enforce character sequence integrity...
	if (!enc.equals(this.enc)) {
	    throw new IllegalArgumentException(enc + " not equals " + this.enc);
	}
	return super.open(out, enc);
    }

    public synchronized void write(int c) throws IOException {
	byte[] buf = charToByteArray(new char[] { (char)c }, 1, enc, id);
        super.out.write(buf);
    }
 
    public synchronized void write(char[] cbuf, int off, int len) 
        throws IOException {
	byte[] buf = null;
	// The native conversion takes no offset, so a slice past index 0 is copied into its own array
	// first.
	if( off != 0 ) {
	    char tbuf[] = new char[len];
	    System.arraycopy(cbuf,off,tbuf,0,len); 
	    buf = charToByteArray(tbuf,len,enc,id);
	}
	else buf = charToByteArray(cbuf, len, enc, id);
        super.out.write(buf);
    }

    public synchronized void write(String str, int off, int len) 
        throws IOException {
        // The substring starts at off, so offset 0 is passed and the extra copy is skipped.
        write( str.substring( off, off+len ).toCharArray(), 0, len );
    }

    public int sizeOf( char[] cbuf, int off, int len) {
	try {
	    if( off != 0 ) {
		char tbuf[] = new char[len];
		System.arraycopy(cbuf,off,tbuf,0,len); 
		return sizeOf(tbuf,len,enc);
	    } else return sizeOf(cbuf, len, enc);
	} catch( IOException e ) { 
	    // A failed native size check yields -1.
	    return -1; 
	}
    }

    private native byte[] charToByteArray(char[] cs, int len, String enc, int id)
	throws IOException;

    private native int sizeOf(char buf[], int len, String enc)
       throws IOException;

    private native int checkEncoding(String enc)
        throws UnsupportedEncodingException;

    private native void registerCleanup();
}
