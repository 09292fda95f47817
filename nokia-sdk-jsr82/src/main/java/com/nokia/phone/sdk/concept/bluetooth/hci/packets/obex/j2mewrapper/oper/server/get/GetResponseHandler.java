/*
 * Serves OBEX GET requests on the server side. onGet collects request packets, merging each later
 * packet's headers and body into the first stored request, and answers non-final packets with
 * Continue. On a final packet with nothing waiting, it builds a GetResponseOperationImpl and
 * starts a thread that runs the application's onGet. sendSync sends one response packet and blocks
 * until onGet receives the client's next final request packet and wakes it. After the application
 * returns, run waits for operationClosedEvent and then sends the final response built by the
 * operation, with one lock guarding each of the two pending flags.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.get;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.J2MEObexRespCodeHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.PayloadGarage;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetResp;
import com.sun.midp.io.j2me.btgoep.AbstractBTGoepConnection;

import java.io.IOException;

import javax.obex.ServerRequestHandler;

public class GetResponseHandler implements Runnable, IOperationHandler {

	/**
	 * One response object is shared with the operation created by onGet; that operation rewrites
	 * its headers and code before each send.
	 */
	private ObexRespObject mbrObexObjGetResp;
	private GetResponseOperationImpl mbrOperation;
	private ServerRequestHandler mbrSrvrReqHandler;
	private AbstractBTGoepConnection mbrConnection;
	/**
	 * Largest encoded packet size, passed to the operation to bound how many body bytes fit in one
	 * response.
	 */
	private int mbrObexObjMaxSize;
	private boolean mbrReadySendFinal;
	private ReqHeaderSetImpl mbrReqHdrset;
	/**
	 * Set only while sendSync waits for the client's reply; onGet reads it under
	 * mbrClientReqPendingLock to hand a final request to the waiting sender instead of starting a
	 * new operation.
	 */
	private boolean mbrClientReqPending;
	private Object mbrClientReqPendingLock = new Object();
	private boolean mbrMIDletMethodPending;
	private Object mbrMIDletMethodPendingLock = new Object();

	public GetResponseHandler(ServerRequestHandler aSrvrReqHandler, AbstractBTGoepConnection aConnection, int aObexObjMaxSize) throws ObexDataException {
		mbrSrvrReqHandler = aSrvrReqHandler;
		mbrConnection = aConnection;
		mbrObexObjGetResp = new ObexObjGetResp();
		mbrObexObjMaxSize = aObexObjMaxSize;
		mbrClientReqPending = false;
		mbrMIDletMethodPending = false;
	}

	/**
	 * Sets and clears the pending flag under mbrMIDletMethodPendingLock, but does not hold that lock
	 * while onGet runs; it is taken again before the wait. The pending flag is true
	 * only while onGet runs, and onGet(ReqHeaderSetImpl) rejects a new final request during that
	 * time.
	 */
	public void run() {
		boolean error = false;
		int responseCode = ObexRespCodes.CONST_Internal_Server_Error;

		synchronized (mbrMIDletMethodPendingLock) {
			mbrMIDletMethodPending = true;
		}

		// The application runs on the thread onGet started, so it may block on writes whose
		// replies arrive later through onGet on another thread.
		try {
			responseCode = mbrSrvrReqHandler.onGet(mbrOperation);
		} catch (Throwable t) {
			t.printStackTrace();
			error = true;
		}

		synchronized (mbrMIDletMethodPendingLock) {
			mbrMIDletMethodPending = false;

			// wait until the operation gets closed
			if (!error && mbrOperation.isOpen()) {
				try {
					mbrMIDletMethodPendingLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		try {
			
			ObexRespObject out = mbrOperation.getFinalResponseObject();
			
			// Any application code that J2MEObexRespCodeHandler does not recognize, like a thrown
			// error, is replaced by Internal Server Error.
			if (error || !J2MEObexRespCodeHandler.isDefinedResponseCode(responseCode)) {
				out.setResponseCode(ObexRespCodes.CONST_Internal_Server_Error);
			} else {
				out.setResponseCode(responseCode);
			}
			
			mbrConnection.sendAsync(out);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends one packet and blocks on mbrClientReqPendingLock until onGet gets a final request and
	 * notifies; wait releases the lock, which is what lets onGet enter. Non-IO failures, an
	 * interrupt included, become IOException, and the flag is cleared on both paths.
	 */
	public ObexObject sendSync(ObexObject aObexObjGetResp) throws IOException {
		ObexObject out = null;
		synchronized (mbrClientReqPendingLock) {

			try {
				mbrClientReqPending = true;
				mbrConnection.sendAsync(aObexObjGetResp);
				mbrClientReqPendingLock.wait();
				mbrClientReqPending = false;
			} catch (Exception e) {
				mbrClientReqPending = false;
				if (e instanceof IOException) {
					throw (IOException) e;
				}
				throw new IOException(e.toString());
			}
		}

		return out;
	}

	/**
	 * notify must be called while holding the same lock the run thread waits on, or the JVM throws
	 * IllegalMonitorStateException.
	 */
	public void operationClosedEvent() {
		synchronized (mbrMIDletMethodPendingLock) {
			mbrMIDletMethodPendingLock.notify();
		}
	}

	public void inputStreamClosedEvent() {
		// Nothing to do!
	}

	public void outputStreamClosedEvent() {
		// Nothing to do!
	}

	public void operationAborted() {
		// Nothing to do!
	}

	/**
	 * Holding mbrClientReqPendingLock for the whole call serializes packet handling against
	 * sendSync's send-and-wait.
	 */
	public void onGet(ReqHeaderSetImpl aReqHdrset) throws ObexDataException, IOException {
		synchronized (mbrClientReqPendingLock) {
			ObexReqObject reqOut = aReqHdrset.getRequestObject();

			// The first packet becomes the request later packets merge into; nothing here clears
			// mbrReqHdrset, so each later GET packet joins it.
			if (mbrReqHdrset == null) {
				mbrReqHdrset = aReqHdrset;
				reqOut = mbrReqHdrset.getRequestObject();
			} else {
				ObexReqObject reqIn = mbrReqHdrset.getRequestObject();
				reqOut = aReqHdrset.getRequestObject();

				ObexHeader[] optHeads;
				optHeads = reqOut.getOptionalHeaders();

				// A non-body header from the new packet is added only if the stored request lacks
				// that type, so the first value of each header type wins.
				if (optHeads != null) {

					for (int i = 0; i < optHeads.length; i++) {
						if (optHeads[i].getHeaderType() != ObexHeader.CONST_HEADER_ID_BODY && optHeads[i].getHeaderType() != ObexHeader.CONST_HEADER_ID_BODY_EOF) {
							if (!reqIn.isOptionalHeaderTypeIncluded(optHeads[i].getHeaderType())) {
								reqIn.addOptionalHeader(optHeads[i]);
							}
						}
					}
				}

				// Bodies are concatenated, stored bytes first: 10 stored and 6 new give 16 bytes.
				// The old body headers are replaced by one body header and an empty end-of-body
				// header, and the request is re-encoded.
				byte[] arrPayloadIn = PayloadGarage.toPayload(reqIn);
				byte[] arrPayloadOut = PayloadGarage.toPayload(reqOut);
				byte[] arrPayload = new byte[arrPayloadIn.length + arrPayloadOut.length];
				System.arraycopy(arrPayloadIn, 0, arrPayload, 0, arrPayloadIn.length);
				System.arraycopy(arrPayloadOut, 0, arrPayload, arrPayloadIn.length, arrPayloadOut.length);
				PayloadGarage.removePayloadHeaders(reqIn);
				ObexHdrBody hdPayload = new ObexHdrBody(ObexHeader.CONST_HEADER_ID_BODY, arrPayload);
				reqIn.addOptionalHeader(hdPayload);
				ObexHdrBodyEof mdPayloadEof = new ObexHdrBodyEof(ObexHeader.CONST_HEADER_ID_BODY_EOF, new byte[] {});
				reqIn.addOptionalHeader(mdPayloadEof);
				reqIn.encode();
			}

			if (!reqOut.isLastOfRequest()) {
				ObexObjGetResp out = new ObexObjGetResp(ObexRespCodes.CONST_Continue);
				mbrConnection.sendAsync(out);
			} else if (isClientRequestPending()) {
				mbrClientReqPendingLock.notify();
			} else {
				// The application lock is taken inside the client lock, while run takes only the
				// application lock; keep this order when changing either.
				synchronized (mbrMIDletMethodPendingLock) {
					if (isMIDletMethodPending()) {
						// A final request that arrives while the application's onGet is still
						// running is refused rather than starting a second operation thread.
						throw new IOException("Invalid Obex Server get request, previous get operation is still pending.");
					} else {
						// The operation's payload is the merged body of every packet stored so
						// far.
						byte[] payload = PayloadGarage.toPayload(mbrReqHdrset);
						mbrOperation = new GetResponseOperationImpl(this, mbrObexObjGetResp, mbrReqHdrset, payload, mbrObexObjMaxSize);
						new Thread(this).start();
					}
				}
			}
		}// client pending
	}

	private boolean isClientRequestPending() {
		return mbrClientReqPending;
	}

	private boolean isMIDletMethodPending() {
		return mbrMIDletMethodPending;
	}
}
