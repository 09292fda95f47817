package danger.util;

/** Marks a CharSequence that wraps a String (SpannedString, SpannableString). */
public interface StringWrapper {
}
