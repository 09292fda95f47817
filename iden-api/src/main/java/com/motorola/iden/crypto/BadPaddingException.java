package com.motorola.iden.crypto;

import com.motorola.iden.security.GeneralSecurityException;

/**
 * A GeneralSecurityException, so one catch of that type also covers padding failures.
 */
public class BadPaddingException extends GeneralSecurityException 
{

/**
 * Construct BadPaddingException w/o detail message
 */
	public BadPaddingException() {}

/**
 * Construct BadPaddingException w/ detail message
 *
 * @param message the detail message
 */
	public BadPaddingException(String message) {}
}
