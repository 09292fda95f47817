package com.solviza.coreserv.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 *  UniqueKeyGenerator.java
 *  Generates unique keys.
 */

public class UniqueKeyGenerator
{
    private static String  _uuidBase;
    private static long  _staticCounter = 0L;

    static
    {
        try 
	{
            DecimalFormat formatter = new DecimalFormat();
            formatter.applyPattern("000");

            // Concatenate each octet of the local address as a 3-digit decimal
            byte[] octets = InetAddress.getLocalHost().getAddress();
            for(int i = 0; i < octets.length; i++) 
	    {
		if( _uuidBase == null ) 
		{
		    _uuidBase = formatter.format(octets[i] & 0xFF);
		}
		else 
		{
		    _uuidBase = _uuidBase + formatter.format(octets[i] & 0xFF);
		}
            }
        }
        catch(UnknownHostException e) 
	{
            _uuidBase = null;
        }
    }



    /**
     * Synchronized so concurrent callers never share a counter value.
     */
    public static synchronized String generateKey()
    { 
        DecimalFormat formatter = new DecimalFormat();
        String uuid = _uuidBase;
        formatter.applyPattern("0000000000000");
        // The key is the address digits, then 13 digits of milliseconds, then a 5-digit counter.
        uuid = uuid + formatter.format(System.currentTimeMillis());

        // Our decimal representation of the incrementation counter is 5 digits wide. 
        // Max value with 99999, so we must reset the counter before this threshold !!
        if(_staticCounter >= 99999L) 
	{
            // The counter runs from 1 to 99999 and then starts again at 1, so more than 99999 keys
            // in one millisecond can repeat.
            _staticCounter = 0L;
        }
        _staticCounter = _staticCounter + 1;
        formatter.applyPattern("00000");
        uuid = uuid + formatter.format(_staticCounter);
        return uuid;
    }

}
