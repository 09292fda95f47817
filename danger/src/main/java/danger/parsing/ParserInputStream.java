/*
 * Exposes ByteArrayInputStream's protected pos, count and buf so that parsers can seek and copy
 * directly.
 */
package danger.parsing;

import java.io.ByteArrayInputStream;

/** A byte array read front to back by the PDU parsers, whose position can be read and moved. */
public class ParserInputStream extends ByteArrayInputStream
{
	public ParserInputStream(byte[] inBytes)
	{
		super(inBytes);
	}

	public int getCurrentPosition()
	{
		return pos;
	}

	public void setCurrentPosition(int inPosition)
	{
		// The position is not checked; at or past the length, reads return -1.
		pos = inPosition;
	}

	public void advancePosition(int inCount)
	{
		pos += inCount;
	}

	/** The number of bytes in the stream. */
	public int getLength()
	{
		return count;
	}

	/** The whole underlying array. */
	public byte[] getBytes()
	{
		return buf;
	}

	/** A copy of the bytes from inStart to the end. */
	public byte[] copy(int inStart)
	{
		// With 10 bytes and inStart 4, six bytes are copied.
		byte[] out = new byte[count - inStart];
		System.arraycopy(buf, inStart, out, 0, out.length);
		return out;
	}
}
