/*
 * Key failure declared by Signature's initSign and initVerify; a catch of KeyException also
 * catches it.
 */
package com.motorola.iden.security;

public class InvalidKeyException extends KeyException {
    public InvalidKeyException() {}
    public InvalidKeyException(String s) {}
}
