/*
 * Offers one static send that takes an output port and a RemoteControlData array, and the private
 * constructor blocks instances.
 */
package com.tornenia.io;

public class RemoteControl {
  private RemoteControl() {
  }
  
  public static void send(int outputPort, RemoteControlData[] data) {
    throw new RuntimeException();
  }
}
