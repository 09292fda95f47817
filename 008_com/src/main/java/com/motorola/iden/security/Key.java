package com.motorola.iden.security;

/**
 * The top-level interface for all keys: it names the algorithm, the encoded form and its format.
 */
public interface Key
{
    public String getAlgorithm();

    public byte[] getEncoded();

    public String getFormat();
}
