/*
 * Random-number source that extends java.util.Random. An instance is built from a seed or looked
 * up by algorithm name and an optional provider name. setSeed and nextBytes are synchronized, so
 * calls on one shared instance do not interleave.
 */
package com.motorola.iden.security;

import java.util.Random;

public class SecureRandom extends Random
{
    public SecureRandom(byte[] seed)
    {}

    public static SecureRandom getInstance(String algorithm)
        throws NoSuchAlgorithmException
    { return null; }

    public static SecureRandom getInstance(String algorithm,
                                           String provider)
        throws NoSuchAlgorithmException
    { return null; }

    public synchronized void setSeed(byte[] seed) {}
    public synchronized void nextBytes(byte[] bytes) {}
    public byte[] generateSeed(int len) { return null; }
}
