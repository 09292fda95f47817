/*
 * A static URL-decoding utility; the private constructor keeps it from being instantiated.
 */
package com.ixvano.net;

public class URLDecoder {

	private URLDecoder() {
    }


    public static String decode(String s) {
		return null;
    }

}
