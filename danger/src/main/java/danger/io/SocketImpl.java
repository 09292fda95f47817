/*
 * Abstract contract between danger.io.Socket and the platform. connect opens the link; after that,
 * the streams, java.net.Socket-style options and SSL session details are read from the returned
 * implementation.
 */
package danger.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.security.cert.Certificate;

/**
 * The device's TCP socket (optionally SSL: Socket.USE_ENCRYPTION) on a given APN.
 * connect returns the implementation that carries the connection from then on.
 */
public abstract class SocketImpl
{
    /** Set in builds that have no network: Service then never connects. */
    public static boolean DISABLE_NETWORK = false;

    /**
     * flags select options such as encryption, and apn picks the access point to connect through.
     */
    public abstract SocketImpl connect(String host, int port, int flags, int apn) throws IOException;
    public abstract void close();
    public abstract InputStream getInputStream() throws IOException;
    public abstract OutputStream getOutputStream() throws IOException;
    /**
     * The option methods throw SocketException rather than IOException, following java.net.Socket;
     * setSoTimeout takes milliseconds.
     */
    public abstract void setSoTimeout(int ms) throws SocketException;
    public abstract int getSoTimeout() throws SocketException;
    public abstract void setSendBufferSize(int size) throws SocketException;
    public abstract int getSendBufferSize() throws SocketException;
    public abstract void setTcpNoDelay(boolean on) throws SocketException;
    public abstract boolean getTcpNoDelay() throws SocketException;
    public abstract int getSoLinger() throws SocketException;
    /**
     * As in java.net.Socket, the flag turns lingering on and linger gives its time.
     */
    public abstract void setSoLinger(boolean on, int linger) throws SocketException;
    public abstract boolean getKeepAlive() throws SocketException;
    public abstract void setKeepAlive(boolean keepAlive) throws SocketException;
    public abstract int getReceiveBufferSize() throws SocketException;
    public abstract void setReceiveBufferSize(int size) throws SocketException;
    public abstract int getLocalPort();
    /**
     * The SSL getters that follow report the session's cipher suite, session id, protocol and peer
     * certificate chain, and what the implementation supports.
     */
    public abstract void startSSLHandshake() throws IOException;
    public abstract String getSSLCipherSuite();
    public abstract byte[] getSSLSessionID();
    public abstract String getSSLProtocol();
    public abstract Certificate[] getSSLPeerCertificates();
    public abstract String[] getSSLSupportedCipherSuites();
    public abstract String[] getSSLSupportedProtocols();
}
