package com.motorola.phonebook;

/**
 * Represents an exception.
 */
public class PhoneBookException extends Exception {

    /**
     * Default constructor.
     */
    public PhoneBookException() {
	// Carries no message or cause, so only the exception type signals the failure.
	super();
    }

    /**
     * Constructor with a message naming the method and the failure, e.g.
     * "...PhoneBookRecord.add():INVALID FIELD".
     */
    public PhoneBookException(String message) {
	super(message);
    }
}
