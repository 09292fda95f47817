package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

/*
 JSR82 Compliance - J2ME HeaderSet extension, 
 
  Functions:
 . Returns the received obex object. 
 . Information whether it isLastOfRequest (finalPutRequestReceived).
*/
public class ReqHeaderSetImpl extends HeaderSetImpl
{

	public ReqHeaderSetImpl( ObexReqObject theObexObject )
    {
		// Always marked client-side; getResponseCode throws for it anyway because it wraps a
		// request.
		super( false , theObexObject );
    }

	public ObexReqObject getRequestObject()
	{
	    // The cast holds because the constructor accepts only ObexReqObject.
	    return (ObexReqObject)this.mbrObject;
	}
	
	public boolean isLastOfRequest()
	{
	    return getRequestObject().isLastOfRequest();
	}
}
