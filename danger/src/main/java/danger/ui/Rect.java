/*
 * Holds an integer rectangle with an inclusive left and top and an exclusive right and bottom. All
 * geometry here follows that half-open rule: point tests, overlap, intersection and union.
 * Rectangles whose right or bottom do not exceed left or top count as empty, and union and
 * contains(Rect) treat such rectangles specially.
 */
package danger.ui;

/**
 * A rectangle in pixels: left and top are inside it, right and bottom just outside, so the
 * width is right - left. A rectangle with no width or height is empty.
 */
public class Rect
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect() { }

    public Rect(Rect inOther)
    {
        setTo(inOther);
    }

    /** A rectangle of that size at (0, 0). */
    public Rect(int inWidth, int inHeight)
    {
        right = inWidth;
        bottom = inHeight;
    }

    public Rect(int inLeft, int inTop, int inRight, int inBottom)
    {
        left = inLeft;
        top = inTop;
        right = inRight;
        bottom = inBottom;
    }

    public final void setTo(Rect inOther)
    {
        left = inOther.left;
        top = inOther.top;
        right = inOther.right;
        bottom = inOther.bottom;
    }

    public final void setTo(int inLeft, int inTop, int inRight, int inBottom)
    {
        left = inLeft;
        top = inTop;
        right = inRight;
        bottom = inBottom;
    }

    /**
     * Can be zero or negative for an empty rectangle, for example after a large inset.
     */
    public final int getWidth() { return right - left; }
    public final int getHeight() { return bottom - top; }

    public final boolean isEmpty()
    {
        return right <= left || bottom <= top;
    }

    /** Moves the top left corner to (x, y), keeping the size. */
    public final void setPosition(int x, int y)
    {
        // Right and bottom are shifted by the move before left and top are overwritten, because
        // the deltas need the old corner. Example: (10, 10, 30, 20) moved to (0, 5) becomes (0, 5,
        // 20, 15).
        right += x - left;
        bottom += y - top;
        left = x;
        top = y;
    }

    public final void setSize(int inWidth, int inHeight)
    {
        right = left + inWidth;
        bottom = top + inHeight;
    }

    public final void translate(int dx, int dy)
    {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
    }

    public final void translate(Point p)
    {
        translate(p.h, p.v);
    }

    /** Shrinks each side by d (grows for negative d). */
    public final void inset(int d)
    {
        inset(d, d);
    }

    public final void inset(int dx, int dy)
    {
        // Shrinking past the middle leaves right below left. Example: (0, 0, 10, 10) inset by 6
        // gives (6, 6, 4, 4), which is empty.
        left += dx;
        right -= dx;
        top += dy;
        bottom -= dy;
    }

    public final boolean contains(int x, int y)
    {
        // Half-open: in (0, 0, 10, 10) the point (9, 9) is inside and (10, 5) is not.
        return x >= left && x < right && y >= top && y < bottom;
    }

    public final boolean contains(Rect r)
    {
        // An empty r is never contained, even when its coordinates lie inside this rectangle.
        return !r.isEmpty() && r.left >= left && r.right <= right && r.top >= top && r.bottom <= bottom;
    }

    public final boolean intersects(Rect r)
    {
        // Strict comparison means rectangles that only share an edge do not intersect. Example:
        // for (0, 0, 10, 10) and (10, 0, 20, 10), max left 10 is not below min right 10.
        return Math.max(left, r.left) < Math.min(right, r.right)
            && Math.max(top, r.top) < Math.min(bottom, r.bottom);
    }

    /** Sets outResult (which may be this or inOther) to the overlap; false when there is none. */
    public final boolean intersection(Rect inOther, Rect outResult)
    {
        // All four sides go into locals before outResult is written, which is what allows
        // outResult to be this or inOther.
        int l = Math.max(left, inOther.left);
        int t = Math.max(top, inOther.top);
        int r = Math.min(right, inOther.right);
        int b = Math.min(bottom, inOther.bottom);
        // Written even when there is no overlap, so outResult then holds an empty, possibly
        // inverted rectangle.
        outResult.setTo(l, t, r, b);
        return !outResult.isEmpty();
    }

    /** Grows this to cover inOther too; an empty rectangle adds nothing. */
    public final void union(Rect inOther)
    {
        if (inOther.isEmpty())
            return;
        if (isEmpty()) {
            // An empty this would otherwise pull the union toward its own meaningless corners.
            setTo(inOther);
            return;
        }
        left = Math.min(left, inOther.left);
        top = Math.min(top, inOther.top);
        right = Math.max(right, inOther.right);
        bottom = Math.max(bottom, inOther.bottom);
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Rect))
            return false;
        Rect r = (Rect) o;
        return r.left == left && r.top == top && r.right == right && r.bottom == bottom;
    }

    public int hashCode()
    {
        // Uses the same four fields that equals compares, so equal rectangles hash alike. Overflow
        // just wraps.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    public String toString()
    {
        return "Rect(" + left + "," + top + "," + right + "," + bottom + ")";
    }
}
