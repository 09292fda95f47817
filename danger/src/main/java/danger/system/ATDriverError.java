/*
 * Exception whose only data is an integer code, meant to hold one of the ERROR_ constants below.
 */
package danger.system;

public class ATDriverError extends Exception {

  public static final int ERROR_CHANNEL_CLOSED = 0;
  public static final int ERROR_RADIO_NOT_PRESENT = 1;
  public static final int ERROR_INVALID_RESPONSE = 2;
  public static final int ERROR_OTHER = 3;
  public static final int ERROR_INVALID_MODEM_STATE = 4;
  public static final int ERROR_INVALID_THREAD = 5;
  public static final int ERROR_ILLEGAL_COMMAND = 6;

  /**
   * Any int is accepted and stored without checking it against the constants.
   */
  public ATDriverError (int code) {
    mCode = code;
  }

  public int mCode;
}
