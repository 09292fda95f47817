/*
 * Holds one process-wide factory for InflaterImpl and Adler32Impl objects. getFactory returns null
 * until installFactory runs, and each later install replaces the previous factory.
 */
package danger.util;

public abstract class UtilFactory {

    private static UtilFactory sFactory;

    public abstract InflaterImpl makeInflaterImpl(boolean nowrap);

    public abstract InflaterImpl makeInflaterImpl();

    public abstract Adler32Impl makeAdler32Impl();

    public static void installFactory(UtilFactory inFactory) {
	sFactory = inFactory;
    }

    public static UtilFactory getFactory() {
	return sFactory;
    }

}
