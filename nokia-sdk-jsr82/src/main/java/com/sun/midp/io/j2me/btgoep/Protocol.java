package com.sun.midp.io.j2me.btgoep;

import com.sun.cldc.io.ConnectionBaseInterface;
import com.sun.midp.io.j2me.btgoep.client.BTGoepClientConnImpl;
import com.sun.midp.io.j2me.btgoep.server.BTGoepServerConnNotifierImpl;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * <p> The <code>Protocol</code> class is for OBEX client server connections
 * <p>
 * It implements the <code>openPrim()</code> method which bind
 * <ul>
 * <li>client connection to a remote server connection;
 * <li>server connection to localhost.
 * </ul>
 * Accepted parameters are:
 * AUTHENTICATE=boolean, ENCRYPT=boolean, AUTHORIZE=boolean, MASTER=boolean
 * </p>
 **/
public class Protocol  implements com.sun.cldc.io.ConnectionBaseInterface{

    /**
     * Passed to URLChecker as the channel range, 1 to 30.
     */
    private final static int MIN_CHANNEL = 1;
    private final static int MAX_CHANNEL = 30;


    /** accepted protocol identifier */
    public static final String CONST_PROTOCOL_IDENTIFIER = "btgoep";

    /**
     * Open a new Bluetooth connection to the specified target.
     *
     * @param url the target to which to connect
     * @param mode the mode in which to open the connection
     * @param timeouts a flag to indicate that the caller wants
     *        timeout exceptions
     * @return a reference to the new Bluetooth connection
     * @exception IOException if an error occurs while creating the
     *                        connection
     */
    public Connection openPrim(String url, int mode, boolean timeouts) throws IOException {

        // Next parameters will be filled out from the URL
        boolean auth = false;
        boolean encrypt = false;
        boolean author = false;
        boolean beMaster = false;

        // Order matters: the values are read back below by index 0 to 3.
        String [] acceptedParams = { "AUTHENTICATE", "ENCRYPT" ,"AUTHORIZE" , "MASTER" } ;

        int checkStartIndex = MIN_CHANNEL;
        int checkEndIndex   = MAX_CHANNEL;

        URLChecker checker = new URLChecker(acceptedParams,checkStartIndex,checkEndIndex);
        checker.checkParams(url);
        // Any parameter absent from the URL defaults to false.
        auth        = checker.getValueByKey(acceptedParams[0],false);
        encrypt     = checker.getValueByKey(acceptedParams[1],false);
        author      = checker.getValueByKey(acceptedParams[2],false);
        beMaster    = checker.getValueByKey(acceptedParams[3],false);

        // --------------------------------------------------------------
        // This part starts setting connection specific values
        // --------------------------------------------------------------

        Connection connection = null; // the underlying GCF implementation needs Connection as return type

        // a server address: create a connection notifier
        if (checker.isServerAddress()){
            // A server URL gets a notifier with no channel; only the client branch reads a channel
            // from the URL.
            String address = checker.getAddress();
            connection = new BTGoepServerConnNotifierImpl(address, auth, encrypt, author, beMaster, mode, timeouts);

        }
        else {
            String address = checker.getAddress();
            int clientChannel = checker.getClientChannel();
            // The raw URL is not passed on; the connection receives only its parsed parts and the
            // flags.
            connection = new BTGoepClientConnImpl(address, clientChannel, auth, encrypt, author, beMaster, mode, timeouts);
        }
        return connection;
    }

}
