package com.garnera.iden.zip;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Compressing filter: written data is deflated through def into buf and then passed on. Both
 * fields are protected so that subclasses such as GZIPOutputStream can use them. finish() ends the
 * compressed data without closing the target, and close() also closes it and must be called to
 * free resources.
 */
public class DeflaterOutputStream extends FilterOutputStream {

/**
 * Deflator to compress the uncompressed data
 */
 protected Deflater def;

/**
 * Buffer to write out the compressed data
 */
 protected byte[] buf;

/**
 * Creates a new output stream with the specified compressor and size.
 * The output stream is associated with the specified target output
 * stream and will accept uncompressed data and output the compressed 
 * data, using a buffer size of size bytes.
 */
  public DeflaterOutputStream(OutputStream out, Deflater def, int size) {
    // size is the byte length of buf. The shorter constructors use a default.
    super((OutputStream)null);
  }

/**
 * Creates a new output stream with the specified compressor and
 * a default buffer size.
 */
  public DeflaterOutputStream(OutputStream out, Deflater def){
    super((OutputStream)null);
  }

/**
 * Creates a new output stream with default compression level and
 * a default buffer size.
 */
  public DeflaterOutputStream(OutputStream out) {
    super((OutputStream)null);
  }

/**
 * Writes compressed data to the output stream.
 */
 public void write(byte[] b, int off, int len) throws IOException {}

/**
 * Flushes the compressor and writes compressed data to the output stream.
 */
  public void finish() throws IOException {}

/**
 * Flushes the compressor and closes the underlying stream.
 * This method must be called to release the resources used by this stream.
 */
 public void close() throws IOException {}

/**
 * Writes all compressed bytes from the buffer to the output stream.
 * Repeats until the compressor needs input or is empty.
 */ 
 protected void deflate() throws IOException {}
}
