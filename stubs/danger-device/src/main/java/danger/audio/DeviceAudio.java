package danger.audio;

/**
 * Stand-in for the Danger device's audio engine. The desktop build has no synthesizer, codecs
 * or recorder: volumes are kept per volume class, vibration and DTMF tones are logged, and the
 * players (sequence, sound, stream) are not available, so tones fail to load instead of playing.
 */
class DeviceAudio extends AudioManagerImpl
{
    private final long mStart = System.currentTimeMillis();
    private final int[] mVolumes = new int[16];
    private int mDebugLevel;

    public void initialize()
    {
        java.util.Arrays.fill(mVolumes, 100);
    }

    public boolean isActive() { return true; }
    public boolean isBuiltIn() { return true; }
    public int getMixerRate() { return 22; }
    public void setDebugLevel(int level) { mDebugLevel = level; }
    public int getDebugLevel() { return mDebugLevel; }

    public void vibrate(int inDuration) { System.out.println("[device] vibrate " + inDuration + " ms"); }

    public void playDTMFTone(char toneKey, int signalLengthInMS, int gapBetweenSignalInMS, int volume)
    {
        System.out.println("[device] DTMF " + toneKey);
    }

    public void playDTMFToneString(String tones, int signalLengthInMS, int gapBetweenSignalInMS, int volume)
    {
        System.out.println("[device] DTMF " + tones);
    }

    public void testToneFrequency(int frequency) { }
    public void testTone(boolean status) { }
    public int getTime() { return (int) (System.currentTimeMillis() - mStart); }

    void setVolume(int volumeLevel, int volumeClass)
    {
        if (volumeClass >= 0 && volumeClass < mVolumes.length)
            mVolumes[volumeClass] = volumeLevel;
    }

    int getVolume(int volumeClass)
    {
        return volumeClass >= 0 && volumeClass < mVolumes.length ? mVolumes[volumeClass] : 0;
    }

    int getCodecInstalledCount() { return 0; }
    String getCodecMimeTypeFromIndex(int count) { return null; }
    int isCodecSupported(byte[] fileData) { return 0; }
    String getCodecMimeType(int fileType) { return null; }
    int[] getCodecSoundProperties(byte[] fileData) { return null; }
    boolean canTranslate(int sourceType, int destType) { return false; }
    boolean canTranslate(int sourceType, int destType, int destEncodeRate) { return false; }
    int translateStart(int sourceType, byte[] sourceData, int destType, int encodeRate) { return -1; }
    int translateStop() { return -1; }
    int translateProgress() { return 0; }
    byte[] translateResult() { return null; }

    public Recorder createRecorder() { return null; }
    public Sequence createSequence(boolean autoDelete, int sequenceType) { return null; }
    public Sound createSound(boolean autoDelete, int soundType) { return null; }
    public Stream createStream(boolean autoDelete, int streamType) { return null; }
}
