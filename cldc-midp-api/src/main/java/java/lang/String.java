/*
 * Declares the immutable string type: charAt, equals, compareTo, hashCode and the two indexOf(int)
 * forms are native and answered by the VM, while the other methods return null, 0 or false without
 * reading their arguments. The byte-array constructors chain down to the char-array constructor,
 * which has an empty body, so no charset decoding happens.
 */
package java.lang;

import java.io.UnsupportedEncodingException;

public final class String {
    public String() {}
    
    public String(String original) {}
    
    public String(char value[]) {}
    
    public String(char value[], int offset, int count) {}
    
    /**
     * The cast is needed because null alone fits the String, char[], byte[] and StringBuffer
     * one-argument constructors and would be ambiguous; it picks the char[] form.
     */
    public String(byte bytes[], int offset, int length, String charsetName)
	throws UnsupportedEncodingException { this((char[])null); }
    
    /**
     * Only one four-argument constructor exists, so null, 0, 0, null resolves without a cast to
     * the byte[], offset, length, charset form.
     */
    public String(byte bytes[], String charsetName)
	throws UnsupportedEncodingException
    { this(null, 0, 0, null); }

    /**
     * Same cast as above: the char[] constructor is chosen, so the bytes are not read.
     */
    public String(byte bytes[], int offset, int length) { this((char[])null); }

    /**
     * Null rules out the private int-first constructor, and the byte[] cast picks the byte form
     * over the char[] form; the chain then reaches the empty char[] constructor.
     */
    public String(byte bytes[]) { this((byte[])null, 0, 0); }
    
    public String(StringBuffer buffer) {}
    
    /**
     * Puts offset and count before the array so its signature differs from the public char[],
     * offset, count constructor.
     */
    private String(int offset, int count, char value[]) {}
    
    public int length() { return 0; }
    
    public native char charAt(int index);
    
    public void getChars(int srcBegin, int srcEnd, char dst[], int dstBegin) {
    }
    
    public byte[] getBytes(String charsetName)
	throws UnsupportedEncodingException { return null; }

    public byte[] getBytes() { return null; }
    
    public native boolean equals(Object anObject);
    
    public native int compareTo(String anotherString);
    
    public boolean
	regionMatches(boolean ignoreCase,
                      int toffset,
                      String other,
                      int ooffset,
                      int len)
    { return false; }
    
    public boolean startsWith(String prefix, int toffset) { return false; }

    public boolean startsWith(String prefix) { return false; }
    
    public boolean endsWith(String suffix) { return false; }
    
    public native int hashCode();
    
    public native int indexOf(int ch);

    public native int indexOf(int ch, int fromIndex);

    public int lastIndexOf(int ch) { return 0; }
    
    public int lastIndexOf(int ch, int fromIndex) { return 0; }

    public int indexOf(String str) { return 0; }

    public int indexOf(String str, int fromIndex) { return 0; }

    public String substring(int beginIndex) { return null; }
    
    public String substring(int beginIndex, int endIndex) { return null; }
    
    public String concat(String str) { return null; }

    public String replace(char oldChar, char newChar) { return null; }
    
    public String toLowerCase() { return null; }

    public String toUpperCase() { return null; }

    public String trim() { return null; }

    public String toString() { return null; }
    
    public char[] toCharArray() { return null; }

    public static String valueOf(Object obj) { return null; }

    public static String valueOf(char data[]) { return null; }

    public static String valueOf(char data[], int offset, int count) {
	return null;
    }

    public static String valueOf(boolean b) { return null; }

    public static String valueOf(char c) { return null; }
    
    public static String valueOf(int i) { return null; }

    public static String valueOf(long l) { return null; }
}
