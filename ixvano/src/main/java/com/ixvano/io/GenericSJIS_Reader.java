package com.ixvano.io;

/**
 * This class supplies the Shift_JIS byte-length rule to DoubleByte_Reader; subclasses supply the
 * conversion table.
 */
abstract class GenericSJIS_Reader extends DoubleByte_Reader {
	 
    /**
     * Returns the length of bytes 
     * which will be read when calling reader's read/skip method
     * Given "buff" has "count" number of bytes. 
     * @param buf byte buffer.
     * @param off offset position.
     * @param count byte length
     * @return int byte length.
     */
	public int sizeOf(byte buf[], int off, int count){ 
		return 0;
	}
	
    /** 
     * Retuns the length of the current JIS fundamental character.
     * @param buff byte buffer.
     * @param pos position.
     * @param lim byte length
     * @return int byte length.
     */
	
	protected int getByteLength(byte buff[], int pos, int lim){
		return 0;
	}
	
	
	
}
