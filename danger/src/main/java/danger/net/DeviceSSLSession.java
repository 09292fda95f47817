/*
 * Adapts a proxy socket implementation to the SSLSession interface. Cipher suite, session id, peer
 * certificates, peer host, protocol and port are fetched from that socket on each call, while
 * creation time, the session context and an attribute table are kept here. The constructor sets up
 * all of this state. Invalidation does nothing, so isValid returns true for the life of the
 * object.
 */
package danger.net;

import java.net.SocketImpl;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.X509Certificate;

public class DeviceSSLSession implements SSLSession {

    /**
     * Every session detail except creation time, context and attributes is read from this socket
     * on each call, so those values follow the socket's current state.
     */
    private ProxySocketImpl mProxySocketImpl;
    
    private long mCreationTime;
    
    private SSLSessionContext mSessionContext;
    
    /**
     * Name-to-value attributes used by putValue, getValue, removeValue and getValueNames; being a
     * Hashtable, a null name or value makes put throw NullPointerException.
     */
    private Hashtable mValueHashtable;
    
    public String getCipherSuite () {
        return mProxySocketImpl.getSSLCipherSuite();
    }
    
    public long getCreationTime () {
        return mCreationTime;
    }
    
    public byte[] getId () {
        return mProxySocketImpl.getSSLSessionID();
    }
    
    /** The last access time is not tracked; the creation time is returned. */
    public long getLastAccessedTime () {
        return mCreationTime;
    }
    
    public Certificate[] getLocalCertificates () {
        return null;
    }
    
    public X509Certificate[] getPeerCertificateChain () {
        return null;
    }
    
    public Certificate[] getPeerCertificates () {
        return mProxySocketImpl.getSSLPeerCertificates();
    }
    
    public String getPeerHost () {
        return mProxySocketImpl.getPeerHost();
    }
    
    public String getProtocol () {
        return mProxySocketImpl.getSSLProtocol();
    }
    
    public SSLSessionContext getSessionContext () {
        return mSessionContext;
    }
    
    public Object getValue (String name) {
        // Returns null for a name that was never put or has been removed.
        return mValueHashtable.get(name);
    }
    
    public String[] getValueNames () {
        // The array is sized from the current count and filled in key enumeration order, which
        // Hashtable leaves unspecified; an empty table gives a zero-length array.
        String[] valueArray = new String[mValueHashtable.size()];
        Enumeration he = mValueHashtable.keys();
        int index = 0;
        while (he.hasMoreElements()) {
            valueArray[index] = (String)he.nextElement();
            index++;
        }
        return valueArray;
    }
    
    public void invalidate () {
        /** Not supported. */
    }
    
    @SuppressWarnings("unchecked")
    public void putValue (String name, Object value) {
        mValueHashtable.put(name, value);
    }
    
    public void removeValue (String name) {
        mValueHashtable.remove(name);
    }
    
    /** A session stays valid: invalidate is not supported. */
    public boolean isValid () {
        return true;
    }

    /** The subject of the peer's first certificate. */
    public java.security.Principal getPeerPrincipal () throws javax.net.ssl.SSLPeerUnverifiedException {
        Certificate[] certs = getPeerCertificates();
        // Only an X509 first certificate yields a principal; a null, empty or non-X509 chain is
        // reported as unverified.
        if (certs == null || certs.length == 0 || !(certs[0] instanceof java.security.cert.X509Certificate))
            throw new javax.net.ssl.SSLPeerUnverifiedException("peer not verified");
        return ((java.security.cert.X509Certificate)certs[0]).getSubjectX500Principal();
    }

    /** No local certificates are sent, so there is no local principal. */
    public java.security.Principal getLocalPrincipal () {
        return null;
    }

    public int getPeerPort () {
        return mProxySocketImpl.getPort();
    }

    /** The largest SSL/TLS record: 16 KB of data plus header, MAC and padding. */
    public int getPacketBufferSize () {
        // 16384 + 2048 = 18432 bytes, which is 2048 above the application buffer size.
        return 16384 + 2048;
    }

    public int getApplicationBufferSize () {
        return 16384;
    }

    private final void initFields () {
        mValueHashtable = new Hashtable();
    }
    
    DeviceSSLSession (SocketImpl impl) {
        initFields();
        mProxySocketImpl = (ProxySocketImpl)impl;
        // Milliseconds since the epoch; getLastAccessedTime returns this same value.
        mCreationTime = (new Date()).getTime();
        // The new context holds only this session, so its getSession matches only this session's
        // id.
        mSessionContext = new DeviceSSLSessionContext(this);
    }
    
}
