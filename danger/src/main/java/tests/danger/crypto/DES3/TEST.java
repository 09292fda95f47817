/*
 * JUnit known-answer tests for the triple-DES ciphers that Cipher.getInstance returns for
 * "des3-ecb" and "des3-cbc". They follow the pattern of the single-DES tests: init with a 24-byte
 * key and a null iv, encrypt one 8-byte block in place, and compare with fixed bytes. Two of the
 * tests then decrypt in place and check that the starting block comes back.
 */
package tests.danger.crypto.DES3;

import danger.crypto.Cipher;
import danger.crypto.CipherException;
import danger.util.ByteArray;

import junit.framework.TestCase;

public class TEST extends TestCase
{
    public void test1()
    {
        Cipher c = Cipher.getInstance ("des3-cbc");
        assertTrue ("(#1)", (c != null) ? true : false);
        // Triple DES keeps the 8-byte block size of single DES.
        assertEquals ("(#2)", c.getBlockSize (), 8);
    }

    public void testNoKeyNoData()
    {
	// The key is 24 bytes, three times the 8-byte DES key length, left as default zero bytes.
	byte[] key = new byte[24];
	byte[] data = new byte[8];
	byte[] exp = {-116, -90, 77, -23, -63, -79, 35, -89};

        Cipher c = Cipher.getInstance ("des3-ecb");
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
	byte[] key = {0x27, 0x58, 0x1C, 0x41, (byte)0xeb, (byte)0xf9, (byte)0xf4, (byte)0xD3,
		      0x55, 0x29, 0x6B, 0x77, 0x25, 0x14, 0x78, (byte)0xD8,
		      (byte)0xbc, (byte)0xF9, 0x0E, 0x0E, (byte)0xCB, (byte)0xbe, (byte)0xb8, (byte)0xfb};
	byte[] data = new byte[8];
	byte[] exp = {0x5A, (byte)0xaf, (byte)0x84, (byte)0xc4, 0x38, 0x3c, 0x55, 0x34};
	// expd is all zero because data starts as a zero block and the decrypt must restore it.
	byte[] expd = new byte[8];

        Cipher c = Cipher.getInstance ("des3-ecb");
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
	// The 24 ASCII characters give a 24-byte key, and "nomalias" gives exactly one 8-byte block.
	byte[] key = "strawberry shortcake aka".getBytes ();
	byte[] data = "nomalias".getBytes ();
	byte[] exp = {62, (byte)0x9f, 77, 0x60, (byte)0x91, 110, (byte)0xe2, 7};
        byte[] expd = "nomalias".getBytes ();

        Cipher c = Cipher.getInstance ("des3-cbc");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    // As in the single-DES testCBC, CBC mode gets a null iv.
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
}
