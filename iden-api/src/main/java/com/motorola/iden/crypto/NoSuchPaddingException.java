package com.motorola.iden.crypto;

import com.motorola.iden.security.GeneralSecurityException;

/**
 * A GeneralSecurityException, so one catch of that type also covers unknown padding.
 */
public class NoSuchPaddingException extends GeneralSecurityException 
{

/**
 * Construct NoSuchPaddingException w/o detail message
 */
	public NoSuchPaddingException() {}

/**
 * Construct NoSuchPaddingException w/ detail message
 *
 * @param message the detail message
 */
	public NoSuchPaddingException(String message) {}
}
