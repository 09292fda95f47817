package com.motorola.iden.crypto;

import com.motorola.iden.security.GeneralSecurityException;

/**
 * A GeneralSecurityException, so one catch of that type also covers block size failures.
 */
public class IllegalBlockSizeException extends GeneralSecurityException 
{

/**
 * Construct IllegalBlockSizeException w/o detail message
 */
	public IllegalBlockSizeException() {}

/**
 * Construct IllegalBlockSizeException w/ detail message
 *
 * @param message the detail message
 */
	public IllegalBlockSizeException(String message) {}
}
