package com.sun.midp.io.j2me.push;

/**
 * Stand-in for the Sun MIDP reference implementation's push registry: the server notifier the
 * runtime opened for a push connection, which a protocol handler reuses instead of opening a
 * second one. No push connections are registered here, so there is never one.
 */
public class PushRegistryImpl {

    public static Object checkForNotifier(String connection) {
        return null;
    }
}
