package com.valrolix.media.content.storage;

import com.valrolix.media.AbstractHandler;
import com.valrolix.media.core.MediaControl;

import java.io.IOException;

import javax.microedition.media.protocol.DataSource;

/**
 * {@link AbstractHandler} class for storage.
 */
public final class Handler extends AbstractHandler {

	/**
	 * <code>Handler</code> constructor.
	 */
	public Handler() {
	}

	/**
	 * Create {@link MediaControl} instance.
	 *
	 * @param source the {@link DataSource} to create {@link Handler}.
	 * @return a {@link MediaControl} handled by self.
	 * @throws IOException if an error occurred during creation of {@link MediaControl} instance.
	 */
	protected final MediaControl createControl(DataSource source) throws IOException {
		// No control is built for any source and no IOException is thrown, so callers get null and
		// must check it before use.
		return null;
	}
}
