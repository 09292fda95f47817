/*
 * Keeps a pool of up to 32 reusable Rects shared by all threads. Taking a Rect pops the most
 * recently released one or allocates a new one, and releasing pushes it back. Released Rects
 * beyond the pool's size are simply dropped.
 */
package danger.ui;

/**
 * A small pool of scratch Rects, so painting code does not allocate one per call. Every Rect
 * taken with make/zeroed/uninitialized goes back with release.
 */
public final class RectCache
{
    private static final Rect[] sPool = new Rect[32];
    private static int sCount;

    private RectCache() { }

    /** A Rect with whatever values it held last. */
    public static Rect uninitialized()
    {
        synchronized (sPool) {
            if (sCount > 0) {
                Rect r = sPool[--sCount];
                // The slot is cleared so the pool holds no reference to a Rect that is now in use.
                sPool[sCount] = null;
                return r;
            }
        }
        // New Rects are allocated outside the lock, once the pool is found empty.
        return new Rect();
    }

    public static Rect zeroed()
    {
        Rect r = uninitialized();
        r.setTo(0, 0, 0, 0);
        return r;
    }

    public static Rect make(int inLeft, int inTop, int inRight, int inBottom)
    {
        Rect r = uninitialized();
        r.setTo(inLeft, inTop, inRight, inBottom);
        return r;
    }

    public static Rect make(Rect inOther)
    {
        Rect r = uninitialized();
        r.setTo(inOther);
        return r;
    }

    public static void release(Rect inRect)
    {
        // A null argument is ignored, so a caller can release a Rect it may never have taken.
        if (inRect == null)
            return;
        synchronized (sPool) {
            if (sCount < sPool.length)
                sPool[sCount++] = inRect;
        }
    }
}
