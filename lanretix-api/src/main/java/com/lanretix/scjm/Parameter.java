/*
 * Type-code constants plus one public constructor per supported scalar or array type; the
 * constructors keep no value.
 */
package com.lanretix.scjm;

/**
 * メソッド呼び出しの引数を表します。<br>
 */
public class Parameter{

	Parameter(){};

	/**
	 * 型コード
	 */
	public static final int INT_ARRAY = 11;
	public static final int BYTE_ARRAY = 12;
	public static final int SHORT_ARRAY = 13;
	public static final int CHAR_ARRAY = 14;
	public static final int BOOLEAN_ARRAY = 15;
	public static final int STRING_ARRAY = 16;

	/**
	 * Scalar codes run 0 to 6, and each array code is its element code plus 10: INT 1 pairs with
	 * INT_ARRAY 11, STRING 6 with STRING_ARRAY 16; VOID has no array form.
	 */
	public static final int VOID = 0;
	public static final int INT = 1;
	public static final int BYTE = 2;
	public static final int SHORT = 3;
	public static final int CHAR = 4;
	public static final int BOOLEAN = 5;
	public static final int STRING = 6;

	public Parameter(String[] value){}

	public Parameter(boolean [] value){}

	public Parameter(char []    value){}

	public Parameter(short []   value){}

	public Parameter(byte []    value){}

	public Parameter(int []     value){}

	public Parameter(String value){}

	public Parameter(boolean value){}

	public Parameter(char value){}

	public Parameter(short value){}

	public Parameter(byte value){}

	public Parameter(int value){}
}
