/*
 * A single factory method that gives each Socket its platform implementation.
 */
package danger.io;

import java.io.IOException;

/** Makes the device's socket implementation for each danger.io.Socket. */
public interface SocketFactory
{
    SocketImpl newSocket(Socket inSocket) throws IOException;
}
