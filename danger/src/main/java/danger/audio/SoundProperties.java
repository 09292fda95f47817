package danger.audio;

/**
 * This class holds public properties for a <tt>Sound</tt>.
 */
public class SoundProperties {
  /**
   * <b>SQUARE</b>
   * <b>TRIANGLE</b>
   */
  public int mFormatType;
  /**
   * <b>8</b>, <b>16</b>
   */
  public int mBitSize;
  /**
   * <b>8000</b>, <b>11025</b>, <b>22050</b>, <b>44100</b>
   */
  public int mSampleRate;
  /**
   * <b>1</b>, <b>2</b>
   */
  public int mChannels;
  /**
   * Size for the sound buffer.
   */
  public int mLengthInFrames;
  /**
   * Size for the sound buffer in bytes.
   */
  public int mLengthInBytes;

  /**
   * All fields start at 0 until a caller assigns them. Nothing here checks them against the listed
   * values.
   */
  public SoundProperties()
  {
  }

  /**
   * Returns format type, sample rate, channels, bit size and
   * length in frames as a string.
   */
  public String toString()
  {
    // The output order differs from the field order: format type, sample rate, channels, bit size,
    // then frames. mLengthInBytes is left out. Example: <SoundProperties 1,11025,1,8,500>.
    StringBuffer sb = new StringBuffer("<SoundProperties ");
    sb.append(mFormatType).append(',');
    sb.append(mSampleRate).append(',');
    sb.append(mChannels).append(',');
    sb.append(mBitSize).append(',');
    sb.append(mLengthInFrames).append('>');
    return sb.toString();
  }
}
