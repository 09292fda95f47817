/*
 * Adds a phone book group by name through a static call, passing the name to the native as bytes.
 */
package com.ixvano.system;

public final class PhoneBookGroup {
    private PhoneBookGroup() {}
    public static int addEntry(String grp_str) throws InterruptedOperationException {
        return 0;
    }

    private static native int addEntry0(byte[] grp_str);
}
