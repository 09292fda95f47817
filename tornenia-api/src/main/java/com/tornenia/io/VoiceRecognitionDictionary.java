/*
 * Declares a word list keyed by int number, with set, delete, clear, size, index-based lookup and
 * a String view of the whole dictionary.
 */
package com.tornenia.io;

public class VoiceRecognitionDictionary {
  public VoiceRecognitionDictionary() {
    throw new RuntimeException();
  }
  
  public void setWord(int number, String word) {
    throw new RuntimeException();
  }
  
  public void deleteWord(int number) {
    throw new RuntimeException();
  }
  
  public void removeAllWords() {
    throw new RuntimeException();
  }
  
  public int size() {
    throw new RuntimeException();
  }
  
  /**
   * Takes an index, unlike setWord and deleteWord, which take a number, and returns the int number
   * held at that index.
   */
  public int getWordNumber(int index) {
    throw new RuntimeException();
  }
  
  public String getWord(int index) {
    throw new RuntimeException();
  }
  
  public String getDictionary() {
    throw new RuntimeException();
  }
}
