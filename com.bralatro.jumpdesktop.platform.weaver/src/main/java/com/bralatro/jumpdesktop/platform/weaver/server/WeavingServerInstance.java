/*
 * Accepts weaving clients on one port and runs each as a JumpSession on its own thread, while a
 * lock file in lockFilesDir shows that the server has started. run accepts until the connection
 * count reaches maxConnections or a session signals stop. It then waits up to
 * forceDisconnectTimeout seconds for a stop signal before closing the socket and deleting the lock
 * file. Sessions report back only through clientDisconnected and signalStop.
 */
package com.bralatro.jumpdesktop.platform.weaver.server;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

@Deprecated
public class WeavingServerInstance implements Runnable {
    private static final String FILELOCK_STARTED_SIGNAL = "jumpweaver.started";
	private ServerSocket serverSocket;
    private boolean stop;
    /**
     * Raised by run after each accepted session and lowered by clientDisconnected from session
     * threads.
     */
    private int connectionCount;
    private int maxConnections;
    private int timeout;
    private int forceDisconnectTimeout;
    private Logger log;
    private File lockFilesDir;
    
	public WeavingServerInstance(File lockFilesDir, int port, int maxConnections, int timeoutSeconds, int forceDisconnectTimeout) throws UnknownHostException, IOException {
		this.serverSocket = new ServerSocket(port);
        this.maxConnections = maxConnections;
        this.stop = false;
        this.lockFilesDir = lockFilesDir;
        this.log = Logger.getLogger(WeavingServerInstance.class);
        this.forceDisconnectTimeout = forceDisconnectTimeout;
        this.connectionCount = 0;
        this.timeout = timeoutSeconds;
        // accept wakes after timeoutSeconds so the loop can recheck its condition; 30 gives 30000
        // ms, and 0 means accept waits with no timeout.
        this.serverSocket.setSoTimeout(timeoutSeconds * 1000);
	}
	
	public void clientDisconnected() {
		connectionCount--;
	}
	
	public void run() {
		if (serverSocket == null) {
			return;
		}
		// Created before the first accept, so the file appears only once the server socket is
		// open.
		createFileLockSignal(FILELOCK_STARTED_SIGNAL);
		Socket socket = null;
		JumpSession jumpSession = null;
		Thread thread = null;
		connectionCount = 0;
		// Once this loop ends, no more sessions are accepted, even if clients later disconnect and
		// free their slots.
		while (connectionCount < maxConnections && !stop) {
			try {
				log.info("Waiting for new session (can handle " + (maxConnections - connectionCount) + " more " +
						"simultaneous sessions)");
				socket = serverSocket.accept();
				jumpSession = new JumpSession(this, socket);
				thread = new Thread(jumpSession);
        		thread.start();
        		connectionCount++;
			} catch (SocketTimeoutException e) {
				log.debug("Reached the timeout of " + timeout + " seconds");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			int seconds = 0;
			int sleep = 5;
			int wait = forceDisconnectTimeout;
			if (!stop) {
				log.debug("Ready to disconnect in maximum " + wait + " seconds or sooner if the server " +
						"receives a stop signal from any connected client");
			}  else {
				log.debug("Received the STOP signal. Disconnecting immediately");
			}
			// Waits in 5-second steps, so the wait rounds up: a value of 12 sleeps at 0, 5 and 10
			// seconds and ends after 15; 0 or less skips the wait.
			while (!stop && seconds < wait) {
				try {
					Thread.sleep(sleep * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				seconds += sleep;
			}
			disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void disconnect() throws IOException {
		if (serverSocket != null) {
			serverSocket.close();
			// The lock file goes only after the socket is closed, so its absence means the port
			// has been released.
			removeFileLockSignal(FILELOCK_STARTED_SIGNAL);
			log.debug("Server disconnected");
		}
	}

	public void signalStop() {
		this.stop = true;
	}
	
	private void createFileLockSignal(String signal) {
		File signalFile = new File(lockFilesDir, signal);
		// Loops until the file exists; an IOException gives up, and the server then runs without
		// the signal file.
		while (!signalFile.exists()) {
			try {
				signalFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	private void removeFileLockSignal(String signal) {
		File signalFile = new File(lockFilesDir, signal);
		// Repeats the delete until the file no longer exists.
		while (signalFile.exists()) {
			signalFile.delete();
		}
	}
}
