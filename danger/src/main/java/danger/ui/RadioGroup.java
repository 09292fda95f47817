package danger.ui;

import danger.app.Event;
import danger.util.StringUtils;

/**
 * An associated group of radio buttons. When the user selects one button,
 * all of the others are de-selected automatically.
 * <p> If you want a separator, place one of those on either side of your
 * radios.
 */
public class RadioGroup extends CheckBoxGroup {

    /** String variant of {@link #setLabels(CharSequence, CharSequence[], int[], int, int, boolean)}. */
    public void setLabels(String inGroupLabel, String[] inLabels,
			  int[] ids, int inDefault, int inSpacing, boolean multiLine) {
        setLabels((CharSequence)inGroupLabel, (CharSequence[])inLabels,
                  ids, inDefault, inSpacing, multiLine);
    }
    
    /**
     * Set array of radio button labels.
     *
     * @param inGroupLabel     title of the group
     * @param inLabels         labels for each radio button.
     * @param ids              label ids
     * @param inDefault        the default value (which radio is selected)
     * @param inSpacing        the space (in pixels) between radio buttons
     * @param multiLine        whether the labels are multi-line
     */
    public void setLabels(CharSequence inGroupLabel, CharSequence[] inLabels,
			  int[] ids, int inDefault, int inSpacing, boolean multiLine) {
	mSpacing = inSpacing;

	if (!StringUtils.isEmpty(inGroupLabel)) {
	    setTitle(inGroupLabel);
	}

	// inDefault is a child index. With null labels the method returns here, leaving mValue set but
	// no buttons created.
	mValue = inDefault;
	if (inLabels == null) return;

	int i, n;
	n = 0;

	if (inLabels != null) {
	    n = inLabels.length;
	}

        for (i = 0; i < n; ++i) {
	    RadioButton b = new RadioButton(inLabels[i]);
            b.setTransparent(isTransparent());
            if (multiLine) b.setMultiline(true);
            if (ids != null) {
                // ids needs at least as many entries as inLabels.
                addChild(b, ids[i]);
            } else {
                addChild(b);
            }
            b.show();
            // Only the button at index inDefault starts checked. An out-of-range default checks
            // none.
            if (i == inDefault) {
                b.setValue(1);
            }
        }
        
	// lay out the buttons
	updateLayout();
    }

    public boolean eventKeyUp(char inChar, Event event) {
	// Only Enter selects the focused button; other keys are left unhandled.
	if ('\r' == inChar) {
	selectFocusedButton();
	return true;
	}
	return false;
    }

    public boolean eventWidgetUp(int inWhichWidget, Event event) {
	switch(inWhichWidget) {
	case Event.DEVICE_WHEEL_BUTTON:
	    selectFocusedButton();
	    return true;
	default:
	    return super.eventWidgetUp(inWhichWidget, event);
	}
    }

    protected void selectFocusedButton() {
	// The focused child must be a RadioButton, or the cast throws.
	selectButton((RadioButton)getFocusedChild());
    }

    /**
     * Set which radio button is selected, using its zero-based index.
     * @see    #getValue()
     */
    public void setValue(int inValue) {
	// The child at this index must be a RadioButton, or the cast throws.
	selectButton((RadioButton) getChildAt(inValue));
    }

    /**
     * Set which checkbox is selected, using its id.
     */
    public void selectItemWithID(int inItemID) {
	selectButton((RadioButton) getChildWithID(inItemID));
    }
    
    /**
     * Get the ID of the selected item.
     * Use {@link #getValue()} to get the zero-based index.
     * 
     * @return id of selected item
     */
    public int getIDOfSelectedItem() {
        View childAtValue = getChildAt(mValue);
        // The ID is looked up through the window from the child at the selected index.
        return mWindow.getIDOfChild(childAtValue);
    }

    /**
     * Select a particular radio button.
     */
    public void selectButton(RadioButton button) {
	RadioButton current = (RadioButton) getChildAt(mValue);
	// Reselecting the current button sends no event.
	if (current == button) {
	    return;
	}
	// The old button is cleared, the new one set and mValue updated, all before sendEvent, so
	// listeners read the new selection.
	if (current != null) {
	    current.setValue(0);
	}
	button.setValue(1);
	mValue = getChildIndex(button);
	sendEvent();
	invalidate();
    }

    /** Create a radio group without a label */
    public RadioGroup() {
        // No title, no buttons, default index 0.
        this((String)null, (String[])null, 0);
    }
    
    public RadioGroup(String inGroupLabel, String[] inLabels, int inDefault) {
        this(inGroupLabel, inLabels, inDefault, 0);
    }
    
    /**
     * Create a radio group.
     *
     * @param inGroupLabel     title of the group
     * @param inLabels         labels for each radio button.
     * @param inDefault        the default radio button (selected)
     * @param inSpacing        the space (in pixels) between radio buttons
     */
    public RadioGroup(String inGroupLabel, String[] inLabels, int inDefault,
        int inSpacing) {
        
    	// No ids are passed, so buttons are added without IDs and with single-line labels.
    	setLabels(inGroupLabel, inLabels, null, inDefault, inSpacing, false);
    }
}
