/*
 * Signing and verification front end. A caller gets an instance by algorithm name, then calls
 * initSign with a private key or initVerify with a public key. Data goes in through update, and
 * the caller finishes with sign or verify.
 */
package com.motorola.iden.security;

import com.motorola.iden.security.spec.AlgorithmParameterSpec;

public class Signature {
    protected Signature(SignatureSpi spi) {}

    public static Signature getInstance(String algorithm)
        throws NoSuchAlgorithmException
    { return null; }

    /**
     * Final, as are initVerify, update, sign and verify, so subclasses cannot override these entry
     * points.
     */
    public final void initSign(PrivateKey key)
        throws InvalidKeyException
    {}

    public final void initVerify(PublicKey key)
        throws InvalidKeyException
    {}

    public final void update(byte[] data, int off, int len)
        throws SignatureException
    {}

    public final byte[] sign()
        throws SignatureException
    { return null; }

    public final boolean verify(byte[] signature)
        throws SignatureException
    { return false; }

    /**
     * Unlike the core operations, setParameter and getParameter are not final and can be
     * overridden.
     */
    public void setParameter(AlgorithmParameterSpec params)
        throws InvalidAlgorithmParameterException
    {}

    public AlgorithmParameterSpec getParameter()
    { return null; }


    /**
     * Possible values of state, naming whether the object is uninitialized or set up for signing
     * or for verifying.
     */
    protected static final int UNINITIALIZED = 0;
    protected static final int SIGN = 2;
    protected static final int VERIFY = 3;

      // current state of this signature object
    protected int state;

}
