/*
 * Measures timeouts against Hardware.getSystemTime, a signed int millisecond counter that can
 * overflow from positive to negative. Each setter stores an absolute deadline in mTimeout and the
 * time of setting in mLastSystemTime. It sets mTimeoutWrapped when the deadline overflowed past
 * Integer.MAX_VALUE while the clock was still positive. hasExpired and timeToExpiration compare
 * the current time against this state and clear the wrapped flag once the clock itself turns
 * negative. compareTo orders timers by deadline and puts wrapped ones later.
 */
package danger.system;

/**
 * System layer timer class for scheduling and notifying when an arbitrary time
 * has elapsed.  This class is based on the amount of time since a system
 * boot or restart, which means the value returned by Hardware.getSystemTime
 * is used and the system clock can be ignored.  The timer takes into account
 * that the system time may wrap around from positive to negative values.
 */
public class SystemTimer 
{
	static final boolean _DEBUG = false;
	
    /**
     * The absolute timeout for this timer in milliseconds of system time.
     */
    int mTimeout;
    
    /**
     * The system time at which the last timeout was checked.  This is an absolute
     * time in milliseconds, not a relative time.
     */
    int mLastSystemTime;
    
    /**
     * This boolean indicates whether or not the timeout has wrapped to a negative
     * value while the system time when the timer was set was positive.
     */
    boolean mTimeoutWrapped;
    
    /**
     * Sets the timer with the specified timeout.  The timeout is the amount of time
     * relative to the current system time that the system should wait before the
     * timer expires.  The timer can be reset up until the time the timer expires.
     *
	 * @param newTimeout the new timeout value in milliseconds.
	 */
    public void setTimeout(int newTimeout)
    {
        mLastSystemTime = Hardware.getSystemTime();

		// The sum can overflow. For example, with the clock at Integer.MAX_VALUE - 100 and a 300
		// ms delay, the sum is Integer.MIN_VALUE + 199. That is negative and below a positive
		// current time, so the deadline is marked as wrapped.
		mTimeout = mLastSystemTime + newTimeout;

        mTimeoutWrapped = false;
        if ((mTimeout < mLastSystemTime) && (mTimeout < 0) && (mLastSystemTime > 0))
        {
            mTimeoutWrapped = true;
        }
    }

	/**
	 * Sets the timer's timeout with a value indicating when in absolute time
	 * the timer should expire.  This value is relative to the system reset
     * value.
	 * @param newTimeout the new timeout value in absolute milliseconds.
	 */
	public void setAbsoluteTimeout(int newTimeout)
	{
        mLastSystemTime = Hardware.getSystemTime();
		mTimeout = newTimeout;

        mTimeoutWrapped = false;
        // A negative deadline set while the clock is positive counts as lying beyond the wrap. A
        // positive deadline below the current time is not wrapped and expires at the next check.
        if ((mTimeout < mLastSystemTime) && (mTimeout < 0) && (mLastSystemTime > 0))
        {
            mTimeoutWrapped = true;
        }
	}
    
    /**
     * Sets the timer with the specified timeout if it is greater than the current
     * timeout and returns true.  If the timeout is less than or equal to the
     * current timeout, the timeout is not set and the current timeout remains.
     *
     * @param newTimeout the new timeout value in milliseconds.
     * @return <code>true</code> if the new timeout was set and <code>false</code>
     *  otherwise.
     */
    public boolean setTimeoutIfGreater(int newTimeout)
    {
        // The set time is updated even when the new timeout is then rejected.
        mLastSystemTime = Hardware.getSystemTime();
        
        int newTimeoutAbsolute = mLastSystemTime + newTimeout;
        // Rejects a deadline no later than the current one, except when the new sum overflowed
        // while the current deadline is positive and unwrapped, since a wrapped value is later
        // even though it compares lower. For example, mTimeout 1000, now 500 and a delay of
        // Integer.MAX_VALUE give Integer.MIN_VALUE + 499, which is accepted and marked as wrapped.
        if (newTimeoutAbsolute <= mTimeout
            && !(!mTimeoutWrapped && mLastSystemTime > 0 && newTimeout > 0 && newTimeoutAbsolute < 0 && mTimeout > 0))
        {
            return(false);
        }
        else
        {
            // Once the current deadline has wrapped, any positive new deadline comes before it, so
            // it is rejected.
            if (mTimeoutWrapped && newTimeoutAbsolute > 0)
            {
                return(false);
            }
            else if (!mTimeoutWrapped && newTimeoutAbsolute < 0 && mTimeout > 0)
            {
                mTimeoutWrapped = true;
            }
            
            mTimeout = newTimeoutAbsolute;
            return(true);
        }
    }
    
    /**
     * Determines whether or not the timer has expired.  This method determines
     * whether or not the timeout has elapsed based on the value sent to the 
     * timer by the last call to {@link #setTimeout(int)} or the last call to
     * {@link #setTimeoutIfGreater(int)} which set the timeout.  The timeout
     * has elapsed if the amount of time that currently elapses from when
     * {@link #setTimeout(int)} or {@link #setTimeoutIfGreater(int)}
     * was last called exceeds the value passed into those two methods.
     * 
     * @return <code>true</code> if the timeout has elapsed and <code>false</code> if
     *  it has not.
     */
    public boolean hasExpired() 
    {
        boolean retVal = false;
        
        int now = Hardware.getSystemTime();
        
        // A wrapped deadline cannot expire while the clock is still positive. Once the clock turns
        // negative, the flag is cleared and the two values are compared directly.
        if (mTimeoutWrapped)
        {
            if (now < 0)
            {
                mTimeoutWrapped = false;
                
                if (mTimeout < now)
                    retVal = true;
            }
        }
        else
        {
            // If the clock has crossed from positive to negative since the last check and the
            // deadline did not wrap, the timer counts as expired.
            if ((now < 0) && (mLastSystemTime > 0))
                retVal = true;
            else if (mTimeout <= now)
                retVal = true;
        }
        
        // Recording the time of every check lets the next call detect the positive-to-negative
        // crossing.
        mLastSystemTime = now;
    
        return retVal;
    }
    
    /**
     * Returns the amount of time remaining until the timer will expire.  If the
     * timer has already expired, then 0 is returned as the time remaining. 
     * 
     * @return the time remaining in milliseconds.
     */
    public int timeToExpiration()
    {
        int retVal;
        
        int now = Hardware.getSystemTime();
        
        if (mTimeoutWrapped)
        {
            if (now < 0)
            {
                mTimeoutWrapped = false;
                mLastSystemTime = now;
                
                retVal = mTimeout - now;
            }
            else
            {
                // The clock is still positive but the deadline has wrapped. The remaining time is
                // the distance up to Integer.MAX_VALUE plus the deadline's distance above
                // Integer.MIN_VALUE. For example, now at MAX - 100 and a deadline of MIN + 199
                // give 100 + 199 = 299.
                retVal = Integer.MAX_VALUE - now + (mTimeout - Integer.MIN_VALUE);
            }
        }
        else
        {
            // If the clock crossed to negative since the last set or check and the deadline did
            // not wrap, this reports 0 at once.
            if ((now < 0) && (mLastSystemTime > 0))
            {
                return 0;
            }
        
            retVal = mTimeout - now;
        }
        
        // A deadline already passed is clamped to 0, so callers never see a negative remaining
        // time.
        if (retVal < 0)
            retVal = 0;
            
        return(retVal);
    }	
    
    /**
     * Compares this timer availability with the other timer's availability;
     *
     * @param other the other timer.
     * @return less than 0, equal to 0, or greater than 0 depending on time
     *  remaining for this timer is less than, equal to, or greater than the
     *  time remaining for the "other" timer. 
     */
    public int compareTo(SystemTimer other)
    {
        int retVal;
    
        // A wrapped deadline always sorts after an unwrapped one, because it lies beyond the
        // overflow. Otherwise the raw deadlines are compared with < and > instead of subtraction,
        // which could overflow.
        if ((mTimeoutWrapped) && (!other.mTimeoutWrapped))
        {
            retVal = 1;
        }
        else if ((!mTimeoutWrapped) && (other.mTimeoutWrapped))
        {
            retVal = -1;
        }
        else if (mTimeout < other.mTimeout)
        {
            retVal = -1;
        }
        else if (mTimeout > other.mTimeout)
        {
            retVal = 1;
        }
        else
        {
            retVal = 0;
        }
        
        return(retVal);
    }
    
    /**
     * Constructs a timer which is not set.
     */
    public SystemTimer()
    {
    }
    
    /**
     * Constructs a timer with a specified timeout and starts the timer.
     * See {@link #setTimeout(int)} for details.
     *
     * @see #setTimeout
	 * @param newTimeout the new timeout value in milliseconds.
     */
    public SystemTimer(int newTimeout)
    {
        // The timer starts counting from the moment of construction.
        setTimeout(newTimeout);
    }
}
