/*
 * Declares static UTF-8 conversions between String and a byte array or DataInput; both decode
 * methods and encode return null for any input.
 */
package com.braberex.util;

import java.io.DataInput;
import java.io.IOException;
import java.io.UTFDataFormatException;

public class UTF8
{
	static public String decode(byte[] bytes) throws java.io.IOException ,UTFDataFormatException {
        return null;
    }
    
    static public String decode(DataInput in, int len) throws java.io.IOException, UTFDataFormatException {
        return null;
	}
        
    static public byte[] encode(String s) {
        return null;
    }
}
