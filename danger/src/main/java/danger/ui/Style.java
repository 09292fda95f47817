/*
 * Holds the colors and fonts that views draw with, as two attribute-indexed tables. A style is
 * built from the built-in defaults, from a theme string that overrides colors, or by copying
 * another style. getSystemStyle and getDefaultStyle create their shared instances lazily. The
 * enabled/focused getters map a base attribute to its disabled or focused variant, and the static
 * draw helpers paint arrows, check boxes, radio buttons and rounded boxes from a style's colors.
 */
package danger.ui;

/**
 * The look of views: a table of colors and a table of fonts, indexed by attribute. Views share
 * the system style until they change an attribute (View.copyStyle).
 *
 * Color attributes, each with a disabled (+8) and a focused (+16) variant: 0 background,
 * 1 secondary background, 2 frame, 3 label, 4 text, 5 foreground, 6 light text, 7 secondary
 * frame; 24-31 text outline and highlight colors; 32 and up menu, list and widget colors. Font
 * attributes: 71/72 label (enabled/disabled), 73/74 menu, 75/76 text.
 */
public class Style
{
    /**
     * Only attributes 0 to 70 are colors. Font attributes such as 71 to 76 fall outside this
     * range, so getColor on them returns black.
     */
    private static final int NUM_COLORS = 71;
    private static final int NUM_FONTS = 80;

    private static Style sSystemStyle;
    /**
     * Until setSystemStyle is called, the system style is this same object, so changing the system
     * style's colors also changes the default style.
     */
    private static Style sDefaultStyle;

    private final int[] mColors = new int[NUM_COLORS];
    private final Font[] mFonts = new Font[NUM_FONTS];

    /** A style with the default look. */
    public Style()
    {
        int[] base = {
            Color.WHITE,    // 0 background
            0xE8E8E8,       // 1 secondary background
            Color.BLACK,    // 2 frame
            Color.BLACK,    // 3 label
            Color.BLACK,    // 4 text
            Color.BLACK,    // 5 foreground
            0x808080,       // 6 light text
            0x808080,       // 7 secondary frame
        };
        // Each base color i also fills its disabled slot i + 8 and its focused slot i + 16.
        // Disabled backgrounds keep their color while other disabled items turn gray. Only the
        // focused background changes color.
        for (int i = 0; i < 8; i++) {
            mColors[i] = base[i];
            mColors[i + 8] = (i == 0 || i == 1) ? base[i] : 0xA0A0A0;
            mColors[i + 16] = (i == 0) ? 0xD0E0FF : base[i];
        }
        mColors[16] = 0xD0E0FF;   // focused background
        mColors[18] = 0x2040A0;   // focused frame
        // Slots 24 and up alternate between a light and a dark gray. The overrides below must come
        // after this loop or it would overwrite them.
        for (int i = 24; i < NUM_COLORS; i++)
            mColors[i] = (i % 2 == 0) ? 0xC0C0C0 : 0x404040;
        mColors[27] = 0x2040A0;   // selection
        mColors[28] = Color.WHITE; // text on selection
        mColors[30] = 0x5078D0;    // selection and focus fill (lists, menus, focused text)
        mColors[19] = Color.WHITE; // label on the selection fill
        mColors[60] = Color.BLACK; // title text (on the title bar, 56)
        mColors[62] = Color.WHITE; // title text outline, tool tip frame
    }

    /**
     * A theme: the default look with the colors listed in inTheme changed, as "attribute=RRGGBB"
     * pairs separated by commas, spaces or line breaks.
     */
    public Style(String inTheme)
    {
        this();
        // Entries may be separated by any mix of commas, spaces, tabs and line breaks.
        java.util.StringTokenizer t = new java.util.StringTokenizer(inTheme, ", \t\r\n");
        while (t.hasMoreTokens()) {
            String pair = t.nextToken();
            int eq = pair.indexOf('=');
            // Tokens with no '=' or starting with '=' are skipped.
            if (eq <= 0)
                continue;
            try {
                // The attribute is decimal and the color is hex. Example: "4=FF0000" sets the text
                // color to 0xFF0000. Out-of-range attributes are ignored by setColor.
                setColor(Integer.parseInt(pair.substring(0, eq).trim()), Integer.parseInt(pair.substring(eq + 1).trim(), 16));
            } catch (NumberFormatException e) {
                // not a color entry
            }
        }
    }

    public Style(Style inOther)
    {
        // Copies both tables, so later setColor or setFont calls on either style do not affect the
        // other. The Font objects themselves are shared.
        System.arraycopy(inOther.mColors, 0, mColors, 0, NUM_COLORS);
        System.arraycopy(inOther.mFonts, 0, mFonts, 0, NUM_FONTS);
    }

    public static Style getSystemStyle()
    {
        if (sSystemStyle == null)
            sSystemStyle = getDefaultStyle();
        return sSystemStyle;
    }

    public static void setSystemStyle(Style inStyle)
    {
        sSystemStyle = inStyle;
    }

    public static Style getDefaultStyle()
    {
        if (sDefaultStyle == null)
            sDefaultStyle = new Style();
        return sDefaultStyle;
    }

    public int getColor(int inWhich)
    {
        // An out-of-range attribute reads as black instead of throwing.
        return (inWhich >= 0 && inWhich < NUM_COLORS) ? mColors[inWhich] : Color.BLACK;
    }

    public void setColor(int inWhich, int inColor)
    {
        if (inWhich >= 0 && inWhich < NUM_COLORS)
            mColors[inWhich] = inColor;
    }

    /** The font of an attribute; the system font until one is set. */
    public Font getFont(int inWhich)
    {
        // Reading an unset or out-of-range font slot falls back to the system font. Attribute 73,
        // the enabled menu font, falls back to the bold system font. Before Screen.sRoot is set,
        // the result is null.
        Font f = (inWhich >= 0 && inWhich < NUM_FONTS) ? mFonts[inWhich] : null;
        if (f == null && Screen.sRoot != null)
            f = (inWhich == 73) ? Font.findBoldSystemFont() : Font.findSystemFont();
        return f;
    }

    public void setFont(int inWhich, Font inFont)
    {
        if (inWhich >= 0 && inWhich < NUM_FONTS)
            mFonts[inWhich] = inFont;
    }

    private int variant(int inBase, boolean inEnabled, boolean inFocused)
    {
        // Disabled takes precedence over focused. Example: base 2 (frame), disabled and focused,
        // reads slot 10.
        return getColor(!inEnabled ? inBase + 8 : inFocused ? inBase + 16 : inBase);
    }

    public int getBackgroundColor(boolean inEnabled) { return variant(0, inEnabled, false); }
    public int getBackgroundColor(boolean inEnabled, boolean inFocused) { return variant(0, inEnabled, inFocused); }
    public int getFrameColor(boolean inEnabled) { return variant(2, inEnabled, false); }
    public int getFrameColor(boolean inEnabled, boolean inFocused) { return variant(2, inEnabled, inFocused); }
    public int getLabelColor(boolean inEnabled) { return variant(3, inEnabled, false); }
    public int getLabelColor(boolean inEnabled, boolean inFocused) { return variant(3, inEnabled, inFocused); }
    public int getTextColor(boolean inEnabled) { return variant(4, inEnabled, false); }
    public int getTextColor(boolean inEnabled, boolean inFocused) { return variant(4, inEnabled, inFocused); }
    public int getForegroundColor(boolean inEnabled) { return variant(5, inEnabled, false); }
    public int getForegroundColor(boolean inEnabled, boolean inFocused) { return variant(5, inEnabled, inFocused); }
    public int getLightTextColor(boolean inEnabled) { return variant(6, inEnabled, false); }
    public int getSecondaryFrameColor(boolean inEnabled, boolean inFocused) { return variant(7, inEnabled, inFocused); }
    /**
     * The outline color depends only on focus; inEnabled is not used.
     */
    public int getTextOutlineColor(boolean inEnabled, boolean inFocused) { return getColor(inFocused ? 25 : 24); }

    /** Menu item text: 30, on the selection 28; disabled items the disabled label color. */
    public int getMenuTextColor(boolean inEnabled, boolean inSelected) { return !inEnabled ? getColor(11) : getColor(inSelected ? 28 : 30); }
    public int getMenuTextOutlineColor(boolean inEnabled, boolean inSelected) { return getColor(inSelected ? 27 : 0); }
    public int getMenuTextOutlineFillColor(boolean inEnabled, boolean inSelected) { return getColor(inSelected ? 27 : 0); }

    public Font getLabelFont(boolean inEnabled) { return getFont(inEnabled ? 71 : 72); }
    public Font getMenuFont(boolean inEnabled) { return getFont(inEnabled ? 73 : 74); }

    /** A filled triangle w wide and h high at (x, y), pointing up (direction 0) or down (1). */
    public static void drawArrow(Pen p, Style s, int x, int y, int w, int h, boolean inDisabled, int inDirection)
    {
        p.setColor(inDisabled ? s.getLightTextColor(true) : s.getForegroundColor(true));
        for (int i = 0; i < h; i++) {
            int row = inDirection == 0 ? y + i : y + h - 1 - i;
            // The row's inset shrinks linearly toward the wide end. Example: with w 7 and h 4, row
            // i 0 is inset 3 * 7 / 8 = 2, drawing x + 2 to x + 4, and row 3 is inset 0, drawing x
            // to x + 6.
            int inset = (h - 1 - i) * w / (2 * h);
            p.drawLine(x + inset, row, x + w - 1 - inset, row);
        }
    }

    /** An arrow drawn in the frame color with a one pixel outline in the background color. */
    public static void drawOutlinedArrow(Pen p, Style s, int x, int y, int w, int h, int inDirection)
    {
        p.setColor(s.getBackgroundColor(true));
        // The background is filled one pixel past the arrow on every side, which gives it the
        // outline.
        p.fillRect(x - 1, y - 1, x + w + 1, y + h + 1);
        drawArrow(p, s, x, y, w, h, false, inDirection);
    }

    /** A check mark through three points, inThickness pixels thick. */
    public static void drawCheckMark(Pen p, int inColor, int x1, int y1, int x2, int y2, int x3, int y3, int inThickness)
    {
        p.setColorAlpha(inColor);
        // The thickness comes from repeating both strokes, each copy one pixel lower than the
        // last.
        for (int i = 0; i < inThickness; i++) {
            p.drawLine(x1, y1 + i, x2, y2 + i);
            p.drawLine(x2, y2 + i, x3, y3 + i);
        }
    }

    private static final int BOX = 11;

    public static void drawCheckBox(Pen p, Style s, int x, int y, boolean inEnabled, boolean inFocused, boolean inChecked)
    {
        p.setColor(s.getBackgroundColor(inEnabled));
        p.fillRect(x, y, x + BOX, y + BOX);
        p.setColor(s.getFrameColor(inEnabled, inFocused));
        p.drawRect(x, y, x + BOX, y + BOX);
        if (inChecked)
            drawCheckMark(p, 0xFF000000 | s.getForegroundColor(inEnabled), x + 2, y + 5, x + 4, y + 8, x + 9, y + 2, 2);
    }

    public static void drawRadioButton(Pen p, Style s, int x, int y, boolean inEnabled, boolean inFocused, boolean inSelected)
    {
        p.setColor(s.getBackgroundColor(inEnabled));
        p.fillOval(x, y, x + BOX, y + BOX);
        p.setColor(s.getFrameColor(inEnabled, inFocused));
        p.drawOval(x, y, x + BOX, y + BOX);
        if (inSelected) {
            p.setColor(s.getForegroundColor(inEnabled));
            // The selection dot is inset 3 pixels on each side, leaving a 5-pixel dot in the
            // 11-pixel circle.
            p.fillOval(x + 3, y + 3, x + BOX - 3, y + BOX - 3);
        }
    }

    /** A filled, framed rounded box (inComplete false leaves out the fill). */
    public static void drawRoundedBox(Pen p, Style s, int l, int t, int r, int b, boolean inEnabled,
                                      boolean inFocused, int inArc, boolean inComplete)
    {
        // Always framed, and filled only when inComplete is true.
        drawRoundedBox(p, s, l, t, r, b, inEnabled, inFocused, inArc, true, !inComplete);
    }

    /** A rounded box: filled with the background (unless inTransparent), framed (if inFramed). */
    public static void drawRoundedBox(Pen p, Style s, int l, int t, int r, int b, boolean inEnabled,
                                      boolean inFocused, int inArc, boolean inFramed, boolean inTransparent)
    {
        if (!inTransparent) {
            p.setColor(s.getBackgroundColor(inEnabled, inFocused));
            p.fillRoundRect(l, t, r, b, inArc, inArc);
        }
        if (inFramed) {
            p.setColor(s.getFrameColor(inEnabled, inFocused));
            p.drawRoundRect(l, t, r, b, inArc, inArc);
        }
    }
}
