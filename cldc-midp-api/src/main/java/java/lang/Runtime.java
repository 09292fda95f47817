/*
 * Memory queries and gc are native and served by the VM; getRuntime returns null and exit has an
 * empty body.
 */
package java.lang;

public class Runtime {
    public static Runtime getRuntime() { return null; }
    
    private Runtime() {}
    
    public void exit(int status) {}
    
    public native long freeMemory();
    
    public native long totalMemory();
    
    public native void gc();
}
