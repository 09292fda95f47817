/*
 * A per-character filter that refuses both LF and CR.
 */
package danger.util;

/** Refuses line breaks: the text stays on one line. */
class NewlineFilter extends PerCharFilter {
  public char processChar(char inChar) {
    return pass(inChar, inChar != '\n' && inChar != '\r');
  }
}
