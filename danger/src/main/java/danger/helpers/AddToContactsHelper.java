package danger.helpers;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.system.Strings;
import danger.ui.Button;
import danger.ui.CheckBox;
import danger.ui.DialogWindow;
import danger.ui.Font;
import danger.ui.Screen;
import danger.ui.StaticText;
import danger.ui.TextField;
import danger.ui.View;
import danger.util.TextInputFilter;
import danger.util.format.StringFormat;

/*
 *
 * One of these is constructed and displayed just like any window.
 * Example (where 'card' holds a name and an e-mail address):
 *
 *		 aAddToContactsHelper = AddToContactsHelper.newEmailInterface(1);
 *		 aAddToContactsHelper.setName(0, card.name);
 *		 aAddToContactsHelper.setEmail(0, card.email);
 *		 aAddToContactsHelper.show();
 *
 * Alternatively, call something like this to add all of 'n' cards to the Contacts application. Examples:
 *
 *		 aAddToContactsHelper = AddToContactsHelper.newEmailInterface(n);
 *
 *		 if (n == 1)
 *		 {
 *		 		aAddToContactsHelper.setName(0, card.name);
 *		 		aAddToContactsHelper.setEmail(0, card.email);
 *		 	}
 *		 	else
 *		 	{
 *		 	  // Add 2 email addresses all at once
 *		 		aAddToContactsHelper.setName(0, card[0].name);
 *		 		aAddToContactsHelper.setEmail(0, card[0].email);
 *		 		aAddToContactsHelper.setName(1, card[1].name);
 *		 		aAddToContactsHelper.setEmail(1, card[1].email);
 *		 	}
 *		 	aAddToContactsHelper.show();
 *
 *		 In the above case, the resulting dialog will have 2 pages, showing one card at a time (with next/prev
 *		 buttons); if n == 1, the dialog will not have next/prev buttons, and will simply show the input
 *		 fields.
 */

public class AddToContactsHelper extends DialogWindow
{
	// Values for constructor flags
	static public final int INCLUDE_FIRSTNAME	= 1;
	static public final int INCLUDE_MIDDLENAME	= 2;
	static public final int INCLUDE_LASTNAME	= 4;
	static public final int INCLUDE_NICKNAME	= 8;
	static public final int INCLUDE_COMPANY		= 16;
	static public final int INCLUDE_PHONE		= 32;
	static public final int INCLUDE_MAIL		= 64;
	static public final int INCLUDE_IM			= 128;

	static public final int INCLUDE_ALL			= 0xffffffff;

	//=========================================
	// Command codes
	//=========================================

	private static final int CMD_PREV	= 1;
	private static final int CMD_NEXT	= 2;
	private static final int CMD_ADD	= 3;

	//=========================================
	// Hard-coded field lengths
	//=========================================

	private static final int LIMIT_FIRST_NAME	= 32;
	private static final int LIMIT_LAST_NAME	= 32;
	private static final int LIMIT_NICKNAME		= 32;
	private static final int LIMIT_MIDDLE_NAME	= 32;
	private static final int LIMIT_COMPANY		= 32;
	private static final int LIMIT_PHONE		= 32;
	private static final int LIMIT_MAIL			= 40;
	private static final int LIMIT_IM			= 64;

	// Maximum number of rows shown in the dialog; when exceeded, the nickname
	// field is dropped.
	static final int MAX_FIELDS = 6;

	// Index of the page currently shown
	private int mIndex;
	// Whether current info page is included
	private CheckBox mInclude;
	// 'prev', 'next' buttons
	private Button mPrev, mNext;
	// Text fields in this dialog. One for each requested field
	private TextField[] mTextFields;
	// Information for each contact we know about
	private Info[] mInfo;
	// Number of fields actually being used
	private int mNumFields;
	// User defined event to be sent on save
	private Event mOnAddEvent;

	private String mMofNFormat;		// Format string for 'M of N'
	private int mLabelRight;		// X coord of right side of labels within dialog (used for alignment)
	private String mIMService;		// IM service (MSN, AIM, etc.)

	//=========================================
	// Static constructors for common types
	//=========================================

	public static final AddToContactsHelper newEmailInterface(int inNumContacts)
	{
		int includeFlag = INCLUDE_FIRSTNAME|INCLUDE_MIDDLENAME|INCLUDE_LASTNAME|INCLUDE_NICKNAME|INCLUDE_COMPANY|INCLUDE_MAIL;
		AddToContactsHelper returnMe = new AddToContactsHelper();
		returnMe.initCommon(includeFlag, inNumContacts);
		return(returnMe);
	}

	public static final AddToContactsHelper newPhoneInterface(int inNumContacts)
	{
		int includeFlag = INCLUDE_FIRSTNAME|INCLUDE_MIDDLENAME|INCLUDE_LASTNAME|INCLUDE_NICKNAME|INCLUDE_COMPANY|INCLUDE_PHONE;
		AddToContactsHelper returnMe = new AddToContactsHelper();
		returnMe.initCommon(includeFlag, inNumContacts);
		return(returnMe);
	}

	public static final AddToContactsHelper newIMInterface(int inNumContacts)
	{
		int includeFlag = INCLUDE_FIRSTNAME|INCLUDE_MIDDLENAME|INCLUDE_LASTNAME|INCLUDE_NICKNAME|INCLUDE_COMPANY|INCLUDE_IM;
		AddToContactsHelper returnMe = new AddToContactsHelper();
		returnMe.initCommon(includeFlag, inNumContacts);
		return(returnMe);
	}

	//=========================================
	// General-purpose construction methods
	//=========================================

	// Create a new interface, with includeFlags determining which fields
	// are shown in the dialog. inNumContacts is the number of contacts to
	// be represented here; if this is one, then the dialog will allow editing
	// for one contact only. If inNumContacts is greater than 1, then next/prev
	// support is added, along with a checkbox at the top of the dialog to indicate
	// whether this page is to be included.
	public static final AddToContactsHelper newContactHelper(int includedFields, int inNumContacts)
	{
		AddToContactsHelper returnMe = new AddToContactsHelper();
		returnMe.initCommon(includedFields, inNumContacts);
		return(returnMe);
	}

	private final void initCommon(int includedFields, int inNumContacts)
	{
		// Figure out how many fields are required and allocate. Note that we do not complain if
		// MAX_FIELDS is exceeded; instead, we simply omit the nickname field.
		int numFields = 0;
		boolean includeFirst, includeLast, includeMail, includePhone, includeMiddle,
			includeNick, includeCompany, includeIM;

		if (includeFirst = includeFirstName(includedFields))
			numFields++;
		if (includeLast = includeLastName(includedFields))
			numFields++;
		if (includeMiddle = includeMiddleName(includedFields))
			numFields++;
		if (includeNick = includeNickName(includedFields))
			numFields++;
		if (includeCompany = includeCompany(includedFields))
			numFields++;
		if (includePhone = includePhone(includedFields))
			numFields++;
		if (includeMail = includeEmail(includedFields))
			numFields++;
		if (includeIM = includeIM(includedFields))
			numFields++;

		// See if we exceeded maximum fields.
		if (numFields > MAX_FIELDS)
		{
			// Exceeded, override and drop the nickname field.
			if (includeNick)
				numFields--;
			includeNick = false;
		}
		mNumFields = numFields;

		// Allocate all our arrays and peripheral data.

		String[] labels = new String[mNumFields];
		TextInputFilter[] inputFilters = new TextInputFilter[mNumFields];

		mTextFields = new TextField[mNumFields];

		// Create the label and input filter for each included field
		int i = 0;

		if (includeFirst)
		{
			labels[i] = Strings.get(-9361);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_FIRST_NAME);
			i++;
		}
		if (includeMiddle)
		{
			labels[i] = Strings.get(-9362);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_MIDDLE_NAME);
			i++;
		}
		if (includeLast)
		{
			labels[i] = Strings.get(-9363);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_LAST_NAME);
			i++;
		}
		if (includeNick)
		{
			labels[i] = Strings.get(-9364);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_NICKNAME);
			i++;
		}
		if (includeCompany)
		{
			labels[i] = Strings.get(-9365);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_COMPANY);
			inputFilters[i].attach(TextInputFilter.newInitialCapsFilter());
			i++;
		}
		if (includeMail)
		{
			labels[i] = Strings.get(-9366);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_MAIL);
			i++;
		}
		if (includePhone)
		{
			labels[i] = Strings.get(-9367);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_PHONE);
			i++;
		}
		if (includeIM)
		{
			labels[i] = Strings.get(-9235);
			inputFilters[i] = TextInputFilter.newLengthFilter(LIMIT_IM);
		}

		// Construct a few string resources, too.

		mMofNFormat = Strings.get(-9370);
		setTitle(Strings.get(-9371));

		// Size the dialog to the screen.
		
		setWidth(Screen.getWidth() - 10);

		// Allocate and initialize the information chunk for each page we will present
		if (inNumContacts < 1)
			inNumContacts = 1;
		mInfo = new Info[inNumContacts];
		for (int j = 0; j < inNumContacts; j++)
		{
			mInfo[j] = new Info();
			mInfo[j].setInclude(Info.INDEX_FIRSTNAME, includeFirst);
			mInfo[j].setInclude(Info.INDEX_MIDDLENAME, includeMiddle);
			mInfo[j].setInclude(Info.INDEX_LASTNAME, includeLast);
			mInfo[j].setInclude(Info.INDEX_NICKNAME, includeNick);
			mInfo[j].setInclude(Info.INDEX_COMPANY, includeCompany);
			mInfo[j].setInclude(Info.INDEX_MAIL, includeMail);
			mInfo[j].setInclude(Info.INDEX_PHONE, includePhone);
			mInfo[j].setInclude(Info.INDEX_IM, includeIM);
		}

		// If we're handling more than one contact, go ahead and put up the "this one is included"
		// checkbox.
		if (inNumContacts > 1)
		{
			mInclude = new CheckBox(StringFormat.withFormat(mMofNFormat, "1", String.valueOf(inNumContacts)));
			mInclude.setValue(1);
			addChild(mInclude);
			mInclude.show();
		}
		else
			mInclude = null;

		// Now get the label widest, as it is used for placing all the text fields
		// right next to it within the window
		Font f = Font.findSystemFont();
		mLabelRight = 0;
		for (i = 0; i < labels.length; i++)
		{
			int wid = f.getWidth(labels[i]);
			if (wid > mLabelRight)
				mLabelRight = wid;
		}

		// Now do the actual row allocation.
		mTextFields[0] = addRow(labels[0], mInclude);
		mTextFields[0].setInputFilter(inputFilters[0]);
		for (i = 1; i < numFields; i++)
		{
			mTextFields[i] = addRow(labels[i], mTextFields[i-1]);
			mTextFields[i].setInputFilter(inputFilters[i]);
		}

		// Rows are shown, so add the frame buttons at the bottom.
		String buttonTitle;
		if (inNumContacts > 1)
			buttonTitle = Strings.get(-9369);
		else
			buttonTitle = Strings.get(-9368);
		Button add = addBottomFrameButton(buttonTitle, CMD_ADD, 0, null, '\u0002');

		if (inNumContacts > 1)
		{
			mNext = addBottomFrameButton(Strings.get(-9163), 0, 0, null, '\0');
			mNext.setEvent(this, CMD_NEXT);
			mPrev = addBottomFrameButton(Strings.get(-9045), 0, 0, null, '\0');
			mPrev.setEvent(this, CMD_PREV);
			setHideOnButtonWithPosition(CMD_NEXT, false);
			setHideOnButtonWithPosition(CMD_PREV, false);
		}
		snapToChildren(5, 1, 5, 1);

		if (inNumContacts > 1)
			setFocusedChild(mInclude);
		else
			setFocusedChild(add);
	}

	// Name field tests
	private final boolean includeFirstName(int fields)
	{
		return((fields & INCLUDE_FIRSTNAME) != 0);
	}

	private final boolean includeLastName(int fields)
	{
		return((fields & INCLUDE_LASTNAME) != 0);
	}

	private final boolean includeMiddleName(int fields)
	{
		return((fields & INCLUDE_MIDDLENAME) != 0);
	}

	private final boolean includeNickName(int fields)
	{
		return((fields & INCLUDE_NICKNAME) != 0);
	}

	private final boolean includeCompany(int fields)
	{
		return((fields & INCLUDE_COMPANY) != 0);
	}

	private final boolean includeEmail(int fields)
	{
		return((fields & INCLUDE_MAIL) != 0);
	}

	private final boolean includePhone(int fields)
	{
		return((fields & INCLUDE_PHONE) != 0);
	}

	private final boolean includeIM(int fields)
	{
		return((fields & INCLUDE_IM) != 0);
	}

	//=========================================
	// Shortcut to create N static text/text field rows, packed together
	//=========================================

	private final TextField addRow(String inLabel, View inTop)
	{
		StaticText label;
		label = new StaticText(inLabel);
		int top = (inTop == null ? 0 : (inTop.getTop() + inTop.getHeight() + 2));
		label.setPosition(mLabelRight - label.getWidth(), top + 2);
		addChild(label);
		label.show();

		TextField field;
		field = new TextField(false, true);
		field.setPosition(mLabelRight + 2, top - 1);
		field.setWidth(getWidth() - mLabelRight - 30);
		addChild(field);
		field.show();
		return(field);
	}

	//=========================================
	// User-called methods for presenting this dialog
	//=========================================

	public final void show()
	{
		// Invoke populate, or else text fields won't be correct
		populate();
		super.show();
	}

	//=========================================
	// Internal methods for handling current page
	//=========================================

	private final void populate()
	{
		Info info = mInfo[mIndex];
		for (int i = 0; i < mNumFields; i++)
			mTextFields[i].setText(info.getIncludedStringByIndex(i));

		if (mInfo.length > 1)
		{
			// Set include state for this page and put up the "M of N" information
			if (info.mIncluded)
				mInclude.setValue(1);
			else
				mInclude.setValue(0);
			mInclude.setTitle(StringFormat.withFormat(mMofNFormat, String.valueOf(mIndex+1),
				String.valueOf(mInfo.length)));

			// Reflect whether this is a first/last page and change buttons appropriately.
			if (mIndex == 0)
			{
				if (getFocusedChild() == mPrev)
				{
					mNext.enable();
					setFocusedChild(mNext);
				}
				mPrev.disable();
			}
			else
				mPrev.enable();
			if (mIndex == (mInfo.length - 1))
			{
				if (getFocusedChild() == mNext)
				{
					mPrev.enable();
					setFocusedChild(mPrev);
				}
				mNext.disable();
			}
			else
				mNext.enable();
		}

		invalidate();
	}

	// Copy from currently displayed values to correct 'mInfo' entry
	private final void record()
	{
		Info info = mInfo[mIndex];
		for (int i = 0; i < mNumFields; i++)
			info.setIncludedStringByIndex(i, mTextFields[i].toString());

		if (mInfo.length > 1)
			info.mIncluded = (mInclude.getValue() == 1) ? true : false;
	}

	// This event is sent when the save has occurred.
	public void setOnAddEvent(Event e)
	{
		mOnAddEvent = e;
	}

	//=========================================
	// Public utility methods for caller; all the "setXXX()" methods specify the
	// text that is presented in the respective textfield.
	//=========================================

	public final void setName(int inIndex, String inName)
	{
		// When setting the name string, you may either specify "First Last" or "Last, First"
		if (inName != null)
		{
			int length = inName.length();
			int separator;
			int separator2;
			int j;

			if ((separator = inName.indexOf(',')) > 0)
			{
				// "Last, First Middle"
				setLastName(inIndex, inName.substring(0, separator));
				for (j = separator + 1; j < length && inName.charAt(j) == ' '; j++);
				if (j < length)
				{
					if ((separator = inName.indexOf(' ', j)) == -1)
						setFirstName(inIndex, inName.substring(j));
					else
					{
						setFirstName(inIndex, inName.substring(j, separator));
						for (j = separator; j < length && inName.charAt(j) == ' '; j++);
						setMiddleName(inIndex, inName.substring(j));
					}
				}
			}
			else
			{
				// "First Middle Last"
				if ((separator = inName.indexOf(' ')) == -1)
					setFirstName(inIndex, inName);
				else
				{
					setFirstName(inIndex, inName.substring(0, separator));
					for (j = separator; j < length && inName.charAt(j) == ' '; j++);
					if (j < length)
					{
						if ((separator2 = inName.indexOf(' ', j)) != -1)
						{
							setMiddleName(inIndex, inName.substring(j, separator2));
							for (j = separator2; j < length && inName.charAt(j) == ' '; j++);
							setLastName(inIndex, inName.substring(j));
						}
						else
							setLastName(inIndex, inName.substring(j));
					}
				}
			}
		}
	}

	public final void setFirstName(int inIndex, String inFirstName)
	{
		mInfo[inIndex].mFields[Info.INDEX_FIRSTNAME] = inFirstName;
	}

	public final void setMiddleName(int inIndex, String inMiddleName)
	{
		mInfo[inIndex].mFields[Info.INDEX_MIDDLENAME] = inMiddleName;
	}

	public final void setLastName(int inIndex, String inLastName)
	{
		mInfo[inIndex].mFields[Info.INDEX_LASTNAME] = inLastName;
	}

	public final void setNickname(int inIndex, String inNickname)
	{
		mInfo[inIndex].mFields[Info.INDEX_NICKNAME] = inNickname;
	}

	public final void setCompany(int inIndex, String inCompany)
	{
		mInfo[inIndex].mFields[Info.INDEX_COMPANY] = inCompany;
	}

	public final void setEmail(int inIndex, String inEmail)
	{
		mInfo[inIndex].mFields[Info.INDEX_MAIL] = inEmail;
	}

	public final void setPhone(int inIndex, String inPhone)
	{
		mInfo[inIndex].mFields[Info.INDEX_PHONE] = inPhone;
	}

	public final void setIM(int inIndex, String inIM)
	{
		mInfo[inIndex].mFields[Info.INDEX_IM] = inIM;
	}

	public final void setIMService(String inIMService)
	{
		mIMService = inIMService;
	}

	//=========================================
	// Event handlers
	//=========================================

	public final boolean receiveEvent(Event e)
	{
		switch (e.type)
		{
			case CMD_PREV:
				record();
				mIndex--;
				populate();
				return(true);

			case CMD_NEXT:
				record();
				mIndex++;
				populate();
				return(true);

			case CMD_ADD:
				record();
				addEntries();
				if (mOnAddEvent != null)
					sendEventToWindow(mOnAddEvent);
				hide();
				break;
		}
		return(super.receiveEvent(e));
	}

	public boolean eventWidgetUp(int inWhichWidget, Event e)
	{
		if (inWhichWidget == Event.DEVICE_BUTTON_BACK)
		{
			sendEventToWindow(new Event(this, CMD_ADD));
			return(true);
		}
		else
			return(super.eventWidgetUp(inWhichWidget, e));
	}

	//=========================================
	// Store contacts
	//=========================================

	private final void addEntries()
	{
		// One message is sent per included contact.
		for (int i = 0; i < mInfo.length; i++)
		{
			if (mInfo[i].mIncluded)
			{
				IPCMessage message = new IPCMessage();

				message.addItem("type", "new");

				// Add each part of the name (if applicable) individually instead
				// of just concatenating them.
				if (mInfo[i].getInclude(Info.INDEX_FIRSTNAME))
					addField(message, "firstname", mInfo[i].mFields[Info.INDEX_FIRSTNAME]);
				if (mInfo[i].getInclude(Info.INDEX_MIDDLENAME))
					addField(message, "middlename", mInfo[i].mFields[Info.INDEX_MIDDLENAME]);
				if (mInfo[i].getInclude(Info.INDEX_LASTNAME))
					addField(message, "lastname", mInfo[i].mFields[Info.INDEX_LASTNAME]);

				if (mInfo[i].getInclude(Info.INDEX_NICKNAME))
					addField(message, "nickname", mInfo[i].mFields[Info.INDEX_NICKNAME]);

				// Treat company field as one field; a company name may contain more than one word.
				if (mInfo[i].getInclude(Info.INDEX_COMPANY))
					addField(message, "company", mInfo[i].mFields[Info.INDEX_COMPANY]);

				// Email, phone, and IM are sent as one-element arrays.
				if (mInfo[i].getInclude(Info.INDEX_MAIL))
					addFieldArray(message, "email", mInfo[i].mFields[Info.INDEX_MAIL]);
				if (mInfo[i].getInclude(Info.INDEX_PHONE))
					addFieldArray(message, "phone", mInfo[i].mFields[Info.INDEX_PHONE]);
				if (mInfo[i].getInclude(Info.INDEX_IM))
				{
					addField(message, "im-label", mIMService);
					addFieldArray(message, "im", mInfo[i].mFields[Info.INDEX_IM]);
				}
				Registrar.sendMessage("Contacts", message, null);
			}
		}
	}

	// Add an individual string field, if it is non-empty
	private final void addField(IPCMessage inMessage, String inKey, String inValue)
	{
		if (inValue.length() > 0)
			inMessage.addItem(inKey, inValue);
	}

	// Add an individual string array field (really just composed of one string field).
	private final void addFieldArray(IPCMessage inMessage, String inKey, String inValue)
	{
		if (inValue.length() > 0)
		{
			String[] array = new String[1];
			array[0] = inValue;
			inMessage.addItem(inKey, array);
		}
	}
}
