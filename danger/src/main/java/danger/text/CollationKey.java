/*
 * An immutable holder whose constructor is package-private, so only code in danger.text
 * (DangerCollator.getCollationKey) builds one. Its fields are read through CollationKeyUtils.
 */
package danger.text;

/**
 * Text split into what each collation strength looks at: its base letters, accents, case and
 * punctuation (read with CollationKeyUtils).
 */
public final class CollationKey
{
    final String mBase;
    final String mAccent;
    final String mCase;
    final String mPunctuation;

    CollationKey(String inBase, String inAccent, String inCase, String inPunctuation)
    {
        mBase = inBase;
        mAccent = inAccent;
        mCase = inCase;
        mPunctuation = inPunctuation;
    }
}
