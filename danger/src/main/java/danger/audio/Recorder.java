package danger.audio;

/**
 * The Recorder class implements audio recording functionality.
 * This lets a user record a sound from the built-in microphone.
 */
public abstract class Recorder
{
    /**
     * The default, maximum recording time interval (in ms).
     */
    public static final int DEFAULT_MAX_RECORD_TIME = 20000;

    /** AudioRecorder error return codes. */
    public interface Errors 
    { 
        /**
         * OK is 0 and every error is negative.
         */
        public static final int OK              = 0 ; 
        public static final int HARDWARE_FAILED = -1 ; 
        public static final int OUT_OF_MEMORY   = -2 ; 
        public static final int ON_PHONE        = -3 ;
    } ;

    
    /** 
     * Cleans up any allocated memory. Once called, this object is no longer valid.
     */
    public abstract void destroy();


    /** 
     * Starts the recording if no phone call is active.
     * @return  an error code  
     */
    public int start()
    {
        // The default start is format 3, 8000 Hz and 1 channel. During an active phone call it
        // returns ON_PHONE without trying to record.
        return (!Tools.isPhoneActive())? start(3, 8000, 1): Recorder.Errors.ON_PHONE;
    }

    /** 
     * Starts the recording if it isn't already started.
     * @param  fmt  the audio format
     * @param  rate  the record rate in Hz 
     * @param  channels  number of channels per sample 
     * @return  an error code 
     */
    abstract int start(int fmt, int rate, int channels);

    
    /** 
     * Stops the recording if it isn't already stopped.
     */
    public abstract void stop();

    
    /** 
     * Stops recording without saving any data to the internal buffer.
     */
    public abstract void abort();

    
    /** 
     * @return  true if it is currently recording
     */
    public abstract boolean isRecording();

    
    /** 
     * Sets the maximum record interval.
     * @param  ms  the timeout, in ms 
     */
    public abstract void setMaxDuration(int ms);

    
    /** 
     * @return  the maximum record time in msec
     */
    public abstract int getMaxDuration();

    
    /** 
     * @return  the recording time in msec
     */
    public abstract int getCurrentDuration();

    
    /** 
     * Returns the data recorded up to that point.
     * @return  a byte array containing the data, or null 
     */
    public abstract byte[] getData();
}
