/*
 * Runnable event dispatcher with handlers for key, media, SMS notify, resume and system events,
 * plus static calls that wait for key or input-method events. Most of its state is static: the
 * event source, the event thread, the keypad state, the IME flag and a single instance. Each
 * instance keeps a three-int event buffer and a flag that tells whether the buffer holds an event.
 */
package com.ixvano.ui;

import com.ixvano.system.SMSNotifyListener;

import java.io.DataInput;
import java.io.IOException;

public class EventHandler implements Runnable {

    static void start() {
    }

    /**
     * The constructor is protected, so only subclasses and classes in this package can create
     * handlers.
     */
    protected EventHandler() {
    }

    void _start() {
    }

    /**
     * Fills e starting at index; the mask argument has the same shape as ALL_EVENTS and
     * DIALOG_EVENT_MASK below.
     */
    void getNextEvent(final int[] e, int index, int mask) throws IOException {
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

    int _getKeyEvent(int mode) {
        return 0;
    }
    static int getKeypadState() {
        return 0;
    }
    static int waitForInputMethodEvent() {
        return 0;
    }
    static int waitForInputMethodEventOnCanvas() {
        return 0;
    }
    int _waitForInputMethodEvent(int mode) {
        return 0;
    }
    private void handleKeyEvent(int key, int type) {
    }
    private static void handleMediaEvent(int id, int event) {
    }
    private static void handleSMSNotifyEvent(int event, int count) {
    }
    private static void handleResumeEvent(int event) {
    }
    private static void handleSystemEvent(int type, int param) {
    }
    private static DataInput eventSource;

    private static native SMSNotifyListener getSMSNotifyListener();
    private static int keypadState;
    private static Thread eventThread;

    /**
     * Mask with the low 16 bits set.
     */
    private static final int ALL_EVENTS = 0xFFFF;
    /**
     * Bits 7, 1 and 0 make 128 + 2 + 1 = 131, or 0x83.
     */
    private static final int DIALOG_EVENT_MASK = (1 << 7) | (1 << 1) | 1;

    private static final int AUDIO_MEDIA_TYPE = 0;
    private static final int VISUAL_MEDIA_TYPE = 1;
    private static final int MAPPLI_EVENT_BASE = 9;

    /**
     * Mode values 0, 1 and 2, for the int mode taken by _getKeyEvent and _waitForInputMethodEvent.
     */
    private static final int FOR_OTHER = 0;
    private static final int FOR_CANVAS = 1;
    private static final int FOR_DIALOG_FIRST = 2;

    private static boolean imeOn = false;
    private static EventHandler instance;
    /**
     * Three ints per event; hasEventInBuffer tells whether the buffer currently holds one.
     */
    private int[] eventBuffer = new int[3];
    private boolean hasEventInBuffer = false;
}
