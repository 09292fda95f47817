/*
 * Keeps one static ContactsManager instance and a change event. Installing either one posts a copy
 * of that event, and subclasses supply the contact lookups as Vectors.
 */
package danger.contacts;

import danger.app.Event;
import danger.app.Listener;

import java.util.Vector;

public abstract class ContactsManager extends Listener {
	static ContactsManager sInstance;

	public static void setInstance(ContactsManager inInstance)
	{
		sInstance = inInstance;
		// This fires even when inInstance is null, and it does nothing until an event is
		// registered.
		fireOnChangedEvent();
	}

	public static ContactsManager getInstance()
	{
		return sInstance;
	}

	public abstract Vector findMatches(String in_string, int in_fields);

	public abstract Vector findMatchesInCategory(String in_string, int in_fields, int in_category);

	public abstract Vector getAllContacts();

	public abstract Vector getAllContactsInCategory(int in_category);

	public abstract Vector getAllContactsForPhoneBook();

	static Event sOnChangedEvent;

	public abstract boolean isSortTypeFirstLast();

	public static void setOnChangedEvent(Event inEvent)
	{
		sOnChangedEvent = inEvent;
		if (sInstance != null)
			fireOnChangedEvent();
	}

	public static void fireOnChangedEvent()
	{
		// Each call sends a new Event built from the stored one, not the stored event itself.
		if (sOnChangedEvent != null)
			(new Event(sOnChangedEvent)).sendToTarget();
	}
}
