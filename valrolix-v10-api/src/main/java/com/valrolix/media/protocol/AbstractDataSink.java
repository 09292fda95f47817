package com.valrolix.media.protocol;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * Representing a object that used the data target of a {@link javax.microedition.media.Player Player}.
 * This class is a skeletal implementation of the {@link DataSink DataSink} class.
 * 
 * 
 * 
 *
 */
public abstract class AbstractDataSink extends DataSink {

	/**
	 * The state of not opened.
	 */
	public static final int NOT_OPENED = 0;
	
	/**
	 * The state of opened. 
	 */
	public static final int OPENED		= 1;
	
	/**
	 * The state of started.
	 */
	public static final int STARTED	= 2;

	/**
	 * Sets the content type string of the media content
	 * that will be written to this datasink.
	 * This method can be called more than once.
	 *
	 * @param contentType The content-type name.
	 *
	 * @see #getContentType()
	 */
	public final void setContentType(final String contentType) {}

	/**
	 * Gets the content type string of the media content
	 * that will be written to this datasink.
	 * Before open is called, the type string is set by 
	 * {@link #setContentType(java.lang.String) setContentType(String)}.
	 *
	 * @return A content-type string.
	 *
	 * @see #setContentType(java.lang.String)
	 * @see #getStream()
	 */
	protected final String getContentType() {
		// This body returns null, so any caller must allow for a null content type. The method is
		// protected and final, so only subclasses and this package can read the type, and no
		// subclass can change how it is read. The public setter remains the only way to supply it.
		return null;
	}

	/**
	 * Connects to the destination named by the locator
	 * specified by the media player.
	 * After this method is called, the datasink can
	 * start receiving data from the player and 
	 * getContentType() can return the current type.
	 *
	 * @exception IOException Thrown if there are I/O error.
	 *
	 * @see #close()
	 */
	public final void open() throws IOException {}
	
	/**
	 * Open this data sink.
	 * 
	 * @throws IOException if there are I/O error
	 */
	protected abstract void doOpen() throws IOException;

	/**
	 * Disconnects from the data destination.
	 * After a datasink is closed, a data source should
	 * not try to write data to this datasink.
	 */
	public final void close() {}

	/**
	 * Close this data sink.
	 */
	protected abstract void doClose();
	
	/**
	 * Turns on the data transfer mechanism
	 * between the data source and this datasink.
	 * The <code>DataSink</code> implementation
	 * must call the {@link javax.microedition.media.protocol.DataSource#start() DataSource#start()}
	 * method on the data source to start receiving the media data.
	 *
	 * @exception IOException Thrown if there are I/O error.
	 *
	 * @see #getStream()
	 * @see #stop() 
	 */
	public final void start() throws IOException {}

	/**
	 * Start this data sink.
	 * 
	 * @throws IOException if there are I/O error
	 */
	protected abstract void doStart() throws IOException;
	
	/**
	 * Turns off the data transfer mechanism
	 * between the data source and this datasink.
	 * The <code>DataSink</code> implementation
	 * must call the {@link javax.microedition.media.protocol.DataSource#stop() DataSource#stop()}
	 * method on the data source to stop receiving the media data.
	 *
	 * @exception IOException Thrown if there are I/O error.
	 *
	 * @see #start() 
	 */
	public final void stop() throws IOException {}

	/**
	 * Stop this data sink.
	 * 
	 * @throws IOException if there are I/O error
	 */
	protected abstract void doStop() throws IOException;
	
	/**
     * Gets the output stream from which the data source
     * writes the media data to this datasink.
     * This method can be used by a datasink implementation.
     *
     * @return An output stream. Returns null if the stream has not been opened.
     *
     * @see #open()
     * @see #start()
     */
	public final OutputStream getStream() {
		// As the javadoc states, a null result means the stream has not been opened, and this body
		// returns null, so callers must check before writing. The method is final and fulfils
		// DataSink.getStream, so subclasses cannot override it. doGetStream is the separate
		// abstract hook they must implement.
		return null;
	}
	
	/**
	 * Get OutputStream.
	 * 
	 * @return an output stream
	 */
	protected abstract OutputStream doGetStream();
	
}
