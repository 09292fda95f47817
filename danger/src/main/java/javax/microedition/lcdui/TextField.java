package javax.microedition.lcdui;

import danger.ui.View;

import java.util.Vector;

/**
 * A TextField is an editable text component that may be placed 
 * into a Form.  The work is done by a TextImpl shared with TextBox.
 */

public class TextField extends Item
{
    /**
     * Constraint (mode): any character is permitted.
     */
    public static final int ANY = 0;

    /**
     * Constraint (mode): e-mail address.
     */
    public static final int EMAILADDR = 1;

    /**
     * Constraint (mode): integer number.
     */
    public static final int NUMERIC = 2;

    /**
     * Constraint (mode): phone number.
     */
    public static final int PHONENUMBER = 3;

    /**
     * Constraint (mode): URL.
     */
    public static final int URL = 4;

    /**
     * Constraint (mode): decimal number, which may contain a
     * fractional part.
     */
    public static final int DECIMAL = 5;

    /**
     * Modifier flag: the data is confidential and should be obscured.
     */
    public static final int PASSWORD = 0x10000;

    /**
     * Modifier flag: editing is not allowed.
     */
    public static final int UNEDITABLE = 0x20000;

    /**
     * Modifier flag: the data is sensitive and should not be stored
     * for later use.
     */
    public static final int SENSITIVE = 0x40000;

    /**
     * Modifier flag: disable text prediction.
     */
    public static final int NON_PREDICTIVE = 0x80000;

    /**
     * Modifier flag: capitalize the first letter of each word.
     */
    public static final int INITIAL_CAPS_WORD = 0x100000;

    /**
     * Modifier flag: capitalize the first letter of each sentence.
     */
    public static final int INITIAL_CAPS_SENTENCE = 0x200000;

    /**
     * Mask for extracting the constraint mode from a constraints value.
     */
    public static final int CONSTRAINT_MASK = 0xFFFF;

    /**
     * The implementation of the text field methods, common code
     * shared with TextBox.
     */
    private final TextImpl mImpl;

    /** 
     * Get the contents of the TextField.
     *
     * @return the contents of the TextField's string contents
     */

    public String getString() {
        // Each method delegates to the shared TextImpl under the display lock of the owning
        // container.
        synchronized (getDisplayLock()) {
            return mImpl.getString();
        }
    } 

    /**
     * Set the contents of the TextField.
     *
     * @param text the String to be displayed
     */
    public void setString(String text) {
        synchronized (getDisplayLock()) {
            mImpl.setString(text);
        }
    }

    /** 
     * Copy the contents of the TextField into a character array.
     *
     * @param  returnChars the array to receive the content
     * @return the number of characters returned
     */

    public int getChars(char[] returnChars) {
        synchronized (getDisplayLock()) {
            return mImpl.getChars(returnChars);
        }
    }

    /**
     * Set the contents of the TextField, as an array of characters.
     *
     * @param data the char array to be displayed
     * @param offset the start offset in the chars data
     * @param length the number of characters to be copied
     */

    public void setChars(char[] data, int offset, int length) {
        synchronized (getDisplayLock()) {
            mImpl.setChars(data, offset, length);
        }
    }   

    /**
     * Insert a string into the contents of the TextField at the
     * position indicated.
     *
     * @param src the string to be inserted
     * @param position the position at which insertion is to occur
     */

    public void insert(String src, int position) {
        synchronized (getDisplayLock()) {
            mImpl.insert(src, position);
        }
    }

    /**
     * Insert a subrange of a character array 
     * into the contents of the TextField at the position indicated.
     *
     * @param data the source character array
     * @param offset the start offset of the subrange
     * @param length the length of the subrange to be inserted
     * @param position the position at which insertion is to occur
     */

    public void insert(char[] data, 
                       int offset, int length, 
                       int position) {
        synchronized (getDisplayLock()) {
            mImpl.insert(data, offset, length, position);
        }
    }

    /**
     * Delete characters from TextField.
     * The characters beginning at offset and extending to 
     * offset+length are deleted.
     *
     * @param offset the beginning character of the deleted region 
     * @param length the number of characters to be deleted
     */
    public void delete(int offset, int length) {
        synchronized (getDisplayLock()) {
            mImpl.delete(offset, length);
        }
    }

    /**
     * Return the maximum size (number of characters) that 
     * can be stored in this TextField.
     *
     * @return the maximum size that can be stored in this TextField
     */
    public int getMaxSize() {
        synchronized (getDisplayLock()) {
            return mImpl.getMaxSize();
        }
    }

    /** 
     * Set the maximum size (number of characters) that can be 
     * contained in this TextField.
     *
     * @param maxSize the desired maximum size of this TextField
     * @return the maximum size that was actually set
     */
    public int setMaxSize(int maxSize) {
        synchronized (getDisplayLock()) {
            // The maximum that was actually set comes from mImpl and may differ from maxSize.
            return mImpl.setMaxSize(maxSize);
        }
    }

    /**
     * Return the number of characters that are currently 
     * stored in this TextField.
     * @return the number of characters in this TextField's contents
     */
    public int size() {
        synchronized (getDisplayLock()) {
            return mImpl.size();
        }
    }


    /**
     * Get the caret position in this TextField.
     * @return the current caret position
     */

    public int getCaretPosition() {
        synchronized (getDisplayLock()) {
            return mImpl.getCaretPosition();
        }
    }

    /** 
     * Set the current input mode constraints for this TextField.
     * Valid constraint modes are as defined above.
     * @param constraints the new input mode
     */
    public void setConstraints(int constraints) {
        synchronized (getDisplayLock()) {
            mImpl.setConstraints(constraints);
            // For an Item, a change of constraints is reported as a layout change to the
            // container. TextBox rebuilds the whole screen instead.
            itemLayoutChanged();
        }
    }


    /**
     * Get the current constraints for this TextField.
     * @return the current input mode
     */
    public int getConstraints() {
        synchronized (getDisplayLock()) {
            return mImpl.getConstraints();
        }
    }


    /**
     * Set the initial input mode for this TextField.
     *
     * @param characterSubset the Unicode character subset to
     * be emphasized
     */
    public void setInitialInputMode(String characterSubset) {
        synchronized (getDisplayLock()) {
            mImpl.setInitialInputMode(characterSubset);
        }
    }

    /**
     * Set or change the label string for this item.  Call superclass to
     * set the label, and then update the implementation's label.
     */
    public void setLabel(String label) {
        synchronized (getDisplayLock()) {
            // super.setLabel runs first, so an Alert-owned field throws before mImpl's label is
            // touched.
            super.setLabel(label);
            mImpl.setLabel(label);
        }
    }

    /**
     * The default width of a text field is the width of the default
     * font's character 'W', times one more than the maximum size.
     */
    int getIndividualDefaultPreferredWidth() {
        // For example, if 'W' is 8 pixels wide and the max size is 10, the default width is 8 * 11
        // = 88. getIndividualPreferredWidth then clamps this between the minimum and getMaxWidth.
        return Font.getDefaultFont().charWidth('W') * (getMaxSize() + 1);
    }


    /**
     * Get the vector containing all the Items required to render 
     * this Item, as provided by the implementation.
     *
     * @return A Vector with the items that make up this TextField
     */
    Vector getCompositeItemList() {
        // The parts come from mImpl, so the size methods in Item sum widths (with 3 pixel gaps)
        // and take the maximum height across them, not just this field.
        return mImpl.getCompositeItemList();
    }


    /**
     * Return the view of the text field, used for geometry 
     * calculations.
     */
    View getDangerView() {
        return mImpl.getDangerView();
    }

    /**
     * Construct a new TextField with the given label
     * string, initial contents, maximum size in characters, and 
     * constraints.
     *
     * @param label the label string
     * @param text the initial contents of the TextField
     * @param maxSize the maximum capacity in characters for this TextField
     * @param constraints see above for allowed values
     */
    public TextField(String label, 
                     String text, 
                     int maxSize, 
                     int constraints)
    {
        // mImpl must be assigned before setLabel, because the overridden setLabel forwards the
        // label to mImpl.
        mImpl = 
            new TextImpl.TextFieldImpl(text, maxSize, constraints, this);
        // A null label is passed straight through and means the field has no label.
        setLabel(label);
    }
}
