package java.lang;

import java.io.InputStream;

/**
 * Represents a loaded class; the private constructor means no code outside this class can create
 * one, and the lookup, instantiation and type queries are native, so the VM supplies their
 * results, while toString and getResourceAsStream return null.
 */
public final class Class {
    private Class() {}
    
    public String toString() { return null; }
    
    public static native Class forName(String className) throws ClassNotFoundException;
    
    public native Object newInstance() throws InstantiationException, IllegalAccessException;
        
    public native boolean isInstance(Object obj);

    public native boolean isAssignableFrom(Class cls);

    public native boolean isInterface();

    public native boolean isArray();
    
    public native String getName();
    
    public InputStream getResourceAsStream(String name) { return null; }
}
