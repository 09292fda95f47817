/*
 * Holds static int and long helpers behind a private constructor so it cannot be instantiated; the
 * int max and min are native, while abs and the long forms return 0.
 */
package java.lang;

public final strictfp class Math {
    private Math() {}

    public static int abs(int a) { return 0; }
    
    public static long abs(long a) { return 0; }
    
    public static native int max(int a, int b);
    
    public static long max(long a, long b) { return 0; }
    
    public static native int min(int a, int b);
    
    public static long min(long a, long b) { return 0; }
}
