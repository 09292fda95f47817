package com.lanretix.system;

/**
 * 個人情報を保持するクラスです。
 */
public class PersonalInfo {

    /**
     * Package-private constructors, so instances are built only within com.lanretix.system.
     */
    PersonalInfo(String name,String telNo, String hostMail, String nameKana){}

    /**
     * The info array is not read, so its length and order set nothing.
     */
    PersonalInfo(String[] info){}

    public String getName() {
        return null;
    }

    public String getTelNo() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getNameKana() {
        return null;
    }
}
