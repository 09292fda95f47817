/*
 * Paints a filled rounded strip holding an optional icon and a bold title, then its children, and
 * can hold one right-aligned button. The icon's y is recomputed from the height whenever the size,
 * icon or alignment changes, and the focused child is kept across loseFocus and takeFocus.
 */
package danger.ui;

import danger.text.span.CharacterSpan;

/**
 * IconLabel - A GroupBox which has an icon and a title
 */
public class IconLabel extends GroupBox {
	static final int DEFAULT_HEIGHT = 18;

	public static final int ICON_ALIGNMENT_VERTICAL_CENTER = 0;
	public static final int ICON_ALIGNMENT_TOP = 1;
	public static final int ICON_ALIGNMENT_BOTTOM = 2;

	protected Bitmap mIcon;
	protected int mIconY;
	protected int mIconAlignment_Vertical;
	protected View mSaveFocus;
	protected Button mButton;
	protected PopupMenu mMenu;
	
	public void paint(Pen p) {
		if (!isVisible())
			return;

		Rect r;

		p.push();

		r = getBounds();
		int x = r.left;
		p.setColor(mStyle.getColor(28));
		p.fillRoundRect(x, r.top, r.right, r.bottom, 8, 8);
		x += 5;

		if (mIcon != null) {
			p.drawBitmap(x, mIconY, mIcon);
			x += mIcon.getWidth() + 3;
		}

		// Text starts after a 5-pixel inset plus the icon and 3 pixels, but never before x 24:
		// left 0 with a 16-pixel icon gives 5 + 16 + 3 = 24.
		CharSequence title = getTitleSequence();
		if (title.length() != 0) {
			Font theFont = mStyle.getLabelFont(true);
			p.setFont(theFont);
			p.setColor(mStyle.getLabelColor(false));
			// Don't let the text start off the left edge.
			if (x < 24)
				x = 24; 
			CharacterSpan.Series.drawText(p, x, 3 + r.top + theFont.getAscent(), title);
		}
		p.pop();
		
        RectCache.release(r);
		paintChildren(p);
	}

	/**
	 * Same offset paint uses for the title baseline, measured from the top of this view.
	 */
	public int getBaseline() {
		return 3 + mStyle.getLabelFont(true).getAscent();
	}
	
	/**
	 * Bottom and centered icon positions depend on height, so they are recomputed after every
	 * resize.
	 */
	public void setSize(int inWidth, int inHeight) {
		super.setSize(inWidth, inHeight);
		setIconVerticalAlignment(mIconAlignment_Vertical);
	}

	/**
	 * Restores the child saved by loseFocus; with none, enters at the first child from above or
	 * the bottom child from below.
	 */
	public void takeFocus(boolean inFromAbove) {
		super.takeFocus(inFromAbove);
		if (mSaveFocus == null) {
			View theFocus;
			if (inFromAbove) {
				theFocus = getFirstChild();
			} else {
				theFocus = getBottomChild();
			}
			setFocusedChild(theFocus, inFromAbove);
		} else
			setFocusedChild(mSaveFocus, inFromAbove);
		
	}

	public void loseFocus() {
		mSaveFocus = getFocusedChild();
		if (mSaveFocus != null)
			setFocusedChild(null, true);
		super.loseFocus();
	}
	
	public void setIcon(Bitmap inIcon) {
		mIcon = inIcon;
		setIconVerticalAlignment(mIconAlignment_Vertical);
	}

	public Button addButton(String inButtonTitle) {
		return addButton((CharSequence)inButtonTitle);
	}
	public Button addButton(CharSequence inButtonTitle) {
		mButton = new Button(inButtonTitle);
		// Aligned to the right edge using the width at the time of the call.
		mButton.setLeft(getWidth() - mButton.getWidth());
		int buttonHeight;
		addChild(mButton);
		mButton.show();
		// The label grows to fit the button's height but is never shrunk here.
		buttonHeight = mButton.getHeight();
		// Our height is the max of our height or button's height.
		if (getHeight() < buttonHeight)
			setHeight(buttonHeight);
		return mButton;
	}
	
	public Button getButton() {
		return mButton;
	}

	/**
	 * With height 18 and a 12-pixel icon: top gives 2, bottom 18 - 12 - 2 = 4, centered 9 - 6 = 3.
	 */
	public void setIconVerticalAlignment(int inAlign) {
		mIconAlignment_Vertical = inAlign;
		if (mIcon != null) {
			switch(inAlign) {
				case ICON_ALIGNMENT_TOP:
					mIconY = 2;
					break;
					
				case ICON_ALIGNMENT_BOTTOM:
					mIconY = getHeight() - mIcon.getHeight() - 2;
					break;
					
				default:
					mIconY = getHeight()/2 - mIcon.getHeight()/2;
					break;
			}
		}
		invalidate();
	}
	
	public IconLabel() {
		this(null, null);
	}
	
	public IconLabel(Bitmap inIcon, String inTitle) {
		setSize(222, DEFAULT_HEIGHT);
		setIcon(inIcon);
		setTitle(inTitle);
		setIconVerticalAlignment(ICON_ALIGNMENT_VERTICAL_CENTER);
	}
}
