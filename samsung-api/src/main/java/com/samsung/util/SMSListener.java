package com.samsung.util;

public interface SMSListener
{
  /**
   * Result codes for a send. Neither is zero, so an unset int matches neither.
   */
  public static final int SMS_SENT_OK    = 1;
  public static final int SMS_SENT_FAIL  = 2;

  /**
   * Fires when a new SM message arrives.
   * @param message  the incoming message
   */
  public void onNewMessage(SM message);
  /**
   * This method fires when a new status message comes out.
   * @param statusMessage  the message describing a status change
   */
  public void onStatusMessage(String statusMessage);
}
