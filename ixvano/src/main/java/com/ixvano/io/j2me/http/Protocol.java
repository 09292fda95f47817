/*
 * Declares an HTTP or HTTPS connection on ConnectionBase that also implements the library's
 * HttpConnection and NoInteractiveConnection interfaces. The Java side holds request and response
 * fields, numbered state and error-code constants, size limits and two nested byte-buffer stream
 * classes. It also declares static native entry points, most of which take an int handle. None of
 * the public methods here calls those natives: each one returns null, zero or nothing.
 */
package com.ixvano.io.j2me.http;

import com.ixvano.io.HttpConnection;
import com.ixvano.io.NoInteractiveConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class Protocol extends ConnectionBase implements HttpConnection,
		NoInteractiveConnection {
	// ---- StateConstract
	private final int HTTP_STATE_INIT = 0x0;
	/**
	 * These are lifecycle stages numbered from 0x0 (HTTP_STATE_INIT, just above) to 0x8 in this
	 * order: open, writable, write complete, connecting, connected, readable, read complete and
	 * closed. They are instance finals rather than static ones, so each Protocol carries its own
	 * copy.
	 */
	private final int HTTP_STATE_OPEN = 0x1;
	private final int HTTP_STATE_WRITABLE = 0x2;
	private final int HTTP_STATE_WRITE_COMPLETE = 0x3;
	private final int HTTP_STATE_CONNECTING = 0x4;
	private final int HTTP_STATE_CONNECTED = 0x5;
	private final int HTTP_STATE_READABLE = 0x6;
	private final int HTTP_STATE_READ_COMPLETE = 0x7;
	private final int HTTP_STATE_CLOSED = 0x8;

	// --- Error-Return Code
	private final int HTTP_REQ_IO_ERROR_RETCODE = -0x1;
	/**
	 * The request failure codes are all negative, from -0x1 for an I/O error to -0x5 for an
	 * illegal state, so none of them equals a zero or positive result. The private
	 * generateException takes an int argument named for such a code.
	 */
	private final int HTTP_REQ_INTR_RETCODE = -0x2;
	private final int HTTP_REQ_NODIALOG_RETCODE = -0x3;
	private final int HTTP_REQ_SSL_ERROR_RETCODE = -0x4;
	private final int HTTP_REQ_ILLEGAL_STATE = -0x5;

	// --- Constants
	private final int DOJA_INET_SIZE_URL_DOCOMO_LIMIT = 0xff;
	/**
	 * Size ceilings written in hex: 0xff is 255 for the URL, 0x200 is 512 for the query, and 0x100
	 * is 256 for the request header.
	 */
	private final int DOJA_INET_SIZE_QUERY_DOCOMO_LIMIT = 0x200;
	private final int DOJA_INET_SIZE_REQUEST_HEADER_LIMIT = 0x100;
	/**
	 * A single class-wide slot shared by every Protocol instance, starting as null. The lock below
	 * is also one static object for the whole class, and it has package access, so other classes
	 * in this package can synchronize on it.
	 */
	private static Protocol establishedProtocol = null;
	static final Object lock = new Object();

	// --- Fields
	protected boolean https;
	private Hashtable httpRequestPropertyTable;
	private int state;
	private int premitiveMode;
	private int responseCode;
	private boolean quiet;
	private boolean abortedByUser;
	/**
	 * The nested internal classes below hold the byte buffers. The DataInputStream and
	 * DataOutputStream fields are separate references of the standard data-wrapper types.
	 */
	private httpConnectionInternalInputStream internalInputStream;
	private httpConnectionInternalOutputStream internalOutputStream;
	private DataInputStream userInterfaceInputStream;
	private DataOutputStream userInterfaceOutputStream;
	private int nativeHttpContextBlock;
	private byte[] httpResponseMessageBuffer;
	private String requestMethod;
	private String urlDef;
	private String hostName;
	private String objUrl;
	/**
	 * A Java short spans -32768 to 32767. This is the same type that initHttpConnection takes for
	 * its port argument.
	 */
	private short port;
	private boolean throwsExceptionWhenBufferOverflow;
	private boolean setContentType;
	/**
	 * These three flags start false explicitly. The other booleans, such as setContentType and
	 * setIfModSince, default to false because they have no initializer.
	 */
	private boolean writeFlag = false;
	private boolean writeOpenFlag = false;
	private boolean readOpenFlag = false;
	private boolean setIfModSince;

	public void open(String name, int mode, boolean timeouts)
			throws IOException {

	}

	public void close() throws IOException {
	}

	public InputStream openInputStream() throws IOException {
		return null;
	}

	public DataInputStream openDataInputStream() throws IOException {
		return null;
	}

	/**
	 * A static nested input stream that keeps a back-reference to its owning Protocol. Both
	 * constructors store only that reference. Its available and read methods report 0 on every
	 * call, and close does nothing.
	 */
	static class httpConnectionInternalInputStream extends InputStream {

		public httpConnectionInternalInputStream(Protocol proto,
				byte[] bytearray) {
			protocol = proto;
		}

		public httpConnectionInternalInputStream(Protocol proto,
				byte[] bytearray, int count, int max) {
			protocol = proto;
		}

		public int available() throws IOException {
			return 0;
		}

		public int read() throws IOException {
			return 0;
		}

		public void close() throws IOException {

		}

		private final Protocol protocol;
		/**
		 * 20480 bytes is 20 KiB. NET_IO_ERROR (-1) and NET_IO_EOF (-2) are distinct negative
		 * codes. recvBuff starts as null and recvSize starts at 0.
		 */
		private final int MAX_DATA_SIZE = 20480;
		private boolean count;
		private int recvSize = 0;
		private final int NET_IO_ERROR = -1;
		private final int NET_IO_EOF = -2;
		private byte recvBuff[] = null;
		private ByteArrayInputStream readBuffer;

	}

	public OutputStream openOutputStream() throws IOException {
		return null;
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return null;
	}

	static class httpConnectionInternalOutputStream extends OutputStream {

		public httpConnectionInternalOutputStream(Protocol proto) {
			protocol = proto;
			// MAX_BUFFER_SIZE is a blank final, so Java requires every constructor to assign it
			// exactly once. 10240 bytes is 10 KiB, half of the 20480-byte input limit.
			MAX_BUFFER_SIZE = 10240;
		}

		public void write(int param) throws IOException {

		}

		public void write(byte[] sendData, int offset, int count)
				throws IOException {
		}

		public byte[] toByteArray() {
			return null;
		}

		public int size() {
			return 0;
		}

		public void close() throws IOException {
			
		}

		private final Protocol protocol;
		private final int MAX_BUFFER_SIZE;
		private int numberOfByteWritten;
		private ByteArrayOutputStream httpOutput;
	}

	public static void checkUrl(String urlString) {

	}

	private void generateException(int httpRequestRetcode) throws IOException {

	}

	public void connect(boolean systemOption) throws IOException {
	}

	public void connect() throws IOException {
	}

	public void setRequestProperty(String key, String value) throws IOException {

	}

	public void setIfModifiedSince(long ifmodifiedsince) {
	}

	private void setHttpRequestProperty(String key, String value) {
	}

	private String getHttpRequestProperty(String key) {
		return null;
	}

	public void setRequestMethod(String method) {
	}

	public long getLength() {
		return 0;
	}

	public String getType() {
		return null;
	}

	public String getEncoding() {
		return null;
	}

	public String getHeaderField(String key) {
		return null;
	}

	public String getURL() {
		return null;
	}

	public int getResponseCode() throws IOException {
		return 0;
	}

	public String getResponseMessage() throws IOException {
		return null;
	}

	/**
	 * The int needExpires parameter has the same name as the one queryDate takes. Its long return
	 * type matches getExpiration, getDate and getLastModified, and like them it returns 0 here.
	 */
	private long getHttpHeaderDate(int needExpires) {
		return 0;
	}

	public long getExpiration() {
		return 0;
	}

	public long getDate() {
		return 0;
	}

	public long getLastModified() {
		return 0;
	}

	/**
	 * Every native here is static. lockHttpConnection returns an int. initHttpConnection,
	 * addHttpHeader, submitHttpRequest, receiveHttpBody, each query method, closeHttp and
	 * isAbortedHttp all take an int locksemId as their first argument.
	 */
	private static native int checkHttpResource();

	private static native void initHttpInstanceLock();

	private static native void nativeCheckUrl(HttpConnection httpconnection,
			String urlString) throws IllegalArgumentException, SecurityException;

	private static native void nativeCheckUrl1(String urlString) throws IllegalArgumentException, SecurityException ;

	private static native int lockHttpConnection() throws IOException;

	private static native int initHttpConnection(int locksemId, boolean GETtype,
			boolean https, String hostname, short port, String s2, String s3);

	private static native int addHttpHeader(int locksemId,
			String httpRequestPrologue);

	private static native int submitHttpRequest(int locksemId, boolean GETtype,
			byte body[], int bodyLength);

	private static native int receiveHttpBody(int locksemId, byte[] ag,
			int offset, int length);

	/**
	 * genHttpTime takes only a long time value and returns a String, without any handle.
	 */
	private static native String genHttpTime(long time);

	private static native long queryLength(int locksemId);

	private static native String queryType(int locksemId);

	private static native String queryEncoding(int locksemId);

	private static native String queryHeaderField(int locksemId, String key);

	private static native int queryResponseCode(int locksemId);

	private static native String queryResponseMessage(int locksemId)
			throws IOException;

	private static native long queryDate(int locksemId, int needExpires);

	/**
	 * closeHttp is the only native that takes a second int, reasonOfClose, next to the handle. It
	 * declares IOException, as queryResponseMessage does.
	 */
	private static native int closeHttp(int locksemId, int reasonOfClose)
			throws IOException;

	private static native int isAbortedHttp(int locksemId);

	/**
	 * These four status checks take no arguments and return boolean, like checkHttpResource and
	 * initHttpInstanceLock, which also take none.
	 */
	private static native boolean isLockHttpConnection();

	private static native boolean isObexConnection();

	private static native boolean isGpsState();

	private static native boolean isRecvBufferOverFlow();

}
