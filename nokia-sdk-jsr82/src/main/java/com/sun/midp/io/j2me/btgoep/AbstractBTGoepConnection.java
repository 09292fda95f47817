package com.sun.midp.io.j2me.btgoep;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthChallenge;
import com.sun.midp.io.j2me.BluetoothConnectionBase;

import java.io.IOException;

/**
 * <p>
 * The <code>AbstractBTGoepConnection</code> defines the most basic
 * functionality for the Obex Bluetooth Goep Profile.
 */
public abstract class AbstractBTGoepConnection extends BluetoothConnectionBase implements IObexConnection {

    /** max value for client ID */
    public static final long CONST_MAX_ID_SIZE = 4294967295L; // = 2**32 - 1

    // METHOD prefixes for dispatching data
    public static final String CONST_MTHD_NAME_PUT = "put";

    public static final String CONST_MTHD_NAME_GET = "get";

    public static final String CONST_MTHD_NAME_CONNECT = "connect";

    public static final String CONST_MTHD_NAME_DISCONNECT = "disconnect";

    public static final String CONST_MTHD_NAME_DELETE = "delete";

    public static final String CONST_MTHD_NAME_SETPATH = "setpath";



    /** Basis constructor for BTGoep connection objects */
    public AbstractBTGoepConnection(String url, int mode, boolean timeouts) {
        super(url, mode, timeouts);
    }

    /**
     * Returns the first authentication challenge header of the given object,
     * or null if it has none.
     */
    protected ObexHdrAuthChallenge findFirstAuthChallenge(ObexObject obexObject) {

        // Stays null when no header of that type exists or every slot is null.
        ObexHdrAuthChallenge firstAuthChallange = null;
        // 0x4D: authentication challenge header
        ObexHeader headers[] = obexObject.getOptionalHeadersByType(77);
        // Null slots are skipped; if the lookup returned null, reading length would throw
        // NullPointerException.
        for (int j = 0; j < headers.length; j++) {
            if (headers[j] != null) {
                // Throws ClassCastException if a header of type 77 is not an ObexHdrAuthChallenge.
                firstAuthChallange = (ObexHdrAuthChallenge) headers[j];
                break;
            }
        }
        return firstAuthChallange;
    }

    /** notifies the connection that the link has been closed */
    public abstract void connectionClosedEvent();

    /** notifies the connection about received data */
    public abstract void dataReceivedEvent(byte[] packet);
    public abstract void sendAsync(ObexObject object)throws IOException;
    public abstract void close()throws IOException;

    public abstract void checkAuthChallengesSend(String methodName, ObexObject obtainedObexObject) throws IOException;

    /**
     * Method check whether given connection id is in the contracted range or not. If connection id is not in
     * the specification range, then method throws new IllegalArgumentException.
     *
     * @param connectionID identifier to be tested.
     * @throws IllegalArgumentException if connection id is not in the range.
     */
    public static void checkConnectionId(long connectionID) throws IllegalArgumentException{
            //check bound of the connection id
            if (connectionID  < 0  || connectionID > CONST_MAX_ID_SIZE ){
                // Both ends are inclusive: 0 and 4294967295 pass, while -1 and 4294967296 throw. A
                // long is required because the upper bound exceeds Integer.MAX_VALUE.
                throw new IllegalArgumentException ("Invalid connection id (= " + connectionID + " Minimum acceptable Connection Id value is 0 and maximum value is (2**32 - 1).");
            }
    }

}
