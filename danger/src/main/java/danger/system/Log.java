package danger.system;

/**
 * One instance reads one log, chosen with select. The type constants are single bits, so they can
 * be combined with OR; FUNCTION | ERROR is 0x41.
 */
public class Log {
    
    /**
     * system log.
     */
    
    public static final int SYS_LOG = 0x0;
    
    /**
     * previous system log.
     */
    
    public static final int PREV_SYS_LOG = 0x1;
    
    /**
     * network log.
     */
    
    public static final int NET_LOG = 0x1da87;
    
    /**
     * radio modem log.
     */
    
    public static final int RADIO_LOG = 0x1da88;
    
    /**
     * function type.
     */
    
    public static final int FUNCTION = 0x1;
    
    /**
     * event type.
     */
    
    public static final int EVENT = 0x2;
    
    /**
     * primitive type.
     */
    
    public static final int PRIMITIVE = 0x4;
    
    /**
     * state type.
     */
    
    public static final int STATE = 0x8;
    
    /**
     * system type.
     */
    
    public static final int SYSTEM = 0x10;
    
    /**
     * isig type.
     */
    
    public static final int ISIG = 0x20;
    
    /**
     * error type.
     */
    
    public static final int ERROR = 0x40;
    
    /**
     * ccd type.
     */
    
    public static final int CCD = 0x80;
    
    /**
     * timer type.
     */
    
    public static final int TIMER = 0x100;
    
    /**
     * reserved for user.
     */
    
    public static final int USER1 = 0x10000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER2 = 0x20000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER3 = 0x40000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER4 = 0x80000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER5 = 0x100000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER6 = 0x200000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER7 = 0x400000;
    
    /**
     * reserved for user.
     */
    
    public static final int USER8 = 0x800000;
    
    // Private state
    private int mCookie;
    /**
     * select resets mCookie to 0 before each open, so a new selection starts without the previous
     * one's value.
     */
    private int mWhich;

    /**
     * Selects the log.
     * 
     * @param which the ID of the log
     */
    public void select(int which) {
        // close runs while mWhich still names the old log, and open runs only after the new ID is
        // stored. On a new object, close runs before any open, so the native close must accept
        // that.
        close();
        mCookie = 0;
        mWhich = which;
        open();
    }

    /**
     * Reads the log.
     * 
     * @param buf array of bytes for storing the read data
     * @return int representing the number of items that were read
     */
    public native int read(byte[] buf);
    
    /**
     * Reads from the end of the log.
     * 
     * @param buf array of bytes for storing the read data
     * @param nlines int value representing the line to start reading
     * 
     * @return int representing the number of items that were read
     */
    public native int tail(byte[] buf, int nlines);
    
    /**
     * Reads compressed log data.
     * 
     * @param buf array of bytes for storing the read data
     * @param flags int value
     * @return int representing the number of items that were read
     */
    public native int tailCompressed(byte[] buf, int flags);
    
    /**
     * Sets the PCO filter for a log.
     * 
     * @param log the log to set the filter
     * @param filter the filter to set
     */
    public static native void setPcoFilter(String log, int filter);
    
    /**
     * Returns the PCO filter for that log.
     * 
     * @param log the log to query for the filter
     * @return the filter of that log
     */
    public static native int getPcoFilter(String log);

    /**
     * Only select calls open and close.
     */
    private final native void open();
    private final native void close();
    
    //---------- Constructors
    
    /**
     * Constructor
     */
    
    public Log() {
        // The default log is SYS_LOG (0).
        select(SYS_LOG);
    }
    
    /**
     * Constructor
     * 
     * @param which the ID of the system log
     */
    
    public Log(int which) {
        select(which);
    }
    
}
