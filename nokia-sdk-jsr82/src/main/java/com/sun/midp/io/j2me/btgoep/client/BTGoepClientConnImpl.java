/*
 * Implements an OBEX client session whose Bluetooth transport runs on a mirror side, reached
 * through pooled mirror connection 1. The constructor asks the mirror to create the connection,
 * stores the returned ID and registers this object under it so incoming events reach it. Each
 * request is encoded and written by sendAsync, then sendSync blocks in wait() until
 * dataReceivedEvent parses the reply against the remembered request and calls notify. connect must
 * succeed before get, put, delete, setPath or disconnect, and a pending flag makes a second
 * operation fail while one is running.
 */
package com.sun.midp.io.j2me.btgoep.client;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.client.get.GetRequestHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.client.put.PutRequestHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObjectFactory;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrConnId;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjDisconnectReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjPutReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSetPathReq;
import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.sun.midp.io.j2me.btgoep.AbstractBTGoepConnection;
import com.sun.midp.io.j2me.btgoep.AuthenticationChecker;
import com.sun.midp.io.j2me.btgoep.ObexConnectionRegistry;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.bluetooth.BluetoothConnectionException;
import javax.obex.Authenticator;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;

public class BTGoepClientConnImpl extends AbstractBTGoepConnection implements
				ClientSession {
	
	/**
	 * Values the mirror may return in place of a connection ID; the constructor maps -1 to
	 * IOException and -2 to BluetoothConnectionException.
	 */
	private static final int RETVAL_OK = 0;
	private static final int RETVAL_THROW_IOEXCEPTION = -1;
	private static final int RETVAL_THROW_BLUETOOTHCONNECTIONEXCEPTION = -2;
	
	/**
	 * Sentinel for "no Connection Id header"; requests carry that header only after
	 * setConnectionID stores another value.
	 */
	private static final int CONST_CONNECTION_ID_NOT_USED = -1;

	/**
	 * Mirror-side target; each HDR_ array below is a precomputed header that selects one of its
	 * methods, and it must lead every message written to the mirror.
	 */
	private static final String TARGET = "com.nokia.phone.sdk.concept.mirrors.bluetooth.obex.BTM_BTGoepClientConnImpl";
	private static final byte[] HDR_CREATE_WITH_URL = MirrorOutputStream
			.mirrorTargetToBytes(TARGET, "createWithURL", false);
	private static final byte[] HDR_SEND_ASYNC = MirrorOutputStream
			.mirrorTargetToBytes(TARGET, "sendAsync", false);
	private static final byte[] HDR_CLOSE = MirrorOutputStream
			.mirrorTargetToBytes(TARGET, "close", true);

	/**
	 * Written by dataReceivedEvent on the event thread and read then cleared by sendSync; both run
	 * under this object's monitor.
	 */
	private ObexRespObject mbrRespObj;

	/**
	 * Request awaiting its reply, needed because response bytes are decoded against the request
	 * that caused them; cleared once the response is built.
	 */
	private ObexReqObject mbrPrevRequest;

	private Authenticator mbrAuthenticator;

	private boolean mbrConnected;

	/**
	 * For get and put this is cleared as soon as the handler returns its Operation, not when that
	 * Operation finishes.
	 */
	private boolean mbrOperPending;
	
	
	/**
	 * Smaller of the two CONNECT packet lengths, e.g. 4096 requested and 1024 offered gives 1024;
	 * it stays 0 until a connect succeeds and is passed to the get and put handlers.
	 */
	private int mbrMaxObjSize;
	
	private long mbrConnId = CONST_CONNECTION_ID_NOT_USED;
	

	/**
	 * aReceiveMTU and aTransmitMTU go only to the superclass; the rest are written to the mirror's
	 * createWithURL, whose reply is either an error or the connection ID.
	 */
	public BTGoepClientConnImpl(String aUrl, int aMode, boolean aTimeouts,
			boolean aDuplex, boolean aCreate, boolean aRead, int aReceiveMTU,
			boolean aTransmitMTU) throws InterruptedIOException,
			IOException {

		super(aUrl, aReceiveMTU, aTransmitMTU);

		setConnected(false);
		setOpen(true);
		setClientConnectionFlag(true);

		// Create the connection on the mirror side
		String microException = null;
		String exceptionClassName = "";
		MirrorConnection mirrorConn = null;

		try {
			// Connection 1 is reserved for the whole write and reply so other users of the pool
			// cannot interleave, and the finally block releases it on every path.
			mirrorConn = MEMirrorConnectionPool.getInstance().getConnection(1);
			mirrorConn.reserve();
			MirrorInputStream mirrorInput = mirrorConn.getMirrorInput();
			MirrorOutputStream mirrorOutput = mirrorConn.getMirrorOutput();

			// Field order must match what the mirror reads: header, URL, mode, then timeouts,
			// duplex, create and read flags.
			mirrorOutput.write(HDR_CREATE_WITH_URL);
			mirrorOutput.writeUTF(aUrl);
			mirrorOutput.writeInt(aMode);
			mirrorOutput.writeBoolean(aTimeouts);
			mirrorOutput.writeBoolean(aDuplex);
			mirrorOutput.writeBoolean(aCreate);
			mirrorOutput.writeBoolean(aRead);
			mirrorOutput.flush();

			// On error the mirror sends a message and an exception class name instead of the ID.
			mirrorInput.readResponseHeader();
			if (mirrorInput.isError()) {
				microException = mirrorInput.getErrorMsg();
				exceptionClassName = mirrorInput.getErrorClassName();
			} else {
				setID(mirrorInput.readInt());
			}
		} catch (Exception e) {
			// A local failure after a mirror error is appended, so both texts reach the caller.
			if (microException != null) {
				microException = microException + ". " + e.getMessage();
			} else {
				microException = e.getMessage() != null ? e.getMessage() : e.toString();
			}
		} finally {
			if (mirrorConn != null) {
				mirrorConn.release();
			}
		}

		// A mirror exception whose class name contains "Illegal" is rethrown as
		// IllegalArgumentException rather than IOException.
		if (microException != null && exceptionClassName != null) {
			if (exceptionClassName.indexOf("Illegal") >= 0) {
				throw new IllegalArgumentException(microException);
			}
		}

		if (getID() == RETVAL_THROW_BLUETOOTHCONNECTIONEXCEPTION) {
			throw new BluetoothConnectionException(2);
		}

		// Only a clean reply with a usable ID is registered; every other outcome ends in
		// IOException and nothing is registered.
		if (microException == null && getID() != RETVAL_THROW_IOEXCEPTION) {
			ObexConnectionRegistry connReg = ObexConnectionRegistry
					.getInstance();
			connReg.addConnection(getID(), this);

		} else {
			throw new IOException("Connection rejected. " + microException);
		} 

	}// BTGoepClientConnImpl

	/**
	 * Sends CONNECT repeatedly until a final answer: success records the packet size and sets
	 * connected, Unauthorized adds answers to the server's challenges and resends, and any other
	 * code is returned as headers while staying unconnected.
	 */
	public synchronized HeaderSet connect(HeaderSet aHeaderSet)
			throws IOException {

        if (isConnected()) {
        	throw new IOException("Already connected");
        }
        
        checkOperationPending();
        checkRequestHeaderSet(aHeaderSet);

		RespHeaderSetImpl respHdrSet = null;

		try {
			setOperationPending(true);

			ObexObjConnReq request = new ObexObjConnReq();
			
			if (aHeaderSet != null) {
				addHeadersToRequestObexObject(aHeaderSet, request);
			}

			// The loop ends only when respHdrSet is assigned, so each continue resends the same
			// request object.
			while (respHdrSet == null) {

				ObexObjConnResp response = (ObexObjConnResp) sendSync(request);

				// When the server's auth response fails the check, the request goes out again
				// unchanged.
				if (!AuthenticationChecker.checkAuthChallengeResponses(request, 
						response, mbrAuthenticator, null)) {

					continue;
				}

				// 0x20 = OK
				if (response.getResponseCode() == ObexRespCodes.CONST_Success) {

					// Worked example: request 65535 and response 512 give mbrMaxObjSize 512.
					mbrMaxObjSize = Math.min(request.getMaximumPacketLength(),
							response.getMaximumPacketLength());
	
					respHdrSet = new RespHeaderSetImpl(false, response);

					setConnected(true);
					continue;
				} else if (response.getResponseCode() == ObexRespCodes.CONST_Unauthorized) {
					// 0x41 = Unauthorized

					try {
						AuthenticationChecker.handleAuthChallengesReceived(
								request, response, mbrAuthenticator);
					} catch (IOException e) {
						throw new IOException(
								"Could not handle authentication challenges received from server. "
										+ e.getMessage());
					}
					continue;
				}
				respHdrSet = new RespHeaderSetImpl(false, response);
				setConnected(false); 
			}
			
			setOperationPending(false);
			
		} catch (ObexDataException e) {
			// Each catch clears the pending flag, otherwise one failed call would make every later
			// operation throw "Another operation not finished."
			setOperationPending(false);
			throw new IOException("Failed to connect to Obex Server. " +e.getMessage());
			
		} catch (IOException ioe) {
			setOperationPending(false);
			throw ioe;
		} catch (IllegalArgumentException iae) {
			setOperationPending(false);
			throw iae;
		} 
		
		return respHdrSet;
	}

	/**
	 * Builds a single final GET request with the Connection Id header (when set) placed before the
	 * caller's headers, and lets GetRequestHandler turn it into the returned Operation; respHdrSet
	 * starts from an empty GET response.
	 */
	public synchronized Operation get(HeaderSet aHeaderSet) throws IOException {

		Operation operation = null;
		ObexObjGetReq request;

		if (!isConnected()) {
			throw new IOException("Connection not ready.");
		}

		checkOperationPending();
		checkRequestHeaderSet(aHeaderSet);

		try {
			
			setOperationPending(true);

			RespHeaderSetImpl respHdrSet = new RespHeaderSetImpl(false, new ObexObjGetResp());

			request = new ObexObjGetReq();
			request.setLastOfRequest(true);

			addConnectionHeaderIfNeeded(request);

			if (aHeaderSet != null) {
				addHeadersToRequestObexObject(aHeaderSet, request);
			}

			operation = new GetRequestHandler(this, request,
					mbrMaxObjSize, respHdrSet).getOperation();
			
			setOperationPending(false);
			
		} catch (ObexDataException e) {
			setOperationPending(false);
			throw new IOException("Failed to connect to Obex Server. " +e.getMessage());
		
		} catch (IOException ioe) {
			setOperationPending(false);
			throw ioe;
		} catch (IllegalArgumentException iae) {
			setOperationPending(false);
			throw iae;
		} 
		
		// Connected state is checked again after the handler returns; if it was cleared the
		// Operation is dropped and IOException thrown.
		if (!isConnected()) {
			throw new IOException("Disconnected");
		}

		return operation;
	}

	public synchronized Operation put(HeaderSet aHeaderSet) throws IOException {

		ObexObjPutReq request;
		Operation operation = null;

		if (!isConnected()) {
			throw new IOException("Connection not ready.");
		}

		checkOperationPending();
		checkRequestHeaderSet(aHeaderSet);

		try {
			
			setOperationPending(true);

			request = new ObexObjPutReq();

			// Unlike get, delete, setPath and disconnect, the PUT request is not marked last when
			// the Operation is created.
			request.setLastOfRequest(false);

			addConnectionHeaderIfNeeded(request);
			
			if (aHeaderSet != null) {
				addHeadersToRequestObexObject(aHeaderSet, request);
			}
			
			operation = new PutRequestHandler(
					this, request, mbrMaxObjSize).getOperation();
			setOperationPending(false);
		} catch (IllegalArgumentException iae) {
			setOperationPending(false);
			throw iae;
		} catch (Throwable e) {
			setOperationPending(false);
			throw new IOException("Put operation failed. " +e.getMessage());
		}
		
		if (!isConnected()) {
			throw new IOException("Disconnected");
		}

		return operation;

	}

	/**
	 * Sends a final PUT carrying only the caller's headers, which OBEX treats as a delete, through
	 * handleAuthReqAndResponses so auth challenges are answered and the request resent.
	 */
	public synchronized HeaderSet delete(HeaderSet aHeaderSet)
			throws IOException {

		ObexObjPutReq request;

		if (!isConnected()) {
			throw new IOException("Connection not ready.");
		}

		checkOperationPending();
		checkRequestHeaderSet(aHeaderSet);
		
		try {
			setOperationPending(true);
			ObexRespObject response = null;
			RespHeaderSetImpl respHdrSet = null;
			
			request = new ObexObjPutReq();
			request.setLastOfRequest(true);
			
			response = handleAuthReqAndResponses(request, aHeaderSet,
					mbrAuthenticator);
			
			// sendSync yields null when no parsed reply was stored, which is reported here as
			// IOException.
			if (response == null) {
				throw new IOException(
						"Failed to receive response to Obex delete operation.");
			}
			
			respHdrSet = new RespHeaderSetImpl(false ,response);
			
			setOperationPending(false);

			if (!isConnected()) {
				throw new IOException("Connection disconnected.");
			}
			return respHdrSet;
			
		} catch (IOException ioe) {
			setOperationPending(false);
			throw ioe;
		} catch (IllegalArgumentException iae) {
			setOperationPending(false);
			throw iae;
		} catch (Throwable t) {
			setOperationPending(false);
			throw new IOException("Delete operation failed. " + t.getMessage());
		}
		
	}

	/**
	 * Caller headers are added before the Connection Id header here, so a caller-supplied
	 * Connection Id header (0x46) stops the stored one from being added.
	 */
	public synchronized HeaderSet disconnect(HeaderSet aHeaderSet)
			throws IOException {
		HeaderSet respHdrSet;

		if (!isConnected()) {
			throw new IOException("Not connected.");
		}

		checkOperationPending();
		checkRequestHeaderSet(aHeaderSet);

		try {

			setOperationPending(true);
			
			ObexObjDisconnectReq request = new ObexObjDisconnectReq();

			request.setLastOfRequest(true);

			if (aHeaderSet != null) {
				addHeadersToRequestObexObject(aHeaderSet, request);
			}
			addConnectionHeaderIfNeeded(request);

			ObexRespObject response = sendSync(request);

			if (!isConnected()) {
				throw new IOException("Already disconnected.");
			}

			// Connected is cleared whatever response code the server returned.
			setConnected(false);

			respHdrSet = new RespHeaderSetImpl(false, response);
			
			setOperationPending(false);
			
		} catch (ObexDataException e) {
			setOperationPending(false);
			throw new IOException("Disconnect failed. " +e.getMessage());
		} catch (IOException ioe) {
			setOperationPending(false);
			throw ioe;
		} catch (IllegalArgumentException iae) {
			setOperationPending(false);
			throw iae;
		}
		
		return respHdrSet;
	}

	/**
	 * The authenticator is used by the auth loops in connect, delete and setPath; until one is set
	 * they receive null.
	 */
	public void setAuthenticator(Authenticator aAuthenticator) {
		if (aAuthenticator != null) {
			mbrAuthenticator = aAuthenticator;
		} else {
			throw new NullPointerException(
					"Invalid Authenticator, authenticator can not be null.");
		}

	}

	public long getConnectionID() {
		return mbrConnId;
	}

	/**
	 * Value is validated by checkConnectionId first; any value other than -1 makes later requests
	 * carry a Connection Id header.
	 */
	public void setConnectionID(long aConnectionId) {
		checkConnectionId(aConnectionId);
		mbrConnId = aConnectionId;
	} // setConnectionId

	public synchronized HeaderSet setPath(HeaderSet aHeaderSet,
			boolean aAddBackUp, boolean aDontCreateDir) throws IOException {
		
		ObexObjSetPathReq request;
		HeaderSet respHdrSet;
		
		if (!isConnected()) {
			throw new IOException("Connection not ready.");
		}

		checkOperationPending();
		checkRequestHeaderSet(aHeaderSet);

		try {
			
			setOperationPending(true);
			ObexRespObject response = null;
	
			// The second argument is the negation of aDontCreateDir, so passing false here sends
			// true in the request.
			request = new ObexObjSetPathReq(aAddBackUp, !aDontCreateDir);
			request.setLastOfRequest(true);
			
			response = handleAuthReqAndResponses(request, aHeaderSet,
					mbrAuthenticator);
			
			if (response == null) {
				throw new IOException("Failed to receive response to Obex setPath operation.");
			}
			
			respHdrSet = new RespHeaderSetImpl(false, response);
			
			setOperationPending(false);
			
		} catch (IOException ioe) {
			setOperationPending(false);
			throw ioe;
		} catch (Throwable t) {
			setOperationPending(false);
			throw new IOException("setPath operation failed. " +t.getMessage());
		}
		
		if (!isConnected()) {
			throw new IOException("Not connected.");
		}
		
		return respHdrSet;
		
	}
	
	
	/**
	 * responseCode starts as Unauthorized so the request is sent at least once; it is resent while
	 * the auth check fails or the server keeps answering Unauthorized after challenges are
	 * handled, and the last response is returned.
	 */
	private ObexRespObject handleAuthReqAndResponses(ObexReqObject aObexReqObj,
			HeaderSet aHeaderSet, Authenticator aAuthenticator)
			throws IOException {

		ObexRespObject obexRespObj = null;
		// 0x41 = Unauthorized
		byte responseCode = ObexRespCodes.CONST_Unauthorized;

		addConnectionHeaderIfNeeded(aObexReqObj);

		checkRequestHeaderSet(aHeaderSet);

		if (aHeaderSet != null) {
			addHeadersToRequestObexObject(aHeaderSet, aObexReqObj);
		}

		// Handle authentication requests and responses if needed
		while (responseCode == ObexRespCodes.CONST_Unauthorized) {
			obexRespObj = sendSync(aObexReqObj);

			if (!AuthenticationChecker.checkAuthChallengeResponses(aObexReqObj,
					obexRespObj, aAuthenticator, null)) {
				continue;
			}
			responseCode = obexRespObj.getResponseCode();

			if (responseCode == ObexRespCodes.CONST_Unauthorized) {
				try {
					AuthenticationChecker.handleAuthChallengesReceived(
							aObexReqObj, obexRespObj, aAuthenticator);
				} catch (IOException e) {
					throw new IOException(
							"Could not handle authentication challenges received from server. "
									+ e.getMessage());
				}
			}
		}

		return obexRespObj;

	} // handleAuthReqAndResponses

	/**
	 * Only the first call acts: open is cleared and the registry entry removed before the mirror
	 * is told, so later calls do nothing even if the mirror write fails; no reply is read from the
	 * mirror.
	 */
	public void close() throws IOException {
		
		if (isOpen() ) {
			setOpen(false);
			
			ObexConnectionRegistry connReg = ObexConnectionRegistry.getInstance();
			connReg.removeConnection(getID());
			
			MirrorConnection mirrorConn = null;
			
			try {
				
				mirrorConn = MEMirrorConnectionPool.getInstance().getConnection(1);
				mirrorConn.reserve();
				
				mirrorConn.getMirrorInput();
				MirrorOutputStream mos = mirrorConn.getMirrorOutput();
				
				mos.write(HDR_CLOSE);
				mos.writeInt(getID());
				mos.flush();
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException("Failed to close Obex connection.");
			} finally {
				if (mirrorConn != null) {
					mirrorConn.release();
				}
			}
		}

	}
	
	/**
	 * isOpen is the inherited field, used by close to run only once.
	 */
	public boolean isOpen() {
		return isOpen;
	} 

	public void setOpen(boolean aOpen) {
		isOpen = aOpen;
	} 
	
	public void connectionClosedEvent() {
		// TODO Notify client Operation if active
	}


	/**
	 * On a parse failure mbrRespObj is left unchanged, but notify still runs so the thread in
	 * sendSync wakes and returns whatever is stored, possibly null.
	 */
	public synchronized void dataReceivedEvent(byte[] aData) {

		try {
			mbrRespObj = ObexObjectFactory.createResponseObexObject(mbrPrevRequest, aData);
			mbrPrevRequest = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Wake up the thread waiting in sendSync
		notify();

	}

	/**
	 * Values are copied id by id through a ReqHeaderSetImpl that wraps the request, so they end up
	 * inside aReqObObj; a null header list copies nothing.
	 */
	public void addHeadersToRequestObexObject(HeaderSet aRequestHeaderSet,
			ObexReqObject aReqObObj) throws IOException {

		if (aRequestHeaderSet != null) {
			int[] headerIds = aRequestHeaderSet.getHeaderList();
			
			// Copy the headers into the request object through a wrapping header set
			HeaderSet hdrSet = new ReqHeaderSetImpl(aReqObObj);
			if (headerIds != null) {
				for (int i = 0; i < headerIds.length; i++) {
					hdrSet.setHeader(headerIds[i], aRequestHeaderSet
							.getHeader(headerIds[i]));
				}
			}
		}

	}

	/**
	 * Returns the only HeaderSet type checkRequestHeaderSet accepts, or null if building the
	 * wrapped request throws.
	 */
	public HeaderSet createHeaderSet() {
		HeaderSet headerSet = null;

		try {
			ObexReqObject reqObj = new ObexReqObject("Obex Request Object");
			headerSet = new ReqHeaderSetImpl(reqObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerSet;
	}

	private void setConnected(boolean aConnected) {
		mbrConnected = aConnected;
	}

	private boolean isConnected() {
		return mbrConnected;
	}

	/**
	 * Null passes; any HeaderSet not created by createHeaderSet's type fails with
	 * IllegalArgumentException before a request is built.
	 */
	private void checkRequestHeaderSet(HeaderSet aHeaderSet)
			throws IllegalArgumentException {
		if (aHeaderSet != null) {
			if (!(aHeaderSet instanceof ReqHeaderSetImpl)) {
	            throw new IllegalArgumentException("Invalid HeaderSet implementation.");
			}
		}
	}

	/**
	 * Synchronized so wait() is legal; sendAsync runs while the monitor is held, so a fast reply
	 * blocks in dataReceivedEvent until wait releases the monitor and its notify is not lost.
	 */
	public synchronized ObexRespObject sendSync(ObexReqObject aReqObject)
			throws IOException {

		// Check the integrity of auth challenges before sending the request 
		AuthenticationChecker.duplicateCheckAuthChallengeNonces(aReqObject);
		
		sendAsync(aReqObject);

		try {
			wait();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reading and then clearing the field keeps a reply from being returned to the next
		// caller.
		ObexRespObject respObj = mbrRespObj;

		mbrRespObj = null;

		return respObj;

	}

	/**
	 * Encodes the object, remembers it when it is a request, and writes the mirror sendAsync
	 * header, this connection's ID and the bytes; it returns after the mirror acknowledges, not
	 * after the OBEX reply, and encoding or mirror errors become IOException.
	 */
	public void sendAsync(ObexObject aObexObj) throws IOException {
		MirrorConnection mirrorConn;

		try {
			mirrorConn = null;

			byte[] data = aObexObj.encode();

			/*
			 * Remember a request so that the incoming response can be parsed
			 * against it. Responses do not wait for anything.
			 */
			if (aObexObj instanceof ObexReqObject) {
				// Must be stored before the bytes go out, since the reply may arrive before this
				// method returns.
				mbrPrevRequest = (ObexReqObject) aObexObj;
			}

			
			try {

				mirrorConn = MEMirrorConnectionPool.getInstance()
						.getConnection(1);

				mirrorConn.reserve();

				MirrorInputStream mis = mirrorConn.getMirrorInput();

				MirrorOutputStream mos = mirrorConn.getMirrorOutput();

				mos.write(HDR_SEND_ASYNC);
				mos.writeInt(getID());
				mos.writeByteArray(data);
				mos.flush();

				mis.readResponseHeader();
				if (mis.isError()) {
					String e = mis.getErrorMsg();
					String eClName = mis.getErrorClassName();
					
					throw new IOException(
							"Failed to send async message, error message = "
									+ e + ", error class = " + eClName);
				}
				// The int the mirror returns is read only to consume the reply.
				mis.readInt();

				
				mirrorConn.release();

			} catch (Exception e) {
				// Send failures are logged and reported to the caller
				e.printStackTrace();
				throw new IOException("Failed to send async message. " + e.getMessage());
			} finally {
				if (mirrorConn != null) {
					mirrorConn.release();
				}
			}

		} catch (ObexDataException e) {
			e.printStackTrace();
			throw new IOException("SendAsync failed to encode Obex object. ");
		}

	}
	
	/**
	 * A Connection Id header is added only when an ID is set and the request has none yet; if
	 * adding it fails the error is printed and the request goes out without it.
	 */
	private void addConnectionHeaderIfNeeded(ObexReqObject aObObj) {

		if (getConnectionID() != CONST_CONNECTION_ID_NOT_USED) {

			// 0x46 = Connection Id header
			ObexHeader[] headers = aObObj
					.getOptionalHeadersByType(70);

			if (headers == null || headers.length == 0) {
				try {
					aObObj.addOptionalHeader(new ObexHdrConnId(
							getConnectionID()));
				} catch (ObexDataException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void checkAuthChallengesSend(String aPin, ObexObject aObObj)
			throws IOException {
		// For now,not implemented
	}

	public void setOperationPending(boolean aPending) {
		mbrOperPending = aPending;
	} 

	/**
	 * A busy session fails right away with IOException instead of waiting for the other operation.
	 */
	public void checkOperationPending() throws IOException {
		if (mbrOperPending) {
			throw new IOException("Another operation not finished.");
		}

	}

	/**
	 * Prefixes each message with the class name and prints it to standard output.
	 */
	protected void writeLog(String aStr) {
		System.out.println("[BTGoepClientConnImpl] " + aStr);
	}
}
