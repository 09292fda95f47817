/*
 * Unchecked like the java.lang class of the same name, yet a separate type, so a catch of one
 * misses the other.
 */
package com.ixvano.lang;

public class IllegalStateException extends RuntimeException {
    public IllegalStateException() {
    }
    public IllegalStateException(String s) {
        super(s);
    }
}
