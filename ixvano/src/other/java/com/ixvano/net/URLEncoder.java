/*
 * A static URL-encoding utility with a per-character test that decides which characters pass
 * through unencoded.
 */
package com.ixvano.net;

public class URLEncoder {

    private URLEncoder() {
    }

    public static String encode(String s) {
		return null;
    }

    static boolean dontNeedEncoding(int ch) {
		return false;
    }
}
