/*
 * Declares one remote-control data block, set through its pulse, logical-pulse, carrier, data and
 * repeat setters, that RemoteControl.send accepts as an array element.
 */
package com.tornenia.io;

public class RemoteControlData {

  public RemoteControlData() {
    throw new RuntimeException();
  }
  
  public void setPulse(int frequency, int high, int low) {
    throw new RuntimeException();
  }
  
  public void setLogicalPulse(int unitFrequency, int high1, int low1, int high0, int low0) {
    throw new RuntimeException();
  }
  
  public void setCarrier(int frequency, int pulse) {
    throw new RuntimeException();
  }
  
  public void setData(int kind, byte[] data) {
    throw new RuntimeException();
  }
  
  public void setRepeat(int start, int end) {
    throw new RuntimeException();
  }
  
  /**
   * Three output codes numbered 1 to 3, so none of them uses 0.
   */
  public static final int OUTPUT_PPM_HIGH_LOW = 1;
  public static final int OUTPUT_PPM_LOW_HIGH = 2;
  public static final int OUTPUT_MANCHESTER = 3;
}
