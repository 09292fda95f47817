package danger.audio;

import danger.app.Application;
import danger.app.Resource;
import danger.app.ResourceDatabase;

/**
 * The <tt>Sound</tt> class represents WAV or AU format data
 * that is played from, and loaded into, memory.  The <tt>Sound</tt>
 * class can also be used to play raw byte or short frames.
 *
 * <p>For details on how a sound is played, see
 * class method {@link #play(byte[]) play} and
 * {@link Playable#start() start}.
 *
 */
public abstract class Sound implements Playable {

  /**
   * Minimum sample frames per second.  This constant is
   * used for the method {@link #setRate(int) setRate}.
   */
  public static final int MIN_SAMPLE_RATE = 0x00000001;

  /**
   * Max sample frames per second.
   * This constant is used for the method {@link #setRate(int) setRate};
   */
  public static final int MAX_SAMPLE_RATE = 0x0000BB80;

  /**
   * 8k samples @ 8-bit.  This can be used
   * when loading raw samples, and for playback
   * using the <tt>setRate</tt> method.
   */
  public static final int SAMPLE_RATE_8K = 0x00001F40;

  /**
   * 11k samples @ 8 or 16-bit.  This can be used
   * when loading raw samples, and for playback
   * using the <tt>setRate</tt> method.
   */
  public static final int SAMPLE_RATE_11K = 0x00002B11;

  /**
   * 22k samples @ 8 or 16-bit.  This can be used
   * when loading raw samples, and for playback
   * using the <tt>setRate</tt> method.
   */
  public static final int SAMPLE_RATE_22K = 0x00005622;

  /**
   * 44k samples @ 8 or 16-bit.  This can be used
   * when loading raw samples, and for playback
   * using the <tt>setRate</tt> method.
   */
  public static final int SAMPLE_RATE_44K = 0x0000AC44;

  /**
   * Minimum size for a loop, in frames.
   */
  public static final int MIN_LOOP_SIZE = 0x00000014;

  /**
   * Create a new sound and load it with data from
   * the <i>data</i> buffer.
   *
   * @param data WAV or AU format data.
   * @return a <tt>Sound</tt> object prepared for playback.
   */
  public static Sound load(byte[] data)
  {
    // Returns either a loaded Sound or null. A null result covers both an AudioException from
    // AudioManager.createSound and data that loadFromFile rejected, so callers cannot tell the two
    // apart.
    Sound sound = null;
    try {
      sound = AudioManager.createSound(true);
      // A Sound whose load failed is destroyed here, which releases what createSound gave it
      // before the reference is dropped. Callers never receive it, so they never have to destroy
      // it.
      if (!sound.loadFromFile(data)) {
        sound.destroy();
        sound = null;
      }
    }
    catch (AudioException ae) {
      // A failure to create the Sound also becomes null; the exception does not reach the caller.
      sound = null;
    }
    return sound;
  }

  /**
   * Load sound data from the <i>data</i> buffer
   * and start playing it.
   *
   * <p>If this method returns <b>null</b>, the <i>data</i> buffer
   * was not loaded, and the <i>data</i> buffer should be considered invalid.
   *
   * <p>This method creates and returns the
   * loaded sound object so that the caller may then
   * pause, resume or stop the playback.</p>
   *
   * @param data WAV or AU format data.
   * @return a <tt>Sound</tt> object loaded with the given <i>data</i> buffer.
   */
  public static Sound play(byte[] data)
  {
    // A null from load passes straight through, so null means nothing was loaded and nothing
    // plays.
    Sound sound = Sound.load(data);
    // The result of start is ignored, so a non-null Sound is loaded but may not be playing if the
    // start was refused. Start type 6 has both bit 2 (buzz) and bit 4 (flash) set, as tested in
    // start(int, int).
    if (sound != null) {
      // 6: buzz and flash allowed
      sound.start(0, 6);
    }
    return sound;
  }

  /**
   * Create a new Sound and load it with data from the resource
   * database. If the data is loaded without errors,
   * the Sound is ready to play.
   *
   * @param resourceID WAV or AU resource ID.
   * @see Application#getResource(int,int)
   * @see #play(byte[])
   */
  public static Sound load(int resourceID)
  {
    // Same failure handling as load(byte[]): a Sound that cannot be created or loaded is reported
    // as null, and one that was created is destroyed first. The resource is searched in the
    // current application, then among system resources.
    Sound sound = null;
    try {
      sound = AudioManager.createSound(true);
      if (!sound.loadFromResource(resourceID)) {
        sound.destroy();
        sound = null;
      }
    }
    catch (AudioException ae) {
      sound = null;
    }
    return sound;
  }

  /**
   * Create a new Sound, load it with the given resourceID, and
   * then play it.  See {@link #play(byte[])}
   *
   */
  public static Sound play(int resourceID)
  {
    // 6: buzz and flash allowed
    return play(resourceID, 6);
  }

  /**
   * Create a new Sound, load it with the given resourceID, and
   * then play it, given a non-default start type.  See {@link SoundStartType}
   * for definitions of valid start types.
   */
  public static Sound play(int resourceID, int startType)
  {
    // As in play(byte[]), the start result is not checked. startType sets buzz and flash through
    // its bits 2 and 4 only; other bits are ignored.
    Sound sound = Sound.load(resourceID);
    if (sound != null) {
      sound.start(0, startType);
    }
    return sound;
  }

  /**
   * Destroys this Sound.  All resources used by this Sound
   * will be forced to be freed up (it may be shared -- check
   * {@link #getUniqueID() getUniqueID} first).
   *
   * <p>This should be the final call made on a Sound object
   * obtained from
   * {@link AudioManager#createSound(boolean) createSound}.
   *
   * <p>You should initialize all references to <tt>null</tt> so that
   * the object can be garbage collected.
   *
   * @see AudioManager#createSound(boolean) createSound
   * @see #load(byte[]) load
   */
  public abstract void destroy();

  /**
   * Returns a unique ID for this <tt>Sound</tt> object.
   *
   * @return this <tt>Sound</tt>'s unique ID.
   *
   */
  public abstract int getUniqueID();

  /**
   * Returns sound data that was loaded with {@link #loadFromFile(byte[])}.
   *
   * <dl>
   * <dt><b>Note:</b>
   * <dd>This method fails after loading with {@link #loadFromResource(int)}
   * and {@link #loadFromFile(byte[])}.
   * </dl>
   *
   * @return AU or WAV format sound data.
   * @see #loadFromFile(byte[])
   * @see #loadFromResource(int)
   * @see #start()
   */
  public abstract byte[] getData();

  /**
   * Load raw data from the <i>data</i>.
   *
   * <p>The data may be in WAV or AU format, but that only applies
   * to the <tt>loadFromFile</tt> method.  Given that the
   * input is a WAV or AU format buffer, however, then this
   * method returns <b>true</b>, and the calling application
   * may free up the <i>data</i> buffer. If this method returns
   * <b>false</b>, then the <i>data</i> buffer was not loaded and should not be
   * freed.  Applications must ensure that the <i>data</i> buffer is within
   * a protected address space (like the Java heap) to prevent it from
   * being modified while playing.</p>
   *
   * <p>This method can return <b>false</b> for any of the following reasons:</p>
   *
   * <ul>
   *  <li>Sound data not WAV or AU format (no header).</li>
   *  <li>Sound data corrupted within header.</li>
   *  <li>Unsupported format, data length, or compression format.</li>
   *  <li>Low memory; file too big for device.</li>
   * </ul>
   *
   * @param data WAV or AU format data.
   * @return <b>true</b> if the sound data was able to be loaded.
   * @see #play(byte[]) play
   * @see #loadFromResource(int) loadFromResource
   * @see #getData() getData
   */
  public abstract boolean loadFromFile(byte[] data);

  /**
   * Create a new Sound and load it with data from the
   * <b>current</b> application's resource database. If the data
   * is loaded without errors, the Sound is ready to play.
   *
   * <p>If the Sound is unable to load, {@code getResource} will return
   * <b>null</b>.</p>
   *
   * @param id resource ID of the WAV or AU format resource
   * @return <b>true</b> if successfully loaded resource
   * @see #play(byte[]) play
   */
  public boolean loadFromResource(int id)
  {
    // Uses the current application's resources. When the app is null, only system resources are
    // searched.
    return loadFromResource(id, Application.getCurrentApp());
  }

  /**
   * Create a new Sound and load it with data from the
   * <i>app</i>'s resource database. If the data
   * is loaded without errors, the Sound is ready to play.
   *
   * <p>If the Sound is unable to load, {@code getResource} will return
   * <b>null</b>.</p>
   *
   * @param id resource ID of the WAV or AU format resource
   * @param app the Application to get the resource from, or <b>null</b> for
   * just a system resource.
   * @return <b>true</b> if successfully loaded resource
   * @see #play(byte[]) play
   */
  public boolean loadFromResource(int id, Application app)
  {
    // Lookup order matters. An application resource of type 3 with this id shadows a system
    // resource with the same id, and the system database is consulted only when the app has none
    // or app is null.
    Resource data = null;
    // resource type 3: audio
    if (app != null) {
      data = app.getResource(3, id);
    }
    if (data == null) {
      data = ResourceDatabase.getSysResource(3, id);
    }
    if (data != null) {
      // An empty resource counts as a failure: size 0 returns false without calling loadFromFile.
      int resSize = data.getSize();
      if (resSize != 0) {
        // The whole resource is copied into a new heap array before loading, since loadFromFile
        // expects its buffer to live on the Java heap and stay unchanged while playing. The copy
        // is handed off and not kept here.
        byte[] resData = new byte[resSize];
        if (resData != null) {
          data.getBytes(resData, 0, resSize);
          data = null;  // give back to GC
          // The outcome is exactly that of loadFromFile. False here means the bytes were found but
          // not accepted.
          return loadFromFile(resData);
        }
      }
    }
    // Reached when neither the app nor the system database has the resource, or when it is empty.
    return false;
  }

  /**
   * Load raw sound frame data from the <i>data</i> buffer.
   *
   * <p>Load raw sound by specifying the following attributes in
   * the order they appear below:</p>
   *
   * <ol>
   * <li>Wave form -- 1 for SQUARE, 3 for TRIANGLE.</li>
   * <li>Frequency -- This is the number of frames per second.
   * The frequency must be a valid frequency listed in the constants
   * SAMPLE_RATE_8K, SAMPLE_RATE_11K, SAMPLE_RATE_22K,
   * SAMPLE_RATE_44K.</li>
   * <li>Bit size -- 8 or 16-bit.</li>
   * <li>Channel count -- 1 for mono, 2 for stereo.</li>
   * <li>Length in frames -- This is the size of the wave form.
   * Also, this length will successfully load and play any
   * valid "array" length, if you were to be putting in the raw bytes
   * or shorts (a length already includes the channel count).</li>
   * </ol>
   *
   * <p>The specified length must lie within the buffer.
   * For example, you cannot ask for 100 shorts
   * (200 bytes) and then give 30 shorts
   * (60 bytes).  Likewise, you cannot specify 1000 bytes and provided only
   * 50 bytes in the data array.   The {@code lengthInFrames} argument
   * could be up to 500 frames, and if using 50 bytes, loading will
   * fail, because there are actually only 50 frames.
   *
   * <p>Once a sound buffer is successfully loaded, it can be played
   * with {@link Playable#start() start}.</p>
   *
   * @param frequency sample rate.
   * @param bitSize audio bit size.
   * @param channels mono or stereo.
   * @param lengthInFrames for the sound reproduction.
   * @return <b>true</b> if successfully loaded sound data.
   * @see #play(int) play
   * @see #getData() getData
   * @see Playable#start() start
   */
  public abstract boolean loadFromFrequency(int frequency, int bitSize, int channels, int lengthInFrames);

  /**
   * Load custom 8-bit audio data from the <i>data</i>
   * array.  Data is assumed to be mono, 11k.
   *
   * @param data 8-bit sample data.
   * @param frames in the <i>data</i> array
   * @param channels
   * @param loopStartFrame where the wave form should start
   * looping (or -1 for no looping) expressed in samples, not bytes.
   * @param loopEndFrame where the wave form should end
   * looping (or -1 for no looping) expressed in samples, not bytes.
   * @return <b>true</b> if successfully able to load sound.
   * @see #loadFromCustom16bit(short[],int,int,int,int) loadFromCustom16bit
   * @see #play(byte[]) play
   * @see #getData() getData
   * @see Playable#start() start
   */
  public abstract boolean loadFromCustom8bit(byte[] data, int frames, int channels, int loopStartFrame, int loopEndFrame);

  /**
   * Load raw byte data from the <i>data</i>
   * array.  Data is assumed to be mono, 11k
   *
   * @param data 16-bit sample data.
   * @param length frames for the <i>data</i> array.
   * @param channels
   * @param loopStartSample where the wave form should start
   * looping (or -1 for no looping).
   * @param loopEndSample where the wave form should end
   * looping (or -1 for no looping).
   * @return <b>true</b> if successfully able to load data
   * @see #loadFromCustom8bit(byte[],int,int,int,int) loadFromCustom8bit
   * @see #play(byte[]) play
   * @see #getData() getData
   * @see Playable#start() start
   */
  public abstract boolean loadFromCustom16bit(short[] data, int length, int channels, int loopStartSample, int loopEndSample);

  /**
   * Set the playback looping points.
   *
   * <p>If this method return <b>false</b>, then the loop
   * points are left unchanged.</p>
   *
   * @param start loop start point (sample frames)
   * @param end loop end point (sample frames)
   * @return <b>true</b> if successfully set the loop points.
   * @see #getSampleStartLoopPoint() getSampleStartLoopPoint
   * @see #getSampleEndLoopPoint() getSampleEndLoopPoint
   */
  public abstract boolean setSampleLoopPoints(int start, int end);
  /**
   * Return the current start loop point.
   *
   * @see #setSampleLoopPoints(int,int) setSampleLoopPoints
   * @see #getSampleEndLoopPoint() getSampleEndLoopPoint
   */
  public abstract int getSampleStartLoopPoint();
  /**
   * Return the current end loop point.
   *
   * @see #setSampleLoopPoints(int,int) setSampleLoopPoints
   * @see #getSampleStartLoopPoint() getSampleStartLoopPoint
   */
  public abstract int getSampleEndLoopPoint();

  /**
   * Set the source route bus, TRANS_SOURCE_MONO or
   * TRANS_SOURCE_STEREO.
   *
   */
  public abstract void setRouteBus(int bus);

/**
  * Set the volume class to VOLUME_CLASS_PHONE, VOLUME_CLASS_APP,
  * or VOLUME_CLASS_ALERT
  *
  */
  public abstract void setVolumeClass(int volumeClass);

  /**
   * Return the Sound's volume class.
   *
   * @see #setVolumeClass(int) setVolumeClass
   */
  public abstract int getVolumeClass();

  /**
   * Set the volume for this Sound.  This volume is a multiplier,
   * and should be in the range 0 to 100.  A volume of 100 will
   * leave the Sound's volume unchanged.  A volume of 0 will mute
   * the Sound.
   *
   * @see #getVolume() getVolume
   */
  public abstract void setVolume(int volume);

  /**
   * Get the Sound's volume multiplier,
   * a value between 0 (mute) and 100
   * (max volume).  The default is 100.
   *
   * @see #setVolume(int) setVolume
   */
  public abstract int getVolume();

  /**
   * Prioritizes this Sound.  The method behaves similarly to priority
   * sorting on a thread, however, priority values should be "0" up
   * to the value 100.  Given a priority of 100 for this Sound, it will
   * mix on top of all Sounds.
   *
   * <p>Some systems will deny playback for the lowest priorities.</p>
   *
   * @see #getPriority() getPriority
   */
  public abstract void setPriority(int priority);

  /**
   * Return this Sound's priority, between 0 and 100.
   *
   * @see #setPriority(int) setPriority
   */
  public abstract int getPriority();

  /**
   * Returns the playback length of the sound wave form, expressed
   * in sample frames.
   *
   * @return playback length, expressed in sample frames.
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #getMicrosecondLength() getMicrosecondLength
   * @see #isDone() isDone
   * @see #setLoops(int) setLoops
   */
  public abstract int getPlaybackLength();

  /**
   * Returns the playback position of the sound wave form, expressed
   * in sample frames.  This method may be useful for striking events
   * in time for the given wave form.
   *
   * @return playback position, expressed in sample frames.
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #getMicrosecondPosition() getMicrosecondPosition
   * @see #isDone() isDone
   * @see #setLoops(int) setLoops
   */
  public abstract int getPlaybackPosition();

  /**
   * Sets the playback position of the sound wave form, expressed
   * in sample frames.  This method may be useful for looking forward
   * or back in time for the given wave form.
   *
   * <p>Setting the position to 0 opposed to the playback length
   * will fail. If this rewinding method does successfully succeeds
   * to reposition the sound to time 0, it needs to validate this
   * position. Thus, if the position is set to 0 while the sound is
   * done, even though it was successfully "rewound", calling this method
   * with a 0 value would behave similarly to having called
   * the {@link #stop() stop()} method.</p>
   *
   * @param frames expressed in sample frames.
   * @see #getPlaybackPosition() getPlaybackPosition
   * @see #getPlaybackLength() getPlaybackLength
   * @see #isDone() isDone
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   * @see #setLoops(int) setLoops
   */
  public abstract void setPlaybackPosition(int frames);

  /**
   * Return the playback length of the sound wave.  This method
   * is equivalent to <tt>getPlaybackLength</tt>, except in microseconds,
   * opposed to sample frames.
   *
   * @see #getPlaybackLength() getPlaybackLength
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   */
  public int getMicrosecondLength()
  {
    // Example: a length of 44100 frames at 22050 Hz gives 44100 * 1,000,000 / 22050 = 2,000,000
    // microseconds. A rate of 0 gives 0.
    return framesToMicroseconds(getPlaybackLength());
  }

  /**
   * Sets the playback time of the sound wave form, expressed
   * in microseconds.  This method may be useful for looking forward
   * or back in time for the given wave form.
   *
   * <p>This method works similarly to
   * {@link #setPlaybackPosition(int) setPlaybackPosition} except that it
   * will fail for positions that would result in frame rewind to 0.  Setting
   * the position to 0 opposed to the playback length
   * will fail. If this rewinding method does successfully succeeds
   * to reposition the sound to time 0, it needs to validate this
   * position. Thus, if the position is set to 0 while the sound is
   * done, even though it was successfully "rewound", calling this method
   * with a 0 value would behave similarly to having called
   * the {@link #stop() stop()} method.</p>
   *
   * @param microseconds expressed in microseconds.
   * @see #getMicrosecondPosition() getMicrosecondPosition
   * @see #getMicrosecondLength() getMicrosecondLength
   * @see #isDone() isDone
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #setLoops(int) setLoops
   */
  public void setMicrosecondPosition(int microseconds)
  {
    // Microseconds become frames in long arithmetic, rounded toward zero. The long matters
    // because, for example, 500,000 * 22050 = 11,025,000,000 does not fit in an int; divided by
    // 1,000,000 this gives frame 11025. With a rate of 0, every value maps to frame 0.
    setPlaybackPosition(microsecondsToFrames(microseconds));
  }

  /**
   * Returns the playback position of the sound wave form, expressed
   * in microseconds.  This method may be useful for striking events
   * in time for the given wave form. This method is equivalent to
   * <tt>getPlaybackPosition</tt>, except in microseconds, opposed to
   * sample frames.
   *
   * @return playback position, expressed in microseconds.
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   * @see #getMicrosecondLength() getMicrosecondLength
   * @see #isDone() isDone
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #setLoops(int) setLoops
   */
  public int getMicrosecondPosition()
  {
    // Same conversion as getMicrosecondLength, applied to the current frame position. Remainders
    // below one microsecond are dropped.
    return framesToMicroseconds(getPlaybackPosition());
  }

  /**
   * Convert microseconds to an equivalent frame time, given
   * the current Sound's sample rate.  Note: this method only works when
   * the Sound is loaded.  As a rule of thumb, clients should ensure
   * the Sound is loaded before using this method.
   *
   * <p>
   * Usage tip: microseconds are used for longer sounds, and have a
   * resolution of 1/1,000,000 of a second.  Frames usually used
   * with shorter sounds (less than 1 second), and have a resolution
   * of a sample.
   *
   * @return an equivalent time in frames.
   * @return 0 if this Sound is not loaded yet.
   * @see #getMicrosecondPosition() getMicrosecondPosition
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   * @see #isLoaded() isLoaded
   */
  public int microsecondsToFrames(int microseconds)
  {
    // microseconds * sample rate / 1 million
    return (int)((long)microseconds * getRate() / 1000000);
  }

  /**
   * Convert frames to an equivalent microseconds time, given
   * the current Sound's sample rate.  Note: this method only works when
   * the Sound is loaded.  As a rule of thumb, clients should ensure
   * the Sound is loaded before using this method.
   *
   * <p>
   * Usage tip: microseconds are used for longer sounds, and have a
   * resolution of 1/1,000,000 of a second.  Frames usually used
   * with shorter sounds (less than 1 second), and have a resolution
   * of a sample.
   *
   * @return an equivalent time in microseconds.
   * @return 0 if this Sound is not loaded yet.
   * @see #getPlaybackPosition() getPlaybackPosition
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #isLoaded() isLoaded
   */
  public int framesToMicroseconds(int frames)
  {
    // Read once, so the zero test and the division see the same rate.
    int rate = getRate();
    long lFrames = 0;

    // A rate of 0 leaves the result at 0 instead of dividing by zero. The product is built in long
    // because frames * 1,000,000 passes Integer.MAX_VALUE from 2148 frames on. Example: 11025
    // frames at 22050 Hz is 11,025,000,000 / 22050 = 500,000 microseconds.
    if (rate != 0) {
      // frame time * 1 million / sample rate
      lFrames = ((long)frames * 1000000) / rate;
    }
    // An int holds at most Integer.MAX_VALUE microseconds, about 35.8 minutes. Beyond that, the
    // narrowing cast keeps only the low 32 bits.
    return (int)lFrames;
  }

  /**
   * Returns true if the sound is done playing back.
   * 
   * <p>Return <b>true</b> under the following conditions
   * 
   * <ol>
   * <li>The sound is marked at being stopped.</li>
   * <li>The playback reached the end of the buffer (no looping).</li>
   * <li>A playback position was set at the end of the buffer.</li>
   * <li>Sound has not yet been loaded.</li>
   * </ol>
   * 
   * <p>While potentially making this method optional overhead, it
   * can be used to successfully reposition the playback point for
   * a non-looping sound when it is playing back.</p>
   * 
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   */
  public abstract boolean isDone();

  /**
   * Max amount of times the wave form will be repeated.
   * If the Sound doesn't have loop data in the WAV or AU,
   * then looping does nothing.  Pre-empting a looping Sound
   * requires a {@link Playable#stop() stop}.  If the Sound
   * does not contain looping data, then <tt>setLoops(n)</tt>,
   * n >= 0, does nothing.
   */
  public abstract void setLoops(int count);

  /**
   * Reiterates over the wave form.
   * <p>
   * 0 (the default) indicates playing
   * the wave form once with no looping, and -1 indicates
   * endless looping.
   */
  public abstract int getLoops();
  /**
   * Set the sample rate to <i>rate</i> Hz.
   *
   * @param rate sample rate
   *
   * @see #getRate() getRate
   */
  public abstract void setRate(int rate);
  /**
   * Returns the sample rate for the <tt>Sound</tt>, in Hz, or 0
   * if this <tt>Sound</tt> is not yet loaded.
   *
   * @see #setRate(int) setRate
   * @see #isLoaded() isLoaded
   */
  public abstract int getRate();
  /**
   * Start playing the loaded sound, returning true
   * if the sound was successfully started.
   *
   * <p>This convenience method is equivalent to {@link #start() start()}.</p>
   * 
   * <p>This method returns <b>false</b> for any of 
   * the following reasons:</p>
   * 
   * <ul>
   * <li>sound not loaded or already playing,</li>
   * <li>sound cannot be played,</li>
   * <li>not enough resources to start playing the sound.</li>
   * </ul>
   * 
   *
   * @return <b>true</b> if the sound was able to be played.
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   * @see #pause() pause
   * @see #resume() resume
   * @see #stop() stop
   * @see #start(int) start(int sampleFrameStart)
   * @see #start(int,int) start(int sampleFrameStart, int startType)
   * @see #startWithFilter(int) startWithFilter
   */
  public boolean startDefault()
  {
    // Identical to start(), so buzz and flash are switched off as well.
    return start();
  }

  /**
   * Start playing the loaded sound, returning true
   * if the sound was successfully started.
   *
   * <p>This convenience method disables buzz and flash and then
   * calls {@link #start(int) start(0)}.</p>
   *
   * <p>This method returns <b>false</b> for any of the following reasons:</p>
   *
   * <ul>
   * <li>sound not loaded or already playing,</li>
   * <li>sound cannot be played,</li>
   * <li>not enough resources to start playing the sound.</li>
   * </ul>
   * 
   *
   * @return <b>true</b> if the sound was able to be played.
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   * @see #pause() pause
   * @see #resume() resume
   * @see #stop() stop
   * @see #start(int) start(int sampleFrameStart)
   * @see #start(int,int) start(int sampleFrameStart, int startType)
   * @see #startDefault() startDefault
   */
  public boolean start()
  {
    // Buzz and flash are set before start(0) because setBuzzFlashEnable applies to the playback
    // that follows. This clears flags left by an earlier start(int, int). The call goes to
    // start(0), not start(), so it does not recurse.
    setBuzzFlashEnable(false, false);
    // Always starts at frame 0, never at the current position as start(-1) would.
    return start(0);
  }

  /**
   * Start playing the loaded sound at the given <i>sampleFrameStart</i>,
   * returning true if the sound was successfully started.
   *
   * <p>Set <i>sampleFrameStart</i> to 0 to start from
   * the beginning of the wave.</p>
   *
   * <p>This method returns <b>false</b> for any of
   * the following reasons:</p>
   *
   * <ul>
   * <li>sound not loaded or already playing,</li>
   * <li>sound cannot be played,</li>
   * <li>not enough resources to start playing the sound,</li>
   * <li><i>sampleFrameStart</i> &gt;= {@link #getPlaybackLength()} (t)</li>
   * <li><i>sampleFrameStart</i> &lt; 0 indicates that the sound should
   * be started from the current position, unless that position is invalid
   * (above or equal to the playback length). In that case, the sound is
   * started from the beginning.</li>
   * <li>The system denies the sound to be played
   * (less priority, e.g. sending a message during an MP3 decode).</li>
   * </ul>
   * 
   *
   * <p>Use the {@link #start() start} method to start a sound
   * from the beginning.</p>
   *
   * @param sampleFrameStart the start point in frames, or -1 indicates that
   * the sound should start at the current position. Then, if the current
   * position is invalid, the sound will start at the beginning.
   * @return <b>true</b> if the sound was able to be played.
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #setMicrosecondPosition(int) setMicrosecondPosition
   * @see #pause() pause
   * @see #stop() stop
   * @see #start() start
   * @see #isDone() isDone
   * @see #getPlaybackLength() getPlaybackLength
   */
  public abstract boolean start(int sampleFrameStart);

  /**
   * Start playing a loaded sound at the given <i>sampleFrameStart</i>,
   * using start type <i>startType</i>  to determine what permissions
   * should be taken into account when playing the sound.
   *
   * <p>Start types can designate Buzz (bit 2), and/or flash (bit 4) support.
   * @see SoundStartType
   * @param sampleFrameStart start position
   * @param startType allows for underlying features, like buzz, flash
   * @return <b>true</b> if the sound was able to be played, that
   * is, of the sound was loaded and had not been <tt>start</tt>-like
   * started already
   * @see #start() start
   * @see #stop() stop
   * @see #pause() pause
   */
  public boolean start(int sampleFrameStart, int startType)
  {
    // Only bits 2 and 4 are read. Examples: 6 enables both, 2 buzz only, 4 flash only, 0 neither;
    // all other bits are ignored.
    boolean buzz = true;
    boolean flash = true;
    if ((startType & 2) == 0) {
      buzz = false;
    }
    if ((startType & 4) == 0) {
      flash = false;
    }
    // The flags are applied before start and stay set on this Sound even when that start fails.
    setBuzzFlashEnable(buzz, flash);

    /* start like normal
     */
    return start(sampleFrameStart);
  }

  /**
   * The <tt>startWithFilter</tt> method
   * starts the <tt>Sound</tt>, given a specific set of filter flags.
   * This method is equivalent to {@link #start(int,int) start(0, filter)},
   * which allows for underlying features, like buzz, flash to
   * be requested.
   *
   * <p>Filter flags can designate Buzz, and/or flash support.
   * @see SoundStartType
   *
   * @param filter flags for buzz and flash enablement
   * @return <b>true</b> if the sound was able to be played, that
   * is, of the sound was loaded and had not been <tt>start</tt>-like
   * started already
   * @see Playable#start() start()
   */
  public boolean startWithFilter(int filter)
  {
    // Always starts from frame 0. filter uses the same bits as startType.
    return start(0, filter);
  }

  /**
   * Stop the playback.  This sound may not
   * be used again without re-loading.
   *
   * @see #destroy() destroy
   */
  public abstract void stop();

  /**
   * Set the buzz and flash enable properties before playback.
   * Both types of notification are set to <b>true</b> by default.
   *
   * @param buzz if true, deliver notification through Buzz (vibration), if possible
   * @param flash if true, deliver notification through flash (screen title bar), if possible
   * @see #setBuzzFlash setBuzzFlash
   */
  public abstract void setBuzzFlashEnable(boolean buzz, boolean flash);

  /**
   * Set the buzz and flash parameters while the sound is
   * playing to turn on and off alerts.
   *
   * @param buzz if true activate notification through buzz, if possible
   * @param flash if true activate notification through flash, if possible
   * @see #setBuzzFlashEnable setBuzzFlashEnable
   */
  public abstract void setBuzzFlash(boolean buzz, boolean flash);

  /**
   * Fade into or out of a volume without clicks or a non-generated
   * sound events.  Previous fade requests are pre-empted by
   * this request.
   *
   * <p>The method returns immediately.</p>
   *
   * @param before volume percentage before fade.
   * @param after volume percentage
   * @param durationMillis how long the fade should last, in milliseconds.
   * @see #setVolume(int) setVolume
   * @see #getVolume() getVolume
   *
   */
  public abstract void fadeFromToInTime(int before, int after, int durationMillis);

  /**
   * Returns true the data was successfully loaded.
   */
  public abstract boolean isLoaded();

  /**
   * Returns true if the sound is successfully paused.
   *
   */
  public abstract boolean isPaused();

  /**
   * Pause the playback.
   */
  public abstract void pause();

  /**
   * Resume the playback.
   */
  public abstract void resume();
}
