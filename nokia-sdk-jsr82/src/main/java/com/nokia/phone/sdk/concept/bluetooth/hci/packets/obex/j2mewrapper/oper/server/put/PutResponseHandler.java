/*
 * Serves OBEX PUT requests on the server side within the calling thread, with no helper thread.
 * onPut merges each incoming packet's headers and body into the first packet of the operation and
 * answers non-final packets with Continue. On the final packet it calls the application's onPut
 * with a PutResponseOperationImpl over the collected body. The application's code and send headers
 * go into the reply, which passes through checkAuthChallengesSend before sendAsync. mbrReqHdrset
 * holds the operation in progress: reset clears it, and isOperationStarted tests it.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.put;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.AbstractInputOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.PayloadGarage;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.get.GetResponseOperationImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjPutResp;
import com.sun.midp.io.j2me.btgoep.AbstractBTGoepConnection;

import java.io.IOException;

import javax.obex.ServerRequestHandler;

public class PutResponseHandler implements IOperationHandler {

	private ObexRespObject mbrObexObjGetResp;
	private GetResponseOperationImpl mbrOperation;
	private ServerRequestHandler mbrSrvrReqHandler;
	private AbstractBTGoepConnection mbrConnection;
	private int mbrObexObjMaxSize;
	@SuppressWarnings("unused")
	private boolean mbrReadySendFinal;
	private ReqHeaderSetImpl mbrReqHdrset;
	private boolean mbrClientRequestPending;
	@SuppressWarnings("unused")
	private Object mbrClientRequestPendingLock = new Object();
	@SuppressWarnings("unused")
	private Object mbrMIDletMethodPendingLock = new Object();
	private boolean mbrMIDletMethodPending;


	public PutResponseHandler(ServerRequestHandler aSrvrReqHandler, AbstractBTGoepConnection aConnection, int aObexObjMaxSize) throws ObexDataException {
		mbrSrvrReqHandler = aSrvrReqHandler;
		mbrConnection = aConnection;
		mbrObexObjMaxSize = aObexObjMaxSize;
		mbrObexObjGetResp = new ObexObjGetResp();
		mbrClientRequestPending = false;
		mbrMIDletMethodPending = false;
		mbrReqHdrset = null;
	}
	
	/**
	 * Dropping the stored request makes the next PUT packet start a new operation instead of being
	 * merged into the old one.
	 */
	public synchronized void reset() {
		mbrReqHdrset = null;
	}
	
	public synchronized boolean isOperationStarted() {
		if (mbrReqHdrset == null)
			return false;
		
		return true;
	}
	
	
	/**
	 * Any Throwable, one from the application's onPut included, is answered with Internal Server
	 * Error, so only the final sendAsync can throw out of this method.
	 */
	public synchronized void onPut(ReqHeaderSetImpl aReqHdrset) throws ObexDataException, IOException {
		ObexRespObject out;
		boolean isFinal = false;
		try {
			isFinal = aReqHdrset.isLastOfRequest();
			out = onPutImpl(aReqHdrset);
			
			// Only a non-final packet's reply is rewritten, and only when it carries code 160; any
			// other code passes through.
			if (!isFinal && out.getResponseCode() == 160) {
				out.setResponseCode(ObexRespCodes.CONST_Continue);
			}
			
			// The operation is reset after its final packet, on success and failure alike, so a
			// later PUT does not merge into it.
			if (isFinal) {
				reset();
			}
			mbrConnection.checkAuthChallengesSend("put", out);
		} catch (Throwable t) {
			out = new ObexObjPutResp(ObexRespCodes.CONST_Internal_Server_Error);
			if (isFinal) {
				reset();
			}
		}
		
		if (out.getResponseCode() != ObexRespCodes.CONST_Unauthorized) {
		}
		
		mbrConnection.sendAsync(out);	
	}

	
	public synchronized ObexObjPutResp onPutImpl(ReqHeaderSetImpl aReqHdrset) throws ObexDataException, IOException {
		// On an operation's first packet the stored request and the incoming one are the same
		// object, which the check below relies on.
		if (mbrReqHdrset == null) {
			mbrReqHdrset = aReqHdrset;
		}

		ObexReqObject reqIn = mbrReqHdrset.getRequestObject();
		ObexReqObject reqOut = aReqHdrset.getRequestObject();

		ObexHeader[] optHeads;
		optHeads = reqOut.getOptionalHeaders();

		if (optHeads != null) {

			// A non-body header is copied only when the stored request lacks that type, so the
			// first value sent for each type is kept.
			for (int i = 0; i < optHeads.length; i++) {
				if (optHeads[i].getHeaderType() != ObexHeader.CONST_HEADER_ID_BODY && optHeads[i].getHeaderType() != ObexHeader.CONST_HEADER_ID_BODY_EOF) {
					if (!reqIn.isOptionalHeaderTypeIncluded(optHeads[i].getHeaderType())) {
						reqIn.addOptionalHeader(optHeads[i]);
					}
				}
			}
		}

		// The body grows by appending: a stored 10-byte body plus a 6-byte packet body gives 16
		// bytes, which replace the old body headers as one body header, with no end-of-body header
		// added.
		byte[] arrPayloadIn = PayloadGarage.toPayload(reqIn);
		// The first packet is the stored request itself: its body counts once.
		byte[] arrPayloadOut = reqOut == reqIn ? new byte[0] : PayloadGarage.toPayload(reqOut);
		byte[] arrPayload = new byte[arrPayloadIn.length + arrPayloadOut.length];
		System.arraycopy(arrPayloadIn, 0, arrPayload, 0, arrPayloadIn.length);
		System.arraycopy(arrPayloadOut, 0, arrPayload, arrPayloadIn.length, arrPayloadOut.length);
		PayloadGarage.removePayloadHeaders(reqIn);
		ObexHdrBody hdPayload = new ObexHdrBody(ObexHeader.CONST_HEADER_ID_BODY, arrPayload);
		reqIn.addOptionalHeader(hdPayload);
		reqIn.encode();

		ObexObjPutResp out;

		// The application is called only on the final packet. It gets a fresh Success response,
		// whose code is then overwritten with the value onPut returns.
		if (!reqOut.isLastOfRequest()) {
			out = new ObexObjPutResp(ObexRespCodes.CONST_Continue);
		} else {
			out = new ObexObjPutResp(ObexRespCodes.CONST_Success);
			AbstractInputOperation operation = new PutResponseOperationImpl(this, out, mbrReqHdrset, arrPayload, mbrObexObjMaxSize);
			
			int respCode = mbrSrvrReqHandler.onPut(operation);
			
			// Send headers the application set during onPut are copied into the reply before the
			// code is applied.
			operation.addHeadersToResponseObexObject(true, operation.getSendHeaders(), out);
			out.setResponseCode(respCode);
		}
		
		return out;
	}

	private boolean isClientRequestPending() {
		return mbrClientRequestPending;
	}

	private boolean isMIDletMethodPending() {
		return mbrMIDletMethodPending;
	}

	@Override
	public void operationClosedEvent() {
	}

	@Override
	public void inputStreamClosedEvent() {
	}

	@Override
	public void outputStreamClosedEvent() {
	}

	@Override
	public void operationAborted() {
	}

	@Override
	public ObexObject sendSync(ObexObject aObexObj) throws IOException {
		return null;
	}
}
