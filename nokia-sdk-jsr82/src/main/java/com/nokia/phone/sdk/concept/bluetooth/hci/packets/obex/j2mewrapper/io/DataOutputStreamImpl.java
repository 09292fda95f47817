package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io;

import java.io.DataOutputStream;

/** The C1NEW wrapper. */
public class DataOutputStreamImpl extends DataOutputStream
{
	/** Fast access to stream instance. */
	private OutputStreamImpl mbrOutStream;

	/**
	 * @see java.io.DataOutputStream#DataOutputStream(java.io.OutputStream)
	 */
	public DataOutputStreamImpl(final IOperation listener, final int slotSize)
	{
		super(new OutputStreamImpl(listener, slotSize));
	
		// The cast always holds because the constructor wraps an OutputStreamImpl; isOpen and open
		// delegate through this field.
		mbrOutStream = (OutputStreamImpl) out; 
	}

	/**
	 * Checks whether stream is open.
	 * @return true if open, otherwise false
	 */
	public boolean isOpen()
	{
		return mbrOutStream.isOpen();
	}
	
	/**
	 * Reopens stream.
	 */
	public void open()
	{
		// Only the open flag changes; the buffer and slot size set at construction are kept for
		// the reopened stream.
		mbrOutStream.open();
	}
}
