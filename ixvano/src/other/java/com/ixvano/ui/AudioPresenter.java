/*
 * Audio presenter with three playback-state constants; getAudioPresenter returns a new instance on
 * each call through the protected constructor. setData, setSound, setAttribute, play and stop each
 * throw RuntimeException, and setMediaListener ignores its argument.
 */
package com.ixvano.ui;

public class AudioPresenter implements MediaPresenter {
   static public final int AUDIO_PLAYING = 1;
   static public final int AUDIO_STOPPED = 2;
   static public final int AUDIO_COMPLETE = 3;

   public void setData(MediaData data) throws com.ixvano.ui.UIException {
      throw new java.lang.RuntimeException();
   }

   public void setSound(MediaSound sound) throws UIException {
      throw new java.lang.RuntimeException();
   }

   public static AudioPresenter getAudioPresenter() {
      return new AudioPresenter();
   }

   public void setMediaListener(MediaListener l) {
   }

   public void setAttribute(int key, int value) {
      throw new java.lang.RuntimeException();
   }

   public void play() throws UIException {
      throw new java.lang.RuntimeException();
   }

   public void stop() throws UIException {
      throw new java.lang.RuntimeException();
   }

   /**
    * Returns the mediaSound field as the MediaResource; it is null unless something in the package
    * sets it.
    */
   public MediaResource getMediaResource() {
      return mediaSound;
   }

   protected AudioPresenter() {
   }

   MediaSound mediaSound;
}
