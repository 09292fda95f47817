/*
 * Groups static factory methods that take a string, a byte array or an input stream and return
 * MediaData, MediaImage or MediaSound. Every one of them returns null and reads nothing from its
 * argument. The private constructor keeps the class from being instantiated.
 */
package com.ixvano.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * The MediaManager class is a factory for obtaining MediaData, MediaImage and MediaSound; MediaFrame cannot be
 * obtained using a MediaManager.
 * 
 */
public final class MediaManager {

	private MediaManager() {}

	public static final MediaData getData(String s) {
		return null;
	}

	public static final MediaData getData(byte[] aBuf) {
		return null;
	}

	/**
	 * Declares IOException for stream input, as getSound(InputStream) does, while
	 * getImage(InputStream) declares none.
	 */
	public static final MediaData getData(InputStream anIs) throws IOException {
		return null;
	}

	public static final MediaImage getImage(String s) {
		return null;
	}

	public static final MediaImage getImage(byte[] aBuf) {
		return null;
	}

	public static final MediaImage getImage(InputStream anIs) {
		return null;
	}

	public static final MediaSound getSound(String s) {
		return null;
	}

	public static final MediaSound getSound(byte[] aBuf) {
		return null;
	}

	public static final MediaSound getSound(InputStream anIs) throws IOException {
		return null;
	}

	/**
	 * Takes two strings, unlike the one-argument getImage overloads, and likewise returns null.
	 */
	public static final MediaImage getStreamingImage(String s1, String s2) {
		return null;
	}

}
