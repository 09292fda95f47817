/*
 * Each character is judged alone, so a string like "1-.+" still passes.
 */
package danger.util;

/** Lets only digits, a sign and a decimal point through. */
class NumericFilter extends PerCharFilter {
  public char processChar(char inChar) {
    return pass(inChar, Character.isDigit(inChar) || inChar == '-' || inChar == '+' || inChar == '.');
  }
}
