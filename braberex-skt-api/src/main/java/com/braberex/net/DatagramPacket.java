/*
 * Implements the javax.microedition.io Datagram interface, so one object carries a target address
 * and a byte buffer and also serves as a DataInput and DataOutput over that buffer. Every
 * constructor, setter and write method has an empty body. Every getter and read method returns a
 * fixed value: null, zero, false or a space. No call therefore changes state or depends on an
 * earlier call.
 */
package com.braberex.net;

import java.io.IOException;

import javax.microedition.io.Datagram;

public class DatagramPacket implements Datagram {
	/**
	 * Neither address nor data is assigned anywhere in the shown code, so both stay null after
	 * construction; getAddress and getData return null directly rather than reading them.
	 */
	protected String address;
	protected byte[] data;
	/**
	 * Only subclasses in com.braberex.net can use these fields directly. Outside code must go through
	 * the accessors.
	 */
	protected int offset, length, index;
	
	public DatagramPacket(){}
	/**
	 * Ignores addr and buffer, and the four-argument form also ignores off and len; every field
	 * keeps its default value.
	 */
	public DatagramPacket(String addr, byte[] buffer){}
	public DatagramPacket(String addr, byte[] buffer, int off, int len){}
	public String getAddress(){return null;}
	public byte[] getData(){return null;}
	public int getLength(){return 0;}
	public int getOffset(){return 0;} 
	public void setAddress(String addr)throws IOException{}
	public void setAddress(Datagram reference){}
	public void setLength(int len){}
	public void setData(byte[] buffer, int off, int len){}  
	public void reset(){}
	public boolean readBoolean() throws IOException {return false;}
	public byte readByte() throws IOException {return 0;}
	/**
	 * Returns a space character, not a char read from the buffer.
	 */
	public char readChar() throws IOException {return ' ';}
	public void readFully(byte[] buffer) throws IOException{}
	public void readFully(byte[] buffer, int off, int len) throws IOException{}
	public int readInt() throws IOException {return 0;}
	public long readLong() throws IOException {return 0;}
	public short readShort() throws IOException {return 0;}
	public String readUTF() throws IOException{return null;}
	public int readUnsignedByte() throws IOException {return 0;}
	public int readUnsignedShort() throws IOException  {return 0;}
	/**
	 * Returns 0 for any count, so callers see that no bytes were skipped.
	 */
	public int skipBytes(int count) throws IOException {return 0;}
	protected void ensureCapacity(int capacity){}
	public void write(byte[] buffer) throws IOException{}
	public void write(byte[] buffer, int off, int len) throws IOException{}
	public void write(int value) throws IOException{}
	public void writeBoolean(boolean value) throws IOException{}
	public void writeByte(int value) throws IOException{}
	public void writeChar(int value) throws IOException{}
	public void writeChars(String value) throws IOException{}
	public void writeInt(int value) throws IOException{}
	public void writeLong(long value) throws IOException{}
	public void writeShort(int value) throws IOException{}
	public void writeUTF(String value) throws IOException{}
	
	
	/**
	 * These four are final, so subclasses cannot change the float and double paths, though they
	 * can override every other read and write method.
	 */
	public final float readFloat() throws IOException {return 0f;}
	public final double readDouble() 	throws IOException {return 0d;}
	public final void writeFloat(float v) throws IOException {}
	public 	final void writeDouble(double v) throws IOException {}

    
	public String readLine() throws IOException   {return null;}
	public void writeBytes(String value) throws IOException {}

}
