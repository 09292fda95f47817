package danger.internal;

import danger.app.Event;
import danger.app.EventType;
import danger.app.Listener;
import danger.system.Bitmaps;
import danger.text.span.CharacterSpan;
import danger.ui.Bitmap;
import danger.ui.Control;
import danger.ui.Font;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.Style;
import danger.ui.View;
import danger.util.StringUtils;

import java.util.Vector;

public class ListBox extends Control {
    // dimensions of ListBox sections
    private static final int FRAME_SIZE = 2;
    private static final int SHADOW_SIZE = 1;
    private static final int TOP_MARGIN = 2;
    private static final int FRAME_ARC_SIZE = 5;
    private static final int SELECTION_ARC_SIZE = 3;
    private static final int ITEM_GAP = 2;

    private boolean mMultiSelect;
    private boolean mActive;
    
    // Allows the user to type list items to jump to the corresponding item
    private boolean mEnablePrefixHilite;      

    // dimensions of items
    private int mTextOffset;
    private int mIndicatorWidth;
    private int mLineHeight;
    private int mDividerHeight;

    /**
     * The number of item lines that fit in the listbox.
     */
    private int mNumDisplayLines;

    private int mCurrentSelection; // active mode control
    private Vector mItems; // menu items

    private Bitmap mCheckedIcon;

	private boolean mSuperFocusMode;
	private Listener mSelectionChangedEventListener;
	private int mSelectionChangedEventType;
	
	/**
	* When deactivated, this listbox sends a copy of this event with its current
	* selection to the parent window.
	*
	*/
	Event mDeactivationEvent;

    public void setMultiSelect(boolean multiSelect) {
        mMultiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return mMultiSelect;
    }

    public void setSize(int width, int height) {
        if ((getWidth() != width) || (getHeight() != height)) {
            super.setSize(width, height);
            mNumDisplayLines = height / mLineHeight;
        }
    }

    public final void paint(Pen p) {
        Rect r = getBounds();
        boolean hasFocus = isFocused();

        p.setColor(getBackgroundColor());
        p.fillRect(0, 0, getWidth(), getHeight());
        if (!hasFocus)
            drawFrame(p, r);
        drawItems(p);
        if (isFocused())
            drawFocusBox(p, r);
    }

    /**
     * Draws the frame using the bounds of this listbox.
     * 
     * @param p The pen that you are using for drawing.
     * 
     * @see ListBox#drawFrame(Pen,Rect)
     */
    public void drawFrame(Pen p) {
        Rect r = getBounds();
        drawFrame(p, r);
    }

    /**
     * Draws the frame into the given rectangle.
     * 
     * @param p The pen that you are using for drawing.
     * @param bounds The destination rectangle for the frame.
     * 
     * @see ListBox#drawFrame(Pen)
     */
    public void drawFrame(Pen p, Rect bounds) {
    	if (mSuperFocusMode) {
            drawIdleBox(p, bounds);
		} else if (getHasBorder()) {
            if (isFocused())
                drawFocusBox(p, bounds);
            else
                drawIdleBox(p, bounds);
		}
    }

    public void drawItems(Pen p) {
        // The number of items that fit in the listbox can change when it is
        // resized, so the visible range is recomputed on every draw.

        // Declare local variables
        Rect r = getBounds();
        Font font = mStyle.getMenuFont(true);
        int checkMarkOffset = getCheckMarkOffset();

        p.setFont(font);

        int firstEntry = getFirstVisibleEntry();

        if (firstEntry < 0) {
            firstEntry = 0;
		}

        boolean selected;
        boolean disabled;
        int lastEntry = firstEntry + mNumDisplayLines;
        if (lastEntry > mItems.size()) {
            lastEntry = mItems.size();
		}

        r.top += TOP_MARGIN;
        r.top += FRAME_SIZE;
        r.bottom = r.top + mLineHeight;

		MenuItem m;
        for (int i=firstEntry; i<lastEntry; i++) {
            m = (MenuItem)mItems.elementAt(i);

            if (m.isDivider()) {
                // draw a gray dividing line
                p.setColor(0xbbbbbb);
                drawDivider(p, r);
                r.translate(0, mDividerHeight);
            } else {
                disabled = isItemDisabled(i);
                selected = !disabled && isMenuItemSelected(i);

                if (selected)
                    drawSelection(p, r);
				drawMenuItem(p, r, m, font, checkMarkOffset, !disabled, selected);
				r.translate(0, mLineHeight);
            }
        }


        p.setColor(0);

        // Draw the little up and down arrows at the top and bottom of the
        // listbox, respectively. These let the user know that there are more
        // options before the top item and after the bottom item, which may not be
        // visible at any given time.
        getBounds(r);

		// if it's not the beginning, draw little arrow at top
        if (firstEntry != 0) {
            Style.drawArrow(p, mStyle, r.left + ((r.getWidth() - FRAME_ARC_SIZE) / 2),
                    r.top + TOP_MARGIN, FRAME_ARC_SIZE, SELECTION_ARC_SIZE,
                    false, 0);
		}

        // if it's not the end, draw little arrow at bottom
        if (mItems.size() != lastEntry) {
            Style.drawArrow(p, mStyle, r.left + ((r.getWidth() - FRAME_ARC_SIZE) / 2),
                    r.bottom - SELECTION_ARC_SIZE - TOP_MARGIN, FRAME_ARC_SIZE,
                    SELECTION_ARC_SIZE, false, 1);
		}
	}

	public void drawFocusBox(Pen p) {
        Rect r = getBounds();
        drawFocusBox(p, r);
    }

    public void drawFocusBox(Pen p, Rect r) {
        p.setColor(mStyle.getFrameColor(isFocused()));

        if (mActive) {
            r.right--;
            r.bottom--;
            p.setSize(FRAME_SIZE, FRAME_SIZE);
            p.drawRect(r);
        } else {
            r.inset(SHADOW_SIZE, 0);
            p.drawRect(r);
            r.inset(-SHADOW_SIZE, SHADOW_SIZE);
            p.drawRect(r);
        }
    }

    void drawMenuItem(Pen p, Rect r, MenuItem m, Font font,
            int checkMarkOffset, boolean inEnabled, boolean inSelected) {
        int width = getWidth() - mTextOffset - FRAME_ARC_SIZE;

        p.setColor(mStyle.getLabelColor(inEnabled, inSelected));
		drawMenuText(p,
				 	r.left + mTextOffset,
					r.top + font.getAscent(),
					m.getTitleSequence(),
					width,
					font,
					inEnabled);

        if (m.isChecked())
            p.drawBitmap(r.left + checkMarkOffset, (r.top + r.bottom) / 2 -
                					mCheckedIcon.getHeight() / 2, mCheckedIcon,
                					inSelected);

        m.drawShortcut(p, mStyle, r.right, r.top, ITEM_GAP, inSelected);
    }
    
    private final void drawMenuText(Pen p, int x, int y, CharSequence inText,
                                    int width, Font font, boolean enabled) {
        CharSequence csString = StringUtils.truncateSequence(inText,
                                                             width,
                                                             font,
                                                             2);
                              
        p.setFont(mStyle.getMenuFont(enabled));
        CharacterSpan.Series.drawText(p, x, y, csString);
    }

    void drawDivider(Pen p, Rect r) {
        int x1 = r.left + FRAME_SIZE + ITEM_GAP;
        int x2 = r.right - (SELECTION_ARC_SIZE + 1 + SHADOW_SIZE + FRAME_SIZE);
        int y = r.top + mDividerHeight / 2;

        p.setColor(0x999999);
        p.drawLine(x1, y, x2, y);
    }

    void drawSelection(Pen p, Rect r) {

        if (!mActive)
            return;

        // FRAME_SIZE *not* the shadow
        r.left += FRAME_SIZE;
        r.right -= FRAME_SIZE;
        p.setColor(mStyle.getColor(30));
        p.fillRoundRect(r, SELECTION_ARC_SIZE, SELECTION_ARC_SIZE);
        r.left -= FRAME_SIZE;
        r.right += FRAME_SIZE;
    }

    /**
     * The returned offset is relative to the left-edge of the list-box
     */
    int getCheckMarkOffset() {
        return FRAME_SIZE;
    }

    // virtual
    int getFirstVisibleEntry() {
        int firstEntry = 0, numItems = mItems.size();

        if (!mActive) {
            for (int i=0; i<numItems; i++) {
                if (isItemChecked(i)) {
                    firstEntry = i;
                    break;
                }
            }
			if (firstEntry + mNumDisplayLines / 2 >= numItems) {
                firstEntry = numItems - mNumDisplayLines;
			}
            return firstEntry;
        }

        if (mCurrentSelection <= mNumDisplayLines / 2) {
            firstEntry = 0;
		} else if (mCurrentSelection + mNumDisplayLines / 2 >= numItems) {
            firstEntry = numItems - mNumDisplayLines;
		} else {
            firstEntry = mCurrentSelection - mNumDisplayLines / 2;
		}
		return firstEntry;
	}
   
    public final boolean isItemDisabled(int inWhichItem) {
        MenuItem m = getItemAt(inWhichItem);
        
        if (m == null)
            return false;

        return m.isDisabled();
    }

	public void takeFocus(boolean inFromAbove) {
        super.takeFocus(inFromAbove);

        if (!mSuperFocusMode) {
            mCurrentSelection = inFromAbove ? 0 : mItems.size() - 1;
            mActive = true;
        }
    }

    public void loseFocus() {
        if (!mSuperFocusMode) {
            mCurrentSelection = -1;
		}
		super.loseFocus();
    }

    public boolean eventWidgetDown(int inWhichWidget, Event event) {

        switch (inWhichWidget) {
            case EventType.DEVICE_WHEEL_PAGE_DOWN:
                if (mActive) {
                    advanceHilite(mNumDisplayLines > 0 ? mNumDisplayLines : 1);
                    return true;
                }
                break;

            case EventType.DEVICE_MULTIPLE_WHEEL:
            case EventType.DEVICE_ARROW_DOWN:
            case EventType.DEVICE_WHEEL:
                if (mActive) {
					if ((event.modifiers & EventType.EVENT_MODIFIER_ALT) != 0) {
						selectLastEnabledItem();
						return true;
					}			
                    if (advanceHilite(event.getWheelCount()))
                        return true;
                    if (mSuperFocusMode)
                    	return true;
                }
                break;

            case EventType.DEVICE_ARROW_UP:
                if (mActive) {
                    if ((event.modifiers & EventType.EVENT_MODIFIER_ALT) != 0) {
                        selectFirstEnabledItem();
                        return true;
					}
					if (reverseHilite(event.getWheelCount()))
                        return true;
					if (mSuperFocusMode)
                    	return true;
                }
                break;
        }

        return mSuperFocusMode ? false : super.eventWidgetDown(inWhichWidget, event);
    }
    
    private final boolean dismissAndHandleButtonShortcut(char shortcut) {
        deactivate(false);
        return processShortcut(shortcut);
    }

    public boolean eventWidgetUp(int inWhichWidget, Event event) {

        switch (inWhichWidget) {
            case EventType.DEVICE_WHEEL_PAGE_UP:
                if (mActive) {
					reverseHilite(mNumDisplayLines > 0 ? mNumDisplayLines : 1);
                    return true;
                }
                // falls through
				
			// close the window if super focus mode. 
            case EventType.DEVICE_BUTTON_BACK:
                if (mActive && mSuperFocusMode) { 
                    deactivate(false);
                    return true;
                }
                break;
            case EventType.DEVICE_MULTIPLE_WHEEL:
            case EventType.DEVICE_WHEEL:
                if (mActive) {
                    if ((event.modifiers & EventType.EVENT_MODIFIER_ALT) != 0) {
                        selectFirstEnabledItem();
                        return true;
                    }
					if (reverseHilite(event.getWheelCount()))
                        return true;
					if (mSuperFocusMode)
                    	return true;
				}
                break;
            case EventType.DEVICE_ARROW_RIGHT:
                if (mActive) {
                	return dismissAndHandleButtonShortcut('\u0004');
				}
                break;
            case EventType.DEVICE_ARROW_LEFT:
                if (mActive) {
                	return dismissAndHandleButtonShortcut('\u0003');
				}
                break;
            case EventType.DEVICE_BUTTON_MENU:
                if (mActive) {
                    deactivate(false);
                    return true;
                }
                break;

            case EventType.DEVICE_WHEEL_BUTTON:
                if (mActive) {
                    select();
                    return true;
                }
                mCurrentSelection = mValue;
                mActive = true;
                invalidate();
                keepSelectionInView();
                break;
        }

        return mSuperFocusMode ? false : super.eventWidgetUp(inWhichWidget, event);
    }
    
    /*
     * Jump to items by their first character if prefix hiliting is enabled
     */
    public boolean eventKeyDown(char inChar, Event event) {
        if (mEnablePrefixHilite) {
            handlePrefixHilite(inChar);
            return true;
        } 
        return false;
    }
    
    /*
     * Handle CR to activate the list, or select the current item if it's active
     */
    public boolean eventKeyUp(char inChar, Event event) {
        if ('\r' == inChar) {
			if (!mActive) {
			   mCurrentSelection = mValue;
			   mActive = true;
			} else {
				select();	
			}
			return true;
        }            
        return processShortcut(inChar);
    }

    /* 
     * Shortcut can be either hardkey or softkey
     */
    public boolean eventShortcut(char shortcut, Event event) {
        processShortcut(shortcut);
        return true; // this will stop further processing.
    }
    
    public final void enablePrefixHilite(boolean inEnablePrefixHilite) {
        mEnablePrefixHilite = inEnablePrefixHilite;
    }
    
    /*
     * As the user repeatedly presses a keyed character, this guy will 
     * browse to all the menu items that share that character as the 
     * initial character.
     *
     * The current selection determines where in the list we begin
     * looking, and the search wraps around at the end.
     */
    private final void handlePrefixHilite(char inChar) {
        int maxMatchIndex = -1;
        int firstMatch = -1;
        int sz = mItems.size();
        int newSelection;
        boolean ignoreCase = Character.isLowerCase(inChar);
        
        if (ignoreCase) 
            inChar = Character.toLowerCase(inChar);
        MenuItem item;
        char titleChar;

        /*
         * Starting searching from the end, hitting only the first time
         */
        for (int i = sz - 1; i >= 0 && maxMatchIndex == -1; i--) {
            item = (MenuItem)mItems.elementAt(i);
            if (item.isDivider()) 
                continue;
            titleChar = item.getTitle().charAt(0);
            if (ignoreCase) 
                titleChar = Character.toLowerCase(titleChar);
            if (titleChar == inChar) {
                maxMatchIndex = i;
            }
        }

        if (maxMatchIndex == -1) {
            return; // no match
        }
       
        /*
         * Starting from the beginning, hit any matches that occur after
         * our current selection, else hit at the first match 
         */
        for (int i = 0; i < sz; i++) {
            item = (MenuItem)mItems.elementAt(i);
            if (item.isDivider()) continue;
            titleChar = item.getTitle().charAt(0);
            if (ignoreCase) 
                titleChar = Character.toLowerCase(titleChar);
            if (titleChar == inChar) {
                if (firstMatch == -1) {
                    firstMatch = i;
                }
                newSelection = mCurrentSelection;
                if (i > mCurrentSelection) {
                    newSelection = i;      
                } else if (i == maxMatchIndex) {
                    newSelection = firstMatch;
                }
                if (mCurrentSelection != newSelection) {
                    mCurrentSelection = newSelection;
                    invalidate();
                    selectionChanged();
                    return;
                }
            }
        }        
    }
    
    /**
     * Deactivates the list, keeping the selection, when the shortcut was
     * matched and dispatched.
     */
    private final boolean processShortcut(char shortcut) {
        if (matchAndDispatchShortcut(shortcut)) {
			deactivate(true);
            return true;
        }
        else {
            return false;
        }
    }
   
    public boolean matchAndDispatchShortcut(char shortcut) {
        // No shortcuts are handled here; subclasses may override
        return false;
    }
   
    protected boolean advanceHilite(int count) {
        int oldSelection;
        int i;

        int sz = mItems.size();
        if (sz == 0) {
            return false;
        }
        int newSelection = Math.clamp(mCurrentSelection + count, 0, sz - 1);

        oldSelection = mCurrentSelection;

        for (i=newSelection; i<sz; i++) {
            MenuItem m = ((MenuItem)mItems.elementAt(i));

			if (m.isDivider() || m.isDisabled()) continue;
           
            mCurrentSelection = i;
            break;
        }
        boolean changed = (oldSelection != mCurrentSelection);
        if (changed) {
        	invalidate();
            selectionChanged();
            keepSelectionInView();
    	}

      return changed;
    }
    
    protected boolean reverseHilite(int count) {
        int oldSelection;
        int i;

        int sz = mItems.size();
        if (sz == 0) {
            return false;
        }
        int newSelection = Math.clamp(mCurrentSelection - count, 0, sz - 1);

        oldSelection = mCurrentSelection;

        for (i=newSelection; i>=0; i--) {
            MenuItem m = ((MenuItem)mItems.elementAt(i));

			if (m.isDivider() || m.isDisabled()) continue;
           
            mCurrentSelection = i;
            break;
        }
        boolean changed = (oldSelection != mCurrentSelection);
        if (changed) {
        	invalidate();
            selectionChanged();
            keepSelectionInView();
    	}
        return changed;
    }
    
    private Rect mImportantRect;
    
    private final void keepSelectionInView() {
        View parent = getParent();
        if (parent != null && isFocused()) {
        	getBounds(mImportantRect);
        	int firstEntry = getFirstVisibleEntry();
        	if (firstEntry < 0) {
            	firstEntry = 0;
    		}
        	int linesOffset = mCurrentSelection - firstEntry; 
        	mImportantRect.top += TOP_MARGIN;
        	mImportantRect.top += FRAME_SIZE;
        	if (linesOffset > 0) {
            	mImportantRect.top += (linesOffset * mLineHeight);
            }
        	mImportantRect.bottom = mImportantRect.top + mLineHeight;
        	if (!parent.keepRectInView(this, mImportantRect)) {
            	invalidate();
    		}
        }
    }
    
    private final void selectionChanged() {
    	if (mSelectionChangedEventListener != null) {
    		Event event = new Event(mSelectionChangedEventListener, mSelectionChangedEventType, 0);
			event.sendToTarget();
		}
    }

    void selectLastEnabledItem() {
       for (int i=mItems.size()-1; i>=0; i--) {
          MenuItem m = ((MenuItem)mItems.elementAt(i));

          if (m.isDivider() || m.isDisabled()) continue;

          mCurrentSelection = i;
          break;
       }
       invalidate();
    }

    void selectFirstEnabledItem() {
       int sz = mItems.size();

       for (int i=0; i<sz; i++) {
          MenuItem m = ((MenuItem)mItems.elementAt(i));

          if (m.isDivider() || m.isDisabled()) continue;
          mCurrentSelection = i;
          break;
       }
       invalidate();
    }

    void select() {
        int whichItem = mCurrentSelection;

        checkItem(whichItem);
        if (-1 != whichItem) {
            mValue = whichItem;
		}
        invalidate();
		selectionChanged();
	}

    public void setValue(int value) {
        super.setValue(value);
        mCurrentSelection = value;
    }

	/**
	* Deactivates this ListBox, sending a copy of the deactivation event with
	* the current selection (or -1 if it is not kept) to the window.
	*/
    public final void deactivate(boolean inKeepSelection) {
        if (inKeepSelection && -1 != mCurrentSelection) {
            mValue = mCurrentSelection;
		}
		if (mDeactivationEvent != null) {
            Event e = new Event(mDeactivationEvent);
            e.what = inKeepSelection ? mCurrentSelection : -1;
			sendEventToWindow(e);
        }
        mActive = false;
        invalidate();
    }

    public void checkItem(int inWhichItem) {
        MenuItem m = getItemAt(inWhichItem);
        
        if (m == null)
            return;

        if (!mMultiSelect) {
            if (!m.isChecked()) {
                uncheckAll();
                m.check();
            }
		} else {
			if (!m.isChecked()) {
				m.check();
			} else {
			  m.uncheck();
			}
		}
    }

    public final MenuItem getItemAt(int inWhichItem) {
        if (inWhichItem < 0) {
			return null;
		}
        if (inWhichItem >= mItems.size()) {
			return null;
		}
        return (MenuItem)mItems.elementAt(inWhichItem);
    }
   
    boolean isMenuItemSelected(int i) {
        return (mActive && (i == mCurrentSelection));
    }

    public final boolean isItemChecked(int inWhichItem) {
        MenuItem m = getItemAt(inWhichItem);
        
        if (m == null)
            return false;

        return m.isChecked();
    }

    public final void uncheckAll() {
        int sz = mItems.size();

        for (int i=0; i<sz; i++) {
            MenuItem item = (MenuItem)mItems.elementAt(i);

            if (item.isChecked())
                item.uncheck();
        }
    }

    public final MenuItem addItem(String inTitle) {
        return addItem(new MenuItem(inTitle));
    }

    public MenuItem addItem(MenuItem m) {
        mItems.addElement(m);
        if (-1 == mValue) {
			mValue = 0;
		}
        return m;
    }

	public final void removeAllItems() {
        mItems.removeAllElements();
		mValue = -1;
    }

    public int itemCount() {
        return mItems.size();
    }
    
    public void setSuperFocusMode(boolean superFocusMode) {
    	mSuperFocusMode = superFocusMode;
    }
    
    
    public void setSelectionChangedEvent(Listener listener, int type) {
    	mSelectionChangedEventListener = listener;
    	mSelectionChangedEventType = type;
    }
    
    public void setDeactivationEvent(Event prototype) {
        mDeactivationEvent = prototype;
    }
    
    private final void initialize() {
    	  mSuperFocusMode = true;
   }

    public ListBox() {
        Font font;

        initialize();
        font = mStyle.getMenuFont(true);
        mItems = new Vector();
        mImportantRect = new Rect();
        mLineHeight = 1 + font.getAscent() + font.getDescent();
        mDividerHeight = ITEM_GAP;
        mCheckedIcon = Bitmaps.get(-7090);

        mIndicatorWidth = mCheckedIcon.getWidth();
        mTextOffset = getCheckMarkOffset() + mIndicatorWidth + SHADOW_SIZE;

        setHasBorder(true);
    }
}
