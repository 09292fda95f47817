/*
 * Declares a track that holds one Phrase and has play, stop, pause and resume controls, volume and
 * mute settings, an int ID, a link to another PhraseTrack and a PhraseTrackListener hook.
 */
package com.tornenia.amuse;

public class PhraseTrack {
  
  /**
   * Private, so no code outside this class can create a track with new.
   */
  private PhraseTrack() {
  }

  public void setPhrase(Phrase phrase) {
    throw new RuntimeException();
  }

  public void removePhrase() {
    throw new RuntimeException();
  }

  public void play() {
    throw new RuntimeException();
  }
  
  public void play(int repeat) {
    throw new RuntimeException();
  }
  
  public void stop() {
    throw new RuntimeException();
  }
  
  public void pause() { 
    throw new RuntimeException();
  }
  
  public void resume() {
    throw new RuntimeException();
  }

  public boolean isPlaying() {
    throw new RuntimeException();
  }
  
  public Phrase getPhrase() {
    throw new RuntimeException();
  }
  
  public void setVolume(int volume) {
    throw new RuntimeException();
  }
  
  public void mute(boolean mute) {
    throw new RuntimeException();
  }

  public boolean isMute() {
    throw new RuntimeException();
  }

  public int getID() {
    throw new RuntimeException();
  }
  
  /**
   * Takes another PhraseTrack, and getSyncMaster returns a PhraseTrack of the same type.
   */
  public void setSubjectTo(PhraseTrack target) {
    throw new RuntimeException();
  }
  
  public PhraseTrack getSyncMaster() {
    throw new RuntimeException();
  }
  
  public void setEventListener(PhraseTrackListener listener) {
    throw new RuntimeException();
  }
  
  /**
   * An int of 100, the same type that setVolume takes.
   */
  public static final int DEFAULT_VOLUME = 100;
}
