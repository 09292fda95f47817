package danger.audio;

import danger.app.Event;
import danger.app.Listener;
import danger.system.HardwareCapabilities;
import danger.system.Preferences;
import danger.util.SimpleWeakList;

/**
 * Audio class, managing audio facilities.
 * <p>
 * Three types of audio exist: <code>Stream</code>,
 * <code>Sequence</code> and <code>Sound</code>.
 *
 * @see danger.audio.Stream
 * @see danger.audio.Sequence
 * @see danger.audio.Sound
 */
public class AudioManager
{
  //--[AudioManager Static Types]-----------------------------------------------

  static final int   UNKNOWN_SEQUENCE  = 1;
  /**
   * These values match the default type arguments: createSequence passes 1, createSound 2 and
   * createStream 4.
   */
  static final int   UNKNOWN_SOUND     = 2;
  static final int   META              = 3;
  static final int   UNKNOWN_STREAM    = 4;

  //--[AudioManager Static Constants]-------------------------------------------
  /** immediate event time (system time) */
  public static final int   NOW             = 0;
  /** duration of one-second (microseconds) */
  public static final int   ONE_SECOND      = 1000000;
  /** duration of half-second (microseconds) */
  public static final int   HALF_SECOND     = 500000;
  /** duration of quarter-second (microseconds) */
  public static final int   QUARTER_SECOND  = 250000;
  /** duration of eighth-second (microseconds) */
  public static final int   EIGHTH_SECOND   = 125000;

  /** volume classes (VolumeManager); 7 is the vibrator, 4 is muted while the device sleeps */
  public static final int   kMaster         = 0;
  public static final int   kForeground     = 1;
  public static final int   kBackground     = 2;
  public static final int   kSystem         = 4;
  public static final int   kKeys           = 5;
  public static final int   kBuzzer         = 7;
  public static final int   kFlash          = 8;


  //--[Implementation]----------------------------------------------------------
  private static AudioManagerImpl sImpl;
  /**
   * Holds the single recorder, created lazily by createRecorder and shared by every caller.
   */
  private static Recorder sRecorderImp;

  /** Installs the platform implementation and initializes the audio subsystems. */
  public static void installImpl(AudioManagerImpl inImpl)
  {
    // sImpl is assigned first because setDebugLevel, isBuiltIn and getMixerRate below all read it
    // and do nothing or return false or 0 while it is null.
    sImpl = inImpl;
    int debugLevel = Preferences.getIntValue("audio_debug_level", 0);
    // The level was just read from the preferences, so it is not saved back.
    setDebugLevel(debugLevel, false);
    System.out.println("\nAUDIO:Configuring...\n");

    // The implementation initializes before the tone, meta, volume and profile galleries.
    sImpl.initialize();
    ToneGallery.initialize();
    Meta.initialize();
    VolumeManager.initialize();
    ProfileGallery.initialize();

    if(!isBuiltIn())
    {
      System.out.println("AUDIO:NO SUPPORT\n");
    }//if
    else
    {
      Profile p = ProfileGallery.getCurrent();
      if(p != null)
      {
        System.out.println("AUDIO:OKAY. Using ("+p.getName()+") profile.\n");
      }//if
      else
      {
        System.out.println("AUDIO:OKAY. No profile selected.\n");
      }//else

      System.out.println("AUDIO:mixer is at "+getMixerRate()+" kHz");
    }//else
  }//installImpl


  /** Initializes the parts of the audio system that run in the system app, and registers audio services. */
  public static void initializeFromSysApp()
  {
    ToneManager.initializeFromSysApp();
    ToneGallery.initializeFromSysApp();
    ProfileGallery.initializeFromSysApp();
    AudioServices.register();
  }//initializeFromSysApp


  /** Determine if media subsystem is active. */
  public static boolean isActive()
  {
    return (sImpl != null) ? sImpl.isActive() : false;
  }//isActive


  /** Determine if media subsystems exist. */
  public static boolean isBuiltIn()
  {
    return (sImpl != null) ? sImpl.isBuiltIn() : false;
  }//isBuiltIn


  /** Get audio mixer output rate. */
  public static int getMixerRate()
  {
    return (sImpl != null) ? sImpl.getMixerRate() : 0;
  }//getMixerRate


  ///////////////////////////////
  // Debug Level
  ///////////////////////////////

  /**
   * Sets the audio debug level, optionally saving it
   * to the preferences.
   */
  private static final void setDebugLevel(int level, boolean save)
  {
   // The preference is still saved when no implementation is installed, so the level applies once
   // installImpl reads it back.
   if(sImpl != null)
    {
      sImpl.setDebugLevel(level);
    }//if
    if(save)
    {
      Preferences.setIntValue("audio_debug_level", level);
    }//if
  }//setDebugLevel


  /**
   * Sets the audio debug level and saves it to the preferences.
   * Levels above 1 print incoming audio events.
   */
  public static void setDebugLevel(int level)
  {
    setDebugLevel(level, true);
  }//setDebugLevel


  /**
   * Query audio debug level.
   * Returns 0 when no implementation is installed.
   */
  public static int getDebugLevel()
  {
   // Levels of 1 or below, including this 0, keep eventAudio from printing events.
   return (sImpl != null) ? sImpl.getDebugLevel() : 0;
  }//getDebugLevel


  ///////////////////////////////
  // Special Effects
  ///////////////////////////////

  /**
   * Tells hardware to vibrate, unless the
   * vibrator volume is turned off.
   */
  public static void vibrate(int inDuration)
  {
    // volume class 7 is the vibrator
    if(VolumeManager.getVolume(7) != 0)
    {
      // Requires an installed implementation; sImpl is not checked for null here, unlike in the
      // DTMF methods.
      sImpl.vibrate(inDuration);
    }//if
  }//vibrate


  //--------------------------------------------
  // DTMF Tones
  //--------------------------------------------

  /**
   * Convenience method for performing
   * telephonic signaling on touch-tone systems.
   * Plays the tones on a separate thread.
   * @param tones DTMF keys
   * @param signalLengthInMS signal transmit duration
   * @param gapBetweenSignalInMS inter-digit delay
   * @param volume playback volume
   */
  public static void playDTMFToneStringAsync(String tones, int signalLengthInMS, int gapBetweenSignalInMS, int volume)
  {
    // With no implementation installed this does nothing, and no thread is started.
    if(sImpl != null)
    {
      new PlayDTMFThread(sImpl, tones, signalLengthInMS, gapBetweenSignalInMS, volume).start();
    }//if
  }//playDTMFToneStringAsync


  /**
   * Plays a single touch-tone signal
   * on a separate thread.
   * @param toneKey DTMF
   * @param signalLengthInMS signal transmit duration
   * @param gapBetweenSignalInMS inter-digit delay
   * @param volume playback volume
   */
  public static void playDTMFToneAsync(char toneKey, int signalLengthInMS, int gapBetweenSignalInMS, int volume)
  {
    // A single key goes through the string path, so it also plays on its own thread.
    String tone = String.valueOf(toneKey);
    playDTMFToneStringAsync(tone, signalLengthInMS, gapBetweenSignalInMS, volume);
  }//playDTMFToneAsync


  /**
   * Plays a single touch-tone signal.
   * @param toneKey DTMF
   * @param signalLengthInMS signal transmit duration
   * @param gapBetweenSignalInMS inter-digit delay
   * @param volume playback volume
   */
  public static void playDTMFTone(char toneKey, int signalLengthInMS, int gapBetweenSignalInMS, int volume)
  {
    if(sImpl != null)
    {
      sImpl.playDTMFTone(toneKey, signalLengthInMS, gapBetweenSignalInMS, volume);
    }//if
  }//playDTMFTone


  /**
   * Convenience method for performing
   * telephonic signaling on touch-tone systems.
   * @param tones DTMF keys
   * @param signalLengthInMS signal transmit duration
   * @param gapBetweenSignalInMS inter-digit delay
   * @param volume playback volume
   */
  public static void playDTMFToneString(String tones, int signalLengthInMS, int gapBetweenSignalInMS, int volume)
  {
    if(sImpl != null)
    {
      sImpl.playDTMFToneString(tones, signalLengthInMS, gapBetweenSignalInMS, volume);
    }//if
  }//playDTMFToneString


  /** Play an audio tone for debug. */
  public static void testToneFrequency(int frequency)
  {
    sImpl.testToneFrequency(frequency);
  }//testToneFrequency


  /**
   * Switches the debug test tone on or off.
   */
  public static void testTone(boolean status)
  {
    sImpl.testTone(status);
  }//testTone


  //--------------------------------------------
  // Recorder
  //--------------------------------------------

  /**
   * Determine if Recorder objects
   * can be created.
   * <p>
   * If this method returns <code>true</code>,
   * invoking <code>createRecorder()</code>
   * returns an instance.
   *
   * @return boolean true if an external
   *         microphone is present.
   * @see #createRecorder()
   */
  public static boolean canCreateRecorder()
  {
    // This is the same check createRecorder makes before it creates anything.
    return HardwareCapabilities.hasExternalMicrophone();
  }//canCreateRecorder


  /**
   * Answers whether recorder is in use.
   *
   * @return <code>boolean</code> true if recording
   * @see #canCreateRecorder()
   * @see #createRecorder()
   */
  public static boolean isRecording()
  {
    boolean yes = false;
    // Returns false until createRecorder has produced a recorder.
    if(sRecorderImp != null)
    {
      yes = sRecorderImp.isRecording();
    }//if
    return yes;
  }//isRecording()


  /**
   * Create recorder instance, or return the
   * previously created one. This method throws
   * <code>AudioException</code> if no external
   * microphone is present; use
   * <code>canCreateRecorder()</code> to check first.
   *
   * @return Recorder
   * @throws danger.audio.AudioException if
   * requirements needed to support recording are absent.
   *
   * @see #canCreateRecorder()
   */
  public static Recorder createRecorder() throws AudioException
  {
    // Only the microphone is checked here, and sImpl must already be installed.
    if(HardwareCapabilities.hasExternalMicrophone())
    {
      Recorder rec = null;
      // Only one recorder is ever cached. If the implementation returns null it is not kept, so
      // the next call asks again; if it throws, the cache is left unchanged.
      if(sRecorderImp == null)
      {
        rec = sImpl.createRecorder();
        sRecorderImp = rec;
      }//if
      else
      {
        rec = sRecorderImp;
      }//else
     return rec;
   }//if
    else
    {
      throw new AudioException("Recorder hardware not installed");
    }//else
  }//createRecorder

  //--------------------------------------------
  // Sequence
  //--------------------------------------------

  /**
   * Create sequenced output instance,
   * set to the default volume class and route bus.
   *
   * @param autoDelete boolean if TRUE will automatically destroy object
   * @param sequenceType sequence format type
   * @return Sequence sequence instance
   * @exception AudioException if creation fails
   *
   * @see #createStream()
   * @see #createSound(boolean)
   *
   */
  public static Sequence createSequence(boolean autoDelete, int sequenceType) throws AudioException
  {
    // A null result is passed back unchanged; the default volume class 1 and route bus 3 are
    // applied only to a real instance.
    Sequence mSeq = sImpl.createSequence(autoDelete, sequenceType);
    if(mSeq != null)
    {
      mSeq.setVolumeClass(1);
      mSeq.setRouteBus(3);
    }//if
    return mSeq;
  }//createSequence


  public static Sequence createSequence(boolean autoDelete) throws AudioException
  {
    // The default type 1 equals UNKNOWN_SEQUENCE.
    return createSequence(autoDelete, 1);
  }//createSequence


  public static Sequence createSequence() throws AudioException
  {
    return createSequence(true, 1);
  }//createSequence


  //--------------------------------------------
  // Sound
  //--------------------------------------------
  /**
   * Create sampled sound instance,
   * set to the default volume class and route bus.
   *
   * @param autoDelete boolean if TRUE will automatically destroy object
   * @param soundType sound format type
   * @return Sound sound instance
   * @exception AudioException if creation fails
   *
   * @see #createStream()
   * @see #createSequence()
   *
   */
  public static Sound createSound(boolean autoDelete, int soundType) throws AudioException
  {
    Sound mSound = sImpl.createSound(autoDelete, soundType);
    if(mSound != null)
    {
      mSound.setVolumeClass(1);
      mSound.setRouteBus(3);
    }//if
    return mSound;
  }//createSound


  public static Sound createSound(boolean autoDelete) throws AudioException
  {
    // The default type 2 equals UNKNOWN_SOUND.
    return createSound(autoDelete, 2);
  }//createSound


  public static Sound createSound() throws AudioException
  {
    return createSound(true, 2);
  }//createSound


  //--------------------------------------------
  // Stream
  //--------------------------------------------
  /**
   * Create streaming sound instance,
   * set to the default volume class and route bus.
   *
   * @param autoDelete boolean if TRUE will automatically destroy object
   * @param streamType stream format type
   * @return Stream stream instance
   * @exception AudioException if creation fails
   *
   * @see #createSequence()
   * @see #createSound()
   *
   */
  static Stream createStream(boolean autoDelete, int streamType) throws AudioException
  {
    Stream mStream = sImpl.createStream(autoDelete, streamType);
    if(mStream != null)
    {
      mStream.setVolumeClass(1);
      mStream.setRouteBus(3);
    }//if
    return mStream;
  }//createStream


  /**
   * Only the no-argument overload is public; callers outside the package always get auto-delete
   * and type 4.
   */
  static Stream createStream(boolean autoDelete) throws AudioException
  {
    // The default type 4 equals UNKNOWN_STREAM.
    return createStream(autoDelete, 4);
  }//createStream


  public static Stream createStream() throws AudioException
  {
    return createStream(true, 4);
  }//createStream


  ////////////////////////////
  // Audio Events
  ////////////////////////////

  /**
   * Weakly held listener list that sends a copy
   * of each audio event to every registered listener.
   */
  static class AudioManagerListenerList extends SimpleWeakList
  {
    protected void accept(Object obj, Object arg)
    {
      // Each listener gets its own copy of the event carrying its own target, so the shared event
      // passed to forEachAccept is never changed between listeners.
      Event e = new Event((danger.app.Event)arg);
      e.target = (danger.app.Listener)obj;
      e.sendToTarget();
    }//accept
  }//AudioManagerListenerList

  /**
   * One process-wide list of listeners. It is held weakly, so registering does not keep a listener
   * alive.
   */
  private static AudioManagerListenerList sAudioEventListeners = new AudioManagerListenerList();

  /**
   * Registers a listener to receive audio events.
   * Listeners are held by weak reference.
   *
   * @param inListener Listener
   * @see danger.app.Event
   * @see danger.app.Listener
   */
  public static void registerForAudioEvents(Listener inListener)
  {
    synchronized(sAudioEventListeners)
    {
      // Uses the same lock as dispatch, so a listener is never added during delivery.
      sAudioEventListeners.add(inListener);
    }//synchronized
  }//registerForAudioEvents


  public static void unregisterForAudioEvents(Listener inListener)
  {
    synchronized(sAudioEventListeners)
    {
      sAudioEventListeners.remove(inListener);
    }//synchronized
  }//unregisterForAudioEvents


  /**
   * Dispatch Java application specific audio events.
   */
  private static final void pDispatchAudioEvent(Event event)
  {
    // Dispatch holds the same lock as register and unregister, so the list cannot change
    // mid-iteration; every listener's accept runs while the lock is held.
    synchronized(sAudioEventListeners)
    {
      sAudioEventListeners.forEachAccept(event);
    }//synchronized
  }//pDispatchAudioEvent


  private static final void pDisplayAudioEvent(Event event)
  {
    if(event.type == Event.EVENT_AUDIO)
    {
      // Codes not listed print nothing. Tone install and remove also print the event argument.
      switch(event.what)
      {
        case Event.WHAT_SOUND_STOPPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_SOUND_STOPPED "+event.data);break;
        case Event.WHAT_SEQUENCE_STOPPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_SEQUENCE_STOPPED "+event.data);break;
        case Event.WHAT_SOUND_PURGED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_SOUND_PURGED "+event.data);break;
        case Event.WHAT_SEQUENCE_PURGED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_SEQUENCE_PURGED "+event.data);break;
        case Event.WHAT_TONE_INSTALLED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_TONE_INSTALLED "+event.data+' '+event.argument);break;
        case Event.WHAT_TONE_REMOVED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_TONE_REMOVED "+event.data+' '+event.argument);break;
        case Event.WHAT_RECORDING_STARTED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_RECORDING_STARTED "+event.data);break;
        case Event.WHAT_RECORDING_STOPPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_RECORDING_STOPPED "+event.data);break;
        case Event.WHAT_RECORDING_ABORTED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_RECORDING_ABORTED "+event.data);break;
        case Event.WHAT_TONE_START : System.out.println("AUDIO::EVENT_AUDIO:WHAT_TONE_START "+event.data);break;
        case Event.WHAT_TONE_STOP : System.out.println("AUDIO::EVENT_AUDIO:WHAT_TONE_STOP "+event.data);break;
        case Event.WHAT_SEQUENCE_LOOPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_SEQUENCE_LOOPED "+event.data);break;
        case Event.WHAT_SOUND_LOOPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_SOUND_LOOPED "+event.data);break;
        case Event.WHAT_STREAM_STOPPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_STREAM_STOPPED "+event.data);break;
        case Event.WHAT_STREAM_LOOPED : System.out.println("AUDIO::EVENT_AUDIO:WHAT_STREAM_LOOPED "+event.data);break;
      }//switch
    }//if
  }//pDisplayAudioEvent


  public static void eventAudio(Event event)
  {
    if(event.type == Event.EVENT_AUDIO)
    {
      // Listeners are notified before the debug print and before the tone is started or stopped
      // here.
      pDispatchAudioEvent(event);
      // Events print only when the debug level is above 1.
      if(AudioManager.getDebugLevel() > 1)
      {
        pDisplayAudioEvent(event);
      }//if
      switch(event.what)
      {
        case Event.WHAT_TONE_STOP :
          Tone tone = ToneGallery.getToneFromID(event.data); // data = tone_id
          if(tone != null)
          {
            tone.stop();
            tone = null;
          }//if
          break;

        case Event.WHAT_TONE_START :
          // The tone variable was declared in the WHAT_TONE_STOP case; a switch body is one scope in Java, so
          // this case assigns it without redeclaring.
          tone = ToneGallery.getToneFromID(event.data); // data = tone_id
          if(tone != null)
          {
            // Looping is forced off before playing, and the tone plays at its own stored volume.
            tone.setLoop(false);
            tone.play(tone.getVolume());
            tone = null;
          }//if
          break;
      }//switch
    }//if
  }//eventAudio


  //--------------------------------------------
  // System dependencies. Definitely not to be used by applications.
  //--------------------------------------------

  // These require an installed implementation.
  static void setVolume(int volumeLevel, int volumeClass)
  {
    // This method and the ones below require installImpl to have run and call sImpl without a null
    // check.
    Tools.debugPrint(2, "AUDIO:setVolume class "+volumeClass+" to "+volumeLevel);
    sImpl.setVolume(volumeLevel, volumeClass);
  }//setVolume


  static int getVolume(int volumeClass)
  {
    int v = sImpl.getVolume(volumeClass);
    Tools.debugPrint(2, "AUDIO:getVolume class "+volumeClass+" is "+v);
    return v;
  }//getVolume


  static int getCodecInstalledCount()
  {
    return sImpl.getCodecInstalledCount();
  }//getCodecInstalledCount


  static String getCodecMimeTypeFromIndex(int count)
  {
    return sImpl.getCodecMimeTypeFromIndex(count);
  }//getCodecMimeTypeFromIndex


  static int isCodecSupported(byte[] fileData)
  {
    return sImpl.isCodecSupported(fileData);
  }//isCodecSupported


  static String getCodecMimeType(int fileType)
  {
    return sImpl.getCodecMimeType(fileType);
  }//getCodecMimeType


  static int[] getCodecSoundProperties(byte[] fileData)
  {
    return sImpl.getCodecSoundProperties(fileData);
  }//getCodecSoundProperties


  static boolean canTranslate(int sourceType, int destType)
  {
    return sImpl.canTranslate(sourceType, destType);
  }//canTranslate


  static boolean canTranslate(int sourceType, int destType, int destEncodeRate)
  {
    return sImpl.canTranslate(sourceType, destType, destEncodeRate);
  }//canTranslate


  static int translateStart(int sourceType, byte[] sourceData, int destType, int encodeRate)
  {
    return sImpl.translateStart(sourceType, sourceData, destType, encodeRate);
  }//translateStart


  static int translateStop()
  {
    return sImpl.translateStop();
  }//translateStop


  static int translateProgress()
  {
    return sImpl.translateProgress();
  }//translateProgress


  static byte[] translateResult()
  {
    return sImpl.translateResult();
  }//translateResult


  /**
   * Get local sound clock time in microseconds.
   * @return int microseconds
   */
  public static int getTime()
  {
    // The result is in microseconds and is the base for the getTimePlus methods.
    return sImpl.getTime();
  }//getTime


  //--------------------------------------------
  // Convenience Methods
  //--------------------------------------------

  /**
   * Convenience for adding
   * quarter of a second to
   * event clock attribute.
   *
   * @return <code>int</code> microseconds
   */
  public static int getTimePlusQuarterSecond()
  {
    // The sum is int arithmetic in microseconds. For example, a clock of 1,000,000 gives
    // 1,250,000. A clock within 250000 of Integer.MAX_VALUE (about 2147 seconds) wraps to a
    // negative value.
    return getTime() + QUARTER_SECOND;
  }//getTimePlusQuarterSecond


  /**
   * Convenience for adding a
   * half a second to event
   * clock attribute.
   *
   * @return <code>int</code> microseconds
   */
  public static int getTimePlusHalfSecond()
  {
    return getTime() + HALF_SECOND;
  }//getTimePlusHalfSecond


  /**
   * Convenience for adding one
   * second to event clock
   * attribute.
   *
   * @return <code>int</code> microseconds
   */
  public static int getTimePlusOneSecond()
  {
    return getTime() + ONE_SECOND;
  }//getTimePlusOneSecond


  /**
   * Convenience for adding
   * one eighth of a second to
   * event clock attribute.
   *
   * @return <code>int</code> microseconds
   */
  public static int getTimePlusEighthSecond()
  {
    return getTime() + EIGHTH_SECOND;
  }//getTimePlusEighthSecond



  //--------------------------------------------
  // Dynamic rendering services
  //--------------------------------------------


  /**
   * Load a playable audio object.<br>
   * This method determines the appropriate
   * object type from the data.
   * No playback occurs until <code>start(object, filters)</code>
   * is called.
   * @param data audio data
   * @return object instance that is playable, or null if the type is unknown
   */
  public static Object load(byte[] data)
  {
    int type = Format.determineType(data);
    // The checks run in this order, so a type that is both streamable and a sequence or sound
    // loads as a Stream.
    if(Format.isTypeStreamable(type))
    {
      return Stream.load(data);
    }//if
    else
    if(Format.isTypeSequence(type))
    {
      return Sequence.load(data);
    }//if
    else
    if(Format.isTypeSound(type))
    {
      return Sound.load(data);
    }//if
    else
    {
      return null;
    }//else
  }//load


  /**
   * Play audio data with the object type
   * determined from the data.
   * @param data audio data
   * @return object being played, or null if the type is unknown
   */
  public static Object play(byte[] data)
  {
    int type = Format.determineType(data);
    // The checks follow the same order as load, so a streamable type is always played as a Stream
    // first.
    if(Format.isTypeStreamable(type))
    {
      return Stream.play(data);
    }//if
    else
    if(Format.isTypeSequence(type))
    {
      return Sequence.play(data);
    }//if
    else
    if(Format.isTypeSound(type))
    {
      return Sound.play(data);
    }//if
    else
    {
      return null;
    }//else
  }//play


  /**
   * Actuate token output with optional
   * behavior specified by an <code>int</code>
   * mask.
   * @param object stream, sequence or sound
   * @param filters filter mask
   */
  public static void start(Object object, int filters)
  {
    if(object != null)
    {
      // These are separate ifs, not else-ifs, so an object that is an instance of more than one
      // type gets each matching call. Null and other types are ignored.
      if(object instanceof Stream)
      {
        ((Stream)object).startWithFilter(filters);
      }//if
      if(object instanceof Sequence)
      {
        ((Sequence)object).startWithFilter(filters);
      }//if
      if(object instanceof Sound)
      {
        ((Sound)object).startWithFilter(filters);
      }//if
    }//if
  }//start


  /**
   * Stops output by destroying the object.
   * @param object stream, sequence or sound
   */
  public static void stop(Object object)
  {
    if(object != null)
    {
      // Stopping destroys the object rather than pausing it. Null and other types are ignored.
      if(object instanceof Stream)
      {
        ((Stream)object).destroy();
      }//if
      if(object instanceof Sequence)
      {
        ((Sequence)object).destroy();
      }//if
      if(object instanceof Sound)
      {
        ((Sound)object).destroy();
      }//if
    }//if
  }//stop


}//class AudioManager
