package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest for the OBEX authentication challenge and response (nonce and request digest),
 * handed on to the platform's MessageDigest.
 */
public class ObexMD5 {

    private final MessageDigest md5;

    public ObexMD5() {
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void update(byte[] data) {
        md5.update(data);
    }

    /** Writes the 16-byte digest into out. */
    public void md5final(byte[] out) {
        System.arraycopy(md5.digest(), 0, out, 0, 16);
    }
}
