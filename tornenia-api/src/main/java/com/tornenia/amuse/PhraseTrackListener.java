/*
 * Declares the single callback a PhraseTrack accepts through setEventListener, passing one int
 * phrase number.
 */
package com.tornenia.amuse;

public interface PhraseTrackListener {
  
  public abstract void eventOccurred(int phraseNum);
}
