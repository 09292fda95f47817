/*
 * Result object with a package-private constructor, so only code in com.lanretix.scjm creates one.
 * Each read method returns a fixed default: null for strings and arrays, false, a space character,
 * or zero. isException returns false and getException returns null, so callers see no exception.
 */
package com.lanretix.scjm;

public class MiniResult{

	MiniResult(){};

	public String readString() {
		return null;
	}

	public boolean readBoolean() {
		return false;
	}

	public char readChar() {
		return ' ';
	}

	public short readShort() {
		return 0;
	}

	public byte readByte() {
		return 0;
	}

	public int readInt() {
		return 0;
	}

	public String[] readStringArray() {
		return null;
	}

	public boolean[] readBooleanArray() {
		return null;
	}

	public char[] readCharArray() {
		return null;
	}

	public short[] readShortArray() {
		return null;
	}

	public byte[] readByteArray() {
		return null;
	}

	public int[] readIntArray() {
		return null;
	}

	/**
	 * 呼び出し先のメソッドで例外が発生した場合、<br>
	 * この結果オブジェクトからその例外メッセージを取り出すことができます。
	 *
	 * @return 例外メッセージ
	 */
	public String getException() {
		return null;
	}

	/**
	 * 呼び出し先のメソッドで例外が発生したかどうかを返します。<br>
	 *
	 * @return 例外が発生した場合はtrue<br>
	 * 		例外が発生しなかった場合はfalse
	 */
	public boolean isException() {
		return false;
	}
}
