/*
 * Captures the cipher suite and server certificate from an SSL socket's session at construction;
 * the protocol name and version are fixed values, not read from the session.
 */
package javax.microedition.io;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.microedition.pki.Certificate;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

class SecurityInfoImpl implements SecurityInfo {
    public String  getCipherSuite() {
	return mCipherSuite;
    }

    public String getProtocolName() {
	return "TLS";
    }

    public String  getProtocolVersion() {
	return "3.1";
    }

    public Certificate getServerCertificate() {
	return mCertificate;
    }

    SecurityInfoImpl(SSLSocket socket) throws IOException {
	// Getting the session runs the handshake if it has not run yet.
	SSLSession session = socket.getSession();
	mCipherSuite = session.getCipherSuite();
	X509Certificate[] certs =
	    (X509Certificate[])session.getPeerCertificates();
	// The first entry of the chain is the server's own certificate; an empty or absent chain makes
	// construction fail.
	if (certs != null && certs.length != 0) {
	    mCertificate = new CertificateImpl(certs[0]);
	} else {
	    throw new IOException("no certificates found");	
	}
    }

    private final Certificate   mCertificate;
    private final String        mCipherSuite;
}
