/*
 * Turns numeric no-service error codes into user-facing notices. AlertHandleError shows a system
 * alert window for each known code, except codes 4 to 8, which it hands to
 * Authentication.sMe.showSIMError. priority2AlertHandleError shows either a window or a marquee
 * that repeats once. Both handlers first call currentlyVisibleAlert, so a code whose window is
 * still posted does not get a second window. Every window they show is recorded in sCurrentAlerts,
 * and currentlyVisibleAlert prunes entries whose window is no longer posted. Marquees are held in
 * two static slots, one for SIM errors and one for login errors, and the old marquee is removed
 * before a new one is posted.
 */
package danger.system;

import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.ui.AlertWindow;
import danger.ui.MarqueeAlert;
import danger.ui.NotificationManager;
import danger.util.format.StringFormat;

import java.util.Vector;

public class NoServiceErrorHandler extends Listener implements NoServiceErrorTypes
{
	static void init()
	{
	}

	/**
	 * Same as the three-argument form with no custom title and with the system window style.
	 */
	public static void AlertHandleError(int error)
	{
		AlertHandleError(error, null, true);
	}

	/**
	 * Returns the window already posted for this code, the window newly shown, or null for codes 4
	 * to 8 and for any code with no case (zero, negative or above 21).
	 */
	public static AlertWindow AlertHandleError(int error,String alertTitle, boolean systemAlert)
	{
		String msg = null;
		Listener listener = null;
		AlertWindow alert = null;

		// An earlier call for the same code may have left its window posted; that window is
		// returned unchanged, so the title and style arguments of this call are ignored.
		alert = currentlyVisibleAlert(error);
		if (alert != null)
			return alert;

		//get a handle to the particular alert.
		switch (error)
		{
			case 1:
				alert=ResourceDatabase.getSysAlert(-8009);
				alert.setMessageFormatText(Strings.get(-9750), Strings.get(-9143));
				break;
			case 2:
				alert=ResourceDatabase.getSysAlert(-8015);
				alert.setMessageFormatText(Strings.get(-9134));
				break;
			case 3:
				alert=ResourceDatabase.getSysAlert(-8014);
				alert.setMessageFormatText(Strings.get(-9251));
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Codes 4 to 8 add no entry to sCurrentAlerts, so the duplicate check never
				// suppresses repeated calls for them.
				Authentication.sMe.showSIMError(alertTitle);
				return null;
			case 9:
				alert=ResourceDatabase.getSysAlert(-8018);
				alert.setMessageFormatText(Strings.get(-9144));
				break;
			case 10:
			case 11:
			case 12:
			case 13:
				// Codes 12 and 13 share one string; code 11, for example, formats alert -8019 with
				// Strings.get(-9137).
				String errorCode = null;
				if (error==10)
					errorCode = Strings.get(-9139);
				else if (error==11)
					errorCode = Strings.get(-9137);
				else
					errorCode = Strings.get(-9140);
					
				alert=ResourceDatabase.getSysAlert(-8019);
				alert.setMessageFormatText(errorCode);
				break;
			case 14:
				alert=ResourceDatabase.getSysAlert(-8011);
				alert.setMessageFormatText(Strings.get(-9141));
				break;
			case 15:
				alert=ResourceDatabase.getSysAlert(-8010);
				alert.setMessageFormatText(Strings.get(-9142));
				break;
			case 16:
				alert=ResourceDatabase.getSysAlert(-8016);
				alert.setMessageFormatText(Strings.get(-9135));	
				break;
			case 17:
				alert=ResourceDatabase.getSysAlert(-8017);
				alert.setMessageFormatText(Strings.get(-9138));
				break;
			case 18:
				alert=ResourceDatabase.getSysAlert(-8013);
				alert.setMessageFormatText(Strings.get(-9136));
				break;
			// Codes 19 to 21 show their resource alert without setting any message text.
			case 19:
				alert=ResourceDatabase.getSysAlert(-8012);
				break;
			case 20:
				alert=ResourceDatabase.getSysAlert(-8062);
				break;
			case 21:
				alert=ResourceDatabase.getSysAlert(-8091);
				break;
			default:
				return null;
		}
		//post the alert.
		if (alertTitle!=null)
			alert.setTitle(alertTitle);
		// When systemAlert is false the window keeps whatever style the resource alert already
		// has.
		if (systemAlert)
			alert.setWindowStyle(1);
		alert.show();
		// The alert is recorded after show(), so later calls with the same code return this window
		// for as long as it stays posted.
		NoServiceErrorAlert alertNotification = new NoServiceErrorAlert(alert, error);
		sCurrentAlerts.addElement(alertNotification);
		
		return alert;
	}
	
	/**
	 * Unlike AlertHandleError, it returns nothing and always uses window style 1 for windows; most
	 * codes post marquees instead. Code 18 and any code without a case post nothing.
	 */
	public static void priority2AlertHandleError(int error)
	{
		// If a window for this code is still posted, nothing is shown.
		AlertWindow alert = currentlyVisibleAlert(error);
		if (alert != null)
			return;
		//get a handle to the particular alert.
		switch (error)
		{
			case 1:
				alert=ResourceDatabase.getSysAlert(-8009);
				alert.setMessageFormatText(Strings.get(-9750), Strings.get(-9143));
				alert.setWindowStyle(1);
				alert.show();
				break;
			case 2:
				// Removing the previous login marquee before filling the slot keeps at most one
				// login marquee posted through it.
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9215), Bitmaps.get(-1429), MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 3:
				removeSIMErrorMarqueeAlert();
				sSIMErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9260), Bitmaps.get(-1429), MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sSIMErrorMarqueeAlert);
				break;
			case 4:
				removeSIMErrorMarqueeAlert();
				sSIMErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9126), Bitmaps.get(-1429), MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sSIMErrorMarqueeAlert);
				break;
			case 5:
			case 6:
				// Codes 5 and 6 build the marquee text from format resource -9111 with
				// Strings.get(-9750) as its argument.
				String marqueeMsg = StringFormat.fromRsrc(-9111, Strings.get(-9750));
				removeSIMErrorMarqueeAlert();
				sSIMErrorMarqueeAlert = new MarqueeAlert(marqueeMsg, Bitmaps.get(-1429), MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sSIMErrorMarqueeAlert);
				break;
			case 7:
				removeSIMErrorMarqueeAlert();
				sSIMErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9115), Bitmaps.get(-1429), MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sSIMErrorMarqueeAlert);
				break;
			case 8:
				removeSIMErrorMarqueeAlert();
				sSIMErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9116), Bitmaps.get(-1429), MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sSIMErrorMarqueeAlert);
				break;
			case 9:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9219), Bitmaps.get(-1429),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 10:
			case 11:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9152), Bitmaps.get(-1429),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 12:
			case 13:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9219), Bitmaps.get(-1429),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 14:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9169), Bitmaps.get(-1429),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 15:
				alert=ResourceDatabase.getSysAlert(-8010);
				alert.setMessageFormatText(Strings.get(-9142));
				alert.setWindowStyle(1);
				alert.show();	
				break;
			case 16:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9242), Bitmaps.get(-1429),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 17:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9239), Bitmaps.get(-1429),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
			case 19:
				alert=ResourceDatabase.getSysAlert(-8012);
				alert.setWindowStyle(1);
				alert.show();
				break;
			case 20:
				alert=ResourceDatabase.getSysAlert(-8062);
				alert.setWindowStyle(1);
				alert.show();
				break;
			case 21:
				removeLoginErrorMarqueeAlert();
				sLoginErrorMarqueeAlert = new MarqueeAlert(Strings.get(-9755), Bitmaps.get(-1195),MARQUEE_ALERT_REPEAT_COUNT);
				NotificationManager.marqueeAlertNotify(sLoginErrorMarqueeAlert);
				break;
		}
		
		// Only the window cases (1, 15, 19, 20) leave alert non-null here. Marquees are not
		// tracked, so a repeated marquee code replaces the old marquee instead of being
		// suppressed.
		if (alert != null)
		{
			NoServiceErrorAlert alertNotification = new NoServiceErrorAlert(alert, error);
			sCurrentAlerts.addElement(alertNotification);
		}
	}
		
	/**
	 * The field is not reset, so after removal it still refers to the last SIM marquee.
	 */
	public static void removeSIMErrorMarqueeAlert()
	{
		if (sSIMErrorMarqueeAlert != null)
			NotificationManager.marqueeAlertRemove(sSIMErrorMarqueeAlert);
	}
	public static void removeLoginErrorMarqueeAlert()
	{
		if (sLoginErrorMarqueeAlert != null)
			NotificationManager.marqueeAlertRemove(sLoginErrorMarqueeAlert);
	}
	
	/**
	 * Each slot holds the most recent marquee of its kind; the priority2 cases overwrite it.
	 */
	static MarqueeAlert sLoginErrorMarqueeAlert = null;
	static MarqueeAlert sSIMErrorMarqueeAlert = null;
	
	/**
	 * ERROR_NAMES comes from the implemented interface. An out-of-range code, negative or past its
	 * end, throws; the exception is swallowed, and the initial empty string is returned.
	 */
	public static String getErrorString(int errCode)
	{
		String err = "";
		try
		{
			err = ERROR_NAMES[errCode];
		}
		catch (Exception ex)
		{
		}
		return err;
	}

	//checks whether an alert for this status is already posted, if so then returns the same alert.
	private static final AlertWindow currentlyVisibleAlert(int error)
	{
		// The loop prunes as it scans. After removing an entry it decrements both i and size, so
		// the element that shifts into slot i is checked next. For example, in [A (no longer
		// posted), B], A is removed, i returns to 0, and B is then checked.
		int size = sCurrentAlerts.size();
		for (int i = 0; i < size; i++)
		{
			// Pruning stops at the first match, so entries after a returned match are not examined
			// in that call.
			NoServiceErrorAlert alert = (NoServiceErrorAlert)sCurrentAlerts.elementAt(i);
			//is the user done with this alert?
			if (NotificationManager.isPosted(alert.m_alert) == false)
			{
				sCurrentAlerts.removeElementAt(i--);
				size--;
				continue;
			}
		
			//is this alert already posted?
			if (alert.m_status == error)
				return alert.m_alert;
		}
		return null;
	}
	
	/**
	 * Holds NoServiceErrorAlert entries. Only the two handlers add to it, and only
	 * currentlyVisibleAlert removes from it.
	 */
	private static Vector sCurrentAlerts = new Vector();
	/**
	 * Passed as the repeat count of every marquee built here.
	 */
	static final int MARQUEE_ALERT_REPEAT_COUNT = 1;
}
