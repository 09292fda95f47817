package com.skt.m;

public class ResourceAllocException extends Exception {
    public ResourceAllocException() {}
    public ResourceAllocException(String message) { super(message); }
}
