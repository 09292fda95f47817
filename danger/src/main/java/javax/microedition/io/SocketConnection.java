/*
 * Describes a TCP stream connection whose options are set and read by option code, and whose local
 * and remote endpoints can be queried.
 */
package javax.microedition.io;

import java.io.IOException;

/** A TCP socket connection (MIDP 2.0). */
public interface SocketConnection extends StreamConnection {
    /**
     * Option codes 0 to 4, passed as the option argument of setSocketOption and getSocketOption.
     */
    byte DELAY = 0;
    byte LINGER = 1;
    byte KEEPALIVE = 2;
    byte RCVBUF = 3;
    byte SNDBUF = 4;

    void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException;

    int getSocketOption(byte option) throws IllegalArgumentException, IOException;

    String getLocalAddress() throws IOException;

    int getLocalPort() throws IOException;

    String getAddress() throws IOException;

    int getPort() throws IOException;
}
