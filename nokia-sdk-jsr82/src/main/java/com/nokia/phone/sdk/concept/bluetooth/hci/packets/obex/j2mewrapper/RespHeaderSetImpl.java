package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

/*
 J2ME HeaderSet extension
 
 This class is used to pass all of the headers of a response to and from the OBEX server.
*/
public class RespHeaderSetImpl extends HeaderSetImpl
{

	/**
	 * Accepts any ObexObject, but getResponseObject and updateResponseCode assume it is an
	 * ObexRespObject.
	 */
	public RespHeaderSetImpl( boolean serverCreated, ObexObject theObexObject )
    {
		super( serverCreated, theObexObject  );
    }

	public ObexRespObject getResponseObject()
	{
	    // Throws ClassCastException if the wrapped object is not a response.
	    return (ObexRespObject)this.mbrObject;
	}

	// copies the response code of the given response object to this HeaderSet's response object
	public void updateResponseCode( ObexRespObject obexRespObject )
	{
	    ((ObexRespObject)this.mbrObject).setResponseCode( obexRespObject.getResponseCode() );
	}

}
