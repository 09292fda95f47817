package danger.audio;

import danger.app.Application;
import danger.app.Resource;
import danger.app.ResourceDatabase;

/**
 * Abstract playable stream that shares Sound's static load and play helpers and its time
 * conversions. The static helpers obtain instances from AudioManager.createStream. Unlike Sound,
 * it has no raw-frame loaders, loop points or getData.
 */
public abstract class Stream implements Playable {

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
   * Create a new stream and load it with data from
   * the <i>data</i> buffer.
   *
   * @param data sound data in WAV or AU format.
   * @return a loaded <tt>Stream</tt>, or <b>null</b> if loading failed.
   */
  public static Stream load(byte[] data)
  {
    // Returns a loaded Stream or null. A Stream that was created but rejected the data is
    // destroyed before null is returned, and an AudioException from createStream also yields null.
    Stream sound = null;
    try {
      sound = AudioManager.createStream(true);
      if (!sound.loadFromFile(data)) {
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
   * Load sound data from the <i>data</i> buffer and start playing it.
   *
   * <p>If this method returns <b>null</b>, the <i>data</i> buffer was not loaded,
   * and the <i>data</i> buffer should be considered invalid.</p>
   *
   * <p>This method creates and returns the
   * loaded sound object so that the caller may then
   * pause, resume or stop the playback.</p>
   *
   * @param data WAV or AU format data.
   * @see #loadFromFile(byte[]) loadFromFile
   */
  public static Stream play(byte[] data)
  {
    // A null from load passes through. The start result is ignored, so a returned Stream may be
    // loaded but not playing. Start type 6 sets bits 2 and 4, which start(int, int) tests for buzz
    // and flash.
    Stream sound = Stream.load(data);
    if (sound != null) {
      // 6: buzz and flash allowed
      sound.start(0, 6);
    }
    return sound;
  }

  /**
   * Create a new Stream and load it with data from the resource
   * database. If the data is loaded without errors,
   * the Stream is ready to play.
   *
   * @param resourceID WAV or AU resource ID.
   * @see Application#getResource(int,int)
   * @see #play(byte[])
   */
  public static Stream load(int resourceID)
  {
    // Same failure handling as load(byte[]); the data comes through loadFromResource(int).
    Stream sound = null;
    try {
      sound = AudioManager.createStream(true);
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
   * Create a new Stream, load it with the given resourceID, and
   * then play it.  See {@link #play(byte[])}
   */
  public static Stream play(int resourceID)
  {
    // 6: buzz and flash allowed
    return play(resourceID, 6);
  }

  /**
   * Create a new Stream, load it with the given resourceID, and
   * then play it, given a non-default start type.  See {@link SoundStartType}
   * for definitions of valid start types.
   */
  public static Stream play(int resourceID, int startType)
  {
    // startType reaches start(int, int) unchanged, and the return value of start is not checked.
    Stream sound = Stream.load(resourceID);
    if (sound != null) {
      sound.start(0, startType);
    }
    return sound;
  }

  /**
   * Destroys this Stream.  All resources used by this Stream
   * will be forced to be freed up (it may be shared -- check
   * {@link #getUniqueID() getUniqueID} first).
   *
   * <p>This should be the final call made on a Stream object
   * obtained from {@link AudioManager#createStream(boolean) createStream}.</p>
   *
   * <p>You should initialize all references to <tt>null</tt> so that
   * the object can be garbage collected.</p>
   *
   * @see AudioManager#createStream(boolean) AudioManager.createStream
   * @see #load(byte[]) load
   */
  public abstract void destroy();

  /**
   * Returns a unique ID for this <tt>Stream</tt> object.
   *
   * @return this <tt>Stream</tt>'s unique ID.
   */
  public abstract int getUniqueID();

  /**
   * Load raw data from the <i>data</i> buffer.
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
   */
  public abstract boolean loadFromFile(byte[] data);

  /**
   * Load this Stream with data from the current application's resource
   * database, falling back to the system resources. If the data is
   * loaded without errors, the Stream is ready to play.
   *
   * @param id resource ID of the WAV or AU format resource
   * @return <b>true</b> if successfully loaded resource
   * @see #loadFromFile(byte[]) loadFromFile
   * @see #play(byte[])
   */
  public boolean loadFromResource(int id)
  {
    // Searches the current application's resources. With a null app, only system resources are
    // tried.
    return loadFromResource(id, Application.getCurrentApp());
  }

  /**
   * Load this Stream with data from the <i>app</i>'s resource
   * database, falling back to the system resources. If the data is
   * loaded without errors, the Stream is ready to play.
   *
   * @param id resource ID of the WAV or AU format resource
   * @param app the Application to get the resource from, or <b>null</b> for
   * just a system resource.
   * @return <b>true</b> if successfully loaded resource
   * @see #loadFromFile(byte[]) loadFromFile
   * @see #play(byte[])
   */
  public boolean loadFromResource(int id, Application app)
  {
    // The app's type-3 resource with this id takes precedence. The system database is tried only
    // when that lookup gives null.
    Resource data = null;
    // resource type 3: audio
    if (app != null) {
      data = app.getResource(3, id);
    }
    if (data == null) {
      data = ResourceDatabase.getSysResource(3, id);
    }
    if (data != null) {
      int resSize = data.getSize();
      // An empty resource returns false without reaching loadFromFile.
      if (resSize != 0) {
        // The resource is copied into a new heap array, which is handed to loadFromFile and not
        // kept here.
        byte[] resData = new byte[resSize];
        if (resData != null) {
          data.getBytes(resData, 0, resSize);
          data = null;  // give back to GC
          return loadFromFile(resData);
        }
      }
    }
    // False when the id is found nowhere or the resource is empty.
    return false;
  }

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
   * Return the Stream's volume class.
   *
   * @see #setVolumeClass(int) setVolumeClass
   */
  public abstract int getVolumeClass();

  /**
   * Set the volume for this Stream.  This volume is a multiplier, 
   * and should be in the range 0 to 100.  A volume of 100 will
   * leave the Stream's volume unchanged.  A volume of 0 will mute 
   * the Stream.
   *
   * @see #getVolume() getVolume
   */
  public abstract void setVolume(int volume);

  /**
   * Get the Stream's volume multiplier, 
   * a value between 0 (mute) and 100
   * (max volume).  The default is 100.
   *
   * @see #setVolume(int) setVolume
   */
  public abstract int getVolume();

  /**
   * Prioritizes this Stream.  The method behaves similarly to priority 
   * sorting on a thread, however, priority values should be "0" up 
   * to the value 100.  Given a priority of 100 for this Stream, it will
   * mix on top of all Sounds.
   *
   * <p>Some systems will deny playback for the lowest priorities.</p>
   *
   * @see #getPriority() getPriority
   */
  public abstract void setPriority(int priority);

  /**
   * Return this Stream's priority, between 0 and 100.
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
    // Example: 88200 frames at 44100 Hz are 2,000,000 microseconds. A rate of 0 gives 0.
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
    // The conversion uses long arithmetic and rounds toward zero. Example: 250,000 microseconds at
    // 8000 Hz is 250,000 * 8000 / 1,000,000 = 2000 frames. At a rate of 0, every value becomes
    // frame 0.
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
    // Remainders below one microsecond are dropped.
    return framesToMicroseconds(getPlaybackPosition());
  }

  /**
   * Convert microseconds to an equivalent frame time, given 
   * the current Stream's sample rate.  Note: this method only works when 
   * the Stream is loaded.  As a rule of thumb, clients should ensure 
   * the Stream is loaded before using this method.  
   *
   * <p>
   * Usage tip: microseconds are used for longer sounds, and have a 
   * resolution of 1/1,000,000 of a second.  Frames usually used 
   * with shorter sounds (less than 1 second), and have a resolution 
   * of a sample.  
   *
   * @return an equivalent time in frames.
   * @return 0 if this Stream is not loaded yet.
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
   * Convert frames (sample) to an equivalent microseconds time, given 
   * the current Stream's sample rate.  Note: this method only works when 
   * the Stream is loaded.  As a rule of thumb, clients should ensure 
   * the Stream is loaded before using this method.  
   *
   * <p>
   * Usage tip: microseconds are used for longer sounds, and have a 
   * resolution of 1/1,000,000 of a second.  Frames usually used 
   * with shorter sounds (less than 1 second), and have a resolution 
   * of a sample.  
   *
   * @return an equivalent time in microseconds.
   * @return 0 if this Stream is not loaded yet.
   * @see #getPlaybackPosition() getPlaybackPosition
   * @see #setPlaybackPosition(int) setPlaybackPosition
   * @see #isLoaded() isLoaded
   */
  public int framesToMicroseconds(int frames)
  {
    // Read once, so the zero test and the division agree.
    int rate = getRate();
    long lFrames = 0;

    // Guards the division: a rate of 0 yields 0. frames * 1,000,000 is computed in long because it
    // exceeds int from 2148 frames on. Example: 4000 frames at 8000 Hz give 500,000 microseconds.
    if (rate != 0) {
      // frame time * 1 million / sample rate
      lFrames = ((long)frames * 1000000) / rate;
    }
    return (int)lFrames;
  }

  /**
   * Returns <b>true</b> if the sound is done playing back.
   */
  public abstract boolean isDone();

  /**
   * Max amount of times the wave form will be repeated.
   * If the Stream doesn't have loop data in the WAV or AU,
   * then looping does nothing.  Pre-empting a looping Stream
   * requires a {@link Playable#stop() stop}.  If the Stream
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
  public abstract int  getLoops();

  /**
   * Set the sample rate to <i>rate</i> Hz.
   *
   * @param rate sample rate
   * @see #getRate() getRate
   */
  public abstract void setRate(int rate);

  /**
   * Returns the sample rate for the <tt>Stream</tt>, in Hz, or 0
   * if this <tt>Stream</tt> is not yet loaded.
   *
   * @see #setRate(int) setRate
   * @see #isLoaded() isLoaded
   */
  public abstract int getRate();

  /**
   * Start playing the sound.  Returns true if the
   * sound was successfully started.
   *
   * <p>This convenience method is equivalent to {@link #start() start()}.</p>
   *
   * <p>This method returns <b>false</b> for any of 
   * the following reasons:</p>
   * 
   * <ul>
   * <li>sound not loaded, already reference by this thread</li>
   * <li>sound cannot be played,</li>
   * <li>not enough resources to start playing the sound.</li>
   * </ul>
   *
   * @return <b>true</b> if the sound was able to be played.
   * @see #stop() stop
   */
  public boolean startDefault()
  {
    // Same as start(), so buzz and flash end up off.
    return start();
  }

  /**
   * The <tt>startWithFilter</tt> method
   * starts the <tt>Stream</tt>, given a specific set of filter flags.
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
    // Always starts from frame 0.
    return start(0, filter);
  }

  /**
   * Start playing the sound with buzz and flash disabled.  Returns
   * true if the sound was successfully started.
   *
   * @return <b>true</b> if the sound was able to be played.
   * @see #stop() stop
   * @see #startWithFilter(int) startWithFilter
   * @see #startDefault() startDefault
   */
  public boolean start()
  {
    // Clears buzz and flash flags left by an earlier start(int, int) before playback. The call
    // goes to start(0), not start(), so it does not recurse.
    setBuzzFlashEnable(false, false);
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
   * <li>sound not loaded, already reference by this thread,</li>
   * <li>sound cannot be played,</li>
   * <li>not enough resources to start playing the sound,</li>
   * <li><i>sampleFrameStart</i> &gt; {@link #getPlaybackLength()} (t)</li>
   * <li>The system denies the sound to be played
   * (less priority for the same sound thread, e.g. sending the same message again).</li>
   * </ul>
   *
   * <p>Use the {@link #start() start()} method to start
   * a stream from the beginning.</p>
   *
   * @param sampleFrameStart the start point in frames.
   * @return <b>true</b> if the sound was able to be played.  
   * @see #pause() pause
   * @see #stop() stop
   * @see #start() start
   * @see #isDone() isDone
   * @see #getPlaybackLength() getPlaybackLength
   */
  public abstract boolean start(int sampleFrameStart);

  /**
   * Start playing a loaded sound at the given <i>sampleFrameStart</i>,
   * using start type <i>startType</i> to determine what permissions
   * should be taken into account when playing the sound. 
   * 
   * <p>Start types can designate Buzz (bit 2), and/or flash (bit 4) support.
   * @see SoundStartType
   *
   * @param sampleFrameStart start position
   * @param startType flags for buzz and flash enablement
   * @return <b>true</b> if the sound was able to be played, that
   * is, of the sound was loaded and had not been <tt>start</tt>-like
   * started already
   * @see #start() start
   * @see #stop() stop
   * @see #pause() pause
   */
  public boolean start(int sampleFrameStart, int startType)
  {
    boolean buzz = true;
    boolean flash = true;
    // Bits 2 and 4 alone decide buzz and flash. Examples: 6 enables both, 0 neither; other bits
    // are ignored.
    if ((startType & 2) == 0) {
      buzz = false;
    }
    if ((startType & 4) == 0) {
      flash = false;
    }
    // The flags stay set on the Stream even if the start that follows fails.
    setBuzzFlashEnable(buzz, flash);
    return start(sampleFrameStart);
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
   */
  public abstract void fadeFromToInTime(int before, int after, int durationMillis);

  /**
   * Returns <b>true</b> the data was successfully loaded.
   */
  public abstract boolean isLoaded();

  /**
   * Returns <b>true</b> if the sound is paused.
   *
   * @see #isDone() isDone
   * @see #pause() pause
   * @see #resume() resume
   */
  public abstract boolean isPaused();

  /**
   * Pause a playing sound.
   *
   * @see #resume() resume
   * @see #stop() stop
   * @see #isDone() isDone
   * @see #destroy() destroyed
   * @see Playable#start() start
   */
  public abstract void pause();

  /**
   * Resume the playback of a paused sound.
   *
   * @see #stop() stop
   * @see #pause() pause
   * @see #isDone() isDone
   * @see #destroy() destroyed
   * @see Playable#start() start
   */
  public abstract void resume();
}
