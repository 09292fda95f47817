/*
 * Accepts text only if Integer.parseInt can read it as a decimal int.
 */
package danger.util;

class IntVerifier extends TextInputVerifier {
  public boolean verify(CharSequence text) {
    try {
      Integer.parseInt(text.toString());
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
}
