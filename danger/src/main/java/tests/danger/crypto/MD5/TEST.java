/*
 * Checks the MD5 class against fixed 16-byte expected digests: once with no input, and twice after
 * a single update call on a short ASCII message. Each result is compared as a whole array with
 * ByteArray.equals.
 */
package tests.danger.crypto.MD5;

import danger.crypto.MD5;
import danger.util.ByteArray;

import junit.framework.TestCase;

/**
 * Test case for {@link danger.crypto.MD5}.
 */
public
class TEST
	extends TestCase
{
	public
	void test1()
	{
		byte[] exp =
		{
			(byte)0xD4, 0x1D, (byte)0x8C, (byte)0xD9,
			(byte)0x8F, 0x00, (byte)0xB2, 0x04,
			(byte)0xE9, (byte)0x80, 0x09, (byte)0x98,
			(byte)0xEC, (byte)0xF8, 0x42, 0x7E
		};

		// digest is called with no update before it, so this covers the empty message, which still
		// goes through padding and one final block.
		byte[] result = new MD5().digest();

		assertTrue(ByteArray.equals(exp, result));
	}

	public
	void test2()
	{
		// getBytes uses the platform default charset. The message is plain ASCII, so any
		// ASCII-compatible charset gives the same bytes and the same digest.
		byte[] msg = "hellocatwhereru?".getBytes();
		byte[] exp = { 0x33, 0x16, 0x04, 0x26, (byte)0xD9, (byte)0xCF, 0x7F, (byte)0xEF, 0x75, 0x2F, 0x76, 0x34, (byte)0xB5, (byte)0xFC, 0x67, (byte)0x9F };

		MD5 md5 = new MD5();
		md5.update(msg);

		byte[] result = md5.digest();
		assertTrue(ByteArray.equals(exp, result));
	}

	public
	void test3()
	{
		byte[] msg = "Total carbohydrate: 46g 15% RDA; Serving side: 1 Can; Calories: 170".getBytes();
		byte[] exp = { 0x59, 0x0D, (byte)0xB7, 0x02, (byte)0xB3, (byte)0x8B, 0x3A, (byte)0xD8, (byte)0xA1, (byte)0xB4, 0x42, 0x41, 0x40, 0x73, (byte)0xF0, (byte)0xC4 };

		MD5 md5 = new MD5();
		md5.update(msg);

		byte[] result = md5.digest();
		assertTrue(ByteArray.equals(exp, result));
	}
}
