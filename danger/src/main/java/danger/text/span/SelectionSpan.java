package danger.text.span;

/**
 * A mutable color span used to mark a selection, including the
 * margins of the lines it covers.
 */
public class SelectionSpan
    extends MutableColorSpan
    implements MarginHighlightSpan
{
    public static final Class SELECTION_SPAN_TYPE;
    static Class cachedType;

    static {
	// SELECTION_SPAN_TYPE is final, so it is set only here. It is resolved through the component
	// type of the array descriptor.
	Class c = cachedType;
	if (c == null) {
	    c = classForName("[Ldanger.text.span.SelectionSpan;", false);
	    cachedType = c;
	}
	SELECTION_SPAN_TYPE = c;
    }

    /**
     * With forceClass false, name must be an array descriptor, and its element class is returned.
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
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
