/*
 * Holds six public array fields, each starting null, next to an empty repair method; no code in
 * the class reads or fills the arrays.
 */
package com.lanretix.scjm;

/**
 * 永続化するデータを保持します。<br>
 * 配列フィールドはint_array, byte_array, short_array, char_array, boolean_array, String_arrayです。
 */
public class Persist {

	public int[]     int_array = null;
	public byte[]    byte_array = null;
	public short[]   short_array = null;
	public char[]    char_array = null;
	public boolean[] boolean_array = null;
	public String[]  String_array = null;

	public void repair(){};

}
