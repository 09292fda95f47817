package com.nokia.phone.sdk.concept.event;

import java.util.Hashtable;

/**
 * Stand-in for the Nokia SDK's event dispatcher: it hands each emulator event to the handler of
 * its slot. The handler of a slot is created on first use from the class the SDK names for it
 * (slot 7: the Bluetooth event handler).
 */
public class EventDispatcher {

    private static final Hashtable handlers = new Hashtable();

    public static void post(int slot, Event event) {
        handler(slot).handleEvent(event);
    }

    private static synchronized EventHandler handler(int slot) {
        EventHandler h = (EventHandler) handlers.get(new Integer(slot));
        if (h == null) {
            String name = slot == 7 ? "com.nokia.phone.sdk.concept.event.BluetoothEventHandler" : null;
            try {
                h = (EventHandler) Class.forName(name).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("no event handler for slot " + slot + ": " + e);
            }
            handlers.put(new Integer(slot), h);
        }
        return h;
    }
}
