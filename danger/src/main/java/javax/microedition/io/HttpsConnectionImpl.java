/*
 * Adds TLS details to the HTTP connection: connecting maps SSL failures to a CertificateException,
 * and once the connection is open the SSL socket is read by reflection to build SecurityInfo a
 * single time.
 */
package javax.microedition.io;

import java.io.IOException;

import javax.microedition.pki.CertificateException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

class HttpsConnectionImpl extends HttpConnectionImpl
			  implements HttpsConnection
{
    public SecurityInfo getSecurityInfo() throws IOException {
	connectIfNeeded();
	if (mSecurityInfo != null) {
	    return mSecurityInfo;
	} else {
	    throw new IOException("security info not available");
	}
    }

    HttpsConnectionImpl(String URL, int mode, int timeout) throws IOException {
	super(URL, mode, timeout);
    }

    void connectIfNeeded() throws IOException {
	try {
	    super.connectIfNeeded();
	} catch (SSLException ssle) {
	    throw new CertificateException(ssle.getMessage(),
		    CertificateImpl.DUMMY, CertificateException.VERIFICATION_FAILED);
	}
	// Built only once, and only after the connection is actually open.
	if (mSecurityInfo == null && mConnection != null &&
	    mConnection.isOpen())
	{
	    SSLSocket socket = (SSLSocket)socketOf(mConnection);
	    if (socket != null) {
		mSecurityInfo = new SecurityInfoImpl(socket);
	    }
	}
    }

    /** The connection's socket: commons-httpclient 2.0.x has no getSocket() and keeps it private. */
    private static java.net.Socket socketOf(org.apache.commons.httpclient.HttpConnection c) {
	// Any reflection failure gives null, leaving mSecurityInfo unset so getSecurityInfo throws.
	try {
	    java.lang.reflect.Field f = org.apache.commons.httpclient.HttpConnection.class.getDeclaredField("socket");
	    f.setAccessible(true);
	    return (java.net.Socket) f.get(c);
	} catch (Exception e) {
	    return null;
	}
    }

    private SecurityInfo mSecurityInfo;
}
