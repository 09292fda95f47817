/*
 * Adds bookmarks through static calls only; the private constructor blocks instances.
 */
package com.ixvano.system;

public final class Bookmark {
    private Bookmark() {}
    public static int addEntry(String title, String url) throws InterruptedOperationException {
        return 0;
    }

    /**
     * Takes the URL bytes first, the reverse of the title-then-URL order of addEntry.
     */
    private static native int addEntry0(byte url[], byte title[]);
}
