package com.bralatro.jumpdesktop.platform.weaver.server;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

/**
 * Listens on one port for weaving clients and hands each to a JumpSession thread, keeping a
 * started-signal file in lockFilesDir while the socket is open. The accept loop runs until
 * maxConnections sessions are counted or a session calls signalStop. Then it waits, in 5-second
 * steps, up to forceDisconnectTimeout seconds for a stop signal before disconnect closes the
 * socket and deletes the file. Sessions give back their slot through clientDisconnected.
 */
@Deprecated
public class WeavingServerInstance implements Runnable {
		
	private static final String FILELOCK_STARTED_SIGNAL = "jumpweaver.started";
	
	private Logger log;
	private ServerSocket serverSocket;
	
	private int maxConnections;
	private boolean stop;
	private int forceDisconnectTimeout;
	
	/**
	 * Raised in run for each accepted session and lowered by clientDisconnected from session
	 * threads.
	 */
	private int connectionCount;
	
	private int timeout;
	private File lockFilesDir;

	public WeavingServerInstance(final File lockFilesDir, int port, int maxConnections, int timeout, int disconnectTimeout) throws UnknownHostException, IOException {
		this.serverSocket = new ServerSocket(port);
		
		this.maxConnections = maxConnections;
		this.stop = false;
		this.lockFilesDir = lockFilesDir;
		
		log = Logger.getLogger(WeavingServerInstance.class);
		
		this.forceDisconnectTimeout = disconnectTimeout;
		this.connectionCount = 0;
		
		this.timeout = timeout;
		// Lets accept return every timeout seconds so the loop rechecks stop; 20 gives 20000 ms,
		// and 0 means no timeout at all.
		serverSocket.setSoTimeout(timeout * 1000);
	}
	
	public void clientDisconnected() {
		connectionCount--;
	}

	
	@Override
	public void run() {
		if (serverSocket == null) {
			return;
		}
		
		// Create the start lock file
		createFileLockSignal(FILELOCK_STARTED_SIGNAL);
		
		Socket socket = null;
		JumpSession jumpSession = null;
		Thread thread = null;
		
		// Reset on every run, ignoring slots counted before.
		connectionCount = 0;
		
		// When this loop ends, no further clients are accepted even if earlier sessions close and
		// free their slots.
		while (connectionCount < maxConnections && !stop) {
			try {					
				// Wait for a request
				log.info("Waiting for new session (can handle " + (maxConnections - connectionCount) + " more simultaneous sessions)");
				socket = serverSocket.accept();
				jumpSession = new JumpSession(this, socket);
				
				// Spawn a thread to handle the communication
				thread = new Thread(jumpSession);
				thread.start();
				connectionCount++;
			} catch (SocketTimeoutException e) {
				// A timeout is expected; the loop simply rechecks its condition.
				log.debug("Reached the timeout of " + timeout + " seconds");
			} catch (IOException e) {
				e.printStackTrace();
			} 			
		}
		
		// Disconnect
		try {
			int seconds = 0;
			int step = 5;
			// This local holds forceDisconnectTimeout and hides the accept timeout field for the
			// rest of the block.
			int timeout = forceDisconnectTimeout;
			
			if (!stop) {
				log.debug("Ready to disconnect in maximum " + timeout + " seconds or sooner if the server receives a stop signal from any connected client");
			} else {
				log.debug("Received the STOP signal. Disconnecting immediately");
			}
			
			// Rounds the wait up to a multiple of 5: a value of 7 sleeps at 0 and 5 seconds and
			// stops after 10; 0 or less skips the wait.
			while(!stop && seconds < timeout) {
				try {
					Thread.sleep(step * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				seconds += step;
			}

			disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
	}
	
	public void disconnect() throws IOException {
		if (serverSocket != null) {
			serverSocket.close();
			// Remove the start lock files
			removeFileLockSignal(FILELOCK_STARTED_SIGNAL);
			log.debug("Server disconnected");
		}
		
	}

	public void signalStop() {
		stop = true;
	}
	
	/**
	 * Creates a file signal for <code>signal</code>.
	 * @param signal The signal.
	 */
	private void createFileLockSignal(String signal) {
		File signalFile = new File(lockFilesDir, signal);
		// Loops until the file exists, but an IOException stops the attempt and the server runs
		// without the file.
		while (!signalFile.exists()) {
			try {
				signalFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	/**
	 * Removes the file lock signal. 
	 * @param signal The signal to be removed.
	 */
	private void removeFileLockSignal(String signal) {
		File signalFile = new File(lockFilesDir, signal);
		// Repeats the delete until the file no longer exists.
		while (signalFile.exists()) {
			signalFile.delete();
		}
	}
}
