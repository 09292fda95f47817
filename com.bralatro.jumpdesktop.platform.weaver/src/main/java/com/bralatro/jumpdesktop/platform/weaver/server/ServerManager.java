/*
 * Manages one WeavingServerInstance. initializeServer builds it once from the port, connection
 * limit, timeout and disconnect time, and a start call later runs it on the caller's thread or on
 * a new thread. Start calls before initialization do nothing, and only the first initialize and
 * the first start take effect.
 */
package com.bralatro.jumpdesktop.platform.weaver.server;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

@Deprecated
public class ServerManager {

	private static final int DEFAULT_TIMEOUT = 60;
	private static final int DEFAULT_DISCONNECT_TIME = 2;
	private WeavingServerInstance server = null;
	private boolean initialized = false;
	private boolean started = false;
	private File lockFilesDir;

	public ServerManager(File lockFilesDir) {
		this.lockFilesDir = lockFilesDir;
	}

	public void initializeServer(int port, int maxConnections) throws UnknownHostException, IOException {
		initializeServer(port, maxConnections, DEFAULT_TIMEOUT, DEFAULT_DISCONNECT_TIME);
	}

	public void initializeServer(int port, int maxConnections, int timeout) throws UnknownHostException, IOException {
		initializeServer(port, maxConnections, timeout, DEFAULT_DISCONNECT_TIME);
	}

	public void initializeServer(int port, int maxConnections, int timeout, int disconnectTime)
			throws UnknownHostException, IOException {
		// Later calls are ignored even if they pass different settings.
		if (!initialized) {
			this.server = new WeavingServerInstance(lockFilesDir, port, maxConnections, timeout, disconnectTime);
			initialized = true;
		}
	}

	public void startServer() {
		if (initialized && !started) {
			started = true;
			// Runs on the caller's thread, so this returns only when run returns.
			this.server.run();
		}
	}

	public void startServerInSeparateThread() {
		if (initialized && !started) {
			started = true;
			// Only one of the two start methods can ever run the server, because both check and
			// set the same started flag.
			new Thread(server).start();
		}
	}
	
	
}
