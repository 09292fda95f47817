package danger.sleep;

import danger.ui.Font;
import danger.ui.ScreenWindow;

/**
* SleepBaseWindow is an intermediate class that computes the fonts to use.
* @hide
*/

public class SleepBaseWindow extends ScreenWindow
{
    static boolean sDrawHighPriorityAlert = false;
    // the Sleep family of UI elements uses the system font
    protected static Font sFont;
    protected static int sFontDescent;
    protected static Font sBoldFont;
    protected static int sBoldFontAscent;
    protected static int sBoldFontDescent;
    protected static int sBoldFontHeight;

    /*!
     * Recalculates the window dimensions.
     * Implementation of this method is only required for internal ScreenWindow objects.
     */
    protected void recalcSize()
    {
    }


    public SleepBaseWindow()
    {
        super(false);

        // compute fonts here, if not already done
        if ( sFont == null )
        {
            sFont = Font.findSystemFont();
            sFontDescent = sFont.getDescent();
            sBoldFont = Font.findBoldSystemFont();
            sBoldFontAscent = sBoldFont.getAscent();
            sBoldFontDescent = sBoldFont.getDescent();
            // For example, ascent 10 and descent 3 give a height of 13.
            sBoldFontHeight = sBoldFontAscent + sBoldFontDescent;
        }
    }
}
