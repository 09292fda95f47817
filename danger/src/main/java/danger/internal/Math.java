package danger.internal;

/**
 * Static integer helpers only, never instantiated; clamp pins a value to an inclusive range.
 */
public final class Math
{
    private Math() {}

    /** inValue limited to the range inMin..inMax. */
    public static int clamp(int inValue, int inMin, int inMax)
    {
        if (inValue < inMin)
            return inMin;
        if (inValue > inMax)
            return inMax;
        return inValue;
    }
}
