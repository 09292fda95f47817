package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.io.SystemVersionInfo;
import danger.system.Hardware;
import danger.system.Log;

import java.io.IOException;

/**
 * A crash or event report written as device ID type, device ID, reason, log bytes and system
 * version info. Nothing is read back.
 */
public class CrashLog implements Storable
{
    public final static int SYSTEM_CRASH = 1;
    public final static int RADIO_CRASH = 100;
    public final static int RADIO_RESET_LOG = 101;
    public final static int EVENT_LOG = 200;
    public final static int CHARGE_FAULT_LOG = 201;

	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
	}

	public void writeToStream(ObjectOutputStream out) throws IOException
	{
        out.writeString(Hardware.getDeviceIDType());
        out.writeString(Hardware.getDeviceID());
        // The reason is cast to short. All listed codes, from 1 to 201, fit.
        out.writeShort((short)mReason);
        // Only the first mLogLength bytes go out, so the buffer can be larger than the log.
        out.writeString(mLog, 0, mLogLength);
        out.writeObject(new SystemVersionInfo());
	}
	
	public int getClassID()
	{
		return 56;
	}
	
	public int getClassVersion()
	{
		return 4;
	}
	
	/// Parameters:
	///   reason -- the reason for the system crash report
	public CrashLog(int reason)
	{
		// Uses a fixed 2048-byte buffer. mLogLength is whatever count tail reports it filled.
		this.mLog = new byte[2 * 1024];
        Log log = new Log(1);
        mLogLength = log.tail(mLog, mLog.length);
		mReason = reason;
	}
	
	/// Parameters:
	///   reason -- the reason for the system crash report
    ///   log -- the contents of log, as a String
	public CrashLog(int reason, String log)
	{
		// The bytes use the platform default charset and the whole array is logged. A null log
		// throws here.
		this.mLog = log.getBytes();
        mLogLength = this.mLog.length;
		mReason = reason;
	}
	
	/// Parameters:
	///   reason -- the reason for the system crash report
    ///   log -- the contents of log, truncated to mLogLength, as an array
    ///   length -- the number of bytes, in log, to actually log
	public CrashLog(int reason, byte[] log, int length)
	{
        // Rejects null and lengths outside 0..log.length up front, so the write stays inside the
        // array.
        if (log == null) {
            throw new NullPointerException();
        } 
        if (length < 0 || length > log.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
		// The array is kept, not copied, so later changes by the caller appear in the report.
		this.mLog = log;
        mLogLength = length;
		mReason = reason;
	}
	
	byte[] mLog;
    int mLogLength;
	int mReason;	
}
