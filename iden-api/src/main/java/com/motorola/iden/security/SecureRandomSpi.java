/*
 * Engine hooks matching SecureRandom's setSeed, nextBytes and generateSeed; the base bodies do
 * nothing or return null.
 */
package com.motorola.iden.security;

public abstract class SecureRandomSpi
{
    protected void engineSetSeed(byte[] seed) {}
    protected void engineNextBytes(byte[] bytes) {}
    protected byte[] engineGenerateSeed(int len) { return null; }
}
