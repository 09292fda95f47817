/*
 * Asks which favorite slot a new character should replace. onDecoded caches the popup menu, init
 * fills in the prompt text and adds one menu item per existing favorite, and receiveEvent passes
 * the menu's value and the new character to SpecialCharacterHelper.replaceFavorite.
 */
package danger.helpers;

import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.ui.DialogWindow;
import danger.ui.MenuItem;
import danger.ui.PopupMenu;
import danger.ui.StaticTextBox;
import danger.util.format.StringFormat;

class ReplaceFavoriteDialog extends DialogWindow
{
	private char mNewFavorite;
	private PopupMenu mMenu;

	public void onDecoded()
	{
		mMenu = (PopupMenu)getDescendantWithID(3);
	}

	/**
	 * Call only after onDecoded, since it adds items to mMenu. Menu labels number slots from one,
	 * so slot 0 holding 'x' is formatted with "1" and "x".
	 */
	void init(char[] favorites, char newFav)
	{
		// Patch in the new fav
		StaticTextBox text = (StaticTextBox)getDescendantWithID(2);
		String replaceText = Character.toString(newFav);
		String newText = StringFormat.withFormat(text.getText(), replaceText);
		text.setText(newText);

		// Set up the menu
		int length = favorites.length;
		String slotMenuText = ResourceDatabase.getSysString(-8053);
		for (int slot = 0; slot < length; slot++)
		{
			String itemText = StringFormat.withFormat(slotMenuText,
				Integer.toString(slot + 1), Character.toString(favorites[slot]));
			MenuItem item = new MenuItem(itemText);
			mMenu.addItem(item);
		}
	
		mNewFavorite = newFav;
	}

	public boolean receiveEvent(Event e)
	{
		switch (e.type)
		{
			// What button was pressed?
			case ResourceEvents.EVENT_REPLACE_FAVORITE:
				int index = mMenu.getValue();
				SpecialCharacterHelper.replaceFavorite(index, mNewFavorite);
				// Returning true here keeps this event from reaching the DialogWindow handler.
				return true;
			default:
				return super.receiveEvent(e);
		}
	}
}
