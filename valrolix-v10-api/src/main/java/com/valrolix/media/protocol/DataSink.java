package com.valrolix.media.protocol;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Representing the destination of the {@link javax.microedition.media.Player Player}
 * to which the Player writes the media data.
 * <p>
 * A data destination is identified by a locator string
 * and a {@link #setContentType(java.lang.String) content type}.
 * </p>
 *
 */
public abstract class DataSink {

	/**
	 * Set the locator string of the datasink.
	 *
	 * @param locator A locator string to be set.
	 */
	public final void setLocator(final String locator) {}

	/**
	 * Get the locator string of the datasink.
	 *
	 * @return A locator string used to open this datasink.
	 */
	public final String getLocator() {
		// A locator and a content type identify the destination, and open() connects to the named
		// locator, so set the locator before open. The method is final, so every sink shares this
		// accessor. Callers must handle a null result, which this body returns.
		return null;
	}

	/**
	 * Connect to the destination named by the locator
	 * that is set by the media player.
	 *
	 * @throws IOException if an open attempt fails.
	 *
	 */
	public abstract void open() throws IOException;

	/**
	 * Disconnect from the destination named by the locator
	 * on which the data is being saved.
	 */
	public abstract void close();

	/**
	 * Turns on the data transfer mechanism to receive
	 * data from the DataSource.
	 */
	public abstract void start() throws IOException;

	/**
	 * Turns off the data transmission mechanism described above.
	 */
	public abstract void stop() throws IOException;

	/**
	 * Sets the content type string of the media content
	 * that will be written to this datasink.
	 * 
	 * @param contentType The content-type name.
	 */
	public abstract void setContentType(String contentType);

	/**
	 * Gets the output stream from which the DataSource
	 * writes the media data to this DataSink.
	 */
	public abstract OutputStream getStream();

}
