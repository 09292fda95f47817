/*
 * Delegates every socket operation to a SocketImpl obtained from one static SocketFactory, which
 * must be installed before any Socket is constructed. connect lets the implementation hand back a
 * replacement that all later calls use. The connecting constructors close the implementation and
 * rethrow if creation or connection fails, so the caller gets no half-open socket.
 */
package danger.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.security.cert.Certificate;

/** A socket class.
 */
public class Socket 
{
  /** Create a socket for use in the background (download manager). */
  public static final int BACKGROUND_SOCKET = 1;
  /** Connect to the destination without delay (download manager). */
  public static final int DISABLE_NAGLE = 2;
  /** Use SSL in protocol. */
  public static final int USE_ENCRYPTION = 4;

  /**
   * Values for the last connect argument; the forms without it pass APN_DANGER.
   */
  public static final int APN_DANGER = 0;
  public static final int APN_MMS = 1;
  public static final int APN_WAP = 2;
  public static final int APN_INTERNET = 3;
  
  // Operations delegated to the socket implementation
  public void connect(String host, int port, int flags) throws IOException {
    // The implementation's connect returns the implementation to use from now on, which may differ
    // from the current one.
    mImplementation = mImplementation.connect(host, port, flags, APN_DANGER);
  }

  public void connect(String host, int port, int flags, int apnm) throws IOException {
    mImplementation = mImplementation.connect(host, port, flags, apnm);
  }

  public void close() { mImplementation.close(); }
  
  public InputStream getInputStream() throws IOException {
    return mImplementation.getInputStream();
  }
  
  public OutputStream getOutputStream() throws IOException {
    return mImplementation.getOutputStream();
  }
  
  public void setSoTimeout(int sms) throws SocketException {
    mImplementation.setSoTimeout(sms);
  }

  public int getSoTimeout() throws SocketException {
    return mImplementation.getSoTimeout();
  }

  public void setSendBufferSize(int size) throws SocketException {
    mImplementation.setSendBufferSize(size);    
  }

  public int getSendBufferSize() throws SocketException {
    return mImplementation.getSendBufferSize();
  }

  public void setTcpNoDelay(boolean on) throws SocketException {
    mImplementation.setTcpNoDelay(on);
  }

  public boolean getTcpNoDelay() throws SocketException {
    return mImplementation.getTcpNoDelay();
  }

  public int getSoLinger() throws SocketException {
    return mImplementation.getSoLinger();
  }

  public void setSoLinger(boolean on, int linger) throws SocketException {
    mImplementation.setSoLinger(on, linger);
  }
  
  public boolean getKeepAlive() throws SocketException {
    return mImplementation.getKeepAlive();
  }

  public void setKeepAlive(boolean keepAlive) throws SocketException {
    mImplementation.setKeepAlive(keepAlive);
  }

  public int getReceiveBufferSize() throws SocketException {
    return mImplementation.getReceiveBufferSize();
  }
  
  public void setReceiveBufferSize(int size) throws SocketException {
    mImplementation.setReceiveBufferSize(size);
  }

  public int getLocalPort() {
    return mImplementation.getLocalPort();
  }

  public void startSSLHandshake() throws IOException {
    mImplementation.startSSLHandshake();
  }

  public String getSSLCipherSuite() {
    return mImplementation.getSSLCipherSuite();
  }

  public byte[] getSSLSessionID() {
    return mImplementation.getSSLSessionID();
  }

  public String getSSLProtocol() {
    return mImplementation.getSSLProtocol();
  }

  public Certificate[] getSSLPeerCertificates() {
    return mImplementation.getSSLPeerCertificates();
  }

  public String[] getSSLSupportedCipherSuites() {
    return mImplementation.getSSLSupportedCipherSuites();
  }

  public String[] getSSLSupportedProtocols() {
    return mImplementation.getSSLSupportedProtocols();
  }
  
  // Class Methods
  /** Installs a SocketFactory.  There can only be one.  The first
   * installFactory() call will be the one that is used.
   */
  public static void installFactory(SocketFactory ff) 
  {
    // The first non-null factory wins; a null argument leaves the slot open for a later call.
    if (mSocketFactory == null)
      mSocketFactory = ff;
  } 

  public Socket() throws IOException 
  {
    // Requires an installed factory; with none, this throws NullPointerException.
    mImplementation = mSocketFactory.newSocket(this);
  }
  
  public Socket(String host, int port) throws IOException 
  {
    try 
    {
      mImplementation =mSocketFactory.newSocket(this);
      connect(host, port, 0);
    } catch (IOException exc) {
      // If newSocket threw, nothing exists to close; if connect threw, its assignment never
      // happened, so the instance closed is the one newSocket returned.
      if (mImplementation != null) mImplementation.close();
      throw exc;
    }
  }
	
  public Socket(String host, int port, int flags) throws IOException 
  {
    try 
    {
      mImplementation =mSocketFactory.newSocket(this);
      connect(host, port, flags);
    } catch (IOException exc) {
      if (mImplementation != null) mImplementation.close();
      throw exc;
    }
  }
  
  public Socket(String host, int port, int flags, int apn) throws IOException 
  {
    try 
    {
      mImplementation =mSocketFactory.newSocket(this);
      connect(host, port, flags, apn);
    } catch (IOException exc) {
      if (mImplementation != null) mImplementation.close();
      throw exc;
    }
  }
  
  private SocketImpl mImplementation;
  /**
   * Shared by every Socket in the process.
   */
  private static SocketFactory mSocketFactory;
}
