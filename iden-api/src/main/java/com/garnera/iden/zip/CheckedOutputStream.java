package com.garnera.iden.zip;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output filter that feeds each written range into a Checksum. getChecksum gives the value for the
 * uncompressed bytes, so read it after the last write.
 */
public class CheckedOutputStream extends FilterOutputStream {

/**
 * Creates a new output stream with the specified underlying
 * output stream and checksum calculator. 
 */
  public CheckedOutputStream(OutputStream os,  Checksum cksum) {
    super((OutputStream)null);
  }

/**
 * Updates the checksum and writes bytes of data to the output stream.
 * @param buffer the data to be updated and written
 * @param offSet the start of the data to be updated and written
 * @param cnt the number of byte to write  
 */
  public void write(byte []buffer, int offSet, int cnt) throws IOException {}

/**
 * Returns the checksum for the uncompressed data
 */
  public Checksum getChecksum( ) {
    return (Checksum)null;
  }
}
