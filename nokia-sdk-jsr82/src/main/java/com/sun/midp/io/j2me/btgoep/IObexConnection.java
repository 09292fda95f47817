package com.sun.midp.io.j2me.btgoep;

import javax.microedition.io.Connection;

/**
 * Extends the GCF Connection, so implementations must also provide close(), alongside the two
 * callbacks that carry link events in.
 */
public interface IObexConnection extends Connection {

    /**
     * this method is needed to notify corresponding connection
     * that the connection has been closed.
     *
     */
    public void connectionClosedEvent();


    /**
     * this method is needed to notify the connection
     * about received data.
     *
     */
    public void dataReceivedEvent(byte[] message);
}
