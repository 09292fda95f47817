/*
 * Key and input-mode handler with symbol-card display calls. Every body is empty, so keyNotify and
 * setInputMode return false and getSupportedModes returns null.
 */
package com.braberex.lcdui;

public class WIPITCHandler {
	/**
	 * 31 is binary 11111, so the low five bits are set.
	 */
	public final static int DEFAULT_ALLOWS = 31;
	/**
	 * Static, so every instance shares them. They are separate from the same-named fields in
	 * OEMInputMethodHandler, and all start null.
	 */
	public static byte[] buf1 = null;
	public static byte[] buf2 = null;
	public static String curBuf1 = null;
	public static String curBuf2 = null;

	public void showSymbolCard(){
	}
	public void hideSymbolCard(){
	}
	public void setSymbolPosition(int yPos, int hSize, int visibleRowCount, int endByte){
	}
	
	public boolean setInputMode(int inputMode){
		return false;
	}

	private void setTimer(long timeout) {
	}

	public boolean keyNotify(int keyType, int keyCode){
		return false;
	}

	private void endComposition() {
	}

	private void flushInput() {
	}

	private void handleInput(int inputMode, int keyCode,  byte[] buf1, byte[] buf2) {
	}

	private void inputEnglishChar() {
	}

	private void inputNumberChar() {
	}

	private void inputKoreanChar() {
	}

	private void delete() {
	}

	private void insert(char ch) {
	}

	private void replace(char ch) {
	}
	
	public String[] getSupportedModes() {
		// result is never assigned, so the method returns null.
		String[] result = null;
		
		return result;
		
	}
	private static String[] byteArrayToStringArray(byte[] byteArray) {
			return null;
	}
	
}
