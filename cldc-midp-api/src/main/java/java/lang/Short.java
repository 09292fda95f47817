/*
 * Wraps a short with parse, text, hash and equality methods; MIN_VALUE and MAX_VALUE give the
 * signed range -32768 to 32767, while each method returns 0, null or false without reading its
 * input.
 */
package java.lang;

public final class Short {
    public static final short MIN_VALUE = -0x8000;
    
    public static final short MAX_VALUE = 0x7fff;
    
    public static short parseShort(String s) throws NumberFormatException { return 0; }

    public static short parseShort(String s, int radix) throws NumberFormatException { return 0; }
    
    public Short(short value) {}

    public short shortValue() { return 0; }
    
    public String toString() { return null; }
    
    public int hashCode() { return 0; }
    
    public boolean equals(Object obj) { return false; }
}
