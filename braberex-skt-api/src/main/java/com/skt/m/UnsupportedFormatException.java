/*
 * Checked exception built without a message, so getMessage gives null.
 */
package com.skt.m;

public class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException() {}
}
