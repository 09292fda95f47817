/*
 * Holds one emoticon: the glyph text that triggers it, a label, and the bitmap drawn in its place.
 * The setters turn a null glyph or label into an empty string.
 */
package danger.messaging;

import danger.ui.Bitmap;

public class EmoticonContainer {
    private String mGlyph;
    private String mLabel;
    private Bitmap mIcon;

    public final String getGlyph() {
        return mGlyph;
    }

    public final void setGlyph(String inGlyph) {
        mGlyph = inGlyph != null ? inGlyph : "";
    }

    public final String getLabel() {
        return mLabel;
    }

    public final void setLabel(String inLabel) {
        mLabel = inLabel != null ? inLabel : "";
    }

    public final Bitmap getIcon() {
        return mIcon;
    }

    public final void setIcon(Bitmap inIcon) {
        mIcon = inIcon;
    }

    /**
     * Compares the glyph char by char, starting at inPos. It fails as soon as a char differs or
     * the glyph would reach inLimit, and an entry without an icon never matches.
     */
    public final boolean matches(CharSequence inText, int inPos, int inLimit) {
        if (mIcon == null)
            return false;
        int i = 0;
        int len = mGlyph.length();
        while (i < len) {
            if ((i+inPos) >= inLimit)
                return false;
            if (inText.charAt(i+inPos) != mGlyph.charAt(i))
                return false;
            i++;
        }
        return true;
    }

    public EmoticonContainer() {
        this("", "", null);
    }

    public EmoticonContainer(String inGlyph, String inLabel, Bitmap inIcon) {
        setGlyph(inGlyph);
        setLabel(inLabel);
        setIcon(inIcon);
    }
}
