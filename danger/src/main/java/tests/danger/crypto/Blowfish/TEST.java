/*
 * JUnit tests for the cipher that Cipher.getInstance returns for the name "blowfish". They check
 * its block size, fixed known-answer results for encrypting and decrypting 16-byte inputs through
 * both the array-returning and the offset-based overloads, and a timing run. Each test gets a
 * fresh instance and calls init with a key and iv before any encrypt or decrypt. test2 and test4
 * share key, iv, plaintext and expected bytes, so both overloads must agree. test3 and test5 share
 * key, iv, ciphertext and expected plaintext in the same way.
 */
package tests.danger.crypto.Blowfish;

import danger.crypto.Cipher;
import danger.crypto.CipherException;
import danger.system.Hardware;
import danger.util.ByteArray;

import junit.framework.TestCase;

public class TEST extends TestCase
{
    public void test1()
    {
        Cipher c = Cipher.getInstance ("blowfish");
        assertTrue ("(#1)", (c != null) ? true : false);
        // The block size is 8 bytes, so each 16-byte input below spans exactly two blocks.
        assertEquals ("(#2)", c.getBlockSize (), 8);
    }

    public void test2()
    {
        byte[] key = {115, 79, -59, 96, -71, 2};
        byte[] iv = {-112, 67, -44, -50, 97, 27, -35, 10};
        byte[] exp = {-95, -21, 6, 66, -27, 83, -28, -27, -8, -39, 33, 5, 17,
            -85, -90, -102};

	Cipher c = Cipher.getInstance ("blowfish");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
        // The overload that returns a result is compared in full against exp, with no offsets
        // involved.
        byte[] result = c.encrypt ("hellocatwhereru?".getBytes ());

        assertTrue ("(#2)", ByteArray.equals (exp, result));
    }

    public void test3()
    {
        byte[] key = {123, 9, -27, -14, 54, -100};
        byte[] iv = {72, 101, 124, 107, 108, 34, -68, -86};
        byte[] data = {-95, -21, 6, 66, -27, 83, -28, -27, -8, -39, 33, 5, 17,
            -85, -90, -102};
        byte[] exp = {47, -16, -84,74, 89, 44, -127, -77, -50, 35, 115, 57,
            123, 98, -43, -119};

        Cipher c = Cipher.getInstance ("blowfish");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
        byte[] result = c.decrypt (data);

        assertTrue ("(#2)", ByteArray.equals (exp, result));
    }

    public void test4()
    {
        byte[] key = {115, 79, -59, 96, -71, 2};
        byte[] iv = {-112, 67, -44, -50, 97, 27, -35, 10};
        byte[] exp = {-95, -21, 6, 66, -27, 83, -28, -27, -8, -39, 33, 5, 17,
            -85, -90, -102};
	byte[] data = "hellocatwhereru?".getBytes ();

	Cipher c = Cipher.getInstance ("blowfish");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
        // Source and destination are the same array at offset 0, so data itself holds the result
        // and is compared with the same exp as test2.
        c.encrypt (data, 0, data, 0, data.length);

        assertTrue ("(#2)", ByteArray.equals (exp, data));
    }

    public void test5()
    {
        byte[] key = {123, 9, -27, -14, 54, -100};
        byte[] iv = {72, 101, 124, 107, 108, 34, -68, -86};
        // The 16 ciphertext bytes of test3 sit between four filler bytes on each side, so reading
        // from offset 4 checks that the input offset is honoured.
        byte[] data = {51, 52, 53, 54, -95, -21, 6, 66, -27, 83, -28, -27, -8,
            -39, 33, 5, 17, -85, -90, -102, 51, 52, 53, 54};
        byte[] exp = {47, -16, -84,74, 89, 44, -127, -77, -50, 35, 115, 57,
            123, 98, -43, -119};
	byte[] buffer = new byte[50];

        Cipher c = Cipher.getInstance ("blowfish");
        assertTrue ("(#1)", (c != null) ? true : false);
	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
        // Output goes to offset 13 of a 50-byte buffer, and the check below looks at buffer from
        // offset 13 for 16 bytes.
        c.decrypt (data, 4, buffer, 13, 16);

        assertTrue ("(#2)", ByteArray.startsWith (buffer, 13, 16, exp));

	// Try it with input and output in the same buffer.
	System.arraycopy (data, 4, buffer, 4, 16);

	try
	{
	    // init is repeated with the same key and iv before each decrypt, so every one of the four
	    // runs is expected to give the same exp.
	    c.init (key, iv);
	}
	catch (CipherException x) {}
	// Same array for input and output, with input at 4..19 and output at 24..39, so the two ranges
	// do not overlap.
	c.decrypt (buffer, 4, buffer, 24, 16);

        assertTrue ("(#3)", ByteArray.startsWith (buffer, 24, 16, exp));

	// And again?
	System.arraycopy (data, 4, buffer, 0, 16);

	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
	// Input at 0..15 and output at 20..35 in the same array.
	c.decrypt (buffer, 0, buffer, 20, 16);

        assertTrue ("(#4)", ByteArray.startsWith (buffer, 20, 16, exp));

	// ...once more?
	System.arraycopy (data, 4, buffer, 8, 16);

	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
	// Output at 0..15 overlaps input at 8..23 on bytes 8..15, with the output range placed before
	// the input.
	c.decrypt (buffer, 8, buffer, 0, 16);

        assertTrue ("(#5)", ByteArray.startsWith (buffer, 0, 16, exp));
    }

    // Encrypt 100kB.
    public void testSpeed()
    {
	int count = 100;
	byte[] key = {123, 9, -27, -14, 54, -100};
        byte[] iv = {72, 101, 124, 107, 108, 34, -68, -86};
	byte[] data = new byte[1024];

        Cipher c = Cipher.getInstance ("blowfish");
        assertTrue ("(#1)", (c != null) ? true : false);
	// The start time is taken before init, so the measured time includes key setup.
	int start_time = Hardware.getSystemTime ();
	try
	{
	    c.init (key, iv);
	}
	catch (CipherException x) {}
	// 100 passes over 1024 bytes make 102400 bytes, the 100kB in the message; each pass encrypts
	// the previous pass's output in place.
	for (int i = 0; i < 100; i++)
	{
	    c.encrypt (data, 0, data, 0, data.length);
	}
	int elapsed = Hardware.getSystemTime () - start_time;
	// Elapsed time is only printed to standard error; no assertion depends on it.
	System.err.println ("BLOWFISH PERFORMANCE: 100kB encrypted in " +
	    elapsed + " milliseconds");
    }
}
