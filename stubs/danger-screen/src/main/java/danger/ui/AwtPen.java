/*
 * Stand-in for the Danger device's pen: draws with java.awt.Graphics2D on the screen image or on
 * a bitmap's pixels.
 */
package danger.ui;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A pen on a BufferedImage: an origin and a clip in global (image) coordinates, an ARGB color, a
 * font. Every call draws through a fresh Graphics2D set to that state.
 */
final class AwtPen extends Pen
{
    private final BufferedImage mTarget;
    private int mLeft;
    private int mTop;
    private final Rect mClip = new Rect();
    private int mColor = 0xFF000000;
    private int mOutlineColor = 0;
    private Font mFont;
    private boolean mDashed;

    /** A pen over target with its origin at (left, top), clipped to the target. */
    AwtPen(BufferedImage target, int left, int top, Font font)
    {
        mTarget = target;
        mLeft = left;
        mTop = top;
        mClip.setTo(0, 0, target.getWidth(), target.getHeight());
        mFont = font;
    }

    private Graphics2D g()
    {
        Graphics2D g = mTarget.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setClip(mClip.left, mClip.top, mClip.getWidth(), mClip.getHeight());
        g.translate(mLeft, mTop);
        g.setColor(new java.awt.Color(mColor, true));
        if (mDashed)
            g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 2, 2 }, 0));
        if (mFont instanceof AwtFont)
            g.setFont(((AwtFont) mFont).mAwt);
        return g;
    }

    public void drawPoint(int x, int y) { fillRect(x, y, x + 1, y + 1); }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
        Graphics2D g = g(); g.drawLine(x1, y1, x2, y2); g.dispose();
    }

    public void drawRect(int l, int t, int r, int b)
    {
        if (r <= l || b <= t) return;
        Graphics2D g = g(); g.drawRect(l, t, r - l - 1, b - t - 1); g.dispose();
    }

    public void fillRect(int l, int t, int r, int b)
    {
        if (r <= l || b <= t) return;
        Graphics2D g = g(); g.fillRect(l, t, r - l, b - t); g.dispose();
    }

    public void drawOval(int l, int t, int r, int b)
    {
        Graphics2D g = g(); g.drawOval(l, t, r - l - 1, b - t - 1); g.dispose();
    }

    public void fillOval(int l, int t, int r, int b)
    {
        Graphics2D g = g(); g.fillOval(l, t, r - l, b - t); g.dispose();
    }

    public void drawArc(int l, int t, int r, int b, int startAngle, int arcAngle)
    {
        Graphics2D g = g(); g.drawArc(l, t, r - l - 1, b - t - 1, startAngle, arcAngle); g.dispose();
    }

    public void fillArc(int l, int t, int r, int b, int startAngle, int arcAngle)
    {
        Graphics2D g = g(); g.fillArc(l, t, r - l, b - t, startAngle, arcAngle); g.dispose();
    }

    public void drawRoundRect(int l, int t, int r, int b, int aw, int ah)
    {
        Graphics2D g = g(); g.drawRoundRect(l, t, r - l - 1, b - t - 1, aw, ah); g.dispose();
    }

    public void fillRoundRect(int l, int t, int r, int b, int aw, int ah)
    {
        Graphics2D g = g(); g.fillRoundRect(l, t, r - l, b - t, aw, ah); g.dispose();
    }

    /** The corners in the order the callers pass them: x1, y1, x2, y2, x3, y3. */
    public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        Graphics2D g = g(); g.drawPolygon(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3); g.dispose();
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        Graphics2D g = g(); g.fillPolygon(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3); g.dispose();
    }

    public void drawPoly(int[] xs, int[] ys)
    {
        Graphics2D g = g(); g.drawPolygon(new Polygon(xs, ys, Math.min(xs.length, ys.length))); g.dispose();
    }

    public void fillPoly(int[] xs, int[] ys)
    {
        Graphics2D g = g(); g.fillPolygon(new Polygon(xs, ys, Math.min(xs.length, ys.length))); g.dispose();
    }

    public int drawChar(int x, int y, char c)
    {
        return drawText(x, y, String.valueOf(c));
    }

    public int drawText(int x, int y, String str)
    {
        if (str == null || str.length() == 0 || mFont == null)
            return 0;
        Graphics2D g = g();
        if ((mOutlineColor >>> 24) != 0) {
            java.awt.Color fill = g.getColor();
            g.setColor(new java.awt.Color(mOutlineColor, true));
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    if (dx != 0 || dy != 0)
                        g.drawString(str, x + dx, y + dy);
            g.setColor(fill);
        }
        g.drawString(str, x, y);
        g.dispose();
        return mFont.getWidth(str);
    }

    public void drawBitmap(int x, int y, Bitmap bm)
    {
        if (bm == null) return;
        Graphics2D g = g(); g.drawImage(AwtBitmaps.source(bm), x, y, null); g.dispose();
    }

    public void drawBitmap(int x, int y, Bitmap bm, int l, int t, int r, int b)
    {
        if (bm == null || r <= l || b <= t) return;
        Graphics2D g = g();
        g.drawImage(AwtBitmaps.source(bm), x, y, x + r - l, y + b - t, l, t, r, b, null);
        g.dispose();
    }

    public void drawBitmap(int x, int y, Bitmap bm, boolean inverted)
    {
        if (bm == null) return;
        BufferedImage src = AwtBitmaps.source(bm);
        if (inverted) {
            BufferedImage inv = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int yy = 0; yy < src.getHeight(); yy++)
                for (int xx = 0; xx < src.getWidth(); xx++) {
                    int c = src.getRGB(xx, yy);
                    inv.setRGB(xx, yy, (c & 0xFF000000) | (~c & 0xFFFFFF));
                }
            src = inv;
        }
        Graphics2D g = g(); g.drawImage(src, x, y, null); g.dispose();
    }

    /** widthA pixels of a, then widthB pixels of b right after them. */
    public void drawBitmap(int x, int y, Bitmap a, int widthA, Bitmap b, int widthB)
    {
        if (a != null) drawBitmap(x, y, a, 0, 0, Math.min(widthA, a.getWidth()), a.getHeight());
        if (b != null) drawBitmap(x + widthA, y, b, 0, 0, Math.min(widthB, b.getWidth()), b.getHeight());
    }

    public void offset(int dx, int dy)
    {
        mLeft += dx;
        mTop += dy;
    }

    public int getLeft() { return mLeft; }
    public int getTop() { return mTop; }

    /** The drawable area becomes inWidth x inHeight from the origin (within the current clip). */
    public void setSize(int inWidth, int inHeight)
    {
        Rect r = new Rect(mLeft, mTop, mLeft + inWidth, mTop + inHeight);
        mClip.intersection(r, mClip);
    }

    public Rect getClipGlobal(Rect out)
    {
        out.setTo(mClip);
        return out;
    }

    public Rect getClip(Rect out)
    {
        out.setTo(mClip.left - mLeft, mClip.top - mTop, mClip.right - mLeft, mClip.bottom - mTop);
        return out;
    }

    public void setClipGlobal(int l, int t, int r, int b)
    {
        Rect bounds = new Rect(0, 0, mTarget.getWidth(), mTarget.getHeight());
        mClip.setTo(l, t, r, b);
        if (!mClip.intersection(bounds, mClip))
            mClip.setTo(0, 0, 0, 0);
    }

    public void getVisibleRect(Rect out) { getClip(out); }
    public int getVisibleTop() { return mClip.top - mTop; }
    public int getVisibleBottom() { return mClip.bottom - mTop; }

    public void setColorAlpha(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setTextOutlineColor(int color) { mOutlineColor = color; }
    public int getTextOutlineColor() { return mOutlineColor; }
    public void setFont(Font f) { if (f != null) mFont = f; }
    public Font getFont() { return mFont; }
    public void setDashed(boolean dashed) { mDashed = dashed; }
    public boolean isDashed() { return mDashed; }

    public Pen clonePen()
    {
        AwtPen p = new AwtPen(mTarget, mLeft, mTop, mFont);
        p.copy(this);
        return p;
    }

    protected void copy(Pen from)
    {
        AwtPen p = (AwtPen) from;
        mLeft = p.mLeft;
        mTop = p.mTop;
        mClip.setTo(p.mClip);
        mColor = p.mColor;
        mOutlineColor = p.mOutlineColor;
        mFont = p.mFont;
        mDashed = p.mDashed;
    }
}
