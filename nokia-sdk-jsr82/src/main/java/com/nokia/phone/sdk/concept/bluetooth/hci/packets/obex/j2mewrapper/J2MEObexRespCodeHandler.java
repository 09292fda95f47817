/*
 * Reports whether an int exactly matches one of a fixed table of OBEX response codes, by a linear
 * scan of that table.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper;

 public class J2MEObexRespCodeHandler
{

	public static boolean isDefinedResponseCode( int responseCode )
	{
	    boolean isDefined = false;

  	    // loop through all defined response codes
        for( int i=0; i<CONST_RESP_CODE_ARRAY.length; i++ )
  	    {
             // Plain int equality with no masking, so callers must pass the code in the same form
             // the table holds: 160 matches, while 167 does not because the table jumps from 166
             // to 176.
             if( responseCode == CONST_RESP_CODE_ARRAY[i] ) 
  	         {
  	             isDefined = true;
  	             break; 	       	       
  	         }   
   	    }  
  	    
      	return isDefined;	    
	}
		
	// constants
    private static final int[] CONST_RESP_CODE_ARRAY = { 160, 161, 162, 163, 164, 165, 166,
        												 176, 177, 178, 179, 180, 181,
        												 192, 193, 194, 195, 196, 197, 198, 199, 200, 201, 202, 203,
        												 204, 205, 206, 207,
        												 208, 209, 210, 211, 212, 213,
        												 224, 225};
}
