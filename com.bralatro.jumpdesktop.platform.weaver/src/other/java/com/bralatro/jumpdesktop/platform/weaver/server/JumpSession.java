/*
 * Serves one client connection of a weaving server on its own thread. run() opens object streams
 * over the socket, then reads serialized requests one at a time and writes back a
 * JumpWeaverResponse tagged with this session's id. A weave request runs a new Weaver. A
 * stop-session request ends the read loop, and a stop-server request also asks the server to stop
 * once the session disconnects. The end of the loop and I/O failures in run() both lead to
 * disconnect(), which closes the streams and tells the server the client left.
 */
package com.bralatro.jumpdesktop.platform.weaver.server;

import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverException;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverResponse;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.StopServerRequest;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.StopSessionRequest;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.WeaveRequest;
import com.bralatro.jumpdesktop.platform.weaver.Weaver;

import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.rmi.dgc.VMID;

@Deprecated
public class JumpSession implements Runnable {
	

	/**
	 * Number of write attempts in sendResponse. Each attempt sleeps 100 ms first, so a reply is
	 * dropped after about five seconds of failed writes.
	 */
	private static final int DEFAULT_RESPONSE_TRIES = 50;
	// Only the weaver's requests and what they hold are read (a jumplet status keeps the exception it failed with)
	private static final ObjectInputFilter REQUEST_CLASSES = ObjectInputFilter.Config.createFilter(
			"com.bralatro.jumpdesktop.platform.**;java.lang.*;java.util.*;java.io.File;org.apache.tools.ant.Location;!*");
	private static final ObjectInputFilter REQUEST_FILTER = info -> info.serialClass() != null
			&& Throwable.class.isAssignableFrom(info.serialClass()) ? ObjectInputFilter.Status.ALLOWED
			: REQUEST_CLASSES.checkInput(info);
	
	private Socket socket;
	private WeavingServerInstance server;
	
	private ObjectOutputStream objectOutputStream;
	private ObjectInputStream objectInputStream;
	
	/**
	 * Set by a StopServerRequest and acted on only in disconnect(), after both streams are closed.
	 */
	private boolean serverStopSignal;
	/**
	 * Ends the read loop; it is set by a StopSessionRequest, by end of stream, or by a refused
	 * class.
	 */
	private boolean sessionStopSignal;
	
	private String id;

	/**
	 * Lets disconnect() run once; run() and handleCommunication() both call it, so the server
	 * hears of this client leaving only once.
	 */
	private boolean disconnected;

	public JumpSession(WeavingServerInstance server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		serverStopSignal = false;
		sessionStopSignal = false;
		
		// generate the client id
		id = new VMID().toString().replaceAll(":", "").replaceAll("-", "").toUpperCase();
	}

	@Override
	public void run() {
		// An IOException here comes from opening the streams or from disconnect(); the socket is
		// closed directly because the streams may not exist yet.
		try {
			initialize();
			if (objectInputStream == null || objectOutputStream == null) {
				return;
			}
			handleCommunication();
			disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			try {
				disconnect();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	

	private void handleCommunication() {
		JumpWeaverResponse response = null;
		Object request = null;

		// A response is prepared before the blocking read so the IOException and
		// ClassNotFoundException handlers have one to fill and send.
		while (!sessionStopSignal) {
			try {
				response = new JumpWeaverResponse();
				response.setSessionId(id);
				response.setSuccessful(false);
				request = objectInputStream.readObject(); // This blocks
				response = handleRequest(request);
			} catch (EOFException e) {
				// End of stream means the client closed its side, so nothing is sent back.
				response = null;
				sessionStopSignal = true;
			} catch (IOException e) {
				response.setException(new JumpWeaverException(e.getMessage()));
				response.setMessage("Could not read request properly");
				if (e instanceof InvalidClassException) {
					// a refused class leaves the rest of its object unread, so the stream cannot go on
					sessionStopSignal = true;
				}
			} catch (ClassNotFoundException e) {
				response.setException(new JumpWeaverException(e.getMessage()));
				response.setMessage("Could not read request properly");
			}
			
			if (null != response) {
				sendResponse(response);
			}
			

		}
		
		try {
			disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	private void sendResponse(JumpWeaverResponse response) {
		boolean sentOk = false;
		int count = DEFAULT_RESPONSE_TRIES;
		while (!sentOk && count > 0) {
			boolean dirty = false;
			try {
				Thread.sleep(100);
				count--;
				// Only a write that throws nothing ends the loop; after the last failed try the
				// response is dropped silently.
				objectOutputStream.writeObject(response);
			} catch (InterruptedException e) {
				dirty = true;
				e.printStackTrace();
			} catch (IOException e) {
				dirty = true;
				e.printStackTrace();
			}
			sentOk = !dirty;
		}

	}

	private JumpWeaverResponse handleRequest(Object object) {
		JumpWeaverResponse response = new JumpWeaverResponse();
		response.setSessionId(id);
		
		if (object instanceof StopServerRequest) {
			serverStopSignal = true;
			response.setMessage("STOP_SERVER signal sent to server");
		} else if (object instanceof StopSessionRequest) {
			sessionStopSignal = true;
			response.setMessage("STOP_SESSION signal sent to server");
		} else if (object instanceof WeaveRequest) {
			
			// A new Weaver serves each request, and any exception it throws goes into the response
			// instead of ending the session.
			Weaver weaver = new Weaver();
			WeaveRequest request = (WeaveRequest) object;
			try {
				weaver.weave(request);
				response.setMessage("Weaved successfully");
			} catch (Exception e) {
				response.setException(new JumpWeaverException(e));
				response.setMessage("An error occured while weaving");
				response.setSuccessful(false);
			}

		} else {
			response.setMessage("Unrecognized Request");
			response.setException(new JumpWeaverException("Request type \"" + object.getClass().getName() + "\" is not supported"));
			response.setSuccessful(false);
		}
		return response;
	}

	private void initialize() throws IOException {
		// The output stream must come first. Its constructor writes the header the peer's
		// ObjectInputStream waits for, while the input constructor blocks until the peer's header
		// arrives, so making input first on both ends would hang.
		objectOutputStream = new ObjectOutputStream(socket.getOutputStream());
		objectInputStream = new ObjectInputStream(socket.getInputStream());
		// Set before the first readObject, since a filter cannot be set once reading has begun.
		objectInputStream.setObjectInputFilter(REQUEST_FILTER);
	}

	private void disconnect() throws IOException {
		if (disconnected) {
			return;
		}
		disconnected = true;
		if (objectOutputStream != null) {
			objectOutputStream.close();
		}
		
		if (objectInputStream != null) {
			objectInputStream.close();
		}
		if (server != null) {
			server.clientDisconnected();
		}
		
		if (serverStopSignal && server != null) {
			server.signalStop();
		}
				
		
	}

}
