package com.sun.midp.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Sun MIDP reference implementation's MIDletEventListener: told when the
 * system pauses, starts or destroys a MIDlet.
 */
public interface MIDletEventListener {

    void pauseMIDlet(MIDlet midlet);

    void startMIDlet(MIDlet midlet);

    void destroyMIDlet(MIDlet midlet);
}
