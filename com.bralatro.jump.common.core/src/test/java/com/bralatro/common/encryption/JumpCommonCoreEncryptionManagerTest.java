/*
 * Round-trip test: the stored form differs from the password and decrypts back to it, non-ASCII
 * characters included.
 */
package com.bralatro.common.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class JumpCommonCoreEncryptionManagerTest {

	@Test
	public void storedPasswordDecryptsToTheOriginal() {
		// The non-ASCII character checks that UTF-8 is used both when encrypting and when
		// decrypting.
		String stored = JumpCommonCoreEncryptionManager.defaultEncryptString("s3cret pässword");
		assertNotEquals("s3cret pässword", stored);
		assertEquals("s3cret pässword", JumpCommonCoreEncryptionManager.defaultDecryptString(stored));
	}
}
