/*
 * Holds one end of an in-process connection. The socket is created unconnected and is later given
 * a piped input stream and output stream. Its own monitor guards the fields and also wakes the
 * thread blocked in waitForConnection.
 */
package danger.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.SocketException;

public final class IPCSocket
{
    //
    // private data
    //

    private boolean		  connected;	 // false = nascent
    private PipedInputStream	  in;
    private PipedOutputStream	  out;

    //
    // public & pseudo-public methods
    //

    public final synchronized InputStream getInputStream() throws IOException
    {
	// An unconnected socket throws SocketException; after close the stream is null and IOException
	// is thrown.
	if (!connected)
	    throw new SocketException("Socket not connected");
	if (in == null)
	    throw new IOException("Socket closed");
	return in;
    }

    public final synchronized OutputStream getOutputStream() throws IOException
    {
	if (!connected)
	    throw new SocketException("Socket not connected");
	if (out == null)
	    throw new IOException("Socket closed");
	return out;
    }

    public final synchronized void close() throws IOException
    {
	if (in != null)
	{
	    in.close();
	    in = null;
	}
	if (out != null)
	{
	    out.close();
	    out = null;
	}
	connected = true;
    }

    //
    // private & package-private methods
    //

    final synchronized void waitForConnection(int timeout)
	throws IOException
    {
	if (timeout < 0)
	    throw new IllegalArgumentException("timeout < 0");

	if (connected)
	    return;

	try
	{
	    // A timeout of 0 waits without limit; the notifyAll in becomeConnectedTo ends the wait
	    // early.
	    wait(timeout);
	}
	catch (InterruptedException ex)
	{
	    throw new InterruptedIOException();
	}

	if (!connected)
	    throw new InterruptedIOException("Socket timeout");
    }

    final synchronized void becomeConnectedTo(PipedInputStream	  in,
					      PipedOutputStream out)
	throws IOException
    {
	if (connected)
	    throw new SocketException("Socket already connected");

	this.in = in;
	this.out = out;
	this.connected = true;

	notifyAll();
    }

    //
    // package-private factories
    //

    static final IPCSocket makeSocketConnectedTo(IPCSocket other)
	throws IOException
    {
	IPCSocket sock =
	    new IPCSocket();

	PipedInputStream   pin = new PipedInputStream();
	PipedOutputStream pout = new PipedOutputStream();
	// The other socket's output pout feeds this new socket's input, and the new socket's output
	// feeds the other's input pin, so each side reads what the other writes. If other is already
	// connected, this throws before the new socket is set up.
	other.becomeConnectedTo(pin, pout);
	sock.becomeConnectedTo(new PipedInputStream(pout),
			       new PipedOutputStream(pin));

	return sock;
    }

    static final IPCSocket makeNascentSocket()
    {
	return new IPCSocket();
    }
}
