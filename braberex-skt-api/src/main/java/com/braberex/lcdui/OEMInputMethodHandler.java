/*
 * Input-method handler that keeps per-field state: constraints, allowed modes, the current mode, a
 * timer, the last key, and static composition buffers. Every method body is empty. The key
 * handlers return 0, setConstraints, setKeyMap and buildInputModes return false, the mode lists
 * return null, and setting a client leaves imc unchanged. The state fields keep their initial
 * values: 0, false or null, except lastKey, which starts at KEY_UNKNOWN.
 */
package com.braberex.lcdui;

import com.sun.midp.lcdui.InputMethodClient;
import com.sun.midp.lcdui.InputMethodHandler;

import java.util.Timer;
import java.util.TimerTask;

public class OEMInputMethodHandler extends InputMethodHandler {
	/**
	 * Stays null, because setInputMethodClient does not store its argument.
	 */
	protected InputMethodClient imc;
	
	public OEMInputMethodHandler() {}
    
	public synchronized void setInputMethodClient(InputMethodClient client) {}
    /**
     * Returns false for any client, even one that was passed to setInputMethodClient.
     */
    public synchronized boolean clearInputMethodClient(InputMethodClient client) { 
    	return false;
    }


	/**
	 * These codes run 0 to 5, with 0 meaning none. They do not match the OEMAutomata MODE_ values,
	 * so a mode cannot be passed between the two classes unchanged.
	 */
	protected static final int IM_NONE = 0;
	protected static final int IM_ROMAN_CAPS = 1;
	protected static final int IM_ROMAN_SMALL = 2;
	protected static final int IM_NUMERIC = 3;
	protected static final int IM_SYMBOL = 4;
	protected static final int IM_HANGUL = 5;

	/**
	 * Static and not final, so any assignment would change it for every handler. Nothing here
	 * moves it from 0.
	 */
	protected static int NUM_INPUT_MODES = 0;
    protected int currentConstraints;
	protected int currentModifiers;
	protected int allowedModesNum; 
	protected int[] allowedModes;
	protected int inputMode;
	protected int oldInputMode; 
    protected boolean quickSymbolAccess;
    protected boolean canUseSymbolTable;
    protected int lastInputMode;
	protected String[] supportedCharSubset;
	protected int[] supportedInputModes;

	protected Object[][] inputModeConvTable;
	protected boolean capWord;
	protected boolean capSentence;

	// Logical key indices returned by getKeyMapIndex
	protected static final int KEY_UNKNOWN = -1;
	/**
	 * The indices 0 to 13 are contiguous, from NUM0 to VOL_DOWN. KEY_CLEAR is 100 and KEY_UNKNOWN
	 * is -1, so an array indexed 0 to 13 has no slot for either.
	 */
	protected static final int KEY_NUM0 = 0;
	protected static final int KEY_NUM1 = 1;
	protected static final int KEY_NUM2 = 2;
	protected static final int KEY_NUM3 = 3;
	protected static final int KEY_NUM4 = 4;
	protected static final int KEY_NUM5 = 5;
	protected static final int KEY_NUM6 = 6;
	protected static final int KEY_NUM7 = 7;
	protected static final int KEY_NUM8 = 8;
	protected static final int KEY_NUM9 = 9;
	protected static final int KEY_STAR = 10;
	protected static final int KEY_POUND = 11;
	protected static final int KEY_CLEAR = 100;
	protected static final int KEY_VOL_UP = 12;
	protected static final int KEY_VOL_DOWN = 13;

	/**
	 * Always returns 0, which equals KEY_NUM0. Every key code therefore maps to the 0 key, never
	 * to KEY_UNKNOWN.
	 */
	protected int getKeyMapIndex(int keyCode) { return 0; }

	/**
	 * Each key entry point is synchronized on the handler and returns 0 for any key or character.
	 */
	public synchronized int keyPressed(int keyCode) { return 0; }

	public synchronized int keyReleased(int keyCode) { return 0; }

	public synchronized int keyRepeated(int keyCode) { return 0; }

	public synchronized int keyTyped(char c) { return 0; }

	public void flush() { }

	public synchronized void endComposition(boolean commitAll) { }

    public String[] supportedInputModes()
	{
		return null;
	}

	/**
	 * By name, 2000, 1000 and 4000 pair with TM_CLEAR_BUFFER, TM_INPUT_MODE and TM_IN_COMPOSING.
	 */
	public final static int CONSTINT_TIMER_CLEAR_BUFFER = 2000;
	public final static int CONSTINT_TIMER_INPUT_MODE = 1000;
	public final static int CONSTINT_TIMER_IN_COMPOSING = 4000;

	// Timer kinds stored in timerType
	protected static final int TM_NONE = 0;
	protected static final int TM_INPUT_MODE = 1;
	protected static final int TM_IN_COMPOSING = 2;
	protected static final int TM_CLEAR_BUFFER = 3;

	/**
	 * timerType starts at 0, which is TM_NONE. timerService and timerClient are never created
	 * here, so both stay null.
	 */
	protected int timerType;
	protected Timer timerService;
	protected TimerTask timerClient;

	/**
	 * setTimer, cancelTimer and timerWentOff have empty bodies, so no TimerTask is ever scheduled
	 * or cancelled.
	 */
	protected void setTimer(int type, long delay) { }
	protected synchronized void cancelTimer() { }
	protected synchronized void timerWentOff() {}
	
	public int getInputMode() { return 0; }
	
	public void switchInputMode(int le_mode) {
	}
	
	public void switchToNextInputMode(boolean cycle) {
	}
	public void switchToPrevInputMode(boolean cycle) {
	}
	
	

	protected boolean setKeyMap(int imMode, int keyIndex) { return false; }
	
	public synchronized boolean setConstraints(int constraints) { return false; }

	protected void prevInputModeCheck() {}
	
	/**
	 * Returns false for any input and leaves allowedModes null and allowedModesNum at 0.
	 */
	protected boolean buildInputModes(int constraints, int modifiers, String subset, String[] supportedInputModes1) { 
		return false; 
	}
	
 	public void charInserted(int c) {}
 	
 	public void charReplaced(int c){}
 	
 	public void charDeleted(){}
 	
 	public boolean isCharKey(int keyCode) {return false;}
	
    
    private void flushInput() {}
    private void handleInput(int imMode, int keyType, byte[] buf1, byte[] buf2) {}
    
    
	/**
	 * Static, so every handler instance shares them. They are separate from the same-named fields
	 * in WIPITCHandler, and all start null.
	 */
	public static byte[] buf1 = null;
	public static byte[] buf2 = null;
	public static String curBuf1 = null;
	public static String curBuf2 = null;
    /**
     * lastKey starts at KEY_UNKNOWN (-1), while lastKeyIndex starts at 0, the KEY_NUM0 index.
     */
    protected int lastKey = KEY_UNKNOWN;
	protected int lastKeyIndex = 0;
	protected boolean ignoreNextKeyRelease = false;
    public boolean dirNextOk = false;
	private void inputEnglishChar(){}
	private void inputNumberChar(){}
	private void inputKoreanChar(){}
	
	/**
	 * Ignores le_mode. getSupportedModes and byteArrayToStringArray both return null, so callers
	 * must handle a null array.
	 */
	public void setCurrentMode(int le_mode) {
	}
	public String[] getSupportedModes() {
		return null;
		
	}
	private static String[] byteArrayToStringArray(byte[] buf) {
		return null;
		
	}

}
