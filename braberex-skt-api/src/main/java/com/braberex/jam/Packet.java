/*
 * Declares a data packet with text and binary stream forms. getData and toByteArray return null,
 * and read, readBinary, write and writeBinary return false without touching the stream, so a
 * caller checking the flag sees false on every call.
 */
package com.braberex.jam;

import java.io.InputStream;
import java.io.OutputStream;

public class Packet
{
  
	/**
	 * Both start at 0 and are non-final.
	 */
	public static int SPLIT_TIME=0;
	
	public static int CHUNK_SIZE = 0;
  
  public Packet() {
  }
  
  public Packet(byte[] b) {
  }

  public byte[] getData() {
      return null;
  }
  
  public byte[] toByteArray() {
      return null;
  }
  
  public boolean read(InputStream in){
    return false;
  }
  
  public boolean readBinary(InputStream in)
  {
    return false;
  }
  
  public boolean write(OutputStream out){
    return false;
  }
  
  public boolean writeBinary(OutputStream out)
  {

    return false;
  }
}
