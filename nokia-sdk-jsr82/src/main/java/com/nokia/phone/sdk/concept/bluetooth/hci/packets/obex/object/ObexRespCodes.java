/*
 * Defines the known OBEX response code values and a membership test that
 * ObexRespObject.parseOperationCode uses to reject responses carrying any other code. The values
 * are grouped by high nibble, from 0x10 through 0x61, and every one of them fits in the low seven
 * bits of a byte.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

public class ObexRespCodes {

	
	// Defining possible Response Code values.
	public static final int CONST_Continue =  0x10;
	public static final int CONST_Success = 0x20;
	public static final int CONST_Created = 0x21;
	public static final int CONST_Accepted = 0x22;
	public static final int CONST_Non_Auth_Information = 0x23; // Non-Authoritative Information 
	public static final int CONST_No_Content = 0x24;
	public static final int CONST_Reset_Content = 0x25;
	public static final int CONST_Partial_Content = 0x26;
	public static final int CONST_Multiple_Choices = 0x30;
	public static final int CONST_Moved_Permanently = 0x31;
	public static final int CONST_Moved_temporarily = 0x32;
	public static final int CONST_See_Other = 0x33;
	public static final int CONST_Not_modified = 0x34;
	public static final int CONST_Use_Proxy = 0x35;
	public static final int CONST_Bad_Request = 0x40;
	public static final int CONST_Unauthorized = 0x41;
	public static final int CONST_Payment_required = 0x42;
	public static final int CONST_Forbidden = 0x43;
	public static final int CONST_Not_Found = 0x44;
	public static final int CONST_Method_not_allowed = 0x45;
	public static final int CONST_Not_Acceptable = 0x46;
	public static final int CONST_Proxy_Auth_required = 0x47;
	public static final int CONST_Request_Time_Out = 0x48;
	public static final int CONST_Conflict = 0x49;
	public static final int CONST_Gone = 0x4A;
	public static final int CONST_Length_Required = 0x4B;
	public static final int CONST_Precondition_failed = 0x4C;
	public static final int CONST_Req_entity_too_large = 0x4D;// Requested entity is too large
	public static final int CONST_Request_URL_too_large = 0x4E;
	public static final int CONST_Unsupported_media_type = 0x4F;
	public static final int CONST_Internal_Server_Error = 0x50;
	public static final int CONST_Not_Implemented = 0x51;
	public static final int CONST_Bad_Gateway = 0x52;
	public static final int CONST_Service_Unavailable = 0x53;
	public static final int CONST_Gateway_Timeout = 0x54;
	public static final int CONST_HTTP_version_not_sup = 0x55;//HTTP version not supported 
	public static final int CONST_Database_Full = 0x60;
	public static final int CONST_Database_Locked = 0x61;
	
	
	
	/**
	 * Lookup table for isDefinedResponseCode; it holds all 38 constants above, and any new
	 * constant must be added here as well, or responses carrying it will be reported as
	 * unsupported.
	 */
	private static final int[] CONST_RESP_CODE_ARRAY = new int[]{
		CONST_Continue,
		CONST_Success,
		CONST_Created,
		CONST_Accepted,
		CONST_Non_Auth_Information,
		CONST_No_Content,
		CONST_Reset_Content,
		CONST_Partial_Content,
		CONST_Multiple_Choices,
		CONST_Moved_Permanently,
		CONST_Moved_temporarily,
		CONST_See_Other,
		CONST_Not_modified,
		CONST_Use_Proxy,
		CONST_Bad_Request,
		CONST_Unauthorized,
		CONST_Payment_required,
		CONST_Forbidden,
		CONST_Not_Found,
		CONST_Method_not_allowed,
		CONST_Not_Acceptable,
		CONST_Proxy_Auth_required,
		CONST_Request_Time_Out,
		CONST_Conflict,
		CONST_Gone,
		CONST_Length_Required,
		CONST_Precondition_failed,
		CONST_Req_entity_too_large,
		CONST_Request_URL_too_large,
		CONST_Unsupported_media_type,
		CONST_Internal_Server_Error,
		CONST_Not_Implemented,
		CONST_Bad_Gateway,
		CONST_Service_Unavailable,
		CONST_Gateway_Timeout,
		CONST_HTTP_version_not_sup,
		CONST_Database_Full,
		CONST_Database_Locked
	};
	
	/**
	 * Linear scan over the 38 table entries comparing int values. Example: 0x44 matches
	 * CONST_Not_Found and gives true, while 0x27 lies inside the 0x20 group but is not listed, so
	 * it gives false. A byte argument is sign-extended on widening, so a byte with the top bit
	 * set, such as 0x90, becomes -112 and never matches any entry.
	 */
	public static boolean isDefinedResponseCode(int respCode){
		boolean ret = false;
		for(int i=0; i<CONST_RESP_CODE_ARRAY.length; i++){
			if(respCode == CONST_RESP_CODE_ARRAY[i]){
				ret = true;
				// The table holds distinct values, so stopping at the first hit changes only the
				// running time, never the result.
				break;
			}
		}
			
			
		// Stays false when the array is exhausted with no hit.
		return ret;
	}
}
