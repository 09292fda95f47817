/*
 * Checks the SHA class against fixed 20-byte expected digests for three inputs: no input at all, a
 * hand-built byte message, and the same ASCII text the MD5 test hashes. Each case uses a fresh SHA
 * object, a single update and one digest call.
 */
package tests.danger.crypto.SHA;

import danger.crypto.SHA;
import danger.util.ByteArray;

import junit.framework.TestCase;

public
class TEST
	extends TestCase
{
	public
	void test1()
	{
		byte[] exp =
		{	(byte)0xDA, 0x39, (byte)0xA3, (byte)0xEE,
			0x5E,       0x6B, 0x4B,       0x0D,
			0x32, 0x55, (byte)0xBF, (byte)0xEF, (byte)0x95,
			0x60, 0x18, (byte)0x90, (byte)0xAF, (byte)0xD8,
			0x07, 0x09
		};

		// digest with no update covers the empty message.
		byte[] result = new SHA().digest();
		assertTrue(ByteArray.equals(exp, result));
	}

	public
	void test2()
	{
		// (byte)255 and 0xde through 0xef are stored as negative Java bytes. The expected digest
		// treats them as raw octets, so input bytes must be hashed unsigned.
		byte[] msg = {(byte)7, 0, 0, 0,
			(byte)5, (byte)'h', (byte)'e', (byte)'l', (byte)'l', (byte)'o', 0, 0, 0,
			(byte)3, (byte) 255, 0,
			(byte)1, 0, 0, 0,
			(byte)12, (byte)'f', (byte)'i', (byte)'r', (byte)'s', (byte)'t', (byte)',',
				(byte)'s', (byte)'e', (byte)'c', (byte)'o', (byte)'n', (byte)'d', (byte)0xde,
				(byte)0xad, (byte)0xbe, (byte)0xef
		};

		byte[] exp =
		{	(byte)0xc1, 0x3e,	(byte)0x92,	0x6b,
			0x1e,		0x05,	0,			(byte)0x89,
			0x4e,		(byte)0x96,	(byte)0xd3,	0x79,
			0x1a,		0x57,	(byte)0xcf,	(byte)0xb0,
			0x3e,		0x33,	(byte)0xe4,	(byte)0x95
		};

		SHA sha = new SHA();
		sha.update(msg);

		byte[] result = sha.digest();
		assertTrue(ByteArray.equals(exp, result));
	}

	public
	void test3()
	{
		// This text also appears in the MD5 test.
		byte[] msg = "Total carbohydrate: 46g 15% RDA; Serving side: 1 Can; Calories: 170".getBytes();
		byte[] exp =
		{	(byte)0xCD, (byte)0xF9, 0x1D, 0x15,
			(byte)0xBA, 0x45,       0x69, (byte)0xF9,
			(byte)0x80, (byte)0xEB, 0x65, 0x12,
			(byte)0x9E, 0x01, (byte)0xB5, (byte)0xB2,
			(byte)0x9A, 0x1A, 0x66, (byte)0xD1
		};

		SHA sha = new SHA();
		sha.update(msg);

		byte[] result = sha.digest();
		assertTrue(ByteArray.equals(exp, result));
	}
}
