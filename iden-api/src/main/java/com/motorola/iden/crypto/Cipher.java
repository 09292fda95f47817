/*
 * Declares a block-cipher API: integer constants for operation mode, chaining mode, padding and
 * key kind, a factory taking a transformation string, and init, update and doFinal methods over
 * byte arrays that may be sliced by offset and length.
 */
package com.motorola.iden.crypto;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.Key;
import com.motorola.iden.security.NoSuchAlgorithmException;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

public class Cipher {
    /**
     * Operation modes for the opmode argument of both init overloads.
     */
    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 2;
    /**
     * Chaining modes are numbered 1 to 4 and overlap the other groups, so ECB, PKCS1V15, PRIVATE
     * and ENCRYPT_MODE are all 1 and an int alone does not show its group.
     */
    public static final int ECB = 1;
    public static final int CBC = 2;
    public static final int CFB = 3;
    public static final int OFB = 4;
    /**
     * Padding codes start at 0, unlike the chaining modes.
     */
    public static final int PKCS5 = 0;
    public static final int PKCS1V15 = 1;
    public static final int PUBLIC = 0;
    public static final int PRIVATE = 1;

    protected Cipher(CipherSpi cipherSpi) {

    }

    public static final Cipher getInstance(String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        return null;
    }

    public final String getAlgorithm() {
        return null;
    }

    public final int getBlockSize() {
        return 0;
    }

    public final byte[] getIV() {
        return null;
    }

    public final void init(int opmode, Key key)
            throws InvalidKeyException {

    }

    public final void init(int opmode, Key key,
            AlgorithmParameterSpec params) throws InvalidKeyException,
            InvalidAlgorithmParameterException {

    }

    public final byte[] update(byte[] input) throws IllegalStateException {
        return null;
    }

    /**
     * inputOffset and inputLen pick a slice of input, so offset 4 with length 8 covers bytes 4
     * through 11.
     */
    public final byte[] update(byte[] input, int inputOffset, int inputLen)
            throws IllegalStateException {
        return null;
    }

    public final byte[] doFinal() throws IllegalStateException,
            IllegalBlockSizeException, BadPaddingException {
        return null;
    }

    public final byte[] doFinal(byte[] input) throws IllegalStateException,
            IllegalBlockSizeException, BadPaddingException {
        return null;
    }

    public final byte[] doFinal(byte[] input, int inputOffset, int inputLen)
            throws IllegalStateException, IllegalBlockSizeException,
            BadPaddingException {
        return null;
    }
}
