/*
 * Sends text messages, and registers a notify id and a listener for message notices, all through
 * static methods on a class that cannot be instantiated. Each public call has a native
 * counterpart. The natives take addresses and message bodies as byte arrays and the edit choice as
 * an int. Size limits and the byte values of named characters are declared as constants at the
 * end.
 */
package com.ixvano.system;

public final class SMSAgent {
    private SMSAgent() {
    }
    public static boolean send(String destinationAddress, String messageStr) {
        return false;
    }
    /**
     * Overload that adds an editable flag; the two-argument form leaves the flag out.
     */
    public static boolean send(String destinationAddress, String messageStr, boolean editable) {
        return false;
    }
    public static void setSMSNotifyID(byte[] notifyId) {
    }
    public static void setSMSNotifyListener(SMSNotifyListener listener) {
    }

    private static boolean isToString(String number) {
        return false;
    }
    private static boolean isMessageString(byte[] messageBody) {
        return false;
    }
    private static byte[] getCharArray(byte[] buf) {
        return null;
    }
    private static String getBodyString(String messageBody) {
        return null;
    }

    private static native void setSMSNotifyListener0(SMSNotifyListener listener);
    private static native void setSMSNotifyID0(byte[] notifyID);
    /**
     * editMode is an int rather than a boolean; see EDITABLE and NOT_EDITABLE below.
     */
    private static native boolean send0(byte[] destinationAddress, byte[] messageBody, int editMode);
    private static native boolean isUseSMSNotifySet();
    private static native boolean isUseSMSSet();
    private static native boolean isDeactivated();
    private static native void initializeSMSID();

    /**
     * Byte sizes: a maximum of 26 for a destination address and a length of 25 for a notify id.
     */
    private static final int
        ADDRESS_LENGTH_MAX = 26,
        NOTIFY_ID_LENGTH = 25;
    /**
     * 140 is the message body limit in bytes; EDITABLE 1 and NOT_EDITABLE 0 are int forms of the
     * editable choice, matching the int editMode that send0 takes.
     */
    private static final int
        MESSAGE_LENGTH_BYTE_MAX= 140,
        EDITABLE = 1,
        NOT_EDITABLE = 0;

    /**
     * Inclusive bounds 0x20 to 0x7E cover the 95 printable ASCII codes, from space to tilde.
     */
    private static final byte UCS_ASCII_BEGIN = 0x20;
    private static final byte UCS_ASCII_END = 0x7E;
    /**
     * Tab, line feed and carriage return are control bytes that fall outside the printable range
     * above.
     */
    private static final byte H_TAB = 0x09;
    private static final byte LINE_FEED = 0x0A;
    private static final byte CARRIAGE_RETURN = 0x0D;
    /**
     * Lead-byte constants; each pairs by name with the TAIL_BYTE table of the same suffix, and E2
     * also pairs with THIRD_BYTE_E2.
     */
    private static final byte HEAD_BYTE_C2 = (byte) 0xC2;
    private static final byte HEAD_BYTE_C3 = (byte) 0xC3;
    private static final byte HEAD_BYTE_CE = (byte) 0xCE;
    private static final byte HEAD_BYTE_E2 = (byte) 0xE2;
    private static final byte[] TAIL_BYTE_C2 =
    {
        (byte) 0xA1, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5, (byte) 0xA7, (byte) 0xBF
    };
    private static final byte[] TAIL_BYTE_C3 =
    {
        (byte) 0x84, (byte) 0x85, (byte) 0x86, (byte) 0x87, (byte) 0x89, (byte) 0x91,
        (byte) 0x96, (byte) 0x98, (byte) 0x9C, (byte) 0x9F, (byte) 0xA0, (byte) 0xA4,
        (byte) 0xA5, (byte) 0xA6, (byte) 0xA8, (byte) 0xA9, (byte) 0xAC, (byte) 0xB1,
        (byte) 0xB2, (byte) 0xB6, (byte) 0xB8, (byte) 0xB9, (byte) 0xBC
    };
    private static final byte[] TAIL_BYTE_CE =
    {
        (byte) 0x93, (byte) 0x94, (byte) 0x98, (byte) 0x9B, (byte) 0x9E, (byte) 0xA0,
        (byte) 0xA3, (byte) 0xA6, (byte) 0xA8, (byte) 0xA9
    };
    private static final byte[] TAIL_BYTE_E2 =
    {
        (byte) 0x82
    };
    /**
     * Single-entry table for the third byte that follows the E2 lead.
     */
    private static final byte[] THIRD_BYTE_E2 =
    {
        (byte) 0xAC
    };
}
