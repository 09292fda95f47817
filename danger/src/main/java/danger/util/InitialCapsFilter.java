/*
 * Capitalizes a lowercase letter typed at the start of the text or right after whitespace, when
 * ShortcutRules enables auto-capitalization, then hands the result to the next filter in the
 * chain.
 */
package danger.util;

import danger.audio.Meta;

class InitialCapsFilter extends TextInputFilter {
  public char processChar(char inChar) {
    ShortcutRules rules = ShortcutRules.getInstance();
    if (rules.getAutoCapitalization() && Character.isLowerCase(inChar)) {
      int point = mText.getPoint();
      if ((point == 0 || Character.isWhitespace(mText.charAt(point - 1))) &&
          (inChar != mLastCapChar || point != mLastCapPoint)) {
        mLastCapChar = inChar;
        mLastCapPoint = point;
        inChar = Character.toUpperCase(inChar);
        Meta.play(1879048235);
      }
    }
    if (mNext != null) inChar = mNext.processChar(inChar);
    return inChar;
  }
  
  public String processString(String s) {
    ShortcutRules rules = ShortcutRules.getInstance();
    if (rules.getAutoCapitalization()) {
      StringBuffer sb = new StringBuffer();
      int n = s.length();
      for (int i = 0; i < n; i++) {
        char c = s.charAt(i);
        if (Character.isLowerCase(c)) {
          boolean should = false;
          if (sb.length() == 0) {
            int point = mText.getPoint();
            if (point == 0 || Character.isWhitespace(mText.charAt(point - 1))) {
              should = true;
            }
          } else {
            if (Character.isWhitespace(sb.charAt(sb.length() - 1))) {
              should = true;
            }
          }
          if (should) {
            // The point where this character will land: with the cursor at 4 and input "x y", 'y'
            // is checked at 6.
            int point = mText.getPoint() + sb.length();           
            if (c != mLastCapChar || point != mLastCapPoint) {
              mLastCapChar = c;
              mLastCapPoint = point;
              c = Character.toUpperCase(c);
              Meta.play(1879048235);
            }
          }            
        }
        sb.append(c);
      }
      s = sb.toString();
    }
    if (mNext != null) s = mNext.processString(s);
    return s;
  }
 
  /**
   * If the same lowercase letter arrives again at the recorded point, for example after an
   * automatic capital is deleted and retyped, it is left lowercase.
   */
  private int  mLastCapPoint;
  private char mLastCapChar;
  
  private final void resetCapState() {
    // -1 matches no real cursor position, so the first capitalization is never suppressed.
    mLastCapPoint = -1;
    mLastCapChar = 0;
  }
  
  InitialCapsFilter() {
    resetCapState();
  }
}
