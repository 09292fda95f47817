package danger.ui;

import danger.app.Event;

/**
 * An <CODE>ImageWindow</CODE> is a kind of <CODE>Window</CODE>. It contains a <CODE>ScrollView</CODE>
 * whose child view is a <CODE>ImageView</CODE>.
 *
 * @see ImageView
 * @see Window
 */
public class ImageWindow extends ScreenWindow {

    public void setFullScreen(boolean fullScreen) {
        // mView is null until the constructor assigns it, so the scroll view is only resized after
        // that.
        super.setFullScreen(fullScreen);
        if (mView != null)
            mView.setActualSize(getWidth(), getHeight());
    }

    /**
     * Sets the contents of the window to a particular image.
     *
     * @param inImage the image to be embedded in the <CODE>ImageWindow</CODE>
     */
    public void setImage(Bitmap inImage) {
        // inImage must not be null. Each call replaces the previous ImageView child of the scroll
        // view.
        if (mImage != null)
            mView.removeChild(mImage);
        ImageView image = new ImageView(inImage);
        mImage = image;
        image.setSize(inImage.getWidth(), inImage.getHeight());
        image.setPosition(0, 0);
        mView.addChild(image);
        image.show();
        mView.setFocusedChild(image);
    }

    public boolean eventWidgetUp(int inWhichWidget, Event event) {
        switch (inWhichWidget) {
            // Either of these widgets hides the window and consumes the event; any other goes to
            // ScreenWindow.
            case Event.DEVICE_BUTTON_BACK:
            case Event.DEVICE_BUTTON_CANCEL:
              	hide();
              	return true;
            default:
                return super.eventWidgetUp(inWhichWidget, event);
        }
    }

    /**
     * Constructs an empty <CODE>ImageWindow</CODE>.
     */
    public ImageWindow() {
        this(null);
    }

    /**
     * Constructs a <CODE>ImageWindow</CODE> initially containing the image specified by parameter <CODE>inImage</CODE>.
     *
     * @param inImage the image embedded in the image window
     */
    public ImageWindow(Bitmap inImage) {
        mView = new ScrollView();
		mView.setPosition(0,0);
		// The scroll view fills the whole window.
		mView.setActualSize(getWidth(), getHeight());
        addChild(mView);
        mView.show();
        setFocusedChild(mView);
        if (inImage != null)
            setImage(inImage);
    }

    private ScrollView mView;
    private ImageView mImage;
}
