package com.sun.midp.io.j2me.btspp;

import com.nokia.phone.sdk.concept.midlet.MIDletSuite;
import com.nokia.phone.sdk.concept.midlet.Scheduler;
import com.sun.cldc.io.ConnectionBaseInterface;
import com.sun.midp.io.j2me.push.PushRegistryImpl;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.bluetooth.UUID;
import javax.microedition.io.Connection;

/**
 * Protocol is the Bluetooth SPP layer Connection Factory.
 */
public class Protocol implements ConnectionBaseInterface {

    /** The minimum channel number. */
    private static final int MIN_CHANNEL = 1;

    /** The maximum channel number. */
    private static final int MAX_CHANNEL = 30;

    /**
     * Opens the connection.
     * @param name The target for the connection
     * @param mode READ_WRITE, READ, or WRITE
     * @param timeouts true for call being made by a timout enabled caller
     * @return the opened connection
     * @exception IOException is thrown if an error occurs while opening a connection
     * @exception SecurityException if caller does not have permission for the requested mode 
     * @exception IllegalArgumentException if an invalid parameter is set in the URL
     */
    public Connection openPrim(String name, int mode, boolean timeouts) 
            throws IOException {
        String[] validParams;
        /*
         * "//localhost..." is a server connection (notifier),
         * anything else is a client connection.
         */
        if (name.indexOf("localhost") > 0) {
            // Server (Notifier) connection
            validParams = new String[] {"NAME", "MASTER", "ENCRYPT", 
            "AUTHORIZE", "AUTHENTICATE"};
            (new URLchecker(validParams)).checkParams(name);

            // check for already open notifier
            // if open return existing rather than creating new one
            SPPNotifier_impl notifier;
            
            // A notifier already registered for the same "btspp:" URL is returned instead of a
            // second one being opened.
            notifier = (SPPNotifier_impl)PushRegistryImpl.checkForNotifier(
                "btspp:" + name);

            if (notifier == null) {
                notifier = new SPPNotifier_impl(name, mode, timeouts);
            }

            return notifier;
        }
        
        // Client connection, channel number required
        validParams = new String[] {"MASTER", "ENCRYPT", 
        "AUTHENTICATE"};

        (new URLchecker(validParams, MIN_CHANNEL, MAX_CHANNEL)).checkParams(
            name);

        // Permission is checked after the URL is validated, so a malformed URL fails with
        // IllegalArgumentException before the user is asked.
        checkPermission(false);
        return new SPPConnection_impl(name, mode, timeouts);
    }

    /**
     * Check the caller for application security permission and whether this
     * application can be interrupted while it asks the user for permission.
     *
     * @param forServer true if the caller is trying to get a server
          connection
     * false if the caller is trying to get a client connection
     * @exception SecurityException is thrown if the permission is not granted
     * @exception InterruptedIOException thrown if this thread is interrupted
     */
    private void checkPermission(boolean forServer)
        throws SecurityException, InterruptedIOException {
        MIDletSuite midletSuite = Scheduler.getScheduler().getMIDletSuite();

        try {
            // 18 is the server permission, 15 the client permission
            midletSuite.checkForPermission(forServer ? 18 : 15, 
            "bluetooth://");
        } catch (SecurityException e) {
            // no permission
            throw(e);
        } catch (InterruptedException ie) {
            // The interrupt is rethrown as an InterruptedIOException so callers only have to
            // handle I/O exceptions.
            throw new InterruptedIOException("Interrupted while trying to ask the user permission");
        }
    }
    
    /**
     * URLchecker. Parses and validates parameters in the connection
     * string of the bluetooth protocol.
     */

    public class URLchecker {

        /** The valid parameters  for the protocol. */
        private String[] validParams = null;

        /**
         * Left 0 by the one-argument constructor.
         */
        private int clientMin;

        private int clientMax;

        /**
         * Scaled down URL parser/validator for server connections.
         *
         * @param p_validParms  valid parameter names for this protocol
         */
        public URLchecker(String[]  p_validParms) {
            validParams = p_validParms;
        }
        /**
         * Scaled down URL parser/validator for client connections.
         *
         * @param p_validParms  valid parameter names for this protocol
         * @param min the allowable minimum value for the channel number
         * @param max the allowable maximum value for the channel number
         */
        public URLchecker(String[]  p_validParms, int min, int max) {
            validParams = p_validParms;
            clientMin = min;
            clientMax = max;

        }

        /**
         * Parses the connection params and values.
         * @param url The string containing the url
         * @exception IllegalArgumentException if the URL is invalid
         */
        public void checkParams(String url) {

            String name = null;
            String input = url;

            // strip the leading protocol if there are 2 slashes
            int index = input.indexOf("//");
            if (index >= 0) {
                input = input.substring(index + 2);
            }

            int parm1, parm2; // indexes of parameter seperators
            int operation = -1; // index of "localhost"

            parm1 = input.indexOf(';');
            parm2 = input.indexOf(':');
            operation = input.indexOf("localhost");
            if ( operation == (-1)) {
                // client URL found, check the channel number
                parm2 = input.indexOf(':');
                if (parm2 >= 0) {
                    parm1 = input.indexOf(';');
                    // The channel runs from just after the first ':' to the first ';' or the end,
                    // so "0123456789AB:5;master=true" gives "5".
                    int end = (parm1 < 0) ? input.length() : parm1;
                    String channel = null;

                    // If the bounds cross, channel stays null and getPosInt turns it into -1,
                    // which the range check rejects.
                    try {
                        channel = input.substring(parm2 + 1, end);
                    } catch (IndexOutOfBoundsException e) {

                    }

                    int channelNumber = getPosInt(channel);
                    // Only channels from clientMin to clientMax pass, 1 to 30 as openPrim sets
                    // them; non-numeric text arrives here as -1.
                    if (channelNumber < clientMin || channelNumber > clientMax) {
                        throw new IllegalArgumentException(
                            "Invalid parameter value in URL.");
                    }
                    input = input.substring((parm1 < 0) ?
                        input.length() : parm1 + 1);
                }
            } else {  // server connection found ("localhost")

                // strip off "//localhost"
                input = input.substring(operation + "localhost".length());

                // check for params
                parm1 = input.indexOf(';');
                parm2 = input.indexOf(':');
                try {
                    // A bare "localhost" with nothing after it is accepted; any other trailing
                    // text needs a ':' or a ';'.
                    if ((parm2 < 0) && (parm1 < 0)) {
                        if (input.length() != 0) {
                            throw new IllegalArgumentException("Invalid URL.");
                        } else {
                            return;
                        }
                    }

                    // The UUID must start right after "localhost", as in "localhost:uuid;name=x".
                    if ((parm2 == 0) && (parm1 > 0)) {
                        // UUID followed by parameters
                        name = input.substring(parm2 + 1, parm1 - 1); 
                        input = input.substring(parm1 + 1);
                    } else if ((parm2 == 0) && (parm1 < 0)) {
                        name = input.substring(parm2 + 1);
                        input = "";
                    }
                    // A UUID string of at most 8 characters is passed with the flag true, a longer
                    // one with false. If no ':' came right after "localhost", name is still null
                    // here, and the resulting NullPointerException becomes "Invalid URL." below.
                    boolean islong = (name.length() > 8) ? false : true;
                    // The UUID is built only to check the string; anything it throws is mapped to
                    // "Invalid URL." below.
                    new UUID(name, islong);

                } catch (IndexOutOfBoundsException e) {
                    throw new IllegalArgumentException("Invalid URL.");
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Invalid URL.");
                }catch (Exception e) {
                    throw new IllegalArgumentException("Invalid URL.");
                }

            }

            // The remaining text is split at each ';' and every segment is checked, so
            // "master=true;encrypt=false" gives two calls to parseParam.
            while (input.length() > 0) {

                parm1 = input.indexOf(';');
                if (parm1 < 0) {
                    parm1 = input.length();
                }
                String parm = input.substring(0, parm1);
                parseParam(parm);
                // A last segment with no trailing ';' leaves an empty string, which ends the loop.
                input =  (parm.length() < input.length())?input.substring(parm.length() +
                    1):"";
            }

        }

        private void parseParam(String param) {

            // A segment without '=' makes substring throw StringIndexOutOfBoundsException, which
            // leaves checkParams unchanged.
            String name = param.substring(0, param.indexOf('='));
            // Names match regardless of case; values are checked separately below.
            name = name.toUpperCase();
            String value = param.substring(name.length() + 1);

            // look for bad param
            boolean found = false;

            // Only names in the caller's list are accepted, so NAME and AUTHORIZE fail on client
            // URLs.
            for (int i = 0; i < validParams.length; i++) {
                if (name.equals(validParams[i])) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new IllegalArgumentException(
                    "Not supported parameter " + param);
            }

            if (name == null || value == null) {
                throw new IllegalArgumentException(
                    "Invalid parameter definition.");
            }

            if (name.equals("MASTER") ||
                name.equals("ENCRYPT") ||
                name.equals("AUTHORIZE") ||
                name.equals("AUTHENTICATE")) {
                // Boolean options accept "true" or "false" in any case.
                if (!value.toUpperCase().equals("TRUE") &&
                    !value.toUpperCase().equals("FALSE")) {
                    throw new IllegalArgumentException(
                        "Invalid " + name.toLowerCase() + " parameter in URL.");
                }
            } else if (name.equals("NAME")) {
                if (value.indexOf("$") != -1 ||
                    value.indexOf("#") != -1) {
                    throw new IllegalArgumentException(
                        "Invalid " + name.toLowerCase() + " parameter in URL.");
                }
            } else if (name.equals("RECEIVEMTU")) {
                if (getPosInt(value) <= 0) {
                    throw new IllegalArgumentException(
                        "Invalid parameter " + param);
                }
            } else if (name.equals("TRANSMITMTU")) {
                if (getPosInt(value) <= 0) {
                    throw new IllegalArgumentException(
                        "Invalid parameter " + param);
                }
            }

        }

        private int getPosInt(String p) {

            try {

                // Non-numeric text and null both give -1; negative numbers come back unchanged and
                // fail the callers' lower bounds.
                return Integer.parseInt(p);

            } catch (NumberFormatException e) {

            }
            return -1;

        }

    } // end URLchecker

}
