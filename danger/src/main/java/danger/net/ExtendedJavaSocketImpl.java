package danger.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketImpl;
import java.security.cert.Certificate;

/**
 * <p>
 * A socket implementation extended with support for SSL sockets.
 * </p>
 */
public abstract class ExtendedJavaSocketImpl extends SocketImpl
{
    /**
     * Sets the APN flag for this socket
     *
     * @param apn The APN_ flag to use for future socket connects
     */
    protected abstract void setAPN (int apn);
    
    
    /**
     * Sets whether the socket uses the repeater
     *
     * @param flag true if the socket uses the repeater false otherwise
     */
    protected abstract void setUseRepeater (boolean flag);
    /**
     * Creates a new unconnected socket
     *
     * @param stream false to create a datagram socket instead of a stream
     * @throws IOException
     */
    protected abstract void create (boolean stream) throws IOException;
    
    /**
     * Connects to the specified address and port (synchronous)
     *
     * @param address The remote address to connect to
     * @param port The remote port to connect to
     * @throws IOException
     */
    protected abstract void connect (String address, int port) throws IOException;
    
    /**
     * Connects to the specified address and port (synchronous)
     *
     * @param address The remote address to connect to
     * @param port The remote port to connect to
     * @throws IOException
     */
    protected abstract void connect (InetAddress address, int port) throws IOException;
    
    /**
     * Binds to the specified local address and port for a listening socket
     *
     * @param address The address to bind to
     * @param port The port to bind to
     * @throws IOException
     */
    protected abstract void bind (InetAddress address, int port) throws IOException;
    
    /**
     * Sets this listening socket to listen for incoming connections.
     *
     * @param backlog Limit on the length of the request queue for this socket
     * @throws IOException
     */
    protected abstract void listen (int backlog) throws IOException;
    
    /**
     * Called by a server listening socket to obtain a newly connected socket.
     *
     * @param socket The new socket implementation
     * @throws IOException
     */
    protected abstract void accept (SocketImpl socket) throws IOException;
    
    /**
     * Gets an input stream to read from this socket
     *
     * @return An inputstream
     * @throws IOException
     */
    protected abstract InputStream getInputStream () throws IOException;
    
    /**
     * Gets an output stream to write to this socket
     *
     * @return An outputstream
     * @throws IOException
     */
    protected abstract OutputStream getOutputStream () throws IOException;
    
    /**
     * Returns the number of bytes available to be read from the input stream
     *
     * @throws IOException
     */
    protected abstract int available () throws IOException;
    
    /**
     * Closes this socket.
     *
     * @throws IOException
     */
    protected abstract void close () throws IOException;
    
    /**
     * SocketImpl's protected members are visible only to java.net and to subclasses. Re-declaring
     * them here in danger.net lets classes of this package, such as DeviceSSLSocket, call them
     * through protected access. The abstract declarations above are re-declared for the same
     * reason. Removing one breaks callers in this package.
     */
    protected InetAddress getInetAddress () {
        // Returns SocketImpl's address field. The concrete subclass must set it on connect; until
        // then it stays null.
        return super.getInetAddress();
    }
    
    protected int getPort () {
        // Returns SocketImpl's port field, which is 0 unless the subclass sets it.
        return super.getPort();
    }
    
    protected int getLocalPort () {
        // Returns SocketImpl's localport field, under the same rule as the port.
        return super.getLocalPort();
    }
    
    /**
     * Starts an SSL handshake process on this socket.
     *
     * @throws IOException
     */
    protected abstract void startSSLHandshake () throws IOException;
    
    /**
     * Returns an array of peer certificates or null.
     *
     * @return An array of certificates or null
     */
    protected abstract Certificate[] getSSLPeerCertificates ();
    
    /**
     * Returns the cipher suite used for this session.
     *
     * @return The cipher suite used
     */
    protected abstract String getSSLCipherSuite ();
    
    /**
     * Returns the unique id for this session
     *
     * @return The session's id as an array of bytes
     */
    protected abstract byte[] getSSLSessionID ();
    
    /**
     * Returns the SSL protocol version of this session
     *
     * @return The SSL protocol version
     */
    protected abstract String getSSLProtocol ();
    
    /**
     * Returns an array of supported cipher suites
     *
     * @return The cipher suites supported by this implementation
     */
    protected abstract String[] getSSLSupportCipherSuites ();
    
    /**
     * Returns an array of supported protocols
     *
     * @return The protocols supported by this implementation
     */
    protected abstract String[] getSSLSupportedProtocols ();
    
    /**
     * Returns the peer host name
     *
     * @return The peer hostname
     */
    protected abstract String getPeerHost ();
}
