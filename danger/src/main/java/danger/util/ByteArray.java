package danger.util;

/**
 * ByteArray is a collection of utility methods used when
 * processing a byte array.
 */

public final class ByteArray
{
	public static final char UNICODE_REPLACEMENT_CHARACTER = 0xfffd;
	
	/**
	 * reads a little endian int from a byte array.
	 */
	public static final int readInt(byte[] b, int offset)
	{
		// Only the low three bytes are masked against sign extension; the top byte's sign bits are
		// shifted out by << 24. Example: bytes 01 00 00 80 give 0x80000001, a negative int.
		return b[offset] & 0xff
			| (b[offset + 1] & 0xff) << 8
			| (b[offset + 2] & 0xff) << 16
			| (b[offset + 3] << 24);
	}
	
	/**
	 * reads a short from a byte array; only 16 bits of the int 
	 * are used.
	 */
	public static final int readShort(byte[] b, int offset)
	{
		// Both bytes are masked, so the result is always 0..65535 and never negative.
		return b[offset] & 0xff 
			| (b[offset + 1] & 0xff) << 8;
	}

	/**
	 * writes an int to a byte array in little endian order.
	 */
	public static final void writeInt(byte[] dst, int offset, int src)
	{
		// touches the first byte so a bad offset fails before anything is written
		dst[offset] = dst[offset] ;
		// The highest index is written first, so an offset running past the end throws before any
		// byte changes.
		dst[offset + 3] = (byte)(src >> 24);
		dst[offset + 2] = (byte)(src >> 16);
		dst[offset + 1] = (byte)(src >> 8);
		dst[offset] = (byte)src;
	}

	/**
	 * writes a (16bit) short to a byte array in little endian order.
	 */
	public static final void writeShort(byte[] dst, int offset, int src)
	{
		// touches the first byte so a bad offset fails before anything is written
		dst[offset] = dst[offset] ;
		// The high byte goes first, so a bad offset + 1 throws before the low byte is written.
		dst[offset + 1] = (byte)(src >> 8);
		dst[offset] = (byte)src;
	}

	/**
	 * compares two byte arrays, like String.compareTo.
	 */
	public static final int compareTo(byte[] a, int aoffset, int alen
		, byte[] b, int boffset, int blen)
	{
		if (a == null)
		{
			// A null sorts before any array, and two nulls compare equal: 1 - 1 = 0, otherwise 0 -
			// 1 = -1.
			return (b == null ? 1 : 0) - 1;
		}
		if (b == null)
		{
			return 1;
		}

		int i;
		final int len = (alen < blen ? alen : blen);
		int dif;

		for (i = 0; i < len; i++)
		{
			// Bytes are compared as signed values, so 0x80..0xff sort before 0x00..0x7f. Example:
			// (byte)0xff is -1, which is below 0x01.
			if ((dif = a[i + aoffset] - b[i + boffset]) != 0)
			{
				return (dif < 0 ? -1 :  1);
			}
		}
		// When the shared prefix is equal, the shorter region sorts first.
		if (alen == blen)
		{
			return 0;
		}
		else if (alen < blen)
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * tests if two byte arrays are equal.
	 */
	public static final boolean equals(byte[] a, byte[] b)
	{
		if (a == null)
		{
			return (b == null);
		}
		else if (b == null)
		{
			return false;
		}
		else
		{
			final int len = a.length;
			// Lengths are checked first, so compareTo only runs over equal-length arrays.
			return (len == b.length && compareTo(a, 0, len, b, 0, len) == 0);
		}
	}
	
	/**
	 * tests if this byte[] begins with a specific prefix.
	 */
	public static final boolean startsWith(byte[] a, int aoffset, int alen, byte[] prefix)
	{
		final int prefixlen = prefix.length;
		
		// An empty prefix always matches, because compareTo over zero bytes returns 0.
		if (alen < prefix.length)
		{
			return false;
		}
		else
		{
			return compareTo(a, aoffset, prefixlen, prefix, 0, prefixlen) == 0;
		}
	}	

	/**
	 * Tests if this byte[] begins with a specific prefix; ignoring
	 * case. Case is mapped using Unicode rules.
	 */
	public static final boolean startsWithIgnoreCase(byte[] thisbytes
		, final int offset, final int length, byte[] prefix)
	{
		final int prefixlen = prefix.length;
		
		// the bound test allows us to test the two endpoints.
		final int thisbounds = offset + length;

		// The OR is negative if either offset or length is negative.
		if (((offset | length) < 0) 
			|| (thisbounds > thisbytes.length))
		{
			throw new IndexOutOfBoundsException();
		}
		
		int thispos = offset;
		int prefixpos = 0;
		char thischar, prefixchar;
		int tmp;

		while (prefixpos < prefixlen)
		{
			// The region ran out before the prefix did. An empty prefix never enters the loop and
			// returns true.
			if (thispos >= thisbounds)
			{
				return false;
			}
			else
			{
				// Each side advances by its own decoded byte count, so the two positions can drift
				// apart.
				tmp = decodeUtf8Char(prefix, prefixpos, prefixlen);
				prefixchar = (char)tmp;
				prefixpos += tmp >>> 16;

				tmp = decodeUtf8Char(thisbytes, thispos, thisbounds);
				thischar = (char)tmp;
				thispos += tmp >>> 16;

				// test all kinds of case
				if (thischar != prefixchar
					&& Character.toUpperCase(thischar) != Character.toUpperCase(prefixchar)
					&& Character.toLowerCase(thischar) != Character.toLowerCase(prefixchar))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * tests if buffer contains a given sub-buffer; this is a
	 * simple, straightforward search algorithm.
	 */
	public static final boolean contains(byte[] haystack, int hoffset, int hlen
		, byte[] needle)
	{
		final int needlelen = needle.length;
		
		final byte firstneedlechar = (needlelen > 0 ? needle[0] : 0);
		int outercount = hlen;
		int outerpos = hoffset;
		int i;

		if (needlelen < 1)
		{
			return true;
		}
		else
		{
			while (outercount >= needlelen)
			{
				if (haystack[outerpos] == firstneedlechar)
				{
					for (i = 1
						; i < needlelen && haystack[outerpos + i] == needle[i]
						; i++);
					
					if (i == needlelen)
					{
						return true;
					}
				}
				outercount--;
				outerpos++;
			}
		}
		return false;
	}

	/**
	 * Test if a byte array contains a specific subsequence.
	 * This is similar to indexOf() except that it performs a case-insensitive, 
	 * UTF-16 BMP test (that is, byte arrays are treated as UTF-8).
	 */
	public static final boolean containsIgnoreCase(byte[] haystack
		, final int haystackoffset, final int haystacklength
		, byte[] needle)
	{
		// avoid overflow problems.
		int i = haystackoffset + haystacklength; 

		// Including the sum in the OR also rejects an offset + length that wrapped past
		// Integer.MAX_VALUE.
		if (((haystackoffset | haystacklength | i) < 0) 
			|| (i > haystack.length))
		{
			throw new IllegalArgumentException();
		}
		final int needlelen = needle.length;

		if (needlelen == 0)
		{
			return true;
		}
		
		final int firstneedlelen;
		final char firstneedlechar;
		char firstneedlecharupper;
		char firstneedlecharlower;
		final int haystackbounds;

		int t;

		// ASCII fast path for the first needle character.
		if (needle[0] >= 0)
		{
			// A non-negative byte is a one-byte ASCII character, so only A-Z and a-z get folded.
			firstneedlelen = 1;
			firstneedlechar = (char)needle[0];
			firstneedlecharupper = firstneedlecharlower = firstneedlechar;

			if (firstneedlechar >= 'a' && firstneedlechar <= 'z')
			{	
				firstneedlecharupper -= 'a' - 'A';
			}
			if (firstneedlechar >= 'A' && firstneedlechar <= 'Z')
			{
				firstneedlecharlower += 'a' - 'A';
			}
		}
		else
		{
			t = decodeUtf8Char(needle, 0, needlelen);
			
			firstneedlechar = (char)t;
			firstneedlelen = t >>> 16; // by convention, this is the number of bytes
			
			firstneedlecharupper = Character.toUpperCase(firstneedlechar);
			firstneedlecharlower = Character.toLowerCase(firstneedlechar);
		}
		
		haystackbounds = haystackoffset + haystacklength;

		char haystackchar;
		char needlechar;
		int haystackpos = haystackoffset;
		int needlepos;
		int matchpos;
		int needlebytes;

		outerloop: while (haystackpos < haystackbounds)
		{
			// ASCII haystack bytes are folded inline without a decode call. haystackpos already
			// points past the candidate.
			if ((t = haystack[haystackpos]) >= 0)
			{
				haystackpos++;
				if (t != firstneedlechar)
				{
					int upper = t;
					if (t >= 'a' && t <= 'z')
					{	
						upper -= 'a' - 'A';
					}
					if (upper != firstneedlecharupper)
					{
						int lower = t;
						if (t >= 'A' && t <= 'Z')
						{
							lower += 'a' - 'A';
						}
						if (lower != firstneedlecharlower)
						{
							continue;
						}
					}
				}
			}
			else
			{
				// haystackpos moves past the whole multi-byte character, so a continuation byte is
				// never taken as a start.
				t = decodeUtf8Char(haystack, haystackpos, haystackbounds);
				haystackpos += t >>> 16;
				haystackchar = (char)t;
				if (haystackchar != firstneedlechar
					&& Character.toUpperCase(haystackchar) != firstneedlecharupper
					&& Character.toLowerCase(haystackchar) != firstneedlecharlower)
				{
					continue;
				}
			}
			
			// the first character matched; compare the rest of the needle
			for (needlepos = firstneedlelen, matchpos = haystackpos	; needlepos < needlelen	; )
			{
				if (matchpos < haystackbounds)
				{
					t = decodeUtf8Char(haystack, matchpos, haystackbounds);
					haystackchar = (char)t;
					needlebytes = decodeUtf8Char(needle, needlepos, needlelen);
					needlechar = (char)needlebytes;

					if (haystackchar != needlechar
						&& Character.toUpperCase(haystackchar) != Character.toUpperCase(needlechar)
						&& Character.toLowerCase(haystackchar) != Character.toLowerCase(needlechar))
					{
						// The search resumes one character after the candidate start, so
						// overlapping matches are still found.
						continue outerloop;
					}
					matchpos += t >>> 16;
					needlepos += needlebytes >>> 16;
				}
				else
				{
					// The haystack ended mid-match. This returns false without trying any later
					// start.
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Utility routine to convert a possibly multi-byte UTF-8 
	 * sequence to a char. This only parses a single character 
	 * from the buffer. The number of matched bytes is encoded 
	 * into the top 16 bits of the result value.
	 *
	 * @param b The byte array containing the data to be converted.
	 * @param i Offset of the first byte of the sequence.
	 * @param max Bound that the sequence must not cross.
	 *
	 * @return    The decoded char in the low 16 bits and the byte count
	 *            above them; malformed or truncated input yields the
	 *            replacement character with a count of 1.
	 */
	public static final int decodeUtf8Char(byte[] b, int i, int max)
	{
		int utf8Char = b[i] & 0xff;

		// The high nibble picks the length: 0-7 is one byte, C-D two, E three. Continuation bytes
		// (8-B) and F-led sequences give the replacement.
		switch(utf8Char >>> 4)
		{
		case 0x00: // normal ASCII
		case 0x01:
		case 0x02:
		case 0x03:
		case 0x04:
		case 0x05:
		case 0x06:
		case 0x07:
			if (i < max)
			{
				return utf8Char | 0x10000;
			}
			break;

		case 0x0c:
		case 0x0d:
			// two-byte sequence
			if (i + 2 <= max)
			{
				final byte u1 = b[i + 1];

				// Example: C3 A9 gives 0x30C0 ^ 0xFFFFFFA9 ^ 0xFFFDCF80 = 0x000200E9, which is
				// char U+00E9 with a count of 2.
				if ((u1 & 0x000000c0) == 0x00000080) // 11000000, 10000000
				{
					// the xor strips the marker bits and sets a byte count of 2
					return (utf8Char << 6) ^ u1 ^ 0xfffdcf80;
				}
			}
			break;

		case 0x0e:
			// three-byte sequence
			if (i + 3 <= max)
			{
				final byte u2 = b[i + 1];
				final byte u3 = b[i + 2];

				// Example: E2 82 AC gives 0xE2000 ^ 0xFFFFE080 ^ 0xFFFFFFAC ^ 0xD1F80 =
				// 0x000320AC, which is U+20AC with a count of 3.
				if (((u2 & 0x000000c0) == 0x00000080) // >>6 must be 10
					&& ((u3 & 0x000000c0) == 0x00000080))
				{
					// the xor strips the marker bits and sets a byte count of 3
					return (utf8Char << 12) ^ (u2 << 6) ^ (u3) ^ 0xd1f80;
				}
			}
			break;

		default:
			break;
		}
		// The count of 1 means callers always advance at least one byte, even on bad input.
		return 0x10000 | UNICODE_REPLACEMENT_CHARACTER;
	}

	/**
	 * Verifies that two sequences of bytes match at the given offsets.
	 *
	 * @param a The first array containing the (at least) long enough subset.
	 * @param aoffset Offset to the first property in the subset.
	 * @param b The second array with the same characteristics.
	 * @param boffset Offset to the second property in the subset.
	 * @param matchlen How long of a subset to test for equality.
	 *
	 * @return true if the two subsets are equal.
	 */
	public static final boolean regionMatches(byte[] a, int aoffset, byte[] b, int boffset, int matchlen)
	{
		// A matchlen of zero returns true.
		for (int i = 0 ; i < matchlen ; i++)
		{
			if (a[aoffset + i] != b[boffset + i])
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * Tests whether a text contains a suffix
	 *
	 * @param base The byte array that defines the text to be searched
	 * @param baseLength How much of the byte array that defines the region to be searched
	 * @param key The byte array that defines the searched-for suffix
	 * @param keyLength How much of the byte array that defines the searched-for suffix
	 *
	 * @return    true is returned if the suffix was found in the text
	 */
	public static final boolean endsWith(final byte[] base, final int baseLength
	, final byte[] key, final int keyLength)
	{
		if (keyLength > baseLength)
		{	// A suffix cannot be longer than the text it defines
			return false;
		}

		// The comparison runs backward from baseLength - 1, so only the first baseLength bytes of
		// base count.
		for (int i = 0 ; i < keyLength ; i++)
		{
			if (key[keyLength - 1 - i] != base[baseLength - 1 - i])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Searches for a byte array in another byte array using a
	 * skip table built from the key.
	 *
	 * @param base The byte array to search in
	 * @param baseOffset Where to start in the byte array to search
	 * @param baseLength How much of the byte array to search (set to .length to search it all)
	 * @param key The byte array to search for
	 *
	 * @return    Where in <code>base</code> was <code>key</code> found? -1 means not found
	 */
	public static final int indexOf(final byte[] base, final int baseOffset, final int baseLength
	, final byte[] key)
	{
		final int keyLength = key.length;
		final int[] skip = buildSkipTable(key);

		int m = 0;
		int i = baseOffset;

		while (i < baseOffset + baseLength)
		{
			// m counts the key bytes matched so far. On a mismatch it falls back through the skip
			// table, and -1 means none of the key matches here.
			while (m > -1 && key[m] != base[i])
			{
				m = skip[m];
			}
			i++;
			m++;
			if (m >= keyLength)
			{
				// The returned index is absolute within base, so it already includes baseOffset.
				return i - m;
			}
		}
		return -1;
	}


	/**
	 * Builds the skip table used by indexOf().
	 *
	 * @param key The byte array to make the skip table for
	 *
	 * @return    The skip table
	 */
	private final static int[] buildSkipTable(final byte[] key)
	{
		final int keyLength = key.length;
		final int[] table = new int[keyLength];

		// table[i] is where comparison resumes in key after key[i] mismatches. -1 means move on to
		// the next base byte.
		table[0] = -1;
		int i = 0;
		int m = -1;

		while (i < (keyLength - 1))
		{
			while (m > -1 && key[i] != key[m])
			{
				m = table[m];
			}
			m++;
			i++;
			if (key[i] == key[m])
			{
				// If key[i] equals key[m], resuming at m would fail on the same byte, so table[m]
				// is inherited. Example: "aab" gives [-1, -1, 1].
				table[i] = table[m];
			}
			else
			{
				table[i] = m;
			}
		}

		return table;
	}

	/**
	 * Utility class; not meant to be instantiated.
	 */
	private ByteArray()
	{
	}
}
