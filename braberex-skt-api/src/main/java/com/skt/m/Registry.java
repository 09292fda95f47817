/*
 * Looks up string items by key. The public methods return null or false. The protected
 * native-prefixed methods take the key and item as byte arrays and split each lookup into a size
 * or count query plus a fetch that takes that size. Each of them returns 0 or null, and so does
 * toCString.
 */
package com.skt.m;

public class Registry
{
	public static String getBufferItem(String key)
	{
		return null;
	}
	
	public static String[] getItemInfo(String key, String item)
	{
		return null;
	}
	
	public static boolean checkItemInfo(String key, String item)
	{
		return false;
	}
	
	public static String[] getAllItems(String key)
	{
		return null;
	}
	static byte[] toCString(String text) {
		return null;
	}

	protected static int nativeGetBufferItemSize(byte key[]) {
		return 0;
	}
	protected static byte[] nativeGetBufferItem(byte key[], int size) {
		return null;
	}
	protected static int nativeGetItemInfoSize(byte key[], byte item[]) {
		return 0;
	}
	protected static int nativeGetItemInfoCount(byte key[], byte item[]) {
		return 0;
	}
	protected static byte[] nativeGetItemInfo(byte key[], byte item[], int size) {
		return null;
	}
	protected static int nativeCheckItemInfo(byte key[], byte item[]) {
		return 0;
	}
	protected static int nativeGetAllItemsSize(byte key[]) {
		return 0;
	}
	protected static int nativeGetAllItemsCount(byte key[]) {
		return 0;
	}
	protected static byte[] nativeGetAllItems(byte key[], int size) {
		return null;
	}
}
