package com.ixvano.device;

/**
 * Pulse durations are in microseconds, and timeouts are in seconds: the default is 10 and the
 * range is 1 to 60. The flags carrier_seting, setCode0_seting and setCode1_seting record which
 * parameter groups have been set. The shared instance is created when the class loads, and one
 * static lock object serves every caller.
 */
public class IrRemoteControl 
{

	/**
	 * Indicates HL.
	 */
	public static final int PATTERN_HL = 0;
	/**
	 * Indicates LH.
	 */
	public static final int PATTERN_LH = 1;

	
	/*
	 * static
	 */
	/**
	 * Default timeout (sec)
	 */
	private static final int DEFAULT_TIMOUT = 10;
	/**
	 * Minimum value of timeout(sec).
	 */
	private static final int MIN_TIMOUT = 1;
	
	/**
	 * Maximum value of timeout(sec).
	 */
	private static final int MAX_TIMOUT = 60;
	
	/**
	 * Shared instance
	 */
	private static IrRemoteControl privateInstance = new IrRemoteControl();
	
	/**
	 * Lock object
	 */
	private static Object lock = new Object();
	
	/*
	 * Settings
	 */
	/**
	 * High pulse duration of Carrier[microseconds]  Initial = 0.
	 */
	private int carrier_highDuration = 0;
	/**
	 * Low pulse duration of Carrier[microseconds]  Initial = 0.
	 */
	private int carrier_lowDuration = 0;
	/**
	 * Pattern of Code 0  Initial = 0.
	 */
	private int code0_pattern = 0;
	/**
	 * High pulse duration of Code0[microseconds]. Initial = 0.
	 */
	private int code0_highDuration = 0;
	/**
	 * Low pulse duration of Code 0 [microseconds]  Initial = 0.
	 */
	private int code0_lowDuration = 0;
	/**
	 * Pattern of Code 1   Initial = 0.
	 */
	private int code1_pattern = 0;
	/**
	 * High pulse duration of Code1[microseconds]. Initial = 0.
	 */
	private int code1_highDuration = 0;
	/**
	 * Low pulse duration of Code 1  [microseconds] Initial = 0.
	 */
	private int code1_lowDuration = 0;
	/**
	 * Time out time [sec] 	Initial = 0.
	 */
	private int timeout = 0;
	/**
	 * Parameter of carrier waves is set.
	 */
	private  boolean carrier_seting = false;
	/**
	 * Parameter of Code0 is set.
	 */
	private  boolean setCode0_seting = false;
	/**
	 * Parameter of Code1 is set.
	 */
	private  boolean setCode1_seting = false;

	/**
	 *Constructor
	 */
    protected IrRemoteControl()
    {         
    	return;
    }
    /**
     *Get remote control object.
     */
    public static IrRemoteControl getIrRemoteControl()
    {        
    	return null;  
    }

	/**
	 * Send IR frames.
	 * @param frames        Infrared transmission object
	 */
	public void send(int repeatCount, IrRemoteControlFrame[] frames)
	{  
		 // This overload takes no timeout; DEFAULT_TIMOUT (10 s) is the value kept for that case.
		 return;
	}
	
	/**
	 * Send IR frames with timeout.
	 * @param frames        Infrared transmission object
	 */
	public void send(int repeatCount, IrRemoteControlFrame[] frames, int timeout){  
    
	// The timeout is in seconds, and MIN_TIMOUT and MAX_TIMOUT bound it to 1 to 60.
	return;
	    
	}
	    
	/**
	 * Stop sending.
	 */
	public void stop()
	{		
		return;
	}
	 
	/**
	 * Parameter setting of carrier waves
	 * @highDuration High pulse duration of Carrier [microseconds]
	 * @lowDuration Low pulse duration of Carrier [microseconds]
	 */
	public void setCarrier(int highDuration, int lowDuration)
	{
		// Both arguments are microseconds: the high part comes first, then the low part.
		return;
	}
	/**
	 * Parameter setting of Code0
	 * @pattern    Pattern of Code0 (PATTERN_HL:HL   or PATTERN_LH:LH)
	 * @highDuration High pulse duration of Code0 [microseconds]
	 * @lowDuration Low pulse duration of Code0 [microseconds]
	 */
	public void setCode0(int pattern,int highDuration, int lowDuration)
	{		
		// Pattern is PATTERN_HL (0) or PATTERN_LH (1); the durations are microseconds.
		return;
	}
	
	/**
	 * Parameter setting of Code1
	 * @pattern    Pattern of Code1 (PATTERN_HL:HL   or PATTERN_LH:LH)
	 * @highDuration High pulse duration of Code1 [microseconds]
	 * @lowDuration Low pulse duration of Code1 [microseconds]
	 */
	public void setCode1(int pattern,int highDuration, int lowDuration)
	{		
		return;
	}
	/**
	 * Print send condition(Param of send() method)
	 * @param repeatCount Repeat count
	 * @param frames      Ir Parameter of  frame sequence
	 * @param timeout     Timeout
	 */
	private void printSendParam(int repeatCount, IrRemoteControlFrame[] frames, int timeout){		
		return;
	}
	
	
	
	
	/**
	 * Check native error.
	 * @param error Return value of native
	 */
	private static void changeNativeErrorToException(int error)
	{
		return;
	}
	
	
	/**
	 * The natives report status as an int, which is the form changeNativeErrorToException takes.
	 */
	private static native int send0(int timeout);
	private static native int stop0();
	private static native int checkAppliState();
	

	/**
	 * Check whether the IR port is in use.
	 */
	private static native int checkIrPort();
	/**
	 * Checks whether packet communication is being performed.
	 */
	private static native int checkPacketTrans();
}
