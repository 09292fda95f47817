package danger.text.span;

/**
 * A helper for loading SpanWatcherSpan: caches its class and looks
 * classes up by name, taking the component type of array names.
 *
 * @hide
 */
final class SpanWatcherSpanLoader {
    static Class spanWatcherSpanClass;

	/**
	 * With arrayType false, returns the component type of the named class. A missing class
	 * surfaces as NoClassDefFoundError.
	 */
	static Class classForName(String name, boolean arrayType) {
		try {
			Class c = Class.forName(name);
			if (!arrayType) {
				c = c.getComponentType();
			}
			return c;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
