/*
 * Client-side PUT operation built on AbstractOutputOperation. It splits written data into OBEX
 * requests no larger than the maximum object size and passes them to the handler. Opening the data
 * output stream marks the GOEP connection as having an operation pending, and close clears that
 * mark. The handler calls getFinalRequestObject when the operation ends, and abort goes through
 * the handler's operationAborted so the Abort request is sent there.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.client.put;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.AbstractOutputOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;
import com.sun.midp.io.j2me.btgoep.client.BTGoepClientConnImpl;

import java.io.DataOutputStream;
import java.io.IOException;

public class PutRequestOperationImpl extends AbstractOutputOperation
{
	/**
	 * Used only to set and clear the pending-operation mark on the connection.
	 */
	private BTGoepClientConnImpl mbrClientConn;
	
    PutRequestOperationImpl(BTGoepClientConnImpl aClientConn,
    	IOperationHandler aConnection,
    	ObexObject aObexReqObject,
    	int aMaxObjSize) throws ObexDataException
    {
    	super(aConnection, aObexReqObject, aMaxObjSize);
    	mbrClientConn = aClientConn;
    }

    public synchronized DataOutputStream openDataOutputStream() throws IOException
	{
    	// The mark is set only after the superclass has opened the stream, so a failure there
    	// leaves it unset.
    	DataOutputStream dataStream = super.openDataOutputStream();
    	mbrClientConn.setOperationPending(true);
    	return dataStream;
	}

    /**
     * Clears the pending mark on every path and rewraps anything that is not an IOException, so
     * callers only ever see IOException.
     */
    public synchronized void close() throws IOException
   	{
    	try
    	{
    		super.close();
    		mbrClientConn.setOperationPending(false);
    	}
    	catch (IOException e)
    	{
    		mbrClientConn.setOperationPending(false);
    		throw e;
    	}
    	catch (Throwable t)
    	{
    		mbrClientConn.setOperationPending(false);
    		throw new IOException("Failed to close operation. " + t.getMessage());
    	}
   	}
    
    public synchronized int sendForward(byte[] aData) throws IOException
    {
    	int sendBodyLen = 0;

    	// The previous body goes; the headers given to put() stay with the request.
    	mbrObexObjOut.removeEofAndEofBodyHeaders();

    	try
   		{
    		// Put the headers back
    		if (mbrOutHdrset != null)
	    	{
	   			// Move all headers to the outgoing Obex object 
   	        	int outHdrSetIds[] = mbrOutHdrset.getHeaderList();
	    		if (outHdrSetIds != null)
    			{
	   				// Re-adds every header from mbrOutHdrset, because the same request object is
	   				// reused for each chunk.
	   				for (int i=0; i <outHdrSetIds.length; i++)
		   	   		{
		   	   			Object obexHdr = mbrOutHdrset.getHeader(outHdrSetIds[i]);
		   	   			RespHeaderSetImpl respOutHdrSet = new RespHeaderSetImpl(false, mbrObexObjOut);
		   	   			// Move header to data
		   	   			respOutHdrSet.setHeader(outHdrSetIds[i], obexHdr);
		   	   		}
    			}
	    	}

			// First calculate the header size for the max object send
			ObexHdrBody bodyHdr = new ObexHdrBody((byte) 72, new byte[0]);
			mbrObexObjOut.addOptionalHeader(bodyHdr);
			// Encoding while the body is still empty gives the bytes taken by everything else.
			// Example: with mbrMaxObjSize 1000, an overhead of 40 and 1500 bytes of aData, 960
			// bytes are sent and returned; with 500 bytes of aData, all 500 go.
			int headerOverhead = mbrObexObjOut.encode().length;

	   		if (aData.length <= (mbrMaxObjSize-headerOverhead))
   			{
   				sendBodyLen = aData.length;
   			}
   			else
   			{
   				sendBodyLen = mbrMaxObjSize-headerOverhead;
   			}

	   		// Set the value directly in the already added
	   		// body header.
	   		bodyHdr.setValue(aData, sendBodyLen);

	   		
	   		((ObexReqObject) mbrObexObjOut).setLastOfRequest(false);

   			// Not last, so the handler requires Continue and closes the operation on any other
   			// code.
   			mbrConnection.sendSync(mbrObexObjOut);
	    }
    	catch (IOException ioe)
	    {
    		throw ioe;
	    }
	    catch (Exception ioe)
	    {
	    	ioe.printStackTrace();
	    	
	    	throw new IOException(ioe.getMessage());
	    }

    	return sendBodyLen;
    }

    public synchronized ObexReqObject getFinalRequestObject()
	{
		mbrObexObjOut.removeEofAndEofBodyHeaders();
		ObexReqObject result = (ObexReqObject) mbrObexObjOut;

		try
       	{
       		addHeadersToRequestObexObject(mbrOutHdrset, result);

       		// Add EOF header if and only if we have an output stream and so there
       		// is data to be send.
       		if (mbrOutputStream != null) {

	       		// Set the EOF header
				ObexHdrBodyEof eofBodyHdr = new ObexHdrBodyEof((byte) 73, new byte[0]);
				mbrObexObjOut.addOptionalHeader(eofBodyHdr);
       		}
       	}
       	catch (Exception e1)
      	{
       		e1.printStackTrace();
 		}

   		// The closing request is always marked last, even when adding headers failed, so the
   		// handler accepts whatever final code the server sends.
   		result.setLastOfRequest(true);
       	return result;
	}

	public void abort() throws IOException
	{
		checkOperationOpen();

		// The handler marks itself aborted and sends the Abort request first. Errors from closing
		// the streams are ignored, so close always runs.
		mbrConnection.operationAborted();

		try
		{
			if (mbrInputStream != null)
			{
				mbrInputStream.close();
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			if (mbrOutputStream != null)
			{
				mbrOutputStream.close();
			}
		}
		catch (Exception e)
		{
		}

		close();
	}
}
