/*
 * Copies schedule settings from an old settings database into Preferences keys, then clears that
 * database. The copy runs from the constructor when the database has entries, and again whenever a
 * datastore-restored event arrives. DBGetValue reports a missing or unreadable key as -1, and each
 * block below skips such a key.
 */
package danger.system;

import danger.app.Event;
import danger.app.Listener;
import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.audio.ProfileGallery;

/**
This class converts the old notification filter db to preferences.
Ultimately it clears the old db.
*/

class NotificationFilter extends Listener
{
	/**
	 * Bit masks tested within the value stored under the FLAG key.
	 */
	static final int kHasDaySchedule = 0x20;
	static final int kHasWeekSchedule = 0x40;

	static final int kWeekScheduleOnWeekend = 0x80;

	static final String kDBName = "notify-filter";

	// DB keys
		final static String kFlagsKey = "FLAG";
		final static String kAutoSilentStartTimeKey = "TIME1";
		final static String kAutoSilentEndTimeKey = "TIME2";

	SettingsDB mSettings;
	
	/**
	 * A restore can bring old values back into the database, so they are migrated and cleared
	 * again.
	 */
	public boolean receiveEvent(Event e)
	{
		switch (e.type)
		{
		case Event.EVENT_DATASTORE_RESTORED:
			upgradeAndDestroy();
			return true;
		default:
			return super.receiveEvent(e);
		}
	}
	
	public void upgradeAndDestroy()
	{
		// pull out old values
		int flags = DBGetValue(kFlagsKey);
		// With no FLAG value, none of the enable flags or profile names are written; only the two
		// time values can still be copied.
		if (flags != -1)
		{
			boolean switchToEnabled = false;
			// Both the switch-to and the switch-back flags are taken from the same day-schedule
			// bit. For example, flags 0x60 give both switches true, week schedule true and
			// WEEKSCHEDVALUE 0, because bit 0x80 is clear.
			if ( (flags & kHasDaySchedule) != 0 )
				switchToEnabled = true;
			
			Preferences.setBooleanValue("SWITCHTOENABLED",switchToEnabled);
			Preferences.setStringValue(ProfileGallery.getSwitchToProfileName(), ProfileGallery.PROFILE_MUTE);
			
			boolean switchBackEnabled = false;
			if ( (flags & kHasDaySchedule) != 0 )
				switchBackEnabled = true;
			Preferences.setBooleanValue("SWITCHBACKENABLED",switchBackEnabled);
			Preferences.setStringValue(ProfileGallery.getSwitchBackProfileName(), ProfileGallery.PROFILE_NORMAL);
			
			boolean weekScheduleEnabled = false;
			if ( (flags & kHasWeekSchedule) != 0 )
				weekScheduleEnabled = true;
			Preferences.setBooleanValue("WEEKSCHEDENABLED",weekScheduleEnabled);
			
			int weekScheduleValue = 0;
			if ( (flags & kWeekScheduleOnWeekend) != 0 )
				weekScheduleValue = 1;
			Preferences.setIntValue("WEEKSCHEDVALUE",weekScheduleValue);
			
			Preferences.setStringValue(ProfileGallery.getSwitchWeekProfileName(), ProfileGallery.PROFILE_MUTE);
		}
		
		// The start and end offsets are copied unchanged, each only if present.
		int dayScheduleStartOffset = DBGetValue(kAutoSilentStartTimeKey);
		if (dayScheduleStartOffset != -1)
		{
			Preferences.setIntValue("SWITCHTOTIME",dayScheduleStartOffset);
		}

		int dayScheduleEndOffset = DBGetValue(kAutoSilentEndTimeKey);
		if (dayScheduleEndOffset != -1)
		{
			Preferences.setIntValue("SWITCHBACKTIME",dayScheduleEndOffset);
		}

		// clear the old values
		mSettings.clearAll();
	}

	/**
	 * Any SettingsDBException yields -1, so a stored value of -1 cannot be told apart from a
	 * missing key.
	 */
	int DBGetValue(String inKey)
	{
		try
		{
			return mSettings.getIntValue(inKey);
		}
		catch (SettingsDBException sdbe)
		{}

		return -1;
	}

	/**
	 * Registers this listener with the database before the first migration. Any Throwable is
	 * printed and swallowed, which can leave mSettings null.
	 */
	NotificationFilter()
	{
		try
		{
			mSettings = new SettingsDB(kDBName,true);

			mSettings.setAutoSyncNotifyee(this);
		
			int numEntries = mSettings.getNumEntries();
									
			if (numEntries > 0)
				upgradeAndDestroy();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
}
