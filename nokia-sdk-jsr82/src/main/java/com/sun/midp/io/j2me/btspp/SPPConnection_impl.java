package com.sun.midp.io.j2me.btspp;

import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.sun.midp.io.j2me.BluetoothConnectionBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import javax.bluetooth.BluetoothConnectionException;
import javax.microedition.io.StreamConnection;

/**
 * Implementation of a serial port connection.
 */
public class SPPConnection_impl extends BluetoothConnectionBase 
    implements StreamConnection {

    private static final String TARGET = "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_SPPConnection";
    
    /**
     * Prebuilt request headers naming the remote target and method; each request writes one of
     * them first, then its arguments.
     */
    private static final byte[] HDR_CREATE_WITH_URL = MirrorOutputStream.mirrorTargetToBytes(TARGET, "createWithURL", false);
    private static final byte[] HDR_CREATE_WITH_ID = MirrorOutputStream.mirrorTargetToBytes(TARGET, "createWithID", false);
    private static final byte[] HDR_CLOSE = MirrorOutputStream.mirrorTargetToBytes(TARGET, "close", true);
    private static final byte[] HDR_WRITE = MirrorOutputStream.mirrorTargetToBytes(TARGET, "write", false);
    private static final byte[] HDR_READ = MirrorOutputStream.mirrorTargetToBytes(TARGET, "read", false);
    private static final byte[] HDR_AVAILABLE = MirrorOutputStream.mirrorTargetToBytes(TARGET, "available", false);

    private PrivateInputStream pin = null;

    private DataInputStream din = null;

    private PrivateOutputStream pout = null;

    private DataOutputStream dout = null;

    private boolean open;

    /**
     * Creates a spp connection object for an existing connection handle.
     * @param handle the handle of the connection
     */
    SPPConnection_impl(int handle) {
        this(handle, false);
    }

    /**
     * Creates a spp connection object.
     * @param handle the handle of the connection
     * @param validServer the client connection flag
     */
    public SPPConnection_impl(int handle, boolean validServer) {

        // call base constructor
        super("null", 0, false);
        // The handle is sent as the connection id in every later request.
        this.id = handle;

        setClientConnectionFlag(validServer);

        open = true;

        //create private streams for this connection

        pin = new PrivateInputStream(this);
        din = new DataInputStream(pin);
        pout = new PrivateOutputStream(this);
        dout = new DataOutputStream(pout);
    }

    /**
     * Creates a client connection object.
     * For Client SPP conncetions only
     * 'name' format for client connections:
     * "btspp://[ bluetooth address ]:[ channel ];[ parammeters ]"
     * @param name the name of the client connection
     * @param mode The access mode for opening the connection(R/W, R, W ...)
     * @param validClient flag passed to the base connection
     * @exception InterruptedIOException thrown if the operation is interrupted
     * @exception IOException if the connection is rejected
     */
    public SPPConnection_impl(String name, int mode, boolean validClient)
            throws InterruptedIOException, IOException {
        super(name, mode, validClient);

        // The URL sent always carries the "btspp:" prefix, whether or not name had it.
        if (!name.startsWith("btspp:")) {
            name = "btspp:" + name;
        }

        setClientConnectionFlag(true);

        String errorMsg = null;
        String errorClassName = "";

        MirrorConnection conn = null;
        try {

            // Each request is written and its reply read between reserve and release on pool
            // connection 1; release runs in finally whatever the outcome.
            conn = MEMirrorConnectionPool.getInstance().getConnection(1);
            conn.reserve();

            MirrorInputStream in   = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();

            // The request is the header and the URL; the reply is a header followed by either
            // error details or the new connection id.
            out.write(HDR_CREATE_WITH_URL);
            out.writeUTF(name);
            out.flush();

            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
                errorClassName = in.getErrorClassName();
            } else {
                id = in.readInt();
            }

        } catch (Exception e) {

            // take it at face value
            errorMsg = (errorMsg == null) ?
                       e.getMessage() :
                       (errorMsg + " ; " + e.getMessage());

        } finally {
            conn.release();
        }

        // Remote errors whose class name contains "Illegal" surface as IllegalArgumentException;
        // other errors, and a negative id, end in "Connection rejected".
        if (errorMsg != null &&
            errorClassName != null &&
            errorClassName.indexOf("Illegal") >= 0) {
            throw new IllegalArgumentException(errorMsg);
        }

        // an id of -2 signals a failed connection attempt
        if (id == -2) {
            throw new BluetoothConnectionException(2);
        }

        if (errorMsg == null && id >= 0) {
            //create private streams for this connection
            pin = new PrivateInputStream(this);
            din = new DataInputStream(pin);
            pout = new PrivateOutputStream(this);
            dout = new DataOutputStream(pout);

            open = true;
        } else {
            throw new IOException("Connection rejected");
        }

    }


    /**
     * Open and return an input stream for a connection.
     *
     * @return            An input stream
     * @exception IOException  If an I/O error occurs
     */
    public InputStream openInputStream() throws IOException {
        // The streams are created once per connection, so every open call returns the same object.
        if (!open) {
            throw new IOException("Connection not open");
        }
        return pin; // return private input stream
    }

    /**
     * Open and return an input stream for a connection.
     *
     * @return            An input stream
     * @exception IOException  If an I/O error occurs
     */
    public DataInputStream openDataInputStream() throws IOException {
        if (!open) {
            throw new IOException("Connection not open");
        }
        return din; // return private data input stream
    }

    /**
     * Open and return an output stream for a connection.
     *
     * @return            An output stream
     * @exception IOException  If an I/O error occurs
     */
    public OutputStream openOutputStream() throws IOException {
        if (!open) {
            throw new java.io.IOException("Connection not open");
        }
        return pout; // return reference to private output stream
    }

    /**
     * Open and return an output stream for a connection.
     *
     * @return            An output stream
     * @exception IOException  If an I/O error occurs
     */
    public DataOutputStream openDataOutputStream() throws IOException {
        if (!open) {
            throw new java.io.IOException("Connection not open");
        }
        return dout; // return reference to private data output stream
    }

    /**
     * Close the connection and streams
     *
     * @exception IOException  If an I/O error occurs
     */
    public synchronized void close() throws IOException {
        // flush private output stream
        try {
            // Buffered output goes out before the close request, and a failure here does not stop
            // the close.
            pout.flush();
        } catch (Exception exc) {
        }
        MirrorConnection conn = null;
        try {
            conn = MEMirrorConnectionPool.getInstance().getConnection(1);
            conn.reserve();
            // No reply is read for close, so errors reported by the remote side go unseen; only
            // local exceptions are printed.
            conn.getMirrorInput();
            final MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_CLOSE);
            out.writeInt(id);
            out.flush();
        } catch (Exception e) { e.printStackTrace(); } 
        finally { conn.release(); }
        // Cleared even if the close request failed, so later stream opens, reads and writes throw
        // IOException.
        open = false;
    }

    // private method for calling Block version of available
    private synchronized boolean available0() throws IOException {

        if (!open) {
            throw new IOException("Connection not open");
        }

        String errorMsg = null;
        MirrorConnection conn = null;
        boolean res = false;

        try {
            conn = MEMirrorConnectionPool.getInstance().getConnection(1);
            conn.reserve();
            final MirrorInputStream in  = conn.getMirrorInput();
            final MirrorOutputStream out = conn.getMirrorOutput();

            out.write(HDR_AVAILABLE);
            out.writeInt(id);
            out.flush();

            // The reply to available is one boolean; read0 is only called when it is true.
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                res = in.readBoolean();
            }
        } catch (Exception e) { errorMsg = e.getMessage() != null ? e.getMessage() : e.toString(); } 
        finally { conn.release(); }
        // Local exceptions and remote errors both become IOException.
        if (errorMsg != null) throw new IOException("Available ended with " + errorMsg);
        return res;
    }

    // private method for calling Block read
    private synchronized byte[] read0() throws IOException {

        if (!open) {
            throw new IOException("Connection not open");
        }

        String errorMsg = null;
        MirrorConnection conn = null;
        byte[] res = null;

        try {
            conn = MEMirrorConnectionPool.getInstance().getConnection(1);
            conn.reserve();
            final MirrorInputStream in  = conn.getMirrorInput();
            final MirrorOutputStream out = conn.getMirrorOutput();

            // A read request carries the id and the int 128; the reply is a byte array that
            // becomes the input buffer.
            out.write(HDR_READ);
            out.writeInt(id);
            out.writeInt(128);
            out.flush();

            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                res = in.readByteArray();
            }
        } catch (Exception e) { errorMsg = e.getMessage() != null ? e.getMessage() : e.toString(); } 
        finally { conn.release(); }
        if (errorMsg != null) throw new IOException("Read :" + errorMsg);
        return res;
    }

    // private method for calling Blocking write
    private synchronized void write0(byte[] b) throws IOException {
        if (!open) {
            throw new IOException("Connection not open");
        }
        // Null data is rejected before any request is sent.
        if (b == null) {
            throw new NullPointerException("Attempt to send <null> data");
        }

        String errorMsg = null;
        MirrorConnection conn = null;
        try {
            conn = MEMirrorConnectionPool.getInstance().getConnection(1);
            conn.reserve();

            MirrorInputStream in   = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();

            out.write(HDR_WRITE);
            out.writeInt(id);
            out.writeByteArray(b);
            out.flush();

            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            }
        } catch (Exception e) { errorMsg = e.getMessage() != null ? e.getMessage() : e.toString(); } 
            finally { conn.release(); }
        
        if (errorMsg != null) throw new java.io.IOException(errorMsg);
        return;

    }

    /**
     * Return the protocol name for this connection.
     *
     * @return the protocol name for this connection
     */
    public String getProtocol() {
        return "btspp";
    }

    /**
     * Get associated open state.
     *
     * @return true if connection is open
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * SPPConnection private output stream.
     */
    private static class PrivateOutputStream extends java.io.OutputStream {
        /** Reference to outer connection class. */
        private final SPPConnection_impl owner;
        /** internal buffer for outgoing data. */
        private byte[] outBuffer = null;
        /** internal pointer for outgoing data. */
        private int outPos;

        /**
         * Constructs a PrivateOutputStream.
         *
         * @param con  the related <code>SPPConnection_impl</code>
         */
        PrivateOutputStream(SPPConnection_impl con) {
            owner = con;
            // Each write0 call carries at most 175 bytes; writing a 176th byte first flushes the
            // previous 175.
            outBuffer = new byte[1400>>3]; // max output packet size = 175
        }

        /**
         * Write a single byte.
         *
         * @param b data to write
         * @exception IOException is thrown if there is an exception
         * while writing to the connection.
         */
        public synchronized void write(int b) throws IOException {
            // flush the internal buffer if there is not room for new data
            if (outPos >= outBuffer.length) {
                flush();
            }
            outBuffer[outPos++] = (byte) b;
        }
        /**
         * flush internal buffer.
         *
         * @exception IOException is thrown if there is an exception
         * while writing to the connection.
         */
        public synchronized void flush() throws IOException {
            // no data to write
            if (outPos == 0) {
                return;
            }
            // only send if there is data in the buffer
            byte[] toSend = new byte[outPos];

            // place data into outbound buffer
            System.arraycopy(outBuffer, 0, toSend, 0, outPos);

            // Only the outPos bytes actually buffered are sent.
            owner.write0(toSend);
            // Reset only after write0 returns, so if sending fails the bytes stay buffered and the
            // next flush sends them again.
            outPos = 0;
        }

        /**
         * Close the stream.
         *
         * @exception IOException If an I/O error occurs
         */
        public void close() throws IOException {
            // flush the ouput byffer before closing
            try {
                // Flush errors are ignored so the stream still closes.
                flush();
            } catch (Exception ex) { }
            super.close();
        }
    }

    /**
     * SPPConnection private inputStream.
     */
    private static class PrivateInputStream extends java.io.InputStream {
        /** Reference to outer connection class. */
        private final SPPConnection_impl owner;
        /** Marker for no data in buffer. */
        private final static int CD_NO_DATA = 0xFF000000;
        /** Internal buffer for incoming data. */
        private byte[] currentBuffer = null;
        /** Internal pointer for incoming data. */
        private int pos;

        /**
         * Constructs a PrivateInputStream.
         *
         * @param con  the related <code>SPPConnection_impl</code>
         */
        PrivateInputStream(SPPConnection_impl con) {
            // The empty buffer makes the first available or read fetch data.
            owner = con;
            // just for safety
            currentBuffer = new byte[0];
        }

        public int read(byte[] b, int off, int len) throws IOException {
            // check for exceptions
            if (b == null) {
                throw new NullPointerException();
            } else if (off < 0 || off > b.length || len < 0 ||
                off + len > b.length || off + len < 0) {
                throw new IndexOutOfBoundsException();
            }
            // no work needing doing ?
            if (len == 0) {
                return 0;
            }
            // May poll the remote side once and wait about 500 ms.
            int avail = available();

            // Returns 0 rather than -1 when the single poll found nothing, so this method never
            // signals end of stream.
            if (avail <= 0) {
                return 0;
            } else {
                int toRead = (len < avail) ? len : avail;
                System.arraycopy(this.currentBuffer, this.pos, b, off, toRead);
                this.pos += toRead;
                return toRead;
            }
        }
        /**
         * number of bytes that is available to read.
         *
         * @return the number of buffered bytes not yet read
         * @exception IOException if there is an exception while
         * reading and duing checking for available bytes.
         */
        public int available() throws IOException {
            // if the current position = length we need to get a new spp buffer
            if (pos >= currentBuffer.length) {

                fill();
            }
            int avail = currentBuffer.length - pos;
            return (avail < 0) ? 0 : avail;
        }

        private void fill() throws IOException{
		if (pos >= currentBuffer.length) {
		    // Asks the remote side whether data is waiting; if none is, waits about 500 ms on this
		    // stream and leaves the buffer empty for the caller to retry.
		    if (!owner.available0()) {  //block
			synchronized(this) {
			    try { wait(500); } catch (Exception e0) {} // approx polling frequency
			}
		    } else {
			// Replaces the buffer only once it is fully read, because fill runs only when pos has
			// reached its end.
			currentBuffer = owner.read0();
			pos = 0;
		    }
		}
        }

         /**
         * Read the next byte of data from the input buffer.
         *
         * @return the next byte of data, or <code>-1</code>
         *         if the end of the stream is reached.
         * @exception IOException If an I/O error occurs
         */
        public int read() throws IOException {
	    int t = 0;  // Times we looped because nothing new available.
	    // At most 120 fill attempts are made; each empty poll waits about 500 ms, so a read with
	    // no data returns -1 after roughly a minute.
	    while (pos >= currentBuffer.length && t<120) {
		try {
		    t++;
		    fill(); 
		} catch(Exception e) {
		    // Any failure while fetching data is reported as end of stream.
		    return -1;
		}
	    }
	    if (pos >= currentBuffer.length) {
		return -1;
	    } else {
		// Masking keeps values in 0..255, so a 0xFF byte is not mistaken for -1.
		return currentBuffer[pos++] & 0xff;
	    }
        }
    }
}
