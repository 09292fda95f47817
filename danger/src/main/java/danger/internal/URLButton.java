/*
 * Builds a borderless Button that shows the icon and text, as tall as the text and as wide as the
 * caller asks.
 */
package danger.internal;

import danger.ui.Bitmap;
import danger.ui.Button;

/**
 * A link shown as a button (LinkView): its icon and link text, as wide as the space given and
 * tall enough for the text.
 */
public class URLButton extends Button
{
    public URLButton(Bitmap inIcon, CharSequence inText, int inWidth)
    {
        super(inIcon, inText);
        setHasBorder(false);
        resizeHeightToFit();
        setWidth(inWidth);
    }
}
