/*
 * A ByteArrayInputStream subclass whose setBuf ignores its argument and whose getBuf returns null.
 */
package com.valrolix.rms;

import java.io.ByteArrayInputStream;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public class LaxByteArrayInputStream extends ByteArrayInputStream {

	public LaxByteArrayInputStream(byte buf[]) {
		super((byte[])null);
	}

	public void setBuf(byte[] in) {}

	public byte[] getBuf() {
		return null;
	}
}
