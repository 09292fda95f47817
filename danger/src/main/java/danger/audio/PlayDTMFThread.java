/*
 * A thread that plays a DTMF tone string through AudioManager.playDTMFToneString, using the tones,
 * timing and volume captured in its constructor, so that playback does not block the caller.
 */
package danger.audio;

class PlayDTMFThread extends Thread
{
    
    private AudioManagerImpl mImp;
    private String mTones;
    private int mSignalLengthInMS;
    private int mGapBetweenSignalInMS;
    private int mVolume;
    
    public void run()
    {
        AudioManager.playDTMFToneString(mTones, mSignalLengthInMS, mGapBetweenSignalInMS, mVolume);
    }

    PlayDTMFThread(AudioManagerImpl imp, String tones, int signalLengthInMS, int gapBetweenSignalInMS, int volume){
        mImp = imp;
        mTones = tones;
        mSignalLengthInMS = signalLengthInMS;
        mGapBetweenSignalInMS = gapBetweenSignalInMS;
        mVolume = volume;
    }
}
