/*
 * Declares the server side of an OBEX connection on ConnectionBase. It has fields for the request
 * and response object's name, type and time, the object length, the operation, user and network
 * stream pairs, and a numbered lifecycle state. Two nested classes each wrap a byte-array stream
 * and keep a back-reference to their ServerProtocol. Its methods do no work and return null, zero
 * or nothing.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ConnectionException;
import com.ixvano.io.ServerObexConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ServerProtocol extends ConnectionBase implements
		ServerObexConnection {
	private String requestObjectName;
	private String requestObjectType;
	/**
	 * Boxed Long times can be null, and they start as null. setTime and getTime use a primitive
	 * long instead.
	 */
	private Long requestObjectTime;
	private String responseObjectName;
	private String responseObjectType;
	private Long responseObjectTime;
	/**
	 * objectLength and operation start at -1, below any length or operation code of 0 or more.
	 * mode and obex default to 0.
	 */
	private int objectLength = -1;
	private int obex;
	private int operation = -1;
	private int mode;
	private PrivateOutputStream netOutput;
	private DataOutputStream userOutput;
	private PrivateInputStream netInput;
	private DataInputStream userInput;
	private int state;
	private boolean accepting;
	/**
	 * Nine stages numbered 0 to 8. Compared with ClientProtocol, ACCEPTED and RECEIVED_REQUEST
	 * take the places of CONNECTED and SENT_REQUEST. There is no disconnecting stage, so
	 * CONNECTION_CLOSED is 8 here instead of 9.
	 */
	private static final int INITIAL = 0;
	private static final int CONNECTION_OPENED = 1;
	private static final int ACCEPTED = 2;
	private static final int RECEIVED_REQUEST = 3;
	private static final int INPUT_OPENED = 4;
	private static final int INPUT_CLOSED = 5;
	private static final int OUTPUT_OPENED = 6;
	private static final int OUTPUT_CLOSED = 7;
	private static final int CONNECTION_CLOSED = 8;
	private final int MAX_HEADER_NAME_LEN = 63;
	private final int MAX_HEADER_TYPE_LEN = 63;

	public ServerProtocol() {

	}

	public void open(String name, int mode, boolean timeouts)
			throws IOException {

	}

	public void accept() throws IOException {

	}

	public void receiveRequest() throws IOException {

	}

	public int getOperation() {
		return 0;
	}

	public void sendResponse(int rsp) throws IOException {

	}

	public void close() throws IOException {

	}

	public int getContentLength() {
		return 0;
	}

	public void setName(String name) {

	}

	public String getName() {
		return null;
	}

	public void setType(String type) {

	}

	public String getType() {
		return null;
	}

	public void setTime(long l) {

	}

	public long getTime() {
		return 0;
	}

	public DataOutputStream openDataOutputStream() throws ConnectionException,
			IOException {
		return null;
	}

	public OutputStream openOutputStream() throws IOException {
		return null;
	}

	public DataInputStream openDataInputStream() throws IOException {
		return null;
	}

	public InputStream openInputStream() throws IOException {
		return null;
	}

	static class PrivateOutputStream extends OutputStream {

		public PrivateOutputStream(ServerProtocol serverProtocol) {
			this.serverProtocol = serverProtocol;
			// A blank final that the constructor must set exactly once. 102400 bytes is 100 KiB,
			// the same limit as the client's output stream.
			MAX_BUF_SIZE = 102400;
		}

		public void write(int i) throws IOException {

		}

		public void write(byte[] bytearray, int i, int j) throws IOException {

		}

		public byte[] toByteArray() {
			return null;
		}

		public void close() throws IOException {

		}

		private ByteArrayOutputStream tmpUserOutput;
		private final ServerProtocol serverProtocol;
		private int bytesWritten;
		private final int MAX_BUF_SIZE;
	}

	static class PrivateInputStream extends InputStream {

		public PrivateInputStream(ServerProtocol serverProtocol, byte[] buf) {
			this.serverProtocol = serverProtocol;
		}

		public int available() throws IOException {
			return 0;
		}

		public int read() throws IOException {
			return 0;
		}

		public void close() throws IOException {

		}

		private final ServerProtocol serverProtocol;
		/**
		 * tmpInput has package access, like the client's input stream field.
		 */
		ByteArrayInputStream tmpInput;
	}

}
