package com.garnera.iden.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads gzip data. GZIP_MAGIC holds the two signature bytes 0x1f then 0x8b, read low byte first.
 * crc covers the uncompressed output, and eos marks the end of the stream.
 */
public class GZIPInputStream extends InflaterInputStream {

/**
 * The magic number for the signature
 */
 public static final int GZIP_MAGIC = 0x8b1f;

/**
 * Indicates end of the input stream.
 */
 protected boolean eos;

/**
 * Checksum for the uncompressed data
 */
 protected CRC32 crc;

/**
 * Creates a new Input stream with the specified decompressor and size.
 */
  public GZIPInputStream(InputStream in, int size) throws IOException {
    // Construction declares IOException, so creating the stream can fail before any read.
    super((InputStream)null, (Inflater)null, 0);
  }

/**
 * Creates a new Input stream with a default bufferSize.
 * @throws IOException  if an I/O error has occurred
 */
  public GZIPInputStream(InputStream in) throws IOException {
    super((InputStream)null, (Inflater)null, 0);
  }

/**
 * Reads bytes from the GZIP input stream, decompressing them as necessary. 
 * @param buffer a storage of uncompressed bytes
 * @param off offset of the first byte of uncompressed bytes
 * @param len len to be read. 
 */
 public int read(byte []buffer, int off, int len) throws IOException  {
    return 0;
 }

/**
 * Close the gzip input stream.
 * This method must be called to release the resources used
 * by this stream.
 */
 public void close() throws IOException {}
}
