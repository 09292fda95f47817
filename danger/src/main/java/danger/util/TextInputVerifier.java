/*
 * Whole-value checks: verify takes the full text and returns whether it is acceptable. The static
 * factories hand out instances, with the numeric and e-mail checks built inline as anonymous
 * subclasses.
 */
package danger.util;

/** Checks the whole text of a field once it is complete (MIDP TextField constraints). */
public abstract class TextInputVerifier {
  public abstract boolean verify(CharSequence text);

  public static TextInputVerifier newIntVerifier() {
    return new IntVerifier();
  }

  public static TextInputVerifier newDoubleVerifier() {
    return new DoubleVerifier();
  }

  /** An optional minus sign followed by digits; empty text is allowed. */
  public static TextInputVerifier newNumericVerifier() {
    return new TextInputVerifier() {
      public boolean verify(CharSequence text) {
        String s = text.toString();
        int start = s.startsWith("-") ? 1 : 0;
        // A lone minus sign is refused, empty text is accepted, "-12" passes and "+5" fails.
        if (start == 1 && s.length() == 1) return false;
        for (int i = start; i < s.length(); i++)
          if (!Character.isDigit(s.charAt(i))) return false;
        return true;
      }
    };
  }

  /** No whitespace; when not empty, one '@' that is neither first nor last. */
  public static TextInputVerifier newEmailAddressVerifier() {
    return new TextInputVerifier() {
      public boolean verify(CharSequence text) {
        String s = text.toString();
        // Empty text is accepted, so an empty optional field passes.
        if (s.length() == 0) return true;
        for (int i = 0; i < s.length(); i++)
          if (Character.isWhitespace(s.charAt(i))) return false;
        int at = s.indexOf('@');
        // Example: "a@b" passes, "@b" fails with the '@' first, "a@" fails with it last, and
        // "a@b@c" fails with two.
        return at > 0 && at == s.lastIndexOf('@') && at < s.length() - 1;
      }
    };
  }
}
