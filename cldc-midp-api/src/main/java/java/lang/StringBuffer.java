/*
 * Declares a mutable character buffer whose append, insert and delete methods return StringBuffer
 * for chaining, though each body returns null, 0 or nothing. Most mutators are synchronized, but
 * the boolean, int and long overloads of append and insert are not. toString is native, so the VM
 * builds the result.
 */
package java.lang;

public final class StringBuffer {
    public StringBuffer() {}

    public StringBuffer(int length) {}
    
    /**
     * Delegates to the sized constructor with 0; str is not read.
     */
    public StringBuffer(String str) { this(0); }
    
    public int length() { return 0; }
    
    public int capacity() { return 0; }
    
    public synchronized void ensureCapacity(int minimumCapacity) {}
    
    public synchronized void setLength(int newLength) {}
    
    public synchronized char charAt(int index) { return 0; }
    
    public synchronized void getChars(int srcBegin,
                                      int srcEnd,
                                      char dst[],
                                      int dstBegin)
    {}
    
    public synchronized void setCharAt(int index, char ch) {}
    
    public synchronized StringBuffer append(Object obj) { return null; }
    
    public synchronized StringBuffer append(String str) { return null; }
    
    public synchronized StringBuffer append(char str[]) { return null; }
    
    public synchronized StringBuffer append(char str[], int offset, int len) {
	return null;
    }
    
    /**
     * Not synchronized, unlike the String and char overloads; it returns null.
     */
    public StringBuffer append(boolean b) { return null; }
    
    public synchronized StringBuffer append(char c) { return null; }
    
    public StringBuffer append(int i) { return null; }
    
    public StringBuffer append(long l) { return null; }
    
    public synchronized StringBuffer delete(int start, int end) { return null; }
    
    public synchronized StringBuffer deleteCharAt(int index) { return null; }
    
    public synchronized StringBuffer insert(int offset, Object obj) {
	return null;
    }
    
    public synchronized StringBuffer insert(int offset, String str) {
	return null;
    }
    
    public synchronized StringBuffer insert(int offset, char str[]) {
	return null;
    }
    
    public StringBuffer insert(int offset, boolean b) { return null; }
    
    public synchronized StringBuffer insert(int offset, char c) { return null; }
    
    public StringBuffer insert(int offset, int i) { return null; }
    
    public StringBuffer insert(int offset, long l) { return null; }

    public synchronized StringBuffer reverse() { return null; }
    
    /**
     * Native, so the text comes from the VM rather than from any field here.
     */
    public native String toString();
}
