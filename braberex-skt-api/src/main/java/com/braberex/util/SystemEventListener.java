package com.braberex.util;

/**
 * Abstract class with two static listener slots that start null; the setter ignores its argument
 * and the getter always returns null.
 */
public abstract class SystemEventListener{
    
    protected static SystemEventListener listener = null;
    protected static SystemEventListener default_listener = null;
    
    public static void setSystemEventListener(SystemEventListener eventListener) {
	
    }
    
    public static SystemEventListener getSystemEventListener() {
        return null;
    }
    
    public void handleThrowable(Throwable e) {
        
    }
    
}
