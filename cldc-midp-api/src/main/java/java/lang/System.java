/*
 * Gathers process-wide services behind a private constructor so the class is never instantiated;
 * time, array copying and identity hashes are native, getProperty returns null, and exit and gc
 * have empty bodies.
 */
package java.lang;

import java.io.PrintStream;

public final class System {
    /**
     * Public, static and not final, and never assigned in this class, so it is null until code
     * outside sets it.
     */
    public static PrintStream out;
    
    public static PrintStream err;
    
    private System() {}
    
    public static native long currentTimeMillis();
    
    /**
     * Native copy of length elements from src at srcPos to dest at destPos, done by the VM.
     */
    public static native void arraycopy(Object src,
                                        int srcPos,
                                        Object dest,
                                        int destPos,
                                        int length);

    public static native int identityHashCode(Object x);
    
    public static String getProperty(String key) { return null; }
    
    public static void exit(int status) {}
    
    public static void gc() {}
}
