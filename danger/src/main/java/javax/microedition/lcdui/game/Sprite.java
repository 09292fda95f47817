/*
 * Draws one frame of a grid-sliced image at the layer position under one of eight rotate/mirror
 * transforms, and tests overlap with other sprites, tiled layers or images. setImage cuts the
 * image row by row into frame origins. An optional frame sequence maps sequence indexes to those
 * raw frames, and mCurrentFrame indexes the sequence, or the raw frames when there is none. The
 * reference pixel, collision rectangle, position and size are all stored in transformed
 * coordinates, so setTransform_NoClientCode rewrites them together and keeps the reference pixel
 * fixed on screen. Pixel-level collision renders both parties over their intersecting rectangle
 * and compares alpha.
 */
package javax.microedition.lcdui.game;

import danger.midlet.FastGraphics;
import danger.ui.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A class for representing animated sprites on screen.
 */
public class Sprite extends Layer
{
    //------------------------------------------------------------------------
    // Constants and Variables
    //------------------------------------------------------------------------

    public static final int TRANS_NONE = 0;
    /**
     * Values run from 0 to 7; setTransform rejects anything outside that range, and the values
     * index both dimensions of the table below.
     */
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;
    
    // Resulting transform, indexed by [current transform][requested transform]
    private static final byte[][] sEffectiveTransforms = new byte[][] {
        { 0, 1, 2, 3, 4, 5, 6, 7 },
        { 1, 0, 3, 2, 5, 4, 7, 6 },
        { 2, 3, 0, 1, 6, 7, 4, 5 },
        { 3, 2, 1, 0, 7, 6, 5, 4 },
        { 4, 6, 5, 7, 0, 2, 1, 3 },
        { 6, 4, 7, 5, 2, 0, 3, 1 },
        { 5, 7, 4, 6, 1, 3, 0, 2 },
        { 7, 5, 6, 4, 3, 1, 2, 0 },
    };

    /**
     * The image is held by reference and frames are cut from it at the origins in mFrameXs and
     * mFrameYs.
     */
    private Image mImage;
    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * Number of raw frames in the grid, columns times rows.
     */
    private int mNumFrames;
    /**
     * Index into mFrameSequence when one is set, otherwise a raw frame index.
     */
    private int mCurrentFrame;
    /**
     * Top-left corner of each raw frame inside the image, in row-major order.
     */
    private int[] mFrameXs;
    private int[] mFrameYs;
    /**
     * Null means the default order 0 to mNumFrames-1; otherwise a private copy whose entries were
     * each checked to be a valid raw frame index.
     */
    private int[] mFrameSequence;

    /**
     * mRefX, mRefY, the layer size and mCollisionRect are already expressed in this transform's
     * coordinates.
     */
    private int mTransform;
    /**
     * Reference pixel as an offset from the layer's top-left corner, in transformed coordinates.
     */
    private int mRefX;
    private int mRefY;    
    /**
     * Collision rectangle relative to the layer origin, with exclusive right and bottom; null
     * means the whole layer bounds are used.
     */
    private Rect mCollisionRect;

    
    /**
     * A interface for painting that is used internally by Sprite for
     * per-pixel collision tests.
     */
    private interface Painter
    {
        /**
         * The Graphics passed in has already been translated and clipped to the intersection by
         * getCollisionData.
         */
        void paint(Graphics g);
    }


    //------------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------------

    public void defineReferencePixel(int x, int y)
    {
        // (x, y) arrives in untransformed frame coordinates and each case maps it into the current
        // transform's space; with TRANS_ROT90 on a 16x8 frame, (2, 3) becomes (8-3-1, 2) = (4, 2).
        // The position is left alone, so the reference pixel's screen location can move.
        synchronized (getLayerLock())
        {
            int w = mFrameWidth;
            int h = mFrameHeight;
    
            switch (mTransform)
            {
            case TRANS_NONE:
                mRefX = x;
                mRefY = y;
                break;

            case TRANS_ROT90:
                mRefX = h - y - 1;
                mRefY = x;
                break;

            case TRANS_ROT180:
                mRefX = w - x - 1;
                mRefY = h - y - 1;
                break;

            case TRANS_ROT270:
                mRefX = y;
                mRefY = w - x - 1;
                break;

            case TRANS_MIRROR:
                mRefX = w - x - 1;
                mRefY = y;
                break;

            case TRANS_MIRROR_ROT90:
                mRefX = h - y - 1;
                mRefY = w - x - 1;
                break;

            case TRANS_MIRROR_ROT180:
                mRefX = x;
                mRefY = h - y - 1;
                break;

            case TRANS_MIRROR_ROT270:
                mRefX = y;
                mRefY = x;
                break;
            }
        }
    }
    
    public void setRefPixelPosition(int x, int y)
    {
        synchronized (getLayerLock())
        {
            // mRefX and mRefY are already transformed, so subtracting them puts the reference
            // pixel exactly on (x, y).
            setPosition_NoClientCode(x - mRefX, y - mRefY);
        }
    }
    
    public int getRefPixelX()
    {
        synchronized (getLayerLock())
        {
            return getX() + mRefX;
        }
    }

    public int getRefPixelY()
    {
        synchronized (getLayerLock())
        {
            return getY() + mRefY;
        }
    }

    public void setFrame(int sequenceIndex)
    {
        synchronized (getLayerLock())
        {
            // The valid range depends on whether a sequence is set; with 4 raw frames and sequence
            // {0, 0, 1}, only 0 to 2 is accepted.
            if ((sequenceIndex < 0) ||
                ((mFrameSequence == null) &&
                 (sequenceIndex >= mNumFrames)) ||
                ((mFrameSequence != null) &&
                 (sequenceIndex >= mFrameSequence.length)))
            {
                throw new IndexOutOfBoundsException("invalid sequence index");
            }
            
            
            mCurrentFrame = sequenceIndex;
        }
    }

    public final int getFrame()
    {
        synchronized (getLayerLock())
        {
            return mCurrentFrame;
        }
    }
    
    public int getRawFrameCount()
    {
        synchronized (getLayerLock())
        {
            return mNumFrames;
        }
    }
    
    public int getFrameSequenceLength()
    {
        synchronized (getLayerLock())
        {
            return (mFrameSequence != null)
                ? mFrameSequence.length
                : mNumFrames;
        }
    }
    
    public void nextFrame()
    {
        synchronized (getLayerLock())
        {
            // Wraps to 0 past the last entry of the active sequence, so repeated calls cycle
            // forever.
            mCurrentFrame++;
            if (((mFrameSequence == null) &&
                 (mCurrentFrame == mNumFrames)) ||
                ((mFrameSequence != null) &&
                 (mCurrentFrame == mFrameSequence.length)))
            {
                mCurrentFrame = 0;
            }
        }
    }
    
    public void prevFrame()
    {
        synchronized (getLayerLock())
        {
            // Stepping back from 0 wraps to the last entry of the sequence, or to the last raw
            // frame when there is none.
            mCurrentFrame--;
            if (mCurrentFrame < 0)
            {
                mCurrentFrame = (mFrameSequence != null)
                    ? (mFrameSequence.length - 1)
                    : (mNumFrames - 1);
            }
        }
    }

    
    public void setFrameSequence(int[] sequence)
    {
        synchronized (getLayerLock())
        {
            // A null sequence restores the default raw-frame order.
            if (sequence != null)
            {
                if (sequence.length == 0)
                {
                    throw new IllegalArgumentException("empty sequence");
                }
            
                // Every entry is validated before anything is assigned, so a bad array leaves the
                // old sequence in place.
                for (int i = 0; i < sequence.length; i++)
                {
                    if ((sequence[i] < 0) ||
                        (sequence[i] >= mNumFrames))
                    {
                        throw new ArrayIndexOutOfBoundsException(
                            "invalid index");
                    }
                }
            
                // Storing a copy means later writes to the caller's array do not change the
                // animation.
                mFrameSequence = sequence.clone();
            }
            else
            {
                mFrameSequence = null;
            }
            
            // The current index is reset because the old one may lie past the end of the new
            // sequence.
            mCurrentFrame = 0;
        }
    }

    
    public void setImage(Image image, int frameWidth, int frameHeight)
    {
        // Dimensions are read before the lock is taken; a null image throws NullPointerException
        // here.
        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();
        
        if ((frameWidth < 1) || (frameHeight < 1))
        {
            throw new IllegalArgumentException("invalid frame width/height");
        }
        // Frames must tile the image exactly, with no partial column or row.
        if (((imgWidth % frameWidth) != 0) ||
            ((imgHeight % frameHeight) != 0))
        {
            throw new IllegalArgumentException(
                "image width/height must be multiple of frame width/height");
        }

        synchronized (getLayerLock())
        {
            mImage = image;
            setTransparentColor(image);
            
            // A 48x32 image with 16x16 frames gives 3 columns times 2 rows, so 6 frames.
            int newNumFrames = (imgWidth / frameWidth) * (imgHeight / frameHeight);
            // With fewer frames, the current index or sequence entries could point past the last
            // frame, so both are reset; with the same or more frames they are kept.
            if (newNumFrames < mNumFrames)
            {
                mCurrentFrame = 0;
                mFrameSequence = null;
            }        
            mNumFrames = newNumFrames;
            
            mFrameXs = new int[mNumFrames];
            mFrameYs = new int[mNumFrames];
    
            int x = 0;
            int y = 0;
            // Row-major fill: for a 48-wide image with 16-wide frames, x runs 0, 16, 32 and then
            // wraps to 0 while y advances by one frame height.
            for (int i = 0; i < mNumFrames; i++)
            {
                mFrameXs[i] = x;
                mFrameYs[i] = y;
                x += frameWidth;
                if (x >= imgWidth)
                {
                    x = 0;
                    y += frameHeight;
                }
            }
    
            // On the first call from a constructor the stored frame size is 0, so this block
            // always runs then.
            if ((frameWidth != mFrameWidth) || (frameHeight != mFrameHeight))
            {
                mFrameWidth = frameWidth;
                mFrameHeight = frameHeight;
                
                // Collision rect automatically resets if frame size changes
                mCollisionRect = null;
                
                // The current transform is undone so the new size is stored untransformed, then
                // reapplied so the reference pixel, position and swapped dimensions are
                // recomputed.
                int oldTransform = mTransform;
                setTransform_NoClientCode(TRANS_NONE);
                setSize_NoClientCode(frameWidth, frameHeight);
                setTransform_NoClientCode(oldTransform);
            }
        }
    }

    public void setTransform(int transform)
    {
        // The range is checked before the lock is taken so that invalid input never touches state.
        if ((transform < 0) || (transform > 7))
        {
            throw new IllegalArgumentException("invalid transform");
        }

        synchronized (getLayerLock())
        {
            setTransform_NoClientCode(transform);
        }
    }
    
    private final void setTransform_NoClientCode(int transform)
    {
        // Looks up, with the indexing described above, the transform to apply on top of the
        // current one, because the stored geometry is already in current coordinates.
        int effectiveTransform = sEffectiveTransforms[mTransform][transform];

        int refX = mRefX;
        int refY = mRefY;
        // The reference pixel's screen point is captured first so the layer can be moved back to
        // keep it there.
        int pixelX = getX() + refX;
        int pixelY = getY() + refY;
        
        boolean flipWH = false;
        
        // These are the current, already-transformed layer dimensions.
        int w = getWidth();
        int h = getHeight();
        
        switch (effectiveTransform)
        {
        case TRANS_NONE:
            // No remapping is needed, so the method returns without touching position, size or the
            // rectangle.
            return;

        case TRANS_ROT90:
            // On a 16x8 layer with reference (2, 3): mRefX = 8-3-1 = 4, mRefY = 2, and the size
            // later becomes 8x16.
            mRefX = h - refY - 1;
            mRefY = refX;
            flipWH = true;
            break;

        case TRANS_ROT180:
            mRefX = w - refX - 1;
            mRefY = h - refY - 1;
            flipWH = false;
            break;

        case TRANS_ROT270:
            mRefX = refY;
            mRefY = w - refX - 1;
            flipWH = true;
            break;

        case TRANS_MIRROR:
            mRefX = w - refX - 1;
            mRefY = refY;
            flipWH = false;
            break;

        case TRANS_MIRROR_ROT90:
            mRefX = h - refY - 1;
            mRefY = w - refX - 1;
            flipWH = true;
            break;

        case TRANS_MIRROR_ROT180:
            mRefX = refX;
            mRefY = h - refY - 1;
            flipWH = false;
            break;

        case TRANS_MIRROR_ROT270:
            mRefX = refY;
            mRefY = refX;
            flipWH = true;
            break;
            
        default:
            break;
        }
        
        // Moves the layer so the reference pixel stays on the screen point captured above.
        setPosition_NoClientCode(pixelX - mRefX, pixelY - mRefY);
        if (flipWH)
        {
            // Quarter turns swap width and height.
            setSize_NoClientCode(h, w);
        }
        
        // The collision rectangle gets the same remapping using its edges; with TRANS_ROT180 on a
        // 16-wide layer, left 2 and right 6 give a new left of 16-6 = 10 with the width still 4.
        if (mCollisionRect != null)
        {
            int oldCW = mCollisionRect.getWidth();
            int oldCH = mCollisionRect.getHeight();
            
            int newCX, newCY;
            
            switch (effectiveTransform)
            {
            case TRANS_ROT90:
                newCX = h - mCollisionRect.bottom;
                newCY = mCollisionRect.left;
                break;

            case TRANS_ROT180:
                newCX = w - mCollisionRect.right;
                newCY = h - mCollisionRect.bottom;
                break;

            case TRANS_ROT270:
                newCX = mCollisionRect.top;
                newCY = w - mCollisionRect.right;
                break;

            case TRANS_MIRROR:
                newCX = w - mCollisionRect.right;
                newCY = mCollisionRect.top;
                break;

            case TRANS_MIRROR_ROT90:
                newCX = h - mCollisionRect.bottom;
                newCY = w - mCollisionRect.right;
                break;

            case TRANS_MIRROR_ROT180:
                newCX = mCollisionRect.left;
                newCY = h - mCollisionRect.bottom;
                break;

            case TRANS_MIRROR_ROT270:
                newCX = mCollisionRect.top;
                newCY = mCollisionRect.left;
                break;

            default:
                throw new Error();
            }

            mCollisionRect.setPosition(newCX, newCY);
            // A quarter turn swaps the rectangle's width and height as well.
            if (flipWH) mCollisionRect.setSize(oldCH, oldCW);
        }
        
        // The requested transform is stored, not the delta used above.
        mTransform = transform;
    }
    
    
    public final void paint(Graphics g)
    {
        synchronized (getLayerLock())
        {
            // An invisible sprite draws nothing.
            if (!isVisible()) return;
        
            // A sequence entry is resolved to its raw frame before that frame's origin is looked
            // up.
            int frameNum = (mFrameSequence != null)
                ? mFrameSequence[mCurrentFrame] : mCurrentFrame;
            
            // The untransformed frame size is passed because drawRegion applies mTransform itself;
            // anchor 0 places the result at the layer's top-left.
            g.drawRegion(
                mImage,
                mFrameXs[frameNum],
                mFrameYs[frameNum],
                mFrameWidth,
                mFrameHeight,
                mTransform,
                getX(),
                getY(),
                0);
        }
    }

    public void defineCollisionRectangle(int x, int y, int width, int height)
    {
        // Zero width or height is accepted; only negative values are rejected.
        if ((width < 0) || (height < 0))
        {
            throw new IllegalArgumentException("invalid width/height");
        }

        synchronized (getLayerLock())
        {
            // The arguments are in untransformed frame coordinates, so the transform is cleared,
            // the rectangle is stored raw, and the old transform is reapplied to map it.
            int oldTransform = mTransform;
            setTransform_NoClientCode(TRANS_NONE);
            
            if (mCollisionRect == null)
            {
                mCollisionRect = new Rect();
            }
            
            mCollisionRect.left = x;
            mCollisionRect.top = y;
            mCollisionRect.right = x + width;
            mCollisionRect.bottom = y + height;
            
            setTransform_NoClientCode(oldTransform);
        }
    }
        
    /**
     * Returns screen coordinates; the stored rectangle is copied first so translate does not alter
     * it.
     */
    private final Rect getCollisionRect()
    {
        if (mCollisionRect != null)
        {
            Rect global = new Rect(mCollisionRect);
            global.translate(getX(), getY());
            return global;
        }
        else
        {
            return getRect();
        }
    }
    
    /**
     * The other sprite's rectangle is passed in, and this sprite's rectangle is taken inside the
     * shared helper.
     */
    public final boolean collidesWith(Sprite other, boolean pixelLevel)
    {
        synchronized (getLayerLock())
        {
            return collidesWith(other, pixelLevel, other.getCollisionRect());
        }
    }

    /**
     * At pixel level the whole layer bounds are used and the pixel test finds painted tiles;
     * otherwise the bounds act as a quick filter before each non-null tile rectangle is tested.
     */
    public final boolean collidesWith(TiledLayer t, boolean pixelLevel)
    {
        synchronized (getLayerLock())
        {
            Rect tRect = t.getRect();
            if (pixelLevel)
            {
                return collidesWith(t, true, tRect);
            }
            else
            {
                if (collidesWith(t, false, tRect))
                {
                    Rect[][] rects = t.getRectList();
                    for (int i = 0; i < rects.length; i++)
                    {
                        // Every row is walked using the first row's length.
                        for (int j = 0; j < rects[0].length; j++)
                        {
                            if ((rects[i][j] != null) &&
                                collidesWith(t, false, rects[i][j]))
                            {
                                return true;
                            }
                        }
                    }
                    
                    return false;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    private final boolean collidesWith(
        final Layer layer, boolean pixelLevel, Rect oColl)
    {
        // Either layer being hidden means no collision.
        if (!isVisible() || !layer.isVisible()) return false;

        // The layer is wrapped as a Painter so the generic test can render it, together with its
        // transparent colour.
        return collidesWith(
            pixelLevel,
            oColl,
            new Painter()
            {
                public final void paint(Graphics g)
                {
                    layer.paint(g);
                }
            },
            layer.getTransparentColor());
    }

    public final boolean collidesWith(
        final Image image, final int x, final int y, boolean pixelLevel)
    {
        // The null check comes before the lock, so the exception is thrown even for a hidden
        // sprite.
        if (image == null) throw new NullPointerException("null image");

        synchronized (getLayerLock())
        {
            if (!isVisible()) return false;

            // The image's bounds, with exclusive right and bottom, as for the collision rectangle.
            Rect oColl = new Rect(
                x, y,
                x + image.getWidth(), y + image.getHeight());
            
            return collidesWith(
                pixelLevel,
                oColl,
                new Painter()
                {
                    public final void paint(Graphics g)
                    {
                        g.drawImage(image, x, y, 0);
                    }
                },
                getTransparentColor(image));
        }
    }

    private final boolean collidesWith(
        boolean pixelLevel, Rect oColl, final Painter painter, int painterTransColor)
    {
        final Rect meColl = getCollisionRect();

        if (pixelLevel)
        {
            Rect insec = new Rect();
            // An empty intersection returns false before any rendering is done.
            meColl.intersection(oColl, insec);
            if (insec.isEmpty()) return false;

            // Both parties are rendered over the same intersection, so their buffers line up pixel
            // for pixel.
            int[] meData = getCollisionData(
                insec,
                new Painter()
                {
                    public final void paint(Graphics g)
                    {
                        Sprite.this.paint(g);
                    }
                },
                getTransparentColor());

            int[] oData = getCollisionData(insec, painter, painterTransColor);

            int pixels = insec.getWidth() * insec.getHeight();
            for (int i = 0; i < pixels; i++)
            {
                // A hit needs a nonzero alpha byte at the same index in both buffers; the first
                // such pixel returns true.
                if (((meData[i] & 0xff000000) != 0) &&
                    ((oData[i] & 0xff000000) != 0))
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            // Without pixel level, only the two rectangles are compared.
            return meColl.intersects(oColl);
        }
    }

    private static final int[] getCollisionData(
        Rect insec, Painter painter, int transColor)
    {
        int w = insec.getWidth();
        int h = insec.getHeight();
        int pixels = w * h;
        // -1 is replaced by 0 before the colour is used.
        if (transColor == -1)
        {
            transColor = 0;
        }
        
        // The scratch image has the size of the intersection, so the buffer index is y * w + x.
        Image img = Image.createImage(w, h);
        Graphics g = img.getGraphics();

        ((FastGraphics)g).getDangerBitmap(img).setTransparentColor(transColor);
        
        // The background is filled with the transparent colour before painting.
        g.setColor(transColor);
        g.fillRect(0, 0, w, h);

        g.setColor(0);
        // Translating by the intersection's top-left maps that corner to the image origin, and the
        // clip keeps painting inside it.
        g.translate(-insec.left, -insec.top);
        g.clipRect(insec.left, insec.top, w, h);
        painter.paint(g);

        int[] data = new int[pixels];
        // Reads the w*h pixels in row-major order, which matches the index loop in the caller.
        img.getRGB(data, 0, w, 0, 0, w, h);
        
        return data;
    }
    
    
    //------------------------------------------------------------------------
    // Public Constructors
    //------------------------------------------------------------------------

    public Sprite(Image image)
    {
        // The whole image becomes a single frame.
        this(image, image.getWidth(), image.getHeight());
    }

    public Sprite(Image image, int frameWidth, int frameHeight)
    {
        // The transform and reference pixel keep their zero defaults, TRANS_NONE and the top-left
        // corner.
        setImage(image, frameWidth, frameHeight);
    }
    
    public Sprite(Sprite other)
    {
        // The image is shared, while the frame arrays, sequence and collision rectangle are
        // copied, so later changes to either sprite do not affect the other.
        super(other);

        mImage = other.mImage;
        mFrameWidth = other.mFrameWidth;
        mFrameHeight = other.mFrameHeight;
        mNumFrames = other.mNumFrames;
        mCurrentFrame = other.mCurrentFrame;

        mFrameXs = other.mFrameXs.clone();
        mFrameYs = other.mFrameYs.clone();
        mFrameSequence = (other.mFrameSequence != null)
            ? other.mFrameSequence.clone() : null;
        mTransform = other.mTransform;
        mRefX = other.mRefX;
        mRefY = other.mRefY;
        
        mCollisionRect = other.mCollisionRect != null
            ? new Rect(other.mCollisionRect) : null;
    }
}
