/*
 * Decodes WSP binary header values from a byte buffer held in a ParserInputStream, giving
 * subclasses primitive readers to combine into whole-PDU parsers. All readers share the stream's
 * current position. Each read method consumes octets and advances it, while peekUInt8 looks at one
 * octet and restores the position with mark/reset, so callers peek to choose an encoding and then
 * call the matching reader. readContentType chains readValueLength, readTextString or
 * readIntegerValue, and then readParameters for the rest of the field. The constructors accept a
 * hex string, raw bytes or an existing stream, and start mParameters as an empty Vector.
 */
package danger.parsing;

import danger.internal.Date;
import danger.util.DEBUG;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class BinaryPDUParser implements WSPParserConstants
{
	protected ParserInputStream mStream; // Buffer of data to be parsed
	/**
	 * readContentType replaces this wholesale in the general form, and readParameters returns null
	 * rather than an empty Vector when no recognised parameter is found, so it can be null after
	 * parsing.
	 */
	protected Vector            mParameters; // Vector of WSPParameterContainer objects

	/**
	 * The first octet picks the form: 0–31 is a length-prefixed general form holding a media value
	 * plus parameters, and anything else is a single text or short-integer media value.
	 */
	protected String readContentType()
	{
		String contentType = "";

		int wspValue = peekUInt8();

		if (0 <= wspValue && 31 >= wspValue) // Value-Length, Well-Known-Media | Extension-Media (Content-general-form)
		{
			int contentLength, contentStart, read;

			// Read Value-Length
			contentLength = readValueLength();
			// The start is taken after the length octets, so the count computed below covers only
			// the media value.
			contentStart = mStream.getCurrentPosition();

			// Read Well-Known-Media | Extension-Media
			wspValue = peekUInt8();

			if (32 <= wspValue && 127 >= wspValue) // Extension-Media
			{
				contentType = readTextString();
			}
			else // Well-Known-Media
			{
				int contentTypeIndex = readIntegerValue();
				contentType = wellKnownContentType(contentTypeIndex);
			}

			// For example, with contentLength 5 and a media value of 2 octets, parameters are read
			// up to 3 octets further on.
			read = mStream.getCurrentPosition() - contentStart;

			// The rest of the field holds the parameters
			mParameters = readParameters(mStream.getCurrentPosition() + (contentLength - read));
		}
		else // Constrained-media
		{
			wspValue = peekUInt8();

			if (32 <= wspValue && 127 >= wspValue) // Content-type
			{
				contentType = readTextString();
			}
			else // Content-type
			{
				// readShortInteger drops the high bit, so an octet 0x83 becomes table index 3.
				int contentTypeIndex = readShortInteger();
				contentType = wellKnownContentType(contentTypeIndex);
			}
		}

		return contentType;
	}

	private static String wellKnownContentType(int index)
	{
		// An out-of-range index yields an empty string instead of throwing.
		if (index < 0 || index >= BinaryPDUParserConstants.WSP_CONTENT_TYPES.length) return "";
		return BinaryPDUParserConstants.WSP_CONTENT_TYPES[index];
	}

	protected String readQuotedString()
	{
		// readTextValue calls this only after peeking the quote octet 34, so the first octet is
		// discarded without being checked.
		int wspValue = readUInt8(); // Read and skip Quoted-String token
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		wspValue = readUInt8();

		// Stops at a NUL or at end of stream (-1), so an unterminated string runs to the end of
		// the buffer.
		while (0 != wspValue && -1 != wspValue) // Appending readed octets
		{
			buffer.write(wspValue);

			wspValue = readUInt8();
		}

		return new String(buffer.toByteArray());
	}

	protected String readTextString()
	{
		return readTextString(3);
	}

	/**
	 * The charset number selects the decoding: 4, 106 and 1000 pick the named encodings, and any
	 * other value, including the default 3, decodes as us-ascii. If decoding throws, the error is
	 * logged and an empty string is returned, and the octets stay consumed.
	 */
	protected String readTextString(int charset)
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int wspValue = readUInt8(); // First octet or optional quote

		// Only one leading quote octet of 127 is skipped.
		if (127 == wspValue) // Optional Quote
		{
			wspValue = readUInt8(); // Skip the quote
		}

		while (0 != wspValue && -1 != wspValue) // Appending readed octets
		{
			buffer.write(wspValue);
			wspValue = readUInt8();
		}

		String result = "";
		try
		{
			switch (charset)
			{
				case 4:
					result = new String(buffer.toByteArray(), 0, buffer.toByteArray().length, "iso-8859-1");
					break;
				case 106:
					result = new String(buffer.toByteArray(), 0, buffer.toByteArray().length, "utf-8");
					break;
				case 1000:
					result = new String(buffer.toByteArray(), 0, buffer.toByteArray().length, "iso-10646-ucs-2");
					break;
				default:
					result = new String(buffer.toByteArray(), 0, buffer.toByteArray().length, "us-ascii");
					break;
			}
		}
		catch (UnsupportedEncodingException uee)
		{
			DEBUG.p("BinaryPDUParser.readTextString() caught exception = " + uee.toString());
			DEBUG.p("*** SHOW ROBIN ***");
			DEBUG.p("Charset: " + charset);
			DEBUG.p("Buffer:\"" + mStream.toString() + '"');
			uee.printStackTrace();
		}

		return result;
	}

	/**
	 * A first octet above 31 is plain text. Otherwise a value length and then a charset short
	 * integer come before the text. The length is read only to skip it, and the text still ends at
	 * a NUL.
	 */
	protected String readEncodedString()
	{
		int charset;

		int wspValue = peekUInt8();

		if (31 < wspValue) // Token-Text -> Text-String!
		{
			charset = 3;
		}
		else // Value-length
		{
			readValueLength();
			charset = readCharset();
		}

		return readTextString(charset);
	}

	/**
	 * Decodes length octets starting at the current position. This method does not move the stream
	 * position itself.
	 */
	protected String readVarString(int length)
	{
		return new String(mStream.getBytes(), mStream.getCurrentPosition(), length);
	}

	/**
	 * Octet 34 starts a quoted string. Octet 0 means no value: it is consumed and null is
	 * returned. Anything else is read as token text.
	 */
	protected String readTextValue()
	{
		String result = null;

		int wspValue = peekUInt8();

		if (34 == wspValue) // Quoted-string
		{
			result = readQuotedString();
		}
		else if (0 == wspValue) // No-value
		{
			wspValue = readUInt8();
		}
		else // Token-text
		{
			result = readTextString();
		}

		return result;
	}

	protected int readCharset()
	{
		return readShortInteger();
	}

	/**
	 * Octets 0–30 are the length itself, and 31 is a prefix for a uintvar. For example, 0x1F 0x81
	 * 0x00 gives 128.
	 */
	protected int readValueLength()
	{
		int result;

		int wspValue = readUInt8();

		if (31 == wspValue)
		{
			result = readUIntVar();
		}
		else
		{
			result = wspValue;
		}

		return result;
	}

	/**
	 * A first octet of 0–30 is the octet count of a long integer; anything else is a one-octet
	 * short integer. For example, 0x02 0x01 0x2C gives 300.
	 */
	protected int readIntegerValue()
	{
		int result;

		int wspValue = peekUInt8();

		if (0 <= wspValue && 30 >= wspValue)
		{
			result = readLongInteger();
		}
		else
		{
			result = readShortInteger();
		}

		return result;
	}

	protected int readShortInteger()
	{
		int wspValue = readUInt8();

		// Masking off the high bit turns 0x85 into 5.
		return wspValue & 0x7f;
	}

	protected int readLongInteger()
	{
		int length, value = 0;

		length = readUInt8();

		// The octets are combined big-endian. With more than four octets, the earlier ones are
		// shifted out of the int.
		for (int i = 0; i < length; i++)
		{
			value <<= 8;
			value |= readUInt8();
		}

		return value;
	}

	protected int peekUInt8()
	{
		return peekUInt8(mStream.getCurrentPosition());
	}

	/**
	 * Marks the current position, jumps to indexOffset, reads one octet and resets to the mark, so
	 * the caller's position is unchanged.
	 */
	protected int peekUInt8(int indexOffset)
	{
		mStream.mark(Integer.MAX_VALUE);
		mStream.setCurrentPosition(indexOffset);

		int wspValue = mStream.read();

		mStream.reset();

		return wspValue;
	}

	protected int readUInt8()
	{
		return mStream.read();
	}

	/**
	 * Each octet carries 7 bits, and a set high bit means another octet follows. For example, 0x81
	 * 0x00 gives (1 << 7) | 0 = 128. The loop also stops at end of stream.
	 */
	protected int readUIntVar()
	{
		int result = 0;

		int wspValue = readUInt8();
		result = wspValue & 0x7f;

		while (-1 != wspValue && 0 != (wspValue & 0x80))
		{
			wspValue = readUInt8();
			result = result << 7 | (wspValue & 0x7f);
		}

		return result;
	}

	/**
	 * Reads token/value pairs until the position reaches endStreamPosition. An unknown token
	 * consumes only its token octet, and the next octet is then read as a token.
	 */
	protected Vector readParameters(int endStreamPosition)
	{
		Vector v = null;

		while (mStream.getCurrentPosition() < endStreamPosition)
		{
			WSPParameterContainer parameter = null;

			int wspValue = readShortInteger(); // Parameter token

			switch (wspValue) // Parameter value
			{
				case 1:
					int charsetToken = peekUInt8();

					// 0x80 is taken as a raw octet, so a stored value of 128 marks Any-charset,
					// while other values go through readIntegerValue.
					if (0x80 == charsetToken) //Any-charset
					{
						charsetToken = readUInt8();
					}
					else
					{
						charsetToken = readIntegerValue();
					}

					parameter = new WSPParameterContainer(wspValue, new Integer(charsetToken));
					break;

				case 3:
				case 22:
					parameter = new WSPParameterContainer(wspValue, new Integer(readIntegerValue()));
					break;

				case 5:
				case 6:
				case 10:
				case 11:
				case 12:
				case 13:
				case 15:
					parameter = new WSPParameterContainer(wspValue, readTextString());
					break;

				case 9:
					// An octet in 32–127 starts text; anything else is read as a short integer.
					int deltaToken = peekUInt8();

					if (32 <= deltaToken && 127 >= deltaToken) // Extension-Media
					{
						parameter = new WSPParameterContainer(wspValue, readTextString());
					}
					else // Well-Known-Media
					{
						parameter = new WSPParameterContainer(wspValue, new Integer(readShortInteger()));
					}
					break;

				case 8:
				case 17:
					parameter = new WSPParameterContainer(wspValue, new Integer(readShortInteger()));
					break;

				case 16:
					// This token has no value octets and is stored as 1.
					parameter = new WSPParameterContainer(wspValue, new Integer(1));
					break;

				case 14:
					// The value is a number of seconds added to the current time.
					int deltaSeconds = readIntegerValue();
					Date expires = new Date();
					expires.addSeconds(deltaSeconds);
					parameter = new WSPParameterContainer(wspValue, expires);
					break;

				case 18:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
					parameter = new WSPParameterContainer(wspValue, readTextValue());
					break;

				case 19:
				case 20:
				case 21:
					parameter = new WSPParameterContainer(wspValue, new Date(readLongInteger()));
					break;

				default:
					break;
			}

			if (null != parameter)
			{
				if (null == v)
				{
					v = new Vector();
				}

				v.addElement(parameter);
			}
		}

		return v;
	}

	/**
	 * Every two hex characters become one octet, so "0A1F" gives {0x0A, 0x1F}. An odd-length
	 * string makes the last substring call throw.
	 */
	public BinaryPDUParser(String buffer)
	{
		// Converting hex String to byte[] (and then to ParserInputStream)
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		for (int i = 0; i < buffer.length(); i += 2)
		{
			output.write(Integer.parseInt(buffer.substring(i, i + 2), 16));
		}

		mStream = new ParserInputStream(output.toByteArray());

		mParameters = new Vector();
	}

	public BinaryPDUParser(byte[] buffer)
	{
		mStream = new ParserInputStream(buffer);

		mParameters = new Vector();
	}

	public BinaryPDUParser(ParserInputStream stream)
	{
		mStream = stream;

		mParameters = new Vector();
	}

}
