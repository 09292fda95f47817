package danger.net;

import java.io.UnsupportedEncodingException;

/**
 * The class containing the static encode methods.  Basically a wrapper
 * around the java.net.URLEncoder class.
 */
public final class URLEncoder {

    /**
     * Translates a string into application/x-www-form-urlencoded
     * format.
     *
     * @param s  Input string to encode.
     */
    public static final String encode (String s) {
        // Delegates to the one-argument java.net.URLEncoder.encode, which uses the platform
        // default encoding.
        return java.net.URLEncoder.encode (s);
    }

    /**
     * Translates a string into application/x-www-form-urlencoded
     * format using a specific encoding scheme.
     *
     * @param s  Input string to encode.
     * @param enc encoding string to encode with.
     */
    public static final String encode (String s, String enc)
        throws UnsupportedEncodingException
    {
        return java.net.URLEncoder.encode (s, enc);
    }

    /**
     * Only static methods; no instances.
     */
    private URLEncoder () {
    }
    
}
