package com.garnera.iden.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decompressing filter: fill() loads compressed bytes into buf for inf to decompress on each read.
 * The fields are protected so that GZIPInputStream can share them.
 */
public class InflaterInputStream extends FilterInputStream {
 
/**
 * Decompressor to decompress the compressed data
 */
 protected Inflater inf ;
 
/**
 * Buffer to read in the compressed data
 */
 protected byte[] buf;
 
/**
 * Length of the buffer
 */
 protected int len; 

/**
 * Creates a new Input stream with the specified decompressor and size.
 */
  public InflaterInputStream(InputStream in, Inflater inf, int size) {
    super((InputStream)null);
  }

/**
 * Creates a new Input stream with the specified decompressor and a default bufferSize.
 */
  public InflaterInputStream(InputStream in, Inflater inf) {
    super((InputStream)null);
  }

/**
 * Creates a new Input stream with a default decompressor and bufferSize.
 */
  public InflaterInputStream(InputStream in) {
    super((InputStream)null);
  }

/**
 * Reads a single byte from the compressed input stream
 *
 */
 public int read() throws IOException  {
    return 0;
 }

/**
 * Reads bytes from the compressed input stream and decompresses them
 */
 public int read(byte []buffer, int off, int len) throws IOException  {
    return 0;
 }

/**
 * Returns 0 after EOF has been reached, otherwise always return 1.
 * @return 0 after EOF has been reached, otherwise always return 1
 */
 public int available() throws IOException  {
    // Per its contract this signals only whether the end was reached (0 or 1), not a byte count,
    // so do not size reads from it.
    return 0;
 }

/**
 * Skips n bytes of compressed data in the input stream.
 */
 public long	skip(long n) throws IOException  {
    // n counts compressed bytes, so skip cannot move a fixed distance through the decompressed
    // output.
    return 0L;
 }

/**
 * Closes the input stream.This method must be called to release
 * the resources used by this stream.
 * @throws  IOException  if an I/O error has occurred
 */
 public void close() throws IOException  {}

/**
 * Fills the input buffer with  data from the compressed input stream
 */
 protected void fill() throws IOException {}
}
