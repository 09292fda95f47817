package com.ixvano.io;

/**
 * Adds byte-size counting for Shift_JIS output; subclasses supply the conversion itself.
 */
abstract class GenericSJIS_Writer extends DoubleByte_Writer {

	
	/**
     * Returns the length of bytes 
     * which will be written when calling writer's write method.
     * Given "buffer" has "count" number of chars.
     * @param cbuf char buffer.
     * @param off offSet position.
     * @param len char length
     * @return int byte length.
     */
	public int sizeOf(char[] cbuf, int off, int len){
		return 0;
	}
	
}
