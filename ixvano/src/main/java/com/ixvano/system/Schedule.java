/*
 * Adds a schedule entry from a description, an alert date and a border flag, through static calls
 * only. The public addEntry returns a boolean, while its native counterpart returns an int.
 */
package com.ixvano.system;

import com.ixvano.util.ScheduleDate;

public final class Schedule {
    private Schedule() {}
    public static int getSupportedTypes() {
        return 0;
    }
    public static boolean addEntry(String desc, ScheduleDate alert, boolean borderAware) throws InterruptedOperationException {
        return false;
    }

    private static native int addEntry0(byte[] desc, ScheduleDate alert, boolean borderAware);
    private static native int getSupportedTypes0();
    /**
     * The description limit is 100.
     */
    private static final int
        MAX_DESCRIPTION_LENGTH = 100;
}
