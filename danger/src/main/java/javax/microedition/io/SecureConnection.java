/*
 * Adds the session's security details, which may fail with IOException, to a socket connection.
 */
package javax.microedition.io;

import java.io.IOException;

/** A socket connection over SSL/TLS (MIDP 2.0). */
public interface SecureConnection extends SocketConnection {
    SecurityInfo getSecurityInfo() throws IOException;
}
