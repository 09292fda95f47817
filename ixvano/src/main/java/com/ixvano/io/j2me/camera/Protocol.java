/*
 * Declares an input-only connection on the CLDC ConnectionBase class. Its open and close methods
 * return without doing any work, and openPrim and openInputStream return null instead of a
 * Connection or a stream.
 */
package com.ixvano.io.j2me.camera;

import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;

public class Protocol extends ConnectionBase implements InputConnection {

	private String name;

	@Override
	public void open(String name, int mode, boolean timeouts) throws IOException {

	}
	
	@Override
	public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
		return null;
	}

	public InputStream openInputStream() throws IOException {
		return null;
	}

	public void close() throws IOException {
	}

}
