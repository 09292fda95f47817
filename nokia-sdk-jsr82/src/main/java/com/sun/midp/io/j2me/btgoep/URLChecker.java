package com.sun.midp.io.j2me.btgoep;

import java.io.IOException;
import java.util.Hashtable;

import javax.bluetooth.UUID;

/**
 * O-BEX URL parsing is implemented
 *
 */
class URLChecker {
    /** variable that holds the address or UUID taken from the URL. */
    private String mbrAddr;
    /** variable that holds the value of client channel. */
    private int mbrClientChnl;
    /** variable that holds the set of valid parameters. */
    private String[] mbrValidArray = null;
    /** variable that holds string constant "localhost". */
    private static final String CONST_LOCALHOST = "localhost";

    /** variable that holds the value of parameters. */
    private Hashtable mbrValues;

    /**
     * max value of the channel.
     */
    private int mbrMaxChnlVal;

    /**
     * variable that holds the min value of channels.
     */
    private int mbrMinChnlVal;

    /** true if the address is an local address. */
    private boolean mbrServerAddr;

    /**
     * All elements of validArray should be upper case.
     *
     * @param validArray the array that contains the list of valid
     *   parameters.
     */
    URLChecker(String[] validArray) {
        mbrValidArray = validArray;
    }

    /**
     * Constructor.
     * All elements of validArray should be upper case.
     *
     * @param validArray the array that contains the list of valid
     *   parameters.
     * @param chnlMin min channel value
     * @param chnlMax max channel value
     */
    URLChecker(String[] validArray, int chnlMin, int chnlMax) {
        mbrValidArray = validArray;
        // The bounds are used inclusively in checkParams.
        mbrMinChnlVal = chnlMin;
        mbrMaxChnlVal = chnlMax;
        mbrValues = new Hashtable();
    }

    /**
     * This is the main method to check the URL and assign the values
     * mbrAddr, mbrClientChnl and mbrValues with parameter names and its
     * values.
     *
     * @param urlStr url string, the scheme part is stripped if present.
     *   Example btgoep://localhost:UUID;authenticate=true
     *
     * @exception IllegalArgumentException is thrown in
     *
     * 1. if a local server URL has no UUID or isn't followed by ":"
     * 2. if the UUID of a local server URL is invalid
     * 3. if no address is given before ":"
     * 4. if the channel can't be parsed or is out of range
     * 5. if a parameter is not present in the validArray
     * 6. if a parameter value is other than true or false
     */
    public void checkParams(String urlStr) {
        int parameterSep;
        int value;
        String paramValue = null;

        /* format of urlStr expected one .
         *  btgoep://localhost:UUID;param=value;param=value
         *  btgoep://ADDRESS:channel;param=value
         */

        // Strip "scheme"
        parameterSep = urlStr.indexOf("//");
        if (parameterSep >= 0) {
            urlStr = urlStr.substring((parameterSep + 2));
        }

        parameterSep = urlStr.indexOf(';');
        value = urlStr.indexOf(':');

        // check for localhost
        parameterSep = urlStr.indexOf(CONST_LOCALHOST);

        if (parameterSep != -1) {
            // Everything up to and including the first "localhost" is dropped, so what follows
            // must start with ':'.
            mbrServerAddr = true;
            // keep the part after "localhost"
            urlStr = urlStr.substring(parameterSep + CONST_LOCALHOST.length());
            // Copy the UUID value
            parameterSep = urlStr.indexOf(';');
            value = urlStr.indexOf(':');

            try {
                // Neither ':' nor ';' after "localhost" means no UUID was given.
                if ((value >= 0) || (parameterSep >= 0)) {
                    // The colon must come right after "localhost". For example,
                    // ":1234;authenticate=true" gives mbrAddr "1234", and "authenticate=true" is
                    // left for the parameter loop.
                    if ((value == 0) && (parameterSep > 0)) {
                        mbrAddr = urlStr.substring(value+1, parameterSep);
                        urlStr = urlStr.substring(parameterSep + 1);
                    } else if ((value == 0) && (parameterSep < 0)) {
                        /*
                         * EXAMPLE:
                         * --------
                         * o btgoep://localhost:UUID without parameters
                         */
                        mbrAddr = urlStr.substring(value+1, urlStr.length());
                        urlStr = "";
                    } else {
                        throw new IllegalArgumentException("Invalid URL.");
                    }
                    // short UUIDs are parsed as 16/32 bit values
                    boolean bBit16 = (mbrAddr.length() <= 8 ? true : false);
                    // The UUID object is built only to validate the string and is then discarded;
                    // an invalid string throws, and the handlers below turn that into
                    // IllegalArgumentException. Up to 8 characters is parsed as a short 16/32-bit
                    // UUID, anything longer as a full 128-bit one.
                    new UUID(mbrAddr, bBit16);
                } else {
                    throw new IllegalArgumentException(
                        "Invalid URL, no UUID specified.");
                }
            } catch (IndexOutOfBoundsException ioobe) {
                throw new IllegalArgumentException("Invalid URL.");
            } catch (IllegalArgumentException iae) {
                // This also catches the exceptions thrown just above, so a caller only ever sees
                // the message "Invalid URL.", never "no UUID specified".
                throw new IllegalArgumentException("Invalid URL.");
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid URL.");
            }
        } else {
            mbrServerAddr = false;
            // Not a server address
            // Search the colon separator
            value = urlStr.indexOf(':');
            // A leading colon, as in ":5", has no address before it.
            if (value == 0) {
                throw new IllegalArgumentException(
                    "No address defined in the URL.");
            }

            // For example, "0123456789AB:12;authenticate=true" gives mbrAddr "0123456789AB" and
            // channel 12, with "authenticate=true" kept for the loop.
            if (value > 0) {
                // Copy the URL
                mbrAddr = urlStr.substring(0, value);

                // Search the channel end
                parameterSep = urlStr.indexOf(';');
                int channelEnd = parameterSep;
                if (channelEnd < 0) {
                    // No parameters
                    channelEnd = urlStr.length();
                }

                try {
                    // Copy the channel value
                    int num = getPosInt(urlStr.substring(value + 1,
                                                         channelEnd));
                    // Check value
                    if ((num < mbrMinChnlVal) || (num > mbrMaxChnlVal)) {
                        throw new IllegalArgumentException("Invalid " +
                                           "parameter value in URL.");
                    }
                    mbrClientChnl = num;
                    // keep the parameters after the channel
                    value = parameterSep < 0 ?
                        urlStr.length() : parameterSep + 1;
                    urlStr = urlStr.substring(value);
                }catch (IndexOutOfBoundsException ioobe) {
                    throw new IllegalArgumentException("Invalid " +
                                           "parameter value in URL.");
                }catch (IOException e) {
                    throw new IllegalArgumentException("Invalid " +
                            "parameter value in URL.");
                }
            } else {
                //  address without channel in URL
                // Search the name end
                parameterSep = urlStr.indexOf(';');
                if (parameterSep > 0) {
                    mbrAddr = urlStr.substring(0, parameterSep);
                } else {
                    mbrAddr = urlStr;
                }
            }
        }
        //check the parameters and assign the values
        //loop till the buffer gets empty
        while (urlStr.length() > 0) {
            parameterSep = urlStr.indexOf(';');
            if (parameterSep < 0) {
                parameterSep = urlStr.length();
            }
            paramValue = urlStr.substring(0, parameterSep);
            parseParam(paramValue);

            // The last segment has no trailing ';', so it consumes the rest. A trailing ';' leaves
            // an empty string and ends the loop.
            if (paramValue.length() >= urlStr.length()) {
                urlStr = "";
            } else {
                //increment value for semicolon
                urlStr = urlStr.substring(paramValue.length()+1);
            }
        }
    }

    /**
     * Parse the parameter=value string.
     *
     * @param param string to be parsed.
     * @exception IllegalArgumentException is thrown in the error cases.
     */
    private void parseParam(String param) {
        boolean match = false;
        //get the param name
        String paramStr = param.substring(0, param.indexOf('=')).
            toUpperCase();
        //get the parameter value.
        String paramValue = param.substring(paramStr.length() + 1);
        //check the valid param
        for (int i = 0; i < mbrValidArray.length; i++) {
            if (paramStr.equals(mbrValidArray[i])) {
                match = true;
                break;
            }
        }
        /*
         * throw exception here, the exception message should return
         * the parameter which is not supporting
         */
        if (match == false) {
            throw new IllegalArgumentException("Not supported parameter " +
                                               param);
        }

        if ((paramStr != null) && (paramValue != null)) {
	    // TRUE and FALSE are accepted in any case and stored as written. A repeated parameter
	    // replaces the earlier value.
	    if (paramValue.toUpperCase().equals("TRUE") ||
                    paramValue.toUpperCase().equals("FALSE")) {
                mbrValues.put(paramStr, paramValue);
            } else {
                throw new IllegalArgumentException("Invalid " +
                            paramStr.toLowerCase() + " parameter in URL.");
            }
        } else {
            throw new IllegalArgumentException("Invalid parameter definition.");
        }
    }

    /**
     * Returns an integer number decoded from the string.
     * @param str the string to be parsed
     * @return parsed integer
     * @exception IOException if the number cannot be parsed
     */
    private int getPosInt(String str) throws IOException {
        int value = 0;
        try {
            // An empty channel, as in "addr:;x", fails here and ends up as
            // IllegalArgumentException in checkParams.
            value = Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            throw new IOException("Invalid URL. Could not parse channel.");
        }
        return value;
   }

    /**
     * Method to return the value based on the key passed
     *
     * @param key of type String.
     * @param defValue default value to be set in case of the key not found
     * @return default value if key not found else value corresponding to key.
     **/
    public boolean getValueByKey(String key, boolean defValue) {
        boolean value = defValue;
        // Keys are stored upper-cased, so the key must be upper case to be found.
        Object valueObj = mbrValues.get(key);
        if (valueObj != null) {
            value = ((String)valueObj).toLowerCase().
                       equals("true");
        }
        return value;
    }

    /**
     * Method to return the channel value
     *
     * @return channel value if exist
     **/
  public int getClientChannel() {
        // This is only set for a URL with a channel; otherwise it keeps its previous value, which
        // is 0 for a new checker.
        return mbrClientChnl;
  }

    /**
     * Method to return the address value
     *
     * @return string of address(Bluetooth address or UUID of the server socket)
     **/
    public String getAddress() {
        return mbrAddr;
    }

    /**
     *
     * @return true if "localhost" was used in the url parameters
     */
    public boolean isServerAddress() {
      return mbrServerAddr;
    }
}
