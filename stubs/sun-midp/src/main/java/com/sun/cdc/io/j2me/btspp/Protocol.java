package com.sun.cdc.io.j2me.btspp;

import com.sun.cdc.io.j2me.MidpHandlerBridge;

/**
 * Host wiring for "btspp:" URLs in MicroEmulator: hands them on to com.sun.midp.io.j2me.btspp.Protocol.
 */
public class Protocol extends MidpHandlerBridge {

    public Protocol() {
        super("btspp");
    }
}
