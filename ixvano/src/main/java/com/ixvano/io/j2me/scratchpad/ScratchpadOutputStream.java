/*
 * An output stream that writes into a scratchpad area. The area is set by an index, an offset, a
 * length and an option, and a native hook passes a byte array to the platform together with those
 * same four values.
 */
package com.ixvano.io.j2me.scratchpad;

import java.io.IOException;
import java.io.OutputStream;

class ScratchpadOutputStream extends OutputStream {
	private byte[] buf;
	private int count;

	private int index = 0;
	private int offset = 0;
	private int length = 0;
	private int option = 0;
	private boolean closed = false;

	ScratchpadOutputStream(byte[] b, int index, int offset, int length,
						   int option) {
	}

	/**
	 * The single-byte write, the ranged write and close are synchronized on this stream, but the
	 * whole-array write and flush are not.
	 */
	public synchronized void write(int b) throws IOException {
	}
	public void write(byte[] b) throws IOException {
	}
	public synchronized void write(byte[] b, int off, int len)
			throws IOException {
	}
	public synchronized void close() throws IOException {
	}
	public void flush() throws IOException {
	}

	void flushScratchPadData(byte[] data) {
	}
	/**
	 * The native call takes the same index, offset, length and option that the constructor
	 * receives.
	 */
	private native void flushScratchPadData0(byte[] data, int index, int offset,
			int length, int option);
}
