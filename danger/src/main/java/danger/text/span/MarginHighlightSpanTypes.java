package danger.text.span;

/**
 * initMarginHighlightSpanType only exists because we cannot put a
 * static initializer directly in the MarginHighlightSpan
 * interface.
 */

/* package */ final class MarginHighlightSpanTypes
{
    /**
     * Type cache shared by every caller; it is filled on the first call and reused after that.
     */
    static Class cachedType = null;
    /**
     * With forceClass false, name must be an array descriptor, and the element class of the loaded
     * array type is returned.
     */
    static Class classForName(String name, boolean forceClass) {
        try {
            Class clz = Class.forName(name);
            if (forceClass) {
                return clz;
            } else {
                return clz.getComponentType();
            }
        } catch (ClassNotFoundException e) {
            // This shouldn't actually ever happen.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns the MarginHighlightSpan class, caching it on first use.
     */
    /* package */ static Class initMarginHighlightSpanType() {
	// Two first calls at once each load the class, but both store the same Class object.
	Class c = cachedType;
	if (c == null) {
	    c = classForName("[Ldanger.text.span.MarginHighlightSpan;", false);
	    cachedType = c;
	}
	return c;
    }
}
