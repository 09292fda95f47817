package com.sun.cdc.io.j2me.btl2cap;

import com.sun.cdc.io.j2me.MidpHandlerBridge;

/**
 * Host wiring for "btl2cap:" URLs in MicroEmulator: hands them on to com.sun.midp.io.j2me.btl2cap.Protocol.
 */
public class Protocol extends MidpHandlerBridge {

    public Protocol() {
        super("btl2cap");
    }
}
