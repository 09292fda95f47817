/*
 * JUnit known-answer tests for the DES ciphers that Cipher.getInstance returns for "des-ecb" and
 * "des-cbc". Each test gets a fresh instance, calls init with an 8-byte key, encrypts in place
 * through the offset-based overload and compares the array with fixed bytes. Most tests then
 * decrypt the same array in place and check that the starting plaintext comes back. The ECB tests
 * and testCBC pass null as the iv; only testSpeed passes one. expd is kept as a separate copy of
 * the starting plaintext because the encrypt overwrites data.
 */
package tests.danger.crypto.DES;

import danger.crypto.Cipher;
import danger.crypto.CipherException;
import danger.system.Hardware;
import danger.util.ByteArray;

import junit.framework.TestCase;

public class TEST extends TestCase
{
    public void test1()
    {
        Cipher c = Cipher.getInstance ("des-cbc");
        assertTrue ("(#1)", (c != null) ? true : false);
        // Both DES modes are expected to report an 8-byte block.
        assertEquals ("(#2)", c.getBlockSize (), 8);
    }

    public void testNoKeyNoData()
    {
	// The 8-byte key and the single 8-byte block are left as Java's default zero bytes; ECB takes
	// no iv, so null is passed to init.
	byte[] key = new byte[8];
	byte[] data = new byte[8];
	byte[] exp = {-116, -90, 77, -23, -63, -79, 35, -89};

        Cipher c = Cipher.getInstance ("des-ecb");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, null);
	}
	catch (CipherException x) {}
	c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (data, exp));
    }

    public void testKeyNoData()
    {
	// An 8-byte key written in hex, with bytes above 0x7f cast because Java bytes are signed.
	byte[] key = {0x12, 0x34, 0x56, 0x78, (byte)0x9a, (byte)0xbc, (byte)0xde, (byte)0xf0};
	byte[] data = new byte[8];
	byte[] exp = {(byte)0x94, (byte)0x8A, 0x43, (byte)0xF9, (byte)0x8A, (byte)0x83, 0x4F, 0x7E};

        Cipher c = Cipher.getInstance ("des-ecb");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, null);
	}
	catch (CipherException x) {}
	c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (data, exp));
    }

    public void testNoKeyData()
    {
	byte[] key = new byte[8];
	// Data ends with a zero byte, and expd repeats the same 8 bytes to check the round trip once
	// data has been overwritten.
	byte[] data = new byte[] {0x55, (byte)0xcc, 0x11, (byte)0xee, (byte)0xbb, 0x44, 0x77, 0};
	byte[] exp = {0x29, 0x06, (byte)0xe2, 0x1c, (byte)0xb3, 0x18, 0x35, 0x46};
	byte[] expd = {0x55, (byte)0xcc, 0x11, (byte)0xee, (byte)0xbb, 0x44, 0x77, 0};

        Cipher c = Cipher.getInstance ("des-ecb");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, null);
	}
	catch (CipherException x) {}
	c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (data, exp));

	// Decrypt the encrypted data and check that we get back what we started
	// with.
	c.decrypt (data, 0, data, 0, data.length);

        assertTrue ("(#3)", ByteArray.equals (data, expd));
    }

    public void testKeyData()
    {
	// The 8 ASCII characters give an 8-byte key under any ASCII-compatible default charset,
	// matching the DES key length.
	byte[] key = "holagato".getBytes ();
	byte[] data = {(byte)0xde, (byte)0xad, (byte)0xd0, 0x65, (byte)0xca, (byte)0xbb, (byte)0xa6, (byte)0xe1};
	byte[] exp = {(byte)0x9b, (byte)0xe9, 0x59, (byte)0xc0, (byte)0xba, 0x48, 0x74, 0x35};
        byte[] expd = {(byte)0xde, (byte)0xad, (byte)0xd0, 0x65, (byte)0xca, (byte)0xbb, (byte)0xa6, (byte)0xe1};

        Cipher c = Cipher.getInstance ("des-ecb");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, null);
	}
	catch (CipherException x) {}
	c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (data, exp));

	// Decrypt the encrypted data and check that we get back what we started
	// with.
	c.decrypt (data, 0, data, 0, data.length);

        assertTrue ("(#3)", ByteArray.equals (data, expd));
    }

    public void testMultiBlock()
    {
	byte[] key = "cdefruta".getBytes ();
	// 16 characters make two blocks; ECB encrypts each 8-byte block on its own with the same key,
	// and exp lists both blocks in order.
	byte[] data = "look out, wally!".getBytes ();
	byte[] exp = {(byte)0xF5, 0x4A, (byte)0xCC, 0x60, (byte)0x9B, 0x23, (byte)0xFF, (byte)0xFA,
		      0x25, 0x66, (byte)0xED, 0x3C, 0x76, (byte)0xAD, 0x6D, (byte)0xE3};
        byte[] expd = "look out, wally!".getBytes ();

        Cipher c = Cipher.getInstance ("des-ecb");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, null);
	}
	catch (CipherException x) {}
	c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (data, exp));

	// Decrypt the encrypted data and check that we get back what we started
	// with.
	c.decrypt (data, 0, data, 0, data.length);

        assertTrue ("(#3)", ByteArray.equals (data, expd));
    }

    public void testCBC()
    {
	byte[] key = "blnkwuff".getBytes ();
	byte[] data = "mm gute Affewein".getBytes ();
	byte[] exp = {(byte)0xd4, 0x1d, (byte)0x99, (byte)0xb7, 0x67, 0x68, (byte)0xa3, (byte)0xfd,
		      (byte)0x93, (byte)0xf8, (byte)0x8c, 0x61, 0x7e, (byte)0x8e, 0x54, 0x7e};
        byte[] expd = "mm gute Affewein".getBytes ();

        Cipher c = Cipher.getInstance ("des-cbc");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    // CBC mode is used here with a null iv, as in the ECB tests.
	    c.init (key, null);
	}
	catch (CipherException x) {}
	c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (data, exp));

	// Decrypt the encrypted data and check that we get back what we started
	// with.
	c.decrypt (data, 0, data, 0, data.length);

        assertTrue ("(#3)", ByteArray.equals (data, expd));
    }

    // Encrypt 100kB.
    public void testSpeed()
    {
	int count = 100;
	byte[] key = {94, 95, -44, -18, 121, -111, 47, 56};
        byte[] iv = {72, 101, 124, 107, 108, 34, -68, -86};
	byte[] data = new byte[1024];

        Cipher c = Cipher.getInstance ("des-cbc");
        assertTrue ("(#1)", (c != null) ? true : false);
	// As in the Blowfish timing test, key setup falls inside the measured time, and the loop
	// encrypts 100 × 1024 bytes in place.
	int start_time = Hardware.getSystemTime ();
	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
	for (int i = 0; i < 100; i++)
	{
	    c.encrypt (data, 0, data, 0, data.length);
	}
	int elapsed = Hardware.getSystemTime () - start_time;
	System.err.println ("DES PERFORMANCE: 100kB encrypted in " +
	    elapsed + " milliseconds");
    }
}
