/*
 * Implements an HTTP connection for the CLDC connector framework, with a protected https flag that
 * subclasses can set. Each instance holds a request description: the method, the URL split into
 * host, port and object path, a header Hashtable, and the If-Modified-Since and Content-Type
 * flags. The natives it declares identify a native request by an int identifier.
 * initHttpConnection takes the host, port, path and method; addHttpHeader adds header strings;
 * submitHttpRequest sends a byte array and its length; receiveHttpBody fills a buffer; the query*
 * calls read the response; and closeHttp ends the request. Two static nested stream classes each
 * reach their Protocol through outer, and the state field follows the HTTP_STATE_* steps.
 */
package com.ixvano.io.j2me.http;

import com.ixvano.io.HttpConnection;
import com.ixvano.io.NoInteractiveConnection;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connection;

public class Protocol implements ConnectionBaseInterface, HttpConnection, NoInteractiveConnection {
    /**
     * Lifecycle steps numbered 0 to 8 in the order they occur: init, open, writable, write
     * complete, connecting, connected, readable, read complete, closed.
     */
    private final int HTTP_STATE_INIT = 0;
    private final int HTTP_STATE_OPEN = 1;
    private final int HTTP_STATE_WRITABLE = 2;
    private final int HTTP_STATE_WRITE_COMPLETE = 3;
    private final int HTTP_STATE_CONNECTING = 4;
    private final int HTTP_STATE_CONNECTED = 5;
    private final int HTTP_STATE_READABLE = 6;
    private final int HTTP_STATE_READ_COMPLETE = 7;
    private final int HTTP_STATE_CLOSED = 8;


    /** Error type.                                                **/
    private final int HTTP_REQ_IO_ERROR_RETCODE = -1;
    /**
     * All error codes are negative (-1 to -5), so they cannot be confused with an HTTP status
     * code, which is always positive.
     */
    private final int HTTP_REQ_INTR_RETCODE = -2;
    private final int HTTP_REQ_NODIALOG_RETCODE = -3;
    private final int HTTP_REQ_SSL_ERROR_RETCODE = -4;
    private final int HTTP_REQ_ILLEGAL_STATE = -5;


    /** Size restrictions of DoJa/docomo service                   **/
    private final int DOJA_INET_SIZE_URL_DOCOMO_LIMIT = 255;
    private final int DOJA_INET_SIZE_QUERY_DOCOMO_LIMIT = 512;
    private final int DOJA_INET_SIZE_REQUEST_HEADER_LIMIT = 256;


    /**
     * Static, so this one reference is shared by all connections and points to at most one
     * Protocol at a time.
     */
    private static Protocol establishedProtocol = null;
    /**
     * A single monitor object shared by every instance and visible to the rest of the package,
     * including both nested stream classes.
     */
    static final Object lock = new Object();
    private static native boolean isLockHttpConnection();
    private static native boolean isServiceAreaState();
    private static native boolean isRecvBufferOverFlow();

    protected boolean https;
    private Hashtable httpRequestPropertyTable;
    private int state;
    private int premitiveMode;
    private int responseCode;
    private boolean quiet;
    private boolean abortedByUser;
    private httpConnectionInternalInputStream internalInputStream;
    private httpConnectionInternalOutputStream internalOutputStream;
    private DataInputStream userInterfaceInputStream;
    private DataOutputStream userInterfaceOutputStream;

    /**
     * Holds the int native identifier that the HTTP natives take as their first argument.
     */
    private int nativeHttpContextBlock;
    private byte[] httpResponseMessageBuffer;
    private String requestMethod;
    private String urlDef;
    private String hostName;
    private String objUrl;
    private short port;

    private boolean throwsExceptionWhenBufferOverflow;
    private boolean setContentType;
    private boolean writeFlag = false;
    private boolean setIfModSince;

    private static native int checkHttpResource();
    private static native void initHttpInstanceLock();
    private static native void nativeCheckUrl(HttpConnection connection, String url) throws IllegalArgumentException, SecurityException;
    private static native void nativeCheckUrl1(String url) throws IllegalArgumentException, SecurityException;
    private static native int lockHttpConnection() throws IOException;
    private static native int initHttpConnection(int identifier, boolean writable, boolean escapeSequence, String hostName, short port,
                                                 String objUrl, String requestMethod);
    private static native int addHttpHeader(int identifier, String header);
    private static native int submitHttpRequest(int identifier, boolean write, byte[] data, int length);
    private static native int receiveHttpBody(int identifier, byte[] buffer, int readlen, int lengthDef);
    private static native String genHttpTime(long dataTime);
    private static native long queryLength(int identifier);
    private static native String queryType(int identifier);
    private static native String queryEncoding(int identifier);
    private static native String queryHeaderField(int identifier, String key);
    private static native int queryResponseCode(int identifier);
    private static native String queryResponseMessage(int identifier) throws IOException;
    private static native long queryDate(int identifier, int key);
    private static native void closeHttp(int identifier, int mode) throws IOException;
    private static native int isAbortedHttp(int identifier);


    /**
     * Static rather than inner, so it receives its Protocol explicitly and keeps it in outer. Both
     * constructors set MAX_DATA_SIZE to 1024*100 = 102400 bytes and use -1 and -2 as the I/O-error
     * and end-of-data codes.
     */
    static class httpConnectionInternalInputStream extends InputStream {
        private final Protocol outer;

        private final int MAX_DATA_SIZE;
        private final int NET_IO_ERROR;
        private final int NET_IO_EOF;
        private ByteArrayInputStream readBuffer;
        private boolean count;
        private int recvSize;
        private byte[] recvBuff;

        /**
         * Both constructors leave the stream with no received data: recvSize is 0 and recvBuff is
         * null.
         */
        public httpConnectionInternalInputStream(Protocol outerClass, byte[] data) {
            outer = outerClass;
            MAX_DATA_SIZE = 1024 * 100;
            NET_IO_ERROR = -1;
            NET_IO_EOF = -2;
            recvSize = 0;
            recvBuff = null;
        }

        public httpConnectionInternalInputStream(Protocol outerClass, byte[] buf, int offset, int length) {
            outer = outerClass;
            MAX_DATA_SIZE = 1024 * 100;
            NET_IO_ERROR = -1;
            NET_IO_EOF = -2;
            recvSize = 0;
            recvBuff = null;
        }

        @Override
        public int read() throws IOException {
            return 0;
        }

        @Override
        public int available() throws IOException {
            return 0;
        }

        @Override
        public void close() throws IOException {
        }
    }

    /**
     * Collects written bytes in the ByteArrayOutputStream httpOutput. MAX_BUFFER_SIZE is 30*1024 =
     * 30720 bytes, under a third of the input side's 102400.
     */
    static class httpConnectionInternalOutputStream extends OutputStream {
        private final Protocol outer;

        private ByteArrayOutputStream httpOutput;
        private int numberOfByteWritten;
        private final int MAX_BUFFER_SIZE;

        public httpConnectionInternalOutputStream(Protocol outerClass) {
            outer = outerClass;
            MAX_BUFFER_SIZE = 30 * 1024;
        }

        @Override
        public void write(int b) throws IOException {
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
        }

        /**
         * toByteArray and size are named after ByteArrayOutputStream's own methods and give the
         * collected bytes and their count.
         */
        public byte[] toByteArray() {
            return null;
        }

        public int size() {
            return 0;
        }

        @Override
        public void close() throws IOException {
        }
    }

    public Protocol() {
        writeFlag = false;
    }

    /**
     * Takes the URL, the access mode and whether timeouts are wanted, the same three inputs that
     * openPrim receives.
     */
    public void open(String url, int mode, boolean timeouts)
        throws IOException {
    }

    public void close() throws IOException {
    }

    public InputStream openInputStream() throws IOException {
        return null;
    }

    public DataInputStream openDataInputStream() throws IOException  {
        return null;
    }

    public OutputStream openOutputStream() throws IOException  {
        return null;
    }

    public DataOutputStream openDataOutputStream() throws IOException  {
        return null;
    }

    /**
     * Static, so a URL can be checked before any connection exists. nativeCheckUrl1 needs only the
     * URL, while nativeCheckUrl also takes a connection, and both declare IllegalArgumentException
     * and SecurityException.
     */
    public static void checkUrl(String url) {
    }

    private void generateException(int errorCode) throws IOException {
    }

    public void connect(boolean willWrite) throws IOException  {
    }

    public void connect() throws IOException  {
    }

    public void setRequestProperty(String field, String value)
        throws IOException {
    }

    /**
     * Takes a time as a long. genHttpTime is the native that turns such a long into an HTTP date
     * string.
     */
    public void setIfModifiedSince(long since) {
    }

    private void setHttpRequestProperty(String field, String newValue) {
    }

    private String getHttpRequestProperty(String field) {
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

    public String getHeaderField(String name) {
        return null;
    }

    public String getURL() {
        return null;
    }

    public int getResponseCode() throws IOException  {
        return 0;
    }

    public String getResponseMessage() throws IOException  {
        return null;
    }

    /**
     * Dates from the response come from the native queryDate as long values, with the header
     * chosen by an int key. getExpiration, getDate and getLastModified sit beside this helper.
     */
    private long getHttpHeaderDate(int key) {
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
     * The ConnectionBaseInterface method that CLDC's Connector calls with the name after the
     * scheme, the access mode and the timeout flag. Whatever it returns is the Connection the
     * application receives.
     */
    public Connection openPrim(String name, int mod, boolean timeout) throws IOException {
        return null;
    }
}
