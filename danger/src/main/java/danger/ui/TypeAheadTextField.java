package danger.ui;

import danger.app.Event;
import danger.app.Timer;
import danger.util.TextFinder;

/**
 *A text field that displays a popup list of all the possible completions
 *of the string currently in the textfield.
 *
 */
public class TypeAheadTextField extends TextField
{

    /**
     *Sets the TextFinder.
     *
     *@param inTextFinder should not be null.
     *	 	
     */
    public void setTextFinder( TextFinder inTextFinder ) {
        // Each call builds and enters a new ListSelectMenu and reapplies the stored tool-tip line
        // limit to it.
        mMenu = new ListSelectMenu( this, inTextFinder, true );
        mMenu.setMaxToolTipLines( mMaxToolTipLines );
        mMenu.makeResultInclusive( false );
        mMenu.enterMenu();
        mTextFinder = inTextFinder;

    }
    public void loseFocus()
    {
	hideMenu();
	super.loseFocus();
    }

    public void hide()
    {
        hideMenu();
        clearUpdateMenuTimer();
	super.hide();
    }

    public void hideMenu()
    {
        if ( mMenu != null ) {
            mMenu.cancelRefinement();
            mMenu.exitMenu();
        }
    }

    /**
       should be called after you have set the TextFinder
       and populated it with items.  if the TextFinder has no items,
       this returns false
    */
    public boolean hasItems() {
        boolean result = false;
        // then, we have a valid menu
        if ( mMenu != null ) {
            if ( mMenu.itemCount() > 0 ) {
                result = true;
            }
        }
        
        return result;
    }


    /**
     * Specifies a listener to be notified of events.
     */
    public void setListener(View listener)
    {
	mListener = listener;
    } 

    /**
     *@exclude
     */
    public boolean receiveEvent(Event e)
    {
	switch (e.type) {
	// This event type updates the menu at once, bypassing the update delay.
	case Event.EVENT_TIMER:
	    updateMenu(true);
	    return true;
	default: break;
	}
	return super.receiveEvent(e);
    }

    /**
     * @exclude
     */
    public boolean eventWidgetUp(int inWhichWidget, Event event)
    {
        if (inWhichWidget == Event.DEVICE_BUTTON_BACK ||
            inWhichWidget == Event.DEVICE_BUTTON_CANCEL ||
            inWhichWidget == Event.DEVICE_WHEEL_BUTTON)
	{
            if (mMenu != null && mMenu.getIsEntered())
            {
                hideMenu();
            }
            // The listener is skipped when it is this field, so forwarding cannot re-enter this
            // method.
            if (mListener != null && mListener != this)
                mListener.eventWidgetUp(inWhichWidget, event);
            setAllowCursorBlink(true);
	}
        return super.eventWidgetUp(inWhichWidget, event);
    }
    public boolean eventWidgetDown(int inWhichWidget, Event event)
    {
        if (inWhichWidget == Event.DEVICE_BUTTON_JUMP) {
            // The menu is hidden only when a listener is set, and the event forwarded only when
            // that listener is not this field. Either way the event is reported as unhandled.
            if (mListener != null)
            {
                hideMenu();
                if (mListener != this)
                    mListener.eventWidgetDown(inWhichWidget, event);
            }
            return false;
        }
        return super.eventWidgetDown(inWhichWidget, event);
    }

    public boolean paste() {
	boolean ret = super.paste();
	// Paste and cut change the text without a key event, so the menu updates immediately instead
	// of waiting.
	updateMenu(true);	
	return ret;
    }

    public boolean cutSelection() {
	boolean ret = super.cutSelection();
	updateMenu(true);	
	return ret;
    }

    public void clear()
    {
	super.clear();
        if ( mMenu != null ) {
            mMenu.refineList();
            mMenu.displayIfPopulated();
        }
    }
        
    public boolean eventKeyUp(char inKey, Event event)
    {
	// A key value of 0 is ignored entirely.
	if ((inKey & 0xFFFF) < 1)
            return false;
	// Return is acted on at key-up: the menu closes, focus may advance, and the listener receives
	// the key.
	if (inKey == '\r') {
            hideMenu();

            try{
                // move to the next focus if applicable
                if ((event.modifiers & 1) == 0 &&
                    getAdvanceFocusOnReturnKey()) {
                    getParentContainer().advanceFocusInWindow();
                }
            } catch (Exception e) {}
            
            // send a message to the listener
            if (mListener != null && mListener != this) {
                mListener.eventKeyUp(inKey, event);
            }
        
            return true;
        } else {
            // Held keys do not refresh the menu on every repeat. It is refreshed once when the key
            // is released.
            if (mInKeyRepeat) {
                mInKeyRepeat = false;
                updateMenu(false);
            }
	    return super.eventKeyUp(inKey, event);
        }
    }
    public boolean eventKeyDown(char inKey, Event event)
    {
        if ((inKey & 0xFFFF) < 1)
            return false;
	if (inKey == '\r')
        {
            // consume; return is handled in eventKeyUp
            return true;
        }
        {
            boolean ret = super.eventKeyDown(inKey, event);
            if (!mInKeyRepeat)
            {
                updateMenu(false);
            }
            return ret;
        }
    }
    public boolean eventKeyRepeat(char inKey, Event event)
    {
        mInKeyRepeat = true;
        return super.eventKeyRepeat(inKey, event);
    }
    protected void updateMenu() {
        updateMenu(false);
    }
    protected void updateMenu( boolean updateNow ) {
        // check for the before-menu delay
        if ( !updateNow && getUpdateMenuTimeout() > 0 ) {
            updateMenuStartTimer();
            return;
        }
        // Below the character threshold the menu is hidden instead of refined.
        if (length() >= mNumCharsNeededForFinding) {
            if (mMenu != null) {
                mMenu.refineList();
                mMenu.displayIfPopulated();
            }
        } else {
            hideMenu();
        }
    }


    /**
     *Specifies the number of characters that must be in the string field
     *before the popup list is displayed.
     *
     *@param num should be > 0.  If 0 is passed, 1 character is used.
     *
     *	 	
     */
    public void setNumCharsNeededForCompletion(int num) {
        // The value is clamped to 1..10. For example, 0 becomes 1 and 25 becomes 10.
        mNumCharsNeededForFinding = danger.internal.Math.clamp( num, 1, 10 );
    }

    // --- PRIVATE API --------------------------------------

    protected ListSelectMenu mMenu;
    protected TextFinder mTextFinder;
    View mListener;
    private int mNumCharsNeededForFinding;
    private boolean mInKeyRepeat;

    Object mUserData;

    /**
     *Constructor.  Sets the finder and advances focus on the return key.
     */
    public TypeAheadTextField( TextFinder inTextFinder ) {
	super();
        initFields();
        setTextFinder( inTextFinder );
	setAdvanceFocusOnReturnKey( true );
    }
	
    /**
     *Constructor.  Advances focus on the return key.
     */
    public TypeAheadTextField() {
        super();
        initFields();
	setAdvanceFocusOnReturnKey(true);
    }

    /**
     *Sets the owner window.
     *@param owner the owner window for the popup menu.
     *	 	
     */
    public void setOwnerWindow( Window owner ) {
        if ( mMenu != null )
            mMenu.setOwnerWindow( owner );
    }
    /**
     *Sets user data
     *	 	
     */
    public void setUserData(Object userData) {
        mUserData = userData;
    }

    /**
     *Gets user data
     *	 	
     */
    public Object getUserData() {
        return mUserData;
    }

    private int  mMaxToolTipLines;
    private Timer mUpdateMenuTimer;
    private int mUpdateMenuTimeout;

    /**
       sets the maximum number of tool tip lines for the menu
    */
    public void setMaxToolTipLines( int maxLines ) {
        mMaxToolTipLines = maxLines;
        if ( mMenu != null )
            mMenu.setMaxToolTipLines( mMaxToolTipLines );
    }

    /**
       number of millisecs to delay before updating the menu
       needs to be >= 0
       0 means no delay
    */
    public void setUpdateMenuTimeout( int timeout ) {
        mUpdateMenuTimeout = timeout;
        // A negative timeout becomes 0, which disables the delay.
        if ( mUpdateMenuTimeout < 0 ) mUpdateMenuTimeout = 0;
    }
    public int getUpdateMenuTimeout() { return mUpdateMenuTimeout; }

    private final void updateMenuStartTimer() {
        if ( mUpdateMenuTimer == null ) {
            // The timer is created once. Later calls only reset its delay.
            mUpdateMenuTimer = new Timer( mUpdateMenuTimeout, false, this, null );
            mUpdateMenuTimer.start();
        } else {
            mUpdateMenuTimer.resetDelay( mUpdateMenuTimeout );
        }
    }

    private final void clearUpdateMenuTimer() {
        if ( mUpdateMenuTimer != null )
            mUpdateMenuTimer.stop();
        // Dropping the reference makes the next delayed update create a new timer.
        mUpdateMenuTimer = null;
    }

    private final void initFields() {
        // With the default threshold, the menu can appear after the first character.
        mNumCharsNeededForFinding = 1;
    }
}
