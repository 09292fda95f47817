package com.sun.cldc.i18n;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Stand-in for the CLDC reference implementation's StreamWriter: the base of a named encoding's
 * writer; open binds it to the byte stream it encodes into.
 */
public abstract class StreamWriter extends Writer {

    protected OutputStream out;

    public Writer open(OutputStream out, String enc) throws java.io.UnsupportedEncodingException {
        this.out = out;
        return this;
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        if (out != null) {
            out.close();
        }
    }
}
