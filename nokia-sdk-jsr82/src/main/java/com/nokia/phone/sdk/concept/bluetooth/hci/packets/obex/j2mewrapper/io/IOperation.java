package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io;

import java.io.IOException;

/** 
 * Operation interface, used by stream to send payload to connection.
 */
public interface IOperation
{
	/**
	 * Sends payload forward.
	 * @param payload payload
	 * @return number of bytes read from payload
	 * @throws IOException on error
	 */
	public int sendForward(final byte[] payload) throws IOException;
	
	/**
	 * Checks state of output stream.
	 * @return true if open, otherwise false
	 */
	public boolean isOutputStreamOpen();
	
	/**
	 * Called when input stream is closed.
	 */
	public void inputStreamClosedEvent() throws IOException;	
	
	/**
	 * Called when output stream is closed.
	 */
	public void outputStreamClosedEvent() throws IOException;	
}
