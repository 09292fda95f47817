/*
 * Implements the server side of an OBEX connection for the CLDC generic connection framework, as a
 * ConnectionBaseInterface and a ServerObexConnection. It stores request headers apart from
 * response headers, plus the operation, content length and an int handle of the kind the Obex
 * natives take. An int state drawn from nine constants, INITIAL (0) to CONNECTION_CLOSED (8),
 * records progress, with accepting as an extra flag; compared with the client it has ACCEPTED and
 * RECEIVED_REQUEST states and no disconnecting state. Two nested streams mirror the client's,
 * except that the input stream is built from a request byte array.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ConnectionException;
import com.ixvano.io.ServerObexConnection;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

// ServerObexConnection implementation
public class ServerProtocol implements ConnectionBaseInterface, ServerObexConnection {
    /*
    ** fields
    */
    private String requestObjectName;
    private String requestObjectType;
   /**
    * Time headers are boxed Longs, so they can be null as well as hold a value, unlike a primitive
    * long.
    */
   private Long requestObjectTime;
    private String responseObjectName;
    private String responseObjectType;
    private Long responseObjectTime;
    /**
     * objectLength and operation both start at -1, so a real value of 0 stays distinguishable from
     * the starting state.
     */
    private int objectLength = -1;
    /**
     * Handle of the native OBEX session, an int like the obex argument of every per-session Obex
     * native.
     */
    private int obex;
    private int operation = -1;
    /**
     * netOutput and netInput are this file's nested stream classes; userOutput and userInput are
     * the Data streams the open methods return.
     */
    private PrivateOutputStream netOutput;
    private DataOutputStream userOutput;
    private DataInputStream userInput;
    private PrivateInputStream netInput;
    private int mode;

    // connection state and progress flag
    private int state;
    /**
     * Kept beside state; it is the only progress flag here, where the client keeps two.
     */
    private boolean accepting;

    // connection states
    private static final int INITIAL = 0;
    /**
     * Values run 0 to 8 in listed order, and state holds exactly one of them at a time.
     */
    private static final int CONNECTION_OPENED = 1;
    private static final int ACCEPTED = 2;
    private static final int RECEIVED_REQUEST = 3;
    private static final int INPUT_OPENED = 4;
    private static final int INPUT_CLOSED = 5;
    private static final int OUTPUT_OPENED = 6;
    private static final int OUTPUT_CLOSED = 7;
    private static final int CONNECTION_CLOSED = 8;

    // class constants
    private final int MAX_HEADER_NAME_LEN = 63;
    /**
     * Both header limits are 63; as non-static finals, each instance carries its own copy.
     */
    private final int MAX_HEADER_TYPE_LEN = 63;

    /*
    ** inner class
    */

    static class PrivateOutputStream extends OutputStream {
        /**
         * tmpUserOutput is the in-memory buffer field, bytesWritten a count, and owner the
         * ServerProtocol given to the constructor.
         */
        private ByteArrayOutputStream tmpUserOutput;
        private int bytesWritten;
        /**
         * 100 * 1024 evaluates to 102400 bytes.
         */
        private final int MAX_BUF_SIZE = 100 * 1024;
        private final ServerProtocol owner;

        public PrivateOutputStream(ServerProtocol conn) {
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
     * Reads request data: the constructor takes the owning connection and the request byte array,
     * and tmpInput has package access.
     */
    static class PrivateInputStream extends InputStream {
        ByteArrayInputStream tmpInput;
        private final ServerProtocol owner;

        public PrivateInputStream(ServerProtocol conn, byte[] request) {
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

    public void open(String name, int mode, boolean timeout)
        throws IOException {

    }

    // ConnectionBaseInterface
    public Connection openPrim(String name, int mode, boolean timeout)
        throws IOException {
        return null;
    }

    // ServerObexConnection implements
    public void accept()
        throws IOException {

    }

    public void receiveRequest()
        throws IOException {

    }

    public int getOperation() {
        return 0;
    }

    public void sendResponse(int response)
        throws IOException {

    }

    // ObexConnection implements
    public void close()
        throws IOException {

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
}
