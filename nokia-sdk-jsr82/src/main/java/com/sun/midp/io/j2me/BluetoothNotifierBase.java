package com.sun.midp.io.j2me;

import javax.bluetooth.ServiceRecord;

/**
 * Base class for connection-oriented Bluetooth notifier.
 */
public class BluetoothNotifierBase extends BluetoothConnectionBase {

    /**
     * Simple handshake flag.
     */
    protected boolean server_acceptOpenCalled;

    /**
     * Pending service record.
     */
    protected ServiceRecord server_pendingRecord;


    public BluetoothNotifierBase(String u, int mode, boolean timeouts){
        super(u, mode, timeouts);
    }

    /**
     * Set the pending record to this object's pending record
     * unless acceptAndOpen has already been called.
     * @param sr Bluetooth ServiceRecord to set to this connection object
     */
    public void setPendingRecord(ServiceRecord sr) {
        // Do not allow setting a new record once acceptAndOpen has been called
        if (server_acceptOpenCalled) {
            // Later calls are ignored without an error, so the record kept is the last one set
            // before the flag.
            return;
        }

        // A null record is accepted and clears any pending one.
        server_pendingRecord = sr;
    }

}
