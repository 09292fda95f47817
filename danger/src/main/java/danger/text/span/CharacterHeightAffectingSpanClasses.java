/*
 * Resolves classes by name for CharacterHeightAffectingSpan's type constant, returning the element
 * type of an array descriptor and caching it in the static field.
 */
package danger.text.span;

final class CharacterHeightAffectingSpanClasses {
    static Class loadClass(String name, boolean isArrayClass) {
        try {
            Class cl = Class.forName(name);
            return isArrayClass ? cl : cl.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class characterHeightAffectingSpanClass;

} // class CharacterHeightAffectingSpanClasses
