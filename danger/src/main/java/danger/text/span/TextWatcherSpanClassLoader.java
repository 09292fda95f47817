/*
 * Looks up a class by name with Class.forName and returns its component type unless isArray is
 * true. A missing class becomes NoClassDefFoundError, and textWatcherSpanClass holds the cached
 * result.
 */
package danger.text.span;

/**
 * Loads and caches the {@link TextWatcherSpan} class.
 */
final class TextWatcherSpanClassLoader {
    static Class textWatcherSpanClass = null;

    static Class loadClass(String name, boolean isArray) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
            if (!isArray) {
                clazz = clazz.getComponentType();
            }
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }
}
