package com.motorola.phonebook;

/**
 * This class represents a PhoneBook record.
 */
public class PhoneBookRecord {

    /** The name of the person. */
    public String name;

    /** The telephone number. */
    public String telNo;

    /** The speed number. */
    public int speedNo;

    /** The type of the telephone number. */
    public int type;

    /** Sorted by name. */
    public static final int SORT_BY_NAME = 0;

    /** Sorted by the primary's name. */
    public static final int SORT_BY_PRIMARY_NAME = 2;

    /** Sorted by the speed number. */
    public static final int SORT_BY_SPEED_NO = 4;

    /** Sorted by email. */
    public static final int SORT_BY_EMAIL = 6;

    /** The work type. */
    public static final int WORK = 0;

    /** The home type. */
    public static final int HOME = 1;

    /** The main type. */
    public static final int MAIN = 2;

    /** The mobile type. */
    public static final int MOBILE = 3;

    /** The fax type. */
    public static final int FAX = 4;

    /** The pager type. */
    public static final int PAGER = 5;

    /** The email type. */
    public static final int EMAIL = 6;

    /** The unknown type. */
    public static final int UNKNOWN = 7;

    /** The phone memory. */
    public static final int PHONE_MEMORY = 0;

    /** The SIM memory. */
    public static final int SIM_MEMORY = 1;

    /** The phone memory + SIM memory. */
    public static final int ALL_MEMORY = 2;

    /** The vCard version */
    public static final int VCARD_2_1 = 0;
    
    /** The vCard version */
    public static final int VCARD_3_0 = 1;

    /** The record sort type. */
    private static int sortType = SORT_BY_NAME;
}
