/*
 * An AbstractDataSource subclass with empty connect, start, stop and disconnect hooks and a stream
 * getter that returns null.
 */
package com.valrolix.media.protocol.device;

import com.valrolix.media.protocol.AbstractDataSource;

import java.io.IOException;

import javax.microedition.media.protocol.SourceStream;

/**
 * Codec device content DataSource.
 * 
 * 
 */
public final class DataSourceImpl extends AbstractDataSource {

	public DataSourceImpl(String locator) {
		// Passes null, not the given locator, to the superclass.
		super((String)null);
	}

	protected final void doConnect() throws IOException {}

	protected final void doStart() throws IOException {}

	protected final void doStop() throws IOException {}

	protected final void doDisconnect() {}

	protected final SourceStream[] doGetStreams() {
		return null;
	}

}
