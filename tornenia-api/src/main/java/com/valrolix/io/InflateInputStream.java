/*
 * Declares a final InputStream that wraps another stream, with single-byte, ranged and whole-array
 * reads plus close. Each body throws a RuntimeException, so constructing or reading it fails at
 * run time.
 */
package com.valrolix.io;

import java.io.IOException;
import java.io.InputStream;

public final class InflateInputStream extends InputStream {

	public InflateInputStream(InputStream in) { throw new RuntimeException(); }

	public int read() throws IOException { throw new RuntimeException(); }

	public int read(byte[] buffer, int offset, int length) throws IOException { throw new RuntimeException(); }

	public int read(byte[] buffer) throws IOException { throw new RuntimeException(); }

	public void close() throws IOException { throw new RuntimeException(); }

}
