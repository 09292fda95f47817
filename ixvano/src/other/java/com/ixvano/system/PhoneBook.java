/*
 * Adds phone book entries either from separate fields or from a PhoneBookParam, and each overload
 * returns an int array. The group-name form declares only InterruptedOperationException, while the
 * group-id and parameter forms also declare StoreException.
 */
package com.ixvano.system;

public final class PhoneBook implements PhoneBookConstants {
    private PhoneBook() {}
    public static int[] addEntry(String name, String kana, String telNum[], String mailAdds[],
            String grpName) throws InterruptedOperationException {
        return null;
    }
    public static int[] addEntry(String name, String kana, String telNum[], String mailAdds[],
            int grpId) throws InterruptedOperationException, StoreException {
        return null;
    }
    public static int[] addEntry(PhoneBookParam param) throws InterruptedOperationException, StoreException {
        return null;
    }

    private static native void addEntry0();
    private static native int[] addEntry1(PhoneBookParam param);
}
