package com.garnera.iden.T9;

/**
 * Checked exception, so callers must catch or declare it. The int error code has a
 * platform-specific meaning, separate from the message.
 */
public class T9Exception extends Exception
{
/**
* Constructs a <code>T9Exception</code> with the specified
* detail message.
*
* @param s the detail message.
*/
	public T9Exception(String s) {}

/**
* Sets error code of caught T9Exception. Error code definition
* is platform specific.
*
* @param s the specific error code from caught T9Exception.
*/
	public void setT9ErrorCode(int s) {}

/**
* Returns error code of caught T9Exception. 
* Error code definition is platform specific. 
*
* @return a specific error code from caught T9Exception.
*/
	public int getT9ErrorCode(){return 0;}
}
