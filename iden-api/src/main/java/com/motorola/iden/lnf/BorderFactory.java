package com.motorola.iden.lnf;

/**
 * The BorderFactory class is used to instantiate new Border objects. Since the
 * implementation of the Border objects is platform specific, they cannot be
 * instantiated by using the new operator.
 */
public class BorderFactory {

    /**
     * Constant representing an Empty Border
     * @see #createBorder
     */
    public static final int EMPTY_BORDER = 0;

    /**
     * Constant representing a Line Border
     * @see #createBorder
     */
    public static final int LINE_BORDER = 1;

    /**
     * Constant representing a Raised Bevel Border
     * @see #createBorder
     */
    public static final int RAISED_BEVEL_BORDER = 2;

    /**
     * Constant representing a Lowered Bevel Border
     * @see #createBorder
     */
    public static final int LOWERED_BEVEL_BORDER = 3;

    /**
     * Constant representing an Etched Border
     * @see #createBorder
     */
    public static final int ETCHED_BORDER = 4;

    /**
     * Constant representing an Split Bevel Border (simulating an Interactive
     * Raise/Lower Beveled Border)
     *
     * @see #createBorder
     */
    public static final int RAISED_LOWERED_INTERACTIVE_BEVEL_BORDER = 5;

    /**
     * Creates a new Border object.
     *
     * @param type The type of Border that is to be instantiated.
     * @return The new Border object of the requested type.
     * @see Border
     */
    public static com.motorola.iden.lnf.Border createBorder(int type) {
        // Returns null for every type and throws nothing. That includes values outside
        // EMPTY_BORDER through RAISED_LOWERED_INTERACTIVE_BEVEL_BORDER (0 to 5), so callers must
        // handle a null Border.
        return null;
    }
}
