package com.nokia.mid.sound;

import com.nokia.phone.sdk.concept.midp.mid.sound.NSound;

/**
 * A Sound provides access to sound play functionality.
 * Sound can be constructed and controlled either synchronously and
 * asynchronously. If using synchronously, user of Sound needs to take
 * care of tracking and correcting invalid Sound states caused by
 * changes coming from other MIDlets. If using asynchronously, Sound
 * notifies MIDlet of internal state changes by using SoundListener interface.
 */
public class Sound {
    
    // Sound state constants
    public static final int SOUND_PLAYING = 0;
    /**
     * The state values are not contiguous: 2 is not one of them.
     */
    public static final int SOUND_STOPPED = 1;
    public static final int SOUND_UNINITIALIZED = 3;

    // format constants
    /** Ringing tone (RTTTL) format. */
    public static final int FORMAT_TONE = 1;
    
    /** WAV format. */
    public static final int FORMAT_WAV = 5;

    /**
     * Every public method forwards to this delegate. This class keeps no state of its own and
     * checks nothing apart from the constructor's type test.
     */
    private NSound nSound;

  /** 
   * Constructor.
   * Use when note and duration values are known.
   *
   * @param freq  The MIDI note (the pitch of the note to be played).
   * @param duration  The duration of the note in milliseconds.
   *
   * @exception  java.lang.IllegalArgumentException if freq or duration is
   *             beyond the supported range.
   *
   */
    public Sound(int freq, long duration) {
        // The wrapper passes itself along, so the delegate can refer back to this Sound.
        nSound = new NSound(this, freq, duration);
    }
    
  /** 
   * Constructor.
   * Use if you already have the sound content as an array of bytes.
   *
   * @param  soundData The sound data to be played.
   * @param  type The type of the sound data: FORMAT_TONE or FORMAT_WAV
   *
   * @exception  java.lang.IllegalArgumentException if soundData is null or type
   *             is not supported.
   *
   */
    public Sound(byte soundData[], int type) {
        // Only the values 1 and 5 pass. An unsupported type throws before any NSound is created. A
        // null soundData is not checked here and is left to NSound.
        if( (type == FORMAT_TONE) || (type == FORMAT_WAV)) {
            nSound = new NSound(this, soundData, type);
        } else {
            throw new IllegalArgumentException("type not supported");
        }
    }

  /** 
   * Initializes the Sound object.
   *<em>Parameter Constraints:</em>
   *
   * @param freq  The MIDI note (the pitch of the note to be played).
   * @param duration  The duration of the note in milliseconds.
   *
   * @exception  java.lang.IllegalStateException if the Sound is in the
   *             SOUND_PLAYING state, or if the native resource has not been
   *             acquired.
   * @exception  java.lang.IllegalArgumentException is thrown if freq or
   *             duration is outside the supported range.
   *
   * @see #getConcurrentSoundCount(int)
   * @see #getSupportedFormats()
   */
    public void init(int freq, long duration) {
        nSound.init(freq, duration);
    }

  /**
   * Initializes the sound.
   * <em>Parameter Constraints:</em>
   * <dl>
   * <dt><code>soundData</code></dt>
   *    <dd> Must be a valid sound clip
   *         (not null) </dd>
   * <dt><code>type</code></dt>
   *    <dd> If the value is not supported, an IllegalArgumentException
   *         is thrown.</dd>
   * </dl>
   *
   * <em>Runtime Exceptions:</em>
   * <dl>
   * <dt><code>java.lang.IllegalStateException</code></dt>
   *    <dd> Thrown if the Sound is in SOUND_PLAYING state, or
   *         if the native resource has not been acquired.</dd>
   * </dl>
   * @see #getConcurrentSoundCount(int)
   * @see #getSupportedFormats()
   * @param soundData
   *            The sound data to be played.
   * @param type
   *            The type of the sound data: FORMAT_TONE or FORMAT_WAV
   * @throws java.lang.IllegalArgumentException
   *             is thrown if soundData is null or type is not supported.
   **/
    public void init(byte soundData[], int type) {
        // Unlike the constructor, this does not check the type first. Any validation of type and
        // soundData rests on NSound.
        nSound.init(soundData, type);
    }
    
  /** 
   * Play the sound.
   *
   * @param looping Number of times to play the sound.
   *
   * @exception  java.lang.IllegalStateException if the Sound is not initialized.
   * @exception  java.lang.IllegalArgumentException if looping value is negative.
   *
   *
   */
    public void play(int looping) {
        nSound.play(looping);
    }
    
  /** 
   * Releases the native resources allocated for sound.  After this call sound is
   * in SOUND_UNINITIALIZED state. Needs to be called when the Sound is never needed.
   * Always call this when finished with the Sound to avoid draining the native resources.
   *
   *
   */
    public void release() {
        // nSound is not cleared, so calls made after release still reach the delegate.
        nSound.release();
    }
    
  /** 
   * Resume playing sound.
   *
   * @exception  java.lang.IllegalStateException if the Sound is not initialized.
   */
    public void resume() {
        nSound.resume();
    }
    
  /** 
   * Set the gain of the sound relative to other sounds playing in the system.
   *
   * @exception  java.lang.IllegalStateException if the Sound is not initialized.
   * @exception  java.lang.IllegalArgumentException if level is not a valid gain
   *               setting.
   * @param level Is the one of a set of numbers giving valid gain values.
   */
    public void setGain(int level) {
        nSound.setGain(level);
    }
    
  /** 
   * Stop playing the sound.
   */
    public void stop() {
        nSound.stop();
    }

  /** 
   * Get the current state of the Sound.
   *
   *
   */
    public int getState() {
        return nSound.getState();
    }

  /** 
   * Return the gain for the sound.
   *
   *
   */
    public int getGain() {
        return nSound.getGain();
    }

  /** 
   * Return the number of concurrent sounds possible for a given format.
   * This may place an upper bound on the number of concurrent sounds
   * supported. Other factors affecting the number of concurrent sounds
   * include Operating System and hardware capability.
   * In general one can have more concurrent sounds of one format
   * than others.
   *
   * @param format  The format.
   *
   *
   */
    public static int getConcurrentSoundCount(int format) {
        // Static, so it needs no Sound instance. The answer comes from the delegate class, not
        // from any one sound.
        return NSound.getConcurrentSoundCount(format);
    }

  /** 
   * Return a list of supported formats.
   *
   *
   */
    public static int[] getSupportedFormats(){
        // Static as well. It gives the formats known to the delegate, not those of a particular
        // sound.
        return NSound.getSupportedFormats();
    }

  /** 
   * Sets the sound listener for this Sound object. Default sound listener
   * implementation can be overridden or removed by calling this method.
   * Calling setSoundListener with null removes already-set listener.
   * 
   * @param listener Sound listener interface.
   */
    public void setSoundListener(SoundListener listener) {
        // null is passed through unchanged. The delegate takes it to mean that the listener is
        // removed.
        nSound.setSoundListener(listener);
    }

    
}
