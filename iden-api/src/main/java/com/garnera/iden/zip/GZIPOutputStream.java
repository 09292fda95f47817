package com.garnera.iden.zip;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Gzip writer: crc accumulates over the uncompressed input so that finish() can write the trailer.
 * In the gzip format, that trailer carries the CRC-32 and the input length modulo 2^32. Unlike the
 * superclass version, write is synchronized.
 */
public class GZIPOutputStream extends DeflaterOutputStream {
/**
 * Checksum for the uncompressed data
 */
 protected CRC32 crc ;
 
/**
 * Creates a new output stream with the specified buffer size.
 */
  public GZIPOutputStream(OutputStream out, int size) throws IOException {
    super((OutputStream)null, (Deflater)null, 0);
  }

/**
 * Creates a new output stream with a default buffer size 
 * and compression level.
 */
  public GZIPOutputStream(OutputStream out) throws IOException  {
    super((OutputStream)null, (Deflater)null, 0);
  }

/**
 * Writes compressed data to the output stream
 */
 public synchronized void write(byte[] b, int off, int len)
     throws IOException {}

/**
 * Flushes the compressor and writes the GZIP trailer to 
 * the output stream.
 */
 public void finish() throws IOException {}

/**
 * Flushes the compressor and close the outputStream.
 */
  public void close() throws IOException {}
}
