package com.sun.cldc.io;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the CLDC reference implementation's ConnectionBaseInterface: what a protocol
 * handler (com.sun.midp.io.j2me.PROTOCOL.Protocol) offers the GCF Connector. name is the URL
 * after "PROTOCOL:".
 */
public interface ConnectionBaseInterface {

    Connection openPrim(String name, int mode, boolean timeouts) throws IOException;
}
