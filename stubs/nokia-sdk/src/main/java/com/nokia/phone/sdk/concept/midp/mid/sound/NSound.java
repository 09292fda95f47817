/*
 * Playback here is only a timer of the sound's computed length, so stop, resume and the listener's
 * events follow the clock alone; getConcurrentSoundCount gives 1 for every format, whereas the
 * Sound API reports what the device supports for the format asked for.
 */
package com.nokia.phone.sdk.concept.midp.mid.sound;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the Nokia SDK's native sound behind com.nokia.mid.sound.Sound: a tone (frequency,
 * duration) or sound data (a tone sequence or WAV) with its state, gain and play time. It plays
 * on the clock (no sound is output) and tells the Sound's listener SOUND_PLAYING (0) and
 * SOUND_STOPPED (1).
 */
public class NSound {

    private static final int SOUND_PLAYING = 0;
    private static final int SOUND_STOPPED = 1;
    private static final int SOUND_UNINITIALIZED = 3;
    private static final int FORMAT_TONE = 1;
    private static final int FORMAT_WAV = 5;
    private static final Timer timer = new Timer();

    private final Object sound;
    private Object listener;
    private int state = SOUND_UNINITIALIZED;
    private int gain = 100;
    private long length;
    private long left;
    private long startedAt;
    private int loopsLeft;
    private TimerTask end;

    public NSound(Object sound, int freq, long duration) {
        this.sound = sound;
        init(freq, duration);
    }

    public NSound(Object sound, byte[] data, int type) {
        this.sound = sound;
        init(data, type);
    }

    public synchronized void init(int freq, long duration) {
        if (freq < 0 || duration <= 0) {
            throw new IllegalArgumentException();
        }
        stopTimer();
        length = duration;
        state = SOUND_STOPPED;
    }

    public synchronized void init(byte[] data, int type) {
        if (data == null || type != FORMAT_TONE && type != FORMAT_WAV) {
            throw new IllegalArgumentException();
        }
        stopTimer();
        length = type == FORMAT_WAV
                ? com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager.wavLength(data)
                : com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager.toneSequenceLength(data);
        state = SOUND_STOPPED;
    }

    /** Plays loop times (0: until stopped). */
    public synchronized void play(int loop) {
        if (state == SOUND_UNINITIALIZED) {
            throw new IllegalStateException();
        }
        stopTimer();
        loopsLeft = loop;
        left = length;
        start();
    }

    private void start() {
        state = SOUND_PLAYING;
        startedAt = System.currentTimeMillis();
        fire(SOUND_PLAYING);
        if (loopsLeft == 0 || length < 0) {
            return;
        }
        end = new TimerTask() {
            public void run() {
                synchronized (NSound.this) {
                    if (end != this) {
                        return;
                    }
                    end = null;
                    if (--loopsLeft > 0) {
                        left = length;
                        start();
                        return;
                    }
                    state = SOUND_STOPPED;
                    left = 0;
                }
                fire(SOUND_STOPPED);
            }
        };
        timer.schedule(end, left);
    }

    public synchronized void stop() {
        if (state == SOUND_PLAYING) {
            left -= System.currentTimeMillis() - startedAt;
            stopTimer();
            state = SOUND_STOPPED;
            fire(SOUND_STOPPED);
        }
    }

    public synchronized void resume() {
        if (state == SOUND_STOPPED && left > 0) {
            start();
        }
    }

    public synchronized void release() {
        stopTimer();
        state = SOUND_UNINITIALIZED;
    }

    public void setGain(int level) {
        gain = level < 0 ? 0 : level > 255 ? 255 : level;
    }

    public int getGain() {
        return gain;
    }

    public int getState() {
        return state;
    }

    public void setSoundListener(Object listener) {
        this.listener = listener;
    }

    public static int getConcurrentSoundCount(int format) {
        return 1;
    }

    public static int[] getSupportedFormats() {
        return new int[] {FORMAT_TONE, FORMAT_WAV};
    }

    private void stopTimer() {
        if (end != null) {
            end.cancel();
            end = null;
        }
    }

    /** Calls the listener's soundStateChanged(Sound, int). */
    private void fire(int event) {
        Object l = listener;
        if (l == null) {
            return;
        }
        try {
            java.lang.reflect.Method m = l.getClass().getMethod("soundStateChanged", new Class[] {sound.getClass(), int.class});
            m.setAccessible(true);
            m.invoke(l, new Object[] {sound, new Integer(event)});
        } catch (Exception e) {
            System.err.println("sound event not delivered: " + e);
        }
    }
}
