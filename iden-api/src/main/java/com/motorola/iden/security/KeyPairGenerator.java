/*
 * Front end for producing key pairs. A caller gets an instance by algorithm name, sets it up with
 * either a bit size or a parameter spec through initialize, and then calls generateKeyPair.
 */
package com.motorola.iden.security;

import com.motorola.iden.security.spec.AlgorithmParameterSpec;

public class KeyPairGenerator
{
    protected KeyPairGenerator(KeyPairGeneratorSpi spi) {}

    public static KeyPairGenerator getInstance(String algorithm)
    throws NoSuchAlgorithmException
    { return null; }
    public void initialize(int bits)  throws InvalidAlgorithmParameterException {}
    public void initialize(AlgorithmParameterSpec params)
    throws InvalidAlgorithmParameterException {}
    public KeyPair generateKeyPair() { return null; }
}
