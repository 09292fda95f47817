/*
 * An AbstractDataSink subclass with the implicit no-argument constructor, empty open, close, start
 * and stop hooks, and a doGetStream that returns null.
 */
package com.valrolix.media.protocol.http;

import com.valrolix.media.protocol.AbstractDataSink;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Codec http content DataSink.
 * 
 * 
 */
public final class DataSinkImpl extends AbstractDataSink {

	protected final void doOpen() throws IOException {}

	protected final void doClose() {}

	protected final void doStart() throws IOException {}

	protected final void doStop() throws IOException {}

	protected final OutputStream doGetStream() {
		return null;
	}

}
