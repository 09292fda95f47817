/*
 * An AbstractDataSource subclass with two constructors, one from a locator and one from an
 * InputStream and content type; its hooks do nothing and doGetStreams returns null.
 */
package com.valrolix.media.protocol.resource;

import com.valrolix.media.protocol.AbstractDataSource;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.protocol.SourceStream;

/**
 * Codec resource content DataSource.
 * 
 * 
 */
public final class DataSourceImpl extends AbstractDataSource {

	public DataSourceImpl(final String locator) {
		super((String)null);
	}

	public DataSourceImpl(InputStream stream, final String contentType) {
		// Neither the stream nor the content type is kept; the superclass gets a null locator.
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
