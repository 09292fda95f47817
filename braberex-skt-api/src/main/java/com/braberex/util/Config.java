/*
 * Holds process-wide settings as public static fields that any class can read. Non-final fields
 * can be reassigned at run time, and every reader then sees the new value. Final fields stay
 * fixed.
 */
package com.braberex.util;


public class Config {
	
	/**
	 * The mutable switches and port numbers start at false, null or 0 until some caller assigns
	 * them.
	 */
	static public boolean IS_TCK_XBROWSER = false ;
	public static String TCK_SERVER_NAME = null ;
	public static int SERIAL_PORT_NUM = 0 ;
	public static int SERVER_PORT_NUM = 0 ;
	public static boolean IS_TCK_MIDP = false ;
	public static boolean IS_TCK_OTA = false;
	public static boolean IS_TCK_SERIAL = false;
	public static boolean IS_TCK_SHOW_DIALOG = false;
	
	public static boolean ENABLE_INNER_EXCEPTION = false;
	
	public static boolean IS_PREVIOUS_VERSION = false; 
	public static boolean IS_SKTP_1_0_VERSION = false;
	
	public static boolean SERVER_SOCKET_SUPPORT = false;  
	public static boolean SERVER_DATAGRAM_SUPPORT = false;	
	public static boolean CLIENT_DATAGRAM_SUPPORT = false;

	/**
	 * A static final boolean set to a literal is a constant variable, so javac copies false into
	 * each class that reads it; changing it means recompiling those classes.
	 */
	public final static boolean IS_TCK_DISABLE = false;

	/**
	 * These final Strings are null, which is not a constant expression, so readers load the field
	 * at run time and always get null.
	 */
	public final static String IME_CLASS_DEFAULT = null;
	public final static String IME_CLASS_OEM = null;
	public final static String IME_CLASS_SKTT = null;
	public final static String IME_CLASS_SS = null;
	public final static String IME_CLASS_WIPI = null;
	public static final String IME_CLASS_NAME = null;
	/**
	 * Both input-mode key codes start at 0 and can be reassigned.
	 */
	public static int NextInputModeKey = 0 ;
	public static int PrevInputModeKey = 0 ;
	
	public final static boolean MULTI_LANG_SUPPORT = false; 
	final static public boolean CMCC_DYNAMIC_DOWN_FIELD = false;
	final static public boolean DEFAULT_DYNAMIC_DOWN_FIELD = false;

	public static int DeviceType = 0;
	static public boolean WORD_WRAP = false;

	public static final String SOFT_CAPTION_LEFT = null;
	public static final String SOFT_CAPTION_RIGHT = null;

	public final static String TH_CLASS_SKTT		= null;
	public final static String TH_CLASS_SS		= null;
	public final static String TH_CLASS_OEM		= null;
	public final static String TH_CLASS_NAME		= null;
	/**
	 * Both symbol arrays start null, so readers must check before indexing.
	 */
	public static char[] symbolTableChars1 = null;
	public static char[] symbolTableChars2 = null;
}
