package danger.app;

import danger.system.Bitmaps;
import danger.text.span.HTML;
import danger.ui.BaseMenu;
import danger.ui.Bitmap;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Window;
import danger.util.ByteArray;

// ------------------------------------------------------------
class MenuResourceDecoder
// ------------------------------------------------------------
{
	// ------------------------------------------------------------
	void decodeMenu (BaseMenu menu)
	// ------------------------------------------------------------
	{
		int			begin;
		int			version = 0;
		int			flags = 0;
		int			titleID = 0;
		int			checkedIconID = 0;
		int			markedIconID = 0;
        int			maxItemID = 0;
		
		begin = m_ptr;
        m_eventArg = menu;

		// Read the menu data from the resource data.

		version = ByteArray.readInt (m_data, m_ptr);
		m_ptr += 4;

		if (version >= 8)
		{
			flags = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 12) {
			maxItemID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 16)
		{
			titleID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 20)
		{
			checkedIconID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 24)
		{
			markedIconID = ByteArray.readInt (m_data, m_ptr);

			// Skip this field and any further fields of the record.
			int newVersion = version - 20;
			m_ptr += newVersion;
		}
		
		// Set the menu's title.
		
		if (titleID != 0)
		{
			String title = m_database.getString (titleID);

			if (DialogResourceDecoder.isHTML (title) == true)
				menu.setTitle (HTML.fromHTML (title));
			else
				menu.setTitle (title);
		}

        if (maxItemID != 0)
            menu.setMaxItemID (maxItemID);

		// Set the menu flags.
		
		if ((flags & MENU_FLAG_SHOW_TITLE) != 0)
			menu.setShowTitle (true);
			
		if ((flags & MENU_FLAG_DONT_SET_DEFAULT_SELECTION) != 0)
			menu.setDefaultSelectionToFirstMenuItem (false);
			
		if ((flags & MENU_FLAG_DONT_AUTO_HIDE) != 0)
			menu.setAutoHideIfIdle (false);
			
		if ((flags & MENU_FLAG_ELLIPSIZE) != 0)
			menu.setEllipsizeTruncatedMenuText (true);
			
		if ((flags & MENU_FLAG_CENTER_IN_PARENT_WINDOW) != 0)
			((Menu) menu).centerOnParentWindow (true);
			
		boolean defaultEventArgIsMenuItem = (flags & MENU_FLAG_DEFAULT_EVENT_ARG_IS_MENU_ITEM) != 0;

		// Set the icons for the checked and marked menu items.
		
		if (checkedIconID != 0)
		{
			Bitmap	checkedIcon = m_database.getBitmap (checkedIconID);
			menu.setCheckedIcon (checkedIcon);
		}

		if (markedIconID != 0)
		{
			Bitmap	markedIcon = m_database.getBitmap (markedIconID);
			menu.setMarkedIcon (markedIcon);
		}
		
		// Begin reading the items from the resource data.
		
		while (m_ptr < (begin + m_size))
			decodeMenuItem (menu, true, defaultEventArgIsMenuItem);
	}
	
	// ------------------------------------------------------------
	private final void decodeMenuItem (BaseMenu menu, boolean setEventData, boolean defaultEventArgIsMenuItem)
	// ------------------------------------------------------------
	{
		int			version;
		int			titleID = 0;
		int			eventType = Integer.MIN_VALUE;
		int			extendedFlags = 0;
		int			subMenuID = 0;
		int			iconID = 0;
		int			flags;
		int			shortcutLabelID = 0;
		int			eventWhat = 0;
		String		title;
		char		shortcut;
		MenuItem	menuItem;
		
		// Read the menu item data from the resource data.

		version = ByteArray.readInt (m_data, m_ptr);
		m_ptr += 4;
		
		flags = (int) ((char) (m_data[m_ptr] & 0xFF));
		m_ptr++;

		shortcut = (char) (m_data[m_ptr] & 0xFF);
		m_ptr++;
		
		short itemID = (short) ByteArray.readShort (m_data, m_ptr);
		m_ptr += 2;

		if (version >= 12)
		{
			titleID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 16)
		{
			eventType = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 20)
		{
			subMenuID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 24)
		{
			iconID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 28)
		{
			extendedFlags = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		// update m_eventData with initial value incase the version is less than 32
		if (setEventData == true)
			m_eventData = (int) itemID;

		if (version >= 32) {
			// 4 bytes in place if this is a real menu item which we wish to set the event data otherwise we jump
			// the offset
			if (setEventData == true)
				m_eventData = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 36) {
			eventWhat = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 4;
		}

		if (version >= 40) {
			shortcutLabelID = ByteArray.readInt (m_data, m_ptr);
			m_ptr += (version - 36);
		}

		if ((flags & MENU_ITEM_FLAG_DIVIDER) != 0)
			menu.addDivider (itemID);
		else if ((flags & MENU_ITEM_FLAG_TEXT_EDIT_MENU) != 0)
			menu.addTextEditItems (m_textEditBaseWindow, itemID);
		else if ((extendedFlags & MENU_ITEM_EXTRA_FLAG_LINK_OPTIONS_MENU) != 0)
			menu.addLinkOptionItems (m_textEditBaseWindow, itemID);
		else {
            // If the title ID is zero, we use the empty string.
			if (titleID != 0)
				title = m_database.getString (titleID);
			else
				title = "";

			menuItem = menu.addItem (title, eventType, eventWhat, m_eventData, m_eventArg, m_listener, itemID);

			if (defaultEventArgIsMenuItem == true)
				menuItem.setEventArg (menuItem);

			if (DialogResourceDecoder.isHTML (title) == true)
				menuItem.setTitle (HTML.fromHTML (title));

			if ((flags & MENU_ITEM_FLAG_CHECKED) != 0)
				menuItem.check ();
			
			if ((flags & MENU_ITEM_FLAG_DISABLED) != 0)
				menuItem.disable ();
			
			if ((flags & MENU_ITEM_FLAG_MARKED) != 0)
				menuItem.mark ();

 			if ((flags & MENU_ITEM_FLAG_HAS_SUB_MENU ) != 0 && subMenuID != 0)
			{
				Menu	subMenu;

				// Decode the sub-menu.
				
				subMenu = m_database.getMenu (subMenuID, m_listener, m_textEditBaseWindow);
				
				// Add the subMenu to the menuItem.
				
				menuItem.addSubMenu (subMenu);
			}

			if ((flags & MENU_ITEM_FLAG_USE_TRASH_ICON) != 0) {
				Bitmap	deleteIcon = Bitmaps.get (-3070);
				menuItem.setIcon (deleteIcon);
			} else if ((extendedFlags & MENU_ITEM_EXTRA_FLAG_USE_SOUND_ICON) != 0) {
				Bitmap	deleteIcon = Bitmaps.get (-3060);
				menuItem.setIcon (deleteIcon);
			} else if (iconID != 0) {
				final Bitmap	icon = m_database.getBitmap (iconID);
				menuItem.setIcon (icon);
			}

			// if a shortcut character is set
			if (shortcut != '\0') {
				int modifierKeys = 0;
				if ((flags & MENU_ITEM_FLAG_NEEDS_SHORTCUT_DIAMOND) != 0)
					modifierKeys |= 1;
				if ((extendedFlags & MENU_ITEM_EXTRA_FLAG_SHIFT) != 0)
					modifierKeys |= 2;
				if ((extendedFlags & MENU_ITEM_EXTRA_FLAG_ALT) != 0)
					modifierKeys |= 4;

				menuItem.setShortcut (shortcut, modifierKeys);
			} 
			// No keycode was set but a label was present so add an invalid keycode
			// to ensure the diamond icon shows up if it is needed.
			if (shortcutLabelID != 0) {
				title = m_database.getString (shortcutLabelID);

				if (shortcut == '\0') {
					// This will create the keycode and ensure that the shortcut diamond
					// icon will properly show up.
					menuItem.setShortcut ('\u0001');
				}

				// Set the label
				menuItem.setShortcutLabel (title);
			}
		}
	}
	
	// ------------------------------------------------------------
	void addMenuItemToMenu (BaseMenu menu, int menuItemID, int eventData, Object eventArg)
	// ------------------------------------------------------------
	{
		int		begin;
		int		version = 0;
		short	currentMenuItemID = 0;
		
		begin = m_ptr;
		m_eventData = eventData;
        m_eventArg = eventArg;

		// Read the menu data from the resource data, in order to skip to the menu item records

		version = ByteArray.readInt (m_data, m_ptr);
		m_ptr += version;
		
		// Begin reading the items from the resource data.
		
		while (m_ptr < (begin + m_size))
		{
			version = ByteArray.readInt (m_data, m_ptr);
			m_ptr += 6;
			currentMenuItemID = (short) ByteArray.readShort (m_data, m_ptr);
			m_ptr += 2;
			if (currentMenuItemID == menuItemID)
			{
				// -8 is used because we start our decoding at m_ptr + 8 since decodeMenuItem
				// expects the menu item data structure to start at offset 0.
				m_ptr -= 8;
				decodeMenuItem (menu, false, false);
				break;
			}
			m_ptr += (version - 8);
		}
	}


	// ------------------------------------------------------------
	MenuResourceDecoder (ResourceDatabase db, byte data[], Listener listener, Window textEditBaseWindow)
	// ------------------------------------------------------------
	{
		m_database = db;
		m_data = data;
		m_ptr = 0;
		m_size = data.length;
		m_eventData = 0;
        m_eventArg = null;
		m_listener = listener;
		m_textEditBaseWindow = textEditBaseWindow;
	}
	
	// MEMBER VARIABLES

    public static final int MENU_FLAG_SHOW_TITLE                            = 0x0001;
    public static final int MENU_FLAG_DONT_SET_DEFAULT_SELECTION            = 0x0002;
    public static final int MENU_FLAG_DONT_AUTO_HIDE                        = 0x0004;
    public static final int MENU_FLAG_ELLIPSIZE                             = 0x0008;
    public static final int MENU_FLAG_CENTER_IN_PARENT_WINDOW               = 0x0010;
	public static final int MENU_FLAG_DEFAULT_EVENT_ARG_IS_MENU_ITEM		= 0x0020;

    public static final short MENU_ITEM_FLAG_DIVIDER                            = 0x0001;
    public static final short MENU_ITEM_FLAG_CHECKED                            = 0x0002;
    public static final short MENU_ITEM_FLAG_DISABLED                           = 0x0004;
    public static final short MENU_ITEM_FLAG_MARKED                             = 0x0008;
    public static final short MENU_ITEM_FLAG_HAS_SUB_MENU                       = 0x0010;
	public static final short MENU_ITEM_FLAG_NEEDS_SHORTCUT_DIAMOND				= 0x0020;
	public static final short MENU_ITEM_FLAG_TEXT_EDIT_MENU						= 0x0040;
	public static final short MENU_ITEM_FLAG_USE_TRASH_ICON						= 0x0080;

	public static final short MENU_ITEM_EXTRA_FLAG_SHIFT						= 0x0001;
	public static final short MENU_ITEM_EXTRA_FLAG_ALT							= 0x0002;
	public static final short MENU_ITEM_EXTRA_FLAG_USE_SOUND_ICON				= 0x0004;
	public static final short MENU_ITEM_EXTRA_FLAG_LINK_OPTIONS_MENU			= 0x0008;

	private byte       		m_data[];
	private ResourceDatabase	m_database;
	private int             m_ptr;
	private int             m_size;
	private int             m_eventData;
	private Object          m_eventArg;
	private Listener        m_listener;
	private Window          m_textEditBaseWindow;

}
