/*
 * Opens a socket to the weaver server and wraps it in object streams. Each writeObject sends and
 * flushes one request, and readObject blocks until a serialized reply arrives.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * A client connection to the weaver socket server: requests go out and responses come back as
 * serialized objects.
 */
public class JumpClientInstance {

	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;

	public JumpClientInstance(String host, int port) throws IOException {
		socket = new Socket(host, port);
		out = new ObjectOutputStream(socket.getOutputStream());
		// The output stream is created and flushed before the input stream because
		// ObjectInputStream's constructor blocks until it reads the peer's stream header. If both
		// ends opened input first, each would wait on the other.
		out.flush();
		in = new ObjectInputStream(socket.getInputStream());
	}

	public void writeObject(Object request) throws IOException {
		out.writeObject(request);
		out.flush();
	}

	public Object readObject() throws IOException, ClassNotFoundException {
		// Throws ClassNotFoundException when the reply's class is not on this side's classpath.
		return in.readObject();
	}

	public void disconnect() throws IOException {
		try {
			out.close();
			in.close();
		} finally {
			// The socket is closed in finally, so it is released even when closing a stream
			// throws.
			socket.close();
		}
	}
}
