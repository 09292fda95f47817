/*
 * A per-character filter that accepts only letters and the plain space.
 */
package danger.util;

/** Lets only letters and spaces through. */
class AlphaFilter extends PerCharFilter {
  public char processChar(char inChar) {
    return pass(inChar, Character.isLetter(inChar) || inChar == ' ');
  }
}
