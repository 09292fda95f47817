/*
 * Turns a password into a Base64 string for storage and back again. Each encryption draws a fresh
 * random 16-byte IV, so the same password gives a different string every time. The IV is stored in
 * front of the cipher text so that decryption can recover it. Both directions share the AES key
 * that getDefaultKey derives once, lazily and under a lock, and null passes through both
 * unchanged.
 */
package com.bralatro.common.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords the desktop stores in its preferences and hands to the jump build
 * ("jump.license.key"), and decrypts them where they are used. AES-128/CBC with a key derived
 * (PBKDF2) from the default passphrase; the text form is Base64 of the random IV followed by the
 * cipher text.
 */
public class JumpCommonCoreEncryptionManager {

	private static final char[] DEFAULT_PASSPHRASE = "com.bralatro.jump.common.core".toCharArray();
	private static final byte[] SALT = "JumpDesktopPrefs".getBytes(StandardCharsets.UTF_8);
	/**
	 * This is the AES block size, and also the length of the IV prefix in the stored form.
	 */
	private static final int IV_LENGTH = 16;

	/**
	 * Holds the derived key; it is null until the first encrypt or decrypt call.
	 */
	private static SecretKeySpec defaultKey;

	public static String defaultEncryptString(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getDefaultKey(), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			// copyOf makes a buffer of IV length plus cipher length with the IV already at the
			// front. For example, a 15-byte UTF-8 password pads to one 16-byte block, which gives
			// 32 bytes and 44 Base64 characters.
			byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
			return Base64.getEncoder().encodeToString(result);
		} catch (GeneralSecurityException e) {
			// Wrapped as an unchecked exception, so callers need not handle
			// GeneralSecurityException.
			throw new IllegalStateException("The string could not be encrypted", e);
		}
	}

	/**
	 * Reverses defaultEncryptString. A value that is not in its form throws IllegalArgumentException.
	 */
	public static String defaultDecryptString(String encryptedText) {
		if (encryptedText == null) {
			return null;
		}
		try {
			// Surrounding white space is tolerated. Input that is not valid Base64 makes the
			// decoder throw IllegalArgumentException.
			byte[] data = Base64.getDecoder().decode(encryptedText.trim());
			// Data no longer than the IV carries no cipher text. The shortest valid form is 32
			// bytes, the IV plus one padded block, so an empty string is rejected here.
			if (data.length <= IV_LENGTH) {
				throw new IllegalArgumentException("The value is not an encrypted string");
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, getDefaultKey(), new IvParameterSpec(data, 0, IV_LENGTH));
			// The cipher text starts after the IV prefix. A wrong key or damaged data usually
			// fails the padding check, which surfaces below as IllegalArgumentException.
			byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("The value could not be decrypted", e);
		}
	}

	/**
	 * synchronized so that concurrent first calls derive the key only once and all threads see the
	 * stored field.
	 */
	private static synchronized SecretKeySpec getDefaultKey() throws GeneralSecurityException {
		if (defaultKey == null) {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
			// PBKDF2-SHA256 with 10000 iterations and a 128-bit output yields the AES-128 key. The
			// inputs are fixed, so every run derives the same key and stored values can still be
			// decrypted after a restart.
			byte[] key = factory.generateSecret(new PBEKeySpec(DEFAULT_PASSPHRASE, SALT, 10000, 128)).getEncoded();
			defaultKey = new SecretKeySpec(key, "AES");
		}
		return defaultKey;
	}
}
