package com.nokia.mid.sound;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;
import danger.audio.AudioException;
import danger.audio.AudioManager;
import danger.audio.Playable;
import danger.audio.Sequence;
import danger.ui.EventManager;
import danger.util.StringUtils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Emulation of a Nokia MIDP 1.0 extention class.
 * <p>
 * The simple audio model.  Multiple formats of audio are supported
 * in this version.
 *
 */
public class Sound {
    
    /**
     * Mapping of playable unique ID to com.nokia.mid.sound.Sound object.
     * Used to deliver events when sounds play to completion.  The hash table
     * itself is used as a synchronization lock, too.
     */
    private static final Hashtable sPlayableIDToSound = new Hashtable();
    
    /**
     * Unintialized state.  release() or init() failure have this state.
     */
    public static final int      SOUND_UNINITIALIZED = 3;
    
    /**
     * Playing state.  Playable is playing audio.
     */
    public static final int      SOUND_PLAYING = 0;
    
    /**
     * Stopped state.  Playable is not playing audio.  Can be resumed or
     * replayed to return to SOUND_PLAYING state.
     */
    public static final int      SOUND_STOPPED = 1;
    
    /**
     * Tone-based sound format type.  This is the format used to smack the
     * piezo speaker and is the most rudimentary way to render a tune.
     * No complex instruments are included and only one tone occurs at a
     * time.
     */
    public static final int      FORMAT_TONE                 = 1;
    
    /**
     * WAVE-based sound format type.  This is the classic raw audio format.
     */
    public static final int      FORMAT_WAV                  = 5;
    
    /**
     * Gain for sound, 0..255.  -1 until set or taken from the first Playable.
     */
    private int mGain;
    
    /**
     * Playable instance of the correct type for this format.  For
     * example, tone ringtones yield a danger.audio.Sequence instance.
     * Null if not initialized.
     */
    private Playable mDangerPlayable;
    
    /**
     * State of this Sound.
     */
    private int mState;
    
    /**
     * Nokia MIDP sound listener object.
     */
    private SoundListener mListener;
    
    static {
        // One dispatcher thread serves every Sound. The listener is registered for all three event
        // sources before that thread starts, so events are queued but not handled until start().
        Dispatcher dispatcher = new Dispatcher();
        Listener listener = new Listener(dispatcher) {
            /**
             * Looks up the Sound whose playable has the uniqueID specified
             * in the integer data field of the event.  If found, causes
             * the simulated endOfMedia() to be called on the Sound.
             */
            public final boolean receiveEvent(Event event) {
                // The numeric event types and codes are the platform's values and are used as they
                // stand. "Sound complete" and "sound stopped" are handled alike.
                if (event.type == -18) {   // Notification
                    if ((event.what == -1) ||   // sound complete
                            (event.what == -2)) // sound stopped
                    {
                        // get the uniqueID from the data portion of the event
                        int uniqueID = event.data;
                        
                        // find the sound object that got this
                        Integer id = new Integer(uniqueID);
                        // A released Sound has already been removed from the table, so late events
                        // for its playable find nothing and are dropped.
                        Sound sound = (Sound)sPlayableIDToSound.get(id);
                        
                        // if found, deliver end-of-media
                        if (sound != null) {
                            // This runs on the dispatcher thread, so a SoundListener sees
                            // end-of-media changes on that thread, not the caller's.
                            sound.endOfMedia();
                        }
                    }
                } else if (event.type == -64) {
                    // suspend all sounds
                    emergencySuspend();
                } else if (event.type == -41) { // active-voice calls event
                    if (event.what > 0) {
                        emergencySuspend();
                    }
                }
                // Every event is passed on to the superclass, whether or not it was handled above.
                return super.receiveEvent(event);
            }
            
            /**
             * When something else is about to take place that requires the audio
             * output (usually), stop all Sound instances to avoid audio output
             * disorder.
             */
            private final void emergencySuspend() {
                // The table is copied under its own lock, and each Sound is then suspended
                // without holding the table lock.
                Hashtable snapshot = (Hashtable)sPlayableIDToSound.clone();
                Enumeration everyone = snapshot.elements();
                while (everyone.hasMoreElements()) {
                    Sound sound = (Sound)everyone.nextElement();
                    sound.emergencySuspend();
                }
            }
        };
        AudioManager.registerForAudioEvents(listener);
        EventManager.registerForEnteringKeyGuardEvent(listener);
        EventManager.registerForActiveVoiceCallsEvent(listener);
        
        Thread thread = new Thread(dispatcher);
        thread.start();
    }
    
    /**
     * Create a Sound.
     *
     * @param soundData the sound data in binary format
     * @param type the type of data stored in the soundData array
     */
    public Sound(byte[] soundData, int type) {
        // Setting the state first makes the release() inside init() a no-op. Otherwise it would
        // dereference a playable that does not exist yet.
        initFields();
        init(soundData, type);
    }
    
    /**
     * Create a Sound.
     *
     * @param freq the note frequency in Hz
     * @param duration the note duration in milliseconds
     */
    public Sound(int freq, long duration) {
        initFields();
        init(freq, duration);
    }
    
    /**
     * Initialize fields prior to init.
     */
    private final void initFields() {
        mState = SOUND_UNINITIALIZED;
        mGain = -1;
    }
    
    /**
     * Initialize a single note tune.
     *
     * @param freq the note frequency in Hz
     * @param duration the note duration in milliseconds
     */
    public synchronized void init(int freq, long duration) {
        // release current tune if necessary
        release();
        
        // test args for validity
        if ((freq < 0) || (duration <= 0) || (duration > Integer.MAX_VALUE)) {
            // The previous tune is already released, so a rejected call still leaves this Sound
            // uninitialized. The upper bound keeps the later int cast exact. A frequency of 0 is
            // accepted.
            throw new IllegalArgumentException("invalid frequency/duration");
        }
        
        Playable playable;
        try {
            danger.audio.Sound sound = AudioManager.createSound();
            // 1 channel, 11.025 kHz
            sound.loadFromFrequency(freq, (int)duration, 1, 11025);
            playable = sound;
            initPlayable(playable);
        } catch (AudioException e) {
            // On AudioException the caller gets no exception, and the Sound stays
            // SOUND_UNINITIALIZED with no playable.
            e.printStackTrace();
        }
    }
    
    /**
     * Initialize a tune.
     *
     * @param soundData the sound data in binary format
     * @param type the type of data stored in the soundData array
     */
    public synchronized void init(byte[] soundData, int type) {
        // release current tune if necessary
        release();
        
        // test args for validity
        if (soundData == null) {
            // As with the other init(), the old tune is gone even when this throws.
            throw new NullPointerException("null data");
        }
        
        Playable playable;
        
        // The generic loader is tried first for every type. The ringtone fallback below runs only
        // if it fails and the type is FORMAT_TONE.
        playable = (Playable)AudioManager.load(soundData);
        
        if (playable == null && type == FORMAT_TONE) {
            // try decode tone data as a ringtone sequence
            Sequence sequence = null;
            try {
                sequence = AudioManager.createSequence();
            } catch (AudioException e) {
                e.printStackTrace();
            }
            if (sequence != null) {
                // The ringtone decoder takes the bytes as a hex string.
                String hex = StringUtils.bytesToHexString(soundData);
                if (sequence.loadFromRingtone(hex)) {
                    playable = sequence;
                } else {
                    // couldn't decode, must destroy sequence or memory leak
                    // will occur
                    sequence.destroy();
                }
            }
        }
        
        if (playable != null) {
            initPlayable(playable);
        } else {
            // Reached for FORMAT_WAV data the loader rejects, and for tone data neither decoder
            // accepts. The Sound is left uninitialized.
            throw new IllegalArgumentException("could not decode data");
        }
    }
    
    /**
     * Set up all the info for dealing with an initialized Playable.
     */
    private final void initPlayable(Playable dangerPlayable) {
        // store the playable
        mDangerPlayable = dangerPlayable;
        
        // synchronize gain
        if (mGain == -1) {
            // not yet set, get from Playable
            mGain = (int)(mDangerPlayable.getVolume() * 2.55);
        } else {
            // already set, set on Playable
            mDangerPlayable.setVolume((int)(mGain / 2.55));
        }
        
        // register for sound event delivery
        sPlayableIDToSound.put(new Integer(mDangerPlayable.getUniqueID()), this);
        
        // The playable is in the table before listeners hear SOUND_STOPPED, so end events can
        // reach this Sound from then on.
        setState(SOUND_STOPPED);
    }
    
    /**
     * Gets the current state of this Sound.
     */
    public synchronized int getState() {
        return mState;
    }
    
    /**
     * Starts the sound from the beginning if it is stopped.  The loop
     * count has no effect.  If a sound has been released(), play(n)
     * has no effect.
     *
     * @param loopCount number of times to play the sound (ignored)
     */
    public synchronized void play(int loopCount) {
        // Only a stopped Sound plays. An uninitialized one does nothing, which keeps a null
        // playable from being used. A playing one is not restarted. If startDefault() fails, the
        // state stays SOUND_STOPPED.
        if (mState == SOUND_STOPPED) {
            // NOTE wierd things like resume-from-next-time-when-we-were-stopped
            // can't be emulated easily; instead we always restart
            if (mDangerPlayable.startDefault()) {
                setState(SOUND_PLAYING);
            }
        }
    }
    
    /**
     * Pauses the sound if it is playing and sets the state to
     * SOUND_STOPPED.
     */
    public synchronized void stop() {
        // Pausing rather than stopping keeps the position, so resume() can continue from it.
        if (mState == SOUND_PLAYING) {
            // pause and set state
            mDangerPlayable.pause();
            setState(SOUND_STOPPED);
        }
    }
    
    /**
     * Resumes the sound from where it was stopped, if it is stopped
     * and its playable is paused.
     */
    public synchronized void resume() {
        // resume only if stopped
        if (mState == SOUND_STOPPED &&
                mDangerPlayable.isPaused()) {
            // resume and set state
            mDangerPlayable.resume();
            // Reached only while the playable reports paused. A Sound stopped by end-of-media or
            // an emergency suspend needs play() instead.
            setState(SOUND_PLAYING);
        }
    }
    
    /**
     * Releases this sound so its memory can be reclaimed.
     */
    public synchronized void release() {
        // release current tune if necessary
        if (mState != SOUND_UNINITIALIZED) {
            // remove from playables hashtable
            sPlayableIDToSound.remove(new Integer(mDangerPlayable.getUniqueID()));
            
            // destroy and null reference
            mDangerPlayable.destroy();
            // Every method that touches the playable first checks the state, so this null is never
            // dereferenced.
            mDangerPlayable = null;
            
            // Listeners also get SOUND_UNINITIALIZED from the release() at the start of each
            // init().
            setState(SOUND_UNINITIALIZED);
        }
    }
    
    /**
     * Called when the played back sequence has reached its end.
     * On the Nokia MIDP implementation, this determines that
     * the Sound instance is no longer playing audio.  Sound state
     * is set to SOUND_STOPPED.
     */
    private final synchronized void endOfMedia() {
        if (mState == SOUND_PLAYING) {
            // Only the state changes here. An end event for a Sound already stopped or paused has
            // no effect.
            setState(SOUND_STOPPED);
        }
    }
    
    /**
     * Called when OS events require this Sound to stop audio immediately.
     * Sound state is set to SOUND_STOPPED.
     */
    private final synchronized void emergencySuspend() {
        if (mState == SOUND_PLAYING) {
            // The playable is stopped, not paused, unlike stop().
            mDangerPlayable.stop();
            setState(SOUND_STOPPED);
        }
    }
    
    /**
     * Sets the volume of the internal Playable.
     *
     * @param level the gain for this Sound in the range 0-255
     */
    public synchronized void setGain(int level) {
        // set gain and clamp to bounds
        mGain = level;
        // The clamped gain is kept even while uninitialized. initPlayable() then pushes it to the
        // next playable instead of reading the playable's volume.
        if (mGain < 0) {
            mGain = 0;
        } else if (mGain > 255) {
            mGain = 255;
        }
        
        // set on internal Playable
        if (mState != SOUND_UNINITIALIZED) {
            // Volume is gain / 2.55, truncated. For example, 200 gives 78 and 128 gives 50.
            // initPlayable() converts back with * 2.55, so a round trip can lose a step.
            mDangerPlayable.setVolume((int)(mGain / 2.55));
        }
    }
    
    /**
     * Returns the gain of this Sound, or -1 if it was never set and
     * no Playable has been initialized.
     */
    public synchronized int getGain() {
        // -1 is returned only before both setGain() and a successful init.
        return mGain;
    }
    
    /**
     * Sets the SoundListener associated with this Sound.  State changes
     * are broadcast to the listener.
     */
    public synchronized void setSoundListener(SoundListener listener) {
        // Passing null stops notifications. The listener is not told the current state when it is
        // set.
        mListener = listener;
    }
    
    /**
     * Sets the state of the Sound.
     */
    private final void setState(int state) {
        // set it
        mState = state;
        
        // broadcast it if necessary
        if (mListener != null) {
            // Every caller holds this Sound's monitor, so the callback runs with that lock held,
            // on whichever thread changed the state.
            mListener.soundStateChanged(this, state);
        }
    }
    
    /**
     * Returns how many simultaneous audio streams of the specified
     * type are available.  This implementation returns 8 for
     * FORMAT_TONE and 4 for FORMAT_WAV.
     */
    public static int getConcurrentSoundCount(int type) {
        // These are fixed numbers and are not queried from the device.
        if (type == FORMAT_TONE) {
            return 8;
        } else if (type == FORMAT_WAV) {
            return 4;
        } else {
            throw new IllegalArgumentException("invalid type");
        }
    }
    
    /**
     * Returns a list of supported formats for this Sound.  In this
     * implementation, formats are FORMAT_TONE and FORMAT_WAV.
     */
    public static int[] getSupportedFormats() {
        // Each call builds a new array, so callers may change it freely.
        int[] formats = new int[2];
        formats[0] = FORMAT_TONE;
        formats[1] = FORMAT_WAV;
        return formats;
    }
    
}
