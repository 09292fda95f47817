/*
 * Extends the HTTP connection with the security details of the session and the port in use.
 */
package javax.microedition.io;

import java.io.IOException;

/** An HTTP connection over SSL/TLS (MIDP 2.0). */
public interface HttpsConnection extends HttpConnection {
    SecurityInfo getSecurityInfo() throws IOException;

    int getPort();
}
