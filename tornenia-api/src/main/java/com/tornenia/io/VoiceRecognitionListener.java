/*
 * Declares the started, recognized and failed callbacks for VoiceRecognition.
 */
package com.tornenia.io;

public interface VoiceRecognitionListener {
  
  void recognitionStarted();
  void recognized(int candidates);
  void recognitionFailed(int reason);
  
  /**
   * Only ERROR_START_NG is positive; the other four codes are negative.
   */
  int ERROR_START_NG = 512;
  int ERROR_ON_TIMEOUT = -12;
  int ERROR_OFF_TIMEOUT = -11;
  int ERROR_STOP = -1000;
  int ERROR_RECOGNIZE = -1;
}
