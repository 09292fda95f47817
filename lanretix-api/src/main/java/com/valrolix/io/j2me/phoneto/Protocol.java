/*
 * Phone connection handler on ConnectionBase; open ignores its URL, access mode and timeout flag,
 * and close does nothing.
 */
package com.valrolix.io.j2me.phoneto;

import com.lanretix.io.PhoneConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;

/**
 *  Phone mode.
 * 
 */
public class Protocol extends ConnectionBase 
    implements PhoneConnection {

    public void open(String arg, int access, boolean timeout) 
	throws IOException {
    }

    public void close() throws IOException {
    }
}
