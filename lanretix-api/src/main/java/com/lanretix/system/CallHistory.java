/*
 * getInstance returns null, and each of the four int getters for total and last call time and
 * charge returns 0.
 */
package com.lanretix.system;

/**
 * このクラスを使うことで通話時間や通話料金を取得することが出来ます。
 */
public class CallHistory {


    public static CallHistory getInstance() {
        return null;
    }

    public int getAmountTime() {
        return 0;
    }

    public int getAmountCharge() {
        return 0;
    }

    public int getLastTime() {
        return 0;
    }

    public int getLastCharge() {
        return 0;
    }
}
