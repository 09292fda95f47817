package danger.audio;

/**
 * An exception thrown for any audio error.
 *
 */

public class AudioException extends Exception {

  /**
   * Constructor with no detail message.
   */

  public AudioException() {
    // No detail message is given, so getMessage returns null.
    super();
  }

  /**
   * Constructor with detail message.
   *
   * @param s A string describing the exception.
   */

  public AudioException(String s) {
    super(s);
  }
}
