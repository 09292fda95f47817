/*
 * Checked exception declared by the add and select calls of the system classes, built with or
 * without a detail string.
 */
package com.ixvano.system;

public class InterruptedOperationException extends Exception {
    public InterruptedOperationException() {
    }
    public InterruptedOperationException(String s) {
        super(s);
    }
}
