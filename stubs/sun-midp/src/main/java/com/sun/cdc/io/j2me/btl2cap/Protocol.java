package com.sun.cdc.io.j2me.btl2cap;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Host wiring for "btl2cap:" URLs: MicroEmulator's Connector looks protocol handlers up as
 * com.sun.cdc.io.j2me.PROTOCOL.Protocol; this one hands the call on to the MIDP runtime's handler
 * com.sun.midp.io.j2me.btl2cap.Protocol, as the reference implementation's Connector does.
 */
public class Protocol implements com.sun.cdc.io.ConnectionBaseInterface {

    public Connection openPrim(String name, int mode, boolean timeouts) {
        try {
            return ((com.sun.cldc.io.ConnectionBaseInterface) Class.forName("com.sun.midp.io.j2me.btl2cap.Protocol")
                    .newInstance()).openPrim(name, mode, timeouts);
        } catch (ClassNotFoundException e) {
            throw Protocol.<RuntimeException>rethrow(new javax.microedition.io.ConnectionNotFoundException("btl2cap"));
        } catch (IOException e) {
            throw Protocol.<RuntimeException>rethrow(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw Protocol.<RuntimeException>rethrow(new IOException(e.toString()));
        }
    }

    /** The host's interface declares no IOException: it passes on unchecked, as the host expects. */
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
