package com.skt.m;

//SMS 예외 처리 클래스

public class SMSException extends Exception {
    public SMSException() {}
    /**
     * The message is not passed on, so getMessage() returns null.
     */
    public SMSException(String message) {}
}
