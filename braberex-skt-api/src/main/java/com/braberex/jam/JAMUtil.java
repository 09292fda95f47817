/*
 * Collects JAM-wide constants and static helpers for database access, string layout, popups and
 * error messages; every helper body returns null or 0, or does nothing. Mutable statics such as
 * TICKER_SLEEP_TIME, FONT_HEIGHT and ROOT_DIR start at 0 or null, the default for an uninitialised
 * static, until other code assigns them.
 */
package com.braberex.jam;

import com.sun.midp.midletsuite.InvalidJadException;
import com.sun.midp.security.SecurityToken;

import javax.microedition.lcdui.Graphics;

public class JAMUtil
{
  /* System-Global value */
  public static final int KEY_COML = -6;
  /**
   * Negative values, so they cannot collide with the positive Canvas numeric key codes KEY_NUM0 to
   * KEY_NUM9 (48 to 57).
   */
  public static final int KEY_COMR = -7;
  /**
   * Durations in milliseconds; both are 0 and non-final.
   */
  public static int TICKER_SLEEP_TIME = 0;  // ms
  public static int SPLASH_COOL_TIME = 0; // ms
  public static int FONT_HEIGHT;

  /**
   * Colors in the 0xRRGGBB form that Graphics.setColor(int) accepts.
   */
  public static final int COLOR_MENU_BUTTON = 0xfafafa;
  public static final int COLOR_MENU_SUB_TITLE = 0xfefefe;
  
  public static final int COLOR_MENU_SUB_TITLE_ORANGE = 0xff7500;

  public static final int COLOR_MENU_SUB_TITLE_PURPLE = 0x7b51d6;

  /**
   * All four kinds and CONTENTS_EXCEPT_JAR_SIZE start at 0 and are non-final.
   */
  public static int KIND_UNKNOWN =0;
  public static int KIND_FOLDER =0;
  public static int KIND_DOWNLOAD =0;
  public static int KIND_ROM =0;
  public static int CONTENTS_EXCEPT_JAR_SIZE = 0;
  public static String ROOT_DIR; // root efs directory

  /**
   * Timing marks; checkTime1 and checkTime2 write neither, so both stay 0.
   */
  public static long beforeTime, afterTime;

  static public void setSecurityToken(final SecurityToken token) {}

  // __________ for using in JAMMain and Splash ________

  static public int getFolderCount() {
    return 0;
  }
	static public int getContentsSize()
	{
		return 0;
	}
	static public int getContentsSizeByFolderName(String folderName)
	{
		return 0;
	}
  static public String getFolderInfo(String folderName) {
    return null;
  }
  /**
   * Returns 0 for any kind; setSettingValueToDB discards both kind and value.
   */
  static public int getSettingValueFromDB(int kind) {
    return 0;
  }
  static public void setSettingValueToDB(int kind, int value) {
  }

  static public String getContentInfo(int index)
{
	return null;
}
  /**
   * Both measures return 0 for any string, so width-based layout math gets 0.
   */
  static public int getStringWidth(String string) {
    return 0;
  }
  static public int getStringHeight() {
    return 0;
  }


  public static void printMemUsage() {}
  public static void checkTime1() {}
  public static void checkTime2() {}


  // _________________________  JAMMain util functions end
  
  protected static void startWap(String wapAddress)
  {
  }

  
  // String functions
  
  public static String getContentNameToPaint(String rawS,int maxPixel)
	{
		return null;
	}
	public static int getLineIndex(String rawS, int swidth)
	{
		return 0;
	}
	public static String[] getLines(String rawS, int swidth)
	{
		return null;
	}
	/**
	 * The overloads differ only in the type of the second parameter; both return 0.
	 */
	public static int getStrCenterPoint(int length, String string)
	{
		return 0;
	}
	public static int getStrCenterPoint(int itemWidth, int screenWidth)
	{
		return 0;
	}
	static public void popupView(Graphics g, String text) {
  }
	static public void popupViewBig(Graphics g, String text) {
    
  }
	
	// device infomation
	static public String getAllInformation() {
      return null;
    }
  
	// exception handing start
  public static String messageForInvalidJadException(InvalidJadException jade)
  {
      // Returns null for any InvalidJadException, whatever its reason code.
      return null;
  }
  private static String getErrMsgFromRomfile(String type, int code)
  {
    return null;
  }
  // exception handing end 
  
  protected static String stringAlloc(int n, byte[] bytes)  {
      // Returns null for any n and byte array, as does byteArrayToString.
      return null;
  }
  
  public static String byteArrayToString(byte[] b)
  {
    return null;
  }
}
