package danger.app;

import danger.net.IPCServerSocket;
import danger.net.IPCSocket;

import java.io.IOException;
import java.net.SocketException;
import java.util.Hashtable;

public final class SocketRegistrar {
  /**
   * Since this is a constant true, every call logs to standard error.
   */
  private static final boolean DEBUG = true;

/** Holds a registered server socket together with the connector
  * used to make client connections to it.
  */
  private static class SocketInternals {
    public IPCServerSocket serverSocket;
    public IPCServerSocket.Connector connector;

    public String toString() {
      return "SocketInternals[" + serverSocket
          + ", " + connector + ']';
    }
  }


/** When a server socket is closed, the registrar removes it
  * from the hashtable so its name can be used again.
  */
  private static class TheCloseListener
  extends Object
  implements IPCServerSocket.CloseListener {
    public void serverClosed(IPCServerSocket ss) {
      String name = ss.getName();
      synchronized (sSocketTable) {
        sSocketTable.remove(name);
      }
    }
  }

  private static TheCloseListener sCloseListener = new TheCloseListener();


/** The names are mapped onto SocketInternals, which contain both
  * the server socket and its connector.
  */
  private static Hashtable sSocketTable = new Hashtable();


/** Create a *named* server socket and register it under that name.
  * <p>If there is already a socket of the same name in the
  * registry, an IllegalArgumentException is thrown.
  */
  public static final IPCServerSocket makeServerSocket(String inName) {
    if (DEBUG) System.err.println("SocketRegistrar: makeServerSocket(" + inName + ')');
    // Rejected here with a message; Hashtable would also throw NullPointerException on a null key.
    if (inName == null) {
      throw new NullPointerException("name == null");
    }
    // The check and the put share one lock, so two threads asking for the same name cannot both
    // register it; the second one gets IllegalArgumentException.
    synchronized (sSocketTable) {
      SocketInternals si = (SocketInternals) sSocketTable.get(inName);
      if (si != null) {
        throw new IllegalArgumentException(
          "Server socket named \"" + inName + "\" already exists");
      }
//    otherwise make a new socket internals and add it to the table
      si = new SocketInternals();
      // Passing the shared listener is what frees the name again: closing this socket calls
      // serverClosed, which removes its entry.
      si.serverSocket = new IPCServerSocket(inName, sCloseListener);
      si.connector = si.serverSocket.getConnector();
      sSocketTable.put(inName, si);
      return si.serverSocket;
    }
  }



/** Given a name, get an IPCSocket. If a SocketInternals is not
  * found in the table corresponding to that name, it throws
  * a SocketException. Otherwise it connects through the
  * registered connector in this thread.
  */
  public static final IPCSocket makeSocket(
      String inName, int inTimeOut
  ) throws IOException {
    if (DEBUG) System.err.println("SocketRegistrar: makeSocket(" + inName + ')');
    if (inName == null) {
      throw new NullPointerException("name == null");
    }
    SocketInternals si;
    // Only the lookup holds the lock; connect runs outside it, so a slow connect never holds up
    // registration or removal.
    synchronized (sSocketTable) {
      si = (SocketInternals) sSocketTable.get(inName);
    }
    if (DEBUG) System.err.println("SocketRegistrar: makeSocket("
        + inName + ") found internals: " + si);
    if (si == null) {
      throw new SocketException("No server named \"" + inName + '"');
    }
    return si.connector.connect(inTimeOut);
  }
  public static final IPCSocket makeSocket(String inName) throws IOException {
    // Connects with a time-out of 0.
    return SocketRegistrar.makeSocket(inName, 0);
  }


// no public construction
  private SocketRegistrar() {}
}
