package com.ixvano.device;

/**
 * A value of -1 in data1, data2 or a bitLength field, and null in data, mean the value is still
 * unset. Data1 takes 1 to 64 bits, but Data2 takes 0 to 64, so only Data2 may be empty. Durations
 * are microseconds.
 */
public class IrRemoteControlFrame 
{
	/**
	 * Constant indicating infinite
	 */
	public static final int COUNT_INFINITE = 0;

  	/*
	 * Parameters
	 */
	/**
	 *  Minimum length of Frame Data1 [bit].
	 */
	private static final int FRAME_DATA1_LENGTH_MIN = 1;
	/**
	 *  Maximum length of Frame Data1 [bit].
	 */
	private static final int FRAME_DATA1_LENGTH_MAX = 64;
	/**
	 * Minimum length of Frame Data2 [bit].
	 */
	private static final int FRAME_DATA2_LENGTH_MIN = 0;
	/**
	 * Maximum length of Frame Data2 [bit].
	 */
	private static final int FRAME_DATA2_LENGTH_MAX = 64;
	
  	/*
	 * Settings
	 */
	/**
	 * Data 1 of IR frame long:-1.
	 */
	private long data1 = -1;
	/**
	 * Length of data1 [bit]　int:-1　
	 */
	private int bitLength1 = -1;
	/***
	 * Data 2 of IR frame long:-1
	 */
	private long data2 = -1;
	
	/**
	 * Length of data2 [bit]  int:-1
	 */
	private int bitLength2 = -1;
	
	/**
	 * Number of IR frame repetitions  int:0
	 */
	private int repeatCount = 0;
	/**
	 * Length of low pulse before frame in [microseconds]  int:0   
	 */
	private int frameDuration = 0;
	/**
	 * Length of high pulse before start bit in [microseconds] int:0          
	 */
	private int startHighDurataion = 0;
	/**
	 * Length of low pulse before start bit in [microseconds] int:0
	 */
	private int startLowDurataion = 0;
	/**
	 * Length of high pulse before stop bit in [microseconds] int:0
	 */
	private int stopHighDurataion = 0;

	/**
	 * Data of IR frame byte[]:null
	 */
	private byte[] data = null;
	/**
	 * Length of data [bit]  int:-1
	 */
	private int bitLength = -1;
	
	/**
	 * Param check flag   true:check false:non check
	 */
	private boolean checkPrintFrame[] = {false,false};
	/**
	 * Set value of Data1 or Data2
	 * @param data1       Data 1 of IR frame
	 * @param bitLength1  Length of data1 [bit]
	 * @param data2       Data 2 of IR frame
	 * @param bitLength2  Length of data2 [bit]
	 */
	public void setFrameData(long data1, int bitLength1, long data2, int bitLength2)
	{
		// A long holds at most 64 bits, which matches FRAME_DATA1_LENGTH_MAX and
		// FRAME_DATA2_LENGTH_MAX.
		return;
	}

	/**
	 * Set value of Data
	 * @param data     Data of IR frame
	 * @param bitLength Length of data [bit]
	 */
	public void setFrameData(byte[] data, int bitLength)
	{
		// The bit length need not be a multiple of 8: 12 bits still spans 2 bytes.
		return;
	}
	/**
	 * Set value of RepeatCount
	 * @param _repeatCount Number of IR frame repetitions
	 */
	public void setRepeatCount(int _repeatCount)	{        
	
		// COUNT_INFINITE is 0, which is also the field's initial value, so a frame never given a
		// count is set to infinite.
		return;
	}

	/**
	 * Set value of FrameDuration
	 * @param value Length of low pulse before frame in [microseconds]
	 */
	public void setFrameDuration(int value)	{
		return;
	}

	/**
	 * Set value of StartHighDurataion
	 * @param value Length of high pulse before start bit in [microseconds]
	 */
	public void setStartHighDuration(int value)	{
		return;
	}
	/**
	 * Set value of StartLowDurataion
	 * @param value Length of low pulse before start bit in [microseconds]
	 */
	public void setStartLowDuration(int value)	{
		return;
	}

	/**
	 * Set value of StopHighDurataion 
	 * @param value Length of high pulse before stop bit in [microseconds]
	 */
	public void setStopHighDuration(int value)	{
		return;
	}
	
	/**
	 * Print IrFrame
	 */
	public void printIrFrame(){
		return;
	}

	/**
	 * Change byte[] to String
	 * @param bytes Array of data
	 * @return String of data
	 */
	private String byte2HexString(byte[] bytes)
	{
		return null;
	}
}
