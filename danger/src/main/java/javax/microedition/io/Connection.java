/*
 * Declares the single close operation shared by every connection type in this package.
 */
package javax.microedition.io;

import java.io.IOException;

/** The most basic type of generic connection (CLDC generic connection framework). */
public interface Connection {
    void close() throws IOException;
}
