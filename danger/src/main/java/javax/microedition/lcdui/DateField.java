/*
 * Keeps one Calendar, in the given or default time zone, as the field's value, plus a flag that
 * says whether a value has been set. Getters and setters run under the display lock. Any change
 * that alters what is shown drops the cached Danger view so that getDangerView rebuilds it. DATE
 * and DATE_TIME both show a DatePicker whose pick event comes back through datePicked, which
 * updates the calendar and tells the Form's item listener; TIME shows read-only text.
 */
package javax.microedition.lcdui;

import danger.app.Event;
import danger.app.Listener;
import danger.ui.DatePicker;
import danger.ui.StaticText;
import danger.ui.View;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * An editable date and/or time (MIDP 2.0). A date mode shows a DatePicker; the day picked there
 * replaces the date part and keeps the time. The time mode shows the time.
 */
public class DateField extends LabelledItem {
	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATE_TIME = 3;

	private static final int EVENT_DATE_PICKED = 1;

	private final Calendar mCalendar;
	private int mMode;
	/**
	 * False until setDate gets a non-null date or the user picks a day. While false, getDate
	 * returns null and the time text reads "--:--".
	 */
	private boolean mSet;
	private View mView;

	public DateField(String label, int mode) {
		this(label, mode, null);
	}

	public DateField(String label, int mode, TimeZone timeZone) {
		checkMode(mode);
		mMode = mode;
		mCalendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
		setLabel(label);
	}

	public Date getDate() {
		synchronized (getDisplayLock()) {
			if (!mSet) {
				return null;
			}
			// In TIME mode only the hour and minute count: they are moved onto the epoch's day in
			// the same zone, so in a UTC calendar 14:05 gives 50,700,000 ms.
			if (mMode == TIME) {
				// a time is the offset from the epoch, January 1, 1970
				Calendar c = Calendar.getInstance(mCalendar.getTimeZone());
				c.setTime(new Date(0));
				c.set(Calendar.HOUR_OF_DAY, mCalendar.get(Calendar.HOUR_OF_DAY));
				c.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE));
				return c.getTime();
			}
			return mCalendar.getTime();
		}
	}

	public void setDate(Date date) {
		synchronized (getDisplayLock()) {
			// A null date clears the flag but leaves the calendar as it was, so a later pick keeps
			// the old hour and minute.
			mSet = date != null;
			if (date != null) {
				mCalendar.setTime(date);
			}
			mView = null;
			itemLayoutChanged();
		}
	}

	public int getInputMode() {
		synchronized (getDisplayLock()) {
			return mMode;
		}
	}

	public void setInputMode(int mode) {
		checkMode(mode);
		synchronized (getDisplayLock()) {
			mMode = mode;
			mView = null;
			itemLayoutChanged();
		}
	}

	View getDangerView() {
		if (mView == null) {
			if (mMode == TIME) {
				StaticText text = new StaticText(timeString());
				text.calcSizeToFit(true);
				mView = text;
			} else {
				// Calendar months start at 0 and the picker's months start at 1, hence the +1 here
				// and the -1 in datePicked.
				DatePicker picker = new DatePicker(new danger.internal.Date(mCalendar.get(Calendar.YEAR),
						mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH)));
				picker.setEvent(new Listener() {
					public boolean receiveEvent(Event e) {
						if (e.type != EVENT_DATE_PICKED || !(e.argument instanceof danger.internal.Date)) {
							return false;
						}
						datePicked((danger.internal.Date) e.argument);
						return true;
					}
				}, EVENT_DATE_PICKED);
				mView = picker;
			}
		}
		return mView;
	}

	private final void datePicked(danger.internal.Date d) {
		synchronized (getDisplayLock()) {
			// Setting only year, month and day leaves the hour and minute fields untouched, which
			// is how a pick keeps the time.
			mCalendar.set(d.getYear(), d.getMonth() - 1, d.getDay());
			mSet = true;
			Form form = getForm();
			if (form != null) {
				// Sends event type 1 with this item as argument to mItemListener, the same event a
				// Gauge slider is set to send.
				form.mItemListener.receiveEvent(new Event(1, 0, 0, this));
			}
		}
	}

	private final String timeString() {
		if (!mSet) {
			return "--:--";
		}
		int m = mCalendar.get(Calendar.MINUTE);
		// Minutes are padded and hours are not, so 9:05 shows as "9:05".
		return mCalendar.get(Calendar.HOUR_OF_DAY) + (m < 10 ? ":0" : ":") + m;
	}

	private static final void checkMode(int mode) {
		if (mode != DATE && mode != TIME && mode != DATE_TIME) {
			throw new IllegalArgumentException("invalid input mode");
		}
	}
}
