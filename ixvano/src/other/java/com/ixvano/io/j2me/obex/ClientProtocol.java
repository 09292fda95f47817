/*
 * Implements the client side of an OBEX connection for the CLDC generic connection framework, as
 * both a ConnectionBaseInterface and a ClientObexConnection. Headers set for a request (name,
 * type, time) are stored apart from the response headers, alongside the operation, response code,
 * content length and an int handle of the kind the Obex natives take. An int state drawn from ten
 * constants, INITIAL (0) to CONNECTION_CLOSED (9), records progress, with connecting and sending
 * as extra flags. Two nested streams carry body data: one is built around a ByteArrayOutputStream
 * field, the other around a response byte array and a ByteArrayInputStream field.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ClientObexConnection;
import com.ixvano.io.ConnectionException;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

// ClientObexConnection implementation
public class ClientProtocol implements ConnectionBaseInterface, ClientObexConnection {
    /*
    ** fields
    */
   private int mode;
    /**
     * Time is held as a boxed Long rather than a long, so unlike the name and type it can be null
     * as well as hold a value.
     */
    private String requestObjectName;
    private String requestObjectType;
    private Long requestObjectTime;
    private String responseObjectName;
    private String responseObjectType;
    private Long responseObjectTime;
    private int operation;
    /**
     * Both start at -1, so a code or length of 0 set later stays distinct from the starting value.
     */
    private int responseCode = -1;
    private int objectLength = -1;
    /**
     * userInput and userOutput have the Data stream types the open methods return; netInput and
     * netOutput are this file's nested stream classes.
     */
    private DataInputStream userInput;
    private DataOutputStream userOutput;
    private int obex;
    private PrivateInputStream netInput;
    private PrivateOutputStream netOutput;

    // connection state and progress flags
    private int state;
    private boolean connecting;
    private boolean sending;

    // connection states
    private static final int INITIAL = 0;
    /**
     * Each state has its own value, 0 to 9 in listed order, and the single int state holds exactly
     * one of them at a time.
     */
    private static final int CONNECTION_OPENED = 1;
    private static final int CONNECTED = 2;
    private static final int SENT_REQUEST = 3;
    private static final int INPUT_OPENED = 4;
    private static final int INPUT_CLOSED = 5;
    private static final int OUTPUT_OPENED = 6;
    private static final int OUTPUT_CLOSED = 7;
    private static final int CONNECTION_DISCONNECTING = 8;
    private static final int CONNECTION_CLOSED = 9;

    // class constants
    private final int MAX_HEADER_NAME_LEN = 63;
    /**
     * Both header length constants equal 63; being non-static finals, each instance holds its own
     * copy.
     */
    private final int MAX_HEADER_TYPE_LEN = 63;

    private Thread thread = null;

    /*
    ** inner class
    */

    static class PrivateOutputStream extends OutputStream {
        /**
         * tmpUserOutput is the in-memory buffer field, bytesWritten a count, and owner the
         * connection passed to the constructor.
         */
        private ByteArrayOutputStream tmpUserOutput;
        private int bytesWritten;
        /**
         * 100 * 1024 evaluates to 102400 bytes.
         */
        private final int MAX_BUF_SIZE = 100 * 1024;
        private final ClientProtocol owner;

        public PrivateOutputStream(ClientProtocol conn) {
            owner = conn;
        }

        public void write(int b) throws IOException {
        }

        public void write(byte[] b, int off, int len) throws IOException {
        }

        public byte[] toByteArray() {
            return null;
        }

        public void close() throws IOException {
        }
    }

    /**
     * Takes the creating connection and a response byte array; tmpInput has package access, so
     * other classes in this package can reach it.
     */
    static class PrivateInputStream extends InputStream {
        ByteArrayInputStream tmpInput;
        private final ClientProtocol owner;

        public PrivateInputStream(ClientProtocol conn, byte[] response) {
            owner = conn;
        }

        public int available() throws IOException {
            return 0;
        }

        public int read() throws IOException {
            return 0;
        }

        public void close() throws IOException {
        }
    }

    /*
    ** methods
    */

    public void open(String name, int mode, boolean timeouts)
        throws IOException {

    }

    /**
     * Entry point for the CLDC connection framework; mode is one of the
     * javax.microedition.io.Connector access modes and timeout says whether the caller wants
     * timeout exceptions.
     */
    public Connection openPrim(String name, int mode, boolean timeout)
        throws IOException {
        return null;
    }

   // ClientObexConnection
    public void connect() throws IOException {

    }

    /**
     * RuntimeException is unchecked, so declaring it does not force callers to catch it.
     */
    public void setOperation(int op)
        throws RuntimeException {

    }

    public void sendRequest()
        throws IOException, RuntimeException {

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

    public void setTime(long time) {

    }

    public long getTime() {
        return 0;
    }

    /**
     * Unlike openOutputStream, this also declares this library's ConnectionException.
     */
    public DataOutputStream openDataOutputStream()
        throws ConnectionException, IOException {
        return null;
    }

    public OutputStream openOutputStream()
        throws IOException {
        return null;
    }

    public DataInputStream openDataInputStream()
        throws IOException {
        return null;
    }

    public InputStream openInputStream()
        throws IOException {
        return null;
    }

    public void close()
        throws IOException {

    }
}
