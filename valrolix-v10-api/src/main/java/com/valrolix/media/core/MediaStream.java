package com.valrolix.media.core;

import java.io.IOException;

/**
 * Media Stream class.
 */
public class MediaStream extends MediaBuffer {

	/**
	 * <code>MediaStream</code> constructor.
	 *
	 * @param _name the name of stream.
	 * @throws IOException if an IO error occurs.
	 */
	public MediaStream(String _name) throws IOException {
	}

	/**
	 * Return MIME type.
	 *
	 * @return MIME type.
	 */
	public String getMimeType() {
		// Null rather than a MIME string, whatever stream name was given, so check before
		// comparing.
		return null;
	}

	/**
	 * Lock the buffer.
	 */
	public void lock() {
	}

	/**
	 * Unlock the buffer.
	 */
	public void unlock() {
	}

	/**
	 * Fix the buffer.
	 */
	public void fix() {
	}

	/**
	 * Unfix the buffer.
	 */
	public void unfix() {
	}

	/**
	 * Disconnect the buffer.
	 */
	public void disconnect() {
	}
}
