/*
 * Stores text, font and appearance mode, and shows them in a StaticText sized to fit, built on
 * first use and updated in place by the setters. For layout, the Form can ask whether the item is
 * breakable and then get it back as a list of new line items. Each line copies this item's
 * settings and is marked as broken, so it is never split again.
 */
package javax.microedition.lcdui;

import danger.ui.StaticText;
import danger.ui.View;
import danger.util.LineBreaker;

import java.util.Vector;

/**
 * An item holding a string (MIDP 2.0). A plain or hyperlink string is breakable: the Form lays
 * it out as one StringItem per line, the first fitting what is left of the row.
 */
public class StringItem extends LabelledItem {
	private final int mAppearanceMode;
	private String mText;
	private Font mFont;
	private StaticText mView;
	/** A line of a broken StringItem: laid out as it is. */
	private boolean mBroken;

	public StringItem(String label, String text) {
		this(label, text, Item.PLAIN);
	}

	public StringItem(String label, String text, int appearanceMode) {
		if (appearanceMode < Item.PLAIN || appearanceMode > Item.BUTTON) {
			throw new IllegalArgumentException("invalid appearance mode");
		}
		mAppearanceMode = appearanceMode;
		mText = text;
		mFont = Font.getDefaultFont();
		setLabel(label);
	}

	public String getText() {
		synchronized (getDisplayLock()) {
			// A null text reads as empty, so the view and the line breaking here get an empty
			// string, not null.
			return mText == null ? "" : mText;
		}
	}

	public void setText(String text) {
		synchronized (getDisplayLock()) {
			mText = text;
			if (mView != null) {
				mView.setText(getText(), StaticText.RESIZE_TO_FIT);
			}
			itemLayoutChanged();
		}
	}

	public int getAppearanceMode() {
		return mAppearanceMode;
	}

	public void setFont(Font font) {
		synchronized (getDisplayLock()) {
			// Null restores the default font.
			mFont = font == null ? Font.getDefaultFont() : font;
			if (mView != null) {
				mView.setFont(mFont.getDangerFont());
				mView.calcSizeToFit(true);
			}
			itemLayoutChanged();
		}
	}

	public Font getFont() {
		synchronized (getDisplayLock()) {
			return mFont;
		}
	}

	boolean isBreakable() {
		// Buttons, Labels, lines that are already broken, and empty text stay whole.
		return mAppearanceMode != Item.BUTTON && !mBroken && !(this instanceof Label)
				&& getText().length() > 0;
	}

	/**
	 * This item as lines: the first at most firstWidth wide, the others additionalWidth. Each
	 * line keeps the font, layout and commands of this item.
	 */
	Vector getBrokenStringItems(int firstWidth, int additionalWidth) {
		danger.ui.Font font = mFont.getDangerFont();
		String text = getText();
		Vector result = new Vector();
		// Only the first line of this break is kept; the remainder is broken again at the other
		// width. Widths below 1 are raised to 1 so the breaker always gets a positive width.
		CharSequence[] first = LineBreaker.breakSequence(text, font, Math.max(firstWidth, 1));
		if (first.length == 0) {
			result.addElement(line(text));
			return result;
		}
		result.addElement(line(first[0].toString()));
		// The first line is taken as a prefix of the text, so its length marks where the rest
		// starts.
		String rest = text.substring(first[0].length());
		if (rest.length() > 0) {
			CharSequence[] lines = LineBreaker.breakSequence(rest, font, Math.max(additionalWidth, 1));
			for (int i = 0; i < lines.length; i++) {
				result.addElement(line(lines[i].toString()));
			}
		}
		return result;
	}

	private final StringItem line(String text) {
		// Lines have no label and show only text. The commands, default command and listener are
		// shared by reference, not copied.
		StringItem item = new StringItem(null, text, mAppearanceMode);
		item.mBroken = true;
		item.mFont = mFont;
		item.setLayout(getLayout());
		item.mCommands = mCommands;
		item.mDefaultCommand = mDefaultCommand;
		item.mItemCommandListener = mItemCommandListener;
		item.setForm(getForm());
		return item;
	}

	View getDangerView() {
		if (mView == null) {
			mView = new StaticText(getText(), mFont.getDangerFont());
			mView.calcSizeToFit(true);
			if (mAppearanceMode != Item.PLAIN || !mCommands.isEmpty()) {
				mView.setAcceptFocus(true);
			}
		}
		return mView;
	}
}
