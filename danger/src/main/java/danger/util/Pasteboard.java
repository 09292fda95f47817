package danger.util;

import danger.text.span.SpanUtils;

/**
A general pasteboard. Clients can set a single string value, and get it back from other
applications.
*/
public class Pasteboard {
    /**
     * Starts empty and only non-empty values are ever stored, so getString never returns null.
     */
    private static CharSequence sString = "";
    
    /**
    Returns the string value of the pasteboard, or an empty string
    if nothing has been set.

    @return the pasteboard string.
    */
    public static String getString() {
	return sString.toString();
    }
    
    /**
    Returns the pasteboard contents with spans cleansed.

    @return the cleansed pasteboard contents.
    @see #setString(String)
    @see #setSequence(CharSequence)
    */
    public static CharSequence getSequence() {
	// Cleansing happens on read as well, so a value stored through setString also comes back
	// cleansed here.
	return SpanUtils.cleanse(sString);
    }
    
    /**
    Sets the value of the pasteboard string. Null and empty strings are ignored.

    @param s the new string value of the pasteboard.
    */
    public static void setString(String s) {
	// empty strings leave the pasteboard unchanged
	try {
	    // A null s throws here, and the catch below swallows it.
	    if (s.length() != 0)
		sString = s;
	} catch (NullPointerException e) {
	    // a null string leaves the pasteboard unchanged
	}
    }
    
    /**
    Sets the value of the pasteboard from a character sequence. The sequence is
    cleansed first; null and empty sequences are ignored.

    @param s the new value of the pasteboard.
    @see #getSequence
    @see #setString(String)
    */
    public static void setSequence(CharSequence s) {
	if (s == null) {
	    return;
	}
	// Checked after cleansing, so a sequence that cleanses down to nothing is ignored too.
	s = SpanUtils.cleanse(s);
	// empty sequences leave the pasteboard unchanged
	if (s.length() == 0) {
	    return;
	}
	sString = s;
    }
}
