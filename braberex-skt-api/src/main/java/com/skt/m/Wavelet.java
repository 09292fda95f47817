/*
 * Static Wavelet playback with buffer, location and clear settings. play returns false and the
 * other public methods do nothing.
 */
package com.skt.m;

// Wavelet Playback class
public class Wavelet {
	public static void createBuffer(int nFlag) {}
	
	public static void freeBuffer() {}
	
	public static void setLocation(int x, int y) {}
	
	public static void setClear(boolean clearFlag) {}
	
	// Wavelet.play는 String overload
	public static boolean play(String name) {
		return false;
	}
	
	private static boolean nativePlay(String name, byte buffer[], int buffer_length, int buffer_csum, boolean loop) {
		return false;
	}
}
