/*
 * Encodes chars as UTF-8 for a CLDC StreamWriter. Because write is synchronized, two write calls
 * on one writer never run at the same time.
 */
package com.ixvano.io;

import com.sun.cldc.i18n.StreamWriter;

import java.io.IOException;

public class UTF8_Writer extends StreamWriter {

    private static final int ZWNBSP = 0;
    private static final int REPLACE_INVALID = 0;

    public UTF8_Writer() {
    }

    public synchronized void write(char[] cbuf, int off, int len) throws IOException {
    }

    public int sizeOf(char[] cbuf, int off, int len) {
        return 0;
    }

}
