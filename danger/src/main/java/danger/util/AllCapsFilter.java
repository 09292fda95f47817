/*
 * A per-character filter that uppercases each character before handing it on.
 */
package danger.util;

/** Turns lowercase letters into capitals. */
class AllCapsFilter extends PerCharFilter {
  public char processChar(char inChar) {
    return pass(Character.toUpperCase(inChar), true);
  }
}
