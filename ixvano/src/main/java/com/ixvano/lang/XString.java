package com.ixvano.lang;

/**
 * <p>
 * The XString class represents character Strings.
 * </p>
 */
public final class XString extends XObject {

    /**
     * XString is final and its constructor is package-private, so only com.ixvano.lang creates
     * instances.
     */
    private String xString;
    @SuppressWarnings("unused")
    private Object finalizer;

    /**
     * Constructor of XString
     */
    XString() {

    }

    /**
     * <p>
     * The length method gets the length of the string.
     * </p>
     * 
     * @return Length of the target string.
     */
    public int length() {
        // no implement.
        return 0;
    }

}
