package com.sun.midp;

/**
 * Stand-in for the Zenvario-modified MIDP launcher. The URI, media type and referring URI the
 * muglet was launched with come from the system properties muglet.uri, muglet.mediatype and
 * muglet.referrer (null when unset).
 */
public class Main {

    /**
     * Starts the device's event handler and hands the arguments on to MicroEmulator's headless
     * runner (e.g. --rms memory --appclassloader system MIDletClass).
     */
    public static void main(String[] args) throws Exception {
        com.sun.midp.midlet.Scheduler.getEventHandler();
        Class.forName("org.microemu.app.Headless").getMethod("main", new Class[] {String[].class})
                .invoke(null, new Object[] {args});
    }

    public static String getMugletURI() {
        return System.getProperty("muglet.uri");
    }

    public static String getMugletMediaType() {
        return System.getProperty("muglet.mediatype");
    }

    public static String getMugletReferringURI() {
        return System.getProperty("muglet.referrer");
    }
}
