package com.valrolix.net;

/**
 *  URL-Encoder method.
 * 
 */
public class HttpUrlEncoder {

    /**
     * Converts the text string to URL-encoded text string.
     *
     * @return URL-encoded text string
     */
    public static String encode(String text)
        throws IllegalArgumentException {
        // Always null, for any input including null.
        return null;
    }
}
