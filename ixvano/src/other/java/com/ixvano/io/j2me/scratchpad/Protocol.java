/*
 * Connection handler for scratchpad URLs, implementing the CLDC connection base interface and
 * StreamConnection. parseUrlIndex and parseUrlParam read the URL name. They relate to the index,
 * offset, length and option fields, which are the same four values the native data fetch takes.
 * The static lock array and the read and write open counters have one entry per scratchpad slot.
 * They are shared by every Protocol instance, so all connections to the same slot see the same
 * entries.
 */
package com.ixvano.io.j2me.scratchpad;

import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;

public class Protocol implements ConnectionBaseInterface, StreamConnection {
	private boolean closed = false;
	private int mode;
	/**
	 * The index defaults to the first slot, SCRATCHPAD_INDEX_BEGIN, which is 0.
	 */
	private int index = SCRATCHPAD_INDEX_BEGIN;
	private int offset = 0;
	private int length = 0;
	private int option = 0;

	/**
	 * One lock entry per slot, 16 in all; Java fills a new Object array with nulls. This
	 * initializer can use SCRATCHPAD_MAX_LEN before its declaration because that field is a
	 * compile-time constant.
	 */
	static Object lock[] = new Object[Protocol.SCRATCHPAD_MAX_LEN];

	public Protocol() {
	}

	public void open(
		String url, int mode, boolean timeouts)
		throws IOException {
	}
	public void close() throws IOException {
	}
	/**
	 * Both stream openers are synchronized on the connection instance, so opening input and output
	 * on one connection cannot overlap.
	 */
	public synchronized InputStream openInputStream() throws IOException {
		return null;
	}
	public synchronized OutputStream openOutputStream()	throws IOException {
		return null;
	}

	private String parseUrlIndex(String name)
			throws IOException {
		return null;
	}
	private void parseUrlParam(String name)
			throws IOException {
	}
	private byte[] getScratchPadData() throws IOException {
		return null;
	}
////// DataOutputStream and DataInputStream apis.
	public DataOutputStream openDataOutputStream()
		throws IOException {
		return null;
	}
	public DataInputStream openDataInputStream()
		throws IOException {
		return null;
	}
	public Connection openPrim(String name,
							   int mode,
							   boolean timeouts) throws IOException {
		return null;
	}
	private native int getScratchPadSize0(int index);
	private native void initScratchPad();
	private native byte[] getScratchPadData0(int index, int offset, int length,
											 int option) throws IOException;

	/**
	 * Sixteen slots, numbered 0 through 15; SCRATCHPAD_INDEX_END is derived as 16 - 1 = 15.
	 */
	private static final int SCRATCHPAD_MAX_LEN = 16;
	private static final int SCRATCHPAD_INDEX_BEGIN = 0;
	private static final int SCRATCHPAD_INDEX_END = SCRATCHPAD_MAX_LEN - 1;
	/**
	 * The per-slot open counters start at zero and are indexed by slot number from 0 to 15.
	 */
	static int[] read_open_count = new int[SCRATCHPAD_MAX_LEN];
	static int[] write_open_count = new int[SCRATCHPAD_MAX_LEN];
}
