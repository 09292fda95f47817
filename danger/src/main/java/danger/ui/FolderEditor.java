/*
 * A screen window that shows a header, a fixed list and an editable list inside one scrolling
 * view, and turns menu picks, wheel clicks and keys into add, edit and delete requests. A request
 * that arrives with data zero opens a dialog or confirmation alert. One that arrives with nonzero
 * data is forwarded to mListener as a new event whose type is the command id stored by setEvents
 * and whose argument is copied from the incoming event. The scrolling view lays out nothing until
 * all three views have been supplied.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.system.Strings;
import danger.util.TextInputFilter;

/**
	Folder editor for adding and editing folders and other user-defined objects.
*
*/

public class FolderEditor extends ScreenWindow
{
	/**
	 * The first two are positions looked up with getItem in adjustActionMenuState; the last two
	 * are event types handled in receiveEvent.
	 */
	static final int MENU_ADD_ENTRY = 0;
	static final int MENU_DELETE_ENTRY = 1;
	static final int CMD_EDIT_ENTRY = 2;
	static final int CMD_DONE = 4;

	FoldersView mView;
	View 		mHeaderView;
	ListView	mStaticList;
	ListView 	mCustomList;

	/**
	 * The name, dialog titles and icon are kept so the add, edit and delete dialogs can be built
	 * later.
	 */
	String 		mItemName;
	String 		mNewItemName;
	String 		mEditItemName;
	Bitmap 		mIcon;
	boolean 	mAutoText;
	boolean 	mAutoCap;
	/**
	 * Add stays enabled only while the custom list holds fewer items than this, so with a limit of
	 * 5 and 5 items Add is disabled.
	 */
	int 		mMaxCustomItems;
	TextInputFilter mNameFilter;
	protected Listener 		mListener;
	
	/**
	 * Used as the event types of the events forwarded to mListener once a dialog returns with
	 * nonzero data.
	 */
	int 		mAddCommand;
	int 		mEditCommand;
	int 		mDeleteCommand;

	public void adjustActionMenuState(Menu menu)
	{
		MenuItem item;

		// Disable Delete if no item is selected
		if (mCustomList.getSelectedItem() == null)
		{
			item = menu.getItem(MENU_DELETE_ENTRY);
			item.disable();
		}
		else
		{
			item = menu.getItem(MENU_DELETE_ENTRY);
			item.enable();
		}
		// Disable Add if the maximum number of items is reached.
		item = menu.getItem(MENU_ADD_ENTRY);
		if (mCustomList.itemCount() < mMaxCustomItems)
		{
			item.enable();
		}
		else
		{
			item.disable();
		}
	}

	/**
	 * Each setter reruns init, which returns early while any of the three views is null, so the
	 * setters may come in any order and the last one does the layout.
	 */
	public void setHeaderView(View inHeader)
	{
		mHeaderView = inHeader;
		inHeader.setAcceptFocus(false);
		mView.init(mHeaderView, mStaticList, mCustomList);
	}

	public void setStaticList(ListView inList)
	{
		mStaticList = inList;
		mStaticList.setAcceptFocus(false);
		mView.init(mHeaderView, mStaticList, mCustomList);
	}

	public void setCustomList(ListView inList)
	{
		mCustomList = inList;
		mView.init(mHeaderView, mStaticList, mCustomList);
	}

	public boolean eventWidgetUp(int inWhichWidget, Event event)
	{
		switch(inWhichWidget)
		{
		case Event.DEVICE_WHEEL_BUTTON:
			// With no selection the wheel press falls through to the superclass handler instead of
			// opening the edit dialog.
			Object selection = mCustomList.getSelectedItem();  // if on a menu item
			if (selection == null) break;
			sendEventToWindow(new Event(this, FolderEditor.CMD_EDIT_ENTRY));
			return true;
		}
		return super.eventWidgetUp(inWhichWidget, event);
	}

	public boolean eventKeyUp(char inKey, Event event)
	{
		Object selection = mCustomList.getSelectedItem();  // if on a menu item
		// Without a selection the key is left unhandled, so backspace and return act only on a
		// chosen entry.
		if (selection == null) return false;
		switch(inKey)
		{
		case '\b':
			// Ask for confirmation, then delete entry
			sendEventToWindow(new Event(this, -40049));
			return true;
		case '\r':
			sendEventToWindow(new Event(this, FolderEditor.CMD_EDIT_ENTRY));
			return true;
		}
		return false;
	}

	public boolean receiveEvent(Event e)
	{
		switch (e.type)
		{

		case ResourceEvents.EVENT_DELETE_FOLDER:
			// Ask for confirmation if needed.  Otherwise send stored event to our listener.
			if (e.data == 0)
				displayDeleteDialog();
			else
				sendEventToWindow(new Event(mListener, mDeleteCommand, 0, 0, e.argument));
			return true;
		case ResourceEvents.EVENT_NEW_FOLDER:
			// Ask for user input (name).
			if (e.data == 0)
				new AddDialog(mNewItemName, mIcon, this).show();
			else
				sendEventToWindow(new Event(mListener, mAddCommand, 0, 0, e.argument));
			// Focus goes back to the custom list in both branches, after the dialog is shown or
			// the add is forwarded.
			mView.setFocusedChild(mCustomList);
			return true;
		case CMD_EDIT_ENTRY:
			// Ask for user input (name).
			if (e.data == 0)
				new EditDialog(mEditItemName, mIcon, this).show();
			else
				sendEventToWindow(new Event(mListener, mEditCommand, 0, 0, e.argument));
			return true;
		case CMD_DONE:
			hide();
			return true;
		default:
			return super.receiveEvent(e);
		}
	}

	public void setListener(Listener inListener)
	{
		mListener = inListener;
	}

	public void setEvents(int inAddCommand, int inEditCommand, int inDeleteCommand)
	{
		mAddCommand = inAddCommand;
		mEditCommand = inEditCommand;
		mDeleteCommand = inDeleteCommand;
	}

	public void setMaxCustomItems(int inNumItems)
	{
		mMaxCustomItems = inNumItems;
	}

	public void setItemInputFilter(TextInputFilter inFilter)
	{
		mNameFilter = inFilter;
	}

	/**
	 * Needs a selected item; the Delete menu entry is disabled and the backspace path returns
	 * early when there is none.
	 */
	void displayDeleteDialog()
	{
		MenuItem item = mCustomList.getSelectedItem();
		AlertWindow alert = ResourceDatabase.getSysAlert(-11191, this);
		alert.setMessageFormatText(item.getTitle());
		alert.setTitleFormatText(mItemName);
		// The event bound to control 1 carries the selected item's event argument, so the delete
		// that follows can identify which entry was confirmed.
		alert.setEventForControlWithID(1, 
			new Event(-40049, 0, 1, item.getEvent().argument));
		alert.show();
	}

	public final void setAutoText(boolean inAutoText)
	{
		mAutoText = inAutoText;
	}

	public final void setAutoCap(boolean inAutoCap)
	{
		mAutoCap = inAutoCap;
	}

	/**
	 * mAutoText is not set here and keeps Java's default of false.
	 */
	private final void initDefaults()
	{
		mAutoCap = true;
		mMaxCustomItems = 99999;
	}

	public FolderEditor(String inItemName, String inPluralName, Bitmap inIcon)
	{
		// The new and edit titles are a system string, a space and the item name joined together.
		this(inItemName, inPluralName, 
			Strings.get(-9154) + ' ' + inItemName,
			Strings.get(-9072) + ' ' + inItemName,
			inIcon);
	}

	public FolderEditor(String inItemName, String inPluralName, String inNewItemName, String inEditItemName, Bitmap inIcon)
	{
		this(inItemName, inPluralName, inNewItemName, inEditItemName, inIcon, null);
	}

	public FolderEditor(String inItemName, String inPluralName, String inNewItemName, String inEditItemName, Bitmap inIcon, Menu settingsMenu)
	{
		super();

		initDefaults();

		Menu menu = getActionMenu();

		setTitle(inPluralName);
		setIcon(inIcon);

		// These are needed to create new dialogs.
		mItemName = inItemName;
		mNewItemName = inNewItemName;
		mEditItemName = inEditItemName;
		mIcon = inIcon;

		menu.addFromResource(ResourceDatabase.getSystemResources(), -8133, this);
		MenuItem item = menu.getItemWithID(1);
		// The add entry's title is the new-item name followed by an ellipsis.
		item.setTitle(mNewItemName + '\u2026');

		// Without a settings menu, entries 2 and 3 are removed; otherwise the settings menu is
		// attached as a submenu of entry 3.
		if (settingsMenu == null)
		{
			menu.removeItemWithID(2);
			menu.removeItemWithID(3);
		}
		else
		{
			item = menu.getItemWithID(3);

			item.addSubMenu(settingsMenu);
		}

		mView = new FoldersView();
		mView.setPosition(0,  0);
		mView.setActualSize(getWidth(), getHeight());
		addChild(mView);
		// add subviews.
		mView.init(mHeaderView, mStaticList, mCustomList);
		mView.show();
		setFocusedChild(mView);
	}

}
