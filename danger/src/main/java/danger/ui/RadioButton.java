package danger.ui;

/**
 * A radio button. A radio button is a labeled checkbox that is yes, or no,
 * up or down or simply on or off.
 * <p> Radio buttons are something you should only use by themselves if they're
 * arrayed in groups of more than one. For instance, see
 * {@link danger.ui.RadioGroup}
 */
public class RadioButton extends CheckBox {
    /**
     * Resize radiobutton to the given width.
     */
    void resize(int inWidth) {
	// Only the width varies; height and font are fixed.
	resize(inWidth, 10,
	       mStyle.getLabelFont(true));
    }

    /**
     * Internal paint method.
     */
    public void paint(Pen pen) {
	drawBackground(pen);
	Style s = mStyle;
	Style.drawRadioButton(pen, s, 2 /*x*/, 1 /*y*/, isEnabled(),
			      isFocused(), mValue != 0);
	drawBitmapAndTitle(pen);
    }

    void boxSelected() {
	// This only turns the button on and never clears it; deselecting the others is the group's
	// job. The value is set before the change hook and the event, so listeners see it.
	mValue = 1;
	onValueChanged();
	sendEvent();
	invalidate();
    }

    /**
     * Create an anonymous radiobutton.
     */
    public RadioButton() { this((String)null); }

    /**
     * Create a new radiobutton. You should only use this (or any other
     * radio button) in a group. Alone, a radio button could be confused
     * with a checkbox.
     * @param inTitle      the title of the radio button
     */
    public RadioButton(String inTitle) {
        super(inTitle);
    }

    /**
     * Create a new radiobutton. You should only use this (or any other
     * radio button) in a group. Alone, a radio button could be confused
     * with a checkbox.
     * @param inTitle      the title of the radio button
     */
    public RadioButton(CharSequence inTitle) {
        super(inTitle);
    }
}
