package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.util.DEBUG;
import danger.util.TextFinder;

import java.util.Vector;

/**
 * Drop-down list of matches shown under a TypeAheadTextField. mCurrentSelection -1 means no item
 * is chosen, and every content update resets it to mDefaultSelection.
 */
public
class ListSelectMenu extends BaseMenu
{
   TextFinder				mTextFinder;
   
   ListSelectWindow			mOpenWindow;
   TypeAheadTextField		mParentView;
   Window					mOwnerWindow;
   boolean					mStyleTypeAhead;
   	/*
   	 * If this value is 0, that means that when someone chooses the first
   	 * entry in the list, 0 will be returned - to the API, this means that
   	 * the list is inclusive - all items in the list have a value >= 0.
   	 */
   int						mDefaultSelection;
   boolean					mWantRefinement;
   boolean					mAutoFill;
   void
calcSize()
{
	mStyle.getMenuFont(true);
	mDividerHeight = 5;
}
	public void
makeResultInclusive(boolean inTreatAsInclusive)
{
	// Inclusive means 0, so the first item is preselected. Otherwise -1 leaves nothing selected.
	if (inTreatAsInclusive)
		mDefaultSelection = 0;
	else
		mDefaultSelection = -1;
}

   public void
refineList()
{
	mWantRefinement = true;
	if (mTextFinder != null)
		mTextFinder.search(this, mParentView.toString());
}
   public void
cancelRefinement()
{
	mWantRefinement = false;
}
   public void
displayIfPopulated()
{
	if (itemCount() == 0)
		exitMenu();
	else if (mOpenWindow == null)
		enterMenu();
}
   public void
paint(Pen inPen){}
   public final void
enterMenu()
{
   	// Opening is refused when the list is empty. It is also refused when the field is unfocused,
   	// its window is not frontmost, or the owner is inactive; in those cases any open list is
   	// closed.
   	if (itemCount() == 0)
   		return;
	if (!mParentView.isFocused())
	{
		exitMenu();
		return;
	}
	if (mParentView.getWindow() != WindowManager.getFrontWindow(Application.getCurrentApp()))
	{
		exitMenu();
		return;
	}
	if (!ownerWindowIsActive())
	{
		DEBUG.p("ListSelectMenu.EnterMenu() - not active window.");
		exitMenu();
		return;
	}
	mOpenWindow = new ListSelectWindow(this, mStyleTypeAhead, mAutoFill);
	mOpenWindow.setMaxToolTipLines(mMaxToolTipLines);
	mOpenWindow.setAcceptKeyRepeats(mParentView.getAcceptKeyRepeats());
	if (mParentView != null)
	{
		Rect r = mParentView.getBounds();
		mParentView.localToGlobal(r);	
		// Places the list 2 pixels right and 2 up from the field's bottom-left so it overlaps the
		// field's border. For example, a field at global (10, 30)-(110, 44) puts the list at (12,
		// 42).
		mOpenWindow.setPosition(r.left + 2, r.bottom - 2);
		RectCache.release(r);
	}
    selectInitialItem();
	// This event is posted before the window is shown. exitMenu posts its counterpart only when a
	// window was open.
	EventManager.processEvent(new Event(Event.EVENT_MENU_SHOWN, 0, 0, this));
	mOpenWindow.show();
}
   public final boolean
getIsEntered()
{
	return (mOpenWindow != null && mOpenWindow.isVisible());
}
   public final boolean
itemSelected()
{
	return (mOpenWindow != null && mOpenWindow.isVisible() && mCurrentSelection >= 0);
}
	/* MOST callers should call itemSelected() before invoking.  All callers
	 * should call itemSelected() if trapping Event.WIDGET_DOWN
	 */
   public final void
select()
{
	if (itemSelected())
		mOpenWindow.select();
}
   public final void
exitMenu()
{
	// The selection is cleared even when nothing is open. The close event is sent only once per
	// open window, because mOpenWindow is nulled here.
	mCurrentSelection = -1;
	if (mOpenWindow != null)
	{
		mOpenWindow.hide();
		mOpenWindow = null;
		EventManager.processEvent(new Event(Event.EVENT_MENU_HIDDEN, 0, 0, this));
	}
}
   public final void
toggleMenu()
{
	if (mOpenWindow == null)
	{
		// Refining first makes the list reflect the current field text before deciding whether to
		// show it.
		refineList();
		displayIfPopulated(); 
	}
	else
		exitMenu();
}

private  final void
updateMenuContentsInternal()
{
	// There are three cases: an open list with items is resized in place, an emptied list closes,
	// and an unopened type-ahead list opens once refinement is wanted.
	boolean countIsZero = (itemCount() == 0);
	if (mOpenWindow != null && mOpenWindow.isVisible() && !countIsZero)
	{
		mOpenWindow.recalcMetrics();
		mOpenWindow.setSelection(mCurrentSelection);
	}
	else if (mOpenWindow != null && countIsZero)
	{
		mOpenWindow.updateFirstVisibleEntry();
		exitMenu();
	}
	else if (mOpenWindow == null && !countIsZero && mStyleTypeAhead && mWantRefinement)
		enterMenu();
}
   public final void
updateMenuContents(MenuItem[] inItems)
{
	removeAllItems();
	if (inItems != null)
		addItems(inItems);
    // Resetting to the default keeps an index from the old contents from pointing into the new
    // list.
    mCurrentSelection = mDefaultSelection;	
	updateMenuContentsInternal();
}
   public final void
updateMenuContents(Vector inVector)
{
	removeAllItems();
	if (inVector != null)
	{
		int sz = inVector.size();
		for (int i = 0; i < sz; i++)
			addItem((MenuItem)inVector.elementAt(i));
	}
	mCurrentSelection = mDefaultSelection;
	updateMenuContentsInternal();
}
   //This should never leave the package
   void
selectInitialItem()
{
	mCurrentSelection = mDefaultSelection;
}
   public Window
getOwnerWindow()
{ return ((mOwnerWindow != null) ? mOwnerWindow : mParentView.getWindow()); }
   protected void
setOwnerWindow(Window inOwnerWindow)
{ mOwnerWindow = inOwnerWindow; }
   public void
invalidate()
{
	if (mOpenWindow != null)
		mOpenWindow.invalidate();
}
	/**
	 * Sets autofill for this ListSelectMenu. When enabled, selecting an item
	 * puts its title and user data into the parent TextField for you.
	 * 
	 * Default is set to true when the ListSelectMenu was created. 
	 * 
	 * @param enable	Set to true for autofill, false for the opposite.
	 */
    public void
setAutoFill(boolean enable)
{
    mAutoFill = enable;
}
    
private  final void
initDefaults()
{
	mDefaultSelection = -1;
	mWantRefinement = true;
	mAutoFill = true;
}
   public
ListSelectMenu(TypeAheadTextField inParentView, TextFinder inTextFinder, boolean inStyleTypeAhead)
{
	initDefaults();
	mTextFinder = inTextFinder;
	mParentView = inParentView;
	mTextFinder.search(this, mParentView.toString());
	mParentView = inParentView;
	mStyleTypeAhead = inStyleTypeAhead;
	mAutoFill = true;
	calcSize();
}
}
