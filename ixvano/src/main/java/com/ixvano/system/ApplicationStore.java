package com.ixvano.system;

/**
 * Both constructors are private, so instances are created only inside this class. selectEntry is
 * the public way to obtain one.
 */
public class ApplicationStore {

    /**
     * Returns the ID of a store entry.
     *
     * @return The ID of this object.
     */
    public int getId() {
        return 0;
    };

    /**
     * Returns the ApplicationStore object of the selected application.
     *
     * @throws InterruptedOperationException -
     */
    public static ApplicationStore selectEntry() throws InterruptedOperationException {
        return null;
    };

    protected void init() {

    };

    private native static boolean isLaunchApp();

    private native static int getMAppState();

    private native static int selectEntry0();

    private ApplicationStore() {

    };

    private ApplicationStore(int id) {

    };
    /**
     * Sentinel meaning no entry, kept as -1.
     */
    private static final int NO_ENTRY = -1;
    /**
     * Static, so a single value is shared by the whole class rather than held per instance.
     */
    private static int entryId;
}
