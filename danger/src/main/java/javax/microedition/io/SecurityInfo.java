package javax.microedition.io;

import javax.microedition.pki.Certificate;

/** What was negotiated for a secure connection. */
public interface SecurityInfo {
    Certificate getServerCertificate();

    String getProtocolVersion();

    String getProtocolName();

    String getCipherSuite();
}
