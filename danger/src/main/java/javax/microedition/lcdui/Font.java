/*
 * Maps MIDP-style font requests onto the platform's danger.ui.Font objects, wrapping each platform
 * font in one shared Font instance. Two static tables hold the wrappers: one keyed by platform
 * font, which findFont uses to reuse wrappers, and one keyed by the combined face, style and size
 * bits, which getFont(face, style, size) reads. The private constructors fill both tables, and
 * class initialization registers a wrapper for each of the 48 valid bit combinations. Width and
 * height queries delegate to the wrapped platform font.
 */
package javax.microedition.lcdui;

import danger.ui.Style;

import java.util.Hashtable;

public final class Font {

    /**
     * Style bits occupy 0x07, size bits 0x18 and face bits 0x60, so any face, style and size can
     * be OR-ed into one attrs value without overlap.
     */
    public static final int STYLE_PLAIN         = 0x00;
    public static final int STYLE_BOLD          = 0x01;
    public static final int STYLE_ITALIC        = 0x02;
    public static final int STYLE_UNDERLINED    = 0x04;
    public static final int SIZE_SMALL          = 0x08;
    public static final int SIZE_MEDIUM         = 0x00;
    public static final int SIZE_LARGE          = 0x10;
    public static final int FACE_SYSTEM         = 0x00;
    public static final int FACE_MONOSPACE      = 0x20;
    public static final int FACE_PROPORTIONAL   = 0x40;

    public static final int FONT_STATIC_TEXT    = 0;
    public static final int FONT_INPUT_TEXT     = 1;

    private final danger.ui.Font mDangerFont;
    /**
     * Combined face, style and size bits; stays 0 for wrappers created through findFont, which
     * therefore report plain, medium and system.
     */
    private int mAttrs;

    /**
     * Platform font to wrapper; every constructed Font is put here, so findFont returns the same
     * wrapper for the same platform font.
     */
    private static final Hashtable sFontsByDanger = new Hashtable();
    /**
     * Integer attrs to wrapper; only the two-argument constructor writes here, and these statics
     * must be initialized before sBort9 below, since its constructor puts into them.
     */
    private static final Hashtable sFontsByAttrs = new Hashtable();

    final danger.ui.Font getDangerFont() { return mDangerFont; }

    /**
     * The default font is checked first so its wrapper is returned directly; a null argument
     * yields null. An unknown platform font gets a new wrapper, which its constructor registers,
     * so a second call finds it in the table.
     */
    static final Font findFont(danger.ui.Font f) {
	if (f == sBort9.getDangerFont()) return sBort9;
	if (f == null) return null;

        Font retval = (Font) sFontsByDanger.get(f);
        if (retval == null) retval = new Font(f);
        return retval;
    }

    public static final Font getFont(int fontSpecifier) {
        switch(fontSpecifier) {

        case FONT_STATIC_TEXT:
            // A null label font from the system style makes findFont return null here.
            return findFont(Style.getSystemStyle().getLabelFont(true));

        case FONT_INPUT_TEXT:
            return getDefaultFont();

        default:
            throw new IllegalArgumentException("invalid font specifier");
        }
    }

    public static final Font getDefaultFont() {
        return sBort9;
    }

    /**
     * Each argument must be exactly one legal value, except style, which may be any OR of the
     * three style bits, including STYLE_PLAIN (0).
     */
    public static final Font getFont(int face, int style, int size) {
        if (face != FACE_SYSTEM && face != FACE_MONOSPACE &&
            face != FACE_PROPORTIONAL) {
            throw new IllegalArgumentException("invalid face specifier");
        }
        if ((style & ~(STYLE_BOLD|STYLE_ITALIC|STYLE_UNDERLINED)) != 0) {
            throw new IllegalArgumentException("invalid style specifier");
        }
        if (size != SIZE_SMALL && size != SIZE_MEDIUM && size != SIZE_LARGE) {
            throw new IllegalArgumentException("invalid size specifier");
        }

	int attrs = face | style | size;
	// Example: FACE_PROPORTIONAL | STYLE_BOLD | SIZE_LARGE is 0x40 | 0x01 | 0x10 = 0x51; clearing
	// 0x40 gives 0x11, the entry registered for BortBold12.
	attrs &= ~FACE_PROPORTIONAL;    // proportional requests share the system fonts
        // The static block registers all 48 combinations that can reach this line, so a valid
        // request finds an entry.
        return (Font) sFontsByAttrs.get(new Integer(attrs));
    }

    public final int getStyle() {
        return mAttrs & (STYLE_BOLD|STYLE_ITALIC|STYLE_UNDERLINED);
    }

    public final int getSize() {
        // SIZE_MEDIUM is 0, so a medium font returns 0 here, meaning neither size bit is set.
        return mAttrs & (SIZE_SMALL|SIZE_MEDIUM|SIZE_LARGE);
    }

    public final int getFace() {
        // No wrapper is registered with the proportional bit, so this returns FACE_SYSTEM or
        // FACE_MONOSPACE, and proportional requests report FACE_SYSTEM.
        return mAttrs & (FACE_SYSTEM|FACE_MONOSPACE|FACE_PROPORTIONAL);
    }

    public final boolean isPlain() {
        return getStyle() == STYLE_PLAIN;
    }

    public final boolean isBold() {
        return (mAttrs & STYLE_BOLD) != 0;
    }

    public final boolean isItalic() {
        return (mAttrs & STYLE_ITALIC) != 0;
    }

    public final boolean isUnderlined() {
        return (mAttrs & STYLE_UNDERLINED) != 0;
    }

    public final int getHeight() {
        // Two pixels are added to the platform font's ascent plus descent; an ascent of 9 and a
        // descent of 3 give 14.
        return mDangerFont.getAscent() + mDangerFont.getDescent() + 2;
    }

    public final int getBaselinePosition() {
        // The baseline is measured from the top, so it equals the ascent.
        return mDangerFont.getAscent();
    }

    public final int charWidth(char ch) {
	return mDangerFont.charWidth(ch);
    }

    public final int charsWidth(char[] ch, int offset, int length) {
        // A null array throws NullPointerException from reading ch.length.
        if (offset < 0 || length < 0 || offset + length > ch.length) {
            throw new ArrayIndexOutOfBoundsException("invalid offset/length");
        }
	// Zero length returns 0 before the next check, so offset equal to ch.length with length 0 is
	// accepted; for example offset 5, length 0 on a 5-char array gives 0.
	if (length == 0) return 0;
	if ((offset >= ch.length) || (length >  ch.length)) {
	    throw new ArrayIndexOutOfBoundsException("invalid offset/length");
	}
	return mDangerFont.getWidth(ch, offset, length);
    }

    public final int stringWidth(String str) {
	// Checked explicitly so a null string fails with a message rather than inside the platform
	// call.
	if (str == null) throw new NullPointerException("null string");
	return mDangerFont.getWidth(str);
    }

    public final int substringWidth(String str, int offset, int len) {
        // A null str throws NullPointerException from str.length().
        if (offset < 0 || len < 0 || offset + len > str.length()) {
            throw new StringIndexOutOfBoundsException("invalid offset/length");
        }
	// As in charsWidth, an empty range at the end of the string returns 0 rather than throwing.
	if (len == 0) return 0;
	if ((offset >= str.length()) || (len > str.length())) {
	    throw new StringIndexOutOfBoundsException("invalid offset/length");
	}
	return mDangerFont.getWidth(str, offset, len);
    }

    /**
     * Registers only in the platform-font table; mAttrs keeps its default 0.
     */
    private Font(danger.ui.Font dangerFont) {
        if (dangerFont == null) {
            throw new NullPointerException();
        }
        mDangerFont = dangerFont;
        sFontsByDanger.put(dangerFont, this);
    }

    /**
     * Registers under both keys; a later Font built with the same attrs would replace this one in
     * sFontsByAttrs.
     */
    private Font(danger.ui.Font dangerFont, int attrs) {
        this(dangerFont);
        mAttrs = attrs;
        sFontsByAttrs.put(new Integer(attrs), this);
    }

    /**
     * The default font, attrs 0; it is built before the static block runs and fills the plain
     * medium system slot.
     */
    private static final danger.ui.Font sBort9Font = danger.ui.Font.findFont("Bort9");
    private static final Font sBort9 = new Font(sBort9Font, STYLE_PLAIN | SIZE_MEDIUM);
    

    // Each constructor registers the font in the lookup tables; variant 1 yields the underlined form.
    static {
	// Plain medium is sBort9 above, so only the small and large plain sizes are added here; a null
	// lookup makes the constructor throw, failing class initialization.
	new Font(danger.ui.Font.findFont("Bort7"), SIZE_SMALL);
	new Font(danger.ui.Font.findFont("Bort12"), SIZE_LARGE);

	new Font(danger.ui.Font.findFont("BortBold7"), STYLE_BOLD | SIZE_SMALL);
	new Font(danger.ui.Font.findFont("BortBold9"), STYLE_BOLD);
	new Font(danger.ui.Font.findFont("BortBold12"), STYLE_BOLD | SIZE_LARGE);

	new Font(danger.ui.Font.findFont("BortItalic7"), SIZE_SMALL | STYLE_ITALIC);
	new Font(danger.ui.Font.findFont("BortItalic9"), STYLE_ITALIC);
	new Font(danger.ui.Font.findFont("BortItalic12"), SIZE_LARGE | STYLE_ITALIC);

	new Font(danger.ui.Font.findFont("Bort7").findVariant(null, -1, 1), SIZE_SMALL | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("Bort9").findVariant(null, -1, 1), STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("Bort12").findVariant(null, -1, 1), SIZE_LARGE | STYLE_UNDERLINED);

	// Bold-italic uses separate platform fonts rather than a variant, covering style 0x03 in all
	// three sizes.
	new Font(danger.ui.Font.findFont("BortBoldItalic7"), STYLE_BOLD | SIZE_SMALL | STYLE_ITALIC);
	new Font(danger.ui.Font.findFont("BortBoldItalic9"), STYLE_BOLD | STYLE_ITALIC);
	new Font(danger.ui.Font.findFont("BortBoldItalic12"), STYLE_BOLD | SIZE_LARGE | STYLE_ITALIC);

	new Font(danger.ui.Font.findFont("BortBold7").findVariant(null, -1, 1), STYLE_BOLD | SIZE_SMALL | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("BortBold9").findVariant(null, -1, 1), STYLE_BOLD | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("BortBold12").findVariant(null, -1, 1), STYLE_BOLD | SIZE_LARGE | STYLE_UNDERLINED);

	new Font(danger.ui.Font.findFont("BortItalic7").findVariant(null, -1, 1), SIZE_SMALL | STYLE_ITALIC | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("BortItalic9").findVariant(null, -1, 1), STYLE_ITALIC | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("BortItalic12").findVariant(null, -1, 1), SIZE_LARGE | STYLE_ITALIC | STYLE_UNDERLINED);

	new Font(danger.ui.Font.findFont("BortBoldItalic7").findVariant(null, -1, 1), STYLE_BOLD | SIZE_SMALL | STYLE_ITALIC | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("BortBoldItalic9").findVariant(null, -1, 1), STYLE_BOLD | STYLE_ITALIC | STYLE_UNDERLINED);
	new Font(danger.ui.Font.findFont("BortBoldItalic12").findVariant(null, -1, 1), STYLE_BOLD | SIZE_LARGE | STYLE_ITALIC | STYLE_UNDERLINED);

	// The Knob fonts fill the monospace face; they mirror the 24 Bort entries with FACE_MONOSPACE
	// added, the plain medium entry here having attrs 0x20 alone.
	new Font(danger.ui.Font.findFont("Knob6"), FACE_MONOSPACE | SIZE_SMALL);
	new Font(danger.ui.Font.findFont("Knob9"), FACE_MONOSPACE);
	new Font(danger.ui.Font.findFont("Knob12"), FACE_MONOSPACE | SIZE_LARGE);

	new Font(danger.ui.Font.findFont("KnobBold6"), FACE_MONOSPACE | SIZE_SMALL | STYLE_BOLD);	
	new Font(danger.ui.Font.findFont("KnobBold9"), FACE_MONOSPACE | STYLE_BOLD);			
	new Font(danger.ui.Font.findFont("KnobBold12"), FACE_MONOSPACE | SIZE_LARGE | STYLE_BOLD);

	new Font(danger.ui.Font.findFont("KnobItalic6"), FACE_MONOSPACE | SIZE_SMALL | STYLE_ITALIC);	
	new Font(danger.ui.Font.findFont("KnobItalic9"), FACE_MONOSPACE | STYLE_ITALIC);			
	new Font(danger.ui.Font.findFont("KnobItalic12"), FACE_MONOSPACE | SIZE_LARGE | STYLE_ITALIC);

	new Font(danger.ui.Font.findFont("Knob6").findVariant(null, -1, 1), FACE_MONOSPACE | SIZE_SMALL | STYLE_UNDERLINED);	
	new Font(danger.ui.Font.findFont("Knob9").findVariant(null, -1, 1), FACE_MONOSPACE | STYLE_UNDERLINED);			
	new Font(danger.ui.Font.findFont("Knob12").findVariant(null, -1, 1), FACE_MONOSPACE | SIZE_LARGE | STYLE_UNDERLINED);

	new Font(danger.ui.Font.findFont("KnobBoldItalic6"), STYLE_BOLD | FACE_MONOSPACE | SIZE_SMALL | STYLE_ITALIC);	
	new Font(danger.ui.Font.findFont("KnobBoldItalic9"), STYLE_BOLD | FACE_MONOSPACE | STYLE_ITALIC);			
	new Font(danger.ui.Font.findFont("KnobBoldItalic12"), STYLE_BOLD | FACE_MONOSPACE | SIZE_LARGE | STYLE_ITALIC);

	new Font(danger.ui.Font.findFont("KnobBold6").findVariant(null, -1, 1), STYLE_BOLD | FACE_MONOSPACE | SIZE_SMALL | STYLE_UNDERLINED);	
	new Font(danger.ui.Font.findFont("KnobBold9").findVariant(null, -1, 1), STYLE_BOLD | FACE_MONOSPACE | STYLE_UNDERLINED);			
	new Font(danger.ui.Font.findFont("KnobBold12").findVariant(null, -1, 1), STYLE_BOLD | FACE_MONOSPACE | SIZE_LARGE | STYLE_UNDERLINED);

	new Font(danger.ui.Font.findFont("KnobItalic6").findVariant(null, -1, 1), FACE_MONOSPACE | SIZE_SMALL | STYLE_ITALIC | STYLE_UNDERLINED);	
	new Font(danger.ui.Font.findFont("KnobItalic9").findVariant(null, -1, 1), FACE_MONOSPACE | STYLE_ITALIC | STYLE_UNDERLINED);			
	new Font(danger.ui.Font.findFont("KnobItalic12").findVariant(null, -1, 1), FACE_MONOSPACE | SIZE_LARGE | STYLE_ITALIC | STYLE_UNDERLINED);

	// These last three entries complete the 48 combinations, with all style bits set in each size.
	new Font(danger.ui.Font.findFont("KnobBoldItalic6").findVariant(null, -1, 1), STYLE_BOLD | FACE_MONOSPACE | SIZE_SMALL | STYLE_ITALIC | STYLE_UNDERLINED);	
	new Font(danger.ui.Font.findFont("KnobBoldItalic9").findVariant(null, -1, 1), STYLE_BOLD | FACE_MONOSPACE | STYLE_ITALIC | STYLE_UNDERLINED);			
	new Font(danger.ui.Font.findFont("KnobBoldItalic12").findVariant(null, -1, 1), STYLE_BOLD | FACE_MONOSPACE | SIZE_LARGE | STYLE_ITALIC | STYLE_UNDERLINED);
    }
}
