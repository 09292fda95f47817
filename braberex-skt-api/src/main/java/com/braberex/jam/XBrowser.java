/*
 * Declares the content browser MIDlet as a set of static fields and static entry points shared by
 * its forms: the current Display, one field per form, the application database, installer, string
 * table, proxy settings and item lists. Every field starts at null, 0 or a constant, and every
 * method body is empty or returns null, 0 or false, so reading any shared field or result needs a
 * null check. setForm takes a mode value and playSound takes a sound id.
 */
package com.braberex.jam;

import com.sun.midp.midletsuite.Installer;
import com.sun.midp.security.SecurityToken;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class XBrowser extends javax.microedition.midlet.MIDlet {

    /**
     * Static references shared by every screen; each is null until assigned, and nothing here
     * assigns them.
     */
    public static String retUrl = null;
    public static String updateUrl = null;
    public static Display display = null;
    public static ListForm listForm = null;
    public static IconForm iconForm = null;
    public static DownForm downForm = null;
    public static MenuForm menuForm = null;
    public static EmulDownForm emulForm = null;
    public static MidletList midletList = null;
    public static MessageForm messageForm = null;
    public static SelectForm selectForm = null;
    public static SoundForm soundForm = null;
    public static AppDB appDb = null;
    public static Installer installer = null;
    /**
     * The only instance field; everything else is static and shared across instances.
     */
    public AppInfo currentAppInfo;
    public static STRRes strRes = null;
    /**
     * Form mode values: MODE_NULL is -1, values 2 and 12 are not taken, and MODE_MENU_LOCAL_FILE
     * (13) is declared before MODE_ALL_LIST (11), so source order is not numeric order.
     */
    public static final int MODE_NULL = -1;
    public static final int MODE_ICON = 0;
    public static final int MODE_LIST = 1;
    public static final int MODE_DOWN = 3;
    public static final int MODE_MENU = 4;
    public static final int MODE_MENU_GLOBAL = 5;
    public static final int MODE_EMUL_URL = 6;
    public static final int MODE_MSG = 7;
    public static final int MODE_SELECT = 8;
    public static final int MODE_SOUND = 9;
    public static final int MODE_FOLDER_SELECT_LIST = 10;
    public static final int MODE_MENU_LOCAL_FILE = 13;
    public static final int MODE_ALL_LIST = 11;
    /**
     * Thread, ticker and dialog lock references, all null; synchronizing on dialogLock before it
     * is set would throw NullPointerException.
     */
    public static Thread xThread = null;
    public static TickerThread tickerThread = null;
    public static Object dialogLock = null;
    /**
     * Sound ids 0 to 7 for playSound and nativePlaySound, both of which ignore the id here.
     */
    public static final int JAM_SND_START = 0;
    public static final int JAM_SND_END = 1;
    public static final int JAM_SND_MOVE = 2;
    public static final int JAM_SND_BUTTON = 3;
    public static final int JAM_SND_FORM_CHANGE = 4;
    public static final int JAM_SND_SOUND_SET = 5;
    public static final int JAM_SND_START_DN = 6;
    public static final int JAM_SND_WARN = 7;
    /**
     * Proxy port 0 and a null IP until set; setProxyServer and nativeGetProxyServer do not fill
     * them.
     */
    public static int proxyPort = 0;
    public static String proxyIP = null;
    public static String Local_Storage_Root = null;
    public static String FILE_PROTOCAL = null;
    public static Vector fnVector = null;
    public static String suiteName = null;
    protected static String currentFolder = null;
    /**
     * Null arrays; getItems returns null rather than items.
     */
    protected static Image[] icons = null;
    public static String lang = null;
    public static Item[] items = null;
    public static String[] itemNamesToPaint = null;
    /**
     * MODE_95A has the value 1, the same as MODE_LIST, so keep these two constants apart from the
     * form modes when comparing.
     */
    public static final int MODE_95A = 1;
    public static final int MODE_95C = 2;
    public static Vector romfileAppList = null;

	public static void setContentName(String name) {}
	
	public static String getContentName() { return null;}
	
    /**
     * Returns null rather than fnVector or romfileAppList.
     */
    public static Vector getVector() {
	return null;
    }

    /**
     * Returns null for any index, including negative or out-of-range ones, because nothing is
     * looked up.
     */
    public static Object getElementAt(int index) { return null; }
    
	protected void startApp() throws javax.microedition.midlet.MIDletStateChangeException { }
	
    /**
     * Returns 0 and lists no local files.
     */
    protected int setLocalFileList() {	return 0; }
    protected void checkFileName(String n) { }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) throws javax.microedition.midlet.MIDletStateChangeException { }
    public static void initSecurityToken(SecurityToken token) { }
    /**
     * Six setForm overloads share this name and differ in their extra arguments; each has an empty
     * body, so no form switch happens.
     */
    public static void setForm(int mode, String name) { } 
    public static void setBrowseForm(int mode, boolean aa) { } 
    public static void setForm(int mode) { }
    public static void setForm(int mode, boolean aa) {}
    public static void setForm(int mode, int selectedIdx) { }
    public static void setForm(int mode, Item item) { }
    public static void setForm(int mode, String from, int result, int mode2, String selectedItemName, boolean fflag) {}
    public static void setListFormAsDeleteList(int result, long messageID) {}
    public static void backForm(boolean bTCKMode) { }
	/**
	 * Four runMIDlet overloads accept an Item, index, alias or AppInfo; none of them launches
	 * anything.
	 */
	public static void runMIDlet(Item item) { }
    public static void runMIDlet(int index) { } 
    public static void runMIDlet(String alias) { }
	public static void runMIDlet(AppInfo appInfo) { }
    public static void deleteMidlet(int index) { }
    public static void deleteAllMidlet() { }
    public static void resetPermission(int index) { }
    /**
     * Returns null, not the static items field.
     */
    protected static Item[] getItems() { return null;}
    protected static void refreshItems(int i) { }
    protected static void refreshAllItemsAsDeleteList() {}
    protected static void refreshItemsAsDeleteList() {}
    public static void playSound(int id) { }
    public static void stopSound() { }
    public static void setProxyServer() { }
    /**
     * Native-named sound and proxy hooks; nativeGetProxyServer returns null.
     */
    public static void nativePlaySound(int id) {}
    public static void nativeStopSound() { }
    public static String nativeGetProxyServer() { return null; }
    public static void enableDownloadMode(boolean enableNew) {}
    public static void exitWap() {}
    public static void disableKeyLock(boolean bDisable) {}
    public static String getContentNameBeforeDownload() { return null; }
	public static void setNetworkMode(int mode) { }
    private void addRomfileApps() { }
    private void addRomElement(String displayName, String jadURL) { }
    public static void startXFtpMode() {}
    public static void viewLocalDownList() {}
    public static void getMakeJAD() {}
    /**
     * Always false.
     */
    public static boolean getDownFormInstallFlag() {return false;}
    public static void setUserDownloadConfirmCancelFlag(boolean aa) {}
    public static void delLocalFile() {}
}
