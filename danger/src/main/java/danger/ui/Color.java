/*
 * Represents a color either as four unpacked 0..255 fields (a, r, g, b) or as a packed int, and
 * converts between the two forms. In the packed form alpha is in bits 24-31, red in 16-23, green
 * in 8-15 and blue in 0-7. Strings enter through fromString, which sends "#RRGGBB" to
 * parseHexColor and anything else to a case-insensitive lookup in SYMBOLIC_COLORS; both return an
 * opaque packed value. Static helpers compare, blend and tint packed colors and return opaque
 * results, and toString emits six lower-case hex digits with alpha dropped.
 */
package danger.ui;

/**
 * The fields are public and unmasked, so each stays within 0..255 only while writers go through
 * the constructors or assign.
 */
public class Color
{
    // Unpacked components.
    public int a;
    public int r;
    public int g;
    public int b;

    // Returns packed color, nonpremultiplied.
    public int toPacked() {
        // Shifts the fields into place without masking, so a=255, r=16, g=32, b=48 gives
        // 0xFF102030. The result is well formed only when every field is within 0..255.
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Masks each channel to its low byte and forces alpha to 0xFF, so pack(256, 0, 0) yields
     * 0xFF000000 and pack(-1, 0, 0) yields 0xFFFF0000.
     */
    public static int pack(int r, int g, int b) {
        return (0xFF<<24) | ((r & 0xFF) <<16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }
    /**
     * Works like the three-argument form, except that alpha comes from the low byte of a instead
     * of being fixed at 0xFF.
     */
    public static int pack(int r, int g, int b, int a) {
        return ((a & 0xFF)<<24) | ((r & 0xFF) <<16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    // Converts color RGB 6 digit hex value.
    // "Red" => "ff0000", "White" => "ffffff", "Green" => "00ff00".
    // Excludes alpha value.
    public String toString() {
        // Values 0..15 get a leading zero so each channel is two digits, e.g. r=10 gives "0a";
        // Integer.toHexString gives lower case.
        String rs = (r <= 0xF) ? "0" + Integer.toHexString(r) : Integer.toHexString(r);
        String gs = (g <= 0xF) ? "0" + Integer.toHexString(g) : Integer.toHexString(g);
        String bs = (b <= 0xF) ? "0" + Integer.toHexString(b) : Integer.toHexString(b);
        return rs + gs + bs;
    }

    // Converts packed color to RGB 6 digit hex value.
    public static String toString(int packedColor) {
        // Alpha bits are masked off, so toString(0x80FFA500) gives "ffa500".
        int r = (packedColor >> 16) & 0xFF;
        int g = (packedColor >> 8) & 0xFF;
        int b = packedColor & 0xFF;
        String rs = (r <= 0xF) ? "0" + Integer.toHexString(r) : Integer.toHexString(r);
        String gs = (g <= 0xF) ? "0" + Integer.toHexString(g) : Integer.toHexString(g);
        String bs = (b <= 0xF) ? "0" + Integer.toHexString(b) : Integer.toHexString(b);
        return rs + gs + bs;
    }

    // Converts string to packed color.
    public static int fromString(String s) {
        // Only the first character chooses the parser. An empty string throws
        // StringIndexOutOfBoundsException from charAt, and null throws NullPointerException.
        if (s.charAt(0) == '#')
            return parseHexColor(s);
        return getSymbolicColor(s);
    }


    public void assign(int inR, int inG, int inB) {
        // the alpha channel is always 255 when setting the rgb color
        // just set the individual elements for speed
        a = 0xff;
        r = inR & 0xff;
        g = inG & 0xff;
        b = inB & 0xff;
    }

    /**
     * Alpha comes from the top byte, so assigning a constant such as RED (0xFF0000, zero alpha
     * byte) leaves a=0. The packed values from fromString and pack are opaque instead.
     */
    public void assign(int packedColor) {
        // unpack the color into the individual elements
        // just set the individual elements for speed
        a = (packedColor >> 24) & 0xff;
        r = (packedColor >> 16) & 0xff;
        g = (packedColor >> 8) & 0xff;
        b = packedColor & 0xff;
    }

    public void assign(String s) {
        // An unknown name or malformed hex string throws before any field is written, so the
        // fields keep their old values.
        assign(fromString(s));
    }

    // Only allows root color "#RRGGBB" (no alpha specification).
    private static final int parseHexColor(String s) {
        // Requires exactly 7 chars: '#' plus six digits. "#ff8000" parses to 0xFF8000, and OR-ing
        // 0xFF000000 gives 0xFFFF8000. A non-hex digit makes Integer.parseInt throw
        // NumberFormatException, and "#fff" reaches the RuntimeException.
        if (s.charAt(0) == '#' && s.length() == 7) {
            // Ignore alpha and force to 255 (opaque).
            return Integer.parseInt(s.substring(1), 16) | 0xFF000000;
        }
        else {
            throw new RuntimeException("Invalid color \"" + s + '"');
        }
    }

    private static final int getSymbolicColor(String s) {
        int sLen = s.length();
        int colorsLen = SYMBOLIC_COLORS.length();
        // at always points at the start of a name in the name:RRGGBB; entries. For "red", the
        // "black" entry has its colon 5 chars in, which differs from length 3, so it is skipped;
        // the third entry, at index 26, matches.
        for (int at=0; at < colorsLen; ) {
            int colonAt = SYMBOLIC_COLORS.indexOf(':', at);
            if (colonAt - at == sLen
                && SYMBOLIC_COLORS.regionMatches(true /*ignore case*/, at, s, 0, sLen))
            {
                // Starting from 0xFF means six 4-bit shifts leave it in the alpha byte. For red,
                // the digits f,f,0,0,0,0 give 0xFFFF0000.
                int v = 0xFF;
                for (int i = 1; i < 7; i++) {
                    final char c = SYMBOLIC_COLORS.charAt(colonAt+i);
                    // Turns a hex digit char into its value. '0'..'9' have bit 0x40 clear and
                    // their low nibble is the value. Letters have the bit set, and adding 9
                    // corrects the nibble: 'a' (0x61) + 9 = 0x6A, low nibble 10.
                    v = (v << 4) | (0xF & (c + ((c & 0x40) == 0 ? 0 : 9)));
                }
                return v;
            }
            // Each entry is the name plus 8 chars: colon, six digits and semicolon. After the last
            // entry, at equals the table length and the loop ends.
            at = colonAt + 8; // skip colon and 6-digit color
        }
        throw new RuntimeException("Invalid color \"" + s + '"');
    }

    /**
     * Every entry must be a name, a colon, exactly six hex digits and a semicolon, because the
     * parser steps a fixed 8 chars past each colon.
     */
    private static final String SYMBOLIC_COLORS
            = "black:000000;"
            + "white:ffffff;"
            + "red:ff0000;"
            + "green:00ff00;"
            + "blue:0000ff;"
            + "cyan:00ffff;"
            + "magenta:ff00ff;"
            + "orange:ffa500;"
            + "purple:a520f0;"
            + "violet:f082f0;"
            + "yellow:ffff00;"
            + "pink:ffc0cb;"
            + "gray0:000000;"
            + "gray1:111111;"
            + "gray2:222222;"
            + "gray3:333333;"
            + "gray4:444444;"
            + "gray5:555555;"
            + "gray6:666666;"
            + "gray7:777777;"
            + "gray8:888888;"
            + "gray9:999999;"
            + "gray10:aaaaaa;"
            + "gray11:bbbbbb;"
            + "gray12:cccccc;"
            + "gray13:dddddd;"
            + "gray14:eeeeee;"
            + "gray15:ffffff;"
            ;

    /**
     * These constants hold only the RGB bytes, with a zero alpha byte. colorsEqual(RED,
     * fromString("red")) is true, while RED == fromString("red") is false.
     */
    public static final int BLACK        = 0x000000;
    public static final int WHITE        = 0xFFFFFF;
    public static final int RED          = 0xFF0000;
    public static final int GREEN        = 0x00FF00;
    public static final int BLUE         = 0x0000FF;
    public static final int CYAN         = 0x00FFFF;
    public static final int MAGENTA      = 0xFF00FF;
    public static final int ORANGE       = 0xFFA500;
    public static final int PURPLE       = 0xA520F0;
    public static final int VIOLET       = 0xF082F0;
    public static final int YELLOW       = 0xFFFF00;
    public static final int PINK         = 0xFFC0CB;
    public static final int GRAY0        = 0x000000;
    public static final int GRAY1        = 0x111111;
    public static final int GRAY2        = 0x222222;
    public static final int GRAY3        = 0x333333;
    public static final int GRAY4        = 0x444444;
    public static final int GRAY5        = 0x555555;
    public static final int GRAY6        = 0x666666;
    public static final int GRAY7        = 0x777777;
    public static final int GRAY8        = 0x888888;
    public static final int GRAY9        = 0x999999;
    public static final int GRAY10       = 0xAAAAAA;
    public static final int GRAY11       = 0xBBBBBB;
    public static final int GRAY12       = 0xCCCCCC;
    public static final int GRAY13       = 0xDDDDDD;
    public static final int GRAY14       = 0xEEEEEE;
    public static final int GRAY15       = 0xFFFFFF;

    public static boolean colorsEqual(int color1, int color2)
    {
        // Forcing both alpha bytes to 0xFF means only the RGB parts are compared.
        return ((color1 | 0xff000000) == (color2 | 0xff000000));
    }

    public static int blend(int fg, int bg, int opacity)
    {
        // linear interpolation per channel, rounded:
        //     result = bg + (((fg - bg) * opacity + 128) >> 8)

        opacity &= 0xff;

        int fg_r = (fg >> 16) & 0xff;
        int fg_g = (fg >> 8) & 0xff;
        int fg_b = (fg) & 0xff;

        int bg_r = (bg >> 16) & 0xff;
        int bg_g = (bg >> 8) & 0xff;
        int bg_b = (bg) & 0xff;

        // Example with fg red 255, bg red 0 and opacity 128: 0 + ((255*128 + 128) >> 8) = 32768 >>
        // 8 = 128. A negative difference still works because >> is an arithmetic shift.
        int r = bg_r + (((fg_r - bg_r) * opacity + 128) >> 8);
        int g = bg_g + (((fg_g - bg_g) * opacity + 128) >> 8);
        int b = bg_b + (((fg_b - bg_b) * opacity + 128) >> 8);

        // pack masks each channel and sets alpha to 0xFF, so the input alphas are discarded.
        return Color.pack(r, g, b);
    }

    public static int colorize(int color, int r, int g, int b)
    {
        // Scales each channel by factor/256: channel 200 with factor 128 gives 25600 >> 8 = 100,
        // and with factor 255 gives 199.
        r = (((color >> 16) & 0xff) * (r & 0xff)) >> 8;
        g = (((color >> 8) & 0xff) * (g & 0xff)) >> 8;
        b = (((color) & 0xff) * (b & 0xff)) >> 8;

        return Color.pack(r, g, b);
    }

    // constructors
    public Color(Color c) {
        // Copies all four fields; a null argument throws NullPointerException.
        a = c.a; r = c.r; g = c.g; b = c.b;
    }
    public Color() {
        // r, g and b keep Java's default of 0.
        this.a = 0xFF; // black, opaque
    }
    public Color(int packedColor) {
        this.a = (packedColor >> 24) & 0xff;
        this.r = (packedColor >> 16) & 0xff;
        this.g = (packedColor >> 8) & 0xff;
        this.b = packedColor & 0xff;
    }

    public Color(int inR, int inG, int inB) {
        // the alpha channel is always 255 when setting the rgb color
        // just set the individual elements for speed
        this.a = 0xff;
        this.r = inR & 0xff;
        this.g = inG & 0xff;
        this.b = inB & 0xff;
    }

    public Color(int inR, int inG, int inB, int inA) {
        // just set the individual elements for speed
        this.a = inA & 0xff;
        this.r = inR & 0xff;
        this.g = inG & 0xff;
        this.b = inB & 0xff;
    }

    /**
     * Throws RuntimeException on an unknown name or bad hex string, as assign(String) does.
     */
    public Color(String s) { assign(s);}
}
