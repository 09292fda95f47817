/*
 * Hashing front end that extends its engine class directly. An instance is looked up by algorithm
 * name, optionally with a provider name. Input goes in through update, the hash comes out of
 * digest, and reset comes before reuse.
 */
package com.motorola.iden.security;

public abstract class MessageDigest extends MessageDigestSpi
{
    public static MessageDigest getInstance(String algorithm)
        throws NoSuchAlgorithmException
    { return null; }

    public static MessageDigest getInstance(String algorithm,
                                            String provider)
        throws NoSuchAlgorithmException
    { return null; }

    public void update(byte input) {}
    public void update(byte[] input, int offset, int len) {}
    public byte[] digest() { return null; }
    public void reset() {}

    /**
     * Both getters are final, so engine subclasses cannot change how the algorithm name or the
     * digest length is reported.
     */
    public final String getAlgorithm() { return null; }
    public final int getDigestLength() { return 0; }
}
