/*
 * Counterpart of the input connection: gives writers a raw OutputStream or a DataOutputStream for
 * typed values, and either may throw IOException.
 */
package javax.microedition.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A connection that data can be written to. */
public interface OutputConnection extends Connection {
    OutputStream openOutputStream() throws IOException;

    DataOutputStream openDataOutputStream() throws IOException;
}
