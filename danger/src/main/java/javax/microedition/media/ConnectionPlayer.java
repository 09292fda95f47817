/*
 * Loads a player's content from an InputConnection. realize opens the input stream, takes the
 * declared type when the connection is a ContentConnection, and passes both to the shared realize
 * step. After the data is buffered it closes the stream and the connection and drops the
 * connection.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ContentConnection;
import javax.microedition.io.InputConnection;

final class ConnectionPlayer extends AbstractPlayer {

	private InputConnection mConnection;
	
	/* Only does work while the player is unrealized. */
	
	public final void realize() throws MediaException {
		ensureNotClosed();
		if (getState() != UNREALIZED) {
			return;
		}
		registerRealizingThread();
		try {
			InputStream is = mConnection.openInputStream();
			String contentType = null;
			if (mConnection instanceof ContentConnection) {
				contentType = ((ContentConnection) mConnection).getType();
			}
			realize(is, contentType);
			is.close();
			mConnection.close();
			mConnection = null;
		} catch (IOException e) {
			// The message of the I/O error is kept, but its type is lost.
			throw new MediaException(e.getMessage());
		} finally {
			deregisterRealizingThread();
		}
	}
	
	/* Ctor. */
	
	ConnectionPlayer(InputConnection connection) throws MediaException {
		super(null);
		mConnection = connection;
	}
}
