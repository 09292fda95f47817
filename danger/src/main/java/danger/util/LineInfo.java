/*
 * Static accessors for a three-int line record packed as bit fields. Column 0 holds the first
 * character index. Column 1 packs the character count in its high 16 bits and the visible count in
 * its low 16. Column 2 packs quote characters in bits 24-31, quote space in bits 16-23 and width
 * in bits 0-15.
 */
package danger.util;

public class LineInfo {

  public static final int FIRST_CHAR_COLUMN     = 0;
  public static final int NUM_CHARS_COLUMN      = 1;
  public static final int QUOTE_COLUMN          = 2;
  /**
   * Same column as QUOTE_COLUMN: width shares that int with the two quote fields.
   */
  public static final int WIDTH_COLUMN          = 2;
  public static final int NUM_COLUMNS           = 3;

  /**
   * Comparing the three columns compares every packed field, width included.
   */
  public static final boolean equals(int[] a, int[] b) {
    if (a[FIRST_CHAR_COLUMN] != b[FIRST_CHAR_COLUMN]) return false;
    if (a[NUM_CHARS_COLUMN] != b[NUM_CHARS_COLUMN]) return false;
    if (a[QUOTE_COLUMN] != b[QUOTE_COLUMN]) return false;
    return true;
  }

  public static final int[] newStorage() {
    return new int[NUM_COLUMNS];
  }

  public static final int firstChar(int[] inLineInfo) {
    return inLineInfo[FIRST_CHAR_COLUMN];
  }
  
  public static final void firstChar(int[] inLineInfo, int inValue) {
    inLineInfo[FIRST_CHAR_COLUMN] = inValue;
  }
  
  public static final int numChars(int[] inLineInfo) {
    // Arithmetic shift: counts above 32767 read back negative.
    return inLineInfo[NUM_CHARS_COLUMN] >> 16;
  }
  
  public static final void numChars(int[] inLineInfo, int inValue) {
    // Keeps the visible count: with numVisible 3, setting numChars to 5 gives 0x00050003.
    inLineInfo[NUM_CHARS_COLUMN] = (inLineInfo[NUM_CHARS_COLUMN] & 0x0000ffff) | (inValue << 16);
  }
  
  public static final int numVisible(int[] inLineInfo) {
    return inLineInfo[NUM_CHARS_COLUMN] & 0x0000ffff;
  }
  
  public static final void numVisible(int[] inLineInfo, int inValue) {
    inLineInfo[NUM_CHARS_COLUMN] = (inLineInfo[NUM_CHARS_COLUMN] & 0xffff0000) | (inValue & 0x0000ffff);
  }
  
  public static final int quoteChars(int[] inLineInfo) {
    return inLineInfo[QUOTE_COLUMN] >> 24;
  }
  
  public static final void quoteChars(int[] inLineInfo, int inValue) {
    inLineInfo[QUOTE_COLUMN] = (inLineInfo[QUOTE_COLUMN] & 0x00ffffff) | (inValue << 24);  
  }
  
  public static final int quoteSpace(int[] inLineInfo) {
    return (inLineInfo[QUOTE_COLUMN] >> 16) & 0x000000ff;
  }
  
  public static final void quoteSpace(int[] inLineInfo, int inValue) {
    inLineInfo[QUOTE_COLUMN] = (inLineInfo[QUOTE_COLUMN] & 0xff00ffff) | ((inValue & 0x000000ff) << 16);
  }
  
  public static final int getWidth(int[] inLineInfo) {
    return inLineInfo[WIDTH_COLUMN] & 0x0000ffff;
  }
  
  public static final void getWidth(int[] inLineInfo, int inValue) {
    inLineInfo[WIDTH_COLUMN] = (inLineInfo[WIDTH_COLUMN] & 0xffff0000) | (inValue & 0x0000ffff);
  }
  
}
