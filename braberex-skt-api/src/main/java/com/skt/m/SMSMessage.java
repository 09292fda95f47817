/*
 * Read-only message record in which every getter returns a fixed null or 0, and no field holds
 * index, class, sender, data, date or time.
 */
package com.skt.m;

public class SMSMessage
{
	/**
	 * Size cap of 256 for message data; nothing here enforces it.
	 */
	public static final int MAX_DATA_SIZE = 256;

	public int getIndex()
	{
		return 0;
	}

	public int getSMSClass()
	{
		return 0;
	}

	public String getSender()
	{
		return null;
	}

	public byte[] getMessage()
	{
		return null;
	}

	public String getDate()
	{
		return null;
	}

	public String getTime()
	{
		return null;
	}
}
