package danger.ui;

import danger.app.ResourceDatabase;

/**
 * An ImageView displays a Bitmap rectangle.
 *
 * @see Bitmap
 */
public class ImageView extends View {

	private static final int FRAME_THICKNESS = 2;
	
    /**
     * Places an image into this image view. The view's size will change to the
     * width and height of the source image, plus any margin and frame.
     *
     * @param inImage the image to be put into this view
     */
    public void setImage(Bitmap inImage) {
        // A resource bitmap is remembered by database and ID rather than as an object, and
        // getImage loads it again on each call. Resizing happens only when the database or ID
        // changes.
        if (inImage instanceof Bitmap.FromResource) {
            Bitmap.FromResource rb = (Bitmap.FromResource)inImage;
            ResourceDatabase rdb = rb.getResourceDatabase();
            int rsrcid = rb.getID();
            if ((mImageRDB != rdb) || (mImageID != rsrcid)) {
                mImageRDB = rdb;
                mImageID = rsrcid;
                mImage = null;
                resize();
            }
        } else if (mImage != inImage) {
            // Clearing mImageRDB makes getImage return mImage instead of a resource.
            mImage = inImage;
            mImageRDB = null;
            resize();
        }
    }

    /**
     * Returns the image.
     *
     * @return the image
     * @see #setImage
     */
    public Bitmap getImage() {
        if (mImage != null)
            return mImage;
        if (mImageRDB != null) {
            Bitmap b = mImageRDB.getBitmap(mImageID);
            // An ID missing from the view's database is looked up in the system resources.
            if (b == null)	// fall back to the system resources
            	b = ResourceDatabase.getSysBitmap(mImageID);
            return b;
        }
        return null;
    }

    /**
     * Paints the view background when a frame or margin is set, then the
     * image, then the frame if there is one.
     *
     * @param pen a very friendly Pen
     */
    public void paint(Pen pen) {
		// The background is painted only when a frame or margin leaves space around the image.
		if (mHasFrame || mMargin > 0)
		    super.paint(pen);
        Bitmap b = getImage();
        if (b != null) {
        	int frameThickness = (mHasFrame) ? FRAME_THICKNESS : 0;
            // The image is inset by the margin plus the frame thickness on both axes.
            pen.drawBitmap(mMargin + frameThickness, mMargin + frameThickness, b);
        }
        if (mHasFrame) {
            Rect bounds = getBounds();
            Style.drawRoundedBox(pen, mStyle, bounds.left, bounds.top, bounds.right, bounds.bottom,
		                         isEnabled(), isFocused(), 5, true, false);
            // The bounds rect goes back to RectCache once drawing is done and must not be used
            // after this.
            RectCache.release(bounds);
        }
    }

    private final void resize() {
        Bitmap b = getImage();

        // With no image the current size is kept.
        if (b == null)
            return;
      
      	int frameThickness = (mHasFrame) ? FRAME_THICKNESS : 0;
        // Size is the image plus the margin and frame on each side. A 20x10 image with margin 3
        // and a frame (2) gives 30x20.
        setSize(b.getWidth() + (2 * mMargin) + (2 * frameThickness),
        		b.getHeight() + (2 * mMargin) + (2 * frameThickness));
    }

	public void setMargin(int margin) {
		mMargin = margin;
		// Resizing here keeps the view's size in step with the new margin.
		resize();
	}

	public void setHasFrame(boolean hasFrame) {
		mHasFrame = hasFrame;
		resize();
	}

    /**
     * Constructs an ImageView with no image.
     */
    public ImageView() {
        this(null);
    }

    /**
     * Constructs an ImageView using the bitmap as the image.
     */
    public ImageView(Bitmap inImage) {
        // The view stays 0x0 until an image is set.
        super(0, 0, 0, 0);
        setImage(inImage);
        setAcceptFocus(false);
    }

    private Bitmap mImage;
    private int mImageID;
    private ResourceDatabase mImageRDB;
    private int mMargin;
    private boolean mHasFrame;
}
