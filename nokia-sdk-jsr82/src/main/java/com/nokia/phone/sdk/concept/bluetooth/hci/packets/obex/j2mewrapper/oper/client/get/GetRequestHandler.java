/*
 * Runs an OBEX GET on a client BTGoep connection: the handler creates and owns a
 * GetRequestOperationImpl and sends request objects through the connection in sendSync, which
 * requires a non-final request to be answered with Continue. Closing the operation or either of
 * its streams, or aborting, all lead to handleCloseEvent. That method does its work only once: it
 * either sends the final request and keeps resending it while the server answers Continue, handing
 * each response to the operation, or sends an Abort request carrying the final request's headers.
 * The shared aborted flag decides which branch runs and blocks further sends.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.client.get;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.HeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjAbortReq;
import com.sun.midp.io.j2me.btgoep.client.BTGoepClientConnImpl;

import java.io.IOException;

import javax.obex.Operation;

public class GetRequestHandler implements IOperationHandler
{
	private BTGoepClientConnImpl mbrConnection;
	private GetRequestOperationImpl mbrOperation;

	/**
	 * Set by operationAborted or by a rejected non-final response; while true, sendSync sends
	 * nothing and returns null.
	 */
	private boolean mbrAborted;
	/**
	 * True from construction until the first close or abort event finishes, so the close work is
	 * done at most once.
	 */
	private boolean mbrRunning;
	
	public GetRequestHandler(BTGoepClientConnImpl aConnection,
		ObexReqObject aInitialObexReqObject,
		int aMaxObjSize,
		HeaderSetImpl aOutputHdrset)
	{
		setAborted(false);
		mbrRunning = true;
		mbrConnection = aConnection;
		mbrOperation = new GetRequestOperationImpl(this, aInitialObexReqObject, aMaxObjSize);
	}

    public ObexObject sendSync(ObexObject aReqObexObject) throws IOException
    {
    	// Stays null when aborted, so callers get null back, which handleCloseEvent checks for.
    	ObexRespObject recvRespObexObject = null;

    	// Assure that the connection hasn't been aborted in the meantime
    	if ( !isAborted() )
    	{
        	ObexReqObject reqObexObject = (ObexReqObject) aReqObexObject;
        	// Read before sending: only the last packet of a request may be answered with
        	// something other than Continue.
        	boolean lastOfRequest = reqObexObject.isLastOfRequest();
        	
   			// Send the request and receive the response
   			recvRespObexObject = mbrConnection.sendSync(reqObexObject);
   			// Check the response (16 = Obex Continue)
   			byte responseCode = recvRespObexObject.getResponseCode();
   			// For example, a non-final packet answered with any code other than Continue aborts
   			// the operation, while a final packet answered with any code is returned to the
   			// caller.
   			if ( !lastOfRequest && responseCode != ObexRespCodes.CONST_Continue )
   			{
   				// Control received ObexResponse
   				setAborted(true);
   				// The aborted flag is set before closing, so if the close reaches handleCloseEvent
   				// it takes the Abort branch instead of sending the final request.
   				mbrOperation.close();

   				throw new IOException(
   						"Obex Server did not accepted the Obex object send. "
                        + "Excepted response code of Obex Continue (= 0x" + Integer.toHexString(ObexRespCodes.CONST_Continue) +
                        "), but received instead the Obex response code 0x" + Integer.toBinaryString(responseCode) + ".");
   			}
    	}

   		return recvRespObexObject;
    }
    
	public void operationClosedEvent() throws IOException
	{
		handleCloseEvent();
	}

	public void inputStreamClosedEvent() throws IOException
	{
		handleCloseEvent();
	}

	public void outputStreamClosedEvent() throws IOException
	{
		handleCloseEvent();
	}

	public void operationAborted() throws IOException
	{
		setAborted(true);

		handleCloseEvent();
	}

	/**
	 * The lock serializes close events arriving from the operation and both streams, and only the
	 * first caller finds mbrRunning true.
	 */
	private void handleCloseEvent() throws IOException
	{
		synchronized ( this )
		{
			if ( mbrRunning )
			{
				try
				{
					if ( !isAborted() )
			    	{
						ObexReqObject finalObexRequestObject = mbrOperation.getFinalRequestObject();

						// send final request to server and receive  get response object
						finalObexRequestObject.setLastOfRequest(true);
   			            ObexRespObject recvRespObexObject = (ObexRespObject) sendSync(finalObexRequestObject);
   			            if ( recvRespObexObject != null )
   			            {
   			            	/* Check if we need more data from the server
   			            	 * - This is done by sending ObexRequest, 'Get operation'.
   			            	 */
							mbrOperation.updateReceivedObexObject(recvRespObexObject);
							// The same object is resent for each further chunk, but without these
							// headers after the first exchange.
							finalObexRequestObject.removeEofAndEofBodyHeaders();
							byte respCode = recvRespObexObject.getResponseCode();
							// 16 = Obex Continue
							while ( respCode == ObexRespCodes.CONST_Continue )
							{
			   		            recvRespObexObject = (ObexRespObject) sendSync(finalObexRequestObject);
								if ( recvRespObexObject != null )
								{
									mbrOperation.updateReceivedObexObject(recvRespObexObject);
									respCode = recvRespObexObject.getResponseCode();
								}
								else
								{
									// No response: leave the loop
									respCode = ObexRespCodes.CONST_Internal_Server_Error;
								}
							}	            	

							/* Reached the end of the get operation. 
							 * The response of the Server  resides in the object 'recvRespObexObject' 
							 */
   			            }
					}
			    	else
			    	{
			    		// The Operation has been aborted
			    		try
			    		{
				    		// Send abort package to OBEX server
				    		ObexReqObject reqExpAbort = new ObexObjAbortReq();
				    		// If this is null, the Abort request is sent without extra headers.
				    		ObexReqObject finalRequestObject = mbrOperation.getFinalRequestObject();
				    		// Assign the additional headers to the Abort object
				    	    if (finalRequestObject != null)
				    	    {
				    	    	new ReqHeaderSetImpl(finalRequestObject);
				    	    	ReqHeaderSetImpl reqExpAbortHdrSet = new ReqHeaderSetImpl(reqExpAbort);
				    	    	reqExpAbortHdrSet.updateHeaders(finalRequestObject);
	                        }
				    	    reqExpAbort.setLastOfRequest(true);
				    		// Sent straight through the connection, because sendSync refuses to
				    		// send while aborted.
				    		mbrConnection.sendSync(reqExpAbort);
			    		}
			    		catch (ObexDataException oex)
			    		{
			    			// Conversion of Abort object failed
					   		throw new IOException("Failed to send Abort request. " +  oex.getMessage());
			    		}
			    	}
				}
				finally
				{
					// In finally, so even a thrown IOException marks the handler done and later
					// events do nothing.
					mbrRunning = false;
				}
			}
		}
	}

	public void setAborted(boolean aAborted)
    {
    	mbrAborted = aAborted;
    }

    public boolean isAborted()
    {
    	return mbrAborted;
    }

	public Operation getOperation()
	{
		return mbrOperation;
	}
}
