/*
 * Static entry point for media playback. The private constructor blocks instances, and each
 * factory and query returns null.
 */
package javax.microedition.media;

import javax.microedition.media.protocol.DataSource;

public final class Manager {
  /**
   * Locator strings meant to be passed to createPlayer(String).
   */
  public final static String TONE_DEVICE_LOCATOR = "device://tone";
  public final static String MIDI_DEVICE_LOCATOR = "device://midi";

  private Manager() {}

  /**
   * Both content-type queries return null rather than an empty array, so callers must check the
   * result before iterating.
   */
  public static String[] getSupportedContentTypes(String protocol) {
    return null;
  }

  public static String[] getSupportedProtocols(String content_type) {
    return null;
  }

  public static Player createPlayer(String locator) throws java.io.IOException, MediaException {
    return null;
  }

  public static Player createPlayer(DataSource source) throws java.io.IOException, MediaException {
    return null;
  }

  public static Player createPlayer(java.io.InputStream stream, String type) throws java.io.IOException, MediaException {
    return null;
  }

  /**
   * Declares MediaException but returns without playing or throwing for any tone, duration or
   * volume.
   */
  public static void playTone(int tone, int duration, int volume) throws MediaException {}

  public static TimeBase getSystemTimeBase() {
    return null;
  }
 
}
