package com.ixvano.util;

import java.io.IOException;
import java.io.InputStream;

/*
 * JarInflater is the class to expand JAR file. JarInflater expands by reading the InputStream or byte array.
 */
public class JarInflater
{
	/**
	 * jarPointer is the int that openJar returns and that the other native calls take; openFlag
	 * starts false.
	 */
	private int jarPointer = 0;
	private boolean openFlag = false;
	
	/*
	 * this constructor to make instance of the JarInflater using InputStream.
	 */
	public JarInflater(InputStream stream) throws JarFormatException, IOException {
	}
	
	/*
	 *  this constructor to make instance of the JarInflater using byte array.
	 */
	public JarInflater(byte[] data) throws JarFormatException {
	}
	
	/*
	 * to close expanded JAR file.
	 */
	public void close() {
	}
	
	/*
	 * return the specified entry size.
	 */
	public long getSize(String entryName) throws com.ixvano.lang.IllegalStateException, JarFormatException {
		return 0;
	}
	
	/*
	 * return the specified entry data.
	 */
	public InputStream getInputStream(String entryName) throws com.ixvano.lang.IllegalStateException, JarFormatException {
		return null;
	}
	
	native private int openJar(byte[] data);
	/**
	 * getJarSize returns an int, while getSize returns a long.
	 */
	native private int getJarSize(int jarPointer, String entryName);
	native private byte[] getJar(int jarPointer, String entryName);
	native private void closeJar(int jarPointer);

}
