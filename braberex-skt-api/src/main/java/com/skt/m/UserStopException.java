/*
 * Checked exception with no message; getMessage gives null.
 */
package com.skt.m;

public class UserStopException extends Exception {
    public UserStopException() {}
}
