package danger.net;

import danger.app.Application;
import danger.app.Bundle;
import danger.io.NetworkObject;
import danger.io.Service;

import java.io.IOException;

/**
 * Makes queued HTTP requests over the Funnel instance.
 * 
 * @see Service
 * @see HTTPTransaction
 */

public class HTTPConnection {
    // Flags
    /**
     * GET - response include the full set of headers.
     */
    public static final short RETURN_HEADERS = (1 << 0);

    /**
     * GET - use SSL.
     */
    public static final short USE_HTTPS = (1 << 1);

    /**
     * GET - follow 3xx responses (redirection).
     */
    public static final short CLIENT_REDIRECT = (1 << 2);

    /**
     * GET - multipart response handling.
     */
    public static final short MULTIPART = (1 << 3);

    /**
     * GET and POST - use the WAP gateway.
     */
    public static final short USEWAP = (1 << 4);

    //
    // Public methods
    //

    /**
     * This method queries Funnel for a version number. 
     */
    public static void getVersion()
    {
	//
	// If Funnel access is disabled by the user then do nothing
	//
	if (NetworkObject.isFunnelUserDisabled(Application.getCurrentApp().getBundle().getName())) {
	    // A disabled app gets a normal return, and nothing is sent.
	    return;
	}

        // Only the command and the version are set. Unlike get and post, the version query carries
        // no app ID, class name or sequence ID.
        FunnelTransaction out = new FunnelTransaction();
	out.mCommand = HTTPTransaction.COMMAND_VERSION_PREF;
        out.mVersion = 1;
        Service.send(out);
    }

    /**
     * Performs an HTTP GET.
     * 
     * @param requestedURL
     *            The complete URL for the page to be retrieved.
     *            
     * @param requestedHeaders
     *            Settable headers (e.g. user-agent, accept-encoding, accept-charset,
     *            accept, authentication, etc.).
     *            
     * @param requestedFlags
     *            Settable flags. See RETURN_HEADERS, USE_HTTPS, CLIENT_REDIRECT and
     *            USEWAP.
     *            
     * @param sequenceID
     *            An ID that determines the order in which commands are queued and
     *            executed by Funnel.
     */
    public static void get(String requestedURL, String requestedHeaders, short requestedFlags, int sequenceID)
    {
        // The flags are single bits: RETURN_HEADERS 1, USE_HTTPS 2, CLIENT_REDIRECT 4, MULTIPART 8
        // and USEWAP 16. They combine with |, so USE_HTTPS | USEWAP is 18, and that picks the WAP
        // command here. The full flag set, USEWAP included, is still passed on unchanged.
        boolean useWap = (requestedFlags & USEWAP) == USEWAP;
        get(requestedURL, requestedHeaders, requestedFlags, sequenceID, useWap);
    }

    /*
     * Perform an HTTP GET.
     *
     * @param requestedURL The complete URL for the page to be retrieved.
     * @param requestedHeaders Setable headers eg: user-agent, accept-encoding, accept-charset, mime acceptable, authentication
     * @param requestedFlags See the above flag definitions.
     * @param sequenceID An ID that determines the order in which commands are queued and executed by Funnel.
     * @param useWap when this parameter is set to true, this app will use the WAP gateway to make HTTP requests.
     */
    public static void get(String requestedURL, String requestedHeaders, short requestedFlags, int sequenceID, boolean useWap)
    {
	// A null body makes this a GET. The flags travel as given, so a USEWAP bit is still sent even
	// when useWap is false.
	FunnelTransaction out = createFunnelTransaction(requestedURL, requestedHeaders, (byte[])null, requestedFlags,
							sequenceID, useWap);
        // Null means Funnel access is disabled for this app. The request is dropped without any
        // error.
        if (out != null)
	   {	
		Service.send(out);
	   }
    }

    /**
     * Performs an HTTP GET.
     * 
     * @param requestedURL
     *            The complete URL for the page to be retrieved.
     * 
     * @param requestedHeaders
     *            Settable headers (e.g. user-agent, accept-encoding, accept-charset,
     *            accept, authentication, etc.).
     *            
     * @param requestedFlags
     *            Settable flags. See RETURN_HEADERS, USE_HTTPS, CLIENT_REDIRECT and
     *            MULTIPART.
     *            
     * @param sequenceID
     *            An ID that determines the order in which commands are queued and
     *            executed by Funnel.
     *            
     * @exception IOException
     *                If the request URL cannot be queued over Funnel if the network
     *                connection cannot be established.
     */
    public static void get_ThrowError(String requestedURL, String requestedHeaders, short requestedFlags, int sequenceID)
    	throws IOException
    {
	// Unlike get, this form never reads USEWAP from the flags. It always uses the plain request
	// command unless the five-argument form is called with true.
	boolean useWap = false;
	get_ThrowError(requestedURL, requestedHeaders, requestedFlags, sequenceID, useWap);
    }

/*
 * Perform an HTTP GET.
 * 
 * @param requestedURL The complete URL for the page to be retrieved.
	* @param requestedHeaders Setable headers eg: user-agent, accept-encoding, accept-charset, mime acceptable, authentication
 * @param requestedFlags See the above flag definitions.
 * @param sequenceID An ID that determines the order in which commands are queued and executed by Funnel.
 * @param useWap when this parameter is set to true, this app will use the WAP gateway to make HTTP requests.
 */
    public static void get_ThrowError(String requestedURL, String requestedHeaders, short requestedFlags, int sequenceID, boolean useWap)
    	throws IOException
    {
	FunnelTransaction out = createFunnelTransaction(requestedURL, requestedHeaders, (byte[])null, requestedFlags,
							sequenceID, useWap);
        // A disabled app gets no IOException here; nothing is sent and the call simply returns.
        if (out != null)
	   {	
		// Only the send itself can raise IOException; building the transaction cannot.
		Service.send_ThrowError(out);
	   }
    }

    /**
     * Performs an HTTP POST.
     * 
     * @param requestedURL
     *            The complete URL for the page to be retrieved.
     *            
     * @param requestedHeaders
     *            Settable headers (e.g. user-agent, accept-encoding, accept-charset,
     *            accept, authentication, etc.).
     *            
     * @param postData
     *            the data to be POSTed to the HTTP Server.
     * 
     * @param requestedFlags
     *            Settable flags. See RETURN_HEADERS, USE_HTTPS, CLIENT_REDIRECT and
     *            MULTIPART.
     *            
     * @param sequenceID
     *            An ID that determines the order in which commands are queued and
     *            executed by Funnel.
     */
    public static void post(String requestedURL, String requestedHeaders, String postData, short requestedFlags, int sequenceID)
    {	
        // getBytes() uses the platform default charset. A null postData throws
        // NullPointerException before anything is queued.
        post(requestedURL, requestedHeaders, postData.getBytes(), requestedFlags, sequenceID);
    }

    /**
     * Performs an HTTP POST.
     * 
     * @param requestedURL
     *            The complete URL for the page to be retrieved.
     * 
     * @param requestedHeaders
     *            Settable headers (e.g. user-agent, accept-encoding, accept-charset,
     *            accept, authentication, etc.).
     *            
     * @param postData
     *            the binary data to be POSTed to the HTTP server.
     * 
     * @param requestedFlags
     *            Settable flags. See RETURN_HEADERS, USE_HTTPS, CLIENT_REDIRECT and
     *            MULTIPART.
     *            
     * @param sequenceID
     *            An ID that determines the order in which commands are queued and
     *            executed by Funnel.
     */
    public static void post(String requestedURL, String requestedHeaders, byte[] postData, short requestedFlags, int sequenceID)
    {
        // USEWAP in the flags picks the WAP command. This non-throwing POST reads the bit; the
        // throwing form does not.
        boolean useWap = (requestedFlags & USEWAP) == USEWAP;
        post(requestedURL, requestedHeaders, postData, requestedFlags, sequenceID, useWap);
    }

/*
 * Perform an HTTP POST.
 *
 * @param requestedURL The complete URL for the page to be retrieved.
 * @param requestedHeaders Setable headers eg: user-agent, accept-encoding, accept-charset, mime acceptable, auth
 * @param postData The data POSTed to the HTTP server.
 * @param requestedFlags See the above flag definitions.
 * @param sequenceID An ID that determines the order in which commands are queued and executed by Funnel.
 * @param useWap when this parameter is set to true, this app will use the WAP gateway to make HTTP requests.
 */
    public static void post(String requestedURL, String requestedHeaders, byte[] postData, short requestedFlags, int sequenceID, boolean useWap)
    {
	FunnelTransaction out = createFunnelTransaction(requestedURL, requestedHeaders, postData, requestedFlags,
							sequenceID, useWap);
        if (out != null) {	
		Service.send(out);
	}
    }

    /**
     * Perform an HTTP POST.
     * 
     * @param requestedURL
     *            The complete URL for the page to be retrieved.
     * 
     * @param requestedHeaders
     *            Settable headers (e.g. user-agent, accept-encoding, accept-charset,
     *            accept, authentication, etc.).
     *            
     * @param postData
     *            the data to be POSTed to the HTTP server.
     * 
     * @param requestedFlags
     *            Settable flags. See RETURN_HEADERS, USE_HTTPS, CLIENT_REDIRECT and
     *            MULTIPART.
     *            
     * @param sequenceID
     *            An ID that determines the order in which commands are queued and
     *            executed by Funnel.
     *            
     * @exception IOException
     *                If the request URL cannot be queued over Funnel if the network
     *                connection cannot be established.
     */
    public static void post_ThrowError(String requestedURL, String requestedHeaders, String postData, short requestedFlags, int sequenceID)
    	throws IOException
    {	
        // Same default-charset conversion as post. A null postData throws NullPointerException.
        post_ThrowError(requestedURL, requestedHeaders, postData.getBytes(), requestedFlags, sequenceID);
    }

    /**
     * Perform an HTTP POST.
     * 
     * @param requestedURL
     *            The complete URL for the page to be retrieved.
     * 
     * @param requestedHeaders
     *            Settable headers (e.g. user-agent, accept-encoding, accept-charset,
     *            accept, authentication, etc.).
     *            
     * @param postData
     *            the binary data to be POSTed to the HTTP server.
     * 
     * @param requestedFlags
     *            Settable flags. See RETURN_HEADERS, USE_HTTPS, CLIENT_REDIRECT and
     *            MULTIPART.
     *            
     * @param sequenceID
     *            An ID that determines the order in which commands are queued and
     *            executed by Funnel.
     *            
     * @exception IOException
     *                If the request URL cannot be queued over Funnel if the network
     *                connection cannot be established.
     */
    public static void post_ThrowError(String requestedURL, String requestedHeaders, byte[] postData, short requestedFlags, int sequenceID)
    	throws IOException
    {
	// The USEWAP bit is ignored here, as in get_ThrowError.
	boolean useWap = false;
	post_ThrowError(requestedURL, requestedHeaders, postData, requestedFlags, sequenceID, useWap);
    }

/*
 * Perform an HTTP POST.
 *
 * @param requestedURL The complete URL for the page to be retrieved.
 * @param requestedHeaders Setable headers eg: user-agent, accept-encoding, accept-charset, mime acceptable, auth
 * @param postData The data POSTed to the HTTP server.
 * @param requestedFlags See the above flag definitions.
 * @param sequenceID An ID that determines the order in which commands are queued and executed by Funnel.
 * @param useWap when this parameter is set to true, this app will use the WAP gateway to make HTTP requests.
 */
    public static void post_ThrowError(String requestedURL, String requestedHeaders, byte[] postData, short requestedFlags, int sequenceID, boolean useWap)
    	throws IOException
    {
	FunnelTransaction out = createFunnelTransaction(requestedURL, requestedHeaders, postData, requestedFlags,
							sequenceID, useWap);
        if (out != null)
	       {    
		       Service.send_ThrowError(out);
	       }
    }


    // Formats the data from a get/post request into a FT
	private static final FunnelTransaction createFunnelTransaction(String requestedURL, String requestedHeaders, byte[] postData, short requestedFlags, int sequenceID, boolean useWap)
    {
	//
	// If Funnel access is disabled by the user then do nothing
	//
	Application app = Application.getCurrentApp();
	// Both the disabled check and the app identity below come from the app that is current at the
	// time of the call.
	Bundle bundle = app.getBundle();
	String bundleName = bundle.getName();
	if (NetworkObject.isFunnelUserDisabled(bundleName)) {
	    // Returning null instead of throwing lets every caller skip the send with one check.
	    return null;
	}


	FunnelTransaction ft = new FunnelTransaction();
	
	// The WAP command has no constant in HTTPTransaction. It differs from
	// COMMAND_REQUEST (-801) only in this field; every other field is filled the same way.
	if (useWap)
	    {
		ft.mCommand = FunnelTransaction.EVENT_FUNNEL_WAP_REQUEST;	// WAP request
	    }
	else
	    {
		ft.mCommand = HTTPTransaction.COMMAND_REQUEST;
	    }
	
	// Every request goes out as version 1, matching the version query.
	ft.mVersion = 1;
	// Funnel queues commands in the order of this ID. It is copied as given, with no check for
	// duplicates.
	ft.mSequenceID = sequenceID;
	ft.mAppID = bundle.getName();
	ft.mAppClassName = bundle.getClassName();
    ft.mURL = requestedURL;
    ft.mFlags = requestedFlags;
	ft.mHeaders = requestedHeaders;
	// This is null for GET and the body for POST. The field holds the caller's array itself, not a
	// copy.
	ft.mData = postData;
		
	return ft;
    }

}
