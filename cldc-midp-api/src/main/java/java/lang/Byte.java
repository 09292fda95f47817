/*
 * Wraps a byte with parse, text, hash and equality methods; MIN_VALUE and MAX_VALUE give the
 * signed range -128 to 127, while each method returns 0, null or false without reading its input.
 */
package java.lang;

public final class Byte {
    public static final byte MIN_VALUE = -0x80;
    
    public static final byte MAX_VALUE = 0x7f;
    
    public static byte parseByte(String s) throws NumberFormatException { return 0; }

    public static byte parseByte(String s, int radix) throws NumberFormatException { return 0; }
    
    public Byte(byte value) {}
    
    public byte byteValue() { return 0; }
    
    public String toString() { return null; }
    
    public int hashCode() { return 0; }
    
    public boolean equals(Object obj) { return false; }
}
