/*
 * A ByteArrayOutputStream subclass whose constructors, setBuf and addCount have empty bodies and
 * whose getBuf returns null.
 */
package com.valrolix.rms;

import java.io.ByteArrayOutputStream;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public class LaxByteArrayOutputStream extends ByteArrayOutputStream {

	public LaxByteArrayOutputStream() {}

	public LaxByteArrayOutputStream(int size) {}

	public void setBuf(byte[] in) {}

	public byte[] getBuf() {
		return null;
	}

	public void addCount(int len) {}
}
