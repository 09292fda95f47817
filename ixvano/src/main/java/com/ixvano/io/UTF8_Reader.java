/*
 * Decodes UTF-8 bytes into chars as a CLDC StreamReader. Bytes read ahead are held in readAhead
 * with the index pos, and tmpForMark/posForMark hold a copy of that pair for mark and reset.
 */
package com.ixvano.io;

import com.sun.cldc.i18n.StreamReader;

import java.io.IOException;

public class UTF8_Reader extends StreamReader {

    /**
     * U+FFFD is the Unicode replacement character, the standard substitute for bytes that do not
     * form a valid UTF-8 sequence.
     */
    private static char CONVERT_INVALID = 0xFFFD;
    private byte[] readAhead;
    private int pos;
    private byte[] tmpForMark;
    private int posForMark;

    public int read(char[] cbuf, int off, int len) throws IOException {
        return 0;
    }

    public boolean markSupported() {
        return false;
    }

    public void mark(int readAheadLimit) throws IOException {
    }

    public void reset() throws IOException {
    }

    public int sizeOf(byte[] aC, int aOff, int aLen) {
        return 0;
    }

    private void put(int x) throws IOException {
    }

    private int get() throws IOException {
        return 0;
    }

}
