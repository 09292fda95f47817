package com.ixvano.io.j2me.debug;

import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Handler of the {@code debug:} scheme: an output connection to the debug console.
 */
public class Protocol extends ConnectionBase {

    public void open(String name, int mode, boolean timeouts) throws IOException {
    }

    public OutputStream openOutputStream() throws IOException {
        return new PrivateOutputStream(this);
    }
}
