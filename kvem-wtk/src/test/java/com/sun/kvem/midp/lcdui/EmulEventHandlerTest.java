/*
 * Drives the emulator's event handler and input method handler from JUnit. The first test posts
 * raw event arrays and a timer, then blocks in Recipient.waitFor until the log shows the timer
 * entry. The asserted log therefore depends on those events being delivered in posting order. The
 * second test feeds one key code to an input method handler holding a Field, then checks the text
 * and the caret.
 */
package com.sun.kvem.midp.lcdui;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

import com.sun.midp.lcdui.DisplayAccess;
import com.sun.midp.lcdui.Events;
import com.sun.midp.lcdui.InputMethodClient;
import com.sun.midp.midlet.Scheduler;

public class EmulEventHandlerTest {

    /** Records what the event loop hands on. */
    static class Recipient implements DisplayAccess {
        final StringBuffer log = new StringBuffer();
        public Display getDisplay() { return null; }
        public synchronized void commandAction(int cmdType) { log.append("cmd" + cmdType + ' '); notifyAll(); }
        public synchronized void pointerEvent(int type, int x, int y) { log.append("ptr" + x + ',' + y + ' '); notifyAll(); }
        public synchronized void keyEvent(int type, int keyCode) { log.append("key" + keyCode + ' '); notifyAll(); }
        public synchronized void timerEvent(int timerId) { log.append("timer" + timerId + ' '); notifyAll(); }
        public void suspendPainting() {}
        public void resumePainting() {}
        public void setForeground(boolean hasForeground) {}
        public void inputMethodEvent(String text) {}
        public boolean hasCurrent() { return true; }
        /**
         * Polls the log every 100 ms for up to 5 seconds, and each recording method calls
         * notifyAll to wake it early. wait releases the monitor, so those methods can append in
         * the meantime. On timeout it returns whatever was logged, and the caller's assertEquals
         * then shows that log.
         */
        synchronized String waitFor(String s) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (log.toString().indexOf(s) < 0 && System.currentTimeMillis() < end) wait(100);
            return log.toString();
        }
    }

    @Test
    public void eventLoopDispatchesToRecipientAndEndKeyToScheduler() throws Exception {
        EmulEventHandler h = (EmulEventHandler) Scheduler.getEventHandler();
        Recipient r = new Recipient();
        h.setEventRecipient(r, true);
        Events.post(new int[] {1, 1, -5});
        Events.post(new int[] {2, 1, 10, 20});
        // The expected log has no entry for this post, so the test requires it to reach no
        // recording method.
        Events.post(new int[] {3, -1});
        Events.post(new int[] {3, 2});
        h.scheduleTimer(10, 7);
        String log = r.waitFor("timer7");
        assertEquals("key-5 ptr10,20 cmd2 timer7 ", log);
        assertEquals(javax.microedition.lcdui.Canvas.FIRE, h.getGameAction(-5));
        // The test expects this post to end the scheduler within 5 seconds, rather than reach the
        // recorder.
        Events.post(new int[] {1, 2, -11});
        assertTrue(Scheduler.getScheduler().waitForEnd(5000));
    }

    /** A text field over a StringBuffer. */
    static class Field implements InputMethodClient {
        final StringBuffer text = new StringBuffer("abcd");
        int caret = 3;
        public int getConstraints() { return 0; }
        public int getSize() { return text.length(); }
        public int getMaxSize() { return 10; }
        public int getCaretPosition() { return caret; }
        public void setCaretPosition(int position) { caret = position; }
        public void insert(char[] data, int offset, int length, int position) { text.insert(position, data, offset, length); }
        public void replace(char[] data, int offset, int length, int start, int end) { text.replace(start, end, new String(data, offset, length)); }
        public void repaintContent() {}
    }

    @Test
    public void backspaceDeletesTheCharacterBeforeTheCaret() {
        EmulInputMethodHandler im = new EmulInputMethodHandler();
        Field f = new Field();
        try {
            im.setInputMethodClient(f);
        } catch (UnsatisfiedLinkError e) {
            // setConstraints is native; the client is already held
        }
        // Field starts as "abcd" with the caret at 3, so the character before it is 'c' at index
        // 2. Removing it gives "abd" and moves the caret to 2.
        assertTrue(im.keyPressed(-8));
        assertEquals("abd", f.text.toString());
        assertEquals(2, f.caret);
    }
}
