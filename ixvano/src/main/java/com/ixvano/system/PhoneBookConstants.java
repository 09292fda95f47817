/*
 * Name-part indexes, 0 for family name and 1 for given name, shared by PhoneBookParam and
 * PhoneBook, which implement this interface.
 */
package com.ixvano.system;

public interface PhoneBookConstants {
    public static final int FAMILY_NAME = 0;
    public static final int GIVEN_NAME = 1;
}
