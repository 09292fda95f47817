/*
 * An AbstractDataSource subclass whose connect, start, stop and disconnect hooks do nothing and
 * whose stream and resource getters return null.
 */
package com.valrolix.media.protocol.datafolder;

import com.valrolix.media.core.MediaResource;
import com.valrolix.media.protocol.AbstractDataSource;

import java.io.IOException;

import javax.microedition.media.protocol.SourceStream;

/**
 * Codec data folder content DataSource.
 * 
 * 
 */
public final class DataSourceImpl extends AbstractDataSource {

	public DataSourceImpl(String locator) {
		// The locator argument is not passed on; the superclass receives a null locator.
		super((String)null);
	}

	protected final void doConnect() throws IOException {}

	protected final void doStart() throws IOException {}

	protected final void doStop() throws IOException {}

	protected final void doDisconnect() {}

	protected final SourceStream[] doGetStreams() {
		return null;
	}

	public MediaResource getResource() {
		return null;
	}
}
