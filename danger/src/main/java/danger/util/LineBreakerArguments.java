/*
 * Carries a line breaker's inputs and results: seven character-class bit sets that the is and
 * no-break queries test through BitUtils.get, and fields where the breaker records the chosen
 * breakpoint, the width measured so far and why the line ended. The fields are package-private, so
 * same-package code fills the sets and reads or writes the results directly.
 */
package danger.util;

public class LineBreakerArguments {
  
  /**
   * Reason codes stored by recordWhy: a line-break character, a tab, or running out of characters.
   */
  public static final int WHY_LINE_BREAK          = 0;
  public static final int WHY_TAB                 = 1;
  public static final int WHY_OUT_OF_CHARACTERS   = 2;
  
  public boolean isWordBreak(char c)       { return BitUtils.get(mWordBreakCharacters, c); }
  public boolean isHyphenBreak(char c)     { return BitUtils.get(mHyphenBreakCharacters, c); }
  public boolean isLineBreak(char c)       { return BitUtils.get(mLineBreakCharacters, c); }
  public boolean isTab(char c)             { return BitUtils.get(mTabCharacters, c); }
  public boolean noBreakBefore(char c)     { return BitUtils.get(mNoBreakBeforeCharacters, c); }
  public boolean noBreakAfter(char c)      { return BitUtils.get(mNoBreakAfterCharacters, c); }
  public boolean noBreakAround(char c)     { return BitUtils.get(mNoBreakAroundCharacters, c); }
  
  /**
   * Stores the break offset, the width up to it and the next non-space offset together, so all
   * three describe the same candidate break.
   */
  public void recordBreakpoint(int breakpoint, int widthToBreak, int nextNonSpace) {
    mBreakpoint = breakpoint;
    mWidthToBreak = widthToBreak;
    mNextNonSpace = nextNonSpace;
  }
  
  /**
   * Records how far measuring got, kept apart from the chosen breakpoint.
   */
  public void recordExaminedWidth(int lastExamined, int widthToLast) {
    mLastExamined = lastExamined;
    mWidthToLast = widthToLast;
  }
  
  public void recordWhy(int why) {
    mWhy = why;
  }
  
  public int getBreakpoint() { return mBreakpoint; }
  public int getWidthToBreak() { return mWidthToBreak; }
  public int getLastExamined() { return mLastExamined; }
  public int getWidthToLast() { return mWidthToLast; }
  public int getVisibleBeforeBreakpoint() { return mVisibleBeforeBreakpoint; }
  public void recordVisibleBeforeBreakpoint(int offset) { mVisibleBeforeBreakpoint = offset; }
  public int getVisibleExamined() { return mVisibleExamined; }
  public void recordVisibleExamined(int offset) { mVisibleExamined = offset; }
  
  // character class bit sets, indexed by char
  byte[] mWordBreakCharacters;
  byte[] mHyphenBreakCharacters;
  byte[] mLineBreakCharacters;
  byte[] mTabCharacters;        
  byte[] mNoBreakBeforeCharacters;
  byte[] mNoBreakAfterCharacters;
  byte[] mNoBreakAroundCharacters;
  
  int mBreakpoint;
  int mWidthToBreak;
  int mLastExamined;
  int mWidthToLast;
  int mNextNonSpace;
  int mWhy;
  int mVisibleBeforeBreakpoint;
  int mVisibleExamined;
  
}
