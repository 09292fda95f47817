package com.sun.cdc.io.j2me;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Host wiring: MicroEmulator's Connector looks protocol handlers up as
 * com.sun.cdc.io.j2me.PROTOCOL.Protocol; a subclass there hands the call on to the MIDP
 * runtime's handler com.sun.midp.io.j2me.PROTOCOL.Protocol, as the reference implementation's
 * Connector does.
 */
public abstract class MidpHandlerBridge implements com.sun.cdc.io.ConnectionBaseInterface {

    private final String protocol;

    protected MidpHandlerBridge(String protocol) {
        this.protocol = protocol;
    }

    public Connection openPrim(String name, int mode, boolean timeouts) {
        try {
            return ((com.sun.cldc.io.ConnectionBaseInterface) Class.forName("com.sun.midp.io.j2me." + protocol + ".Protocol")
                    .newInstance()).openPrim(name, mode, timeouts);
        } catch (ClassNotFoundException e) {
            throw MidpHandlerBridge.<RuntimeException>rethrow(new javax.microedition.io.ConnectionNotFoundException(protocol));
        } catch (IOException e) {
            throw MidpHandlerBridge.<RuntimeException>rethrow(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw MidpHandlerBridge.<RuntimeException>rethrow(new IOException(e.toString()));
        }
    }

    /** The host's interface declares no IOException: it passes on unchecked, as the host expects. */
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
