/*
 * processString sends each character through processChar, and pass chains accepted characters into
 * the next filter.
 */
package danger.util;

/**
 * A filter that judges each character on its own: strings pass through processChar one
 * character at a time, dropping the characters it refuses.
 */
abstract class PerCharFilter extends TextInputFilter {
  public String processString(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = processChar(s.charAt(i));
      // A 0 result means the character was refused, so a literal NUL character can never get
      // through.
      if (c != 0) sb.append(c);
    }
    return sb.toString();
  }

  /** Passes an accepted char on to the next filter, or 0 when refused. */
  char pass(char inChar, boolean accepted) {
    if (!accepted) return 0;
    // With no next filter, the accepted character itself is the result.
    return mNext != null ? mNext.processChar(inChar) : inChar;
  }
}
