/*
 * An AbstractDataSource subclass whose lifecycle hooks are empty and whose doGetStreams and
 * MediaStream getter both return null.
 */
package com.valrolix.media.protocol.stream;

import com.valrolix.media.core.MediaStream;
import com.valrolix.media.protocol.AbstractDataSource;

import java.io.IOException;

import javax.microedition.media.protocol.SourceStream;

/**
 * Codec stream content DataSource.
 * 
 * 
 */
public final class DataSourceImpl extends AbstractDataSource {

	public DataSourceImpl(String locator) {
		// The superclass gets a null locator; the argument is dropped.
		super((String)null);
	}

	protected final void doConnect() throws IOException {}

	protected final void doStart() throws IOException {}

	protected final void doStop() throws IOException {}

	protected final void doDisconnect() {}

	protected final SourceStream[] doGetStreams() {
		return null;
	}

	/**
	 * Separate from getStreams; it returns null.
	 */
	public MediaStream getStream() {
		return null;
	}

}
