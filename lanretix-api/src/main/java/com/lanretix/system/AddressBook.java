/*
 * Three static lookups, for email address, telephone number and GUI selection, each return null;
 * RuntimeException in the throws clause is unchecked, so callers need not catch it.
 */
package com.lanretix.system;

/**
 * 端末にある電話帳からアドレス情報を取得するクラスです。
 */
public class AddressBook {

    public static PersonalInfo getEmailAddress() throws RuntimeException {
        return null;
    }

    public static PersonalInfo getTelNo() throws RuntimeException {
        return null;
    }

    public static PersonalInfo getAddressByGUI() throws RuntimeException {
        return null;
    }
}
