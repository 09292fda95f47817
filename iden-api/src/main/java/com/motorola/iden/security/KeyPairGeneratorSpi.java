/*
 * Engine contract behind KeyPairGenerator. Subclasses override the two engineInitialize overloads
 * and engineGenerateKeyPair; the base bodies do nothing or return null.
 */
package com.motorola.iden.security;

import com.motorola.iden.security.spec.AlgorithmParameterSpec;

public abstract class KeyPairGeneratorSpi
{
    protected void engineInitialize(int bits) throws InvalidAlgorithmParameterException {}
    protected void engineInitialize(AlgorithmParameterSpec spec)
        throws InvalidAlgorithmParameterException {}

    protected KeyPair engineGenerateKeyPair() { return null; }
}
