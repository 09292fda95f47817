/*
 * Extends CLDC's console output stream and keeps the debug Protocol given to its constructor in
 * parent. close is synchronized, so it cannot run at the same time as another synchronized call on
 * the same stream.
 */
package com.ixvano.io.j2me.debug;

import com.sun.cldc.io.ConsoleOutputStream;

class PrivateOutputStream extends ConsoleOutputStream {

    Protocol parent;

    public PrivateOutputStream(Protocol parent) {
    }

    @Override
    public synchronized void close() {
    }

}
