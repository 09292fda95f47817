/*
 * Checked exception whose only constructor takes no message, so getMessage gives null.
 */
package com.skt.m;

public class ResourceAllocException extends Exception {
    public ResourceAllocException() {}
}
