/*
 * Declares a singleton, reachable only through getInstance, that runs recognition from a
 * VoiceRecognitionDictionary or a model name, with or without a leading dictionary name. It
 * reports results by candidate index and through a VoiceRecognitionListener.
 */
package com.tornenia.io;

import java.util.Enumeration;

public class VoiceRecognition {
  private VoiceRecognition() {
  }
  
  public static VoiceRecognition getInstance() {
    throw new RuntimeException();
  }

  /**
   * All four overloads share the trailing voiceLevel, silenceLength and candidates ints, and
   * differ only in their leading dictionary and model arguments.
   */
  public void recognize(VoiceRecognitionDictionary dictionary, int voiceLevel, int silenceLength, int candidates) {
    throw new RuntimeException();
  }
  
  public void recognize(String modelName, int voiceLevel, int silenceLength, int candidates) {
    throw new RuntimeException();
  }
  
  public void recognize(String dictionaryName, VoiceRecognitionDictionary dictionary, int voiceLevel, int silenceLength, int candidates) {
    throw new RuntimeException();
  }
  
  public void recognize(String dictionaryName, String modelName, int voiceLevel, int silenceLength, int candidates) {
    throw new RuntimeException();
  }
  
  /**
   * Raw Enumeration: the element type is not declared, so callers must cast each element.
   */
  public Enumeration getAvailableLanguages() {
    throw new RuntimeException();
  }
  
  public void stop() {
    throw new RuntimeException();
  }
  
  public int getCandidateWord(int index) {
    throw new RuntimeException();
  }
  
  public int getCandidateScore(int index) {
    throw new RuntimeException();
  }
  
  public void setVoiceRecognitionListener(VoiceRecognitionListener listener){
    throw new RuntimeException();
  }
}
