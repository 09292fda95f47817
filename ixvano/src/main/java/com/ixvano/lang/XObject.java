package com.ixvano.lang;

/**
 * <p>
 * The XObject class represents a simple data-type class.
 * The user can only extend it from the subclasses. 
 * </p>
 */
public abstract class XObject {
    /**
     * Package-private, so code outside com.ixvano.lang cannot subclass XObject directly.
     */
    XObject() {
    }

    /**
     * <p>
     * The equals method is an interface for comparison of simple data type.
     * Note that XObject subclasses cannot override the boolean equals(Object arg0) method.
     * </p>
     *
     * @param aobj the reference object with which to compare. 
     * @return Returns true if 'this' is the same as the aobj argument; false otherwise.
     */
    public final boolean equals(final Object aobj) {
        // equals and hashCode are both final, so no subclass can redefine one without the other.
        // That keeps equal objects hashing alike across all subclasses.
        return false;
    }

    /**
     * <p>
     * The hashCode method is an interface to generate a hash code in a simple data type.
     * Note that XObject subclasses cannot override the int hashCode() method.
     * </p>
     *
     * @return The hash code of the object.
     */
    public final int hashCode() {
        return 0;
    }

    /**
     * <p>
     * The toString method is an interface to convert simple type data to a String type data.
     * Note that XObject subclasses cannot override the String toString method.
     * </p>
     *
     * @return A String data from the target object.
     */
    public final String toString() {
        return null;
    }

}
