/*
 * Checked exception that the initialize and setParameter methods declare for parameters they
 * reject.
 */
package com.motorola.iden.security;

public class InvalidAlgorithmParameterException extends GeneralSecurityException
{
    public InvalidAlgorithmParameterException() {}
    public InvalidAlgorithmParameterException(String s) {}
}
