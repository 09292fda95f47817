package danger.audio;

/**
 * Stand-in for the Danger device's audio engine. Volumes are kept per volume class, vibration
 * and DTMF tones are logged, the codecs are the formats the desktop's sound system reads (MIDI,
 * WAV, AIFF); MIDI sequences and tones play on the desktop's synthesizer (DeviceSequence), samples
 * on its clips (DeviceSound); the stream player (MP3/AMR) and the recorder are not available.
 */
class DeviceAudio extends AudioManagerImpl
{
    private final long mStart = System.nanoTime();
    private final int[] mVolumes = new int[16];
    private int mDebugLevel;
    /** the players started and not yet seen done */
    private static final java.util.Set sPlaying = new java.util.HashSet();
    /** the sound-clock time (microseconds) of the last MIDI event sent for later */
    private static int sEventsUntil;
    private static boolean sEventsPending;

    public void initialize()
    {
        java.util.Arrays.fill(mVolumes, 100);
    }

    /** Active while a started sequence or sound has not finished or a timed MIDI event is still due. */
    public boolean isActive()
    {
        synchronized (sPlaying) {
            if (sEventsPending && sEventsUntil - getTime() > 0)
                return true;
            sEventsPending = false;
            for (java.util.Iterator i = sPlaying.iterator(); i.hasNext(); )
                if (((Playable) i.next()).isDone())
                    i.remove();
            return !sPlaying.isEmpty();
        }
    }

    /** A sequence or sound has started playing. */
    static void started(Playable player)
    {
        synchronized (sPlaying) {
            sPlaying.add(player);
        }
    }

    /** A MIDI event goes out at the given sound-clock time. */
    static void scheduled(int when)
    {
        synchronized (sPlaying) {
            if (!sEventsPending || when - sEventsUntil > 0)
                sEventsUntil = when;
            sEventsPending = true;
        }
    }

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
    /** the sound clock, in microseconds */
    public int getTime() { return (int) ((System.nanoTime() - mStart) / 1000); }

    void setVolume(int volumeLevel, int volumeClass)
    {
        if (volumeClass >= 0 && volumeClass < mVolumes.length)
            mVolumes[volumeClass] = volumeLevel;
    }

    int getVolume(int volumeClass)
    {
        return volumeClass >= 0 && volumeClass < mVolumes.length ? mVolumes[volumeClass] : 0;
    }

    /** the formats the desktop's sound system reads, by Format.Type, with their MIME types */
    private static final int[] CODEC_TYPES = { Format.Type.MIDI, Format.Type.WAV, Format.Type.AIF };
    private static final String[] CODEC_MIME_TYPES = { "audio/midi", "audio/x-wav", "audio/x-aiff" };

    int getCodecInstalledCount() { return CODEC_TYPES.length; }

    String getCodecMimeTypeFromIndex(int index)
    {
        return index >= 0 && index < CODEC_MIME_TYPES.length ? CODEC_MIME_TYPES[index] : null;
    }

    /** The type of the data by its header: "MThd", "RIFF....WAVE", "FORM....AIFF"; else 0. */
    int isCodecSupported(byte[] fileData)
    {
        if (startsWith(fileData, 0, "MThd"))
            return Format.Type.MIDI;
        if (startsWith(fileData, 0, "RIFF") && startsWith(fileData, 8, "WAVE"))
            return Format.Type.WAV;
        if (startsWith(fileData, 0, "FORM") && startsWith(fileData, 8, "AIF"))
            return Format.Type.AIF;
        return Format.Type.UNKNOWN;
    }

    String getCodecMimeType(int fileType)
    {
        for (int i = 0; i < CODEC_TYPES.length; i++)
            if (CODEC_TYPES[i] == fileType)
                return CODEC_MIME_TYPES[i];
        return null;
    }

    private static boolean startsWith(byte[] data, int offset, String magic)
    {
        if (data == null || data.length < offset + magic.length())
            return false;
        for (int i = 0; i < magic.length(); i++)
            if (data[offset + i] != magic.charAt(i))
                return false;
        return true;
    }
    int[] getCodecSoundProperties(byte[] fileData) { return null; }
    boolean canTranslate(int sourceType, int destType) { return false; }
    boolean canTranslate(int sourceType, int destType, int destEncodeRate) { return false; }
    int translateStart(int sourceType, byte[] sourceData, int destType, int encodeRate) { return -1; }
    int translateStop() { return -1; }
    int translateProgress() { return 0; }
    byte[] translateResult() { return null; }

    public Recorder createRecorder() { return null; }
    public Sequence createSequence(boolean autoDelete, int sequenceType) { return new DeviceSequence(sequenceType); }
    public Sound createSound(boolean autoDelete, int soundType) { return new DeviceSound(); }
    public Stream createStream(boolean autoDelete, int streamType) { return null; }
}
