/*
 * Declares the long wrapper's API, with range constants, radix conversion, parsing and boxing,
 * whose bodies return fixed defaults and keep no state.
 */
package java.lang;

public final class Long {
    /**
     * 0x8000000000000000l is already -2^63; negating it overflows back to -2^63, so the value is
     * unchanged.
     */
    public static final long MIN_VALUE = -0x8000000000000000l;

    /**
     * Largest long, 2^63 - 1; adding 1 wraps around to MIN_VALUE.
     */
    public static final long MAX_VALUE = 0x7fffffffffffffffl;

    public static String toString(long i, int radix) { return null; }
    
    public static String toString(long i) { return null; }
    
    public static long parseLong(String s, int radix) throws NumberFormatException { return 0; }

    public static long parseLong(String s) throws NumberFormatException { return 0; }

    /**
     * The argument is not stored, so longValue returns 0 whatever was passed.
     */
    public Long(long value) {}

    public long longValue() { return 0; }
    
    public String toString() { return null; }
    
    public int hashCode() { return 0; }
    
    public boolean equals(Object obj) { return false; }
}
