/*
 * Holds fixed debug flags and helpers for logging, LCD output and call stacks; each helper does
 * nothing.
 */
package com.braberex.util;

public class Debug {


	/**
	 * All five flags are constant false values that javac inlines into the classes reading them.
	 */
	final static public boolean COMPILE = false;
    final static public boolean IS_EMUL = false;
	final static public boolean IS_POINT_DEV = false;

    final static public boolean IS_FOLDER_SUPPORTED = false;
    final static public boolean IS_XFTP_SUPPORTED = false;

	public static void writeLog(String data, boolean useResourceProtection) {}

	public static void printResult(byte[] answer) {}

	public static void debugLCD(String message) {}

	public static void debugOut(String message) {}

	public static void printCallStack() {}

    public static void setLCDstdio(boolean printermode) {}

    /**
     * Returns false whatever setLCDstdio was last given.
     */
    public static boolean getLCDstdio() {
    	return false;
    }

    
	
}
