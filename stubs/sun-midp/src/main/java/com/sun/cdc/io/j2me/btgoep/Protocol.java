package com.sun.cdc.io.j2me.btgoep;

import com.sun.cdc.io.j2me.MidpHandlerBridge;

/**
 * Host wiring for "btgoep:" URLs in MicroEmulator: hands them on to com.sun.midp.io.j2me.btgoep.Protocol.
 */
public class Protocol extends MidpHandlerBridge {

    public Protocol() {
        super("btgoep");
    }
}
