package danger.ui;

import danger.util.StringUtils;

/**
 * Holds the images and title a Button shows while in this mode; only the constructor assigns these
 * fields.
 */
class ButtonMode {
	private int mMode; //ID of mode
	private Bitmap mIcon; //icon to use in normal mode
	private Bitmap mFocusedIcon; //icon to use in focused mode
	private Bitmap mDisabledIcon; //icon to use in disabled mode
	
	private CharSequence mTitle; //Text title to use to signify this mode (if no icon title)
	private Bitmap mIconTitle; //Icon title to use for normal mode (Overrides CharSequence)
	private Bitmap mFocusedIconTitle; //iconTitle to use for focused mode
	private Bitmap mDisabledIconTitle; //iconTitle to use for disabled mode
	
	/**
	 * Get the ID of this mode, created by the user.
	 * @return ID of this mode.
	 */
	public int getMode() {
		return mMode;
	}
	
	/**
	 * Set the given button to use this ButtonMode's bitmaps and title to signify
	 * its state.
	 * @param button Button to use this ButtonMode's bitmaps, must not be null.
	 */
	public void useForButton(Button button) {
		// No resize here, because setIconTitle below resizes once, after the bitmaps and title are
		// all set. Null focused or disabled icons fall back to mIcon inside Button.setBitmap.
		button.setBitmap(mIcon, mFocusedIcon, mDisabledIcon, false);
		button.setTitle(mTitle);
		// Must stay last: its resize measures the bitmap and title set just above.
		button.setIconTitle(mIconTitle, mFocusedIconTitle, mDisabledIconTitle);
	}
	
	/**
	 * Text-title mode; all icon titles are null, so the button draws mTitle.
	 */
	ButtonMode(int modeID, CharSequence title, Bitmap icon, Bitmap focusedIcon, Bitmap disabledIcon){
		this(modeID, title, null, null, null, icon, focusedIcon, disabledIcon);
	}
	
	/**
	 * Icon-title mode; the text title is null.
	 */
	ButtonMode(int modeID, Bitmap iconTitle, Bitmap focusedIconTitle, Bitmap disabledIconTitle, Bitmap icon, Bitmap focusedIcon, Bitmap disabledIcon) {
		this(modeID, null, iconTitle, focusedIconTitle, disabledIconTitle, icon, focusedIcon, disabledIcon);
	}
	
	/**
	 * Construct an immutable mode to signify the button's mode.
	 * One instance of this class should exist for each discrete mode.
	 * You must give an icon image and title or iconTitle for the button to use
	 * when this mode is active. You may provide focused and disabled variants of the 
	 * icon and title as well, and if you don't, the provided icon's will 
	 * be used instead when focused/disabled. Same for the iconTitle.  
	 * You must use the same number of images for the icon image and for 
	 * the title currently used for that mode. The title can be a text title or iconTitle.
	 * @param modeID A Unique ID to differentiate this mode from the other modes in its group. 
     * You may want to make these constants in your code.
	 * @param title Text to display above the button in this mode and optionally in the button's menu.
	 * @param iconTitle Bitmap to place on top of the button in this mode.
	 * @param focusedIconTitle optional focused version of your iconTitle. If null, iconTitle will be used for this
	 * @param disabledIconTitle optional disabled version of your iconTitle. If null, iconTitle will be used for this
	 * @param icon Bitmap image to show in the center of the button in this mode.
	 * @param focusedIcon optional focused version of your icon. If null, icon will be used for this
	 * @param disabledIcon optional disabled version of your icon. If null, icon will be used for this
	 */
	ButtonMode(int modeID, CharSequence title, Bitmap iconTitle, Bitmap focusedIconTitle, Bitmap disabledIconTitle, Bitmap icon, Bitmap focusedIcon, Bitmap disabledIcon) {
		mMode = modeID;
		
		
		mIcon = icon;
		mFocusedIcon = focusedIcon;
		mDisabledIcon = disabledIcon;
		
		mTitle = StringUtils.stringOrSpannedString(title);
		// Null focused or disabled variants are stored as null; Button substitutes the normal
		// variant when the mode is applied.
		mIconTitle = iconTitle;
		mFocusedIconTitle = focusedIconTitle;
		mDisabledIconTitle = disabledIconTitle;
	}
}
