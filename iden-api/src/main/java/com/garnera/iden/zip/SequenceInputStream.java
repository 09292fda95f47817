package com.garnera.iden.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * Extends java.io.InputStream, so read() returns 0 to 255 or -1, and read into an array needs off
 * and len within the buffer.
 */
public class SequenceInputStream extends InputStream {

/**
 * Creates a new SequenceInputStream that reads in its constituent streams
 * in order, starting with the first and ending with the last.
 */
  public SequenceInputStream(Enumeration e) {}

/**
 * Creates a new SequenceInputStream that reads in its constituent streams
 * in order, starting with the first and ending with the last.
 */
 public SequenceInputStream(InputStream s1, InputStream s2) {}

/**
 * Return the number of bytes that can be read from the current stream
 */
 public int available() throws IOException  {
    // Counts only the current stream, so a small value does not mean the whole sequence is nearly
    // done.
    return 0;
 }

/**
 * Read the next byte of data from the current stream.   The end of file is 
 * represented by -1 and the next run of data is automatically opened.
 */
 public int read() throws IOException  {
    return 0;
 }

/**
 * Read bytes from the current stream into an array of bytes.  
 */
 public int read(byte[] buffer, int offSet, int length) throws IOException  {
    return 0;
 }

/**
 * Closes the current data stream and moves to the next one in the Enumeration
 */
 public void close() throws IOException  {}

}
