package com.sun.midp.io.j2me.push;

import java.util.Hashtable;

/**
 * Stand-in for the Sun MIDP reference implementation's push registry: the server notifiers the
 * runtime opened for the suite's push connections, by connection string ("btspp:" + name).
 * A protocol handler reuses such a notifier instead of opening a second one.
 */
public class PushRegistryImpl {

    private static final Hashtable notifiers = new Hashtable();

    /** The runtime registers the notifier it opened for a push connection. */
    public static void registerNotifier(String connection, Object notifier) {
        notifiers.put(connection, notifier);
    }

    public static Object checkForNotifier(String connection) {
        return notifiers.get(connection);
    }
}
