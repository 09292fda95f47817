/*
 * Selects an application entry through the static selectEntry and returns an instance that carries
 * its id; both constructors are private.
 */
package com.ixvano.system;

public final class ApplicationStore {
    private ApplicationStore(int mAppId) {
    }
    private ApplicationStore() {}
    private void init() {
    }
    public static ApplicationStore selectEntry() throws InterruptedOperationException {
        return null;
    }
    public int getId() {
        return 0;
    }

    private static native int selectEntry0();
    private static native int getMAppState();
    private static native boolean isLaunchApp();

    /**
     * Static, so a single value is shared by every instance.
     */
    private static int entryId;

    /**
     * -1 marks no entry.
     */
    private static final int NO_ENTRY = -1;
}
