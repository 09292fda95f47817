package danger.net;

/**
 * Holds the Hiptop information used in conjunction with the HiptopConnection methods and the
 * Service send method.
 * 
 * @see HiptopConnection
 * @see danger.io.Service
 */

public class HiptopTransaction {

    /** 
     * The transaction is a version preference request.
     */
    public static final int COMMAND_VERSION_PREF = -800;

    /** 
     * The transaction is pushed data.
     */
    public static final int COMMAND_PUSH_DATA = -803;

    /** 
     * The transaction is device data.
     */
    public static final int COMMAND_DEVICE_DATA = -804;

    /**
     * The transaction is of a miscellaneous nature.
     */
    public static final int COMMAND_MISCELLANEOUS = -807;		

    /**
     * Null until setFunnelTransaction is called, and every getter dereferences it. The command
     * values -800 and -803 are the same numbers as in HTTPTransaction, so a receiver cannot tell
     * the two kinds apart by command alone. Keep them in step if either changes.
     */
    FunnelTransaction mFunnelTransaction;

    /**
     * Returns the version number of the transaction.
     * 
     * @return An integer with the version number of the transaction.
     */
    public int getClassVersion()
    {
        return mFunnelTransaction.mVersion;
    }

    /**
     * Returns a String containing the application class name.
     * 
     * @return A String containing the application class name.
     */
    public String getAppClassName()
    {
        return mFunnelTransaction.mAppClassName;
    }

    /**
     * Returns an integer with the FunnelTransaction command (e.g.,
     * <code>COMMAND_DEVICE_DATA</code>).
     * 
     * @return An integer with the FunnelTransaction command (e.g., <code>COMMAND_DEVICE_DATA</code>).
     */
    public int getCommand()
    {
        return mFunnelTransaction.mCommand;
    }

    /**
     * Returns the FunnelTransaction sequence ID.
     * 
     * @return The FunnelTransaction sequence ID.
     */
    public int getSequenceID()
    {
        return mFunnelTransaction.mSequenceID;
    }

    /**
     * Returns the sender's username.
     * 
     * @return The sender's username.
     */
    public String getFromUsername()
    {
        return mFunnelTransaction.mFromUsername;
    }

    /**
     * Returns the recipient's username.
     * 
     * @return The recipient's username.
     */
    public String getToUsername()
    {
        return mFunnelTransaction.mToUsername;
    }

    /**
     * Returns the data of the FunnelTransaction as an array of bytes.
     * 
     * @return The data of the FunnelTransaction as an array of bytes.
     */
    public byte[] getBytes()
    {
        return mFunnelTransaction.mData;
    }

    /**
     * Returns the data of the FunnelTransaction as a String object.
     * 
     * @return The data of the FunnelTransaction as a String.
     */
    public String getString()
    {
        // Decodes with the platform default charset, and throws NullPointerException when mData is
        // null.
        return new String(mFunnelTransaction.mData);
    }

    // Sets the wrapped funnel transaction
    public void setFunnelTransaction(FunnelTransaction inFunnelTransaction)
    {
        // Replaces the wrapped transaction, so one wrapper can be reused for each incoming
        // transaction.
        mFunnelTransaction = inFunnelTransaction;
    }

}
