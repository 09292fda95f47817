package com.tornenia.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public interface StorageConnection extends StreamConnection {
  
  boolean exists() throws IOException;
  int getType() throws IOException;  
  String getTypeString() throws IOException;
  long getLength() throws IOException;
  boolean isFolder() throws IOException;
  boolean isFile() throws IOException;
  boolean isCopyrighted() throws IOException;
  String[] list() throws IOException;
  boolean createFolder() throws IOException;
  boolean renameTo(String newName) throws IOException;
  boolean delete() throws IOException;
  /**
   * StreamConnection and its parents already declare these three calls, and redeclaring them here
   * leaves every signature unchanged.
   */
  void close() throws IOException;
  InputStream openInputStream() throws IOException;
  OutputStream openOutputStream() throws IOException;
  
  /**
   * Both root prefixes begin and end with a slash.
   */
  static final String ROOT_INTERNAL = "/ms/";
  static final String ROOT_EXTERNAL = "/mc/";
  /**
   * Type codes run from 0 to 23 with no gaps or repeats. TYPE_OTHER is 17, not the largest code,
   * so six codes from TYPE_MP4 at 18 to TYPE_MP3 at 23 follow it, and a test such as type <
   * TYPE_OTHER would miss them.
   */
  static final int TYPE_FOLDER = 0;          
  static final int TYPE_ZIP = 1;             
  static final int TYPE_HTML = 2;            
  static final int TYPE_PNG = 3;             
  static final int TYPE_MNG = 4;             
  static final int TYPE_JPEG = 5;            
  static final int TYPE_SMAF = 6;            
  static final int TYPE_SMD = 7;             
  static final int TYPE_TXT = 8;             
  static final int TYPE_NANCY = 9;           
  static final int TYPE_VCARD = 10;          
  static final int TYPE_VBOOKMARK = 11;      
  static final int TYPE_VCALENDAR = 12;      
  static final int TYPE_VMESSAGE = 13;       
  static final int TYPE_VNOTE = 14;          
  static final int TYPE_EML = 15;            
  static final int TYPE_MPEG4 = 16;          
  static final int TYPE_OTHER = 17;          
  static final int TYPE_MP4 = 18;            
  static final int TYPE_GIF = 19;            
  static final int TYPE_SVG = 20;            
  static final int TYPE_SWF = 21;            
  static final int TYPE_AMR = 22;            
  static final int TYPE_MP3 = 23;            
}
