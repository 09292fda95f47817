/*
 * Connection handler on ConnectionBase for DataFolderConnection, in which open ignores its
 * arguments and close does nothing. Every query answers with a fixed value: null from both getList
 * forms, getName, getType and getEncoding; false from isCopyrighted; and 0 from getLength.
 */
package com.valrolix.io.j2me.datafolder;

import com.lanretix.io.DataFolderConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.InputStream;

public class Protocol extends ConnectionBase 
    implements DataFolderConnection {

    public String[] getList() throws IOException {
	return null;
    }

    public String[] getList(int type) throws IOException {
	return null;
    }

    public boolean isCopyrighted() throws IOException {
	return false;
    }

    public String getType() {
	return null;
    }

    public String getEncoding() {
	return null;
    }

    public long getLength() {
	return 0L;
    }

    public void close() throws IOException {
    }

    public String getName() throws IOException {
	return null;
    }

    public void open(String name, int mode, boolean bTimeouts) 
	throws IOException {
    }

    /**
     * Returns null rather than a stream, so a caller must check the result before reading.
     */
    public InputStream openInputStream() throws IOException {
	return null;
    }
}
