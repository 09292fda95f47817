/*
 * Client-side GET operation built on AbstractInputOperation; it builds the outgoing request object
 * and passes every request to the handler given to its constructor. sendForward sends one
 * non-final request carrying a slice of body data. getFinalRequestObject prepares the closing
 * request that the handler sends on close. abort sends an Abort request and then closes the
 * operation.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.client.get;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.AbstractInputOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjAbortReq;

import java.io.IOException;

public class GetRequestOperationImpl extends AbstractInputOperation
{
	private IOperationHandler mbrConnection;
	
    public GetRequestOperationImpl(IOperationHandler aConnection,
    	ObexReqObject aObexReqObject,
    	int aMaxObjSize)
    {
    	super(aConnection, aObexReqObject, aMaxObjSize);
    	mbrConnection = aConnection;
    }
	
    public synchronized int sendForward(byte[] aData) throws IOException
    {
    	int sendBodyLen = 0;

    	// Drops the body and end-of-body headers left from an earlier send, so each request
    	// carries a single body header.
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
	   				for (int i = 0; i < outHdrSetIds.length; i++)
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
			// Encoding with an empty body header measures everything except the body bytes.
			// Example: with mbrMaxObjSize 255 and an overhead of 30, at most 225 bytes of aData go
			// out, and the method returns that count.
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

   			// Marked not last, so the handler's sendSync throws unless the server answers
   			// Continue.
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
		// Builds the closing request from the same object: the old body headers go out, the stored
		// headers go in, then an empty end-of-body header is added. A failure while adding headers
		// is only printed, and the object is still returned marked last.
		mbrObexObjOut.removeEofAndEofBodyHeaders();
		ObexReqObject result = (ObexReqObject) mbrObexObjOut;
		try
       	{
			addHeadersToRequestObexObject(mbrOutHdrset, result);

			// Set the EOF header
	   		ObexHdrBodyEof eofBodyHdr =
	   			new ObexHdrBodyEof((byte) 73, new byte[0]);
	   		mbrObexObjOut.addOptionalHeader(eofBodyHdr);
       	}
       	catch (Exception e)
      	{
       		e.printStackTrace();
 		}

   		result.setLastOfRequest(true);
       	return result;
	}

	public void abort() throws IOException
	{
		checkOperationOpen();

   		try
   		{
   			ObexReqObject reqExpAbort = new ObexObjAbortReq();
   			// Goes through the handler's sendSync, which sends nothing and returns null once the
   			// handler is aborted. close runs both after the send and after an ObexDataException.
   			mbrConnection.sendSync(reqExpAbort);
   		}
   		catch (ObexDataException oex)
   		{
			close();
   			throw new IOException("Failed to send Abort request. " +  oex.getMessage());
   		}

		close();
	}

}
