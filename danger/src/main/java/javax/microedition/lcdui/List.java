package javax.microedition.lcdui;

import danger.ui.ScrollView;
import danger.ui.View;

/**
 * List is a Screen that has its contents specified as a list of strings
 * and optional images.  The list may be IMPLICIT, EXCLUSIVE or MULTIPLE.
 * Elements may be appended, inserted, changed or deleted.
 */

public class List
    extends Screen
    implements Choice
{

    /**
     * The SELECT_COMMAND is the default command used to select
     * an element in an IMPLICIT List.
     */
    public static final Command SELECT_COMMAND = new Command("", Command.SCREEN, 0);
    
    /**
     * The command currently used to select an element.
     */
    Command mSelectCommand;

    /**
     * The choice implementation for this list.
     */
    private final ChoiceImpl mImpl;

    /**
     * The scroll view containing the list's view.
     */
    private ScrollView mScrollView;

    /**
     * The current child view of the scroll view.
     */
    private View mChild;

    /**
     * Removes a Command object from the Screen.  If the Command is not in
     * this Screen, this method does nothing.  If the Command is the
     * select command, the select command is cleared.
     *
     * @param cmd the command to be removed
     */
    public void removeCommand (Command cmd)
    {
        synchronized (getDisplayLock()) {
            // The select command is cleared only when the removed command is the same object.
            // Removing an equal but distinct Command leaves it set.
            super.removeCommand(cmd);
            if (cmd == mSelectCommand) {
                mSelectCommand = null;
            }
        }
    }


    /**
     * Set the Command that is used to select an element in a List.
     * A null command clears the select command.
     *
     * @param command the Command to be used to select the item 
     */
    public void setSelectCommand (Command command)
    {
        synchronized (getDisplayLock()) {
            // The field is updated before mImpl.reset(), so the reset sees the new select command.
            // A null command is stored as is.
            mSelectCommand = command;
            mImpl.reset();
        }
    }


    /**
     * Return the number of elements in the List.
     *
     * @return the number of elements in the List
     */
    public int size()
    {
        synchronized (getDisplayLock()) {
            return mImpl.size();
        }
    }

    /**
     * Return the string part of an element.
     *
     * @param elementNum the number of the element to be queried
     * @return the String part of the requested element
     */
    public String getString(int elementNum)
    {
        synchronized (getDisplayLock()) {
            return mImpl.getString(elementNum);
        }
    }
    

    /**
     * Return the image part of an element.
     *
     * @param elementNum the number of the element to be queried
     * @return the Image part of the requested item (null may be 
     * returned)
     */
    public Image getImage(int elementNum)
    {
        synchronized (getDisplayLock()) {
            return mImpl.getImage(elementNum);
        }
    }
    
    
    /**
     * Appends an element to the List.
     * Element is defined by a String and/or an Image.
     *
     * @param stringPart the string part of the element to be added
     * @param imagePart the image part of the element to be added
     * @return the assigned element number  of the new element
     */
    public int append(String stringPart, Image imagePart)
    {
        synchronized (getDisplayLock()) {
            // Every change to the contents calls displayableChanged while still holding the lock.
            // This lets the screen rebuild from a consistent state.
            int retval = mImpl.append(stringPart, imagePart);
            displayableChanged();
            return retval;
        }
    }

    /**
     * Insert an element into the List.
     * Element is defined by a String and/or an Image.
     *
     * @param elementNum the index at which the new element is to be 
     * added
     * @param stringPart the string part of the element to be added
     * @param imagePart the image part of the element to be added
     */
    public void insert(int elementNum, String stringPart, Image imagePart)
    {
        synchronized (getDisplayLock()) {
            mImpl.insert(elementNum, stringPart, imagePart);
            displayableChanged();
        }
    }


    /**
     * Delete the element referenced by elementNum.
     *
     * @param elementNum the location of the element to be deleted
     */
    public void delete(int elementNum)
    {
        synchronized (getDisplayLock()) {
            mImpl.delete(elementNum);
            displayableChanged();
        }
    }


    /**
     * Deletes all elements from the List.
     */
    public void deleteAll()
    {
        synchronized (getDisplayLock()) {
            mImpl.deleteAll();
            displayableChanged();
        }
    }


    /**
     * Set the string and image parts of an element in the List.
     *
     * @param elementNum the location of the element to be set
     * @param stringPart the String part of the element to be set 
     * @param imagePart the image part of the element to be set 
     */
    public void set(int elementNum, String stringPart, Image imagePart)
    {
        synchronized (getDisplayLock()) {
            mImpl.set (elementNum, stringPart, imagePart);
            displayableChanged();
        }
    }


    /**
     * Check whether an element is selected.
     * @param elementNum the location of the element to be checked 
     * @return true if selected, false if not selected
     */
    public boolean isSelected(int elementNum)
    {
        synchronized (getDisplayLock()) {
            return mImpl.isSelected(elementNum);
        }
    }

    /**
     * Get the currently selected element.
     *
     * @return selected element
     */
    public int getSelectedIndex()
    {
        synchronized (getDisplayLock()) {
            return mImpl.getSelectedIndex();
        }
    }


    /**
     * Returns a set of flags indicating the selected 
     * state of elements, copied into selectedArray_return.
     *
     * @param selectedArray_return array to get the selection state values
     * @return number of flags that are set to <code>true</code>
     */
    public int getSelectedFlags(boolean[] selectedArray_return)
    {
        synchronized (getDisplayLock()) {
            return mImpl.getSelectedFlags(selectedArray_return);
        }
    }
    

    /**
     * Set the selection status of an element in the list.
     *
     * @param elementNum indicates element in the list
     * @param selected indicates the value of the selection, where
     * true means "on" and false means "off"
     */
    public void setSelectedIndex(int elementNum, boolean selected)
    {
        synchronized (getDisplayLock()) {
            // Selection changes do not call displayableChanged. Only content, font and fit policy
            // changes trigger a rebuild.
            mImpl.setSelectedIndex(elementNum, selected);
        }
    }


    /**
     * Set the selection state of every element in the
     * List according to the contents of the passed array.
     *
     * @param selectedArray array where selection states will be set
     */
    public void setSelectedFlags(boolean[] selectedArray)
    {
        synchronized (getDisplayLock()) {
            mImpl.setSelectedFlags(selectedArray);
        }
    }


    /**
     * Set the fit policy for the text wrapping for the List 
     * elements.
     *
     * @param fitPolicy the fitPolicy to be set.
     * @see Choice#TEXT_WRAP_DEFAULT
     * @see Choice#TEXT_WRAP_ON
     * @see Choice#TEXT_WRAP_OFF
     */
    public void setFitPolicy(int fitPolicy)
    {
        synchronized (getDisplayLock()) {
            mImpl.setFitPolicy(fitPolicy);
            displayableChanged();
        }
    }


    /**
     * Returns the fit policy for the text wrapping for the
     * List elements.
     * 
     * @return the fit policy for the text wrapping.
     * @see Choice#TEXT_WRAP_DEFAULT
     * @see Choice#TEXT_WRAP_ON
     * @see Choice#TEXT_WRAP_OFF 
     */    
    public int getFitPolicy()
    {
        synchronized (getDisplayLock()) {
            return mImpl.getFitPolicy();
        }
    }    


    /**
     * Set the font for a specific element of the
     * List.
     *
     * @param elementNum the index of the element
     * @param font the Font for the element
     */

    public void setFont(int elementNum, Font font)
    {
        synchronized (getDisplayLock()) {
            mImpl.setFont(elementNum, font);
            displayableChanged();
        }
    }


    /**
     * Returns the font used to render a specific element in the 
     * List.
     *
     * @param elementNum the index of the element
     */
    public Font getFont(int elementNum)
    {
        synchronized (getDisplayLock()) {
            return mImpl.getFont(elementNum);
        }
    }
    

    /**
     * Notify the choice implementation and the screen that the
     * list's contents have changed.
     */
    void displayableChanged() {
        // The implementation is notified before the screen, so it has already reacted by the time
        // the screen processes the change.
        mImpl.displayableChanged();
        super.displayableChanged();
    }


    /**
     * Get the danger view for this screen: the choice implementation's
     * view, embedded in a scroll view.  If the implementation's view
     * has changed, it replaces the old one in the scroll view.
     *
     * @return The danger view to use with this screen.
     */
    View getDangerView()
    {
        // mImpl may return a different view after it recalculates. Views are compared by identity
        // to detect that.
        View newChild = mImpl.getDangerView();
        
        // If the child is different, the list has recalculated and needs
        // to be added or swapped.

        if (newChild != mChild) {
            // The old child is removed before the new one is added, so the scroll view never holds
            // more than one list view.
            if (mChild != null) {
                mScrollView.removeChild(mChild);
            }
            newChild.setVisible(true);
            mScrollView.addChild(newChild);
            mChild = newChild;
        }

        // Adjust list size by my size.

        mScrollView.setActualSize(getWidth(), getHeight());
        
        // Set the child to the list's preferred width, limited to the
        // viewable area width.

        int width = mImpl.getIndividualDefaultPreferredWidth();
        // A negative or too-wide preferred width falls back to the content width. For example, a
        // preferred width of 300 in a 230 pixel content area gives 230.
        if (width < 0 || width > mScrollView.getContentWidth()) {
            width = mScrollView.getContentWidth();
        }
        mChild.setSize(width, getHeight());

        // Refresh underlying view geometry.

        mScrollView.calcBottom();

        // The same ScrollView object is always returned. Only its child and sizes change between
        // calls.
        return mScrollView;
    }
    

    /**
     * Initialize list with information defaulted.
     */
    private final void init() {
        mSelectCommand = SELECT_COMMAND;
        // The scroll view is sized from the screen size at construction. getDangerView resizes it
        // on every call.
        mScrollView = new ScrollView(0, 0, getWidth(), getHeight());
    }


    /**
     * Construct a new, empty List
     *
     * @param title the screen's title
     * @param listType one of IMPLICIT, EXCLUSIVE, or MULTIPLE
     * @exception IllegalArgumentException if listType is invalid
     */
    public List(String title, int listType)
    {
        // init runs before the type check, so the default select command is set for every list
        // type.
        init();

        if (listType == EXCLUSIVE) {
            mImpl = new ChoiceImpl.RadioGroupChoiceImpl(this);
        }
        else if (listType == MULTIPLE) {
            mImpl = new ChoiceImpl.CheckBoxGroupChoiceImpl(this);
        }
        else if (listType == IMPLICIT) {
            mImpl = new ChoiceImpl.ListViewChoiceImpl(this);
        }
        else {
            // Only EXCLUSIVE, MULTIPLE and IMPLICIT are accepted. setTitle is never reached for an
            // invalid type.
            throw new IllegalArgumentException("invalid list type");
        }
        setTitle(title);
    }

    
    /**
     * Construct a new List, with the elements
     * initialized from the stringElements and
     * imageElements arrays.
     *
     * @param title the screen's title
     * @param listType one of IMPLICIT, EXCLUSIVE, or MULTIPLE
     * @param stringElements the array of String 
     * @param imageElements the array of Image 
     * @exception IllegalArgumentException if listType is invalid
     */
    public List(String title, 
                int listType, 
                String[] stringElements, 
                Image[] imageElements)
    {
        this(title, listType);
        // The delegated constructor validates listType before the elements are loaded.
        mImpl.setStringAndImageElements(stringElements, imageElements);
    }

}
