/*
 * Provides an outgoing, stream-only SocketImpl that reaches the target host either directly or
 * through a repeater server, which it asks to connect on its behalf using a line-based text
 * exchange. create allocates the backing danger.io.Socket and must run first. connect then hands
 * off to proxyConnect, which chooses the route, fills the inherited address and port fields and
 * sets mConnected. mConnected in turn gates getInputStream and getOutputStream. The session cookie
 * and the repeater host and port are static and shared by every instance, so they apply to all
 * later repeater connections. Option and SSL calls pass straight through to the backing socket.
 */
package danger.net;

import danger.app.Application;
import danger.app.Bundle;
import danger.io.NetworkObject;
import danger.io.Socket;
import danger.system.Config;
import danger.system.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.security.cert.Certificate;

/***
 *  Socket implementation that connects either directly or through
 *  the repeater.
 *
 ***/

public final class ProxySocketImpl extends ExtendedJavaSocketImpl {

    // the backing socket
    private Socket mSocket;

    // the peer host
    private String mPeerHost;

    // session cookie, host and port of the repeater
    private static String mSessionCookie = null;
    /**
     * Null means getRepeaterHost falls back to the Settings value.
     */
    private static String mRepeaterHost = null;
    /**
     * Used for every repeater connection until setRepeaterPort changes it.
     */
    private static int mRepeaterPort = 5009;
    
    // input stream and output stream
    private InputStream mInStream;
    private OutputStream mOutStream;

    // The APN, in case it was set.
    private int mAPNID;

    // True if the socket is ready
    private boolean mConnected;

    // Check to see if we should go through the repeater or not.
    private boolean mUseRepeater;

    /**
     * Only stream sockets are allowed; the backing socket created here is what connect, setOption
     * and getOption later require to be non-null.
     */
    public final void create(boolean stream) throws IOException {
        if (stream == false) {
            throw new IOException("Sockets may only be stream-based.");
        }
        mSocket = new Socket();
    }
    
    /**
     * On failure the backing socket is closed and nulled before the original exception is
     * rethrown, so a later close returns early and option calls throw SocketException.
     */
    public final void connect(String host, int port) throws IOException {
        try {
            proxyConnect (host, port);
        } catch (IOException x) {
            mSocket.close ();
            mSocket = null;
            throw x;
        }
    }

    /**
     * Connects by host name rather than address, so in repeater mode the name, not a numeric
     * address, is what the repeater receives.
     */
    public final void connect(InetAddress address, int port) throws IOException {
        connect(address.getHostName(), port);
    }

    public final void connect(SocketAddress address, int timeout) throws IOException {
        throw new IOException("connect to SocketAddress is not currently supported");
    }

    /**
     * Nothing is bound; a negative port throws and any other value is accepted as a no-op.
     */
    public final void bind(InetAddress host, int port) throws IOException {
        if (port < 0) {
            throw new IOException("Dummy exception.");
        }
    }

    public final void listen(int backlog) throws IOException {
        throw new IOException("Sockets may only be outgoing.");
    }

    public final void accept(SocketImpl s) throws IOException {
        throw new IOException("Sockets may only be outgoing.");
    }

    /**
     * The streams exist only after proxyConnect has finished; before that, both getters throw.
     */
    public final InputStream getInputStream() throws IOException {
        if (mConnected == false) {
            throw new IOException("Socket is not connected.");
        }
        return mInStream;
    }
    
    public final OutputStream getOutputStream() throws IOException {
        if (mConnected == false) {
            throw new IOException("Socket is not connected.");
        }
        return mOutStream;
    }

    public final int available() throws IOException {
        throw new IOException("Not implemented");
    }

    /**
     * Safe to call repeatedly: a null backing socket means it was never created, was already
     * closed, or was dropped by a failed connect.
     */
    public final void close() throws IOException {
        // This socket might not be initialized, because the caller may not care.
        if (mSocket == null) {
            return;
        }
        mSocket.close();
        mSocket = null;
        mConnected = false;

        // We really want to throw this here.
        if (mSocket != null) {
            throw new IOException("This cannot happen.");
        }
    }

    /**
     * Urgent data is silently discarded.
     */
    public final void sendUrgentData(int data) {
    }

    public final InetAddress getInetAddress() {
        return super.getInetAddress();
    }
    
    public final int getPort() {
        return super.getPort();
    }

    /**
     * Returns -1 when there is no backing socket, for example before create or after close.
     */
    public final int getLocalPort() {
        if (mSocket == null) {
            return -1;
        }
        return mSocket.getLocalPort();
    }

    public final String toString() {
        return "ProxySocketImpl at " + hashCode();
    }

    /**
     * SO_KEEPALIVE and TCP_NODELAY expect a Boolean; the rest expect an Integer. For SO_LINGER, 0
     * turns lingering off and any other value, such as 5, turns it on with that value. A wrong
     * value type or a backing-socket IOException comes back as a SocketException.
     */
    public final void setOption(int optID, Object value) throws SocketException {
        if (mSocket == null) {
            throw new SocketException("Socket is not connected.");
        }

        try {
            switch (optID) {
            case SO_KEEPALIVE:
                mSocket.setKeepAlive(((Boolean) value).booleanValue());
                break;
            case SO_LINGER:
                mSocket.setSoLinger(((Integer) value).intValue() != 0,
                                    ((Integer) value).intValue());
                break;
            case SO_RCVBUF:
                mSocket.setReceiveBufferSize(((Integer) value).intValue());
                break;
            case SO_SNDBUF:
                mSocket.setSendBufferSize(((Integer) value).intValue());
                break;
            case SO_TIMEOUT:
                mSocket.setSoTimeout(((Integer) value).intValue());
                break;
            case TCP_NODELAY:
                mSocket.setTcpNoDelay(((Boolean) value).booleanValue());
                break;
            default:
                throw new SocketException("Unknown socket option");
            }
            
        } catch(IOException exc) {
            throw new SocketException(exc.getMessage());
        } catch (ClassCastException exc) {
            throw new SocketException("Incorrect socket option value type");
        }
    }
    
    /**
     * Mirrors setOption for the same six options, boxing the backing socket's current value.
     */
    public final Object getOption(int optID) throws SocketException {
        if (mSocket == null) {
            throw new SocketException("Socket is not connected.");
        }
        try {
            switch (optID) {
            case SO_KEEPALIVE:
                return new Boolean(mSocket.getKeepAlive());
            case SO_LINGER:
                return new Integer(mSocket.getSoLinger());
            case SO_RCVBUF:
                return new Integer(mSocket.getReceiveBufferSize());
            case SO_SNDBUF:
                return new Integer(mSocket.getSendBufferSize());
            case SO_TIMEOUT:
                return new Integer(mSocket.getSoTimeout());
            case TCP_NODELAY:
                return new Boolean(mSocket.getTcpNoDelay());
            default:
                throw new SocketException("Unknown socket option");
            }

        } catch (IOException exc) {
            throw new SocketException(exc.getMessage());
        }
    }

    /**
     * The handshake runs on whatever connection proxyConnect opened, so in repeater mode it starts
     * only after the repeater has answered with a success code.
     */
    public final void startSSLHandshake() throws IOException {
        mSocket.startSSLHandshake();
    }

    //
    // The following aren't part of the Java 2 API, but are here for
    // us to use to get to some secure socket features.
    // 

    public final Certificate[] getSSLPeerCertificates() {
        return mSocket.getSSLPeerCertificates();
    }

    public final String getSSLCipherSuite() {
        return mSocket.getSSLCipherSuite();
    }

    public final byte[] getSSLSessionID() {
        return mSocket.getSSLSessionID();
    }
    
    public final String getSSLProtocol() {
        return mSocket.getSSLProtocol();
    }
    
    public final String[] getSSLSupportCipherSuites() {
        return mSocket.getSSLSupportedCipherSuites();
    }

    public final String[] getSSLSupportedProtocols() {
        return mSocket.getSSLSupportedProtocols();
    }

    /**
     * Holds the host exactly as passed to proxyConnect; it is set even when the connection then
     * fails.
     */
    public final String getPeerHost() {
        return mPeerHost;
    }
    
    /**
     * The APN id is passed to the backing connect call, so it must be set before connect;
     * initFields defaults it to 0.
     */
    public final void setAPN(int apn) {
        mAPNID = apn;
    }

    //
    // Here's the real magic.
    //
    
    private final String readLine(InputStream is) throws IOException {
        // Reads one byte at a time, casting each byte to a char without charset decoding, until
        // '\n', then drops a single trailing '\r', so "201 ok\r\n" becomes "201 ok". End of stream
        // before a newline throws, even if part of a line was read.
        int ch;
        StringBuffer line = new StringBuffer();

        ch = is.read();
        if (ch < 0) {
            throw new IOException("Disconnected.");
        }
        while (ch != '\n') {
            line.append((char)ch);
            ch = is.read();
            if (ch < 0) {
                throw new IOException("Disconnected.");
            }
        }
        if (line.length() > 0
            && line.charAt(line.length() - 1) == '\r') {
            line.setLength(line.length() - 1);
        }
        return line.toString();
    }
    
    /**
     * Encodes with the platform default charset and writes without flushing.
     */
    private final void writeString(String in) throws IOException {
        byte[] ba = in.getBytes();
        mOutStream.write(ba);
    }

    /**
     * Returns the text before the first delimiter, or null if there is none; for example "3:hi"
     * with ':' gives "3".
     */
    private final String getToken (String in, char delim) {
        int n = in.indexOf (delim);
        if (n < 0) {
            return null;
        }
        String token = in.substring (0, n);
        in = in.substring (n + 1);
        return token;
    }

    /**
     * Picks the route first, then either connects directly, or connects to the repeater, checks
     * its banner, sends the connect request and reads status lines until the repeater reports
     * success.
     */
    public final void proxyConnect (String host, int port) throws IOException {
        mPeerHost = host;
        
        if (mUseRepeater) {
            // Don't even bother trying to talk to the funnel if
            // it's meant for us.
            int special_port = Settings.getIntValue ("special_port", -1);
            if (special_port != -1) {
                String special_host = 
                    Settings.getStringValue ("special_host");
                if (port == special_port) {
                    if (host.equals (special_host)) {
                        mUseRepeater = false;
                    }
                }
            }
        }

        // If we're not interested in the funnel, connect directly.
        // Everything else is done via the funnel.
        if (!mUseRepeater) {
            //
            // Try a direct connection.
            //
            mSocket.connect (host, port, 0, mAPNID);
            // After a direct connect, the inherited fields describe the target and the local port
            // is reported as 0.
            mInStream = mSocket.getInputStream();
            mOutStream = mSocket.getOutputStream();
            this.localport = 0;
            this.port = port;
            // getByName may perform a lookup; its UnknownHostException is an IOException, so
            // connect closes the socket even though the TCP connection itself succeeded.
            this.address = InetAddress.getByName(host);
            mConnected = true;
            return;
        }


        //
        // Check to see if we're allowed to do this.
        //
        Bundle meBundle = Application.getCurrentApp().getBundle();
        // The access check uses the current application's bundle name and refuses before any
        // connection to the repeater is attempted.
        String userName = meBundle.getName();
        if (NetworkObject.isFunnelUserDisabled(userName) == true)
        {
            System.err.println("Funnel ACLs say: do not pass go.");
            throw new IOException("Repeater access denied.");
        }

        //
        // Connect to the repeater.
        //

        try {
            // A failure is logged and rethrown so that connect can close the backing socket.
            System.err.println("repeater: " + getRepeaterHost() + ':' + getRepeaterPort());
            mSocket.connect (getRepeaterHost(), getRepeaterPort(), 0, mAPNID);
        } catch (IOException x) {
            System.err.println ("Failed to reach repeater: " + x.getMessage());
            throw x;
        }

        mInStream = mSocket.getInputStream();
        mOutStream = mSocket.getOutputStream();
        this.localport = 0;
        // Even in repeater mode, port and address describe the final target, and the target name
        // is resolved locally.
        this.port = port;
        this.address = InetAddress.getByName(host);

        int code;
        int version;
        // The banner must begin with a version number followed by ':'. For example "3:hello"
        // passes. A line with no ':' gives null, and a non-numeric prefix parses as 0; both, like
        // any value outside 1..9, are rejected.
        String line = readLine (mInStream);
        String verstr = getToken (line, ':');
        if (verstr == null) {
            throw new IOException ("Repeater gave a scrambled banner.");
        }
        try {
            version = Integer.parseInt (verstr);
        } catch (NumberFormatException x) {
            version = 0;
        }
        if (version < 1 || version > 9) {
            throw new IOException ("Repeater gave a scrambled banner (version out of range).");
        }

        //
        // Send out the connect message.
        //
        
        String appname = meBundle.getName();
        // The request has six ':'-separated fields, for example "1:cookie:example.com:80:<app
        // name>:<cookie>", ended by a single '\n'.
        line = "1:" + "cookie:" + host + ":" + port + ":" + appname + ":" + mSessionCookie;
        writeString(line + '\n');
        
        // The status code is the text before the first space; a line with no space gives null,
        // which fails to parse, becomes 0 and aborts. Below 100 aborts, 100-199 is logged and
        // another line is read, 200-209 ends the loop connected, and 210 and above throws with the
        // line as its message. For example, "150 resolving" followed by "200 ok" connects on the
        // second line.
        while (!mConnected)
        {
            // Read the status line from the repeater.
            line = readLine(mInStream);

            // Pull the status code off the beginning of the line.
            verstr = getToken (line, ' ');
            try {
                code = Integer.parseInt (verstr);
            } catch (NumberFormatException x) {
                code = 0;
            }

            if (code < 100) {
                System.err.println ("Scrambled response from the repeater; aborting.");
                throw new IOException ("Repeater gave a scrambled response.");
            } else if (code >= 100 && code <= 199) {
                // Repeater is just advising on status; could be anything.
                System.err.println ("repeater: " + line);
            } else if (code >= 200 && code <= 209) {
                // Success
                System.err.println ("Connected!");
                mConnected = true;
            } else if (code >= 210) {
                // Failure
                System.err.println ("Fail: " + line);
                throw new IOException(line);
            }
        }
    }
    
    //
    // Setting of the session cookie: we need this when
    // connecting to the repeater.  This should be set up before
    // any sockets are opened.
    //
    
    public final static void setSessionCookie(String cookie) {
        // Static, so it is sent in every repeater request made after this call, by any instance.
        mSessionCookie = cookie;
    }
    
    //
    // Getting and setting of the repeater host name
    // 

    public final static void setRepeaterHost(String host) {
        mRepeaterHost = host;
    }

    /**
     * An explicitly set host overrides the one from Settings.
     */
    public final static String getRepeaterHost() {
	if (mRepeaterHost != null)
	    return mRepeaterHost;
	return Settings.getRepeaterHost();
    }

    public final static void setRepeaterPort(int port) {
        mRepeaterPort = port;
    }

    public final static int getRepeaterPort() {
        return mRepeaterPort;
    }

    /**
     * Must be called before connect to take effect; it overrides the direct_net default, though
     * the special host and port check can still clear it.
     */
    public final void setUseRepeater (boolean useRepeater) {
        mUseRepeater = useRepeater;
    }

    /**
     * Sets defaults only; the constructor then overwrites mUseRepeater.
     */
    private final void initFields() {
	mAPNID = 0;
        mUseRepeater = true;
    }
    
    /**
     * The backing socket stays null until create; the direct_net config option makes direct
     * connection the default.
     */
    protected ProxySocketImpl() {
	super();
	initFields();
        mSocket = null;
        // Go through the repeater unless "direct_net" is configured.
        mUseRepeater = !Config.hasOption("direct_net");
    }
      
}
