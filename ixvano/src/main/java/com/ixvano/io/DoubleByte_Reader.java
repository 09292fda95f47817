package com.ixvano.io;

import com.sun.cldc.i18n.StreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

abstract class DoubleByte_Reader extends StreamReader
{
	/**
	 * This is the widest character the reader expects, in bytes.
	 */
	private int		defaultByteLen	= 2;
	private int		pos;
	/**
	 * tmpForMark and posForMark keep the buffer state taken at mark, so reset can go back to it.
	 */
	private byte[]	buf, tmp, tmpForMark;
	private int		posForMark;

	/**
	 * Stays true until the first get.
	 */
	private boolean	firstGet	= true;

    /**
     * The constructor
     */
	public DoubleByte_Reader()
	{
		
	}

	/**
	 * Set encoding.
	 *  @param in input stream
	 *  @param encoding charset name
	 *  @return Reader
	 *  @exception UnsupportedEncodingException encoding not implemented
	 */
	public Reader open(InputStream in, String encoding)
			throws UnsupportedEncodingException
	{
		return null;
	}

	/**
	 * Read for cbuf.len byte range.
	 * @param cbuf read char buffer
	 * @param off start position
	 * @param len data length to input
	 * @throws IOException Exception
	 * @return Read size of Bytes
	 */
	public int read(char[] cbuf, int off, int len) throws IOException
	{
		return 0;
	}

	/**
	 * Skip characters.
	 * @param n size
	 * @throws IOException Exception
	 * @return skipped number of character
	 */
	public long skip(long n) throws IOException
	{
		return 0;
	}

	
	/**
	 * Reset the stream.
	 * @throws IOException Exception
	 */
	public void reset() throws IOException
	{
	}

	/**
	 * Read char data from input buffer.
	 * @throws IOException Exception
	 * @return int
	 */
	protected int get() throws IOException
	{
		return 0;
	}

	/**
	 * Put the char c to output buffer.
	 * @param c char
	 * @throws IOException Exception
	 */
	protected void put(int c) throws IOException
	{
		
	}

	/**
	 * Read n numberof char in input buffer.
	 * @param buf byte array
	 * @param count number to read
	 * @throws IOException Exception
	 * @return Number of bytes
	 */
	protected int readNumOfChars(byte[] buf, int count) throws IOException
	{
		return 0;
	}

	/**
	 * Record the current mark.
	 * @param readAheadLimit readAheadLimit
	 * @throws IOException Exception
	 */
	public void mark(int readAheadLimit) throws IOException
	{
		
	}

	/**
	 * Gives the byte count of the character at off, looking at no more than len bytes, so that a
	 * read does not split one character across buffers.
	 */
	abstract protected int getByteLength(byte buf[], int off, int len);

	/**
	 * Converts in[inPos, inPos+inLen) into out from outPos onward, writing at most outLen chars.
	 */
	abstract protected int byteToCharConvert(byte in[], int inPos, int inLen,
			char[] out, int outPos, int outLen);
}
