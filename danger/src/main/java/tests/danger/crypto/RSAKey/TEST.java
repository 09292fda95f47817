/*
 * Tests RSAKey by building a key from fixed hex N, E and D strings, then signing and verifying,
 * and round-tripping data through encrypt and decrypt with that key. The class also acts as the
 * key generator's listener. It prints one heading line to standard error for each generation
 * stage, and a short continuation line when a stage repeats. Assertions are numbered per test, so
 * a failure message points to the exact check that failed.
 */
package tests.danger.crypto.RSAKey;

import danger.crypto.BigInteger;
import danger.crypto.RSAKey;
import danger.crypto.RSAKeyException;
import danger.crypto.SHA;
import danger.util.ByteArray;

import junit.framework.TestCase;

/**
 * All tests share one static key. testDecode installs it; setUp runs testDecode first when the
 * key has not been installed yet, so the sign and encrypt tests can run in any order.
 */
public
class TEST
	extends TestCase
	implements RSAKey.GeneratorListener
{
	/**
	 * {@link RSAKey} instance shared by all tests.
	 */
	private static RSAKey sKey = null;
	/**
	 * Last stage number printed. It starts at -1 from the constructor, so the first event always
	 * prints its heading.
	 */
	private int mLastEvent;

	// rsa key generation listener:
	public void receiveRSAEvent(
		final int event
	) {
		// A repeated event prints only " ...", so a stage reported many times shows as
		// continuation lines under one heading. Numbers outside 1 to 5 match no case, but they
		// still become the last event.
		if (event == mLastEvent)
		{
			System.err.println(" ...");
		}
		else
		{
			switch (event)
			{
				case 1:
					System.err.println(
						"RSA KEY: generating P ..."
					);
					break;

				case 2:
					System.err.println(
						"RSA KEY: generating Q ..."
					);
					break;

				case 3:
					System.err.println(
						"RSA KEY: computing N ..."
					);
					break;

				case 4:
					System.err.println(
						"RSA KEY: generating E ..."
					);
					break;

				case 5:
					System.err.println(
						"RSA KEY: computing D ..."
					);
					break;
			}
			mLastEvent = event;
		}
	}

	// generates a fresh 1024-bit key pair
	private final
	void generateKey()
	{
		// Replaces the shared static key and passes this test as the listener. Every later test in
		// the run then uses the generated pair instead of the decoded one.
		sKey =
			RSAKey
			.generateKeyPair(1024, this);
	}

	protected
	void setUp()
	{
		// JUnit makes a new TEST instance for each test method. The key is static, so one decode
		// serves every later instance.
		if (sKey == null)
		{
			testDecode();
		}
	}

	public
	void testDecode()
	{
		// fixed key used by the sign and encrypt tests
		String Nstr = "8C25E52FFA18904CC571CF4D65D25A8736F5333ADB14D5152144BDA9"
			+ "7E0A108AAF50D99E112E67CD4D3DB703324ADCD2082372D8A2F20581E9350982"
			+ "E1EE29D7220A0E7A2E5F2FBD45514FF30DA211AFF5530935E834FD89561925B7"
			+ "1376C7E9FF78478F5C83AF673E8EFFD2F0635AEE4477C9A73330A28F1BE5942"
			+ "3FAA10753";

		// E is hex 25, which is 37 in decimal.
		String Estr = "25";

		String Dstr = "2D7412FACDA71A0B0F9A886C2105F3D8D38DCB6D08C87C758E3FCECF2FCBE9B07"
			+ "035E5B6B976D58EB14472B4EDB76A3647D4253F5771168AFF86D2A6FD2AA5C8B"
			+ "CAAF02A5933EAFF40334FD1F591DBB5CAC8A266E24EE6C80EE28DB8AD8F72F3A"
			+ "99A869B525DD59C619E684E2605CF36B687AD85FAA9360FE8E3680F371F650D";

		// A new key object is built on every call, so any earlier key, decoded or generated, is
		// dropped.
		sKey = new RSAKey();

		sKey.setN(new BigInteger(Nstr, 16));
		sKey.setE(new BigInteger(Estr, 16));
		sKey.setD(new BigInteger(Dstr, 16));

		boolean hasN = false;
		if (sKey.getN() != null)
		{
			hasN = true;
		}
		assertTrue("(#1)", hasN);

		boolean hasE = false;
		if (sKey.getE() != null)
		{
			hasE = true;
		}
		assertTrue("(#2)", hasE);

		boolean hasD = false;
		if (sKey.getD() != null)
			hasD = true;
		assertTrue("(#3)", hasD);
	}

	public
	void testSignNegative()
	{
		// Signs the SHA digest of no input, a 20-byte value. The expected signature below is
		// fixed, so signing must give the same bytes every run.
		byte[] data = new SHA().digest();

		byte[] out = null;

		try
		{
			// A thrown RSAKeyException is swallowed here and shows up as a null out in assertion
			// #1.
			out = sKey.sign(data, 0, data.length);
		}
		catch (final RSAKeyException x)
		{
		}
		boolean hasOut = false;
		if (out != null)
			hasOut = true;
		assertTrue("(#1)", hasOut);

		byte[] exp =
		{
			(byte)0x34, (byte)0x64, (byte)0x05, (byte)0x57,
			(byte)0x60, (byte)0x93, (byte)0xDC, (byte)0x41,
			(byte)0x12, (byte)0x60, (byte)0xDA, (byte)0x3A,
			(byte)0x9B, (byte)0xD0, (byte)0xA9, (byte)0x30,
			(byte)0xE7, (byte)0x9A,       (byte)0x48, (byte)0x5D,
			(byte)0x6C,       (byte)0x05, (byte)0x32, (byte)0x43,
			       (byte)0x04, (byte)0xD3,       (byte)0xE8,
			(byte)0xB1,       (byte)0x23, (byte)0xFC,       (byte)0x08,
			(byte)0xBD, (byte)0x5A, (byte)0xA9, (byte)0x72,
			(byte)0xB2, (byte)0xE2,       (byte)0x05, (byte)0xC9,
				   (byte)0xBC, (byte)0xF1,       (byte)0x38,
			(byte)0xB2, (byte)0xF9,       (byte)0xF6, (byte)0x60,
			(byte)0xDC,       (byte)0xEC, (byte)0x5F, (byte)0xA0,
			       (byte)0x48,       (byte)0x77, (byte)0x5A,
			(byte)0x40, (byte)0xDE, (byte)0xE3, (byte)0x2B, (byte)0xAF,
			(byte)0x5C, (byte)0x6C,             (byte)0x03, (byte)0x0B,
			       (byte)0xD9, (byte)0xE1,       (byte)0xD7, (byte)0x53,
				   (byte)0xF9, (byte)0x4A,             (byte)0xC2,
			(byte)0xE8,       (byte)0xC8, (byte)0x25,             (byte)0xBA,
			(byte)0xA0,       (byte)0xB4, (byte)0x95, (byte)0xB8, (byte)0xB7,
			(byte)0x99,             (byte)0x06, (byte)0xC0,       (byte)0xF1,
			(byte)0x78, (byte)0xC8,             (byte)0x58,       (byte)0xB6,
			(byte)0x0E, (byte)0xDF, (byte)0x41,       (byte)0xC8,       (byte)0xBB,
			       (byte)0x6F, (byte)0xB3, (byte)0xC2, (byte)0x52,       (byte)0xC5,
				   (byte)0xCA, (byte)0x93,       (byte)0x54,       (byte)0x08, (byte)0xAE,
			(byte)0x36,       (byte)0x92, (byte)0xCB, (byte)0x32,             (byte)0x63,
			(byte)0x20,       (byte)0x70,       (byte)0x18, (byte)0x1F,       (byte)0xC4,
			(byte)0xFE, (byte)0x46, (byte)0x95,       (byte)0xD4, (byte)0x37, (byte)0x63,
			(byte)0xE6, (byte)0x04,       (byte)0xF4,       (byte)0xA4,       (byte)0x77, (byte)0x7F,
			       (byte)0x16,       (byte)0xC3,       (byte)0x75,       (byte)0x32, (byte)0x21
		};

		boolean matches = false;
		// The lengths are checked first. With equal lengths, a prefix match over all of out
		// requires every byte to match exp.
		if ((out.length == exp.length)
			&& ByteArray.startsWith(out, 0, out.length, exp)
		) matches = true;
		assertTrue("(#2)", matches);

		try
		{
			// This uses the overload that takes the whole signature array. testSignPositive covers
			// the overload with an explicit offset and length.
			assertTrue("(#3)",
				sKey.verify(
					data, 0, data.length,
					out
				)
			);
		}
		catch (RSAKeyException x)
		{
			assertTrue("(#4)", false);
		}
	}

	public
	void testSignPositive()
	{
		// Four arbitrary bytes, including the non-printing 0x01. There is no fixed expected
		// signature here, only a sign and verify round trip.
		byte[] data = new byte[4];
		byte[] out = null;
		data[0] = (byte)'4';
		data[1] = (byte)' ';
		data[2] = (byte)'w';
		data[3] = (byte)0x01;

		try
		{
			out = sKey.sign(data, 0, 4);
		}
		catch (final RSAKeyException x)
		{}
		boolean hasOut = false;
		if (out != null)
			hasOut = true;
		assertTrue("(#1)", hasOut);

		try
		{
			// If sign failed, out is null and assertion #1 has already failed, so out.length is
			// never read on null.
			assertTrue("(#2)", sKey.verify(data, 0, 4, out, 0, out.length));
		}
		catch (RSAKeyException x)
		{
			assertTrue("(#3)", false);
		}
	}

	public
	void testVerifyLeadingZero()
	{
		// A 20-byte digest whose first byte is zero, as one digest in 256 is.
		byte[] data = new byte[20];
		// Starting at one leaves data[0] zero. The cast wraps larger products; for example, i = 19
		// gives 247, stored as -9.
		for (int i = 1; i < data.length; i++)
			data[i] = (byte)(i * 13);

		try
		{
			// Either call throwing counts as a failure through #2.
			byte[] out = sKey.sign(data, 0, data.length);
			assertTrue("(#1)", sKey.verify(data, 0, data.length, out));
		}
		catch (RSAKeyException x)
		{
			assertTrue("(#2)", false);
		}
	}

	public
	void testEncrypt()
	{
		// Fifteen ASCII bytes are encrypted, and decryption must give them back byte for byte.
		byte[] data = new String("and Tigger too!").getBytes();
		byte[] out = null;

		try
		{
			out = sKey.encrypt(data, 0, data.length);
		}
		catch (final RSAKeyException x)
		{}
		boolean hasOut = false;
		if (out != null)
			hasOut = true;
		assertTrue("(#1)", hasOut);

		byte[] dec = null;
		try
		{
			// A failed encrypt leaves out null, and assertion #1 stops the test before this line.
			dec = sKey.decrypt(out, 0, out.length);
		}
		catch (final RSAKeyException x)
		{}
		boolean hasDec = false;
		if (dec != null)
			hasDec = true;
		assertTrue("(#2)", hasDec);
		assertTrue("(#3)", ByteArray.equals(data, dec));
	}

	// ---------- private methods: ----------

	private final
	void resetLastEvent()
	{
		// -1 is not a stage number, so no event can match it.
		mLastEvent = -1;
	}

	// ---------- public methods: ----------

	public
	TEST()
	{
		resetLastEvent();
	}
}
