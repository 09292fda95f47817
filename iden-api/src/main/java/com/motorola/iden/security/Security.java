package com.motorola.iden.security;

/**
 * This class centralizes all security properties and common security methods.
 */

public class Security {

    /**
     * String that represents Motorola.
     */
    public static final String    MOTOROLA = "Motorola";

    /**
     * String that represents Motorola Package.
     */
    public static final String    MOTPATH = "com.motorola.iden.provider";

    /**
     * String that represents Message Digest.
     */
    public static final String    MOTMD  = "MessageDigest";

    /**
     * String that represents Random Number Generator.
     */
    public static final String    MOTRNG  = "RNG";

    /**
     * String that represents Cipher.
     */
    public static final String    MOTCipher = "Cipher";

    /**
     * String that represents Key Generator.
     */
    public static final String    MOTKEYGEN = "KeyGenerator";

    /**
     * String that represents Signature.
     */
    public static final String    MOTSIG = "Signature";

    /**
     * String that represents Key Agreement Algorithm.
     */
    public static final String    MOTKEYAGREEMENT = "KeyAgreement";

    /**
     * String that represents MD5.
     */
    public static final String    MOTMD5 = "MD5";

    /**
     * String that represents Secure Hash algorithm.
     */
    public static final String    MOTSHA = "SHA";

    /**
     * String that represents FIPS-186 Random Number Generator.
     */
    public static final String    MOTFIPS = "FIPS186";

    /**
     * String that represents DES.
     */
    public static final String    MOTDES = "DES";

    /**
     * String that represents DESEDE.
     */
    public static final String    MOTDESEDE = "DESede";

    /**
     * String that represents RC5.
     */
    public static final String    MOTRC5 = "RC5";

    /**
     * String that represents AES.
     */
    public static final String    MOTAES = "AES";

    /**
     * String that represents ARC4.
     */
    public static final String    MOTARC4 = "ARC4";

    /**
     * String that represents RSA.
     */
    public static final String    MOTRSA = "RSA";

    /**
     * String that represents ECC.
     */
    public static final String    MOTECC = "ECC";

    /**
     * String that represents ECDSA.
     */
    public static final String    MOTECDSA = "ECDSA";

    /**
     * String that represents MD5withRSA.
     */
    public static final String    MOTMD5WITHRSA = "MD5withRSA";

    /**
     * String that represents SHA1withRSA.
     */
    public static final String    MOTSHA1WITHRSA = "SHA1withRSA";

    /** 
     * String that represents Diffie-Hellman algorithm.
     */
    public static final String    MOTDH = "DH";

    /** 
     * String that represents Diffie-Hellman using Elliptic Curve 
     * Cryptography.
     */
    public static final String    MOTECDH = "ECDH";

    /**
     * String that represents Raw Transformation.
     */
    public static final String    RAW  ="RAW";

    /**
     * String that represents Private Key.
     */
    public static final String    RSAPrivate    ="RSA_PrivateKey";

    /**
     * String that represents Public Key.
     */
    public static final String    RSAPublic    ="RSA_PublicKey";

    /**
     * String that represents ECB Mode.
     */
    public static final String    ECB   ="ECB";

    /**
     * String that represents CBC Mode.
     */
    public static final String    CBC   ="CBC";

    /**
     * String that represents CFB Mode.
     */
    public static final String    CFB   ="CFB";

    /**
     * String that represents OFB Mode.
     */
    public static final String    OFB   ="OFB";

    /**
     * String that represents PKCS5 Padding.
     */
    public static final String    PKCS5  = "PKCS5Padding";

    /**
     * String that represents PKCS1 Padding.
     */
    public static final String    PKCS1  = "PKCS1v15Padding";

    /**
     * The index number of the implementation.
     */
    public static final int WTLS7 =1;

    /**
     * Finds an implementation of the requested service and algorithm.
     *
     * @param service the type of service to get.
     * @param algorithm the name of the algorithm that service is using.
     * @param provider the name of the provider to use.
     * @return the implementation class for the service/algorithm requested.
     * @throws NoSuchAlgorithmException if the requested service/algorithm is not valid.
     *
     */
    public static Object[] getImpl(String service,String algorithm,String provider)throws NoSuchAlgorithmException {
        // Returns null for every service, algorithm and provider and never throws, so there is no
        // Object array to index. The service names are the MOT constants such as MOTCipher and
        // MOTRNG, and the algorithm names are values such as MOTDES or MOTFIPS. ECB, CBC, CFB,
        // OFB, PKCS5 and PKCS1 are String names here, while Cipher declares int constants with
        // some of the same names (Cipher.ECB is 1, Cipher.PKCS5 is 0), so the two sets cannot be
        // used in place of each other.
        return null;
    }
}
