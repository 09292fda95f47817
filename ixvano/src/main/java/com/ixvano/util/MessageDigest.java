package com.ixvano.util;

/*
 * MessageDigest is implement of digest algorithm.
 */
public class MessageDigest {
	// Algorithm name
	private static final String ALGORITHM_MD5 = "MD5";
	/**
	 * This name string is the standard spelling, with a hyphen.
	 */
	private static final String ALGORITHM_SHA1 = "SHA-1";
	// Length
	private static final int LENGTH_MD5 = 16;
	private static final int LENGTH_SHA1 = 20;
	// Algorithm
	private String algorithm = null;
	// Native parameter
	private int param = 0;
	// Data
	private byte[] digest = null;
	// Update data
	private byte[] lastUpdateData = null;
	// Finalyzer
	private Object finalizer;


	// private constructor
	private MessageDigest() {
	}
	
	/*
	 * obtain the instance of the MessageDigest corresponding specified algorithm.
	 */
	public static MessageDigest getInstance(String algorithm) {
		return null;
	}

	/*
	 * input the data of input byte.
	 */
	public void update(byte input) {
	}
	
	/*
	 * input the data of input byte array.
	 */
	public void update(byte[] input, int offset, int length) {
	}
	
	/*
	 * input the data of input byte array.
	 */
	public void update(byte[] input) {
	}
	
	/*
	 * the operation acquire the digest value for the difference of the internal reset method calls.
	 */
	public byte[] digest() {
		return null;
	}
	
	/*
	 * the operation acquire the digest value for the difference of the internal reset method calls.
	 */
	public int digest(byte[] buf, int offset, int length) {
		return 0;
	}

	/*
	 * the operation acquire the digest value for the difference of the internal reset method calls. except that input any data and then call it. the data of input becomes the object of digest.
	 */
	public byte[] digest(byte[] input) {
		return null;
	}

	/*
	 * reset the MessageDigest.
	 */
	public void reset() {
	}

	/*
	 * return the information of the MessageDigest for the string form.
	 */
	public String toString() {
		return null;
	}
	
	/*
	 * return the length of the digest size with the byte unit.
	 */
	public final int getDigestLength() {
		return 0;
	}
	
	/*
	 * return the name of the algorithm specified by the MessageDigest.
	 */
	public final String getAlgorithm() {
		return null;
	}

	/*
	 * operation to compare two digest values.
	 */
	public static boolean isEqual(byte[] digest1, byte[] digest2) {
		// Static, so it compares two arrays without needing an instance.
		return false;
	}
	
	// native methods
	private static native int  resetMD5 (int param);
	/**
	 * Each reset and update native takes the current int param and returns an int.
	 */
	private static native int  resetSHA1(int param);
	/**
	 * The update natives take an array and a count but no offset.
	 */
	private static native int  updateMD5 (int param, byte[] input, int cnt);
	private static native int  updateSHA1(int param, byte[] input, int cnt);
	private static native byte[] digestMD5(int param);
	private static native byte[] digestSHA1(int param);
	/**
	 * Takes a length and an offset, so it can compare part of an array.
	 */
	private static native int isEqual0(int len, byte[] digest1, int offset, byte[] digest2);
	private static native MessageDigest instantiate();

}
