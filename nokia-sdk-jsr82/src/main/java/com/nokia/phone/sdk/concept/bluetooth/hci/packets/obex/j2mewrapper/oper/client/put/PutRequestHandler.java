/*
 * Runs an OBEX PUT on a client BTGoep connection. The handler creates a PutRequestOperationImpl,
 * giving it both the connection and itself. sendSync sends one request, treats a missing response
 * as an error, requires Continue for non-final packets and passes each accepted response to the
 * operation. Closing the operation or a stream triggers handleCloseEvent, which runs only once. It
 * sends the final request a single time, or, when aborted, sends an Abort request built from the
 * final request's headers.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.client.put;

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

/**
 * Operation handler for client initiated connections. 
 */
public class PutRequestHandler implements IOperationHandler
{
	private BTGoepClientConnImpl mbrConnection;
	private PutRequestOperationImpl mbrOperation;

	/**
	 * Set by operationAborted or by a rejected non-final response; while true, sendSync only logs
	 * and returns null.
	 */
	private boolean mbrAborted;
	/**
	 * Cleared after the first close or abort event, so that work is never repeated.
	 */
	private boolean mbrRunning;
	
	public PutRequestHandler(BTGoepClientConnImpl aConnection,
			ObexReqObject aInitialObexReqObject,
			int aMaxObjSize) throws ObexDataException
	{
		setAborted(false);
		mbrRunning = true;
		mbrConnection = aConnection;
		// The only step here that can throw ObexDataException.
		mbrOperation = new PutRequestOperationImpl(aConnection, this, aInitialObexReqObject, aMaxObjSize);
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

	private void handleCloseEvent() throws IOException
	{
		// Unlike GET, the final request is sent once, with no loop while the server answers
		// Continue.
		synchronized ( this )
		{
			if ( mbrRunning )
			{
				try
				{
					if ( !isAborted() )
					{
						ObexReqObject finalObexRequestObject = mbrOperation.getFinalRequestObject();

						// send final request to server and receive reference to put Response object
						finalObexRequestObject.setLastOfRequest(true);
						// Marked last, so sendSync accepts any response code and has already
						// handed the response to the operation.
						ObexRespObject recvRespObexObject = (ObexRespObject) sendSync(finalObexRequestObject);
					}
					else
					{
						// The Operation has been aborted
						try
						{
							// Send abort package to OBEX server
							ObexReqObject reqExpAbort = new ObexObjAbortReq();
							// If this is null, the Abort request goes out with no additional
							// headers.
							ObexReqObject finalRequestObject = mbrOperation.getFinalRequestObject();
							// Assign the additional headers to the Abort object
							if (finalRequestObject != null)
							{
								new ReqHeaderSetImpl(finalRequestObject);
								ReqHeaderSetImpl reqExpAbortHdrSet = new ReqHeaderSetImpl(reqExpAbort);
								reqExpAbortHdrSet.updateHeaders(finalRequestObject);
							}
							reqExpAbort.setLastOfRequest(true);
							// Bypasses sendSync, which would not send while aborted.
							mbrConnection.sendSync(reqExpAbort);
						}
						catch (ObexDataException oex)
						{
							// Conversion of Abort object failed
							throw new IOException("Failed to send Abort request. " + oex.getMessage());
						}
					}
				}
				finally
				{
					// Runs even when sending throws, so later close events are ignored.
					mbrRunning = false;
				}
			}
		}
	}

    /**
     * Synchronized on the same monitor that handleCloseEvent holds, which works because Java locks
     * are reentrant.
     */
    public synchronized ObexObject sendSync(ObexObject aReqObexObject) throws IOException
    {
        ObexRespObject recvRespObexObject = null;

        // Assure that the connection hasn't been aborted in the meantime
        if ( !isAborted() )
        {
       		// Send the request and receive the response
	        recvRespObexObject = mbrConnection.sendSync((ObexReqObject) aReqObexObject);
       		// A null response is an error here, whereas the GET handler returns it to the caller.
       		if (recvRespObexObject == null)
			{
				// Send error: Timeout
   				throw new IOException(
                    "Obex put operation failed. " + "Failed to receive response");
			}
			else
			{
       	        // Check the response
	   			byte responseCode = recvRespObexObject.getResponseCode();
	   			// Check the code (16 = Obex Continue)
	   			if (!((ObexReqObject) aReqObexObject).isLastOfRequest() && responseCode != ObexRespCodes.CONST_Continue)
	   			{
	   				// Control received ObexResponse
		            setAborted(true);
	   				// Aborted is set first, so if this close leads back into handleCloseEvent, an
	   				// Abort request is sent rather than the final request.
	   				mbrOperation.close();
	
		            throw new IOException(
		   					"Obex put operation failed. " 
		   					+ " Received Obex response code from server = 0x" + Integer.toBinaryString(responseCode) + ".");
	   			}
	   			else
	   			{
		   	   		// Only accepted responses reach the operation.
		   	   		mbrOperation.updateReceivedObexObject(recvRespObexObject);
	   			}
			}
        }
        else
        {
            // Reached when aborted; the method then returns null.
            writeLog("Aborted(), could not send synch()");
        }

        return recvRespObexObject;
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

	/**
	 * Adds a class tag and writes the message to standard output.
	 */
	protected void writeLog(String aData) 
    {
        System.out.println("[PutRequestHandler] " + aData);
    }
}
