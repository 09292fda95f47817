package com.tornenia.midlet;

import com.tornenia.system.MailListener;
import com.tornenia.system.RingStateListener;
import com.tornenia.system.ScheduledAlarmListener;
import com.tornenia.system.TelephonyListener;

import javax.microedition.midlet.MIDlet;

/**
 * ResidentMIDlet can only execute the definition of the served features.
 * This MIDlet is specifically targeted for residents, thus it does not provide any screen.
 * The default constructor is also protected because the target instantiated classes
 * are defined on the device in the entity. Possible use cases are as follows:
 * <ul>
 *     <li>planner</li>
 *     <li>online shopping</li>
 *     <li>news service</li>
 * </ul>
 */
public abstract class ResidentMIDlet extends MIDlet
        implements TelephonyListener, MailListener, ScheduledAlarmListener,
        RingStateListener {

    /**
     * Default constructor.
     */
    protected ResidentMIDlet() {
        // Every subclass constructor calls this first, implicitly or through super(). Constructing
        // any concrete ResidentMIDlet therefore throws RuntimeException before the subclass's own
        // constructor body runs. The abstract methods below redeclare the listener methods, so a
        // concrete subclass must implement all six of them.
        throw new RuntimeException();
    }

    /**
     * Gets a ring indication in the running application here.
     *
     * @param phone_number the ringing caller's phone number
     * @param phone_name   the ringing caller's name.
     */
    public abstract void ring(String phone_number, String phone_name);

    /**
     * The virtual application may request to use the handset user interface here.
     * The ring indication may be responded or ignored on the handset user interface.
     * The descendant of virtual application may implement the processing
     * when the call is ignored by {@link TelephonyListener#ignored} here.
     */
    public abstract void ignored();

    /**
     * Gets an incoming mail notification in the running application here.
     *
     * @param from    sender's mail address
     * @param subject subject of the mail
     * @param kind    constant value representing the mail type
     */
    public abstract void received(String from, String subject, int kind);

    /**
     * Gets the scheduled alarm in the running application here.
     *
     * @param message the alarm message
     */
    public abstract void notice(String message);

    /**
     * The sound reproduction starts
     * (vibration invokes a listener every time even if there are overlaps).
     */
    public abstract void ringStarted();

    /**
     * The sound reproduction stops
     * (The listener is invoked from the timing when all the overlapped vibrations are completed).
     */
    public abstract void ringStopped();
}
