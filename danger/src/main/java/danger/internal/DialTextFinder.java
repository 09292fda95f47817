/*
 * Runs prefix searches of contact names through an IPC message and turns the replies into dialable
 * menu items. search() stores the key, cancels any pending query, sends a new query to "Contacts"
 * and resets the text field's progress window. receiveEvent() then handles progress and completion
 * events, acting only on those whose data matches the latest token. On completion it fills the
 * menu that search() remembered, adds disabled hint lines, notifies the text field and clears the
 * pending state. search() does nothing until mTextField is set.
 */
package danger.internal;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.ui.Font;
import danger.ui.ListSelectMenu;
import danger.ui.MenuItem;
import danger.util.LineBreaker;
import danger.util.TextFinder;

import java.util.Vector;

/*
 * TextFinder implementation for Dialer
 */

class DialTextFinder extends Listener implements TextFinder {
	private static final int CMD_QUERY_COMPLETE = 1001;
    private static final int CMD_QUERY_PROGRESS = 1002;
	/**
	 * Token of the outstanding Contacts query, or 0 when none is pending; receiveEvent compares
	 * each event's data against it.
	 */
	int mLastToken;
	DialTextField mTextField;
	private String mCurrentKey;
	private ListSelectMenu mMenu;
	
	String getCurrentKey() {
		return mCurrentKey; 
	}
	/*
	 * Execute a contacts search for the specified key
	 */
	public void search(ListSelectMenu menu, String inKey) {
    	if (mTextField == null) {
    		// no text field attached to our text finder: do nothing.
    		return;
    	}
		mCurrentKey = inKey;
		// An empty key starts no search: it cancels any pending query and hides the progress
		// window instead.
		if (inKey.length() > 0) {
            String fields[] = { "phone", "phone-label" };
            IPCMessage queryMsg;

            // build query
            queryMsg = new IPCMessage();
            queryMsg.addItem("type", "startswith");
            queryMsg.addItem("queryfield", "name");
            queryMsg.addItem("query", inKey);
            queryMsg.addItem("addfields", fields);

            // Cancelling the previous query before sending means only the newest request can match
            // mLastToken.
            if (mLastToken != 0)
                Registrar.cancelMessage(mLastToken);

            // send query and save token
            mMenu = menu;
            mLastToken = Registrar.sendMessage("Contacts",
            								queryMsg,
            								new Event(this, CMD_QUERY_COMPLETE),
            								this,
            								new Event(this, CMD_QUERY_PROGRESS));
			if (mTextField != null) {
				mTextField.mProgressWindow.hide();
				mTextField.mProgressWindow.setProgress(-1);
				mTextField.mProgressWindow.layout();
				mTextField.mShowProgressTimer.resetDelay(1000);
			}
		}
		else {
			if (mLastToken != 0) {
				Registrar.cancelMessage(mLastToken);
				mLastToken = 0;
			}
			if (mTextField != null) {
				mTextField.mProgressWindow.hide();
				mTextField.mShowProgressTimer.stop();
			}
		}
	}
	
	public boolean receiveEvent(Event event) {
        if (event.type == CMD_QUERY_PROGRESS &&
                      	event.data == mLastToken) {
        	if (mTextField != null) {
        		// Integer division, so a what of 2500 is reported as 2.
        		mTextField.mProgressWindow.setProgress(event.what / 1000);
        	}
        	return true;
        }
        else if (event.type == CMD_QUERY_COMPLETE &&
                      	event.data == mLastToken) {
			boolean addedDivider = false;
	        Vector newMenuItems = new Vector();

	        if (mTextField != null) {
	        	mTextField.mProgressWindow.hide();
	        	mTextField.mShowProgressTimer.stop();
	        }

	        IPCMessage queryMsg = (IPCMessage)event.argument;
	        IPCMessage[] contacts = queryMsg.findMessageArray("results");
	        if (contacts != null) {

	            // The echoed query, filtered for dialing, is offered first as its own item when
	            // non-empty, so the typed text can be dialed directly.
	            String origQuery =
	                PhoneUtils.filterStringForDial(queryMsg.findString("query"));

	            // add original query as a solitary item
	            if (origQuery.length() > 0) 
	                newMenuItems.addElement(new MenuItem(origQuery,
														1000,
														0, origQuery, mTextField));

	            for (int i=0; i<contacts.length; i++) {
	                String name = contacts[i].findString("name");

	                String phones[] = contacts[i].findStringArray("phones");
	                // Contacts missing either the phones or the phone-labels array contribute no
	                // items.
	                if (phones == null)
	                    continue;

	                String phoneLabels[] = contacts[i].findStringArray("phone-labels");
	                if (phoneLabels == null)
	                    continue;

					// Only one divider is added, between the query item and the first contact that
					// has phone numbers.
					if (phones.length > 0 && !addedDivider) {
						addedDivider = true;
						newMenuItems.addElement(MenuItem.newDivider());
					}

	                // go through all phone numbers
	                for (int j=0; j<phones.length; j++) {

	                    /**
	                     * Build the UI display in this form:
	                     *
	                     *   "Name:Label (number)"   label exists for the phone
	                     *   "Name (number)"         no label exists for the phone
	                     */

	                    // build the menu item
	                    if (phoneLabels[j] == null)
	                        newMenuItems.addElement(new MenuItem(name +
				                                             " (" + phones[j] + ")",
				                                             1000,
				                                             0, phones[j],mTextField));
	                    else
	                        newMenuItems.addElement(new MenuItem(name +
				                                             ":" + phoneLabels[j] +
				                                             " (" + phones[j] + ")",
				                                             1000,
				                                             0, phones[j],mTextField));
	                }
	            }
	        }

			// A closing divider always follows, even when there were no results, and then the hint
			// text is added.
			newMenuItems.addElement(MenuItem.newDivider());
            // BEGIN add a string describing the way this works...
            
            // give a hint to the user, broken into disabled lines that fit the field
            String strHint = ResourceDatabase.getSysString(-9193);
            // The hint is wrapped to the field width minus 12; each piece from nextLineBreak
            // becomes a disabled item, and the loop ends once the returned break reaches the
            // string length.
            int max_width = mTextField.getWidth() - 12;

            int strlen = strHint.length();
            LineBreaker lb = new LineBreaker(strHint, Font.findSystemFont(), max_width);

            for (int start = 0; start < strlen; )
            {
                int end = lb.nextLineBreak(start);
                String lineToBeMade = strHint.substring(start,end);
                MenuItem line = new MenuItem(lineToBeMade);
                line.disable();
                newMenuItems.addElement(line);
                start = end;
            }
            // END add a string describing the way this works...            
            mMenu.updateMenuContents(newMenuItems);
            mTextField.sendEvent();
            mMenu = null;
            // Resetting the token marks no query as pending, so the next search() has nothing to
            // cancel.
            mLastToken = 0;
	        
	        return true;
	    }
	    // Events that are not for the current query are passed to the Listener base class.
	    return super.receiveEvent(event);

	}
}
