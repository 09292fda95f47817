/*
 * Declares the download screen, which also acts as the installer's InstallListener and as a
 * DeviceEventListener; every body returns null or false, or does nothing. The InstallListener
 * callbacks warnUser, confirmJarDownload and keepRMS answer false for every InstallState, and
 * updateStatus ignores its status code. Shared state is kept in statics: the downForm instance,
 * the Installer, the contents name and the local-install flag.
 */
package com.braberex.jam;

import com.sun.midp.midletsuite.InstallListener;
import com.sun.midp.midletsuite.InstallState;
import com.sun.midp.midletsuite.Installer;
import com.sun.midp.security.SecurityToken;
import com.braberex.main.DeviceEventListener;

import javax.microedition.lcdui.Graphics;

public class DownForm extends BasicForm implements InstallListener, DeviceEventListener {

	public static DownForm downForm;
	protected static Installer installer;
	public String price;
	protected static String contentsName;
	
	/**
	 * Returns null for any token and does not assign downForm, which stays null unless other code
	 * sets it.
	 */
	public static DownForm getDownForm(SecurityToken st) { return null;}
	public void setUrl(String s) {}
	public void retryDownload() {}
	public void startDownload() throws Exception {}
	public void init() {}

	public void paint(Graphics g) {}
  public void paintBack(Graphics g) {}
  private void paintCheckBox(Graphics g){}
  private void paintProgressBar(Graphics g){}
  private void paintPopup(Graphics g) {}
  public void keyPressed(int keyCode) {}
  public void keyUp(){}
	public void keyDown(){}
	public void keyLeft(){}
	public void keyRight(){}
	public void keyStar(){}
	public void keyPound(){}
	public void keyFire(){}
	public void keyNum(int key, boolean isLongPressEvent){}
	public void keyCOML() {}
	public void keyCOMR() {}

	public boolean warnUser(InstallState state) {return false;}
	public boolean confirmJarDownload(InstallState state) {return false;}
	public void updateStatus(int status, InstallState state) {}
	public boolean keepRMS(InstallState state) {return false;}
	
	public void showNotify() {}
	public void afterPhoneCall() {}


	/**
	 * Starts false; getLocalInstallFlag returns false without reading it, and setLocalInstallFlag
	 * does not write it.
	 */
	public static boolean isInstallingLocalDownFile = false;
	public static void appendProperty(byte[] obBuffer, String key, int value) {}
	public static boolean getLocalInstallFlag() {return false;} 
  public static void setLocalInstallFlag(boolean b) {}
  public static void doLocalFileDelete() {}
  
  public void makeJAD(){}
}
