package com.ixvano.io;

import com.sun.cldc.i18n.StreamWriter;

import java.io.IOException;

/**
 * This class defines double-byte character converting function.
 */
abstract class DoubleByte_Writer extends StreamWriter {
	/**
	 * One char can need two bytes, so n chars may need 2n bytes of output: 10 chars need up to 20
	 * bytes.
	 */
	private int defaultByteLen = 2;
	/**
	 * pos indexes buf.
	 */
	private byte[] buf, tmp;
	private int pos;

    /** 
     * The constructor
     */
	public DoubleByte_Writer() { 
		
	}
	/** 
	 * Write b(up to 1 byte range) to output stream.
	 * @param b int
	 * @throws IOException IOError occur
	 */
	public void write(int b) throws IOException {
		
	}

	/**
	 *  Write for cbuf range from off to off + len.
     *  @param cbuf char array
     *  @param off start point
     *  @param len data length to output
     *  @throws IOException IOError occur
	 */
	public void write(char[] cbuf, int off, int len) throws IOException {
	
	}

	
	 /**
	  * Convert char to byte.
	  * @param in target of converting
	  * @param inPos start position
	  * @param inLen byte length
	  * @param out(byte) after conversion
	  * @param outPos(byte) start position
	  * @param outLen(byte) length of output byte array
	  * @return converted byte length
	  */
	abstract protected int charToByteConvert(char[] in, int inPos, int inLen,
			byte[] out, int outPos, int outLen);
}
