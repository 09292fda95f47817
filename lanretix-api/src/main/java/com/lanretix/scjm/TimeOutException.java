/*
 * Checked exception whose package-private constructor discards its message, so getMessage returns
 * null.
 */
package com.lanretix.scjm;

/**
 * タイムアウト発生時に送出される例外です。
 */
public class TimeOutException extends Exception {

	TimeOutException(String message){};

}
