/*
 * Extends IOException, so any catch of IOException also catches it.
 */
package com.ixvano.io;

public class ConnectionException extends java.io.IOException {
    public ConnectionException() {
    }
    public ConnectionException(String s) {
        super(s);
    }
}
