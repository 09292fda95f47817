package danger.net;

import danger.util.SimpleWeakList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketImpl;
import java.net.SocketImplFactory;
import java.net.UnknownHostException;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * <p>
 * Provides client-side support for secure socket I/O using the SSL
 * protocol.
 */
public class DeviceSSLSocket extends SSLSocket {
    
    /** The socket implementation factory used by all sockets. */
    private static SocketImplFactory mFactory = null;
    
    /** The internal socket implementation. */
    private ExtendedJavaSocketImpl mSocketImpl;
    
    /** The session instance for this socket session. */
    private DeviceSSLSession mSession;
    
    /** The collection of handshake listeners. */
    private HandshakeListeners mListeners;
    
    /**
     * Returns the address of the server to which the socket is connected, or
     * <code>null</code> if it is unconnected.
     *
     * @return The InetAddress of the connected server, null if not connected
     */
    public InetAddress getInetAddress () {
        // Delegates to ExtendedJavaSocketImpl, which reads SocketImpl's own address field.
        return mSocketImpl.getInetAddress();
    }
    
    /**
     * Returns the port setting of the server to which the socket is connected,
     * or 0 if it is unconnected.
     *
     * @return The port number on the connected server
     */
    public int getPort () {
        return mSocketImpl.getPort();
    }
    
    /**
     * Returns the address of the local host, or null if it cannot be
     * resolved.
     *
     * @return The InetAddress of the local host
     */
    public InetAddress getLocalAddress () {
        // This is the host address from InetAddress.getLocalHost, not necessarily the interface
        // the socket uses. It is null when the local host name cannot be resolved.
        try {
            return InetAddress.getLocalHost();
        } catch (UnknownHostException x) {
            return null;
        }
    }
    
    /**
     * Returns the local port to which the socket is connected.
     *
     * @return The port number on the local interface
     */
    public int getLocalPort () {
        return mSocketImpl.getLocalPort();
    }
    
    /**
     * Returns an InputStream to read from the socket.
     *
     * @return An InputStream to read from the socket
     * @throws IOException
     */
    public InputStream getInputStream () throws IOException {
        return mSocketImpl.getInputStream();
    }
    
    /**
     * Returns an OutputStream to write to the socket.
     *
     * @return An OutputStream to write to the socket
     * @throws IOException
     */
    public OutputStream getOutputStream () throws IOException {
        return mSocketImpl.getOutputStream();
    }
    
    /**
     * Closes this socket.
     *
     * @throws IOException
     */
    public void close () throws IOException {
        // Closing does not clear the listener list.
        mSocketImpl.close();
    }
    
    /**
     * Registers a listener for HandshakeCompletedEvent notifications.  Adding
     * a listener that is already registered, or null, has no effect.
     *
     * @param inListener
     */
    public void addHandshakeCompletedListener (
            HandshakeCompletedListener inListener) {
        if (inListener == null) {
            return;
        }
        // contains and add run under one lock, so two threads cannot both add the same listener.
        synchronized (mListeners) {
            // HandshakeListeners.accept casts every entry to HandshakeCompletedListener. The typed
            // parameter here keeps that cast valid.
            if (!mListeners.contains(inListener)) {
                mListeners.add(inListener);
            }
        }
    }
    
    /**
     * Returns an array of the cipher suites currently enabled for this
     * SSL connection.
     *
     * @return An array of strings representing the enabled cipher suites
     */
    public String[] getEnabledCipherSuites () {
        /** 
         * For now, all of the supported cipher suites are also enabled,
         * so we need not keep track of enabled cipher suites separately.
         */
        return getSupportedCipherSuites();
    }
    
    /**
     * Returns an array of protocol versions enabled for this SSL connection.
     * Each element in the array is the protocol version string, for example
     * "TLSv1.0".
     *
     * @return The protocol versions as an array of Strings
     */
    public String[] getEnabledProtocols () {
        /** 
         * For now, all of the supported protocols are also enabled,
         * so we need not keep track of enabled protocols separately.
         */
        return getSupportedProtocols();
    }
    
    /**
     * Tests whether this connection is able to create a new handshake session.
     *
     * @return always false
     */
    public boolean getEnableSessionCreation () {
        /** Session creation for native sockets is not currently supported. */
        return false;
    }
    
    /**
     * Returns whether this socket is configured to have client authentication.
     *
     * @return always returns false - ssl authentication not implemented
     */
    public boolean getNeedClientAuth () {
        /** SSL client authentication is not supported on this platform. */
        return false;
    }
    
    /**
     * Returns the SSLSession that has been established for this SSL connection.
     */
    public SSLSession getSession() {
        // Non-null once any constructor completes. On a socket from the no-argument constructor it
        // reflects an impl that has had no handshake.
        return mSession;
    }
    
    /**
     * Queries the list of cipher suites which this class supports.
     *
     * @return A String[] which contains the names of the supported ciphers.
     */
    public String[] getSupportedCipherSuites () {
        // Queried from the impl on every call. The enabled suites and protocols are defined as
        // these same arrays.
        return mSocketImpl.getSSLSupportCipherSuites();
    }
    
    /**
     * Returns a list of protocols supported by this implementation.
     *
     * @return The protocols as an array of Strings
     */
    public String[] getSupportedProtocols () {
        return mSocketImpl.getSSLSupportedProtocols();
    }
    
    /**
     * Returns whether the socket is in client or server mode.
     *
     * @return always true, this socket always uses client mode
     */
    public boolean getUseClientMode () {
        /** This implementation always uses client mode. */
        return true;
    }
    
    /**
     * @return should return true if creation of this socket requested client
     *          authentication, but client authentication is not yet implemented
     *              in this version
     */
    public boolean getWantClientAuth () {
        /** This implementation does not support client authentication yet. */
        return false;
    }
    
    /**
     * Unregisters a listener for HandshakeCompleted notifications.  If this
     * listener has not been registered, nothing happens.
     *
     * @param inListener
     */
    public void removeHandshakeCompletedListener (
            HandshakeCompletedListener inListener) {
        // Uses the same lock as add and notify, so a removal never interleaves with a notification
        // pass.
        synchronized (mListeners) {
            mListeners.remove(inListener);
            return;
        }
    }
    
    /**
     * Sets the cipher suites enabled for use on this connection.
     * <p>
     * Notes:
     * <ul>
     *   <li>This implementation does not allow changing the
     *       enabled cipher suites.</li>
     * </ul>
     *
     * @param suites should be a String[] of the names of the supported ciphers
     */
    public void setEnabledCipherSuites (String[] suites) {
        /** 
         * For now, all of the supported cipher suites are also enabled,
         * so we need not keep track of enabled cipher suites separately.
         */
    }
    
    /**
     * Attempts to enable protocol versions for this SSL connection.
     * Each parameter in the array is a protocol version description
     * string, for example "TLSv1.0".
     *
     * @param protocols should contain the names of the supported protocols
     */
    public void setEnabledProtocols (String[] protocols) {
        /** 
         * For now, all of the supported protocols are also enabled,
         * so we need not keep track of enabled protocols separately.
         */
    }
    
    /**
     * Sets whether this connection is able to create a new handshake session.
     * <p>
     * Notes:
     * <ul>
     *   <li>This implementation does not allow changing the
     *       ability to create new sessions.</li>
     * </ul>
     *
     * @param flag should be true if this socket is able to create a new session and false otherwise
     */
    public void setEnableSessionCreation (boolean flag) {
        /** Session creation cannot be changed for native sockets. */
    }
    
    /**
     * Sets whether client authentication should be requested.
     * <p>
     * Notes:
     * <ul>
     *   <li>This implementation does not allow changing client authentication
     *       configuration.</li>
     * </ul>
     *
     * @param need should be false because this method is not yet implemented
     */
    public void setNeedClientAuth (boolean need) {
        /** SSL client authentication is not supported on this platform. */
    }
    
    /**
     * Sets whether socket should operate in SSL client or server mode.
     * <p>
     * Notes:
     * <ul>
     *   <li>This implementation does not allow changing the used mode.</li>
     * </ul>
     *
     * @param mode should be true if socket will use client mode, false for server mode(not implemented)
     */
    public void setUseClientMode (boolean mode) {
        /** This implementation always uses client mode. */
    }
    
    /**
     * Sets whether client authentication should be requested.
     * <p>
     * Notes:
     * <ul>
     *   <li>This implementation does not allow changing client authentication
     *       configuration.</li>
     * </ul>
     *
     * @param want ignored
     */
    public void setWantClientAuth (boolean want) {
        /** This implementation does not support client authentication yet. */
    }
    
    /**
     * Initializes an SSL handshake
     */
    public void startHandshake () {
        /** 
         * The SSL handshake is started by the constructors right after
         * the socket is connected, so it will already have been completed.
         * Registered listeners are notified of that completed handshake.
         */
        notifyHandshakeListeners();
    }
    
    /**
     * Internal method used to notify handshake listeners that
     * the handshake is complete for this socket.
     */
    private final void notifyHandshakeListeners () {
        HandshakeCompletedEvent event = new HandshakeCompletedEvent(this,
                mSession);
        // The lock is held while each listener runs. A slow listener delays add and remove calls
        // from other threads. The same thread may call them without deadlock, since Java monitors
        // are reentrant.
        synchronized (mListeners) {
            mListeners.forEachAccept(event);
            return;
        }
    }
    
    /**
     * Sets the SocketImplFactory for all future DeviceSSLSocket instances.
     *
     * @param fac The factory to use for all future sockets
     * @throws IOException if the factory is null
     */
    public static void setSocketImplFactory (SocketImplFactory fac)
            throws IOException {
        // A null factory can never be installed. mFactory starts as null, though, so it must be
        // set before any constructor except the SocketImpl one runs. Otherwise createSocketImpl
        // throws NullPointerException.
        if (fac == null) {
            throw new IOException("null socket factory");
        }
        // Only sockets created afterwards use the new factory. Existing sockets keep their impl.
        mFactory = fac;
    }
    
    /**
     * Internal method to initialize instance fields.  This method is called
     * early in all constructors.
     */
    private final void initFields () {
        mListeners = new HandshakeListeners();
    }
    
    /**
     * Creates a new SSL socket on the given socket implementation and
     * performs the SSL handshake.  No connect() is done here.
     *
     * @param impl The direct socket implementation.
     * @throws IOException
     */
    protected DeviceSSLSocket (SocketImpl impl) throws IOException {
        // initFields must come first, because notifyHandshakeListeners locks mListeners and would
        // throw NullPointerException on null. impl must be an ExtendedJavaSocketImpl and already
        // connected, since the handshake starts at once.
        initFields();
        mSocketImpl = (ExtendedJavaSocketImpl)impl;
        mSocketImpl.startSSLHandshake();
        // The session is built after the handshake, so its creation time marks the end of the
        // handshake.
        mSession = new DeviceSSLSession(mSocketImpl);
        notifyHandshakeListeners();
    }
    
    /**
     * Creates an unconnected DeviceSSLSocket.
     */
    protected DeviceSSLSocket () {
        initFields();
        // The factory must return an ExtendedJavaSocketImpl or the cast throws. This socket is not
        // created, connected or handshaken, and no listeners are notified.
        mSocketImpl = (ExtendedJavaSocketImpl)mFactory.createSocketImpl();
        mSession = new DeviceSSLSession(mSocketImpl);
    }
    
    /**
     * Creates a DeviceSSLSocket connected to the specified host and port
     * and performs the SSL handshake.
     *
     * @param host The hostname to connect to
     * @param port The port number
     * @throws IOException
     * @throws UnknownHostException if the host name is empty
     */
    protected DeviceSSLSocket (String host, int port) throws IOException,
            UnknownHostException {
        initFields();
        mSocketImpl = (ExtendedJavaSocketImpl)mFactory.createSocketImpl();
        // true asks for a stream socket, not a datagram one.
        mSocketImpl.create(true);
        try {
            // A null host throws NullPointerException here. The check runs after create and before any
            // connect attempt.
            if (host.length() == 0) {
                /** An empty host name cannot be resolved. */
                throw new UnknownHostException();
            }
            mSocketImpl.connect(host, port);
            /** Perform the SSL handshake. */
            mSocketImpl.startSSLHandshake();
        } catch (IOException x) {
            try {
                mSocketImpl.close();
            } catch (IOException ignored) {
            }
            throw x;
        }
        /** Notify any listeners that the handshake is complete. */
        notifyHandshakeListeners();
        mSession = new DeviceSSLSession(mSocketImpl);
    }
    
    /**
     * Creates a DeviceSSLSocket connected to the specified address and port
     * and performs the SSL handshake.
     *
     * @param address
     * @param port
     * @throws IOException
     */
    protected DeviceSSLSocket (InetAddress address, int port)
        throws IOException
    {
        // Same order as the host-name constructor. An InetAddress is already resolved, so there is
        // no empty-host check.
        initFields();
        mSocketImpl = (ExtendedJavaSocketImpl)mFactory.createSocketImpl();
        mSocketImpl.create(true);
        try {
            mSocketImpl.connect(address, port);
            /** Perform the SSL handshake. */
            mSocketImpl.startSSLHandshake();
        } catch (IOException x) {
            try {
                mSocketImpl.close();
            } catch (IOException ignored) {
            }
            throw x;
        }
        /** Notify any listeners that the handshake is complete. */
        notifyHandshakeListeners();
        mSession = new DeviceSSLSession(mSocketImpl);
    }
    
    /**
     * Creates a DeviceSSLSocket connected to the specified host and port
     * and performs the SSL handshake.  The local host and port are ignored.
     *
     * @param remoteHost The hostname to connect to
     * @param remotePort The port number to connect to
     * @param localHost The local host address
     * @param localPort The local port number
     * @throws IOException
     */
    protected DeviceSSLSocket (String remoteHost, int remotePort,
            InetAddress localHost, int localPort) throws IOException {
        /** localHost and localPort are ignored. */
        initFields();
        // localHost and localPort are never passed to the impl, so they have no effect on the
        // connection.
        mSocketImpl = (ExtendedJavaSocketImpl)mFactory.createSocketImpl();
        mSocketImpl.create(true);
        try {
            // Same empty and null host rule as the two-argument host-name constructor.
            if (remoteHost.length() == 0) {
                /** An empty host name cannot be resolved. */
                throw new UnknownHostException();
            }
            mSocketImpl.connect(remoteHost, remotePort);
            /** Perform the SSL handshake. */
            mSocketImpl.startSSLHandshake();
        } catch (IOException x) {
            try {
                mSocketImpl.close();
            } catch (IOException ignored) {
            }
            throw x;
        }
        /** Notify any listeners that the handshake is complete.  */
        notifyHandshakeListeners();
        mSession = new DeviceSSLSession(mSocketImpl);
    }
    
    /**
     * Creates a DeviceSSLSocket connected to the specified address and port
     * and performs the SSL handshake.  The local host and port are ignored.
     *
     * @param remoteHost The remote InetAddress to connect to
     * @param remotePort The remote port
     * @param localHost The local host address
     * @param localPort The local port number
     * @throws IOException
     */
    protected DeviceSSLSocket (InetAddress remoteHost, int remotePort,
            InetAddress localHost, int localPort) throws IOException {
        /** localHost and localPort are ignored. */
        initFields();
        // Same order as the other connecting constructors: create, connect, handshake, notify,
        // then session.
        mSocketImpl = (ExtendedJavaSocketImpl)mFactory.createSocketImpl();
        mSocketImpl.create(true);
        try {
            mSocketImpl.connect(remoteHost, remotePort);
            /** Perform the SSL handshake. */
            mSocketImpl.startSSLHandshake();
        } catch (IOException x) {
            try {
                mSocketImpl.close();
            } catch (IOException ignored) {
            }
            throw x;
        }
        /** Notify any listeners that the handshake is complete.  */
        notifyHandshakeListeners();
        mSession = new DeviceSSLSession(mSocketImpl);
    }
    
/**
 * List of handshake completion listeners.
 */
private class HandshakeListeners extends SimpleWeakList
{
    /**
     * Notifies the listener that the handshake has completed by
     * calling the listener's handshakeCompleted(ev) method.
     *
     * @param inListener The listener to notify
     * @param inEv The completion event passed to the receiver
     */
    protected void accept (Object inListener, Object inEv)
    {
        ((HandshakeCompletedListener) inListener).handshakeCompleted(
                (HandshakeCompletedEvent) inEv);
        return;
    }
    
}
}
