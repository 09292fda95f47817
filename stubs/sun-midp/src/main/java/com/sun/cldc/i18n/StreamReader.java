package com.sun.cldc.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Stand-in for the CLDC reference implementation's StreamReader: the base of a named encoding's
 * reader; open binds it to the byte stream it decodes.
 */
public abstract class StreamReader extends Reader {

    protected InputStream in;

    public Reader open(InputStream in, String enc) throws java.io.UnsupportedEncodingException {
        this.in = in;
        return this;
    }

    public void close() throws IOException {
        if (in != null) {
            in.close();
        }
    }
}
