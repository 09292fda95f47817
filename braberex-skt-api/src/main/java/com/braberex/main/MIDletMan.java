/*
 * Static launch points for browsers, phone calls, SMS, MIDlet suites and local classes, plus
 * accessors for the WAP URL, phone number and DeviceEventListener. Every body is empty, so getters
 * return null, boolean methods return false, and main and exec do nothing.
 */
package com.braberex.main;

import com.braberex.jam.AppInfo;

import javax.microedition.lcdui.Image;

public class MIDletMan {
    
    private static void invokeXBrowser(){}
	private static void invokeWapBrowser(String url){}
	private static void invokePhoneCall(String phone){}
	public boolean invokeSMSMIDlet(String number){return false;}
	
	public static void setWapURL(String s){	}
	public static String getWapURL(){return null;}
	public static void setPhoneNumber(String s){}
	public static String getPhoneNumber(){return null;}
	/**
	 * Returns null rather than an instance, so callers of invokeSMSMIDlet through it would get a
	 * NullPointerException.
	 */
	public static MIDletMan getMIDletMan(){return null;}
	
    public static void main(String[] args){}

    private static void initSystemLabels() {}

    private static void initSystemLabels(String[] props) {}

    private static void paintLogo(Image logoImage, int y) {}

    private static boolean isNotConfirmAppData() {
        return false;
    }

    private static void initializeInternalSecurity() {}

    private static void runMIDletSuite(String suiteId, String midletClass) {}

    private static void runLocalClass(String midletClass) {}

    /**
     * Because the method is static and synchronized, it locks on the MIDletMan class object, so
     * concurrent exec calls run one at a time.
     */
    public static synchronized void exec(AppInfo ai, boolean reentry) {}

    private static void exitNow() {}

    private static boolean confirmForConnection(String url) {
        return false;
    }

    //
    // DeviceEventListener
    //
    public static void setDeviceEventListener(DeviceEventListener l) {}
    /**
     * Returns null even after setDeviceEventListener, because the setter stores nothing.
     */
    public static DeviceEventListener getDeviceEventListener() {return null;}

    public static void paintWaitingScreen(String msg) {}
}
