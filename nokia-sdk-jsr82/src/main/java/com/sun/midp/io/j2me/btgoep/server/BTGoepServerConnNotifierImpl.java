package com.sun.midp.io.j2me.btgoep.server;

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
import javax.bluetooth.ServiceRegistrationException;
import javax.microedition.io.Connection;
import javax.obex.Authenticator;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

/**
 * Implementation of J2ME Obex Server Connection Notifier.<br>
 * This class is responsible to proxy the Obex server operations
 * to the mirror class.<br>
 *
 * @see BluetoothNotifierBase
 *
 */
public class BTGoepServerConnNotifierImpl
    extends BluetoothNotifierBase
    implements SessionNotifier, BTPushRegistryBridge, IObexServerConnectionNotifier
{
    /** Return operator: ok */
    private static final int RETVAL_OK                                  = 0;
    /** Return operator: throw IOException */
    private static final int RETVAL_THROW_IOEXCEPTION                   = -1;
    /** Return operator: throw BluetoothConnectionException */
    private static final int RETVAL_THROW_BLUETOOTHCONNECTIONEXCEPTION  = -2;

    /** The pending connection's connID, or -1 if no pending connection exists */
    private int     mbrPendingConnId ;

    /**
     * TARGET names the mirror-side class, and each HDR_ constant is a prebuilt request header for
     * one of its methods. Only HDR_CLOSE passes true as the last argument, and close() is also the
     * only request here that reads no response.
     */
    private static final String TARGET =
        "com.nokia.phone.sdk.concept.mirrors.bluetooth.obex.BTM_BTGoepServerConnNotifierImpl" ;
    private static final byte[] HDR_CREATE_NOTIFIER =
        MirrorOutputStream.mirrorTargetToBytes(TARGET, "createNotifier", false) ;
    private static final byte[] HDR_ACCEPT_N_OPEN =
        MirrorOutputStream.mirrorTargetToBytes(TARGET, "acceptAndOpen", false) ;
    private static final byte[] HDR_CLOSE =
        MirrorOutputStream.mirrorTargetToBytes(TARGET, "closeNotifier", true) ;


    /**
     * Creates an Obex server.
     * @param   name -      service name
     * @param   encrypt -   encrypt connection?
     * @param   authenticate  -  authenticate?
     * @param   authorize  - authorize? .
     * @param   master -     master? is local device a master in the communication?
     * @param   mode - how to open the connection
     * @param   timeouts - use timeouts?
     */
    public BTGoepServerConnNotifierImpl( String  name,
                                         boolean encrypt,
                                         boolean authenticate,
                                         boolean authorize,
                                         boolean master,
                                         int     mode,
                                         boolean timeouts )
    throws InterruptedIOException, IOException

    {
        // Only name, mode and timeouts go to the base class. The encrypt, authenticate, authorize
        // and master flags reach the mirror request alone.
        super( name, mode, timeouts ) ;

        // -1 means no connection is pending. acceptAndOpen blocks only while this value is below
        // zero.
        setPendingConnectionID( -1 ) ;// mark that there's no pending connection's connID

        MirrorConnection mc     = null ;
        String           errMsg = null ;
        // errType starts as "" rather than null, so the "Illegal" test below is simply false when
        // the request failed by exception.
        String errType = "";
        //
        // write creation data
        // target, createNotifier, name, encrypt, authenticate, authorize, master
        //
        try {
            // Pool connection 1 is reserved before the request is written and released in finally
            // on every path, including when an exception is thrown.
            mc = MEMirrorConnectionPool.getInstance().getConnection( 1 );
            mc.reserve() ;
            //
            // write data
            //
            MirrorInputStream mis = mc.getMirrorInput() ;
            MirrorOutputStream mos = mc.getMirrorOutput() ;
            // The field order must match what the mirror reads: header, name, then encrypt,
            // authenticate, authorize and master.
            mos.write( HDR_CREATE_NOTIFIER ) ;
            mos.writeUTF(   name        ) ;
            mos.writeBoolean( encrypt       ) ;
            mos.writeBoolean( authenticate  ) ;
            mos.writeBoolean( authorize     ) ;
            mos.writeBoolean( master        ) ;
            mos.flush() ;
            //
            // read response
            //
            mis.readResponseHeader() ;
            // A successful reply carries the new notifier id. An error reply carries a message and
            // an exception class name instead.
            if ( !mis.isError() ) {
                setID( mis.readInt() ) ;

            } else {
                errMsg  = mis.getErrorMsg() ;
                errType = mis.getErrorClassName() ;
            }

        } catch ( Exception ex ) {
            // Any exception is reduced to its message. The checks after the try decide which
            // exception the caller finally sees.
            ex.printStackTrace() ;
            errMsg  = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;

        } finally {
            if ( mc != null ) {
                mc.release() ;
            }
        }

        //
        // was creation OK?
        //
		if(errType != null && errType.indexOf("Illegal") >= 0)
			throw new IllegalArgumentException(errMsg);

        // The checks run in this order. An error class containing "Illegal" has already become
        // IllegalArgumentException. Next come the id codes: -1 maps to IOException and -2 to
        // BluetoothConnectionException with reason 6.
        if ( getID() == -1 ) {
            throw new IOException( "Failed to create Obex Server." ) ;

        } else if(getID() == -2) {
            throw new BluetoothConnectionException(6);
        }

        // Any error message still left becomes an unchecked RuntimeException, not an IOException.
        if ( errMsg != null ) {
        	throw new RuntimeException("BTGoepNotifierImpl<init>: failed. Reason = " + errMsg);
        } // server created ok
        // The notifier is marked open only after every check above has passed.
        setOpen( true ) ;

    } // ctor




    /* ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     * access the mirror
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     */

    /**
     * Waits for a client to connect.<br>
     * When a client connects, a new connection will be generated. Then, the connection will be assigned to an Obex Server.<br>
     *
     * @param   requestHandler A <code>ServerRequestHandler</code>
     * object that will handle the connection
     *
     * @return  a <code>Connection</code> object
     *
     * @throws  NullPointerException if <code>requestHandler</code> is null.
     *          IOException if the connection is closed
     */
    public Connection acceptAndOpen( ServerRequestHandler requestHandler )
    throws IOException
    {
        // Same as the two-argument form with no authenticator.
        return acceptAndOpen(requestHandler, null) ;
    } // acceptAndOpen()

    // ----------------------------------------------------------------------------------------------
    /**
     * Waits for a client to connect.<br>
     * When a client connects, a new connection will be generated. Then, the connection will be assigned to an Obex Server.<br>
     *
     * @param   requestHandler A <code>ServerRequestHandler</code>
     * object that will handle the connection
     * @param   authenticator  <code>Authenticator</code> passed on
     *          to the created server connection
     *
     * @return  an <code>BTGoepServerConnImpl</code> object
     *
     * @throws  NullPointerException if <code>requestHandler</code> is null.
     *          IOException if requests cannot be written or received
     */
    public Connection acceptAndOpen( ServerRequestHandler requestHandler,Authenticator authenticator )
    throws IOException
    {
        // The handler is checked before the open state, so a null handler on a closed notifier
        // gives NullPointerException.
        if ( requestHandler == null ) {
            throw new NullPointerException("ServerRequestHandler null") ;

        } else if ( !isOpen() ) {
            throw new IOException("Notifier is closed") ;
        }

        //
        // no pending connection yet?
        //
        if ( getPendingConnectionID() == -1 ) {
            // This whole block runs only when no connection is pending. If a callback has already
            // stored an id, the call skips the mirror request and the wait, and returns that
            // connection at once.
            server_acceptOpenCalled = true ;
            //
            // update service record (if needed)
            //
            if ( server_pendingRecord != null ) {
                try {
                    // Any failure here becomes ServiceRegistrationException. The pending record is
                    // cleared only after a successful update, so a failed update is retried on the
                    // next call.
                    LocalDevice.getLocalDevice().updateRecord( server_pendingRecord ) ;

                } catch ( Exception ex ) {
                    throw new ServiceRegistrationException() ;
                }
                server_pendingRecord = null ;
            }
            BluetoothEventReceivers.getInstance().pushWaitingObexServerConnectionNotifier( this ) ;

            //
            // Send accept request
            //
            // write data
            //
            String errMsg = null ;
            MirrorConnection mc = null ;
            try {
                mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
                mc.reserve() ;
                //
                MirrorInputStream mis = mc.getMirrorInput() ;
                //
                MirrorOutputStream mos = mc.getMirrorOutput() ;
                mos.write( HDR_ACCEPT_N_OPEN ) ;
                // The mirror identifies this notifier by the id returned at creation.
                mos.writeInt( getID() ) ;
                mos.flush() ;
                //
                // read response
                //
                mis.readResponseHeader() ;
                if ( mis.isError() ) {
                    errMsg = mis.getErrorClassName() + mis.getErrorMsg() ;
                }

            } catch ( Exception ex ) {
                errMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString() ;

            } finally {
                mc.release() ;
            }

            if ( errMsg != null ) {
                throw new IOException("ObexServer acceptAndOpen() failed. Reason = " + errMsg) ;
            }

            //
            // wait for first pending connection
            //
            synchronized( this ) {
                // The loop re-checks after every wake-up, because close() also notifies.
                // Exceptions from wait(), InterruptedException included, are swallowed, so an
                // interrupt does not end the wait. Only a pending id of zero or more, or a closed
                // notifier, ends it.
                int pendingConnectionID = getPendingConnectionID() ;
                while ( pendingConnectionID < 0 && isOpen() ) {
                    try {
                        this.wait() ;
                    } catch ( Exception ex ) {}
                    pendingConnectionID = getPendingConnectionID() ;
                }
            }

            //
            // notifier closed while waiting ?  if so, signal the exception
            //
            if ( !isOpen() ) {
            	// Reached when close() cleared the open flag while this thread was waiting.
            	throw new IOException("Obex server connection closed, can not accept client connections.") ;
            }
        }

        //
        // get the pending connectionID and create the server connection.
        // setPendingConnectionID() with -1. it will wait to next pending connection.
        //
        int pendingConnID = getPendingConnectionID() ;
        // The pending id is used once and then reset to -1, so the next call waits for a fresh
        // connection.
        BTGoepServerConnImpl serverConn = new BTGoepServerConnImpl( getID(),
                                                                   pendingConnID,
                                                                   requestHandler,
                                                                   authenticator ) ;
        setPendingConnectionID( -1 ) ;
        //
        // return  server connection
        //
        return serverConn ;
    } // acceptAndOpen()


    /**
     * Non-blocking accept. Does nothing in this implementation.
     */
    public void acceptAndOpen_nonblocking()
    throws IOException {
    }


    /* ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     * SessionNotifier
     * ----------------------------------
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     */


    /**
     * Returns a string representing the address of the client device that
     * is connected to the given connection.
     * @param notifier the connection
     *
     * @return        always return null
     */
    public String getClientAddress(Connection notifier) {
        return null;
    }



    /**
     * Returns one of the client Connection instances specified by index.
     * @param index a position in the client Connection instance array
     *
     * @return always return null
     */
    public Connection getClientConnection(int index)
    {
        return null;
    }




    /* ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     * call backs
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     */

    /**
     * Callback notifying that a server connection
     * was accepted on this server notifier. Stores the connection id
     * and wakes up a thread waiting in acceptAndOpen.
     *
     * @param   connectionId  connection id that was returned for the
     *                        accepted connection
     */
    public synchronized void callback_ConnectionAccepted( int connectionId ) {
        // This runs under the monitor that acceptAndOpen waits on, and it wakes one waiter. A
        // second callback before acceptAndOpen collects the first overwrites the stored id.
        setPendingConnectionID( connectionId ) ;
        this.notify() ;
    }



    /* ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     * close  access the mirror
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     */


    /**
     * Closes the notifier.
     *
     * @throws  IOException if I/O error occurs
     */
    public void close()
    throws IOException {
        // Closing an already closed notifier does nothing and sends no request.
        if ( isOpen() ) {
            //
            // mark that ObexServer is now closed.
            //
            setOpen( false ) ;
            //
            // write data to mirror
            //
            MirrorConnection mc = null ;
            // The open flag was cleared before this request, so the notifier stays closed even if
            // sending fails and IOException is thrown.
            try {
                mc = MEMirrorConnectionPool.getInstance().getConnection( 1 ) ;
                mc.reserve() ;
                //
                // send data and opcode. CLOSE
                //
                mc.getMirrorInput() ;
                MirrorOutputStream mos = mc.getMirrorOutput() ;
                mos.write( HDR_CLOSE ) ;
                mos.writeInt ( id ) ;
                mos.flush() ;

            } catch ( Exception ex ) {
            	ex.printStackTrace() ;
                throw new IOException("Failed to close notifier.") ;

            } finally {
                if ( mc != null ) {
                    mc.release() ;
                }
            }
            //
            // if there's a thread waiting in acceptAndOpen...   wake it up, tell it to re-check now
            //
            synchronized( this ) {
                // Wakes one thread blocked in acceptAndOpen. That thread then sees isOpen() false
                // and throws.
                this.notify() ;
            }
        }
    }




    /*
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     * getters, setters.
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     */

    /**
     * Return status of whether Obex Server is open.
     * @return  Is ObexServer open?
     */
    public boolean isOpen() {
        return isOpen ;
    }

    /**
     * Set status of whether Obex Server is open.
     * @param   open - set status. is Open?
     */
    public void setOpen( boolean open ) {
        this.isOpen = open ;
    }


    /**
     * Get the pending connection's connID (if exists)
     * @return  pending connection's connID, or -1 if no such exists.
     */
    public int getPendingConnectionID() {
        return mbrPendingConnId ;
    }


    /**
     * Set the pending connection's connID
     * @param   pendingConnectionID - pending connection's connID
     */
    public void setPendingConnectionID( int pendingConnectionID ) {
        mbrPendingConnId = pendingConnectionID ;
    }


    /* ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     * misc
     * ---------------------------------------------------------------------
     * ---------------------------------------------------------------------
     */

    /**
     * Return protocol identifier.
     * @return - protocol identifier
     */
    public String getProtocol()
    {
        return "btgoep";
    } // getProtocol()


    /**
     * Write log (simple)
     * @param   log - log line
     */
    protected void writeLog( String log ) {
    	System.out.println( "[BTGoepServerConnNotifierImpl] " + log ) ;
    }

} // BTGoepServerConnNotifierImpl
