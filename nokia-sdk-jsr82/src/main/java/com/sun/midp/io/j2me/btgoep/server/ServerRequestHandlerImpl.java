/*
 * Gives fixed default answers to OBEX server requests. A CONNECT is accepted with OBEX_HTTP_OK,
 * while SETPATH, DELETE, PUT and GET are all answered with OBEX_HTTP_NOT_IMPLEMENTED. Request
 * headers and operations are never read. The reply HeaderSet passed to the connect, disconnect,
 * setpath and delete callbacks is kept in a field, and the next call of the same kind overwrites
 * it.
 */
package com.sun.midp.io.j2me.btgoep.server;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

public class ServerRequestHandlerImpl {
	/**
	 * Holds -1 until setConnectionId is called; any long value is then stored without a check.
	 */
	private long mbrConnId = -1 ;
	
	/**
	 * Each of these four fields keeps only the reply HeaderSet from the latest call of its
	 * callback, and a later call replaces it.
	 */
	private HeaderSet mbrHdrSetConnectReply ;
	private HeaderSet mbrHdrSetDisconnectReply ;
	private HeaderSet mbrHdrSetSetPathReply ;
	private HeaderSet mbrHdrSetDeleteReply ;
	
	
	//
	// ----------------------------------------------------------------------------------------------
	//
	public HeaderSet createHeaderSet() {
		// Stays null if either constructor below throws, so callers of createHeaderSet must handle
		// a null result.
		RespHeaderSetImpl hdrSet = null ;
		//
		try {
			// The response object is built with the constant 32 and a fixed label, and is then
			// wrapped by the header set with its flag set to true.
			ObexRespObject respObj = new ObexRespObject(  32, "Obex Response Object" );
			hdrSet = new RespHeaderSetImpl( true, respObj ) ;
		} catch ( Exception e )  {
			e.printStackTrace() ;
		}
		
		return hdrSet ;
	}
		
		
	
	//
	// ----------------------------------------------------------------------------------------------
	//     
	public void setConnectionId(long connectionId)
	{
		this.mbrConnId = connectionId;
	}

	//
	// ----------------------------------------------------------------------------------------------
	//    
	public long getConnectionId()
	{
		return this.mbrConnId;
	}

	//
	// ----------------------------------------------------------------------------------------------
	//
	public int onConnect(HeaderSet request, 
			  			 HeaderSet reply)
	{
		// Every CONNECT is accepted whatever the request holds; the reply set is stored, not
		// filled in.
		this.mbrHdrSetConnectReply = reply ;
		return ResponseCodes.OBEX_HTTP_OK ;
	}
	
	//
	// ----------------------------------------------------------------------------------------------
	//
	public void onDisconnect(HeaderSet request, 
			                 HeaderSet reply)
	{
		// No result code is returned here, so the outcome of a DISCONNECT is not decided by this
		// method.
		this.mbrHdrSetDisconnectReply = reply ; 
	}
	
	//
	// ----------------------------------------------------------------------------------------------
	//
	public int onSetPath(HeaderSet request, 
		                 HeaderSet reply, 
		                 boolean backup, 
		                 boolean create)
	{
		this.mbrHdrSetSetPathReply = reply ;
		// The answer is the same for any backup and create flags.
		return ResponseCodes.OBEX_HTTP_NOT_IMPLEMENTED ;
	}
	
	//
	// ----------------------------------------------------------------------------------------------
	//
	public int onDelete(HeaderSet request, 
		                HeaderSet reply) 
	{
		this.mbrHdrSetDeleteReply = reply ;
		return ResponseCodes.OBEX_HTTP_NOT_IMPLEMENTED ;
	}
	
	//
	// ----------------------------------------------------------------------------------------------
	//
	public int onPut(Operation op)
	{
		
		// The operation is neither read nor closed before the rejection code is returned; onGet
		// below does the same.
		return ResponseCodes.OBEX_HTTP_NOT_IMPLEMENTED;
	}
		
	//
	// ----------------------------------------------------------------------------------------------
	//
	public int onGet(Operation op)
	{
		return ResponseCodes.OBEX_HTTP_NOT_IMPLEMENTED ;
	}
	
	//
	// ----------------------------------------------------------------------------------------------
	//
	public void onAuthenticationFailure(byte[] userName)
	{
		
	}
	
} // ServerRequestHandlerImpl
