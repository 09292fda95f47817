/*
 * Stand-in for the Danger device's bitmap fonts (Bort, Knob, Fixed, Twig, FicusGothic): AWT
 * fonts of about the same pixel size.
 */
package danger.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A device font named family + style + size ("BortBold12", "Knob9", "Fixed6x10", "FicusGothic"),
 * drawn with an AWT font: Bort and Twig proportional, Knob and Fixed monospaced.
 */
final class AwtFont extends Font
{
    private static final Graphics2D sMeasure;
    static {
        sMeasure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        sMeasure.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    private final String mName;
    private final String mFamily;
    private final int mSize;
    private final int mStyle;
    final java.awt.Font mAwt;
    private final FontMetrics mMetrics;

    private AwtFont(String name, String family, int size, int style)
    {
        mName = name;
        mFamily = family;
        mSize = size;
        mStyle = style;
        int awtStyle = ((style & F_BOLD) != 0 ? java.awt.Font.BOLD : 0) | ((style & F_ITALIC) != 0 ? java.awt.Font.ITALIC : 0);
        boolean mono = family.equals("knob") || family.equals("fixed");
        // device sizes are the cap-to-descent height in pixels; AWT sizes are points at 72 dpi
        mAwt = new java.awt.Font(mono ? java.awt.Font.MONOSPACED : java.awt.Font.SANS_SERIF, awtStyle, size + 2);
        synchronized (sMeasure) {
            mMetrics = sMeasure.getFontMetrics(mAwt);
        }
    }

    /** The font a device name stands for; null for a name of no known family. */
    static AwtFont forName(String name)
    {
        String[] families = { "Bort", "Knob", "Fixed", "Twig", "FicusGothic" };
        for (int i = 0; i < families.length; i++) {
            if (!name.startsWith(families[i]))
                continue;
            String rest = name.substring(families[i].length());
            int style = 0;
            String[][] styles = { { "Bold", "" + F_BOLD }, { "Italic", "" + F_ITALIC }, { "Outline", "" + F_OUTLINE } };
            for (int s = 0; s < styles.length; s++) {
                if (rest.startsWith(styles[s][0])) {
                    style |= Integer.parseInt(styles[s][1]);
                    rest = rest.substring(styles[s][0].length());
                }
                if (rest.startsWith(styles[s][0])) { // Bold then Italic then Outline, any subset
                    style |= Integer.parseInt(styles[s][1]);
                    rest = rest.substring(styles[s][0].length());
                }
            }
            int size;
            int x = rest.indexOf('x');
            try {
                size = rest.length() == 0 ? 12 : Integer.parseInt(x >= 0 ? rest.substring(x + 1) : rest);
            } catch (NumberFormatException e) {
                return null;
            }
            return new AwtFont(name, families[i].toLowerCase(), size, style);
        }
        return null;
    }

    public String getName() { return mName; }
    public String getFamily() { return mFamily; }
    public int getSize() { return mSize; }
    public int getStyle() { return mStyle; }

    public int charWidth(int c)
    {
        return c >= 0xf000 && c < 0xf100 ? mMetrics.charWidth('M') : mMetrics.charWidth((char) c);
    }

    public int getAscent() { return mMetrics.getAscent(); }
    public int getDescent() { return mMetrics.getDescent(); }
    public int getGap() { return 0; }
}
