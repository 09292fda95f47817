/*
 * A Runnable whose static fields hold a single instance, a DataInput event source and a Thread,
 * plus two keypad state words and an input-method flag. It has separate private handlers for key,
 * media, SMS-notify, resume and system events. Key-event methods take an int event mask, and
 * getKeypadState takes a group number, the same kind of argument as the native
 * getKeypadGroupState.
 */
package com.ixvano.ui;

import com.ixvano.system.SMSNotifyListener;

import java.io.DataInput;
import java.io.IOException;

public class EventHandler implements Runnable {
	/**
	 * These are static, so every caller of the static getKeypadState sees the same two state words
	 * whichever EventHandler instance exists.
	 */
	private static int keypadState0 = 0;
	private static int keypadState1 = 0;
	
	private static final int AUDIO_MEDIA_TYPE = 0;
	private static final int VISUAL_MEDIA_TYPE = 1;
	
	private static final int MAPPLI_EVENT_BASE = 9;
	private static final int FOR_OTHER = 0;
	private static final int FOR_CANVAS = 1;
	private static final int FOR_DIALOG_FIRST = 2;
	
	private static boolean imeOn = false;
	private static EventHandler instance;
	private static DataInput eventSource;
	private static Thread eventThread;
	
	/**
	 * 65535 is 0xFFFF, with every one of the low 16 bits set. 131 is 0x83, with only bits 0, 1 and
	 * 7 set. DIALOG_EVENT_MASK & ALL_EVENTS therefore equals DIALOG_EVENT_MASK, so it selects a
	 * strict subset of the bits ALL_EVENTS covers.
	 */
	private static final int ALL_EVENTS = 65535;
	private static final int DIALOG_EVENT_MASK = 131;
	
	static void start() {
		
	}
	
	protected EventHandler() {
		
	}
	
	void _start() {
		
	}
	
	/**
	 * This is an instance field, unlike the static state above, so each EventHandler has its own
	 * three-int buffer and its own hasEventInBuffer flag.
	 */
	private int[] eventBuffer = new int[3];
	private boolean hasEventInBuffer = false;
	void getNextEvent(int[] event, int offset, int keyEventMask) throws IOException {
		
	}
	
	
	public void run() {
	}
	
	static int getKeyEvent() {
		return 0;
	}
	
	static int getKeyEventOnDialogFirst() {
		return 0;
	}
	
	private boolean waitingKeyEvent = false;
	int _getKeyEvent(int eventMask) {
		return 0;
	}
	
	static int getKeypadState(int group) {
		return 0;
	}
	
	static int waitForInputMethodEvent() {
		return 0;
	}
	
	static int waitForInputMethodEventOnCanvas() {
		return 0;
	}
	
	int _waitForInputMethodEvent(int filter) {
		return 0;
	}
	
	private void handleKeyEvent(int type, int keyCode) {
		
	}
	
	private static void handleMediaEvent(int event, int param) {
		
	}
	
	private static void handleSMSNotifyEvent(int event, int count) {
	}
	
	private static native SMSNotifyListener getSMSNotifyListener();
	
	private static void handleResumeEvent(int id) {
		
	}
	
	private static void handleSystemEvent(int type, int param) {
	}
	
	private static native boolean getKeypadGroupState(int group);
	
	private static native int getFingerSensorEnabled();
}
