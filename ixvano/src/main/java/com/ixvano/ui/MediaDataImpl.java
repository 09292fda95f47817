/*
 * A package-private MediaData built from a location string, a byte array or an InputStream. It
 * offers use, unuse, a ready check and dispose, and keeps used and disposed flags. Both use
 * overloads declare ConnectionException and UIException, so callers must handle them.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

import java.io.InputStream;

class MediaDataImpl implements MediaData {
	private boolean used;
	private String location;
	private byte[] data;
	boolean disposed;

	MediaDataImpl(String ref) {
	}

	private InputStream inStr = null;

	MediaDataImpl(byte[] featherData) {
	}

	MediaDataImpl(InputStream in) {
	}

	static void checkUrl(String url) {
	}

	void use(byte[] data) throws ConnectionException, UIException {
	}

	public void use() throws ConnectionException, UIException {
	}

	public void unuse() {
	}

	boolean ready() {
		return false; 
	}

	public void dispose(){
	}
}
