/*
 * Hands out DeviceSSLSocket instances, each created, connected and handshaken by the matching
 * constructor, which closes the socket and rethrows if connect or handshake fails. The overload
 * that layers over an existing socket returns null instead.
 */
package danger.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public class DeviceSSLSocketFactory extends SocketFactory {
    
    /** Layering over an existing socket is not supported. */
    public Socket createSocket (Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return null;
    }
    
    public Socket createSocket (InetAddress host, int port) throws IOException {
        return new DeviceSSLSocket(host, port);
    }
    
    public Socket createSocket (InetAddress address, int port,
            InetAddress localAddress, int localPort) throws IOException {
        // The local address and port are passed on, but that constructor ignores them.
        return new DeviceSSLSocket(address, port, localAddress, localPort);
    }
    
    public Socket createSocket (String host, int port) throws IOException {
        return new DeviceSSLSocket(host, port);
    }
    
    public Socket createSocket (String host, int port, InetAddress localHost,
            int localPort) throws IOException {
        return new DeviceSSLSocket(host, port, localHost, localPort);
    }
    
}
