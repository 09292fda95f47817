/*
 * Declares the database API for installed JAR apps, their folders and stored setting values, but
 * every method body returns null, 0 or false, or does nothing, so no data is ever loaded, saved or
 * deleted. getDB is the static entry point meant to hand out the instance, yet it returns null, so
 * an instance call reached through it throws NullPointerException. The only concrete values are
 * the static constants: the capacity limits, the folder result codes and the struct-length and
 * flag fields, all of which are either final or start at 0 or null.
 */
package com.braberex.jam;

import com.sun.midp.midletsuite.JadProperties;
import com.sun.midp.security.SecurityToken;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class AppDB
{
  
  /**
   * Both are final and null, so they can never hold a header or database name.
   */
  public static final String HEADER = null;
  public static final String DB_NAME = null;
  
  /**
   * Fixed capacity limits of 30 JAR apps and 10 folders.
   */
  public static final int MAX_JARAPP_SIZE = 30;
  public static final int MAX_FOLDER_SIZE = 10;
 
  // -- this struct buffer 
  
  // ### Setting value ###
  public static int SETTTINGVALUE_LENGTH = 0;
  
  // ### Uninstall JarApp struct ###
  public static int SUITENAME_LENGTH = 0;    
  /**
   * Like the other length fields, these are non-final and start at 0, so any buffer sized from
   * them stays empty until other code assigns a length.
   */
  public static int VENDORNAME_LENGTH = 0;  
  public static int CLASSNAME_LENGTH = 0;   
  public static int ANNUNCIATOR_LENGTH = 0;
  
  public static int FOLDERINFO_LENGTH = 0;
  public static int FOLDERNAME_LENGTH = 0;
  public static int CONTENTSINFO_LENGTH = 0;
  
  
  /**
   * All four flags start at 0 and are non-final, so NONE_CONTENT equals NONE_FOLDER and
   * DOWNLOAD_END equals DOWNLOAD_START unless reassigned.
   */
  public static byte NONE_CONTENT = 0;
  public static byte NONE_FOLDER = 0;
  public static int DOWNLOAD_END = 0;
  public static int DOWNLOAD_START = 0;
  
  /**
   * Result codes 0 to 4 for addFolder; since addFolder returns 0 in every case, callers always see
   * MAKE_FOLDER_RESULT_SUCCESS.
   */
  public static final int MAKE_FOLDER_RESULT_SUCCESS = 0;
  public static final int MAKE_FOLDER_RESULT_FAIL_NAME_TOO_LONG = 1;
  public static final int MAKE_FOLDER_RESULT_FAIL_SAME_EXIST = 2;
  public static final int MAKE_FOLDER_RESULT_FAIL_OVER_MAX = 3;
  public static final int MAKE_FOLDER_RESULT_FAIL_UNKNOWN_ERR = 4;

  // -- end this struct buffer
  public static synchronized AppDB getDB(SecurityToken token) { return null;}
  /**
   * Accepts a token but keeps nothing, so a later getDB call still returns null.
   */
  public static void initSecurityToken(SecurityToken token) {}
  public void init() {}

  // ====== FILE HANDLING METHODS =======

  private void checkAndDeleteGarbage() {}
  private boolean isValidDir(String dirName) { return false;}
  private void makeDbFile() {}

  // ====== ApproDB API =============

  public synchronized void checkDownloadFlag(int status) {}

  // PART1 . ALL DB 
  public void loadAllContentsData() {}
  public void saveAllContentsData() {}
  public void saveOneContentsData(AppInfo appInfo) {}

  private byte[] getContentsInfoBuffer(AppInfo appInfo) { return null;}
  
  // PART2 -  Setting Value Data
  public void loadSettingValue() {}
  public void saveSettingValue(int offset, int value) {}
  
  // PART3 -  for DELETE items (content + folder) 
  public void deleteAllContent() {}
  public void deleteOneContent(int appID) {}
  public void deleteAllFolder(){}
  public void deleteFolder(String folderName) {}
  
  // PART4 - for GET infomation ... folers
  public void loadAllFolderData() {}
  public String[] getFolderList() {
    return null;
  }
  public int getFolderCount() {
    return 0;
  }
  /**
   * Returns 0, MAKE_FOLDER_RESULT_SUCCESS, for any name, including null, an over-long name or a
   * duplicate, and adds no folder.
   */
  public int addFolder(String folderName){
    return 0;
  }
  public void setContentFolderName(int appID, int folderIndex,String folderName) {}
  private byte[] getFolderInfoData(String folderName){
    return null;
  }
  
  public void recover() {}

  private int getNumOfMIDlet(JadProperties prop){
    
    return 0;
  }
  
  public void removeTmpDir() {}
  
  /**
   * Package-private setting accessors: the setters discard their value and the getters return 0,
   * so setScreenMode(2) followed by getScreenMode() reads 0.
   */
  int getScreenMode()
  {
    return 0;
  }
  int getSoundValue()
  {
    return 0;
  }
  int getLanguageMode()
  {
    return 0;
  }
  void setScreenMode(int value)
  {

  }
  void setSoundValue(int value)
  {

  }
  void setLanguageMode(int value)
  {

  }

  
  // API for JAM  : Util, Existence etc ...
  
  public AppInfo findAppInfoBySuiteName(String suiteName) {
    return null;
  }
  public int getNextAppID() {
    return 0;
  }
  
  // Vector style API for the AppInfo list
  
  public Enumeration elements() {
    return null;
  }
  public Vector getList() {
    return null;
  }
  public void addElement(AppInfo app) {
  }
  public AppInfo elementAt(int i) {
    return null;
  }
  public int size() {
    return 0;
  }
  public void removeElementAt(int i) {
  }
  
  // API for JAMDB data

  public AppInfo findAppInfoByAppID(int appID) {
    return null;
  }
  public AppInfo findAppInfoByVendorSuiteName(String vendorName){
    return null;
  }
  public boolean removeAppInfoByAppID(int appID) {
    return false;
  }
  
  public void cleanUp() {}

  // API for Normal Delete()
  public void deleteDir(String name) {}
  
  /**
   * Declares IOException although the empty body throws nothing, so any caller must still catch or
   * declare it.
   */
  private static void removeDir(byte[] dirName) throws IOException {
  }

  public void printAllData() {}
}
