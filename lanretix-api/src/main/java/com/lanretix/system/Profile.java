/*
 * The static getProfile returns null rather than a PersonalInfo.
 */
package com.lanretix.system;

/**
 * 個人情報を取得するクラスです。
 */
public class Profile {

    public static PersonalInfo getProfile() {
        return null;
    }
}
