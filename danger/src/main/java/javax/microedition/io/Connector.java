/*
 * Opens connections by the URL scheme and wraps them as plain or data streams. open checks the
 * name and mode, asks MIDletSecurityManager to verify a permission for the scheme, then builds the
 * connection class for http, https, socket or ssl. The stream helpers open a single-direction
 * connection and return a wrapper whose close also closes that connection.
 */
package javax.microedition.io;

import danger.midlet.MIDletSecurityManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Connector {
    public static Connection open(String name) throws IOException {
	return open(name, READ_WRITE, false);
    }

    public static Connection open(String name, int mode) throws IOException {
	return open(name, mode, false);
    }

    public static Connection open(String name, int mode, boolean timeouts)
	throws IOException
    {
	// A name needs a colon so the scheme can be read from it; null or colon-free names are
	// rejected before the mode is checked.
	if (name != null && name.indexOf(':') >= 0) {
 	    if (mode == READ || mode == WRITE || mode == READ_WRITE) {
		// Asking for timeouts gives 60000 ms for both connect and read; otherwise 0 is passed
		// down.
		int timeoutMs = (timeouts) ? 60000
					   : 0;
		if (name.startsWith("http:")) {
		    // Each scheme checks its own permission index before any connection object is created,
		    // so a refused permission leaves nothing to close.
		    MIDletSecurityManager.verifyPermission(0,
							   name);
		    return new HttpConnectionImpl(name, mode, timeoutMs);
		} else if (name.startsWith("https:")) {
		    MIDletSecurityManager.verifyPermission(1,
							   name);
		    return new HttpsConnectionImpl(name, mode, timeoutMs);
		} else if (name.startsWith("socket:")) {
		    MIDletSecurityManager.verifyPermission(3,
							   name);
		    return new SocketConnectionImpl(name, mode, timeoutMs);
		} else if (name.startsWith("ssl:")) {
		    MIDletSecurityManager.verifyPermission(4,
							   name);
		    return new SecureConnectionImpl(name, mode, timeoutMs);
		} else {
		    throw new ConnectionNotFoundException("scheme '" +
				name.substring(0, name.indexOf(':')) +
				"' not supported");
		} 
	    } else {
		throw new IllegalArgumentException("invalid mode");
	    } 
	} else {
	    throw new IllegalArgumentException(INVALID_NAME);
	}
    }

    public static DataInputStream openDataInputStream(String name)
	throws IOException
    {
	return new DataInputStream(openInputStream(name));
    }

    public static DataOutputStream openDataOutputStream(String name)
	throws IOException
    {
	return new DataOutputStream(openOutputStream(name));
    }

    public static InputStream openInputStream(String name)
	throws IOException
    {
	final InputConnection con = (InputConnection)open(name, READ);
	// Closing the returned stream also closes the connection.
	return new FilterInputStream(con.openInputStream()) {
		public void close() throws IOException {
		    try {
			super.close();
		    } finally {
			con.close();
		    }
		}
	    };
    }

    public static OutputStream openOutputStream(String name)
	throws IOException
    {
	final OutputConnection con = (OutputConnection)open(name, WRITE);
	// Closing the returned stream sends what was written, then closes the connection.
	return new FilterOutputStream(con.openOutputStream()) {
		// Passes the whole array to the underlying stream in one call, not one byte at a time.
		public void write(byte[] b, int off, int len) throws IOException {
		    out.write(b, off, len);
		}
		public void close() throws IOException {
		    try {
			super.close();
		    } finally {
			con.close();
		    }
		}
	    };
    }

    final static String INVALID_NAME = "invalid name";
    public final static int READ = 1;
    public final static int WRITE = 2;
    /**
     * Equals 3, so open accepts exactly the values 1, 2 and 3.
     */
    public final static int READ_WRITE = READ|WRITE;

    private Connector() { /* no instances, no subclassing */ }
}
