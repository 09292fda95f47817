/*
 * Declares the client side of an OBEX connection on ConnectionBase. It has fields for the request
 * and response object's name, type and time, plus the response code, the object length, user and
 * network stream pairs, and a numbered lifecycle state. Two nested classes each wrap a byte-array
 * stream and keep a back-reference to their ClientProtocol. Its methods do no work and return
 * null, zero or nothing.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ClientObexConnection;
import com.ixvano.io.ConnectionException;
import com.sun.cldc.io.ConnectionBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClientProtocol extends ConnectionBase implements
		ClientObexConnection {

	private int mode;
	private int obex;
	private int operation;
	private String requestObjectName;
	private String requestObjectType;
	/**
	 * The times are boxed Long objects rather than long primitives, so they can be null. Here they
	 * start as null because they have no initializer, unlike the primitive long taken by setTime
	 * and returned by getTime.
	 */
	private Long requestObjectTime;
	private String responseObjectName;
	private String responseObjectType;
	private Long responseObjectTime;
	/**
	 * Both fields start at -1, which is below any byte length or response code of 0 or more.
	 */
	private int responseCode = -1;
	private int objectLength = -1;
	private DataInputStream userInput;
	private DataOutputStream userOutput;
	private PrivateInputStream netInput;
	private PrivateOutputStream netOutput;
	private int state;
	private boolean connecting;
	private boolean sending;
	/**
	 * Lifecycle stages numbered 0 through 9. After CONNECTED (2) comes SENT_REQUEST (3), then
	 * input opened and closed (4, 5), output opened and closed (6, 7), and finally disconnecting
	 * (8) and closed (9).
	 */
	private static final int INITIAL = 0;
	private static final int CONNECTION_OPENED = 1;
	private static final int CONNECTED = 2;
	private static final int SENT_REQUEST = 3;
	private static final int INPUT_OPENED = 4;
	private static final int INPUT_CLOSED = 5;
	private static final int OUTPUT_OPENED = 6;
	private static final int OUTPUT_CLOSED = 7;
	private static final int CONNECTION_DISCONNECTING = 8;
	private static final int CONNECTION_CLOSED = 9;
	/**
	 * The name and type header limits are 63 each, as in ServerProtocol.
	 */
	private final int MAX_HEADER_NAME_LEN = 63;
	private final int MAX_HEADER_TYPE_LEN = 63;
	private Thread thread = null;

	public ClientProtocol() {

	}

	public void open(String name, int mode, boolean timeouts)
			throws IOException {

	}

	public void connect() throws IOException {

	}

	public void setOperation(int op) throws RuntimeException {

	}

	public void sendRequest() throws IOException, RuntimeException {

	}

	public int getResponseCode() {
		return 0;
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

	public void close() throws IOException {

	}

	static class PrivateOutputStream extends OutputStream {

		public PrivateOutputStream(ClientProtocol clientprotocol) {
			clientProtocol = clientprotocol;
			// MAX_BUF_SIZE is a blank final, so the constructor must assign it exactly once.
			// 102400 bytes is 100 KiB.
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

		private final ClientProtocol clientProtocol;
		private ByteArrayOutputStream tmpUserOutput;
		private int bytesWritten;
		private final int MAX_BUF_SIZE;
	}

	static class PrivateInputStream extends InputStream {

		public PrivateInputStream(ClientProtocol clientprotocol, byte[] buf) {
			clientProtocol = clientprotocol;
		}

		public int available() throws IOException {
			return 0;
		}

		public int read() throws IOException {
			return 0;
		}

		public void close() throws IOException {

		}

		private final ClientProtocol clientProtocol;
		/**
		 * tmpInput has package access, unlike the private fields of these nested streams.
		 */
		ByteArrayInputStream tmpInput;
	}

}
