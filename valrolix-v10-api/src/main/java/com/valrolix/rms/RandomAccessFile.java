/*
 * A file class whose methods are synchronized on the instance, so calls from different threads run
 * one at a time; every read, write, seek and length method has an empty body or returns zero.
 */
package com.valrolix.rms;

import java.io.IOException;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public class RandomAccessFile {

	/**
	 * Throws the com.valrolix.rms FileNotFoundException, not the java.io class of that name.
	 */
	public RandomAccessFile(String path, String mode)
			throws FileNotFoundException {
		
	}

	public synchronized void close() throws IOException {
		
	}

	/**
	 * Reads nothing; the array is left unchanged.
	 */
	public final synchronized void readFully(byte[] in, int start, int olen)
			throws IOException {
		
	}

	public final synchronized void readFully(byte[] in) throws IOException {
		
	}

	public synchronized int readInt() throws IOException {
		return 0;
	}

	/**
	 * Declares StrageFullException alongside IOException, though it is a subclass of IOException.
	 */
	public synchronized void write(byte buf[]) throws IOException,
			StrageFullException {
		
	}

	public synchronized void write(byte buf[], int remain, int len)
			throws IOException, StrageFullException {
		
	}

	public synchronized void writeByte(int value) throws IOException {
		
	}

	public synchronized void writeInt(int value) throws IOException {
		
	}

	public synchronized void seek(long pos) throws IOException {
		
	}

	public synchronized long getFilePointer() throws IOException {
		return 0;
	}

	public synchronized long length() throws IOException {
		return 0;
	}

	public synchronized void setLength(long newLength) throws IOException {
		
	}
}
