package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;

import java.io.IOException;

/** 
 * Connection interface, used by operations to send objects and report events.
 */
public interface IOperationHandler
{
	/**
	 * Sends object to OBEX server synchron.
	 * @param obexObjOut the object to send
	 * @return the received object
	 */
	public ObexObject sendSync(ObexObject obexObjOut) throws IOException;
	
	/**
	 * Called on close.
	 */
	public void operationClosedEvent() throws IOException;
	
	/**
	 * Called when input stream is closed.
	 */
	public void inputStreamClosedEvent() throws IOException;	
	
	/**
	 * Called when output stream is closed.
	 */
	public void outputStreamClosedEvent() throws IOException;	
	
	/**
	 * Called when operation is aborted.
	 */
	public void operationAborted() throws IOException;	
}
