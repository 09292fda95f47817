package com.valrolix.media.protocol;

import java.io.IOException;

import javax.microedition.media.Control;
import javax.microedition.media.protocol.DataSource;
import javax.microedition.media.protocol.SourceStream;

/**
 * 
 * Representing the source of a media stream.
 * <p>
 * An object that serves as a source of streaming a media
 * delivered and reproducing using {@link javax.microedition.media.Manager#createPlayer(javax.microedition.media.protocol.DataSource) Manager#createPlayer(DataSource)}
 * method, similarly to {@link javax.microedition.media.Manager#createPlayer(java.lang.String) Manager#createPlayer(String)} 
 * method. 
 * </p>
 * 
 * 
 * @see javax.microedition.media.protocol.SourceStream SourceStream
 * @see javax.microedition.media.Control Control
 *
 */
public abstract class AbstractDataSource extends DataSource {

	/**
	 * Specified NOT_CONNECTED state of this DataSource.
	 */
	protected static final int NOT_CONNECTED	= 0;
	
	/**
	 * Specified CONNECTED state of this DataSource.
	 */
	protected static final int CONNECTED		= 1;
	
	/**
	 * Specified STARTED state of this DataSource.
	 */
	protected static final int STARTED			= 2;

	
	/**
	 * Create an AbstractDataSource.
	 * 
	 * @param locator locator locating a inputting data source
	 */
	public AbstractDataSource(final String locator) {
		// The locator is passed on to the String-typed constructor of
		// DataSource.
		super(locator);
	}
	
	/**
	 * Gets the string describing the content-type of the media
	 * streamed from this object.
	 *  
	 * @return the content type of the stream.
	 * @see #setContentType(java.lang.String)
	 */
	public String getContentType() {
		// This method is public and not final, so a subclass may override it, while the setter is
		// protected and final. As written it returns null, so callers must treat a missing content
		// type as possible.
		return null;
	}
	
	/**
	 * Sets the content type string of the media
	 * stream sent from this data source.
	 *
	 * @param contentType A content-type name string.
	 *
	 * @see #getContentType()
	 */
	protected final void setContentType(final String contentType) {}

	/**
	 * Connects to the data source. The connection will be valid
	 * until disconnect is called.
	 *
	 * @exception IOException Thrown if there are I/O error.
	 *
	 * @see #disconnect()
	 */
	public final void connect() throws IOException {}
	
	/**
	 * Connect to the data source.
	 * 
	 * @throws IOException if error occur
	 */
	protected abstract void doConnect() throws IOException;

	/**
	 * Disconnects from this data source and release all resources.
	 * A data source cannot be restarted again after once it is disconnected.
	 */
	public final void disconnect() {}

	/**
	 * Disconnect this data source.
	 */
	protected abstract void doDisconnect();
	
	/**
	 * Turns on the media stream from this data source.
	 * Before start() has been called, no media stream should
	 * be read from the streams returned by getStreams()
	 * method.
	 *
	 * @exception IOException Thrown if there are I/O error.
	 *
	 * @see #stop()
	 * @see #getStreams()
	 */
	public final void start() throws IOException {}

	/**
	 * Start this data source.
	 * 
	 * @throws IOException if erro occur
	 */
	protected abstract void doStart() throws IOException;
	
	/**
	 * Turns off the this media stream from this data source.
	 * After stop been called, no media stream should be read
	 * from the streams returned by getStreams() method.
	 *
	 * @exception IOException Thrown if there are I/O error.
	 *
	 * @see #start()
	 * @see #getStreams()
	 */
	public final void stop() throws IOException {}

	/**
	 * Stop this data source.
	 * 
	 * @throws IOException if error occur
	 */
	protected abstract void doStop() throws IOException;

	/**
	 * Gets an array of input streams from this data source.
	 * (Typically a source has only one stream active at a time.)
	 * Data cannot be read from each returned SourceStream until
	 * the {@link #start() start()} method has been called.
	 *
	 * @return An array of <code>SoruceStream</code> objects attached to this data source.
	 *
	 * @see #connect()
	 * @see #start()
	 * @see SourceStream
	 */
	public final SourceStream[] getStreams() {
		// This body returns null, not an empty array, so a caller that walks the streams must
		// check for null before taking the length. The method is final, so subclasses cannot
		// change this result.
		return null;
	}

	/**
	 * Gets an array of input streams from this data source.
	 * 
	 * @return an array of SourceStream
	 */
	protected abstract SourceStream[] doGetStreams();

	/**
	 * Gets the control object corresponding to the name string. 
	 *
	 * @param controlType A string naming a control of this <code>DataSource</code>.
	 * It is typically a full class name of the format "javax.microedition.media.control.something".
	 * @return an object implementing the named interface, or null if there is no such control.
	 *
	 * @see #getControls()
	 */
	public final Control getControl(final String controlType) {
		// A null result means there is no such control, and this body returns null for every
		// controlType. Callers must test the result before casting it to a control interface.
		return null;
	}

	/**
	 * Get all the controls provided by this DataSource.
	 *
	 * @return an array of {@link javax.microedition.media.Control Control}s.
	 *
	 * @see #getControl(java.lang.String)
	 */
	public final Control[] getControls() {
		// This body returns null rather than an empty array, so callers must handle both when
		// listing controls.
		return null;
	}
	
	/**
	 * Get an array of Control.
	 * 
	 * @return an array of Control
	 */
	protected Control[] doGetControls() {
		// Unlike the other do-hooks, this one is not abstract, so a subclass without controls need
		// not override it. The default is null.
		return null;
	}

	/**
	 * Get specified Control.
	 * 
	 * @param controlType control type name
	 * @return Control
	 */
	protected Control doGetControl(String controlType) {
		// The default is null for any controlType, including null, which matches the "no such
		// control" result.
		return null;
	}
}
