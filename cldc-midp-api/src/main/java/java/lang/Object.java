/*
 * Root of every class here; getClass, hashCode and the monitor calls notify, notifyAll and the
 * one- and zero-argument wait are native, while equals returns false and toString returns null.
 */
package java.lang;

public class Object {
    public Object() {}
    
    public final native Class getClass();
    
    public native int hashCode();
    
    public boolean equals(Object obj) { return false; }
    
    public String toString() { return null; }

    public final native void notify();

    public final native void notifyAll();

    public final native void wait(long timeout) throws InterruptedException;

    /**
     * Returns at once without calling either native wait, so timeout and nanos are ignored.
     */
    public final void wait(long timeout, int nanos)
        throws InterruptedException {}
    
    public final native void wait() throws InterruptedException;
}
