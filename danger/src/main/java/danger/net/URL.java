package danger.net;

import danger.app.IPCMessage;
import danger.app.Registrar;

import java.io.IOException;
import java.io.InputStream;

/**
 * ATTENTION:
 *      The danger.net.URL class was written before the general purpose
 *      java.net.URL class was really available, and most of it's function
 *      is addressed by the shipping java.net.URL class.  As such, it has
 *      been superceeded.  It is dramatically unwise, to continue
 *      to use this.  This documentation stays mainly to address overloaded
 *      functions in the class.
 *
 * Class for providing URL parsing capabilities and utilities.  Also allow
 * for generic URL stream handlers to be registered.
 *
 */

public class URL {

    /**
     * Sends the URL for the caller to the 'URL Processing Agent'.
     * This will send the request to the agent that has registered
     * for the specific URL.
     *
     * @param inURL The URL (string) to send.
     */
    static public void gotoURL (String inURL) throws URLException {
        int rc;
        IPCMessage msg;
        String protocol;
        
        protocol = URL.getProtocol (inURL);
        msg = new IPCMessage();
        msg.addItem ("url", inURL);
        rc = Registrar.sendMessage ("url." + protocol, msg, null);
        if (rc == 0) {
            throw new URLException ("URL:  No handler for '" + protocol + '\'');
        }
    }

    /**
     * Sends the URL contained in the class to the 'URL Processing Agent'.
     * See gotoURL(String)
     *
     * @param inURL URL class to pull the string form to send off.
     */
    static public void gotoURL (URL inURL) throws URLException {
        gotoURL (inURL.toString());
    }

    /**
     * Checks if a the given string describes a URL on this device
     * and parses it out.  Should be called right after creating the
     * class.
     */
    protected void parseURL (String spec) {

        // The protocol keeps its colon, so the handler starts just after it; "mailto:a@b" gives
        // start 7. Without a factory or handler, mFile is everything after the colon, and host,
        // port and ref stay unset.
        mProtocol = URL.getProtocol (spec);

        // If there is a stream handler, allow it to parse the URL
        if (mHandlerFactory != null) {
            URLStreamHandler handler;
            handler = mHandlerFactory.createURLStreamHandler (mProtocol);
            if (handler != null) {
                mHandler = handler;
                handler.parseURL (this, spec, mProtocol.length(), spec.length());
                return;
            }
        }
        mFile = spec.substring(mProtocol.length());
    }

    /**
     * Returns the contents of the document from this URL 
     */
    public final Object getContent() throws IOException {
        // The connection is opened once and cached; without a handler the result is null.
        if (mURLConnection == null)
            mURLConnection = openConnection();
        if (mURLConnection != null)
            return mURLConnection.getContent();
        return null;
    }

    /**
     * Returns an InputStream that can be used to read the
     * contents of the document from this URL.
     *
     * Note:  Not implemented currently, use openConnection()
     *
     * @return InputStream class to read the URL contents.
     */
    public final InputStream openStream() throws IOException {
        return null;
    }

    /** 
     * Returns an opened connection (URLConnection) for this URL.  If
     * there is a handler attached, it is up to the handler to return
     * the connection; otherwise null is returned.
     *
     * @return URLConnection class to read the file.
     */
    public URLConnection openConnection()
        throws IOException
    {
        if (mHandler != null) {
            // Each call opens a new connection and replaces the one cached for getContent.
            mURLConnection = mHandler.openConnection (this);
            return mURLConnection;
        }
        return null;
    }

    /**
     * Sets the factory to use when looking up URL stream handlers
     *
     * @param fac     The new factory class to use.
     */
    static public void setURLStreamHandlerFactory (URLStreamHandlerFactory fac) {
        mHandlerFactory = fac;
    }

    /**
     * Sets the specified members using the given values.  Intended to
     * be called by URLStreamHandler classes.
     */
    protected void set (String protocol,
                        String host,
                        int port,
                        String file,
                        String ref) {
        // mSpec is left unchanged, so toString and argument parsing still use the original string.
        mProtocol = protocol;
        mHost = host;
        mPort = port;
        mFile = file;
        mRef = ref;
    }

    /**
     * Returns the URL String that generated this object.
     *
     * @return String under this class.
     */
    public String getSpec() {
        return mSpec;
    }

    /**
     * Returns the port number of this URL.
     *
     * @return int indicating the port number.
     */
    public int getPort() {
        return mPort;
    }

    /**
     * Returns the protocol of this URL.
     *
     * @return String holding the protocol (IE: phone:, http:, etc).
     */
    public String getProtocol() {
        return mProtocol;
    }

    /**
     * Returns the host of this URL.
     *
     * @return String holding the host.
     */
    public String getHost() {
        return mHost;
    }

    /**
     * Returns the file (sans any reference part) of this URL.
     *
     * @return String holding the file.
     */
    public String getFile() {
        return mFile;
    }

    /**
     * Returns the reference part of this URL.
     *
     * @return String holding the reference part, if applicable.
     */
    public String getRef() {
        return mRef;
    }

    public boolean equals (Object obj) {
        // Never equal, not even to itself; compare spec strings with equalURL instead.
        return false;
    }
    
    public int hashCode () {
        return 0;
    }

    public boolean sameFile (URL other) {
        return false;
    }

    /**
     * Returns the URL String that generated this object.
     *
     * @return String under this class.
     */
    public String toString() {
        return mSpec;
    }
    
    public String toExternalForm () {
        return mSpec;
    }

    public static boolean equalURLNoFragment (String url1, String url2) {
    	int protocolOffset1 = 0;
	int protocolOffset2 = 0;
	int anchorTag = url1.indexOf ('#');
	if (url1.startsWith(HTTP_PROTOCOL_HEADER))
	    protocolOffset1 = HTTP_PROTOCOL_HEADER_LENGTH;
	
	if (url2.startsWith(HTTP_PROTOCOL_HEADER))
	    protocolOffset2 = HTTP_PROTOCOL_HEADER_LENGTH;
	
	if ((protocolOffset1 > 0) && (protocolOffset2 > 0)) {
	    // if both urls have the same header, that
	    // header is on the urls so we will compare them
	    // together. If not, we will ignore the header part
	    // on one string.
	    protocolOffset1 = 0;
	    protocolOffset2 = 0;
	}
	
	if (anchorTag == -1) {
	    if (protocolOffset1 == 0) {
	        url1 = url1;
	    } else {
		url1 = url1.substring(protocolOffset1);
	    }
        } else {
            url1 = url1.substring(protocolOffset1, anchorTag);
	}
	
	anchorTag = url2.indexOf('#');
	if (anchorTag == -1) {
	    if (protocolOffset2 == 0) {
		url2 = url2;
		
	    } else {
		url2 = url2.substring(protocolOffset2);
	    }
        } else {
            url2 = url2.substring(protocolOffset2,anchorTag);
	}
	
	return equalURL (url1, url2);
    }

    public static boolean equalURL (String s1, String s2) {
        // Strings match when equal, or when the longer by one character contains the shorter and
        // ends with '/', as "a/b" and "a/b/".
        boolean retVal = false;
        int len1, len2;
        
        if (s1.equals (s2)) {
            retVal = true;
        } else { 
            len1 = s1.length();
            len2 = s2.length();
            if (len1 - len2 == 1) {
                if (s1.indexOf (s2) != -1) {
                    if (s1.charAt (len1 - 1) == '/') {
                        retVal = true;
                    }
                }
            } else if (len2 - len1 == 1) {
                if (s2.indexOf (s1) != -1) {
                    if (s2.charAt (len2 - 1) == '/') {
                        retVal = true;
                    }
                }
            }
        }
        
        return retVal;
    }
    
    /**
     * Returns the protocol of the given string.
     *
     * @param theUrl  URL to pull the protocol from.
     * @return Protocol of the url.
     */
    public static String getProtocol (String theUrl) {
        String protocol;
        int colon = theUrl.indexOf (':');
        if (colon != -1) {
            protocol = theUrl.substring (0, colon + 1).toLowerCase();
            if (protocol.indexOf ('/') != -1
                || protocol.indexOf ('?') != -1
                || protocol.indexOf ('.') != -1
                || protocol.indexOf ('&') != -1
                || protocol.indexOf ('#') != -1) {
                protocol = "";
            }
        } else {
            protocol = "";
        }
        return protocol;
    }

    private final void readArgs() {
        // s is the index after '?', or 0 when there is none; then the path is mFile and there are
        // no arguments.
        int s = mSpec.indexOf ('?') + 1;
        int i = s, l = mSpec.length();
    
        if (s == 0) {
            // No args
            mArguments = new IPCMessage();
            mPath = mFile;
            mArgsParsed = true;
            return;
        }

        // "sms:555?body=hi%21" gives path "555" and argument body = "hi!".
        mPath = mSpec.substring (mProtocol.length(), s - 1);
        
        // Pairs split on '=' and '&'; keys are lowercased, and values are trimmed and then
        // URL-decoded.
        while (s < l) {
            while (i < l && mSpec.charAt (i) != '=' && mSpec.charAt (i) != '&') {
                ++i;
            }
            String key = mSpec.substring (s, i);
            if (i < l && mSpec.charAt (i) == '=') {
                ++i;
            }
            s = i;
            while (i < l && mSpec.charAt (i) != '&') {
                ++i;
            }
            String value = mSpec.substring (s, i);
            value = stripWhiteSpace (value);
            value = java.net.URLDecoder.decode (value);
            if (mArguments == null) {
                mArguments = new IPCMessage();
                
            }
            mArguments.addItem (key.toLowerCase(), value);
            s = ++i;
        }

        mArgsParsed = true;
    }


    private final String stripWhiteSpace (String input) {
        // Trims by Character.isWhitespace; an all-whitespace input gives "".
        int l = input.length();
        int s, i = 0;

        while (i < l && Character.isWhitespace(input.charAt(i))) { ++i; }
        if (i == l) {
            return "";
        }
        s = i;
        i = l - 1;
        while (i >= 0 && Character.isWhitespace(input.charAt(i))) { --i; }

        return input.substring (s, i + 1);
    }

    public final String getPath() {
        if (!mArgsParsed) {
            readArgs();
        }
        return mPath;
    }

    /**
     * Returns the value of an argument for this instance of the
     * URL object.
     *
     * @param inKey  Key to retrieve the value from.
     */
    public final String getArgument (String inKey) {
        // Keys match case-insensitively, and a missing argument gives "" rather than null.
        if (!mArgsParsed) {
            readArgs();
        }
        if (mArguments == null) {
            return "";
        }
        String value = mArguments.findString (inKey.toLowerCase());
        if (value == null) {
            value = "";
        }
        return value;
    }

    private final void initFields () {
        mArgsParsed = false;
    }
    
    public URL (String spec) {
        // parseURL runs from the constructor, so a subclass override runs before the subclass's
        // own field initialisers.
        initFields ();
        mSpec = spec;
        parseURL (spec);
    }

    static URLStreamHandlerFactory mHandlerFactory = null;
    static final String HTTP_PROTOCOL_HEADER = "http://";
    /**
     * Must equal the length of HTTP_PROTOCOL_HEADER, since equalURLNoFragment cuts by this count.
     */
    static final int HTTP_PROTOCOL_HEADER_LENGTH = 7;
    String mSpec;
    String mPath;
    String mProtocol;
    String mHost;
    String mFile;
    String mRef;
    int mPort;
    boolean mArgsParsed;
    IPCMessage mArguments;
    URLStreamHandler mHandler;
    URLConnection mURLConnection;
}
