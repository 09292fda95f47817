package danger.net;

/**
 * Holds the HTTP information used in conjunction with the HTTPConnection methods and Service send method.
 * 
 * @see HTTPConnection
 * @see danger.io.Service
 */

public class HTTPTransaction {

    /** 
     * The transaction is a version preference request.
     */
    public static final int COMMAND_VERSION_PREF = -800;

    /** 
     * The transaction is an HTTP Request.
     */
    public static final int COMMAND_REQUEST = -801;

    /** 
     * The transaction is retrieved HTTP data.
     */
    public static final int COMMAND_DATA = -802;

    /** 
     * The transaction is pushed HTTP data.
     */
    public static final int COMMAND_PUSH_DATA = -803;

    /**
     * This is package-private and null until setFunnelTransaction is called. Every getter
     * dereferences it, so calling any getter first throws NullPointerException. The wrapper keeps
     * no state of its own, so two wrappers over one FunnelTransaction see the same values.
     */
    FunnelTransaction mFunnelTransaction;

    /**
     * Returns the version number of the transaction.
     * 
     * @return The version number of the transaction.
     */
    public int getClassVersion()
    {
        return mFunnelTransaction.mVersion;
    }

    /**
     * Returns a String with the name of the class responsible for the transaction.
     * 
     * @return A String with the name of the class responsible for the transaction.
     */
    public String getAppClassName()
    {
        return mFunnelTransaction.mAppClassName;
    }

    /**
     * Returns an integer with the transaction command.
     * 
     * @return An integer with the transaction command.
     */
    public int getCommand()
    {
        return mFunnelTransaction.mCommand;
    }

    /**
     * Returns an integer with the request sequence ID.
     * 
     * @return An integer with the request sequence ID.
     */
    public int getSequenceID()
    {
        return mFunnelTransaction.mSequenceID;
    }

	/**
	 * Returns an integer with the server response.
	 * 
	 * @return An integer with the server response.
	 */
	public int getResponse()
	{
		return mFunnelTransaction.mResponse;
	}

	/**
	 * Returns a String with the server response message.
	 * 
	 * @return A String with the server response message.
	 */
	public String getResponseMessage()
	{
		return mFunnelTransaction.mResponseMessage;
	}

    /**
     * Returns a String with the URL.
     * 
     * @return A String with the URL.
     */
    public String getURL()
    {
        return mFunnelTransaction.mURL;
    }

    /**
     * Returns the request/result flag. These flags are set by users calling the HTTPConnection get and post methods.
     * 
     * @return The request/result flag. 
     * @see HTTPConnection
     */
    public short getFlags()
    {
        return mFunnelTransaction.mFlags;
    }

    /**
     * Returns a String with the response headers.
     * 
     * @return A String with the response headers.
     */
    public String getHTTPHeaders()
    {
        // The same field holds the request headers on an outgoing transaction and the response
        // headers on an incoming one.
        return mFunnelTransaction.mHeaders;
    }

    /**
     * Returns an array of bytes with the transaction data.
     * 
     * @return An array of bytes with the transaction data.
     */
    public byte[] getBytes()
    {
        return mFunnelTransaction.mData;
    }

    /**
     * Returns a String with the text of the transaction data.
     * 
     * @return A String with the text of the transaction data.
     */
    public String getString()
    {
        // Decodes with the platform default charset, and throws NullPointerException when mData is
        // null.
        return new String(mFunnelTransaction.mData);
    }

    /**
     * Returns the offset of the response data.
     * 
     * @return The offset of the response data.
     */
    public int getOffset()
    {
        // Offset, length and total only echo the wrapped transaction. Nothing checks them against
        // getBytes().length.
        return mFunnelTransaction.mOffset;
    }

    /**
     * Returns the length of the response data.
     * 
     * @return The length of the response data.
     */
    public int getLength()
    {
        return mFunnelTransaction.mLength;
    }

    /**
     * Returns the total size of the response data.
     * 
     * @return The total size of the response data.
     */
    public int getTotal()
    {
        return mFunnelTransaction.mTotal;
    }

    // Sets the wrapped funnel transaction
    public void setFunnelTransaction(FunnelTransaction inFunnelTransaction)
    {
        // Replaces the wrapped transaction, so one wrapper can be pointed at each incoming
        // transaction in turn.
        mFunnelTransaction = inFunnelTransaction;
    }
}
