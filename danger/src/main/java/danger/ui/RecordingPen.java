/*
 * Records drawing calls instead of performing them, so a drawing can be replayed later onto any
 * real Pen. Each drawing or state-changing call turns into a pair: the matching public Pen method,
 * looked up by reflection, and its boxed arguments. The pen also tracks its origin, clip, color,
 * outline, font and dashed flag itself, so getters and text measurement answer as a real pen would
 * while drawing. getRecord snapshots the list of calls into a Record, and Record.redrawWith
 * invokes them in order on the target pen.
 */
package danger.ui;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A pen that draws nothing but records what it is asked to draw, so a splash screen painted
 * once can be replayed onto the real screen later (Record.redrawWith).
 */
public class RecordingPen extends Pen
{
    /** The recorded drawing, replayable on any pen. */
    public static final class Record
    {
        /**
         * Each element is an Object[2] holding a java.lang.reflect.Method and that call's argument
         * array, in the order the calls were made.
         */
        private final Vector mOps;

        /**
         * Package-private, so a Record is only made by getRecord, which hands over a copy of the
         * pen's list.
         */
        Record(Vector inOps)
        {
            mOps = inOps;
        }

        /** Replays the drawing onto inPen. */
        public void redrawWith(Pen inPen)
        {
            // Calls run in recorded order, so color, font and offset changes reach inPen before
            // the drawing that relied on them.
            for (int i = 0; i < mOps.size(); i++) {
                Object[] op = (Object[]) mOps.elementAt(i);
                try {
                    ((Method) op[0]).invoke(inPen, (Object[]) op[1]);
                } catch (Exception e) {
                    // Any failure of a replayed call, including an exception thrown by the target
                    // pen's method, stops the replay as a UIException that names the method. Calls
                    // already replayed stay drawn.
                    throw new UIException("cannot replay " + ((Method) op[0]).getName() + ": " + e);
                }
            }
        }
    }

    /**
     * Grows with every recorded call and is never cleared. Each getRecord therefore replays
     * everything drawn since the pen was made.
     */
    private final Vector mOps = new Vector();
    /**
     * The origin as the sum of all offset deltas, starting at (0, 0). getClip and the visible-row
     * getters use it to turn the global clip into local coordinates.
     */
    private int mLeft, mTop;
    /**
     * Starts as opaque black, with alpha in the top byte, the same form that setColorAlpha stores.
     */
    private int mColor = 0xFF000000;
    private int mOutline;
    private Font mFont;
    private boolean mDashed;
    /**
     * The clip is in global coordinates and starts as the whole screen, so the Screen size must be
     * known when the pen is constructed.
     */
    private final Rect mClip = new Rect(0, 0, Screen.getWidth(), Screen.getHeight());

    /** Records a call to the Pen method inName with these arguments. */
    private void record(String inName, Class[] inTypes, Object[] inArgs)
    {
        try {
            // The Method is looked up at record time rather than at replay time. A name or
            // parameter list that matches no public Pen method fails at once, while drawing,
            // instead of during a later replay.
            mOps.addElement(new Object[] { Pen.class.getMethod(inName, inTypes), inArgs });
        } catch (NoSuchMethodException e) {
            throw new UIException("no Pen method " + inName);
        }
    }

    /**
     * The primitive int class, which getMethod needs to match int parameters; Integer.class would
     * find no method.
     */
    private static final Class I = Integer.TYPE;
    private static Integer n(int i) { return new Integer(i); }

    /**
     * Any recorded call counts, including setters such as setColorAlpha that draw nothing.
     */
    public boolean hasBeenUsed() { return !mOps.isEmpty(); }
    /**
     * Vector.clone copies only the list, so calls recorded after this leave the returned Record
     * unchanged. The argument arrays are shared with it.
     */
    public Record getRecord() { return new Record((Vector) mOps.clone()); }

    public void drawPoint(int x, int y) { record("drawPoint", new Class[] { I, I }, new Object[] { n(x), n(y) }); }
    public void drawLine(int x1, int y1, int x2, int y2) { record("drawLine", new Class[] { I, I, I, I }, new Object[] { n(x1), n(y1), n(x2), n(y2) }); }
    public void drawRect(int l, int t, int r, int b) { record("drawRect", new Class[] { I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b) }); }
    public void fillRect(int l, int t, int r, int b) { record("fillRect", new Class[] { I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b) }); }
    public void drawOval(int l, int t, int r, int b) { record("drawOval", new Class[] { I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b) }); }
    public void fillOval(int l, int t, int r, int b) { record("fillOval", new Class[] { I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b) }); }
    public void drawArc(int l, int t, int r, int b, int s, int a) { record("drawArc", new Class[] { I, I, I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b), n(s), n(a) }); }
    public void fillArc(int l, int t, int r, int b, int s, int a) { record("fillArc", new Class[] { I, I, I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b), n(s), n(a) }); }
    public void drawRoundRect(int l, int t, int r, int b, int w, int h) { record("drawRoundRect", new Class[] { I, I, I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b), n(w), n(h) }); }
    public void fillRoundRect(int l, int t, int r, int b, int w, int h) { record("fillRoundRect", new Class[] { I, I, I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b), n(w), n(h) }); }
    public void drawTriangle(int x1, int x2, int y1, int y2, int x3, int y3) { record("drawTriangle", new Class[] { I, I, I, I, I, I }, new Object[] { n(x1), n(x2), n(y1), n(y2), n(x3), n(y3) }); }
    public void fillTriangle(int x1, int x2, int y1, int y2, int x3, int y3) { record("fillTriangle", new Class[] { I, I, I, I, I, I }, new Object[] { n(x1), n(x2), n(y1), n(y2), n(x3), n(y3) }); }
    /**
     * The arrays are cloned so a caller that reuses or changes xs and ys after the call cannot
     * alter the recorded polygon.
     */
    public void drawPoly(int[] xs, int[] ys) { record("drawPoly", new Class[] { int[].class, int[].class }, new Object[] { xs.clone(), ys.clone() }); }
    public void fillPoly(int[] xs, int[] ys) { record("fillPoly", new Class[] { int[].class, int[].class }, new Object[] { xs.clone(), ys.clone() }); }

    public int drawChar(int x, int y, char c)
    {
        record("drawChar", new Class[] { I, I, Character.TYPE }, new Object[] { n(x), n(y), new Character(c) });
        // The width comes from the current font without drawing anything, so text layout code can
        // advance as it would on a real pen. With no font set it is 0.
        return mFont != null ? mFont.charWidth(c) : 0;
    }

    public int drawText(int x, int y, String s)
    {
        record("drawText", new Class[] { I, I, String.class }, new Object[] { n(x), n(y), s });
        return mFont != null ? mFont.getWidth(s) : 0;
    }

    public void drawBitmap(int x, int y, Bitmap b) { record("drawBitmap", new Class[] { I, I, Bitmap.class }, new Object[] { n(x), n(y), b }); }
    public void drawBitmap(int x, int y, Bitmap b, int l, int t, int r, int bo) { record("drawBitmap", new Class[] { I, I, Bitmap.class, I, I, I, I }, new Object[] { n(x), n(y), b, n(l), n(t), n(r), n(bo) }); }
    public void drawBitmap(int x, int y, Bitmap b, boolean inv) { record("drawBitmap", new Class[] { I, I, Bitmap.class, Boolean.TYPE }, new Object[] { n(x), n(y), b, Boolean.valueOf(inv) }); }
    public void drawBitmap(int x, int y, Bitmap a, int wa, Bitmap b, int wb) { record("drawBitmap", new Class[] { I, I, Bitmap.class, I, Bitmap.class, I }, new Object[] { n(x), n(y), a, n(wa), b, n(wb) }); }

    public void offset(int dx, int dy)
    {
        mLeft += dx;
        mTop += dy;
        // Only the delta is recorded, not the resulting origin. A replay shifts the target pen
        // relative to wherever its origin already is.
        record("offset", new Class[] { I, I }, new Object[] { n(dx), n(dy) });
    }

    public int getLeft() { return mLeft; }
    public int getTop() { return mTop; }

    public void setSize(int w, int h) { record("setSize", new Class[] { I, I }, new Object[] { n(w), n(h) }); }

    public Rect getClipGlobal(Rect r) { r.setTo(mClip); return r; }

    public Rect getClip(Rect r)
    {
        r.setTo(mClip);
        // Global clip moved into local coordinates. Example: a clip of (0, 0, 320, 240) with the
        // origin at (10, 20) gives (-10, -20, 310, 220).
        r.translate(-mLeft, -mTop);
        return r;
    }

    public void setClipGlobal(int l, int t, int r, int b)
    {
        mClip.setTo(l, t, r, b);
        record("setClipGlobal", new Class[] { I, I, I, I }, new Object[] { n(l), n(t), n(r), n(b) });
    }

    public void getVisibleRect(Rect r) { getClip(r); }
    /**
     * Local row of the clip's top edge. With a clip top of 0 and an origin top of 20 it is -20.
     */
    public int getVisibleTop() { return mClip.top - mTop; }
    public int getVisibleBottom() { return mClip.bottom - mTop; }

    public void setColorAlpha(int c)
    {
        mColor = c;
        record("setColorAlpha", new Class[] { I }, new Object[] { n(c) });
    }

    public int getColor() { return mColor; }

    public void setTextOutlineColor(int c)
    {
        mOutline = c;
        record("setTextOutlineColor", new Class[] { I }, new Object[] { n(c) });
    }

    public int getTextOutlineColor() { return mOutline; }

    public void setFont(Font f)
    {
        mFont = f;
        record("setFont", new Class[] { Font.class }, new Object[] { f });
    }

    public Font getFont() { return mFont; }

    public void setDashed(boolean d)
    {
        mDashed = d;
        record("setDashed", new Class[] { Boolean.TYPE }, new Object[] { Boolean.valueOf(d) });
    }

    public boolean isDashed() { return mDashed; }

    public Pen clonePen()
    {
        RecordingPen p = new RecordingPen();
        p.copy(this);
        return p;
    }

    /** Takes over from's state, recording the changes so a replay follows them. */
    protected void copy(Pen from)
    {
        // Throws ClassCastException unless from is also a RecordingPen.
        RecordingPen f = (RecordingPen) from;
        // Origins are matched by recording one relative offset, and only when they differ, so
        // copying an equal origin records nothing for it.
        if (f.mLeft != mLeft || f.mTop != mTop)
            offset(f.mLeft - mLeft, f.mTop - mTop);
        setColorAlpha(f.mColor);
        setTextOutlineColor(f.mOutline);
        // A null font in from is not copied, so this pen keeps its own font in that case.
        if (f.mFont != null)
            setFont(f.mFont);
        setDashed(f.mDashed);
        // The clip is copied last and in global coordinates, so the offset recorded above does not
        // change it.
        setClipGlobal(f.mClip.left, f.mClip.top, f.mClip.right, f.mClip.bottom);
    }
}
