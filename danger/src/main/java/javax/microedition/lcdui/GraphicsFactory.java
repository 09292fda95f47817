/*
 * Supplies the one factory used to create DisplayGraphics and ImageGraphics. When the class loads,
 * it tries to instantiate DirectGraphicsFactory by name; if that fails for any reason, it falls
 * back to a built-in factory that calls the plain constructors.
 */
package javax.microedition.lcdui;

import danger.ui.Bitmap;

/**
 * This is a factory for the Graphics (and subclasses) type.
 */
abstract class GraphicsFactory {
    /**
     * Our singleton.
     */
    private static final GraphicsFactory sFactory;

    static {
        GraphicsFactory factory;
        try {
            // Looked up by name at run time; a missing class, a failed constructor or a failed
            // cast all land in the catch below.
            factory = (GraphicsFactory)Class.forName(
                "javax.microedition.lcdui.DirectGraphicsFactory").newInstance();
        } catch (Exception e) {
            factory = new GraphicsFactory() {
                final DisplayGraphics newDisplayGraphics(Bitmap backingstore) {
                    return new DisplayGraphics(backingstore);
                }
                final ImageGraphics newImageGraphics(Image img) {
                    return new ImageGraphics(img);
                }
            };
        }
        sFactory = factory;
    }

    abstract DisplayGraphics newDisplayGraphics(Bitmap backingstore);
    abstract ImageGraphics newImageGraphics(Image img);

    static GraphicsFactory getDefaultFactory() {
        return sFactory;
    }
}
