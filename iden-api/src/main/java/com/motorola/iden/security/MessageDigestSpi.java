/*
 * Engine methods that MessageDigest inherits for a concrete digest to override; the base versions
 * return 0, null or nothing.
 */
package com.motorola.iden.security;

public abstract class MessageDigestSpi
{
    protected int engineGetDigestLength() { return 0; }
    protected void engineUpdate(byte input) {}
    protected void engineUpdate(byte[] input, int offset, int len) {}
    protected byte[] engineDigest() { return null; }
    protected void engineReset() {}
}
