package javax.microedition.lcdui;

import danger.ui.View;

import java.util.Vector;

/**
 * Manage a fixed set of selected elements (either all unchecked, exactly one
 * checked, or any combination), where each item can be string and an Image.
 *
 * ChoiceGroup objects maintain an array of Choice choiceType elements. Selection
 * of individual elements is maintained by their associated indexes.
 */
public class ChoiceGroup extends Item implements Choice {
	
    // common class offers a lot of the same implementation methods, so they're in common
    // accessible class
    private final ChoiceImpl mImpl;
	
	/**
	 * Creates a new, empty ChoiceGroup object <STRONG>choiceType</STRONG>.
	 */
	
	public ChoiceGroup(String label, int choiceType) {
        // The choice type selects the implementation. Any type other than EXCLUSIVE, MULTIPLE or
        // POPUP throws IllegalArgumentException.
        if (choiceType == Choice.EXCLUSIVE) {
            mImpl = new ChoiceImpl.RadioGroupChoiceImpl(this);
        } else if (choiceType == Choice.MULTIPLE) {
            mImpl = new ChoiceImpl.CheckBoxGroupChoiceImpl(this);
        } else if (choiceType == Choice.POPUP) {
            mImpl = new ChoiceImpl.PopupMenuChoiceImpl(this);
        } else
            throw new IllegalArgumentException("invalid choice type");
        // Runs after mImpl is assigned, because setLabel() forwards the label to it.
        setLabel(label);
	}
	
	/**
	 * Creates a new ChoiceGroup object
	 */
	
	public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements) {
	    this(label, choiceType);
        // Both arrays are passed to the implementation as given; their lengths and nulls are
        // handled there.
        mImpl.setStringAndImageElements(stringElements, imageElements);
	}
	
	/**
	 * Gets the number of Choice elements in the ChoiceGroup.
	 */
	
	public int size() {
        // All access goes through the display lock, so readers never see a half-finished change
        // made on another thread.
        synchronized(getDisplayLock()) {
            return mImpl.size();
        }
	}
	
	/**
	 * Gets the String part of an element.
	 */
	
	public String getString(int elementNum) {
        synchronized(getDisplayLock()) {
            return mImpl.getString(elementNum);
        }
	}
	
	/**
	 * Gets the Image part of an element.
	 */
	
	public Image getImage(int elementNum) {
        synchronized(getDisplayLock()) {
            return mImpl.getImage(elementNum);
        }
	}
	
	/**
	 * Appends an element to the ChoiceGroup.
	 */
	
	public int append(String stringPart, Image imagePart) {
        synchronized(getDisplayLock()) {
            // The returned value is the index the implementation gave the new element.
            int retval = mImpl.append(stringPart, imagePart);
			// Relayout happens inside the lock, so the layout matches the element list before the
			// lock is released.
			itemLayoutChanged();
			return retval;
		}
	}
	
	/**
	 * Inserts an element into the ChoiceGroup just prior to the element
	 * specified.
	 */
	
	public void insert(int elementNum, String stringPart, Image imagePart) {
        synchronized(getDisplayLock()) {
            mImpl.insert(elementNum, stringPart, imagePart);
			itemLayoutChanged();
		}
	}
	
	/**
	 * Deletes the element referenced by elementNum.
	 */
	
	public void delete(int elementNum) {
        synchronized(getDisplayLock()) {
            mImpl.delete(elementNum);
			itemLayoutChanged();
		}
	}
	
	/**
	 * Deletes all the elements from the ChoiceGroup.
	 */
	
	public void deleteAll() {
		synchronized(getDisplayLock()) {
            mImpl.deleteAll();
			itemLayoutChanged();
		}
	}
	
	/**
	 * Sets the String with an element.
	 */
	
	public void set(int elementNum, String stringPart, Image imagePart) {
        synchronized(getDisplayLock()) {
            mImpl.set(elementNum, stringPart, imagePart);
			itemLayoutChanged();
		}
	}
	
	/**
	 * Returns the state of the element. Returns true if the element is selected,
     * and false otherwise.
	 */
	
	public boolean isSelected(int elementNum) {
        synchronized(getDisplayLock()) {
            return mImpl.isSelected(elementNum);
        }
	}
	
	/**
	 * An easy way of getting the index of the single selected element of an exclusive 
     * ChoiceGroup or popup.
	 */
	
	public int getSelectedIndex() {
        synchronized(getDisplayLock()) {
            return mImpl.getSelectedIndex();
        }
	}
	
	/**
	 * Gets a set of flags indicating the selected status of all the elements.
     * The set of flags is returned via the boolean array parameter, which must 
     * be at least long enough to contain all the elements.
	 */
	
	public int getSelectedFlags(boolean[] selectedArray_return) {
        synchronized(getDisplayLock()) {
            return mImpl.getSelectedFlags(selectedArray_return);
        }
	}
	
	/**
	 * Sets the selected state of an element.
	 */
	
	public void setSelectedIndex(int elementNum, boolean selected) {
        synchronized(getDisplayLock()) {
            // Selection changes do not call itemLayoutChanged(), unlike changes to content, fit
            // policy or font.
            mImpl.setSelectedIndex(elementNum, selected);
		}
	}
	
	/**
	 * Sets a set of flags indicating the selected status of all the elements.
	 */
	
	public void setSelectedFlags(boolean[] selectedArray) {
        synchronized(getDisplayLock()) {
            mImpl.setSelectedFlags(selectedArray);
		}
	}
	
	/**
	 * Sets the preferred fit policy for this item, which specifies how an item
     * should be allocated space when there is insufficient room on the screen.
     * See the specification of the POPUP constant for more details.
	 */
	
	public void setFitPolicy(int fitPolicy) {
		synchronized(getDisplayLock()) {
            mImpl.setFitPolicy(fitPolicy);
			itemLayoutChanged();
		}
	}
	
	/**
	 * Gets the fit policy for this item
	 */
	
	public int getFitPolicy() {
		synchronized(getDisplayLock()) {
            return mImpl.getFitPolicy();
		}
	}
	
	/**
	 * Sets the Font used to render an element. The size of the element is
     * in general specific to the <STRONG>Font</STRONG> specified, 
     * and the Form containing 
     * this ChoiceGroup<STRONG></STRONG> may be automatically relayed out as a result of this call.
	 */
	
	public void setFont(int elementNum, Font font) {
        synchronized(getDisplayLock()) {
            mImpl.setFont(elementNum, font);
			itemLayoutChanged();
		}
	}
	
	/**
	 * Gets the <STRONG>Font</STRONG> used to render a particular element.
	 */
	
	public Font getFont(int elementNum) {
        synchronized(getDisplayLock()) {
            return mImpl.getFont(elementNum);
        }
	}
    
    // the label is kept both in the Item and in the implementation
    public void setLabel(String label) {
        synchronized(getDisplayLock()) {
            super.setLabel(label);
            mImpl.setLabel(label);
        }
    }

	 void itemLayoutChanged() {
		// The implementation updates first, so Item's relayout sees its new state.
		mImpl.itemLayoutChanged();
		super.itemLayoutChanged();
	}
	
    // override default preferred width Item uses if necessary
    int getIndividualDefaultPreferredWidth() {
        int retval = mImpl.getIndividualDefaultPreferredWidth();
        // A negative value from the implementation means it has no preference, so Item's default
        // width is used.
        return retval >= 0 ? retval : super.getIndividualDefaultPreferredWidth();
    }

    Vector getCompositeItemList() {
        // The implementation supplies both the item list and the native view.
        return mImpl.getCompositeItemList();
    }
    
	View getDangerView() {
        return mImpl.getDangerView();
    }
}
