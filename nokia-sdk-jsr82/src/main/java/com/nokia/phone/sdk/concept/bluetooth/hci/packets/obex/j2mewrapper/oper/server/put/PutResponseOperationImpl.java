/*
 * PUT operation handed to the application, built over the body collected from all request packets.
 * sendForward fits as many of the given bytes as the maximum packet size allows into the reused
 * response object, with the headers from mbrOutHdrset. It sends that packet synchronously and
 * returns the number of bytes sent. abort always throws, because aborting is only offered to
 * client operations.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.put;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.AbstractInputOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.IOperationHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;

import java.io.IOException;

import javax.obex.HeaderSet;

public class PutResponseOperationImpl extends AbstractInputOperation {

	PutResponseOperationImpl(IOperationHandler aHandler, ObexRespObject aObexObjOut, HeaderSet aHeadset, byte[] aPayload,
			int aMaxObjSize) {
		super(aHandler, aObexObjOut, aHeadset, aPayload, aMaxObjSize);

	}

	/**
	 * Room for body bytes is the max size minus the encoded length with an empty body header. A
	 * max of 100 with 30 bytes of headers leaves 70: an 80-byte array sends 70 and returns 70,
	 * while a 50-byte array goes out whole.
	 */
	public synchronized int sendForward(byte[] aPayload) throws IOException {
		int payloadLen = 0;

		// Clearing drops the previous packet's headers before the current ones from mbrOutHdrset
		// are copied back in.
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
			
			// Any exception other than IOException is printed and rethrown as IOException with its
			// message, so callers handle one exception type.
			mbrConnection.sendSync(mbrObexObjOut);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}

		return payloadLen;
	}

	public void abort() throws IOException {
		throw new IOException("Obex Server can not execute this operation. Abort method is only available for the Obex Client operations.");
	}

}
