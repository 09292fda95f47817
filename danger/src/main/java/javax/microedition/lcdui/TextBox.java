package javax.microedition.lcdui;

import danger.ui.View;

/**
 * A TextBox is a Screen that allows the user to enter
 * and edit text.  The work is done by a TextImpl shared with
 * TextField.
 */

public class TextBox extends Screen
{
    /**
     * The implementation of the text box methods, common code
     * shared with TextField.
     */
    private final TextImpl mImpl;

    /** 
     * Get the contents of the TextBox.
     *
     * @return the contents of the TextBox's string contents
     */

    public String getString()
    {
        // Every accessor delegates to mImpl under the display lock, so TextBox and TextField share
        // the same behaviour.
        synchronized (getDisplayLock()) {
            return mImpl.getString();
        }
    } 

    /**
     * Set the contents of the TextBox.
     *
     * @param text the String to be displayed
     */
    public void setString(String text)
    {
        synchronized (getDisplayLock()) {
            mImpl.setString(text);
        }
    }

    /** 
     * Copy the contents of the TextBox into a character array.
     *
     * @param  returnChars the array to receive the content
     * @return the number of characters returned
     */

    public int getChars(char[] returnChars)
    {
        synchronized (getDisplayLock()) {
            return mImpl.getChars(returnChars);
        }
    }

    /**
     * Set the contents of the TextBox, as an array of characters.
     *
     * @param data the char array to be displayed
     * @param offset the start offset in the chars data
     * @param length the number of characters to be copied
     */

    public void setChars(char[] data, int offset, int length)
    {
        synchronized (getDisplayLock()) {
            mImpl.setChars(data, offset, length);
        }
    }   

    /**
     * Insert a string into the contents of the TextBox at the
     * position indicated.
     *
     * @param src the string to be inserted
     * @param position the position at which insertion is to occur
     */

    public void insert(String src, int position)
    {
        synchronized (getDisplayLock()) {
            mImpl.insert(src, position);
        }
    }

    /**
     * Insert a subrange of a character array 
     * into the contents of the TextBox at the position indicated.
     *
     * @param data the source character array
     * @param offset the start offset of the subrange
     * @param length the length of the subrange to be inserted
     * @param position the position at which insertion is to occur
     */

    public void insert(char[] data, 
                       int offset, int length, 
                       int position)
    {
        synchronized (getDisplayLock()) {
            mImpl.insert(data, offset, length, position);
        }
    }

    /**
     * Delete characters from TextBox.
     * The characters beginning at offset and extending to 
     * offset+length are deleted.
     *
     * @param offset the beginning character of the deleted region 
     * @param length the number of characters to be deleted
     */
    public void delete(int offset, int length)
    {
        synchronized (getDisplayLock()) {
            mImpl.delete(offset, length);
        }
    }

    /**
     * Return the maximum size (number of characters) that 
     * can be stored in this TextBox.
     *
     * @return the maximum size that can be stored in this TextBox
     */
    public int getMaxSize()
    {
        synchronized (getDisplayLock()) {
            return mImpl.getMaxSize();
        }
    }

    /** 
     * Set the maximum size (number of characters) that can be 
     * contained in this TextBox.
     *
     * @param maxSize the desired maximum size of this TextBox
     * @return the maximum size that was actually set
     */
    public int setMaxSize(int maxSize)
    {
	synchronized (getDisplayLock()) {
            // The value returned is the one mImpl actually stored, which may differ from the
            // requested maxSize.
            return mImpl.setMaxSize(maxSize);
	}
    }

    /**
     * Return the number of characters that are currently 
     * stored in this TextBox.
     * @return the number of characters in this TextBox's contents
     */
    public int size()
    {
        synchronized (getDisplayLock()) {
            return mImpl.size();
        }
    }


    /**
     * Get the caret position in this TextBox.
     * @return the current caret position
     */

    public int getCaretPosition()
    {
        synchronized (getDisplayLock()) {
            return mImpl.getCaretPosition();
        }
    }

    /** 
     * Set the current input mode constraints for this TextBox.
     * Valid constraint modes are as defined in 
     * TextField.
     * @param constraints the new input mode
     */
    public void setConstraints(int constraints)
    {
        synchronized (getDisplayLock()) {
            mImpl.setConstraints(constraints);
            // Changing constraints rebuilds the screen. Content and size changes do not call
            // displayableChanged.
            displayableChanged();
        }
    }


    /**
     * Get the current constraints for this TextBox.
     * @return the current input mode
     */
    public int getConstraints()
    {
        synchronized (getDisplayLock()) {
            return mImpl.getConstraints();
        }
    }


    /**
     * Set the initial input mode for this TextBox.
     *
     * @param characterSubset the Unicode character subset to
     * be emphasized
     */
    public void setInitialInputMode(String characterSubset)
    {
        synchronized (getDisplayLock()) {
            mImpl.setInitialInputMode(characterSubset);
        }
    }



    /**
     * Return the danger view for this particular text box, sized to
     * the screen.
     */
    View getDangerView()
    {
        View view = mImpl.getDangerView();
        // The view is resized to the full screen each time it is fetched, so any size set by mImpl
        // is overridden here.
        view.setSize(getWidth(), getHeight());
        return view;
    }


    /**
     * Construct a new TextBox with the given title
     * string, initial contents, maximum size in characters, and 
     * constraints.
     *
     * @param title the screen's title
     * @param text the initial contents of the TextBox
     * @param maxSize the maximum capacity in characters
     * @param constraints see TextField for allowed values
     */
    public TextBox(String title, String text, int maxSize, int constraints)
    {
        // mImpl is final and assigned before setTitle. This is the only place it is set.
        mImpl = new TextImpl.EditTextImpl(text, maxSize, constraints, this);
        setTitle(title);
    }
}
