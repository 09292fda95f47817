package com.skt.m;

// VOD Playback class

public class VOD {
	/**
	 * Bounds are not stored, so later play calls are unaffected.
	 */
	public static void setBounds(int x, int y, int width, int height) {}
	
	public static void setClear(boolean onoff) {}
	
	// play는 String overload
	// name은 VOD가 저장된 이름
	public static boolean play(String name) {
		return false;
	}
	
	// play는 byte[] overload
	// buffer는 VOD내용을 포함한 byte array buffer
	// offset은 VOD를 포함한 byte array 위치
	// length는 VOD의 길이
	public static boolean play(byte[] buffer, int offset, int length) {
		return false;
	}
	
	// stop은 VOD를 중지함
	public static boolean stop() {
		return false;
	}
	
	/**
	 * One entry for both play forms: stored name or buffer, offset and length, plus bounds and
	 * clear flag.
	 */
	private static boolean nativePlay(String name, byte[] buffer, int offset, int length, int x, int y, int width, int height, boolean clear) {
		return false;
	}
	
	private static boolean nativeStop() {
		return false;
	}
}
