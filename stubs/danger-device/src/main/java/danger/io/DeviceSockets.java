package danger.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.security.cert.Certificate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the Danger device's TCP stack: danger.io.Socket over java.net.Socket (and an
 * SSLSocket for Socket.USE_ENCRYPTION). The access point name is not used: the desktop has one
 * network.
 */
public class DeviceSockets implements SocketFactory
{
    public SocketImpl newSocket(Socket inSocket)
    {
        return new Impl();
    }

    static final class Impl extends SocketImpl
    {
        private java.net.Socket mSocket = new java.net.Socket();
        private SSLSocket mSSL;

        public SocketImpl connect(String host, int port, int flags, int apn) throws IOException
        {
            mSocket.connect(new InetSocketAddress(host, port));
            if ((flags & Socket.DISABLE_NAGLE) != 0)
                mSocket.setTcpNoDelay(true);
            if ((flags & Socket.USE_ENCRYPTION) != 0) {
                mSSL = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(mSocket, host, port, true);
                mSocket = mSSL;
            }
            return this;
        }

        public void close()
        {
            try {
                mSocket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        public InputStream getInputStream() throws IOException { return mSocket.getInputStream(); }
        public OutputStream getOutputStream() throws IOException { return mSocket.getOutputStream(); }
        public void setSoTimeout(int ms) throws SocketException { mSocket.setSoTimeout(ms); }
        public int getSoTimeout() throws SocketException { return mSocket.getSoTimeout(); }
        public void setSendBufferSize(int size) throws SocketException { mSocket.setSendBufferSize(size); }
        public int getSendBufferSize() throws SocketException { return mSocket.getSendBufferSize(); }
        public void setTcpNoDelay(boolean on) throws SocketException { mSocket.setTcpNoDelay(on); }
        public boolean getTcpNoDelay() throws SocketException { return mSocket.getTcpNoDelay(); }
        public int getSoLinger() throws SocketException { return mSocket.getSoLinger(); }
        public void setSoLinger(boolean on, int linger) throws SocketException { mSocket.setSoLinger(on, linger); }
        public boolean getKeepAlive() throws SocketException { return mSocket.getKeepAlive(); }
        public void setKeepAlive(boolean keepAlive) throws SocketException { mSocket.setKeepAlive(keepAlive); }
        public int getReceiveBufferSize() throws SocketException { return mSocket.getReceiveBufferSize(); }
        public void setReceiveBufferSize(int size) throws SocketException { mSocket.setReceiveBufferSize(size); }
        public int getLocalPort() { return mSocket.getLocalPort(); }

        public void startSSLHandshake() throws IOException
        {
            if (mSSL != null)
                mSSL.startHandshake();
        }

        public String getSSLCipherSuite() { return mSSL == null ? null : mSSL.getSession().getCipherSuite(); }
        public byte[] getSSLSessionID() { return mSSL == null ? null : mSSL.getSession().getId(); }
        public String getSSLProtocol() { return mSSL == null ? null : mSSL.getSession().getProtocol(); }

        public Certificate[] getSSLPeerCertificates()
        {
            try {
                return mSSL == null ? null : mSSL.getSession().getPeerCertificates();
            } catch (IOException e) {
                return null;
            }
        }

        public String[] getSSLSupportedCipherSuites() { return mSSL == null ? null : mSSL.getSupportedCipherSuites(); }
        public String[] getSSLSupportedProtocols() { return mSSL == null ? null : mSSL.getSupportedProtocols(); }
    }
}
