/*
 * Static device settings and calls: a mutable enableFastSprite flag that starts false, plus URL,
 * phone, LCD, colour and key-repeat methods whose bodies are empty.
 */
package com.braberex.main;

public class Device {
	public static boolean enableFastSprite = false;
	
	public static void setFromURL(String url){}
	
	public static void phoneCall(String number){}
	
	private static void enableRestoreLCD(boolean b) {};
	   
	private static void setColorMode(int mode){}
	   
    private static void setKeyToneEnabled(boolean enable){}
    
    private static void setKeyRepeatDelay(int delayTime){}
    
    private static void setKeyRepeatInterval(int intervalTime){}
    
    /**
     * Returns 0 for any number.
     */
    private static int native_phoneCall(String number){return 0;}
    
}
