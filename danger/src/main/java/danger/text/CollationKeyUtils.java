/*
 * Static accessors for CollationKey's package-private fields, letting code outside danger.text
 * read a key. The private constructor keeps the class from being instantiated.
 */
package danger.text;

/** The parts of a CollationKey; a part the key's strength leaves out is "". */
public final class CollationKeyUtils
{
    private CollationKeyUtils() { }

    public static String getBase(CollationKey inKey) { return inKey.mBase; }
    public static String getAccent(CollationKey inKey) { return inKey.mAccent; }
    public static String getCase(CollationKey inKey) { return inKey.mCase; }
    public static String getPunctuation(CollationKey inKey) { return inKey.mPunctuation; }
}
