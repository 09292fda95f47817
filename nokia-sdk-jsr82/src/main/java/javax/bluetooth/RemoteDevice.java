/*
 * Represents one remote Bluetooth device, identified only by its address string, and answers
 * questions about it by sending requests over a mirror connection to the remote class named in
 * MIRROR. Every remote call follows the same sequence: take pooled mirror connection 1, reserve
 * it, write a precomputed header and the arguments, flush, read the response header, then read
 * either the error text or the result, and release in finally. Methods that take a Connection
 * first check that it is open and is an L2CAP or SPP connection. They then resolve its peer
 * through getRemoteDevice and require that peer to equal this device. Equality and hashing depend
 * on the address alone.
 */
package javax.bluetooth;

import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.sun.midp.io.j2me.BluetoothConnectionBase;
import com.sun.midp.io.j2me.btl2cap.L2CAPConnection_impl;
import com.sun.midp.io.j2me.btl2cap.L2CAPNotifier_impl;
import com.sun.midp.io.j2me.btspp.SPPConnection_impl;
import com.sun.midp.io.j2me.btspp.SPPNotifier_impl;

import java.io.IOException;

import javax.microedition.io.Connection;

public class RemoteDevice {
    /**
     * Class name of the remote object that every request header below targets.
     */
    private static final String MIRROR = "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_RemoteDevice" ;//$NON-NLS-1$
    /**
     * Each header is built once from MIRROR and a method name and written first in the matching
     * request, so the far side knows which method the following arguments belong to.
     */
    private static final byte[] HDR_GET_FRIENDLY_NAME = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "getFriendlyName", false);//$NON-NLS-1$
    private static final byte[] HDR_AUTHENTICATE = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "authenticate", false);//$NON-NLS-1$
    private static final byte[] HDR_IS_AUTHENTICATED = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "isAuthenticated", false);//$NON-NLS-1$
    private static final byte[] HDR_ENCRYPT = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "encrypt", false);//$NON-NLS-1$
    private static final byte[] HDR_IS_ENCRYPTED = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "isEncrypted", false);//$NON-NLS-1$
    private static final byte[] HDR_AUTHORIZE = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "authorize", false);//$NON-NLS-1$
    private static final byte[] HDR_IS_AUTHORIZED = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "isAuthorized", false);//$NON-NLS-1$
    private static final byte[] HDR_GET_REMOTE_DEVICE = MirrorOutputStream.mirrorTargetToBytes(MIRROR, "getDeviceByConnection", false);//$NON-NLS-1$
	
    /**
     * Set by the constructor and never reassigned; equals, hashCode and every request rely on it.
     */
    private String address = null;
	
    /**
     * Protected, so instances come from subclasses or from getRemoteDevice; a null address is
     * rejected before anything else.
     */
    protected RemoteDevice(String address) {
        if(address == null){
  		  throw new NullPointerException("RemoteDevice(String) : <null> address");
  	  }
  	  try{
  		  if(address.equals(LocalDevice.getLocalDevice().getBluetoothAddress())){
  			  throw new IllegalArgumentException("RemoteDevice(String) : Can not create RemoteDevice with local device address");
  		  }
  	  }catch (Exception e) {}
        this.address = address;
    }

    /**
     * Always reports false; nothing is asked of the mirror.
     */
    public boolean isTrustedDevice() {
  	  return false;
    }
	
    /**
     * Request is the header plus the address as UTF, and the reply body is the name as UTF. Yields
     * null both on an error reply and when any step throws.
     */
    public String getFriendlyName(boolean alwaysAsk) throws IOException {
        String res = null;
        
        MirrorConnection con = null;
        try{
          con = MEMirrorConnectionPool.getInstance().getConnection(1);
          // Reserving holds the pooled connection for this one request/response exchange; release
          // in finally hands it back even when a read or write throws.
          con.reserve();
          MirrorInputStream min = con.getMirrorInput();
          MirrorOutputStream mout = con.getMirrorOutput();
          mout.write(HDR_GET_FRIENDLY_NAME);
          mout.writeUTF(address);
          mout.flush();
          // The header must be read before isError can be consulted, and the body is read only
          // when no error was signalled.
          min.readResponseHeader();

          if (min.isError()) {
            String errMsg = min.getErrorMsg();
          } else {
            res = min.readUTF();
          }
        }catch (Exception ex) {
          String errMsg = ex.getMessage();
        }finally{
          con.release();
        }
        return res;
    }

    public final String getBluetoothAddress() {
        return address;
    }

    /**
     * Two devices are equal when their address strings match exactly, so addresses differing only
     * in letter case give different devices.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof RemoteDevice))
            return false;
        return address.equals(((RemoteDevice) obj).address);
    }
	
    /**
     * Consistent with equals because both use only the address.
     */
    public int hashCode() {
        return address.hashCode();
    }
	
    /**
     * Resolves the peer of an open L2CAP or SPP connection. The request carries the
     * connection id and the transport flag, not an address.
     */
    public static RemoteDevice getRemoteDevice(Connection conn) throws IOException {
        if(conn == null){
  		  throw new NullPointerException("getRemoteDevice(Connection) : <null> Connection");
  	  }
  	  if(!(conn instanceof L2CAPConnection_impl) && !(conn instanceof SPPConnection_impl)){
        	throw new IllegalArgumentException("getRemoteDevice(Connection) : Not bluetooth connection");
        }
  	  
  	  // For L2CAP serviceIsSPP stays false; the second instanceof block sets both values for SPP.
  	  // The id of -1 cannot reach the request, because the type check above rejects anything that
  	  // is neither type.
  	  boolean serviceIsSPP=false;
  	  int id = -1;
  	  if(conn instanceof L2CAPConnection_impl){
  		 if(!((L2CAPConnection_impl)conn).isOpen()){
  			throw new IOException("Connection is closed");
  		 }		  
  		 serviceIsSPP = false;
  		 id = ((L2CAPConnection_impl)conn).getID();
  	  }
  	  if(conn instanceof SPPConnection_impl){
  		 if(!((SPPConnection_impl)conn).isOpen()){
  			throw new IOException("Connection is closed");
  		 }	
  		 serviceIsSPP = true;  
  		 id = ((SPPConnection_impl)conn).getID();
  	  }  
  	
  	  String res = null;
  	  String address = null;
  	  
        MirrorConnection con = null;
        try {
          con = MEMirrorConnectionPool.getInstance().getConnection(1);
          con.reserve();
          MirrorInputStream min = con.getMirrorInput();
          MirrorOutputStream mout = con.getMirrorOutput();
          // Request layout: header, int connection id, boolean transport flag; the reply body is
          // the peer's address as UTF.
          mout.write(HDR_GET_REMOTE_DEVICE);
          mout.writeInt(id);
          mout.writeBoolean(serviceIsSPP);
          mout.flush();
          min.readResponseHeader();

          if (min.isError()) {
            String errMsg = min.getErrorMsg();
            res = errMsg;
          } else {
            address = min.readUTF();
          }
        } catch (Exception ex) {
          res = ex.getMessage();
        }finally{
          // Release failures are swallowed here so they cannot replace the outcome computed above.
          try{
            con.release();
          }catch (Exception e) {}
        }
        
        
        // Success needs both no error text and an address. An error reply or exception sets res to
        // its message and ends in the IOException below, whose message is null if the exception
        // had none.
        if(res == null && address != null){
  	      return new RemoteDevice(address);
        }
        throw new IOException(res);
    }

    /**
     * Sends the address and reads a boolean reply. Error replies and local exceptions give false,
     * unless the error class name contains "IOException" past position 0, such as
     * "java.io.IOException" where indexOf is 8. That case is rethrown as an IOException carrying
     * the remote message.
     */
    public boolean authenticate() throws IOException {
    	String res = null;
    	String errClass = null;
    	boolean ret = false;
    	
        MirrorConnection con = null;
        try{
          con = MEMirrorConnectionPool.getInstance().getConnection(1);
          con.reserve();
          MirrorInputStream min = con.getMirrorInput();
          MirrorOutputStream mout = con.getMirrorOutput();
          mout.write(HDR_AUTHENTICATE);
          mout.writeUTF(address);
          mout.flush();
          min.readResponseHeader();
  
          if (min.isError()) {
            errClass = min.getErrorClassName(); 
            String errMsg = min.getErrorMsg();
            res = errMsg;
          } else {
            ret = min.readBoolean();
          }
        }catch (Exception ex) {
          res = ex.getMessage();
        }finally{
          con.release();
        }
        
        if(errClass != null 
        && 
        (errClass.indexOf("IOException") > 0)){
          throw new IOException(res);
        }
        return ret;
    }

    public boolean authorize(Connection conn) throws IOException {

    	// Checked in order: open, L2CAP or SPP type, peer equal to this device, then server side.
    	// Each failure throws before any authorization request is sent.
    	if(!checkOpen(conn)){
    		throw new IOException("Connection is closed.");
    	}
        if(!(conn instanceof SPPConnection_impl) && !(conn instanceof L2CAPConnection_impl)){
        	throw new IllegalArgumentException("Illegal connection "+conn);
        }
        // getRemoteDevice makes its own mirror round trip before this one and throws IOException
        // if the peer cannot be resolved.
        RemoteDevice cRemoteDevice = getRemoteDevice(conn); 
        if(cRemoteDevice == null){
          throw new IllegalArgumentException("null connection");
        }
        if(!(cRemoteDevice.equals(this))){
      	  throw new IllegalArgumentException("Not a connection to this device");
        }
        // Authorization accepts only server-side connections, those a notifier accepted.
        if(((BluetoothConnectionBase)conn).getClientConnectionFlag()){
        	throw new IllegalArgumentException("Client connection not acceptable");
        }  

        String res = null;
        String errClass = null;
        boolean ret = false;
      
        MirrorConnection con = null;
        try {
        	con = MEMirrorConnectionPool.getInstance().getConnection(1);
        	con.reserve();
            MirrorInputStream min = con.getMirrorInput();
            MirrorOutputStream mout = con.getMirrorOutput();
            mout.write(HDR_AUTHORIZE);
            mout.writeUTF(address);
            mout.flush();
            min.readResponseHeader();

            if (min.isError()) {
          	  errClass = min.getErrorClassName();
          	  res = min.getErrorMsg();
            } else {
              // A non-error reply has no body read from it; its success alone means authorized.
              ret = true;
            }
        }
        catch (Exception ex) {
          res = ex.getMessage();
        }finally{
      	  con.release();
        }
        
        // Same IOException filter as authenticate; any other error yields false.
        if(errClass != null 
        && 
        (errClass.indexOf("IOException") > 0)){
          throw new IOException(res);
        }
        return ret;
    }

    /**
     * Returns the isOpen state of the four known notifier and connection types. Any other object,
     * including null, counts as open, so callers must still check the type after this.
     */
    private boolean checkOpen(Connection c){
      boolean ret = true;

      if(c instanceof L2CAPNotifier_impl){  	   
      	ret = ((L2CAPNotifier_impl)c).isOpen();
      }else 
      if(c instanceof L2CAPConnection_impl){  	
    	  ret = ((L2CAPConnection_impl)c).isOpen();
      }else 
      if(c instanceof SPPConnection_impl){  	
    	  ret = ((SPPConnection_impl)c).isOpen();
      }else 
      if(c instanceof SPPNotifier_impl){  	
    	  ret = ((SPPNotifier_impl)c).isOpen();
      }
      return ret;
    }
    
    /**
     * Checks openness, type and peer like authorize, but also accepts client connections. Sends
     * the address and the requested flag b, then returns the boolean reply. An error reply or
     * exception gives false without throwing.
     */
    public boolean encrypt(Connection conn, boolean b) throws IOException {
    	if(!checkOpen(conn)){
    		throw new IOException("Connection is closed.");
    	}
    	if(!(conn instanceof L2CAPConnection_impl) && !(conn instanceof SPPConnection_impl)){
    		throw new IllegalArgumentException("encrypt(Connection, boolean) : Not bluetooth connection");
        }
    	if(!checkOpen(conn)){
    		throw new IOException("Connection not open");
    	}
        RemoteDevice cRemoteDevice = getRemoteDevice(conn); 
        if(cRemoteDevice == null){
          throw new IllegalArgumentException("null connection");
        }
        if(!(cRemoteDevice.equals(this))){
      	  throw new IllegalArgumentException("Not a connection to this device");
        }
        
        String res = null;
        String errClass = null;
      
        boolean ret = false;
      
        MirrorConnection con = null;
        try {
          con = MEMirrorConnectionPool.getInstance().getConnection(1);
          con.reserve();
          MirrorInputStream min = con.getMirrorInput();
          MirrorOutputStream mout = con.getMirrorOutput();
          mout.write(HDR_ENCRYPT);
          mout.writeUTF(address);
          mout.writeBoolean(b);
          mout.flush();
          min.readResponseHeader();

          if (min.isError()) {
              errClass = min.getErrorClassName();
              String errMsg = min.getErrorMsg();
              res = errMsg;
          } else {
          	ret = min.readBoolean();
          }
        } catch (Exception ex) {
          res = ex.getMessage();
        }finally{
      	  con.release();
        }
        
        return ret;
    }

    /**
     * Same exchange shape as getFriendlyName but with a boolean reply. Errors and exceptions come
     * back as false and are never thrown, so false covers both "not authenticated" and a failed
     * query.
     */
    public boolean isAuthenticated() {
    	String errMsg = null;
    	boolean ret = false;
    	
        MirrorConnection con = null;
        try {
          con = MEMirrorConnectionPool.getInstance().getConnection(1);
          con.reserve();
          MirrorInputStream min = con.getMirrorInput();
          MirrorOutputStream mout = con.getMirrorOutput();
          mout.write(HDR_IS_AUTHENTICATED);
          mout.writeUTF(address);
          mout.flush();
          min.readResponseHeader();

          if (min.isError()) {
            errMsg = min.getErrorMsg();
          } else {
            ret = min.readBoolean();
          }
        } catch (Exception ex) {
          errMsg = ex.getMessage();
        }finally{
          con.release();
        }
        return ret;
    }

    /**
     * Validates like encrypt, but the mirror request carries only the device address, not the
     * connection; failures yield false.
     */
    public boolean isAuthorized(Connection conn) throws IOException {
    	if(!checkOpen(conn)){
    		throw new IOException("Connection is closed.");
    	}
         if(!(conn instanceof SPPConnection_impl) && !(conn instanceof L2CAPConnection_impl)){
         	throw new IllegalArgumentException("Illegal connection "+conn);
         }
         RemoteDevice cRemoteDevice = getRemoteDevice(conn); 
         if(cRemoteDevice == null){
           throw new IllegalArgumentException("null connection");
         }
         if(!(cRemoteDevice.equals(this))){
      	  throw new IllegalArgumentException("Not a connection to this device");
         }
         
       String errMsg = null;
       boolean ret = false;
      
       MirrorConnection con = null;
       try {
           con = MEMirrorConnectionPool.getInstance().getConnection(1);
           con.reserve();
           MirrorInputStream min = con.getMirrorInput();
           MirrorOutputStream mout = con.getMirrorOutput();
           mout.write(HDR_IS_AUTHORIZED);
           mout.writeUTF(address);
           mout.flush();
           min.readResponseHeader();

           if (min.isError()) {
        	   errMsg = min.getErrorMsg();
           } else {
               ret = min.readBoolean();
           }
       }      
       catch (Exception ex) {
           errMsg = ex.getMessage();
       }finally{
         con.release();
       }

       return ret;
    }

    /**
     * Like isAuthenticated: false on an error reply or exception.
     */
    public boolean isEncrypted() {

    	String errMsg = null;
    	boolean ret = false;
    	
        MirrorConnection con = null;
        try {
          con = MEMirrorConnectionPool.getInstance().getConnection(1);
          con.reserve();
          MirrorInputStream min = con.getMirrorInput();
          MirrorOutputStream mout = con.getMirrorOutput();
          mout.write(HDR_IS_ENCRYPTED);
          mout.writeUTF(address);
          mout.flush();
          min.readResponseHeader();

          if (min.isError()) {
            errMsg = min.getErrorMsg();
          } else {
            ret = min.readBoolean();
          }
        } catch (Exception ex) {
          errMsg = ex.getMessage();
        }finally{
          con.release();
        }
        return ret;
    }

    /**
     * Shows the address exactly as stored.
     */
    public String toString() {
        return "javax.bluetooth.RemoteDevice: address="+address;
    }
	
}
