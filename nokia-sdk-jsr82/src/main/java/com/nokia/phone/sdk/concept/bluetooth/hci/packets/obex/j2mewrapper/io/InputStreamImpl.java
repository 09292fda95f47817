package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** The C1NEW wrapper. */
public class InputStreamImpl extends ByteArrayInputStream
{
	/** State. */
	private boolean mbrOpen;
	
	/**
	 * @see java.io.ByteArrayInputStream#ByteArrayInputStream(byte[])
	 */
	public InputStreamImpl(final byte[] payload)
	{
		super(payload);
		
		// The stream starts open; only close clears the flag, and nothing here sets it again.
		mbrOpen = true;
	}

	/**
	 * @see java.io.ByteArrayInputStream#close()
	 */
	public synchronized void close() throws IOException
	{
		// Only the flag changes and the bytes stay readable, so DataInputStreamImpl refuses reads
		// after close itself.
		mbrOpen = false;
	}
	
	/**
	 * Checks whether stream is open.
	 * @return true if open, otherwise false
	 */
	public synchronized boolean isOpen()
	{
		return mbrOpen; 
	}
}
