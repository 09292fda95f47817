/*
 * An input stream over one scratchpad area. It holds the wrapped stream, the scratchpad index it
 * reads and a flag for whether it is closed.
 */
package com.ixvano.io.j2me.scratchpad;

import java.io.IOException;
import java.io.InputStream;

class ScratchpadInputStream extends InputStream {
	private InputStream input;
	private int index = 0;
	private boolean closed = false;

	public ScratchpadInputStream(InputStream is, int index) {
	}

	public int available() throws IOException {
		return 0;
	}

	public int read() throws IOException {
		return 0;
	}
	public void close() throws IOException {
	}
}
