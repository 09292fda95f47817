package com.sun.midp.io.j2me;

/**
 * Base class for connection-oriented Bluetooth.
 */
public class BluetoothConnectionBase {

    /**
     * The URL connection string used to open the connection.
     */
    protected String url;

    /**
     * An internal id used only by the implementation.
     */
    protected int id;

    /**
     * Read/Write mode of connection.
     */
    protected int mode;

    /**
     * Specifies whether timeouts should be applied
     * for connection.
     */
    protected boolean timeouts;

    /**
     * Whether this is a client connection.
     */
    private boolean isClientConnection;

    /**
     * Never set or read in this class.
     */
    protected boolean isOpen;

    /**
     * Create an uninitialized connection.
     */
    public BluetoothConnectionBase(String u,
                                   int mode, boolean timeouts) {
        // The id stays 0 and the client flag false until their setters are called.
        url = u;
        this.mode = mode;
        this.timeouts = timeouts;
    }

    /**
     * Is this connection for client?
     * @return <code>true</code> if this connection
     * is for client, otherwise <code>false</code>
     */
    public boolean getClientConnectionFlag() {
        return isClientConnection;
    }

    /**
     * Set whether this connection is for client.
     * @param b <code>true</code> if this connection
     * will be for client, otherwise <code>false</code>
     */
    public void setClientConnectionFlag(boolean b) {
        isClientConnection = b;
    }

    /**
     * Sets the id of the connection base.
     *
     * @param id the id of the base
     */
    public void setID(int id) {
        this.id = id;
    }

    /**
     * Returns the id of the connection base.
     *
     * @return the internal id of the connection base.
     */
    public int getID() {
        return id;
    }

    /**
     * Returns the protocol name of connection
     * as string based on url.
     *
     * @return Protocol of this connection instance
     */
    public String getProtocol() {
        int i = url.indexOf(":");
        return url.substring(0, i);
    }

    /**
     * Returns url presentation of this connection
     * instance.
     *
     * @return String containing url representation
     *         of this connection.
     */
    public String getURL() {
        return url;
    }

    /**
     * Returns boolean indicating whether connection
     * was created from a ConnectionNotifier or through
     * other means (client connection).
     *
     * @return true if this connection came from a ConnectionNotifier.
     */
    public boolean isAcceptedConnection() {
        // A null url is treated as an accepted connection, not a client one.
        if (url == null) {
            return true;
        }

        // This is only a prefix test: "btl2cap" and "btspp" URLs count as client connections, and
        // every other scheme, "btgoep" included, counts as accepted.
        if (url.startsWith("btl2cap") || url.startsWith("btspp")) {
            return false;
        }

        return true;
    }

}
