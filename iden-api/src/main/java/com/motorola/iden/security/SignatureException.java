package com.motorola.iden.security;

/**
 * Checked exception, a subclass of GeneralSecurityException.
 */
public class SignatureException extends GeneralSecurityException
{
    public SignatureException() {}
    /**
     * The message is dropped, so getMessage() returns null.
     */
    public SignatureException(String s) {}
}
