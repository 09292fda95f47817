/*
 * Runs an L2CAP server notifier by sending requests over a pooled mirror connection to a remote
 * notifier object, addressed by the id returned when the constructor sends createNotifier.
 * acceptAndOpen sends acceptAndOpen with that id and queues itself with BluetoothEventReceivers.
 * It then blocks on its own monitor until callback_ConnectionAccepted stores a connection id and
 * notifies, or until close clears open and notifies. pendingConnectionID is the shared handoff
 * slot between these paths: -1 means nothing is waiting, and the push-registry setter can fill it
 * so the next accept returns at once.
 */
package com.sun.midp.io.j2me.btl2cap;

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
import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.L2CAPConnectionNotifier;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRegistrationException;
import javax.microedition.io.Connection;

public class L2CAPNotifier_impl extends BluetoothNotifierBase implements L2CAPConnectionNotifier, BTPushRegistryBridge {
  /**
   * Each request header is built once from this target and a method name and is written first in
   * every request of that kind.
   */
  private static final String TARGET = "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_L2CAPConnectionNotifier";
  private static final byte[] HDR_CREATE_NOTIFIER = MirrorOutputStream.mirrorTargetToBytes(TARGET, "createNotifier", false);
  private static final byte[] HDR_ACCEPT_N_OPEN = MirrorOutputStream.mirrorTargetToBytes(TARGET, "acceptAndOpen", false);
  private static final byte[] HDR_CLOSE = MirrorOutputStream.mirrorTargetToBytes(TARGET, "closeNotifier", true);
  private int id;
  private boolean open;
  /**
   * -1 means no accepted connection is waiting. The callback or setter fills it, and each accept
   * path resets it to -1 after handing the id out.
   */
  private int pendingConnectionID = -1;

  public L2CAPNotifier_impl(String url, int timeouts, boolean inSameJvm) throws InterruptedIOException, IOException {
    super(url, timeouts, inSameJvm);
    if (!url.startsWith("btl2cap:"))
      url = "btl2cap:" + url;
    String errorMsg = null;
    String errorClass = "";
    MirrorConnection connection = null;
    try {
      // reserve/release bracket a whole write/read exchange so the request and its reply stay
      // paired on this pooled connection.
      connection = MEMirrorConnectionPool.getInstance().getConnection(1);
      connection.reserve();
      MirrorInputStream mirrorInput = connection.getMirrorInput();
      MirrorOutputStream mirrorOutput = connection.getMirrorOutput();
      mirrorOutput.write(HDR_CREATE_NOTIFIER);
      mirrorOutput.writeUTF(url);
      mirrorOutput.flush();
      // On success the reply body holds the remote notifier id, read right after the header.
      mirrorInput.readResponseHeader();
      if (mirrorInput.isError()) {
        errorMsg = mirrorInput.getErrorMsg();
        errorClass = mirrorInput.getErrorClassName();
      }
      else {
        id = mirrorInput.readInt();
      }
    }
    catch (Exception e) {
      errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
    }
    finally {
      connection.release();
    }
    // Errors are mapped in a fixed order: a remote exception class containing "Illegal" becomes
    // IllegalArgumentException, an id of -2 becomes BluetoothConnectionException, and any other
    // message becomes RuntimeException.
    if (errorClass != null && errorClass.indexOf("Illegal") >= 0) 
      throw new IllegalArgumentException(errorMsg);
    if (id == -2) 
      throw new BluetoothConnectionException(6);
    if (errorMsg != null) 
      throw new RuntimeException("L2CAPNotifier_impl<init>: failed. Reason=" + errorMsg);
    // open is set only after every error check passes, so a failed construction never yields an
    // open notifier.
    open = true;
  }

  public int getID() {
    return id;
  }

  public boolean isOpen() {
    return open;
  }

  public int getPendingConnectionID() {
    return pendingConnectionID;
  }

  public void setPendingConnectionID(int pendingConnectionID) {
    this.pendingConnectionID = pendingConnectionID;
  }

  public synchronized L2CAPConnection acceptAndOpen() throws IOException {
    if (!open)
      throw new IOException("Notifier is closed");
    // A connection already delivered is handed out without a remote request.
    if (pendingConnectionID != -1) {
      L2CAPConnection_impl connection_impl = new L2CAPConnection_impl(pendingConnectionID);
      pendingConnectionID = -1;
      return connection_impl;
    }
    server_acceptOpenCalled = true;
    // Service record changes made before the first accept are published now; any failure is
    // reported as ServiceRegistrationException and the record stays pending.
    if (server_pendingRecord != null) {
      try {
        LocalDevice.getLocalDevice().updateRecord(server_pendingRecord);
      }
      catch (Exception e) {
        throw new ServiceRegistrationException();
      }
      server_pendingRecord = null;
    }
    BluetoothEventReceivers.getInstance().pushWaitingL2CAPNotifier(this);
    String error = null;
    MirrorConnection connection = null;
    try {
      connection = MEMirrorConnectionPool.getInstance().getConnection(1);
      connection.reserve();
      MirrorInputStream mirrorInput = connection.getMirrorInput();
      MirrorOutputStream mirrorOutput = connection.getMirrorOutput();
      mirrorOutput.write(HDR_ACCEPT_N_OPEN);
      mirrorOutput.writeInt(id);
      mirrorOutput.flush();
      mirrorInput.readResponseHeader();
      if (mirrorInput.isError()) 
        error = mirrorInput.getErrorClassName() + mirrorInput.getErrorMsg();
    }
    catch (Exception e) {
      error = e.getMessage() != null ? e.getMessage() : e.toString();
    }
    finally {
      connection.release();
    }
    if (error != null) 
      throw new IOException("L2CAPNotifier_impl.acceptAndOpen: failed. Reason=" + error);
    // The method already holds this monitor, and wait releases it so the synchronized callback can
    // run. The loop re-checks after swallowed interrupts and spurious wakeups, and it leaves
    // either with a non-negative id or because close cleared open.
    synchronized (this) {
      while (pendingConnectionID < 0) 
        if (open) 
          try {
          this.wait();
          }
          catch (Exception e) {}
        else 
          break;
    }
    // close ran while waiting, so no connection id was delivered.
    if (!open)
      throw new IOException("Connection Closed during acceptAndOpen");
    L2CAPConnection_impl connection_impl = new L2CAPConnection_impl(pendingConnectionID);
    pendingConnectionID = -1;
    return connection_impl;
  }

  /**
   * Same steps as acceptAndOpen, but returns once the remote accept is requested. The accepted id
   * arrives later through callback_ConnectionAccepted and is read with getPendingConnectionID, so
   * a stale id is cleared first.
   */
  public void acceptAndOpen_nonblocking() throws IOException {
    pendingConnectionID = -1;
    if (!open)
      throw new IOException("Notifier is closed");
    server_acceptOpenCalled = true;
    if (server_pendingRecord != null) {
      try {
        LocalDevice.getLocalDevice().updateRecord(server_pendingRecord);
      }
      catch (Exception e) {
        throw new ServiceRegistrationException();
      }
      server_pendingRecord = null;
    }
    BluetoothEventReceivers.getInstance().pushWaitingL2CAPNotifier(this);
    String error = null;
    MirrorConnection connection = null;
    try {
      connection = MEMirrorConnectionPool.getInstance().getConnection(1);
      connection.reserve();
      MirrorInputStream mirrorInput = connection.getMirrorInput();
      MirrorOutputStream mirrorOutput = connection.getMirrorOutput();
      mirrorOutput.write(HDR_ACCEPT_N_OPEN);
      mirrorOutput.writeInt(id);
      mirrorOutput.flush();
      mirrorInput.readResponseHeader();
      if (mirrorInput.isError()) 
        error = mirrorInput.getErrorClassName() + mirrorInput.getErrorMsg();
    }
    catch (Exception e) {
      error = e.getMessage() != null ? e.getMessage() : e.toString();
    }
    finally {
      connection.release();
    }
    if (error != null) 
      throw new IOException("L2CAPNotifier_impl.acceptAndOpen: failed. Reason=" + error);
  }

  public void close() throws IOException {
    // Cleared before anything else so a waiter woken below sees the notifier as closed.
    open = false;
    MirrorConnection connection = null;
    try {
      connection = MEMirrorConnectionPool.getInstance().getConnection(1);
      connection.reserve();
      connection.getMirrorInput();
      MirrorOutputStream mirrorOutput = connection.getMirrorOutput();
      mirrorOutput.write(HDR_CLOSE);
      mirrorOutput.writeInt(id);
      // No reply is read for close, and failures are only printed, so close never throws from the
      // remote side.
      mirrorOutput.flush();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      connection.release();
    }
    synchronized (this) {
      // Wakes a thread blocked in acceptAndOpen so it can observe open == false and throw.
      this.notify();
    }
  }

  public String getProtocol() {
    return "btl2cap";
  }

  /**
   * Synchronized so the id is stored and notify issued under the monitor acceptAndOpen waits on.
   */
  public synchronized void callback_ConnectionAccepted(int pendingConnectionID) {
    this.pendingConnectionID = pendingConnectionID;
    this.notify();
  }

  public Connection getClientConnection(int connectionID) {
    return new L2CAPConnection_impl(connectionID, true);
  }

  public String getClientAddress(Connection connection) {
    RemoteDevice device = null;
    try {
      device = RemoteDevice.getRemoteDevice(connection);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return device.getBluetoothAddress();
  }
}
