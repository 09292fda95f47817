/*
 * Loads a player's content from a stream passed in by the caller, with an optional content type
 * that the constructor checks. realize buffers the stream through the shared step, then closes the
 * stream and drops it.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

final class InputStreamPlayer extends AbstractPlayer {

	private InputStream mStream;
	
	/* Only does work while the player is unrealized. */
	
	public final void realize() throws MediaException {
		ensureNotClosed();
		if (getState() != UNREALIZED) {
			return;
		}
		registerRealizingThread();
		try {
			realize(mStream, null);
			mStream.close();
			mStream = null;
		} catch (IOException e) {
			throw new MediaException(e.getMessage());
		} finally {
			deregisterRealizingThread();
		}
	}
	
	/* Ctor. */
	
	InputStreamPlayer(InputStream stream, String contentType) throws MediaException {
		super(contentType);
		// The check runs only after the content type has been validated.
		if (stream == null) {
			throw new IllegalArgumentException("null stream");
		}
		mStream = stream;
	}
}
