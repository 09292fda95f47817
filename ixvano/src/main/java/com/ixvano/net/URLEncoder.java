package com.ixvano.net;

/**
 * <p>
 * The URLEncoder class is a utility class to convert strings to URL-encoded strings.
 * </p>
 */
public class URLEncoder {
	/**
	 * Package-private: encode is static, so callers outside com.ixvano.net neither need nor can
	 * make an instance.
	 */
	URLEncoder() {

	}

	/**
	 * <p>
	 * Converts a string to an application/x-www-form-urlencoded MIME format string.
	 * </p>
	 * 
	 * @param s  String to be translated.
	 * @return  The translated String.
	 */
	public static String encode(String s) {
	    // no implement.
		return null;
	}

	/**
	 * Validation that a character does not need encoding conversion.
	 * 
	 * @param c Character code.
	 * @return true:Does not require conversion, false:Requires conversion.
	 */
	static boolean dontNeedEncoding(int c) {
		// no implement.
		return false;
	}

}
