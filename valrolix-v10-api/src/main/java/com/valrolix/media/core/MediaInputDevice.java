package com.valrolix.media.core;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Media Input Device class.
 */
public class MediaInputDevice extends MediaBuffer {

	/**
	 * <code>MediaInputDevice</code> constructor.
	 *
	 * @param _name the name of input device.
	 * @param _params the parameters of input device.
	 */
	public MediaInputDevice(String _name, Hashtable _params) {
	}

	/**
	 * Check buffer.
	 */
	public void check() {
	}

	/**
	 * Lock buffer.
	 */
	public void lock() {
	}

	/**
	 * Unlock buffer.
	 */
	public void unlock() {
	}

	/**
	 * Open the device.
	 *
	 * @throws IOException
	 *      -device unavailable.<br>
	 * 		-device cannot be opened in more than once.<br>
	 * 		-the form of device name is invalid.
	 */
	public void open() throws IOException {
	}

	/**
	 * Close the device.
	 *
	 * @throws IOException
	 *      -an IO error occurs while closing the device.<br>
	 * 		-device is not opened.
	 */
	public void close() throws IOException {
	}

	/**
	 * Get the parameter.
	 *
	 * @return the parameter.
	 */
	public Hashtable getParams() {
		// Null rather than the table passed to the constructor, which is not kept. Callers must
		// check for null before reading parameters.
		return null;
	}
}
