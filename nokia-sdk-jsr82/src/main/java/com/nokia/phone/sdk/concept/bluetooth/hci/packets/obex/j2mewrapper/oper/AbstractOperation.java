package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.HeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.obex.HeaderSet;
import javax.obex.Operation;

/**
 * Base class for operations.
 */
public abstract class AbstractOperation implements Operation
{
	/**
	 * This is null until headers are passed in or the first response arrives in
	 * updateReceivedObexObject.
	 */
	protected HeaderSet mbrInHdrset; // what operation received
	protected HeaderSet mbrOutHdrset; // what operation will be send
	protected boolean mbrOpen;

	/**
	 * Default constructor.
	 */
	public AbstractOperation()
	{
		// The operation starts open; subclasses clear the flag in close.
		mbrOpen = true;
	}

	/**
	 * @param hdrset The received headers.
	 */
	public AbstractOperation(final HeaderSet hdrset)
	{
		// This calls Object's constructor, not this(), so mbrOpen must be set again below.
		super();

		mbrInHdrset = hdrset;
		mbrOpen = true;
	}

	/**
	 * @see Operation#abort()
	 */
	public abstract void abort() throws IOException;

	/**
	 * @throws IOException if operation is closed
	 * @see Operation#getReceivedHeaders()
	 */
	public HeaderSet getReceivedHeaders() throws IOException
	{
		// Headers can be read only while the operation is open; the result may be null when
		// nothing was received.
		checkOperationOpen();

		return mbrInHdrset;
	}

	/**
	 * @see Operation#getResponseCode()
	 */
	public abstract int getResponseCode() throws IOException;

	/**
	 * @see Operation#sendHeaders(HeaderSet)
	 * @throws IOException if operation is closed
	 */
	public void sendHeaders(final HeaderSet clHdrSet) throws IOException
	{
		checkOperationOpen();

		// A null set throws NullPointerException and a set from any other implementation throws
		// IllegalArgumentException; an accepted set replaces the previous one.
		if (clHdrSet == null)
			throw new NullPointerException("Invalid HeaderSet, HeaderSet can not be null.");

		if (clHdrSet instanceof HeaderSetImpl)
			mbrOutHdrset = clHdrSet;
		else
			throw new IllegalArgumentException("Invalid HeaderSet, HeaderSet must be created either by "
					+ "using ServerRequestHandler.createHeaderSet() " + "or ClientSession.createHeaderSet().");
	}

	/**
	 * @see Operation#getEncoding()
	 */
	public String getEncoding()
	{
		// No encoding is reported; this always returns null.
		return null;
	}

	/**
	 * @see Operation#getLength()
	 */
	public long getLength()
	{
		// This stays -1 when the Length header is absent or cannot be read.
		long result = -1;

		try
		{
			// Length header
			Object rawData = mbrInHdrset.getHeader(195);
			
			// The cast expects a Long; OBEX header 195 (0xC3) is a four-byte quantity. A
			// ClassCastException is caught, and -1 is returned.
			if(rawData != null)
				result = ((Long)rawData).longValue();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
		
		return result;
	}

	/**
	 * @see Operation#getType()
	 */
	public String getType()
	{
		String result = null;

		try
		{
			// Type header
			Object rawData = mbrInHdrset.getHeader(66);
			
			// The header value is returned through toString; the result is null when the header is
			// absent or cannot be read.
			if(rawData != null)
				result = rawData.toString();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}

		return result;
	}

	/**
	 * Appends optional headers to obex object.
	 * 
	 * @param isAbortData if true, data is for aborted operation (without
	 *            response code)
	 * @param originalHdrset original header set to copy header data from
	 * @param objectOut outgoing obex object
	 * @throws IOException on error
	 */
	public void addHeadersToResponseObexObject(final boolean isAbortData, final HeaderSet originalHdrset, final ObexRespObject objectOut)
			throws IOException
	{

		// This does nothing when either argument is null; otherwise the optional headers are
		// copied into objectOut through a wrapper.
		if ((originalHdrset != null) && (objectOut != null))
		{
			HeaderSetImpl.copyOptionalHeaders(originalHdrset, new RespHeaderSetImpl(isAbortData, objectOut));
		}
	}

	/**
	 * Appends optional headers to obex object.
	 * 
	 * @param originalHdrset original header set to copy header data from
	 * @param objectOut outgoing obex object
	 * @throws IOException on error
	 */
	public void addHeadersToRequestObexObject(final HeaderSet originalHdrset, final ObexReqObject objectOut)
			throws IOException
	{

		if ((originalHdrset != null) && (objectOut != null))
		{
			HeaderSetImpl.copyOptionalHeaders(originalHdrset, new ReqHeaderSetImpl(objectOut));
		}
	}

	/**
	 * Gets the send headers of this operation.
	 * 
	 * @return headers
	 */
	public HeaderSet getSendHeaders()
	{
		return mbrOutHdrset;
	}

	/**
	 * @see java.io.Closeable#close()
	 */
	public abstract void close() throws IOException;

	/**
	 * Checks if operation is closed, throws IOE if it is.
	 * 
	 * @throws IOException if operation is closed
	 */
	protected void checkOperationOpen() throws IOException
	{
		if (!mbrOpen)
			throw new IOException("Operation is closed.");
	}

	/**
	 * @see javax.obex.Operation#openDataInputStream()
	 */
	public abstract DataInputStream openDataInputStream() throws IOException;

	/**
	 * @see javax.obex.Operation#openInputStream()
	 */
	public abstract InputStream openInputStream() throws IOException;

	/**
	 * @see javax.obex.Operation#openDataOutputStream()
	 */
	public abstract DataOutputStream openDataOutputStream() throws IOException;

	/**
	 * @see javax.obex.Operation#openOutputStream()
	 */
	public abstract OutputStream openOutputStream() throws IOException;
	
	/**
	 * Update this headerset.
	 * 
	 * @param newResponseObject  with new data
	 */
	public void updateReceivedObexObject(ObexRespObject newResponseObject) throws IOException
	{
		// The first response becomes the received header set. Later responses merge their headers,
		// response code and body into it, which requires it to be a RespHeaderSetImpl, or the cast
		// throws.
		if(mbrInHdrset != null)
		{
			((RespHeaderSetImpl)mbrInHdrset).updateHeaders(newResponseObject);
			((RespHeaderSetImpl)mbrInHdrset).updateResponseCode(newResponseObject);
			
			updateReceivedObexObjectPayloadData(newResponseObject, ((RespHeaderSetImpl) mbrInHdrset).getResponseObject());
		}
		else
		{
			// Copy object headers
			mbrInHdrset = new RespHeaderSetImpl(false, newResponseObject);
		}
	}
	
	/**
	 * Appends the payload of the new response object to the old one.
	 * 
	 * @param newResponseObject  with new data
	 * @param oldResponseObject response object to update
	 */
	private void updateReceivedObexObjectPayloadData(ObexRespObject newResponseObject, ObexRespObject oldResponseObject) 
	{
		try
		{
			boolean hasEofHeader;
			
			// The end-of-body marker is kept if either object has one, so it survives later
			// merges.
			hasEofHeader = newResponseObject.isContainingBodyEofHeaders();

			if(!hasEofHeader)
				hasEofHeader = oldResponseObject.isContainingBodyEofHeaders();
	
			// The old body comes first: 100 old bytes plus 50 new bytes give one 150-byte body.
			byte[] newPayload = PayloadGarage.toPayload(newResponseObject);
			byte[] oldPayload = PayloadGarage.toPayload(oldResponseObject);
			
			// Create new payload
			byte[] payload = new byte [oldPayload.length + newPayload.length];
			
			System.arraycopy(oldPayload, 0, payload, 0, oldPayload.length);
			System.arraycopy(newPayload, 0, payload, oldPayload.length, newPayload.length);
			
			// The old body headers are removed before the combined one is added, so the body is
			// not duplicated.
			PayloadGarage.removePayloadHeaders(oldResponseObject);
			
			// 72 (0x48) is the OBEX Body header and 73 (0x49) is End-of-Body; all data stays in
			// Body, and End-of-Body is added empty.
			oldResponseObject.addOptionalHeader(new ObexHdrBody((byte) 72, payload));
			
			if(hasEofHeader)
				oldResponseObject.addOptionalHeader(new ObexHdrBodyEof((byte) 73, new byte[]{}));

			oldResponseObject.encode();
		}
		catch(Exception exc)
		{
			// Failures are only printed, so updateReceivedObexObject never reports a failed
			// payload merge.
			exc.printStackTrace();
		}
	}

}
