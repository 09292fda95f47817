/*
 * Adapts a standard X509Certificate to the Certificate interface, answering each getter from the
 * wrapped certificate or from fixed fallbacks when none is held.
 */
package javax.microedition.io;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import javax.microedition.pki.Certificate;

class CertificateImpl implements Certificate {
    public String getSubject() {
	return mX509 != null ? mX509.getSubjectDN().getName() : "";
    }

    public String getIssuer() {
	return mX509 != null ? mX509.getIssuerDN().getName() : "";
    }

    public String getType() {
	return "X.509";
    }

    public String getVersion() {
	return "2";
    }

    public long getNotAfter() {
	return mX509 != null ? mX509.getNotAfter().getTime() : Long.MAX_VALUE;
    }

    public long getNotBefore() {
	return mX509 != null ? mX509.getNotBefore().getTime() : 0L;
    }

    public String getSigAlgName() {
	return mX509 != null ? mX509.getSigAlgName() : "";
    }

    public String getSerialNumber() {
	if (mX509 != null) {
	    BigInteger num = mX509.getSerialNumber();
	    if (num == null) {
		return null;
	    }
	    // Hex digits are padded to an even count, then colon-separated: serial 0xABC gives "abc",
	    // becomes "0abc", and a colon at position 2 yields "0a:bc"; each insert lengthens the
	    // buffer, so len and the next position move by three.
	    StringBuffer buf = new StringBuffer(num.toString(16));
	    int len = buf.length();
	    if ((len & 1) == 1) {
		buf.insert(0, '0');
		++len;
	    }
	    for (int pos = 2; pos < len; pos += 3) {
		buf.insert(pos, ':');
		++len;
	    }
	    return buf.toString();
	} else {
	    return null;
	}
    }

    /**
     * Backed by no certificate, so it reports empty names, no serial, and a validity window from 0
     * to Long.MAX_VALUE.
     */
    static final Certificate DUMMY = new CertificateImpl(null);

    private final X509Certificate mX509;

    CertificateImpl(X509Certificate x509) {
	mX509 = x509;
    }
}
