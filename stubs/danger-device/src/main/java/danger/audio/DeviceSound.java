/*
 * Keeps each loaded sound as raw PCM bytes plus an AudioFormat, and opens a javax.sound.sampled
 * Clip on them only at the first start. Every load path goes through load, which destroys the
 * previous clip so that the next start reopens with the new data. Loop points are counted in
 * frames and are handed to the clip with an inclusive end. Started sounds are registered with
 * DeviceAudio, which polls isDone.
 */
package danger.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Stand-in for the Danger device's sample player: a Sound kept as PCM frames and played by a
 * javax.sound.sampled Clip. Without a sound device the clip does not open, start returns false
 * and the sound counts as done.
 */
class DeviceSound extends Sound
{
    /** the rate of the custom 8 and 16 bit data ("mono, 11k") */
    private static final float CUSTOM_RATE = 11025f;
    private static int sNextID = 1;

    private final int mID;
    private byte[] mData;
    private byte[] mPcm;
    private AudioFormat mFormat;
    private Clip mClip;
    private int mLoopStart = -1, mLoopEnd = -1;
    private int mPosition;
    private int mVolume = 256, mVolumeClass, mPriority, mLoops, mRouteBus;
    private boolean mPaused;

    DeviceSound()
    {
        synchronized (DeviceSound.class) {
            mID = sNextID++;
        }
    }

    public void destroy()
    {
        stop();
        if (mClip != null)
            mClip.close();
        mClip = null;
        mPcm = null;
    }

    public int getUniqueID() { return mID; }
    public byte[] getData() { return mData; }

    /** WAV, AIFF or AU data, decoded to PCM by the desktop's sound system. */
    public boolean loadFromFile(byte[] data)
    {
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
            AudioFormat f = in.getFormat();
            if (f.getEncoding() != AudioFormat.Encoding.PCM_SIGNED && f.getEncoding() != AudioFormat.Encoding.PCM_UNSIGNED) {
                in = AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, in);
                f = in.getFormat();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            load(out.toByteArray(), f);
            mData = data;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Silence of the given shape, to be filled or looped. */
    public boolean loadFromFrequency(int frequency, int bitSize, int channels, int lengthInFrames)
    {
        if (frequency <= 0 || (bitSize != 8 && bitSize != 16) || channels < 1 || lengthInFrames < 0)
            return false;
        AudioFormat f = new AudioFormat(frequency, bitSize, channels, true, false);
        load(new byte[lengthInFrames * f.getFrameSize()], f);
        return true;
    }

    public boolean loadFromCustom8bit(byte[] data, int frames, int channels, int loopStartFrame, int loopEndFrame)
    {
        if (data == null || channels < 1 || frames * channels > data.length)
            return false;
        byte[] pcm = new byte[frames * channels];
        System.arraycopy(data, 0, pcm, 0, pcm.length);
        load(pcm, new AudioFormat(CUSTOM_RATE, 8, channels, true, false));
        return setSampleLoopPoints(loopStartFrame, loopEndFrame);
    }

    public boolean loadFromCustom16bit(short[] data, int length, int channels, int loopStartSample, int loopEndSample)
    {
        if (data == null || channels < 1 || length * channels > data.length)
            return false;
        byte[] pcm = new byte[length * channels * 2];
        for (int i = 0; i < length * channels; i++) {
            pcm[2 * i] = (byte) data[i];
            pcm[2 * i + 1] = (byte) (data[i] >> 8);
        }
        load(pcm, new AudioFormat(CUSTOM_RATE, 16, channels, true, false));
        return setSampleLoopPoints(loopStartSample, loopEndSample);
    }

    private void load(byte[] pcm, AudioFormat format)
    {
        destroy();
        mPcm = pcm;
        mFormat = format;
        mPosition = 0;
        mLoopStart = mLoopEnd = -1;
    }

    public boolean setSampleLoopPoints(int start, int end)
    {
        if ((start == -1 && end == -1) || (start >= 0 && start < end && end <= getPlaybackLength())) {
            mLoopStart = start;
            mLoopEnd = end;
            return true;
        }
        return false;
    }

    public int getSampleStartLoopPoint() { return mLoopStart; }
    public int getSampleEndLoopPoint() { return mLoopEnd; }
    public void setRouteBus(int bus) { mRouteBus = bus; }
    public void setVolumeClass(int volumeClass) { mVolumeClass = volumeClass; }
    public int getVolumeClass() { return mVolumeClass; }
    public void setVolume(int volume) { mVolume = volume; }
    public int getVolume() { return mVolume; }
    public void setPriority(int priority) { mPriority = priority; }
    public int getPriority() { return mPriority; }
    public int getPlaybackLength() { return mPcm == null ? 0 : mPcm.length / mFormat.getFrameSize(); }
    public int getPlaybackPosition() { return mClip != null ? mClip.getFramePosition() : mPosition; }

    public void setPlaybackPosition(int frames)
    {
        mPosition = Math.max(0, Math.min(frames, getPlaybackLength()));
        if (mClip != null)
            mClip.setFramePosition(mPosition);
    }

    public boolean isDone() { return mClip == null || (!mClip.isRunning() && !mPaused); }
    public void setLoops(int count) { mLoops = count; }
    public int getLoops() { return mLoops; }

    /** Resampling is not done; the rate is that of the loaded data. */
    public void setRate(int rate) { }
    public int getRate() { return mFormat == null ? 0 : (int) mFormat.getSampleRate(); }

    public boolean start(int sampleFrameStart)
    {
        if (mPcm == null)
            return false;
        try {
            if (mClip == null) {
                mClip = AudioSystem.getClip();
                mClip.open(mFormat, mPcm, 0, mPcm.length);
            }
            int from = sampleFrameStart >= 0 ? sampleFrameStart : mPosition;
            mClip.setFramePosition(from < getPlaybackLength() ? from : 0);
            if (mLoopStart >= 0)
                mClip.setLoopPoints(mLoopStart, mLoopEnd - 1);
            if (mLoops != 0 || mLoopStart >= 0)
                mClip.loop(mLoops > 0 ? mLoops : Clip.LOOP_CONTINUOUSLY);
            else
                mClip.start();
            mPaused = false;
            DeviceAudio.started(this);
            return true;
        } catch (Exception e) {
            System.err.println("[device] sound not played: " + e);
            mClip = null;
            return false;
        }
    }

    public void stop()
    {
        if (mClip != null) {
            mClip.stop();
            mClip.setFramePosition(0);
        }
        mPosition = 0;
        mPaused = false;
    }

    public void setBuzzFlashEnable(boolean buzz, boolean flash) { }
    public void setBuzzFlash(boolean buzz, boolean flash) { }
    public void fadeFromToInTime(int before, int after, int durationMillis) { setVolume(after); }
    public boolean isLoaded() { return mPcm != null; }
    public boolean isPaused() { return mPaused; }

    public void pause()
    {
        if (mClip != null && mClip.isRunning()) {
            mClip.stop();
            mPaused = true;
        }
    }

    public void resume()
    {
        if (mPaused && mClip != null) {
            mClip.start();
            mPaused = false;
            DeviceAudio.started(this);
        }
    }
}
