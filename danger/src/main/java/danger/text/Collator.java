/*
 * The strength flags are separate bits that combine with |; for example, PRIMARY | SECONDARY is 3.
 * getInstance always yields a DangerCollator.
 */
package danger.text;

/**
 * Compares text the way the user's language sorts it. The strength flags say which differences
 * count: PRIMARY base letters, SECONDARY accents, TERTIARY case, IDENTICAL everything else
 * (punctuation, spacing).
 */
public abstract class Collator
{
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;
    public static final int TERTIARY = 4;
    public static final int IDENTICAL = 8;

    /**
     * Created on the first getInstance call and then shared. Synchronization keeps two threads
     * from each building one.
     */
    private static Collator sInstance;

    /** The collator of the current locale. */
    public static synchronized Collator getInstance()
    {
        if (sInstance == null)
            sInstance = new DangerCollator();
        return sInstance;
    }

    /** Negative, zero or positive as a sorts before, with or after b. */
    public abstract int compare(String a, String b);
}
