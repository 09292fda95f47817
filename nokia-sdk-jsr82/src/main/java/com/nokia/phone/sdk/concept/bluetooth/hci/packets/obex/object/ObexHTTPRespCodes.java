/*
 * Holds HTTP/1.1 status values as public static final int constants for OBEX use. The class has no
 * methods or instance state, so callers read the values directly by name. The first digit of each
 * value gives its status class, and the constants are grouped by that digit.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

/**
 *         Class that contains HTTP-status response codes from
 *         RFC-2616
 *         HyperText Transfer Protocol - HTTP/1.1
 */
public class ObexHTTPRespCodes{

	
	/* OBEX supported HTTP response codes */
	public static final int CONST_Continue = 100;
	/**
	 * The 2xx values mean that the request was received and handled successfully, with 200 as the
	 * plain success case.
	 */
	public static final int CONST_Success = 200;
	public static final int CONST_Created = 201;
	public static final int CONST_Accepted = 202;
	public static final int CONST_Non_Auth_Information = 203;
	public static final int CONST_No_Content = 204;
	public static final int CONST_Reset_Content = 205;
	public static final int CONST_Partial_Content = 206;
	/**
	 * The 3xx values mean that the client must take further action, such as using another
	 * location.
	 */
	public static final int CONST_Multiple_Choices = 300;
	public static final int CONST_Moved_Permanently = 301;
	public static final int CONST_Moved_temporarily = 302;
	public static final int CONST_See_Other = 303;
	public static final int CONST_Not_modified = 304;
	public static final int CONST_Use_Proxy = 305;
	/**
	 * The 4xx values report a fault in the client's request, such as 404 when the target is not
	 * found.
	 */
	public static final int CONST_Bad_Request = 400;
	public static final int CONST_Unauthorized = 401;
	public static final int CONST_Payment_required = 402;
	public static final int CONST_Forbidden = 403;
	public static final int CONST_Not_Found = 404;
	public static final int CONST_Method_not_allowed = 405;
	public static final int CONST_Not_Acceptable = 406;
	public static final int CONST_Proxy_Auth_required = 407;
	public static final int CONST_Request_Time_Out = 408;
	public static final int CONST_Conflict = 409;
	public static final int CONST_Gone = 410;
	public static final int CONST_Length_Required = 411;
	public static final int CONST_Precondition_failed = 412;
	public static final int CONST_Request_entity_too_large = 413;
	public static final int CONST_Request_URL_too_large = 414;
	public static final int CONST_Unsupported_media_type = 415;
	/**
	 * The 5xx values report that the server failed to carry out a request that appeared valid.
	 */
	public static final int CONST_Internal_Server_Error = 500;
	public static final int CONST_Not_Implemented = 501;
	public static final int CONST_Bad_Gateway = 502;
	public static final int CONST_Service_Unavailable = 503;
	public static final int CONST_Gateway_Timeout = 504;
	public static final int CONST_HTTP_version_not_sup = 505;

		
}
