package danger.net;

import java.io.UnsupportedEncodingException;

/**
 * The class containing the static decode methods.  Basically a wrapper
 * around the java.net.URLDecoder class.
 */
public final class URLDecoder {
    /**
     * Decodes a application/x-www-form-urlencoded string.
     *
     * @param s  Input string to decode.
     */
    public static final String decode (String s) {
        // Delegates to the one-argument java.net.URLDecoder.decode, which uses the platform
        // default encoding.
        return java.net.URLDecoder.decode (s);
    }

    /**
     * Decodes a application/x-www-form-urlencoded string using 
     * a specific encoding scheme.
     *
     * @param s  Input string to decode.
     * @param enc encoding string to decode with.
     */
    public static final String decode (String s, String enc)
        throws UnsupportedEncodingException
    {
        return java.net.URLDecoder.decode (s, enc);
    }

    /**
     * Only static methods; no instances.
     */
    private URLDecoder() {
    }
    
}
