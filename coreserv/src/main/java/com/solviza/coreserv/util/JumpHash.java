package com.solviza.coreserv.util;

import com.solviza.coreserv.jadutil.JadFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 *  JumpHash.java
 */

public class JumpHash 
{

    static Logger _log = Logger.getLogger(JumpHash.class);

    /**
     * Generates a JumpKey with the specified jad file and the jar file.
     * "jarPath" specifies the JAR file for a java application. The whole
     * JAR file is read into an array, which is used to create the JumpKey.
     * Returns an empty string on error.
     */
    public static String generate(JadFile jad, File jarPath)
    {
	DataInputStream in = null;
    	try
    	{
            in = new DataInputStream(new FileInputStream(jarPath));
            // The whole file is read at once. A file that shrinks during the read makes readFully
            // fail, and "" is returned.
            int size = (int)jarPath.length();
            byte [] data = new byte[size];
            in.readFully(data);
            return JumpHash.generate(jad, data);
        }
        catch(Exception e) 
	{ 
	    // Any failure yields "" instead of an exception, so callers must check for an empty key.
	    _log.error("Error while creating key. Returning empty.", e);
	}
        finally 
	{ 
	    if(in != null) 
	    {
		try { in.close(); } 
		catch(Exception e) {} 
	    }
    	}
    	return "";	
    }

    /**
     * Generates a JumpKey with the specified jad file contents and the
     * jar file contents.
     */
    public static String generate(byte [] jad, byte[] jar) 
    {
	JadFile jadFile = new JadFile(jad);
	return JumpHash.generate(jadFile, jar);
    }

    /**
     *  Do the actual work of generating the hash: an upper-case hex MD5
     *  over a fixed prefix, the jad attributes (except signature and
     *  jar URL entries) and the jar data.
     */
    public static String generate(JadFile jad, byte [] jar) 
    {
     	try 
	{
    	    MessageDigest md = MessageDigest.getInstance("MD5");
    	    md.reset();
   	    // Digest order is fixed: the prefix, then each key and value in the map's iteration order,
   	    // then the jar bytes. Changing any part changes the key.
   	    md.update("JUMP_HASH_SALT_PLACEHOLDER".getBytes());
    	    Map map = jad.getMap();
    	    Set set = map.entrySet();
    	    byte[] sb = null;
    	    Iterator iter = set.iterator();
    	    while(iter.hasNext()) 
	    {
		Map.Entry entry = (Map.Entry)iter.next();
		String key = (String)entry.getKey();

		// These entries are left out, so adding them or changing the jar URL leaves the key
		// unchanged.
		if("JumpSignature".equals(key) || 
		   "MIDlet-Jar-RSA-SHA1".equals(key) || 
		   "MIDlet-Certificate-1-1".equals(key) || 
		   "MIDlet-Jar-URL".equals(key) )
		    continue;

		String value = (String)entry.getValue();
		// getBytes() uses the platform default charset, so non-ASCII entries can hash differently
		// on different machines.
		sb = key.getBytes();
		md.update(sb);
		sb = value.getBytes();
		md.update(sb);
	    } // while


            // add the jar's data to the md
	    try 
	    {
		byte[] b = jar;
                int size = b.length;
                for(int i = 0 ; i < size ; i++) 
		{
		    md.update(b[i]);
	        }
	    } 
	    catch(Exception e) 
	    {
		_log.error("Error while creating key. Returning empty.", e);
		return "";
    	    }
    
            // now create the hash...
            StringBuffer buf = new StringBuffer();
            byte[] b = md.digest();
            for(int i = 0; i < b.length; i++)
            {
            	int v = b[i];
            	// Masks off the sign, e.g. byte -1 becomes 255 ("FF"). Values under 16 get a
            	// leading zero, e.g. 10 becomes "0A", giving 32 characters in all.
            	v = v & 0xFF;
            	if (v < 16)
            		buf.append("0");
            	buf.append( Integer.toString( v, 16 ).toUpperCase() );
            }
    
        	// return the string value
         	return buf.toString();

    	} // try
    	catch(NoSuchAlgorithmException e)
    	{
            _log.error("Error while creating key (NoSuchAlgorithmException). Returning empty.", e);
    	}
        return "";
    } // generate 

} // class JumpHash
