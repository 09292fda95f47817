/*
 * Engine side of Signature. Each engine method matches one Signature operation and declares the
 * same checked exception. A concrete engine overrides them; the base bodies do nothing, return
 * null or return false.
 */
package com.motorola.iden.security;

import com.motorola.iden.security.spec.AlgorithmParameterSpec;

public abstract class SignatureSpi
{
    protected void engineInitSign(PrivateKey privateKey)
        throws InvalidKeyException
    {}

    protected void engineInitVerify(PublicKey publicKey)
        throws InvalidKeyException
    {}

    protected void engineUpdate(byte[] data, int off, int len)
        throws SignatureException
    {}

    protected byte[] engineSign()
        throws SignatureException
    { return null; }

    protected boolean engineVerify(byte[] signature)
        throws SignatureException
    { return false; }

    protected void engineSetParameter(AlgorithmParameterSpec params)
        throws InvalidAlgorithmParameterException
    {}

    protected AlgorithmParameterSpec engineGetParameter()
    { return null; }

}
