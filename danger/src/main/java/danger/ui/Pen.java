/*
 * Subclasses supply the primitive drawing, clip, color, font and origin operations. This base
 * class adds Rect overloads, color helpers, local clip narrowing, text conversions and a state
 * stack. push saves a clone of the pen, and pop copies the newest saved clone back into the pen,
 * so pushes and pops must nest and balance.
 */
package danger.ui;

import java.util.Vector;

/**
 * Draws into a bitmap or the screen. Coordinates are local to the pen's origin (getLeft/getTop
 * in global terms); rectangles are given as left, top, right, bottom with right and bottom just
 * outside. Colors are 0xRRGGBB, or 0xAARRGGBB through setColorAlpha. The device supplies the
 * drawing; this class adds the conveniences built on it and a push/pop state stack.
 */
public abstract class Pen
{
    /**
     * Saved pen clones, newest last; created on the first push.
     */
    private Vector mStack;

    public abstract void drawPoint(int x, int y);
    public abstract void drawLine(int x1, int y1, int x2, int y2);
    public abstract void drawRect(int left, int top, int right, int bottom);
    public abstract void fillRect(int left, int top, int right, int bottom);
    public abstract void drawOval(int left, int top, int right, int bottom);
    public abstract void fillOval(int left, int top, int right, int bottom);
    public abstract void drawArc(int left, int top, int right, int bottom, int startAngle, int arcAngle);
    public abstract void fillArc(int left, int top, int right, int bottom, int startAngle, int arcAngle);
    public abstract void drawRoundRect(int left, int top, int right, int bottom, int arcWidth, int arcHeight);
    public abstract void fillRoundRect(int left, int top, int right, int bottom, int arcWidth, int arcHeight);
    public abstract void drawTriangle(int x1, int x2, int y1, int y2, int x3, int y3);
    public abstract void fillTriangle(int x1, int x2, int y1, int y2, int x3, int y3);
    public abstract void drawPoly(int xPoints[], int yPoints[]);
    public abstract void fillPoly(int xPoints[], int yPoints[]);

    /** Draws one character at the baseline point (x, y); returns its width. */
    public abstract int drawChar(int x, int y, char c);
    /** Draws text with its baseline at y; returns its width. */
    public abstract int drawText(int x, int y, String str);

    public abstract void drawBitmap(int x, int y, Bitmap bm);
    /** Draws the part left, top, right, bottom of bm at (x, y). */
    public abstract void drawBitmap(int x, int y, Bitmap bm, int left, int top, int right, int bottom);
    public abstract void drawBitmap(int x, int y, Bitmap inBitmap, boolean inInverted);
    public abstract void drawBitmap(int x, int y, Bitmap bitmapA, int widthA, Bitmap bitmapB, int widthB);

    /** Moves the origin by (dx, dy). */
    public abstract void offset(int dx, int dy);
    public abstract int getLeft();
    public abstract int getTop();
    public abstract void setSize(int inWidth, int inHeight);

    public abstract Rect getClipGlobal(Rect outRect);
    /** The clip in local coordinates, put into outRect. */
    public abstract Rect getClip(Rect outRect);
    public abstract void setClipGlobal(int l, int t, int r, int b);
    public abstract void getVisibleRect(Rect outRect);
    public abstract int getVisibleTop();
    public abstract int getVisibleBottom();

    public abstract void setColorAlpha(int color);
    public abstract int getColor();
    public abstract void setTextOutlineColor(int color);
    public abstract int getTextOutlineColor();
    public abstract void setFont(Font f);
    public abstract Font getFont();
    public abstract void setDashed(boolean dashed);
    public abstract boolean isDashed();

    /** A pen with the same target and state. */
    public abstract Pen clonePen();
    /** Takes over from's state (origin, clip, color, font...). */
    protected abstract void copy(Pen from);

    public void setColor(int rgb)
    {
        // ORing with 0xFF000000 always sets full alpha, so 0x00FF00 becomes 0xFF00FF00 and is
        // drawn opaque.
        setColorAlpha(0xFF000000 | rgb);
    }

    public void setColor(int r, int g, int b)
    {
        setColorAlpha(Color.pack(r, g, b));
    }

    public void setColor(Color c)
    {
        setColorAlpha(c.toPacked());
    }

    /** Saves the pen's state; pop brings it back. */
    public void push()
    {
        if (mStack == null)
            mStack = new Vector();
        // A clone is stored rather than this pen, so later changes to this pen leave the saved
        // state alone.
        mStack.addElement(clonePen());
    }

    public void pop()
    {
        // Each pop needs an earlier push: the stack is null on a pen never pushed, and lastElement
        // throws on an empty Vector.
        Pen saved = (Pen) mStack.lastElement();
        mStack.removeElementAt(mStack.size() - 1);
        // The entry is removed before its state is copied back, so the next pop returns the save
        // below it.
        copy(saved);
    }

    /** Narrows the clip to the local rectangle l, t, r, b. */
    public void setClip(int l, int t, int r, int b)
    {
        // Converts the local rectangle to global by adding the origin and intersects it with the
        // current clip, so the clip can only shrink. With origin (10, 20) and clip (0, 0, 50, 50),
        // setClip(0, 0, 100, 100) gives wanted (10, 20, 110, 120) and a new clip of (10, 20, 50,
        // 50).
        Rect clip = getClipGlobal(new Rect());
        Rect wanted = new Rect(l + getLeft(), t + getTop(), r + getLeft(), b + getTop());
        clip.intersection(wanted, clip);
        setClipGlobal(clip.left, clip.top, clip.right, clip.bottom);
    }

    public Rect getClip()
    {
        return getClip(new Rect());
    }

    public boolean isClipEmpty()
    {
        // Checked in global terms, so the result does not depend on the origin.
        return getClipGlobal(new Rect()).isEmpty();
    }

    public void drawRect(Rect r) { drawRect(r.left, r.top, r.right, r.bottom); }
    public void fillRect(Rect r) { fillRect(r.left, r.top, r.right, r.bottom); }
    public void drawOval(Rect r) { drawOval(r.left, r.top, r.right, r.bottom); }
    public void fillOval(Rect r) { fillOval(r.left, r.top, r.right, r.bottom); }

    public void drawRoundRect(Rect r, int arcWidth, int arcHeight)
    {
        drawRoundRect(r.left, r.top, r.right, r.bottom, arcWidth, arcHeight);
    }

    public void fillRoundRect(Rect r, int arcWidth, int arcHeight)
    {
        fillRoundRect(r.left, r.top, r.right, r.bottom, arcWidth, arcHeight);
    }

    /** Draws count characters of text from start. */
    public int drawText(int x, int y, CharSequence text, int start, int count)
    {
        // count is a length, not an end index, so drawText(x, y, s, 2, 3) draws characters 2
        // through 4.
        return drawText(x, y, text.subSequence(start, start + count).toString());
    }

    public int drawText(int x, int y, char[] text, int offset, int length)
    {
        // Copies length chars from offset into a new String before drawing.
        return drawText(x, y, new String(text, offset, length));
    }

    /** Draws length bytes of text (one character a byte, ISO-8859-1). */
    public int drawText(int x, int y, byte[] text, int offset, int length)
    {
        // Masking with 0xff maps bytes above 0x7F to chars 128 to 255 instead of negative values;
        // byte -23 becomes char 233.
        char[] c = new char[length];
        for (int i = 0; i < length; i++)
            c[i] = (char) (text[offset + i] & 0xff);
        return drawText(x, y, new String(c));
    }
}
