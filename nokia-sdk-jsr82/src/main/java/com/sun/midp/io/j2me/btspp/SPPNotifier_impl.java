/*
 * Implements a serial-port Bluetooth server notifier whose work is done on the far side of a
 * pooled mirror connection. Each request reserves that connection, writes a prebuilt header and
 * its arguments, flushes, reads a response header, and releases the connection. The constructor
 * asks the remote side to create a notifier and keeps the returned id, which every later accept
 * and close request carries. The blocking acceptAndOpen sends an accept request and then waits on
 * this object's monitor until callback_ConnectionAccepted supplies a connection id or close clears
 * the open flag and notifies.
 */
package com.sun.midp.io.j2me.btspp;

import com.nokia.phone.sdk.concept.bluetooth.jsrio.ServiceRecordImpl;
import com.nokia.phone.sdk.concept.event.BluetoothEventReceivers;
import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.nokia.phone.sdk.concept.io.BTPushRegistryBridge;
import com.sun.midp.io.j2me.BluetoothNotifierBase;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.bluetooth.BluetoothConnectionException;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRegistrationException;
import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class SPPNotifier_impl extends BluetoothNotifierBase
        implements StreamConnectionNotifier, BTPushRegistryBridge {
    /**
     * The three headers below are encoded once from this target when the class loads and are
     * written verbatim before each request's arguments; only the close header passes true as its
     * last argument.
     */
    private static final String TARGET = "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_SPPConnectionNotifier";

    private static final byte[] HDR_CREATE_NOTIFIER 
        = MirrorOutputStream.mirrorTargetToBytes(TARGET, "createNotifier", false);

    private static final byte[] HDR_ACCEPT_N_OPEN 
        = MirrorOutputStream.mirrorTargetToBytes(TARGET, "acceptAndOpen", false);

    private static final byte[] HDR_CLOSE 
        = MirrorOutputStream.mirrorTargetToBytes(TARGET, "closeNotifier", true);

    /**
     * Assigned from the createNotifier response and sent with every accept and close request.
     */
    private int id;
    /**
     * Set true only at the end of a successful constructor and false by close; the wait loop in
     * acceptAndOpen rechecks it.
     */
    private boolean open;
    /**
     * -1 means no accepted connection is waiting; it is reset to -1 each time a connection is
     * built from it.
     */
    private int pendingConnectionID = -1;


    public SPPNotifier_impl(String url, int mode, boolean timeouts)
            throws InterruptedIOException, IOException {
        super(url, mode, timeouts);

        // Add btspp: prefix, when required
        if (!url.startsWith("btspp:")) {
            url = "btspp:" + url;
        }
        
        // errorClassName starts empty, so when only a local exception occurs the "Illegal" test
        // below fails and the generic failure is thrown instead.
        String errorMsg = null;
        String errorClassName = "";
        MirrorConnection mc = null;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection(1);

            // The connection is reserved before its streams are used, and the finally block
            // releases it even when a write or read throws.
            mc.reserve();
            MirrorInputStream  in  = mc.getMirrorInput();
            MirrorOutputStream out = mc.getMirrorOutput();

            out.write(HDR_CREATE_NOTIFIER);
            out.writeUTF(url);
            out.flush();
            
            // The response header decides whether the body holds the new id or error details.
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
                errorClassName = in.getErrorClassName();
            } else {
                id = in.readInt();
            }
        } catch (Exception e) {
            errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            mc.release();
        }
        
        // A remote error whose class name contains "Illegal" becomes IllegalArgumentException; for
        // example, class "IllegalArgumentException" with message "bad url" gives
        // IllegalArgumentException("bad url").
        if (errorMsg != null && 
            errorClassName != null && 
            errorClassName.indexOf("Illegal") >= 0) {
            throw new IllegalArgumentException(errorMsg);
        }
        // An id of -2 means the notifier parameters were rejected
        if (id == -2) {
            throw new BluetoothConnectionException(6);
        }
        // After a local exception, id keeps its default 0, but errorMsg is non-null, so this still
        // throws.
        if (errorMsg != null || id < 0) {
            throw new RuntimeException("SPPNotifier<init>: failed. Reason=" + errorMsg);
        }
        open = true;
    }


    public boolean isOpen() {
        return open;
    }
    
    public int getPendingConnectionID() {
        return pendingConnectionID;
    }
    
    public void setPendingConnectionID(int id) {
        this.pendingConnectionID = id;
    }
    
    public javax.microedition.io.Connection getClientConnection(int id) {
        return new SPPConnection_impl(id, true);
    }
    
    public String getClientAddress(Connection connection) {
        RemoteDevice remoteDevice = null;
        try {
            remoteDevice  = RemoteDevice.getRemoteDevice(connection);
        } catch (Exception exception) {
            exception.printStackTrace();             
        }
        return remoteDevice.getBluetoothAddress();
    }

    
    public StreamConnection acceptAndOpen() 
        throws java.io.IOException {
        
        if (!open) {
            throw new java.io.IOException("Notifier is closed");    
        }
        
        // An id that is already waiting, set through the callback or setPendingConnectionID, is
        // handed out at once without contacting the remote side; clearing it makes the next call
        // wait for a fresh one.
        if (pendingConnectionID != -1) {
            SPPConnection_impl connection = new SPPConnection_impl(pendingConnectionID);
            pendingConnectionID = -1;
            return connection;
        }

        // Update the pending service record (if any)
        server_acceptOpenCalled = true;
        // The pending record is pushed to the local device only if it is a ServiceRecordImpl, but
        // it is cleared in every case, so it is applied at most once.
        if (server_pendingRecord != null) {
            if (server_pendingRecord instanceof ServiceRecordImpl) {
                try {
                    LocalDevice.getLocalDevice().updateRecord(server_pendingRecord);
                } catch (Exception e) {
                    throw new ServiceRegistrationException();
                }
            }
            server_pendingRecord = null;
        }
        
        // Add to pending acceptAndOpen list
        BluetoothEventReceivers.getInstance().pushWaitingSPPNotifier(this);
        
        // On a remote failure, error holds the remote class name joined directly to its message;
        // on a local exception, it holds that exception's message or text.
        String error = null;
        MirrorConnection  mc = null;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection(1);
            mc.reserve();
            MirrorInputStream  in  = mc.getMirrorInput();
            MirrorOutputStream out = mc.getMirrorOutput();
            out.write(HDR_ACCEPT_N_OPEN);
            out.writeInt(id);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                error = in.getErrorClassName() + in.getErrorMsg();
            }
        } catch (Exception e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            mc.release();
        }

        if (error != null) {
            throw new java.io.IOException("L2CAPNotifier_impl.acceptAndOpen: failed. Reason=" + error);
        }

        // The loop rechecks its condition, so interrupts (which are ignored) and spurious wakeups
        // do not end the wait. It exits only when the callback sets a non-negative id or close
        // sets open to false and notifies.
        synchronized (this) {
            while (pendingConnectionID < 0 && open) {
                try {
                    this.wait();
                } catch (Exception ignore) {}
            }
        }

        // A close during the wait ends with an exception rather than a connection built from an id
        // of -1.
        if (!open) {
            throw new java.io.IOException("Connection Closed during acceptAndOpen");
        }

        SPPConnection_impl connection = new SPPConnection_impl(pendingConnectionID);
        pendingConnectionID = -1;
        return connection;
    }

    
    public void acceptAndOpen_nonblocking() 
        throws java.io.IOException {
        // Any earlier id is cleared first, so getPendingConnectionID reports only a connection
        // accepted after this request; the id later arrives through the callback.
        pendingConnectionID = -1;
        if (!open) {
            throw new java.io.IOException("Notifier is closed");    
        }
        
        // Update the pending service record (if any)
        server_acceptOpenCalled = true;
        if (server_pendingRecord != null) {
            if (server_pendingRecord instanceof ServiceRecordImpl) {
                try {
                    LocalDevice.getLocalDevice().updateRecord(server_pendingRecord);
                } catch (Exception e) {
                    throw new ServiceRegistrationException();
                }
            }
            server_pendingRecord = null;
        }
        
        // Add to pending acceptAndOpen list
        BluetoothEventReceivers.getInstance().pushWaitingSPPNotifier(this);
        
        String error = null;
        MirrorConnection  mc = null;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection(1);
            mc.reserve();
            MirrorInputStream  in  = mc.getMirrorInput();
            MirrorOutputStream out = mc.getMirrorOutput();
            out.write(HDR_ACCEPT_N_OPEN);
            out.writeInt(id);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                error = in.getErrorClassName() + in.getErrorMsg();
            }
        } catch (Exception e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            mc.release();
        }

        if (error != null) {
            throw new java.io.IOException("SPPNotifier_impl.acceptAndOpen: failed. Reason=" + error);
        }
    }

    
    /**
     * Synchronized because notify needs the monitor; it wakes one thread blocked in
     * acceptAndOpen's wait loop.
     */
    public synchronized void callback_ConnectionAccepted(int id) {
        pendingConnectionID = id;
        this.notify();
    }

    
    public String getProtocol() {
        return "btspp";
    }
    
    
    public int getID() {
        return id;
    }

    
    /**
     * open is cleared before anything else, so a woken acceptAndOpen sees the closed state. The
     * close request reads no response, and failures are only printed, so this method does not
     * throw for them.
     */
    public void close() throws java.io.IOException {
        open = false;
        
        MirrorConnection  mc = null;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection(1);
            mc.reserve();
            mc.getMirrorInput();
            MirrorOutputStream out = mc.getMirrorOutput();
            out.write(HDR_CLOSE);
            out.writeInt(id);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mc.release();
        }

        // Notifying under the monitor wakes a thread waiting in acceptAndOpen, which then rechecks
        // open and throws.
        synchronized(this) {
            this.notify();
        }
    }
    
}
