/*
 * Pairs in-process stream connections. A client calls connect on the one Connector ever handed
 * out; that queues a fresh unconnected IPCSocket and blocks. accept takes the oldest queued socket
 * and builds a connected peer for it from piped streams. The connector object is both the lock and
 * the wait/notify condition for closed, timeout and the queue, so accept and connect0 wake each
 * other through it. close wakes the accepting thread and every queued client, then calls the
 * optional listener.
 */
package danger.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.Vector;

public final class IPCServerSocket
{
    public class Connector
    {
	public IPCSocket connect(int timeout) throws IOException
	{
	    return connect0(timeout);
	}
    }

    public interface CloseListener
    {
	public void serverClosed(IPCServerSocket sock);
    }

    //
    // constants
    //

    private final static boolean DEBUG = true;

    //
    // private data
    //

    private final String	  name;
    private final CloseListener closeListener;

    private boolean		  closed;
    private int		  timeout;

    private final Connector	  connector;
    private boolean		  connectorAvailable;

    private Vector	 waitingSockets;	// of IPCSocket

    //
    // Object overrides
    //

    public final String toString()
    {
	return "IPCServerSocket[name=" + name +
	       ", timeout=" + timeout +
	       ", closed=" + closed + ']';
    }

    //
    // public & pseudo-public methods
    //

    public final String getName()
    {
	return name;
    }

    public final Connector getConnector()
    {
System.err.println("IPCServerSocket: getConnector()");
	// The first call succeeds and every later call throws, so only one holder can create
	// connections.
	synchronized (connector)
	{
	    if (!connectorAvailable)
		throw new RuntimeException("Connector already handed out");
	    connectorAvailable = false;
	    return connector;
	}
    }

    public final IPCSocket accept() throws IOException
    {
System.err.println("IPCServerSocket: accept()");
	synchronized (connector)
	{
	    if (closed)
		throw new SocketException("Server socket closed");

	    // A timeout of 0 waits without limit. The wait is not repeated, so a wake-up from close
	    // with nothing queued ends in the timeout exception below.
	    if (waitingSockets.size() == 0)
	    {
		try
		{
System.err.println("IPCServerSocket: accept() waiting");
		    connector.wait(timeout);
		}
		catch (InterruptedException ex)
		{
		    throw new InterruptedIOException();
		}

		if (waitingSockets.size() == 0)
		    throw new InterruptedIOException("Socket timeout");
	    }

	    if (closed)
		throw new SocketException("Server socket closed");

	    // Retrieve connecting socket.
	    IPCSocket connectingSocket =
		(IPCSocket)waitingSockets.firstElement();
	    waitingSockets.removeElementAt(0);

	    // Connects and wakes the queued client socket; the returned peer reads what that client
	    // writes, and the reverse.
	    return IPCSocket.makeSocketConnectedTo(connectingSocket);
	}
    }

    public final void close() throws IOException
    {
System.err.println("IPCServerSocket: close()");
	IPCSocket waiters[];
	synchronized (connector)
	{
	    if (closed)
		return;

	    closed = true;
	    connector.notifyAll();

	    waiters = new IPCSocket[waitingSockets.size()];
	    waitingSockets.copyInto(waiters);
	    waitingSockets.removeAllElements();
	}

	// Wake any sockets still waiting for a connection.
	for (int i = 0; i < waiters.length; ++ i)
	{
	    IPCSocket one = waiters[i];
	    // The socket monitors are taken only after the connector lock is released, so both are
	    // never held here. Each woken client finds itself unconnected and fails with a timeout
	    // exception.
	    synchronized (one)
	    {
		one.notifyAll();
	    }
	}

	if (closeListener != null)
	    closeListener.serverClosed(this);
    }

    public final boolean isClosed()
    {
	synchronized (connector)
	{
	    return closed;
	}
    }

    public final void setSoTimeout(int timeout) throws SocketException
    {
	if (timeout < 0)
	    throw new IllegalArgumentException("timeout < 0");

	synchronized (connector)
	{
	    if (closed)
		throw new SocketException("Server socket closed");
	    this.timeout = timeout;
	}
    }

    public final int getSoTimeout() throws IOException
    {
	synchronized (connector)
	{
	    if (closed)
		throw new SocketException("Server socket closed");
	    return timeout;
	}
    }

    final IPCSocket connect0(int timeout) throws IOException
    {
System.err.println("IPCServerSocket: connect0()");
	IPCSocket sock = IPCSocket.makeNascentSocket();
	synchronized (connector)
	{
	    if (closed)
		throw new SocketException("Server socket closed");

	    // The socket is queued before this thread waits, so accept can find it; notifyAll wakes a
	    // blocked accept.
	    waitingSockets.addElement(sock);
	    connector.notifyAll();
	}

	try
	{
	    // If accept connected the socket before this call, it returns at once, because the
	    // connected flag is checked before waiting.
	    sock.waitForConnection(timeout);

	    return sock;
	}
	finally
	{
	    synchronized (connector)
	    {
		// On timeout or interrupt this takes the unclaimed socket off the queue, so accept never
		// pairs with an abandoned client. After a successful accept the socket is already gone and
		// this does nothing.
		waitingSockets.removeElement(sock);
	    }
	}
    }

    //
    // constructors
    //

    public IPCServerSocket(String name, CloseListener closeListener)
    {
System.err.println("IPCServerSocket: constructed "+name);
	if (name == null)
	    throw new NullPointerException("name == null");

	this.name = name;
	this.closeListener = closeListener;

	closed = false;
	timeout = 0;							// infinity

	connector =
	    new Connector();
	connectorAvailable = true;

	waitingSockets = new Vector(2);				// of IPCSocket
    }
}
