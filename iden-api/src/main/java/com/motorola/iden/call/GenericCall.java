package com.motorola.iden.call;

public class GenericCall
{
    public static final int CALL_RESPONSE_OK = 0;
    public static final int CALL_RESPONSE_FAILURE = 1;
    public static final int CALL_RESPONSE_ERROR = 2;
    /**
     * Negative, so it cannot clash with the CALL_RESPONSE_* codes 0 to 2 that makeCall is
     * documented to return.
     */
    public static final int CALL_UNKNOWN_ERROR = -1;
	
	/**
	 * Initiate a call to the number provided.
	 * This API is responsible for the generation of the message
	 * to be sent.
	 * @param targetAddress  IMSI or 10 digit number (Integer String)
	 * @return  int   Result of Call Request. Use the CALL_RESPONSE_*
	 *                      enumerated values.
	 * @exception Exception Used to indicate error in the call establishment.
	 */
	public static int makeCall(String targetAddress) throws Exception
	{
		return 0;
	}
}
