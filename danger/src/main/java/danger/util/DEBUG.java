package danger.util;

/** 
    Debugging support: methods that print to the error console,
    plus native profiling and tracing hooks.
*/

public class DEBUG {
    /** Prints the <code>toString()</code> representation of the object */
    public static void p(Object o) {
	// o must be non-null.
	p(o.toString());
    }

    /** 
	Prints the string, inserting a newline whenever a line has
	grown past <code>wrapLength</code> characters.
    */
    public static void p(String s, int wrapLength) {
	if (s != null) {

	    // wrap counts characters since the last inserted newline; newlines already in s do not
	    // reset it. Example: wrapLength 3 turns "abcdefgh" into "abcd\nefgh\n".
	    int len = s.length(), count, wrap = 0;
	    StringBuffer ns = new StringBuffer(len + 20);

	    for (count = 0; count < len; count++) {
		ns.append(s.charAt(count));
		if (++wrap > wrapLength) {
		    ns.append('\n');
		    wrap = 0;
		}
	    }
	    p(ns.toString());
	}
    }

    /** Prints the string to the console */
    public static void p(String s) {
	System.err.println(s);
    }

    /** Prints the int value to the console */
    public static void p(int i) {
	p(String.valueOf(i));
    }

    /** Hex digits (for hex dumps) */
    private static final char[] hex_digits = {
	'0', '1', '2', '3', '4', '5', '6', '7',
	'8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    };

    /** 
	Prints byte buffer in hex (16 bytes/line), starting
	at <code>offset</code> and including <code>length</code>
	bytes.  <code>255</code> is written as ff.
    */
    public static void p(byte[] b, int offset, int length) {
	int i;
        
	StringBuffer sb = new StringBuffer(64);
        
	for (i = 0 + offset; i < offset + length; i++) {
            
	    int j = i - offset;

	    // The mask drops the sign bits >> 4 copies in from a negative byte. Example: (byte)0xff
	    // prints "ff".
	    sb.append(hex_digits[(b[i] >> 4) & 0xf]);
	    sb.append(hex_digits[b[i] & 0xf]);
	    sb.append(' ');

	    // j is relative to offset, so lines break every 16 bytes counted from offset, not from the
	    // array start.
	    if ((j % 16) == 15) {
		p(sb.toString());
		sb.setLength(0);
	    }
	}
	// This flushes a final line holding fewer than 16 bytes.
	if (sb.length() != 0) {
	    p(sb.toString());
	}
    }

    /** 
	Prints byte buffer in hex (16 bytes/line).

	<code>255</code> is written as ff.
    */
    public static void p(byte[] b) {
	p(b, 0, b.length);
    }

    public static final void hexDump(byte[] s, int offset, boolean dumpString, boolean trunc)
    {

	// Without trunc the dump runs to the array end. With trunc the end is offset plus at most 128.
	int length = trunc ? Math.min(s.length, offset + 128) : s.length;
	String dump;
	int j;

	for(int i = offset; i < length; i+=8)
	{
	    dump = "";

	    for(j=0; (j+i < length) && (j<8) ;j++)
	    {
		String hex = Integer.toString(s[j+i] & 0xff, 16);

		if (hex.length()==1) dump += '0';
		dump += hex;
		dump += ' ';
		// The extra gap after the fourth byte splits each line into two groups of four.
		if (j == 3) dump +=  "  ";
	    }

	    if ((j + i == length))
	    {
		for(int asdf = 0; asdf < (j+i)%8; asdf++)
		{
		    dump += ' ';
		}
	    }


	    if (dumpString)
	    {
		dump += "    ";

		for(int k = 0; (k + i< length) && (k < 8); k++)
		{
		    char c = (char)s[k + i];
		    // A negative byte cast to char becomes 0xff80 or above, so it prints as '.' like other
		    // non-printables.
		    if (c > 31 && c < 127 )
		    {
			dump += c;
		    }else{
			dump += '.';
		    }
		}
	    }

	    p(dump);

	}

    }


    /** Does nothing. */
    public static void stop() {
    }

    /** Native profiling hook. */
    public static native void profile_begin();

    /** Native profiling hook. */
    public static native void profile_end();

    /** Native profiling hook. */
    public static native boolean profile_empty();

    /** Native garbage collection hook. */
    public static native void reallyGc();

    /** Always returns 0. */
    public static int timer(int lastvalue) {
	return 0;
    }

    /** Always returns 0. */
    public static int timer() {        	
	return 0;
    }

    public static int runtimer() {
	return 0;
    }

    public static native void trace_on();

    public static native void trace_off();

}
