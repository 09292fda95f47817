/*
 * Caps the text at mCharLimit characters, cutting input to the remaining room before passing it
 * down the chain.
 */
package danger.util;

class LengthFilter extends TextInputFilter {

  // maximum number of chars the text may hold
  int mCharLimit;
  
  public char processChar(char inChar) {
    // When full, the char becomes 0 instead of being passed on.
    if (mText.length() >= mCharLimit) return 0;
    return mNext != null ? mNext.processChar(inChar) : inChar;
  }

  public String processString(String s) {
    int avail = mCharLimit - mText.length();
    if (avail <= 0) return "";
    if (avail >= s.length()) return mNext != null ? mNext.processString(s) : s;
    return mNext != null ? mNext.processString(s.substring(0,avail)) : s.substring(0,avail);
  }
}
