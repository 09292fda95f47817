/*
 * Final, with both keys set once in the constructor and no setters, so a pair never changes after
 * it is built. The getters return the stored references, and neither key is checked for null.
 */
package com.motorola.iden.security;

/**
 * A holder for a key pair (a public key and a private key), as a KeyPairGenerator returns it.
 */
public final class KeyPair
{
    private PublicKey publicKey;
    private PrivateKey privateKey;

    public KeyPair(PublicKey publicKey, PrivateKey privateKey)
    {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public PublicKey getPublic() {return publicKey;}

    public PrivateKey getPrivate() {return privateKey;}
}
