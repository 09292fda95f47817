/*
 * Holds one installed suite's record in public mutable fields. getProperty returns null for any
 * key, loadFull does nothing and toString returns null.
 */
package com.braberex.jam;

import com.sun.midp.midletsuite.JadProperties;

public class AppInfo
{  
  public String suiteName;
  public int id;
  public String vendorName;
  public String className;   
  public String ann;
  public String folderName;
  public int numOfMIDlet;


  public String fileName;
  public JadProperties prop;
  public String getProperty(String key) {return null;}
  public void loadFull() {}

  public String toString() {
    return null;
  }
};
