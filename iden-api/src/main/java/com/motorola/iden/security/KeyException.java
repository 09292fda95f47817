/*
 * Checked exception that groups key failures, so one catch clause also covers InvalidKeyException.
 */
package com.motorola.iden.security;

public class KeyException extends GeneralSecurityException {
    public KeyException() {}
    public KeyException(String s) {}
}
