package javax.microedition.io;

import danger.app.Application;
import danger.midlet.MIDletApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.microedition.pki.CertificateException;
import javax.net.ssl.SSLException;

/**
 * Implementation of the SocketConnection interface.
 * This class is not public.
 */
class SocketConnectionImpl implements SocketConnection {

    /**
     * The Socket object that we're wrapping.
     */
    final Socket mSocket;

    /**
     * The mode we were originally opened in,
     * defined by the Connector class.
     */
    private final int mMode;
    
    /**
     * Null until this connection has created an InputStream.
     */
    private InputStream mInputStream;

    /**
     * Null until this connection has created an OutputStream.
     */
    private OutputStream mOutputStream;

    /**
     * Whether this connection has been closed.
     */
    private boolean mClosed;

    /* Class lookup cache variables */
    static Class socketConnectionImplClass;
    static Class secureConnectionImplClass;

    // Comments and Javadocs are inherited from the SocketConnection interface.

    public void close() throws IOException {
    	// close is idempotent. Later calls do nothing.
    	if (!mClosed) {
            mSocket.close();
    		mClosed = true;
    	}
    }

    public InputStream openInputStream() throws IOException {
        if (mMode == Connector.WRITE) {
            throw new IOException("connection is write-only");
        }
        checkClosed();
        // Each stream can be opened only once per connection, and the Data variant counts as that
        // one opening.
        if (mInputStream != null) {
            throw new IOException("input stream already open");
        }
    	mInputStream = mSocket.getInputStream();
    	return mInputStream;
    }

    public DataInputStream openDataInputStream() throws IOException {
    	return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        if (mMode == Connector.READ) {
            throw new IOException("connection is read-only");
        }
        checkClosed();
        if (mOutputStream != null) {
            throw new IOException("output stream already open");
        }
    	mOutputStream = mSocket.getOutputStream();
    	return mOutputStream;
    }

    public DataOutputStream openDataOutputStream() throws IOException {
    	return new DataOutputStream(openOutputStream());
    }

    public void setSocketOption(byte option, int value)
    	throws IllegalArgumentException, IOException
    {
    	// Negative values are rejected before the option is checked, so a bad option with a
    	// negative value reports "invalid value".
    	if (value < 0) {
    		throw new IllegalArgumentException("invalid value");
    	}
        checkClosed();
    	switch(option) {
    	case KEEPALIVE:
    		mSocket.setKeepAlive(value != 0);
    		return;
    	
    	case LINGER:
    		// A value of 0 turns linger off. Any positive value is the linger time.
    		mSocket.setSoLinger(value != 0, value);
    		return;

    	case DELAY:
    		// The sense is inverted: DELAY 0 means no delay, which turns TCP_NODELAY on.
    		mSocket.setTcpNoDelay(value == 0);
    		return;

    	case RCVBUF:
    		// Socket buffer sizes must be positive, so 0 becomes the smallest legal size, 1.
    		if (value == 0) value = 1;
    		mSocket.setReceiveBufferSize(value);
    		return;

    	case SNDBUF:
    		if (value == 0) value = 1;
    		mSocket.setSendBufferSize(value);
    		return;

        default:
        	throw new IllegalArgumentException("invalid option");
    	}
    }

    public int getSocketOption(byte option)
    	throws IllegalArgumentException, IOException
    {
        checkClosed();
    	switch(option) {
    	case KEEPALIVE:
    		return mSocket.getKeepAlive() ? 1 : 0;

    	case LINGER:
    		int linger = mSocket.getSoLinger();
    		// getSoLinger returns -1 when linger is off. It is reported as 0 so it matches
    		// setSocketOption.
    		return (linger == -1) ? 0 : linger;

    	case DELAY:
    		return (mSocket.getTcpNoDelay()) ? 0 : 1;

    	case RCVBUF:
			return mSocket.getReceiveBufferSize();

    	case SNDBUF:
			return mSocket.getSendBufferSize();

		default:
        	throw new IllegalArgumentException("invalid option");
    	}
    }

    public String getLocalAddress() throws IOException {
        checkClosed();
    	return mSocket.getLocalAddress().getHostName();
    }

    public int getLocalPort() throws IOException {
        checkClosed();
    	return mSocket.getLocalPort();
    }

    public String getAddress() throws IOException {
        checkClosed();
    	return mSocket.getInetAddress().getHostName();
    }

    public int getPort() throws IOException {
        checkClosed();
    	return mSocket.getPort();
    }

    /**
     * Create a socket with an unsecured type.
     *
     * @param host
     * 		The host to connect to.
     * @param port
     * 		The port to connect to.
     * @return
     * 		The new socket.
     */
    Socket createSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    /**
     * Checks this connection is still open.
     */
    final void checkClosed() throws IOException {
        if (mClosed) {
            throw new IOException("socket closed");
        }
    }

    /**
     * Loads the named class, but just barfs if you mistyped the name.
     */
    static Class loadClass(String className, boolean wantClass) {
    	try {
    		final Class c = Class.forName(className);
    		// With wantClass false, the element type of the named array class is returned.
    		return (wantClass)? c : c.getComponentType();
    	}
    	catch (ClassNotFoundException e) {
    		final String message = e.getMessage();
    		throw new NoClassDefFoundError(message);
    	}
    }

    /**
     * SocketConnectionImpl constructor.
     *
     * @param name
     *            The URI to connect to, in "scheme://host:port" form.
     * @param mode
     *            The mode to open the connection in.
     * @param timeouts
     *            The socket read timeout.
     * @exception IllegalArgumentException
     *                Thrown if the <tt>name</tt> is invalid.
     * @exception ConnectionNotFoundException
     *                Thrown if attempting to do a server connection
     * @exception IOException
     *                Thrown if anything goes wrong.
     */
    SocketConnectionImpl(String name, int mode, int timeouts)
    	throws IOException
    {
        int i = name.indexOf("://");
        if (i < 0) {
            throw new IllegalArgumentException("invalid name");
        }
        i = name.indexOf(':', i + 3);
        if (i < 0) {
            throw new IllegalArgumentException("invalid name");
        }
        if (i == name.indexOf("://") + 3) {
            throw new ConnectionNotFoundException("server sockets not supported");
        }
        try {
            final String host = name.substring(name.indexOf("://") + 3, i);
            // Everything after the colon must parse as a port. A bad port throws
            // NumberFormatException, which becomes IllegalArgumentException below.
            final int port = Integer.parseInt(name.substring(i + 1));
            final Application app = Application.getCurrentApp();
            if (app instanceof MIDletApplication) {
				final Class clazz = getClass();
				final Class c = socketConnectionImplClass;
                // Caches the class on first use. The array descriptor with wantClass false yields
                // SocketConnectionImpl itself. The comparison is exact, so any subclass falls
                // through to the secure-class check.
                if ((c == null) ?
                		(clazz == (socketConnectionImplClass = loadClass(
                				"[Ljavax.microedition.io.SocketConnectionImpl;", false))) :
                        (clazz == c)) {
                	// Only MIDlet apps reach these port rules. Plain sockets may not use 80, 443
                	// or 8080.
                	if (port == 80 || port == 443 || port == 8080) {
                        throw new SecurityException("untrusted MIDlets cannot open unsecured " +
                        		"sockets to ports 80, 443, or 8080 on any host");
                	}
                } else {
					final Class c2 = secureConnectionImplClass;
					if ((c2 == null) ?
                            (clazz == (secureConnectionImplClass = loadClass(
                                        "[Ljavax.microedition.io.SecureConnectionImpl;", false))) :
							(clazz == c2)) {
	                	if (port == 443)
	                        throw new SecurityException("untrusted MIDlets cannot open secured " +
	                        		"sockets to port 443 on any host");
					} else {
                        // Any class other than the two exact matches is refused, so a new subclass
                        // must be added here.
                        throw new SecurityException("unknown SocketConnectionImpl subclass");
					}
                }
            }
            mSocket = createSocket(host, port);
        }
        catch (NumberFormatException e) {
            throw new IllegalArgumentException("invalid name");
        }
        catch (SSLException e) {
            throw new CertificateException(e.getMessage(), CertificateImpl.DUMMY,
                    CertificateException.VERIFICATION_FAILED);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // mMode is set only after the socket exists, because any failure above throws first.
        mMode = mode;
        mSocket.setSoTimeout(timeouts);
    }
}
