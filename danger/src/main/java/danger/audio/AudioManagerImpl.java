/*
 * Declares the platform backend behind AudioManager, which stores one instance in installImpl and
 * forwards each call to it; several AudioManager wrappers return false or 0 while none is
 * installed.
 */
package danger.audio;

/**
 * Platform implementation behind AudioManager.
 */
abstract class AudioManagerImpl
{
  /**
   * AudioManager.installImpl calls this right after storing the instance, before the tone, meta,
   * volume and profile subsystems initialize.
   */
  public abstract void    initialize();
  public abstract boolean isActive();
  public abstract boolean isBuiltIn();
  public abstract int     getMixerRate();

  public abstract void setDebugLevel(int level);
  public abstract int getDebugLevel();

  /**
   * Reached only while volume class 7 is nonzero.
   */
  public abstract void vibrate(int inDuration);

  public abstract void playDTMFTone(char toneKey, int signalLengthInMS, int gapBetweenSignalInMS, int volume);
  public abstract void playDTMFToneString(String tones, int signalLengthInMS, int gapBetweenSignalInMS, int volume);
  public abstract void testToneFrequency(int frequency);
  public abstract void testTone(boolean status);
  /**
   * Microseconds; AudioManager adds 250000 to it for getTimePlusQuarterSecond.
   */
  public abstract int getTime();

  abstract void setVolume(int volumeLevel, int volumeClass);
  abstract int getVolume(int volumeClass);

  abstract int getCodecInstalledCount();
  abstract String getCodecMimeTypeFromIndex(int count);
  abstract int isCodecSupported(byte[] fileData);
  abstract String getCodecMimeType(int fileType);

  abstract int[] getCodecSoundProperties(byte[] fileData);
  abstract boolean canTranslate(int sourceType, int destType);
  abstract boolean canTranslate(int sourceType, int destType, int destEncodeRate);
  abstract int translateStart(int sourceType, byte[] sourceData, int destType, int encodeRate);
  abstract int translateStop();
  abstract int translateProgress();
  abstract byte[] translateResult();

  /**
   * Called only when an external microphone exists; AudioManager caches the result.
   */
  public abstract Recorder createRecorder() throws AudioException;
  /**
   * AudioManager sets volume class 1 and route bus 3 on any non-null result.
   */
  public abstract Sequence createSequence(boolean autoDelete, int sequenceType) throws AudioException;
  public abstract Sound createSound(boolean autoDelete, int soundType) throws AudioException;
  public abstract Stream createStream(boolean autoDelete, int streamType) throws AudioException;
}//class AudioManagerImpl
