/*
 * Resolves classes by name for AlignmentSpan.ALIGNMENT_SPAN_TYPE, which passes an array descriptor
 * and keeps the element type in the static cache.
 */
package danger.text.span;

final class AlignmentSpanClasses {
    static Class loadClass(String name, boolean isArrayClass) {
        try {
            Class cl = Class.forName(name);
            return isArrayClass ? cl : cl.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class alignmentSpanClass;

} // class AlignmentSpanClasses
