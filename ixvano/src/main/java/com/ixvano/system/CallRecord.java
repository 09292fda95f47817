/*
 * Declares one phone call's record: getters for the number, phone book IDs, success flag and a
 * formatted date, plus a static lookup of the last record. As written, each of these returns null.
 * Natives return raw bytes, and the fields hold XString values.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.Calendar;

public final class CallRecord {

    public static final int CALL_IN = 0;
    public static final int CALL_OUT = 1;

    public XString getPhoneNumber() {
        return null;
    }

    public int[][] getPhoneBookID() {
        return null;
    }

    public Boolean isSucceeded() {
        return null;
    }

    public XString getDateString(String seconds) {
        return null;
    }

    public static CallRecord getLastRecord(int alertFlag) {
        return null;
    }

    /**
     * Private, so a CallRecord can be built only inside this class.
     */
    private CallRecord() {

    }

    private static native byte[] getPhoneBookID0(String phoneNumber);

    private static native byte[] getLastRecord0(int alertFlag);

    private static Calendar getCalendar(String date) {
        return null;
    }

    private static final int GET_CALL_RECORD = 1;
    private static final int CALLRECORD_ELEMENTS = 4;
    private XString xDate = null;
    private boolean succeeded = false;
    private XString xPhoneBookId = null;
    private XString xPhoneNumber = null;
    private int[][] id = null;
}
