package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io;

import java.io.DataInputStream;
import java.io.IOException;

/** The C1NEW wrapper. */
public class DataInputStreamImpl extends DataInputStream
{
	/** Fast access to stream instance. */
	private InputStreamImpl mbrInStream;
	/** State. */
	private boolean mbrClosed;
	
	/**
	 * @see java.io.DataInputStream#DataInputStream(java.io.InputStream)
	 */
	public DataInputStreamImpl(final byte[] payload)
	{
		super(new InputStreamImpl(payload));
		
		// The cast always holds because the constructor wraps an InputStreamImpl; the typed field
		// lets isOpen delegate without casting.
		mbrInStream = (InputStreamImpl) in;	
		mbrClosed = false;
	}

	/**
	 * Checks whether stream is open.
	 * @return true if open, otherwise false
	 */
	public boolean isOpen()
	{
		return mbrInStream.isOpen();
	}
	
	/**
	 * @see java.io.DataInputStream#close() */
	public void close() throws IOException
	{
		super.close();
		// InputStreamImpl.close only clears its flag and leaves the bytes readable, so this flag
		// is what makes read fail after close.
		mbrClosed = true;
	}
	
	/**
	 * @see java.io.DataInputStream#read() */
	public int read() throws IOException
	{
		// Only this single-byte read checks the flag; it throws once close has run.
		if(mbrClosed)
			throw new IOException("Stream closed.");
		
		return super.read();
	}
}
