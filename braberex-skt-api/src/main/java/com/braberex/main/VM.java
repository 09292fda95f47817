/*
 * Static argument and exit controls. hasargs returns false and the other methods have empty
 * bodies.
 */
package com.braberex.main;

public class VM {
	
	public static boolean hasargs(){return false;}
    
    public static void setargs(String[] argv){}
  
    public static void exec(String[] argv){}
    
    public static void exit(int code){}
    
    /**
     * Package-private, so only com.braberex.main classes can call it.
     */
    static void setargs0(String[] argv){}

}
