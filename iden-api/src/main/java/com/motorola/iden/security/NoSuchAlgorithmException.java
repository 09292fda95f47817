/*
 * Declared by every getInstance factory in this package for an algorithm name it cannot supply.
 */
package com.motorola.iden.security;

public class NoSuchAlgorithmException extends GeneralSecurityException
{
    public NoSuchAlgorithmException() {}
    public NoSuchAlgorithmException(String s) {}
}
