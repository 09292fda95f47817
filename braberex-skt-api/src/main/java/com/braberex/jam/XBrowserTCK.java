/*
 * Declares a MIDlet that acts as a command listener, install listener and Runnable, with private
 * steps for fetching a JAD and a JAR, saving them and running the result. Every body is empty or
 * returns null, 0 or false, and the URL fields stay null. No step calls another, so nothing in the
 * code enforces an order among loadJad, checkJad, loadJar and saveJar.
 */
package com.braberex.jam;

import com.sun.midp.midletsuite.InstallListener;
import com.sun.midp.midletsuite.InstallState;
import com.sun.midp.midletsuite.InvalidJadException;
import com.sun.midp.security.SecurityToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class XBrowserTCK extends MIDlet implements CommandListener, InstallListener, Runnable {

	public static void setSerialPortNum(int port) { }
	public static void setServerPortNum(int port) {

	}

    /**
     * Dialog results: DIALOG_NONE is 0, DIALOG_CANCEL is 1 and DIALOG_OK is 2; only their names
     * tie them to a dialog.
     */
    public static final int DIALOG_CANCEL = 1;
    public static final int DIALOG_OK = 2;
    public static final int DIALOG_NONE = 0;
    /**
     * Connection and update URLs, all null because nothing assigns them.
     */
    public static String updateUrl = null;
    public static String retUrl = null;
    public static String midpSocketUrl = null;
    public static String midpSerialUrl = null;
    public static String cldcSerialUrl = null;
    public static String cldcSocketUrl = null;
    public static void initSecurityToken(SecurityToken token) { }
    public void refreshContentsList() { }
    public void refreshMIDletList() { }
    public void updateMIDletsInfo(AppInfo appInfo) { }
    private static int getNumOfMIDlet(InstallState is) { return 0; }
    private void runRomfileApp(int index) { }
    private void runApp(int index) { }
	private void runApp(AppInfo appInfo) {}
    private AppInfo getAppInfo(int index) { return null; }
    private void runMIDlet(int index) { }
    private void showMIDletList(AppInfo appInfo) { }
	public void startApp() {}
   public void destroyApp(boolean unconditional) { }
   public void pauseApp() { }
    public void run() {}
    public void commandAction(Command command,Displayable displayable) {}
    /**
     * InstallListener callbacks: warnUser, confirmJarDownload and keepRMS return false, and
     * updateStatus ignores its status code.
     */
    public boolean warnUser(InstallState installState ) {return false;}
    public boolean confirmJarDownload(InstallState installState ) {return false;}
    public void updateStatus(int statusCode, InstallState installState) { }
    public boolean keepRMS(InstallState installState ) {return false;}
    private void addRomfileApps() { }
    private void addRomElement(String displayName, String jadURL) { }
	/**
	 * Returns null for any exception, so no message text is produced.
	 */
	private static String messageForInvalidJadException(InvalidJadException exception) {return null;}
	 void init() { }
    private void download() { }
    /**
     * Declares IOException but throws none and returns false.
     */
    private boolean loadJad() throws IOException {  return false; }
    private void checkJad() throws IOException {}
	private boolean loadJar() throws IOException { return false; }
    private void saveJar() throws IOException {   }
    private void makeDirectory() throws IOException {}
    private void deleteData() {}
    private void runApp_TCK() { }
    /**
     * Both transfer helpers return 0 without reading or writing either stream, so the reported
     * byte count is always 0.
     */
    private int downloadResource(String resourceURL,OutputStream os) throws IOException { return 0; }
    private int transferData(InputStream is,OutputStream os, int n) throws IOException { return 0; }
}
