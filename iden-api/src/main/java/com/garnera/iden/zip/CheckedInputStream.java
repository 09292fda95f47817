package com.garnera.iden.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that also maintains a running checksum of the data
 * being read. The checksum can then be used to verify the integrity of 
 * the input data.
 *
 * @packagedoc
 * @see Checksum
 * @see CheckedOutputStream
 */
public class CheckedInputStream extends FilterInputStream 
{
    /**
     * Creates an new input stream.
     * 
     * @param is the input stream.
     * @param checksum the checksum.
     */
    public CheckedInputStream(InputStream is, Checksum checksum) {
    	// FilterInputStream is not imported from java.io, so it resolves to the class of that name
    	// in this package. The superclass call must come first in the constructor.
    	super(is);		
    	//Not implemented
    }
    
    /**
     * Reads in data from the input stream and updates the checksum.
	 *
	 * @param byts the array where data will be read to
	 * @param offset the offset into the array where the reading begins.
	 * @param length the number of bytes to be read.
     */
    public int read(byte[] byts, int offset, int length) throws IOException{
    	//Not implemented
    	return 0;
    }
    
    /**
     * Skips over and discards n bytes of data from the input stream. 
     * 
	 * @param n the number of bytes to skip.
     */
    public long skip(long n) throws IOException{
    	//Not implemented
    	return 0;
    }
    
    /**
     * Returns the checksum.
     */
    public Checksum getChecksum(){
    	//Not implemented
    	return null;
    }

}
