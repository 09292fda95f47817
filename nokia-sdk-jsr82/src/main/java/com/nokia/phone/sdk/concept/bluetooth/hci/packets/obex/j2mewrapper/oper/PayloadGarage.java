/*
 * Joins the byte values of an OBEX object's body and end-of-body headers into one array, and can
 * also strip those headers from the object. The static toPayload methods pick out those headers
 * and pass each one to a fresh instance through addPayload, then take the joined result with
 * empty. An instance can also be filled one header at a time and drained whenever the caller
 * chooses.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;

import java.util.Vector;

/**
 * Collects the values of body headers and joins them into one payload.
 */
public class PayloadGarage
{
	/**
	 * Byte arrays in the order they were added; null and empty values are skipped, so every
	 * element adds to mbrSize.
	 */
	private Vector mbrList;
	/**
	 * Running total of the lengths held in mbrList, so empty can size its result without a second
	 * pass.
	 */
	private int mbrSize = 0;

	public PayloadGarage()
	{
		mbrList = new Vector();
	}

	public static byte[] toPayload(ReqHeaderSetImpl aReqHeaderSet)
	{
		return toPayload(aReqHeaderSet.getRequestObject());
	}

	public static byte[] toPayload(RespHeaderSetImpl aRespHeaderSet)
	{
		return toPayload(aRespHeaderSet.getResponseObject());
	}

	/**
	 * Chunks join in the order getOptionalHeaders returns them. An object with no optional
	 * headers, or only empty bodies, yields a zero-length array.
	 */
	public static byte[] toPayload(ObexObject aObexObject)
	{
		ObexHeader[] optHeaders = aObexObject.getOptionalHeaders();
		PayloadGarage payloadGarage = new PayloadGarage();
		if ( optHeaders != null )
		{
			for ( int i = 0; i < optHeaders.length; i++ )
			{
				// 72 = body header, 73 = end-of-body header
				if ( optHeaders[i].getHeaderType() == ObexHeader.CONST_HEADER_ID_BODY
				        || optHeaders[i].getHeaderType() == ObexHeader.CONST_HEADER_ID_BODY_EOF )
				{
					payloadGarage.addPayload((ObexByteArrayHeader) optHeaders[i]);
				}
			}
		}
		return payloadGarage.empty();
	}

	public static void removePayloadHeaders(ReqHeaderSetImpl aReqHeaderSet)
	{
		removePayloadHeaders(aReqHeaderSet.getRequestObject());
	}

	public static void removePayloadHeaders(ObexObject aObexObject)
	{
		ObexHeader[] optHeaders = aObexObject.getOptionalHeaders();
		if ( optHeaders != null )
		{
			for ( int i = 0; i < optHeaders.length; i++ )
			{
				// 72 = body header, 73 = end-of-body header
				if ( optHeaders[i].getHeaderType() == ObexHeader.CONST_HEADER_ID_BODY
				        || optHeaders[i].getHeaderType() == ObexHeader.CONST_HEADER_ID_BODY_EOF )
				{
					aObexObject.removeOptionalHeader(optHeaders[i]);
				}
			}
		}
	}

	public synchronized void addPayload(ObexByteArrayHeader aObexByteArrayHeader)
	{
		byte[] byteValue = aObexByteArrayHeader.getValue();
		if ( byteValue != null && byteValue.length > 0 )
		{
			mbrList.addElement(byteValue);
			mbrSize += byteValue.length;
		}
	}

	/**
	 * Copies each stored chunk right after the previous one, then resets, so a second call returns
	 * an empty array. Example: chunks of 3 and 5 bytes give an 8-byte array, and the second chunk
	 * starts at index 3.
	 */
	public synchronized byte[] empty()
	{
		int destPos = 0;
		byte[] payload = new byte[mbrSize];
		for ( int i = 0; i < mbrList.size(); i++ )
		{
			byte[] item = (byte[]) mbrList.elementAt(i);
			System.arraycopy(item, 0, payload, destPos, item.length);
			destPos += item.length;
		}
		mbrList.removeAllElements();
		mbrSize = 0;
		return payload;
	}
}
