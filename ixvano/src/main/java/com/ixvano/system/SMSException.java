/*
 * Checked exception named for messaging, built with or without a detail string.
 */
package com.ixvano.system;

public class SMSException extends Exception {
    public SMSException() {
    }
    public SMSException(String s) {
        super(s);
    }
}
