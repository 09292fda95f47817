/*
 * Names sound formats as single-bit int flags and exposes static playback, volume, position and
 * tone calls keyed by a format and an integer id. Because the values are distinct bits, several
 * formats can be combined in one mask. Each method ignores its arguments and returns 0, false,
 * null or nothing, so the ids that play, play2 and open hand back are all 0.
 */
package com.braberex.sound;

public class XSound{
  /**
   * UNSUPPORTED is 0, and each other flag is one distinct bit from 1<<0 up to 1<<10. For example,
   * MIDI|WAVE is 32|128 = 160, and (mask & MP3) != 0 tests for MP3, which is 512.
   */
  public static final int UNSUPPORTED = 0;
  public static final int BUZZER = 1;
  public static final int MA1 = 1<<1;
  public static final int MA2 = 1<<2;
  public static final int MMF = 1<<3;
  public static final int CMX = 1<<4;
  public static final int MIDI = 1<<5;
  public static final int EVRC = 1<<6;
  public static final int WAVE = 1<<7;
  public static final int MMF_PHRASE = 1<<8;
  public static final int MP3 = 1<<9;
  public static final int QCELP = 1<<10;
  
  
  public static String[] getFormatNames() { return null; }
  
  /**
   * Returns 0 for any name, which equals UNSUPPORTED.
   */
  public static int getFormatId(String format) { return 0; }
  
  public static boolean isValidData(int format, byte[] data, int offset, int length) { return false; }
  
  public static int play(int format, byte[] data, int offset, int length, int vol, boolean loop) { return 0; }
  public static int stop(int format, int id) { return 0; }
  public static int pause(int format, int id) { return 0; }
  public static int resume(int format, int id) { return 0; }  
  public static int alert(int type) { return 0; }
  public static int getFormat() { return 0; }
  /**
   * Package-private, unlike the public getFormatNames, and returns null for any format.
   */
  static byte[] getFormatName(int format) { return null; }
  
  public static int getMaxVolume(int format) { return 0; }
  /**
   * The chanel overloads and the two-argument forms return 0 or do nothing, so a setVolume call
   * has no effect on a later getVolume.
   */
  public static int getVolume(int format, int chanel) { return 0; }
  public static void setVolume(int format, int chanel, int volume) {}
  public static int getVolume(int format) {return 0; }
  public static void setVolume(int format, int volume) {}
  
  /**
   * This form drops vol, and the no-argument stop, pause and resume drop both format and id; all
   * return 0.
   */
  public static int play(int format, byte[] data, int offset, int length, boolean loop) { return 0; }
  public static int stop() { return 0; }
  public static int pause() { return 0; }
  public static int resume() { return 0; }
  
  /**
   * play2 adds priority and channel to play; stop2 has an id form and a no-argument form, and each
   * returns 0.
   */
  public static int play2(int format, byte[] data, int offset, int length, int vol, int priority, int channel) { return 0; }
  public static int stop2(int format, int id) { return 0; }
  public static int stop2() { return 0; }
  
  public static int open(int format, byte[] data, int offset, int length, int priority) { return 0; }
  /**
   * getPos and getLength return long while setPos returns int; the id-only and format-and-id forms
   * all yield 0.
   */
  public static long getPos(int id) { return 0; }
  public static int setPos(int id, long pos) { return 0; }
  public static long getLength(int id) { return 0; }

  public static long getPos(int format,int id) { return 0; }
  public static int setPos(int format,int id, long pos) { return 0; }
  public static long getLength(int format,int id) { return 0; }
   
  public static int playTone(int tone, int dur, int vol) { return 0; }
    
}
