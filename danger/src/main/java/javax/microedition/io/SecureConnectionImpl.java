/*
 * Makes the socket connection use SSL sockets and records the session details when the object is
 * built, closing the socket if that fails.
 */
package javax.microedition.io;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class SecureConnectionImpl extends SocketConnectionImpl
			   implements SecureConnection
{
    SecureConnectionImpl(String URL, int mode, int timeout)
	throws IOException
    {
	super(URL, mode, timeout);
    }

    public SecurityInfo getSecurityInfo() throws IOException {
	checkClosed();
	return mSecurityInfo;
    }

    Socket createSocket(String host, int port) throws IOException {
	// Host and port come from the caller; the platform default SSL factory creates the socket.
	return SSLSocketFactory.getDefault().createSocket(host, port);
    }

    /**
     * Instance initializers run after super(...) returns, so this reads mSocket as left by the
     * superclass constructor.
     */
    private final SecurityInfo mSecurityInfo =
	createSecurityInfo();

    private SecurityInfo createSecurityInfo() throws IOException {
	try {
	    return new SecurityInfoImpl((SSLSocket)mSocket);
	} catch (IOException e) {
	    // Closes the socket so a failed construction does not leave it open; any close error is
	    // ignored so the first error is rethrown.
	    try {
		mSocket.close();
	    } catch (IOException ignored) {
	    }
	    throw e;
	}
    }
}
