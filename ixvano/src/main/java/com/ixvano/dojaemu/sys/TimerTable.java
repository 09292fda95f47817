/*
 * Holds one static Hashtable shared by every caller and created in the static initializer, so it
 * exists before any static method runs. Static methods take an integer id to register a Timer with
 * its TimerListener, to register a listener alone, and to fire the timer event for that id.
 */
package com.ixvano.dojaemu.sys;

import com.ixvano.util.Timer;
import com.ixvano.util.TimerListener;

import java.util.Hashtable;

public class TimerTable {

    private static Hashtable registry;

    public TimerTable() {
    }

    static {
        registry = new Hashtable();
    }

    public static void registerTimer(int id, Timer timer, TimerListener listener) {
    }

    public static void registerListener(int id, TimerListener listener) {
    }

    public static void fireTimerEvent(int id) {
    }

}
