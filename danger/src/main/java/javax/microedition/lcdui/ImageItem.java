/*
 * Stores an image, an alternate text and an appearance mode, and shows the image in a Danger
 * ImageView built on first use. setImage pushes a new bitmap into that view when it exists;
 * otherwise a later getDangerView reads mImage itself.
 */
package javax.microedition.lcdui;

import danger.ui.ImageView;
import danger.ui.View;

/** An item holding an image (MIDP 2.0). */
public class ImageItem extends LabelledItem {
	/** The layout constants ImageItem declares itself (MIDP 1.0 names of Item's). */
	public static final int LAYOUT_DEFAULT = Item.LAYOUT_DEFAULT;
	public static final int LAYOUT_LEFT = Item.LAYOUT_LEFT;
	public static final int LAYOUT_RIGHT = Item.LAYOUT_RIGHT;
	public static final int LAYOUT_CENTER = Item.LAYOUT_CENTER;
	public static final int LAYOUT_NEWLINE_BEFORE = Item.LAYOUT_NEWLINE_BEFORE;
	public static final int LAYOUT_NEWLINE_AFTER = Item.LAYOUT_NEWLINE_AFTER;

	private final int mAppearanceMode;
	private Image mImage;
	private String mAltText;
	private ImageView mView;

	public ImageItem(String label, Image img, int layout, String altText) {
		this(label, img, layout, altText, Item.PLAIN);
	}

	public ImageItem(String label, Image image, int layout, String altText, int appearanceMode) {
		// Appearance modes outside PLAIN..BUTTON are refused before any field is set.
		if (appearanceMode < Item.PLAIN || appearanceMode > Item.BUTTON) {
			throw new IllegalArgumentException("invalid appearance mode");
		}
		mAppearanceMode = appearanceMode;
		mImage = image;
		mAltText = altText;
		setLayout(layout);
		setLabel(label);
	}

	public Image getImage() {
		synchronized (getDisplayLock()) {
			return mImage;
		}
	}

	public void setImage(Image img) {
		synchronized (getDisplayLock()) {
			mImage = img;
			if (mView != null) {
				mView.setImage(img == null ? null : img.getDangerBitmap());
			}
			itemLayoutChanged();
		}
	}

	public String getAltText() {
		synchronized (getDisplayLock()) {
			return mAltText;
		}
	}

	/**
	 * The alternate text is only stored; it is not passed to the view here and triggers no
	 * relayout.
	 */
	public void setAltText(String text) {
		synchronized (getDisplayLock()) {
			mAltText = text;
		}
	}

	public int getAppearanceMode() {
		return mAppearanceMode;
	}

	View getDangerView() {
		if (mView == null) {
			mView = new ImageView(mImage == null ? null : mImage.getDangerBitmap());
			// A hyperlink or button, or any item with commands, is made focusable so it can be
			// selected to reach its commands.
			if (mAppearanceMode != Item.PLAIN || !mCommands.isEmpty()) {
				mView.setAcceptFocus(true);
			}
		}
		return mView;
	}
}
