/*
 * Server-side GET operation that the application writes response data through. sendForward fits as
 * much of the given bytes as the maximum packet size allows into one response packet, together
 * with the headers in mbrOutHdrset, and sends it synchronously. It returns the number of bytes
 * sent so the caller can pass the rest again. getFinalResponseObject builds the closing packet
 * from the same reused response object, with those headers and an empty end-of-body header.
 * GetResponseHandler.run then sets its code and sends it. Both methods are synchronized and start
 * by clearing optional headers, so the headers are copied in again for each packet.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.get;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io.IOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.AbstractOutputOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;

import java.io.IOException;

import javax.obex.HeaderSet;
import javax.obex.Operation;

public class GetResponseOperationImpl extends AbstractOutputOperation implements Operation, IOperation {

	GetResponseOperationImpl(IOperationHandler aHandler, ObexRespObject aObexObjOut, HeaderSet aHeadset, byte[] aPayload, int aMaxObjSize) throws ObexDataException {
		super(aHandler, aObexObjOut, aHeadset, aPayload, aMaxObjSize);
	}

	/**
	 * Room for body bytes is the max size minus the packet's encoded length with an empty body
	 * header. With a max of 255 and an encoded length of 20, 235 bytes fit: a 100-byte array is
	 * sent whole, and a 300-byte array is cut to 235, which is returned.
	 */
	public synchronized int sendForward(byte[] aPayload) throws IOException {
		int payloadLen = 0;

		// Clearing first keeps the previous packet's headers and body out of this one; the loop
		// below re-adds each header currently set.
		mbrObexObjOut.removeOptionalHeaders();

		try {

			if (mbrOutHdrset != null) {
				int[] arrHeads = mbrOutHdrset.getHeaderList();

				if (arrHeads != null) {
					for (int i = 0; i < arrHeads.length; i++) {
						new RespHeaderSetImpl(true, mbrObexObjOut).setHeader(arrHeads[i], mbrOutHdrset.getHeader(arrHeads[i]));
					}
				}
			}

			boolean readyFinal;
			ObexHdrBody hdPayload = new ObexHdrBody((byte) 72,
					new byte[] {});
			mbrObexObjOut.addOptionalHeader(hdPayload);

			int spaceAvail = mbrObexObjOut.encode().length;

			if (aPayload.length <= mbrMaxObjSize - spaceAvail) {
				payloadLen = aPayload.length;
				readyFinal = true;
			} else {
				payloadLen = mbrMaxObjSize - spaceAvail;
				readyFinal = false;
			}

			hdPayload.setValue(aPayload, payloadLen);
			((ObexRespObject) mbrObexObjOut).setResponseCode(16);

			// Blocks until the connection's synchronous send returns; any non-IO exception is
			// rethrown as IOException carrying its message.
			mbrConnection.sendSync(mbrObexObjOut);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}

		return payloadLen;
	}

	// Builds the final response with the pending headers and an end-of-body header
	public synchronized ObexRespObject getFinalResponseObject() {
		mbrObexObjOut.removeOptionalHeaders();
		ObexRespObject ret = (ObexRespObject) mbrObexObjOut;

		try {
			addHeadersToResponseObexObject(true, mbrOutHdrset, ret);
			ObexHdrBodyEof mdPayloadEof = new ObexHdrBodyEof((byte) 73, new byte[] {});
			mbrObexObjOut.addOptionalHeader(mdPayloadEof);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public void abort() throws IOException {
		throw new IOException("Obex Server can not execute this operation. Abort method is only available for the Obex Client operations.");
	}
}
