/*
 * A per-character filter. Besides the characters listed above, it also refuses semicolons,
 * parentheses and double quotes.
 */
package danger.util;

/** Refuses characters that cannot be in an e-mail address: whitespace, commas, angle brackets. */
class EmailAddressFilter extends PerCharFilter {
  public char processChar(char inChar) {
    return pass(inChar, !Character.isWhitespace(inChar) && "<>,;()\"".indexOf(inChar) < 0);
  }
}
