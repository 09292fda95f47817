/*
 * Package-private class implementing both CommandListener and MIDletEventListener. Every method
 * body is empty, so commands and MIDlet lifecycle events have no effect.
 */
package com.braberex.main;

import com.sun.midp.lcdui.MIDletEventListener;
import com.sun.midp.security.SecurityToken;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

class ConfirmDialog implements CommandListener, MIDletEventListener {

    ConfirmDialog(SecurityToken token, String message)
        throws InterruptedException {
        Object mutex = null;
    }

    /**
     * Always returns 0 without blocking, whatever command was chosen.
     */
    int waitForAnswer() {
        return 0;
    }

    private void setAnswer(int a) {
    }

    public void commandAction(Command c, Displayable s) {
    }

    public void pauseMIDlet(MIDlet midlet) {
    }

    public void startMIDlet(MIDlet midlet) {
    }

    public void destroyMIDlet(MIDlet midlet) {
    }
}
