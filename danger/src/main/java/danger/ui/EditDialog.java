/*
 * Renames the item selected in the folder editor's custom list. The name field starts with the
 * item's title. Frame button 0 and back both post type 2, which sends an event for the editor
 * carrying the item's event argument and the new name, then retitles the item.
 */
package danger.ui;

import danger.app.Event;
import danger.util.StringUtils;

class EditDialog extends AddDialog {

	String mOldName;
	MenuItem mItem;

	public boolean receiveEvent(Event e) {
		switch (e.type) {
			case 2:
				// An unchanged or empty name just hides the dialog.
				if (mOldName.equals(mName.toString()) || StringUtils.isEmpty(mName.toString())) {
					hide();
					break;
				}

				Object[] args;
				args = new Object[2];
				args[0] = mItem.getEvent().argument;
				args[1] = mName.toString();
				Event evt = new Event(mEditor, 2, 0, 1, args);
				sendEventToWindow(evt);
				mItem.setTitle(mName.toString());
				hide();
				break;

			default:
				return super.receiveEvent(e);
			}
		return true;
	}
    
    EditDialog(String inTitle, Bitmap inIcon, FolderEditor inEditor) {
		super(inTitle,inIcon,inEditor);
		MenuItem item = inEditor.mCustomList.getSelectedItem();
		mOldName = item.getTitle();
		mItem = item;
		mName.setText(item.getTitle());
		setEventForFrameButtonWithID(0, new Event(this, 2, 0, 0, null));
		setBackEvent(new Event(this, 2, 0, 0, null));
	}

}
