package danger.audio;

/**
 * Bit flags for tone classes. A class value may combine several flags, and the high 16 bits (APPS)
 * are reserved for application types.
 */
public class ToneClass {

  /**
   * Mark with the NONE class.
   */
  public static final int NONE = 0x00000000;

  /**
   * Mark for a tone played in the foreground.
   */
  public static final int FOREGROUND = 0x00000001;

  /**
   * Mark for a tone played in the background.
   */
  public static final int BACKGROUND = 0x00000002;

  /**
   * Mark for a System tone.
   */
  public static final int SYSTEM = 0x00000004;

  /**
   * Mark for a Custom tone.
   */
  public static final int CUSTOM = 0x00000008;

  /**
   * Mark for keypress tones.
   */
  public static final int KEY = 0x00000010;

  /**
   * Mark attached to tones that can not be muted,
   * ever.
   */
  public static final int UNMUTABLE = 0x00000020;

  /**
   * Mark for Tones that directly affect the phone, and which
   * cannot be stopped/paused.
   */
  public static final int ON_PHONE = 0x00000040;

  /**
   * Mark for system level background playback.
   */
  public static final int BACKGROUND_SYSTEM = 0x00000080;

  /**
   * Mark for system level foreground playback.
   */
  public static final int FOREGROUND_SYSTEM = 0x00000100;

  /**
   * Default CLASS for system level foreground tones.
   */
  public static final int FOREGROUND_DEFAULT = FOREGROUND | FOREGROUND_SYSTEM | CUSTOM;

  /**
   * Default CLASS for system level background playback. Combination of
   * background, background system and custom.
   */
  public static final int BACKGROUND_DEFAULT = BACKGROUND | BACKGROUND_SYSTEM | CUSTOM;

  /**
   * Default tones can be only played while on the phone
   * If this is set we stop when the phone stops ringing
   */
  public static final int ON_PHONE_ONLY = 0x00000200;

  /**
   * Mood Tones
   */
  public static final int MOOD = 0x00000400;

  /**
   * Hidden Tones doesn't show up in the tone gallery
   */
  public static final int HIDDEN = 0x00008000;

  /**
   * Bits reserved for APP types.
   */
  public static final int APPS = 0xFFFF0000;

  /**
   * ALL Classes are valid.
   */
  public static final int ALL = 0xFFFFFFFF;

  /**
   * <p>Returns
   * the <tt>AudioManager</tt>'s VOLUME_CLASS equivalent that should be
   * used for the tone.</p>
   *
   * @param tone class bitfield (for given Tone)
   * @return <b>0</b> (UNMUTABLE bit is set)
   * Volume slider category.
   */
  public static int toVolumeClass(int tone)
  {
    /* NOTE: These are checked in order of importance */
    if ((tone & UNMUTABLE) != 0) {
      // UNMUTABLE is tested first, so it wins over every other bit.
      return 0;
    }
    else if ((tone & CUSTOM) != 0) {
      // CUSTOM comes before the background bits. So FOREGROUND_DEFAULT and BACKGROUND_DEFAULT both
      // map to 1, and BACKGROUND_DEFAULT never reaches the branch returning 2.
      return 1;
    }
    else if ((tone & FOREGROUND) != 0) {
      return 1;
    }
    else if ((tone & FOREGROUND_SYSTEM) != 0) {
      return 1;
    }
    else if ((tone & BACKGROUND_SYSTEM) != 0) {
      // Reached only when no custom or foreground bit is set.
      return 2;
    }
    else if ((tone & BACKGROUND) != 0) {
      return 2;
    }
    else if ((tone & SYSTEM) != 0) {
      return 4;
    }
    else if ((tone & KEY) != 0) {
      return 5;
    }

    // Covers values with no recognised bit, such as NONE, MOOD, HIDDEN or APPS bits alone. These
    // are logged and given the fallback 1.
    Tools.debugPrint(0, "AUDIO:ToneClass.toVolumeClass can't find class "+tone);
    return 1;
  }
}
