/*
 * Adds a delayed progress window to the dialer's phone number field. A timer created with 1000 and
 * aimed at this field delivers an event tagged SHOW_PROGRESS, and receiveEvent shows the window
 * when that event arrives.
 */
package danger.internal;

import danger.app.Event;
import danger.app.EventType;
import danger.app.Timer;
import danger.system.Strings;
import danger.ui.ProgressWindow;

/**
 * The phone number field of the dialer: a PhoneNumberTextField whose contact lookups
 * (DialTextFinder) show a progress window when they take longer than a second.
 */
public class DialTextField extends PhoneNumberTextField
{
    private static final int SHOW_PROGRESS = 1;

    /** shown while a contact lookup runs */
    ProgressWindow mProgressWindow;
    /** shows the progress window when it runs out */
    Timer mShowProgressTimer;

    public DialTextField()
    {
        mProgressWindow = new ProgressWindow(Strings.get(-9193));
        mShowProgressTimer = new Timer(1000, false, this, SHOW_PROGRESS, null);
    }

    public boolean receiveEvent(Event e)
    {
        // Only that timer's event is consumed; every other event goes to the phone number field's
        // usual handling.
        if (e.type == EventType.EVENT_TIMER && e.data == SHOW_PROGRESS) {
            mProgressWindow.show();
            return true;
        }
        return super.receiveEvent(e);
    }
}
