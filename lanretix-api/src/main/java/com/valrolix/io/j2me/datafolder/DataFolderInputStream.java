/*
 * Package-private input stream whose constructor ignores the given name; each read returns 0 and
 * close does nothing.
 */
package com.valrolix.io.j2me.datafolder;

import java.io.IOException;
import java.io.InputStream;

/* package */ 
class DataFolderInputStream extends InputStream   {

    DataFolderInputStream(String name) throws IOException {
    }

    /**
     * Returns 0 on every call and never -1, so a read loop never reaches end of stream.
     */
    public int read() throws IOException {
	return 0;
    }

    public int read(byte b[]) throws IOException {
	return 0;
    }

    public void close() throws IOException {
    }
}
