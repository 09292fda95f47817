package com.zenvario.media;

import com.sun.kvem.midp.lcdui.EmulEventHandler;

/**
 * All state is static. There is at most one main playable and one background clip at a time.
 */
public class Player {
  private static PlayerListener playerListener = null;

  private static Object mainPlayable = null;
  private static Clip backgroundClip = null;

  /**
   * This is meaningful only while mainPlayable is non-null.
   */
  private static int playingPriority;

  /**
   * Result codes of the native play calls.
   */
  private static final int SUCCESS = 0;
  private static final int ERROR = -1;
  private static final int UNAVAILABLE = -2;
  private static final int EMPTY = -3;

  private static final int AUDIO_END = 0;
  private static final int VIBRATION_END = 1;

  private static boolean paused = false;

  static {
    // Registered once at class load. Native end-of-playback events reach notifyEnd through this
    // listener.
    EmulEventHandler.setListener(new EmulEventHandler.Listener() {
      public void notifyEnd() {
        Player.notifyEnd();
      }
    });
  }

  Player() {
  }

  /** Play a Clip object once or for a set number of times.
   * @param c the <code>Clip</code> that we wish to play
   * @param n number of times clip should play
   * 0 indicates play once
   * -1 indicated play tone forever
   * positive number indicates play tone specified times.
   */
  public static void play(Clip c, int n) {
    // While paused, requests are dropped with no listener event.
    if (paused) {
      return;
    }

    if (n < -1) {
      throw new IllegalArgumentException("Negative repeat value");
    }

    // can't start a new main clip if one is running with a higher priority
    if (mainPlayable != null && c.priority < playingPriority) {
      notifyPlayerListener(0, c); // abort
      return;
    }
    
    // Set before the native call, so the priority changes even when playback then fails.
    playingPriority = c.priority;
    int retValue = playClip(c.mimeType, c.tmpFile, n, c.vibration);
    handleReturn(retValue, c.vibration, c);

  }

  /** Plays a dualtone object once or for a set number of times.
   * @param t the Dual Tone object to be played
   * @param n the number of times this tone should be played
   * n = 0 indicates play once
   * n = nonzero number indicates play specified number of times
   * n = -1 indicates play tone forever
   */
  public static void play( DualTone t, int n ) {
    // paused, don't play
    if (paused) {
      return;
    }
    
    // invalid repeat value
    if (n < -1) {
      throw new IllegalArgumentException("Negative repeat value");
    }

    // tone list, but no sequence
    if (t.freqA.length == 0) {
      // The native layer is not called, and playingPriority is left untouched.
      notifyPlayerListener(3, t); // start
      notifyPlayerListener(1, t); // end
      return;
    }

    // can't start a new main clip if one is running with a higher priority
    if (mainPlayable != null && t.priority < playingPriority) {
      notifyPlayerListener(0, t); // abort
      return;
    }
    
    playingPriority = t.priority;

    // construct sequence array
    final int toneData[] = new int[t.freqA.length * 3];
    for (int i = 0; i < t.freqA.length; i++) {
      toneData[3 * i + 0] = t.freqA[i];
      toneData[3 * i + 1] = t.freqB[i];
      toneData[3 * i + 2] = t.duration[i];
    }
    int retValue = playDualTones(toneData, toneData.length, n, t.vibration);
    handleReturn(retValue, t.vibration, t);
  }

  /** Plays an Audio object n number of times in the background  
   * Only one background tone can be played at a time-
   * a new call to playBackground stops the currently playing background
   * tone.
   * @param c the <code>Clip</code> that we wish to play
   * @param n number of times clip should play
   * 0 indicates play once
   * -1 indicated play tone forever
   * positive number indicates play tone specified times.
   */
  public static void playBackground( Clip c, int n ) {
    // all player calls become no-ops when paused
    if (paused) {
      return;
    }

    if (n < -1) {
      throw new IllegalArgumentException("Negative repeat value");
    }

    // On success, a replaced background clip gets preemption (7) and the new clip gets no start
    // event.
    boolean preempted = false;
    if (backgroundClip != null) {
      preempted = true;
    }

    int retValue = playBackgroundClip(c.mimeType, c.tmpFile, n, c.vibration);
    switch (retValue) {
      case SUCCESS:
        if (preempted) {
          notifyPlayerListener(7, backgroundClip); // preemption
        } else {
          notifyPlayerListener(3, c); // start
        }
        // backgroundClip changes only on SUCCESS. It is left as is after ERROR, UNAVAILABLE or
        // EMPTY.
        backgroundClip = c;
        break;
      case ERROR:
        notifyPlayerListener(2, c); // error
        break;
      case UNAVAILABLE:
        notifyPlayerListener(0, c); // abort
        break;
      case EMPTY:
        // Callback should have been initiated in native.  Nothing to do here.
        break;
      default:
        // Any other native result is treated as a programming error.
        throw new RuntimeException("Invalid return type");
    }
  }

  /**
   * Result handling shared by both main play methods. On success the previous main playable gets 7
   * and the new one gets no start.
   */
  private static void handleReturn(int retValue, int vibration, Object playable) {
    switch (retValue) {
      case SUCCESS:
        if (mainPlayable != null) {
          notifyPlayerListener(7, mainPlayable); // preemption
        } else {
          notifyPlayerListener(3, playable); // start
        }
        mainPlayable = playable;
        break;
      case ERROR:
        notifyPlayerListener(2, playable); // error
        break;
      case UNAVAILABLE:
        notifyPlayerListener(0, playable); // abort
        break;
      case EMPTY:
        notifyPlayerListener(3, playable); // start
        notifyPlayerListener(1, playable); // end
        break;
      default:
        throw new RuntimeException("Invalid return type");
    }
  }

  /** Pauses all audio playback
   */
  public static void pause() {
    // If both a main playable and a background clip exist, only the main one is told of the pause.
    // stop and resume follow the same rule.
    paused = true;
    // all player calls become no-ops when paused
    pauseClip();

    if (mainPlayable != null) {
      notifyPlayerListener(5, mainPlayable); // pause
    } else if (backgroundClip != null) {
      notifyPlayerListener(5, backgroundClip); // pause
    }
  }

  /** Stops all audio playback and vibration and cancels any
   * remaining tones
   */
  public static void stop() {
    // paused is cleared before the early return, so stop also unpauses when nothing is playing.
    paused = false;
    
    if ( mainPlayable == null && backgroundClip == null ) {
      return;
    }
    stopClip();
    if (mainPlayable != null) {
      notifyPlayerListener(4, mainPlayable); // stop
    } else if (backgroundClip != null) {
      notifyPlayerListener(4, backgroundClip); // stop
    }
    // Both are cleared, though only one received the stop event.
    mainPlayable = null;
    backgroundClip = null;
  }

  public static void resume() {
    paused = false;
    resumeClip();
    
    if (mainPlayable != null) {
      notifyPlayerListener(6, mainPlayable); // resume
    } else if (backgroundClip != null) {
      notifyPlayerListener(6, backgroundClip); // resume
    }
  }

  /**
   * There is only one listener, and a new one replaces the old. Passing null silences all events.
   */
  public static void addPlayerListener( PlayerListener pl ) {
    playerListener = pl;
  }

  /**
   * Status codes: 0 abort, 1 end, 2 error, 3 start, 4 stop, 5 pause, 6 resume, 7 preemption.
   */
  private static void notifyPlayerListener(int status, Object eventData) {
    if (playerListener != null) {
	  playerListener.playerUpdate(status, eventData);
    }
  }
  
  /**
   * Called when the end of playback has occurred; reports the end
   * of the main playable if there is one, otherwise of the
   * background clip.
   */
  static final void notifyEnd() {
    // If neither is set, the listener gets end with null event data.
    Object playable;
    if (mainPlayable != null) {
      playable = mainPlayable;
      mainPlayable = null;
    } else {
      playable = backgroundClip;
      backgroundClip = null;
    }
    notifyPlayerListener(1, playable); // end
  }

  private static int playClip(String mimeType, String resource,
	int nRepeats, int vibrateTime) {
    byte[] data = (byte[])AudioChannel.files.get(resource);
    if (data == null) {
      return ERROR;
    }
    // QCELP at 8 kbit/s plays one byte per millisecond
    long length = "audio/midi".equals(mimeType) ? AudioChannel.midiLength(data) : data.length;
    return AudioChannel.play(length, nRepeats);
  }
  private static int playBackgroundClip(String mimeType, 
	String resource, int nRepeats, int vibrateTime) {
    return playClip(mimeType, resource, nRepeats, vibrateTime);
  }
  private static void stopClip() { AudioChannel.stop(); }
  private static void pauseClip() { AudioChannel.pause(); }
  private static void resumeClip() { AudioChannel.resume(); }
  private static int playDualTones(int[] data, int length, int nRepeats,
	int vibrateTime) {
    long total = 0;
    for (int i = 2; i < length; i += 3) {
      total += data[i];
    }
    return AudioChannel.play(total, nRepeats);
  }

}
