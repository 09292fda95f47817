/*
 * Root checked exception for this security package; both constructors leave the message unset, so
 * getMessage returns null.
 */
package com.motorola.iden.security;

public class GeneralSecurityException extends Exception
{
    public GeneralSecurityException() {}
    public GeneralSecurityException(String s) {}
}
