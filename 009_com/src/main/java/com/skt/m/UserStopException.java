package com.skt.m;

public class UserStopException extends Exception {
    public UserStopException() {}
    public UserStopException(String message) { super(message); }
}
