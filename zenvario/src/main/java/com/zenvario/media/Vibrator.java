package com.zenvario.media;

/** This class provides the method to vibrate the device.
 */
public class Vibrator {

  Vibrator() {
  }

  /** Method to cause the device to vibrate for a set period of
   * time.
   * @param vibrateTime the number of milliseconds this device 
   * should vibrate.
   */
  public static void vibrate( int vibrateTime ) {
    // Passed straight to native code with no range check here.
    vibrate0(vibrateTime);
  }

  /** The desktop has no vibrator: nothing to drive. */
  private static void vibrate0(int vibrateTime) {
  }

}
