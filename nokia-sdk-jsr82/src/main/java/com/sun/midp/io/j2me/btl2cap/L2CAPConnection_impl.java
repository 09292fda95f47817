/*
 * Represents an L2CAP connection, client or server side, whose work is done by a mirror object
 * reached through a pooled MirrorConnection. Each request follows the same order. It reserves a
 * connection from the pool, writes a prebuilt header naming the remote method, then writes the
 * connection id and any arguments, flushes, and reads the response header. It then either reads
 * the result or keeps the reported error message, and releases the connection in finally. The id
 * comes either from the notifier that accepted the connection or from the mirror's createWithURL
 * reply. The local open flag gates the MTU, send, receive and ready requests.
 */
package com.sun.midp.io.j2me.btl2cap;

import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.sun.midp.io.j2me.BluetoothConnectionBase;

import java.io.IOException;

import javax.bluetooth.BluetoothConnectionException;
import javax.bluetooth.L2CAPConnection;

public class L2CAPConnection_impl
extends BluetoothConnectionBase
implements L2CAPConnection {

    /**
     * Each header names the mirror method it calls and is encoded once, when the class loads.
     * HDR_CLOSE is the only one built with true as its last argument, and close is the only
     * request whose response is never read.
     */
    private static final String TARGET = "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_L2CAPConnection";
    private static final byte[] HDR_CREATE_WITH_URL           = MirrorOutputStream.mirrorTargetToBytes(TARGET, "createWithURL", false) ;
    private static final byte[] HDR_CREATE_WITH_ID            = MirrorOutputStream.mirrorTargetToBytes(TARGET, "createWithID", false) ;
    private static final byte[] HDR_GET_TRANSMIT_MTU          = MirrorOutputStream.mirrorTargetToBytes(TARGET, "getTransmitMTU", false);
    private static final byte[] HDR_GET_RECEIVE_MTU           = MirrorOutputStream.mirrorTargetToBytes(TARGET, "getReceiveMTU", false);
    private static final byte[] HDR_READY                     = MirrorOutputStream.mirrorTargetToBytes(TARGET, "ready", false);
    private static final byte[] HDR_RECEIVE                   = MirrorOutputStream.mirrorTargetToBytes(TARGET, "receive", false);
    private static final byte[] HDR_SEND                      = MirrorOutputStream.mirrorTargetToBytes(TARGET, "send", false);
    private static final byte[] HDR_CLOSE                   = MirrorOutputStream.mirrorTargetToBytes(TARGET, "close", true);

    /**
     * Sent as the first value after the header of every request, so that the mirror can find its
     * side of this connection.
     */
    private int     id;
    /**
     * Set to true by both constructors and set to false only by close.
     */
    private boolean open;
    
    /**
     * L2CAPConnection_impl() constructor
     * @param   connId - id
     */
    L2CAPConnection_impl(int connId) {
        // The package-private form makes a server connection, one a notifier accepted.
        this(connId, false);
    } // inner constructor
    
    
    /**
     * L2CAPConnection_impl() constructor
	 * @param  connId The connection ID for this connection
	 * @param clientConnection <CODE>true</CODE> if this connection
	 *  is a client instance; <CODE>false</CODE> if it is a server
	 * 	instance.
     */
    public L2CAPConnection_impl(int connId, boolean clientConnection) {      
        // A server connection has no URL, so the base class gets the literal string "null", mode 0
        // and no timeouts. No mirror request is made here, and connId is used as given.
        super("null", 0, false);
        id            = connId;
        // Passes the client or server role to the base class; the package-private constructor
        // always passes false.
        setClientConnectionFlag(clientConnection);
        open          = true;
    }// l2capconnection ctor 
  
    // ----------------------------------------------------------------------------------------------
    public int getID(){
      return id;
    }
    // ----------------------------------------------------------------------------------------------
    //--------------  client mode         --------------------------------
    public L2CAPConnection_impl (String url, int mode, boolean timeouts) 
    throws java.io.IOException {
        super(url, mode, timeouts);
        open          = true;

        if (url.startsWith("btl2cap:") == false) {
            url = "btl2cap:" + url;
        }

        setClientConnectionFlag(true);
        
        //
        // data for mirror
        //
        String errMsg = null ;
        // It starts as the empty string, not null, so the "Illegal" test further down can match
        // only after the mirror has reported an error class.
        String errType = "";
        //
        // create a mirrorConnection object
        //
        MirrorConnection mc = null ;
        try {
            //
            // write data
            // url
            //
            mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
            mc.reserve() ;
            //
            MirrorInputStream  mis = mc.getMirrorInput() ;
            //
            MirrorOutputStream mos = mc.getMirrorOutput() ;
            mos.write(HDR_CREATE_WITH_URL);
            mos.writeUTF( url ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            if ( !mis.isError() ) {
                id = mis.readInt() ;
                
            } else {
                errMsg  = mis.getErrorMsg() ;
                errType = mis.getErrorClassName();
            }
        } catch ( Exception ex ) {
            // If the mirror's error message was already read when the exception happened, the two
            // messages are joined with " ; " rather than the first being lost.
            if ( errMsg == null ) {
                errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;
            } else {
                errMsg += " ; " + ex.getMessage() ;
            }
        } finally {
            mc.release() ;
        }
        
        // Failures are checked in this order. An error class containing "Illegal" becomes
        // IllegalArgumentException. Then id -2 becomes BluetoothConnectionException(2). Any other
        // error, or id -1, becomes IOException. For example, a reply with no error and id -2 gives
        // BluetoothConnectionException.
        if(errMsg != null && errType != null && errType.indexOf("Illegal") >= 0)
        	throw new IllegalArgumentException(errMsg);
        
        if(id == -2)
        	throw new BluetoothConnectionException(2);
        
        // When the mirror reports an error, id is never assigned, but the non-null errMsg still
        // makes the constructor throw.
        if ( errMsg != null || id == -1 ) {
            throw new IOException("Connection rejected") ;
            
        }
    }
    
    // ----------------------------------------------------------------------------------------------
    public int getTransmitMTU() throws IOException{
        // The open check is local, so a closed connection fails at once with no mirror round trip.
        // getReceiveMTU below works the same way with its own header.
        if (open == false) {
            throw new IOException("Connection not open");
        }

        int            mtu = 0 ;
        String errMsg = null ;
        MirrorConnection mc = null ;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
            mc.reserve() ;
            //
            MirrorInputStream  mis = mc.getMirrorInput() ;
            //
            MirrorOutputStream mos = mc.getMirrorOutput() ;

            mos.write(HDR_GET_TRANSMIT_MTU);
            mos.writeInt ( id ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            if ( !mis.isError() ) {
                // A value is returned only on the success path, since every error path throws, so
                // 0 is never returned in place of a failure.
                mtu = mis.readInt() ;
                
            } else {
                errMsg  = mis.getErrorMsg() ;
            }
        } catch ( Exception ex ) {
            errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;
            
        } finally {
            mc.release() ;
        }
        
        if ( errMsg != null ) {
            throw new IOException(errMsg);
        }
        return mtu;
    }
    
    
    // ----------------------------------------------------------------------------------------------
    public int getReceiveMTU() throws IOException{

        if (open == false) {
            throw new IOException("Connection not open");
        }

        int            mtu = 0 ;
        String errMsg = null ;
        MirrorConnection mc = null ;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
            mc.reserve() ;
            //
            MirrorInputStream  mis = mc.getMirrorInput() ;
            //
            MirrorOutputStream mos = mc.getMirrorOutput() ;

            mos.write(HDR_GET_RECEIVE_MTU);
            mos.writeInt ( id ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            if ( !mis.isError() ) {
                mtu = mis.readInt() ;
                
            } else {
                errMsg  = mis.getErrorMsg() ;
            }
        } catch ( Exception ex ) {
            errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;
            
        } finally {
            mc.release() ;
        }
        
        if ( errMsg != null ) {
            throw new IOException(errMsg);
        }
        return mtu;

    }
    
    
    // ----------------------------------------------------------------------------------------------
    public void send(byte[] data)
    throws IOException 
    {
        // The open flag is checked before the null test, so calling send with null on a closed
        // connection gives IOException, not NullPointerException.
        if (open == false) {
            throw new IOException("Connection not open");
        }
        
        if (data == null) {
            throw new NullPointerException("Attempt to send <null> data");
        }
        
        boolean        sendOK = false ;
        String errMsg = null ;
        MirrorConnection mc = null ;
        try {
            mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
            mc.reserve() ;
            //
            MirrorInputStream  mis = mc.getMirrorInput() ;
            //
            MirrorOutputStream mos = mc.getMirrorOutput() ;

            mos.write(HDR_SEND);
            mos.writeInt ( id ) ;
            // The mirror answers with a boolean. A false answer without an error is still turned
            // into an IOException by the check below.
            mos.writeByteArray( data ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            if ( !mis.isError() ) {
                sendOK = mis.readBoolean() ;
                
            } else {
                errMsg  = mis.getErrorMsg() ;
            }
        } catch ( Exception ex ) {
            errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;
            
        } finally {
            mc.release() ;
        }
        
        //
        // throw exception on failure
        //
        if ( errMsg != null ) {
            throw new IOException(errMsg);
        } else if ( !sendOK ) {
        	throw new IOException("Data send failed");
        }
    }

    
    // ----------------------------------------------------------------------------------------------
    public int receive(byte[] buffer)
    throws IOException {
        if (open == false) {
            throw new IOException("Connection not open");
        }

        if (buffer == null) {
            throw new NullPointerException("Null buffer on receive(byte[])");
        }

        // An empty buffer returns 0 at once, and no receive request is sent to the mirror.
        if (buffer.length == 0) {
            return 0;
        }


        byte[]          data   = null ;
        String          errMsg = null ;
        MirrorConnection mc = null ;
        try {
            mc  = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
            mc.reserve() ;
            //
            MirrorInputStream  mis = mc.getMirrorInput() ;
            //
            MirrorOutputStream mos = mc.getMirrorOutput() ;
            mos.write(HDR_RECEIVE);
            mos.writeInt ( id ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            if ( !mis.isError() ) {
                // The mirror returns a whole packet, and it is cut down to the buffer's size
                // below.
                data = mis.readByteArray() ;
                
            } else {
                errMsg  = mis.getErrorMsg() ;
            }
        } catch ( Exception ex ) {
            errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;
            
        } finally {
            mc.release() ;
        }
        
        //
        // throw exception or return data ?
        //
        if ( errMsg != null ) {
            throw new IOException(errMsg);
        }

        // The number of bytes copied is returned. For example, with a 10-byte buffer and a
        // 25-byte packet, 10 bytes are copied and 10 is returned, and the other 15 bytes are not kept.
        int copyLen = buffer.length < data.length ? buffer.length : data.length ;
        // An empty packet gives copyLen 0, so the copy is skipped and 0 is returned.
        if ( copyLen > 0 ) {
            System.arraycopy( data, 0, buffer, 0, copyLen ) ;
        }

        return copyLen;
    }


    
    /**
     * Asks the mirror whether a packet can be received now. It follows the same open check and
     * request pattern as the MTU queries and returns the mirror's boolean.
     */
    public boolean ready()
    throws IOException {
        if (open == false) {
            throw new IOException("Connection not open");
        }

        boolean        ready  = false ;
        String errMsg = null ;
        MirrorConnection mc = null ;
        try {
            mc  = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
            mc.reserve() ;
            //
            MirrorInputStream  mis = mc.getMirrorInput() ;
            //
            MirrorOutputStream mos = mc.getMirrorOutput() ;
            mos.write(HDR_READY);
            mos.writeInt ( id ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            if ( !mis.isError() ) {
                ready = mis.readBoolean() ;
                
            } else {
                errMsg  = mis.getErrorMsg() ;
            }
        } catch ( Exception ex ) {
            errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;
            
        } finally {
            mc.release() ;
        }
        
        //
        // throw exception or return data ?
        //
        if ( errMsg != null ) {
            throw new IOException(errMsg);
        }
        
        return ready;
    }


    /**
     * The close request sends only the id, and no response header is read. An exception while
     * writing is printed, not thrown, so close never reports a mirror failure to the caller.
     */
    public void close()
    throws IOException {
        MirrorConnection mc = null ;
		try {
			mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
			mc.reserve() ;
			//
			mc.getMirrorInput() ;
			//
			MirrorOutputStream mos = mc.getMirrorOutput() ;
			mos.write( HDR_CLOSE ) ;
			mos.writeInt ( id ) ;
			mos.flush() ;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} finally {
			mc.release() ;
		}
        // The flag is cleared even when the close request failed, so every gated method then
        // throws "Connection not open".
        open = false ;
    }

    
    // ----------------------------------------------------------------------------------------------
    public boolean isOpen() {
        // Reports the local flag only; the mirror is not asked.
        return open ;
    }

} // L2CAPConnection_impl
