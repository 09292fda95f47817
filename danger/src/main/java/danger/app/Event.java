/*
 * Holds one input or system event: its type, what, data, keycode, modifier bits, timestamp, an
 * optional argument object and a Listener target, and sendToTarget hands the event to that
 * target's sendEvent. Public constructors build new events, while the package-private init
 * overloads refill an existing object in place and clear its next and prev links and sent flag, so
 * one Event can be reused. The shorter constructor and init forms fill modifiers with 0, argument
 * with null and timestamp with Hardware.getSystemTime(). Helper predicates classify an event from
 * type, what and modifiers. Static debug tools format events to System.out, gated by a static
 * filter Vector that is shared by all events and built from names through debugPrintNameToEvent.
 */
package danger.app;

import danger.system.Hardware;
import danger.system.RawKeymap;
import danger.ui.Shortcut;

import java.util.Vector;

/**
*    Event contains information about an event, such as its type (key event, widget event, menu
*    event, etc.), unique information about that event (typed character, pressed button, etc.)
*    and information about any modifier keys.
**/
public class Event implements EventType
{
    /**
    *     Specifies the keycode associated with this event.
    **/
    public int keycode;

    /**
    *     modifier keys active with this event including the caps key, alt key, sym key, and the soft
    *    buttons.
    **/
    public int modifiers;


    /**
    *    An integer containing any data associated with this event.  The meaning of this data depends
    *    on the event type and other information in the event.
    **/
    public int data;

    /**
    *    A general purpose variable to hold an event dependent object.
    **/
    public Object argument;


    /**
    *     Specifies the type of event being described in this structure.
    **/
    public int type;

    /**
    *     Specifies additional information about the event, such as the character corresponding to
    *    this event.
    **/
    public int what;

    /**
    *     This method is a convenience for filling in an event without having to call many of the
    *    setter methods.  It copies the target and all public fields of the given event, including
    * 	the timestamp, and clears the queue links.
    **/
    void init(Event e)
    {
        // Copies keycode as well, unlike the seven-argument init, so an event refilled from
        // another keeps its raw key information.
        target = e.target;

        type = e.type;
        what = e.what;
        keycode = e.keycode;

        data = e.data;
        modifiers = e.modifiers;
        timestamp = e.timestamp;
        argument = e.argument;


        // Clearing the links keeps the refilled event from pointing at the neighbours of whatever
        // chain it was last in; e's own links are never copied.
        next = null;
        prev = null;
        sent = false;
    }

    /**
    *     Specifies the target of this event.
    **/
    public Listener target;


    /**
    *     The time at which this event was created.
    **/
    public int timestamp;


    /**
     * Links to neighbouring Event objects; new events start with both null, and every init
     * overload sets them back to null.
     */
    Event next;
    Event prev;

    /**
     * Set to false by the main constructor and by every init overload; being package-private,
     * other classes in danger.app can read or change it.
     */
    boolean sent;

    /**
     * Uses the private constructor, which assigns nothing, so every field keeps its Java default:
     * type, what, data, keycode, modifiers and timestamp are 0, target and argument are null.
     * Unlike new Event(), no call to Hardware.getSystemTime() is made, so timestamp is 0 rather
     * than the current time.
     */
    public static Event makeBlankEvent()
    {
        return new Event(false);
    }

    /**
    *     This method is a convenience for filling in an event without having to call many of the
    *    setter methods.  The keycode is reset to 0.
    **/
    void init(Listener target, int type, int what, int data, int modifiers, int timestamp, Object argument)
    {
        // Every shorter init overload below funnels into this one, so any new field that must be
        // reset on reuse belongs here and in init(Event).
        this.target = target;

        this.type = type;
        this.what = what;
        this.keycode = 0;

        this.data = data;
        this.modifiers = modifiers;
        this.timestamp = timestamp;
        this.argument = argument;

        // Same link and flag reset as in init(Event), so a reused object never carries queue state
        // from its previous use.
        next = null;
        prev = null;
        sent = false;
    }


    /**
     * Modifiers become 0 and timestamp the current system time. Overloads are chosen by the fifth
     * argument's static type: an Object or null selects this form.
     */
    void init(Listener target, int type, int what, int data, Object argument)
    {
        init(target, type, what, data, 0, Hardware.getSystemTime(), argument);
    }


    /**
     * An int fifth argument selects this form; argument becomes null and timestamp the current
     * system time.
     */
    void init(Listener target, int type, int what, int data, int modifiers)
    {
        init(target, type, what, data, modifiers, Hardware.getSystemTime(), null);
    }

    /**
     * Leaves target null, so sendToTarget does nothing until setListener is called.
     */
    void init(int type, int what, int data, Object argument)
    {
        init(null, type, what, data, 0, Hardware.getSystemTime(), argument);
    }

    /**
     * No target, no argument, modifiers 0, timestamp taken from Hardware.getSystemTime().
     */
    void init(int type, int what, int data)
    {
        init(null, type, what, data, 0, Hardware.getSystemTime(), null);
    }

    /**
     * Data is set to 0 along with modifiers; target and argument become null.
     */
    void init(int type, int what)
    {
        init(null, type, what, 0, 0, Hardware.getSystemTime(), null);
    }

    /**
     * Only the type survives; what, data and modifiers are 0.
     */
    void init(int type)
    {
        init(null, type, 0, 0, 0, Hardware.getSystemTime(), null);
    }

    /**
     * Zeros every field except timestamp, which becomes the current time; makeBlankEvent instead
     * leaves timestamp at 0.
     */
    void init()
    {
        init(null, 0, 0, 0, 0, Hardware.getSystemTime(), null);
    }


    /**
     * Keeps the target, with modifiers 0 and argument null.
     */
    void init(Listener target, int type, int what, int data)
    {
        init(target, type, what, data, 0, Hardware.getSystemTime(), null);
    }


    /**
     * Keeps the target; data and modifiers are 0.
     */
    void init(Listener target, int type, int what)
    {
        init(target, type, what, 0, 0, Hardware.getSystemTime(), null);
    }


    /**
     * Keeps the target and type; every other value field is 0 or null.
     */
    void init(Listener target, int type)
    {
        init(target, type, 0, 0, 0, Hardware.getSystemTime(), null);
    }

    /**
     * The listener set here is the one sendToTarget delivers to, and init overloads without a
     * target parameter set it back to null.
     */
    public void setListener(Listener inListener)
    {
        target = inListener;
    }

    public Listener getListener()
    {
        return target;
    }

    public void setArgument(Object arg)
    {
        argument = arg;
    }


    /**
     * With a null target the event is dropped without any error or return value, so callers cannot
     * tell whether it was delivered.
     */
    public void sendToTarget()
    {
        if (target != null) {
            target.sendEvent(this);
        }
    }

    /**
    *     Returns whether or not a modifier key, such as the cap key, alt key, or soft button, was
    *    active when the event occurred.
    *
    *@param  modifierMask  The mask input specifies which modifer key is queried as listed in the
    *    EventType interface.
    *
    *@return true if the specified key was active, and false otherwise.
    **/
    public boolean modifierIsActive(int modifierMask)
    {
        boolean active;

        active = false;

        // All bits of the mask must be set, not just one. For example, modifiers 3 with mask 3
        // gives true, while mask 5 gives false because bit 4 is clear. A mask of 0 always gives
        // true, since anything ANDed with 0 equals 0.
        if ((modifiers & modifierMask) == modifierMask) {
            active = true;
        }

        return active;
    }

    /**
    *     Returns the number of wheel steps represented by this event.
    **/
    public int getWheelCount()
    {
        // Only widget down and up events look at what; every other type, including
        // EVENT_WIDGET_HELD, counts as one step.
        switch (type) {
        case EVENT_WIDGET_DOWN:
        case EVENT_WIDGET_UP:
            switch (what) {
            case DEVICE_WHEEL_PAGE_DOWN:
            case DEVICE_WHEEL_PAGE_UP:
                return 1;

            // The stored data value is returned as is, with no check, so 0 or a negative count
            // passes straight to the caller.
            case DEVICE_MULTIPLE_WHEEL:
                return data;

            // The default label sitting beside case DEVICE_WHEEL changes nothing. Both fall through to the
            // same return.
            default:
            case DEVICE_WHEEL:
                return 1;
            }

        default:
            return 1;
        }
    }

    /**
     * Raw and translated down, repeat and up types count as key events; EVENT_KEY_META and
     * EVENT_SHORTCUT do not.
     */
    public boolean isKeyEvent()
    {
        // The held types are missing here. EVENT_KEY_HELD still counts as a UI event below, while
        // EVENT_RAW_KEY_HELD counts as neither.
        switch (type) {
        case EVENT_RAW_KEY_DOWN:
        case EVENT_RAW_KEY_REPEAT:
        case EVENT_RAW_KEY_UP:
        case EVENT_KEY_REPEAT:
        case EVENT_KEY_DOWN:
        case EVENT_KEY_UP:
            return true;

        default:
            return false;
        }
    }

    public boolean isMenuEvent()
    {
        // A held widget event never counts, even for the menu button, since only the down and up
        // types reach the what test.
        switch (type) {
        case EVENT_WIDGET_DOWN:
        case EVENT_WIDGET_UP:
            // Modifiers must be exactly 0 or exactly 16, the bit debugPrint labels MENU_BUTTON. So
            // modifiers 17, CAPS plus MENU_BUTTON, makes this false even when what is the menu
            // button.
            if (what == Event.DEVICE_BUTTON_MENU && (modifiers == 0 || modifiers == 16)) {
                return true;
            }

            break;
        }

        return false;
    }

    public boolean isUIEvent()
    {
        // Covers every type isKeyEvent accepts plus key held, shortcut and the three widget types;
        // EVENT_KEY_META is not a UI event.
        switch (type) {
        case EVENT_RAW_KEY_REPEAT:
        case EVENT_RAW_KEY_UP:
        case EVENT_RAW_KEY_DOWN:
        case EVENT_KEY_REPEAT:
        case EVENT_KEY_HELD:
        case EVENT_SHORTCUT:
        case EVENT_WIDGET_HELD:
        case EVENT_WIDGET_DOWN:
        case EVENT_WIDGET_UP:
        case EVENT_KEY_DOWN:
        case EVENT_KEY_UP:
            return true;

        default:
            return false;
        }
    }

    /**
     * Numbers each printed debug line; shared by all events, incremented only when a line is
     * printed, and never reset.
     */
    static private int sDebugPrintCount = 0;
    /**
     * Each element is an int[2] holding {type, what} as built by debugPrintNameToEvent. An empty
     * Vector turns filtering off, so every event not suppressed as noisy is printed.
     */
    static private Vector sDebugPrintFilter = new Vector();
    /**
     * Frequent background types that debugPrint skips when ignoreTorrential is true.
     */
    static private final boolean debugPrintIsTooNoisy(int type)
    {
        switch (type) {
        case EVENT_NETWORK_ACTIVITY:
        case EVENT_WINDOW_PAINT:
        case EVENT_PERIODIC_PULSE:
        case EVENT_ALARM:
        case EVENT_TIMER:
        case EVENT_SIGNAL_STRENGTH:
        case EVENT_POWER:
        case EVENT_MINUTE_TICK:
            return true;
        default:
            return false;
        }
    }

    /**
     * Builds a readable line from the modifier bits, the type and what names and the data and
     * timestamp, then prints it unless the noise check or the filter says to skip it.
     */
    public void debugPrint(String beforeMessage, String afterMessage, boolean ignoreTorrential)
    {
        String modifiersString = "";
        String typeString = "";
        String whatString = "";
        int longest_type_string = 20;
        int longest_what_string = 20;

        // The six named bits are 1, 2, 4, 8, 16 and 32; higher bits in modifiers add no name and
        // are not shown.
        if (1 == (modifiers & 1)) {
            modifiersString += "CAPS|";
        }

        if (2 == (modifiers & 2)) {
            modifiersString += "ALT|";
        }

        if (4 == (modifiers & 4)) {
            modifiersString += "SYM|";
        }

        if (8 == (modifiers & 8)) {
            modifiersString += "BACK_BUTTON|";
        }

        if (16 == (modifiers & 16)) {
            modifiersString += "MENU_BUTTON|";
        }

        if (32 == (modifiers & 32)) {
            modifiersString += "JUMP_BUTTON|";
        }

        // Drops the trailing separator; for example, modifiers 3 gives "CAPS|ALT|", which becomes
        // "CAPS|ALT". With no named bit set the string stays empty.
        if (modifiersString.length() > 0 && modifiersString.charAt(modifiersString.length() - 1) == '|') {
            modifiersString = modifiersString.substring(0, modifiersString.length() - 1);
        }

        //
        // Figure out the name of the event,
        //

        String[] r = new String[2];
        // r is an out-parameter: slot 0 receives the type name and slot 1 the what detail.
        debugPrintTypeToString(type, what, data, r);
        typeString = r[0];
        whatString = r[1];

        //
        // Skip noisy events if requested, and anything without a name.
        //

        boolean ignore = false;
        if (ignoreTorrential && debugPrintIsTooNoisy(type)) {
            ignore = true;
        }
        if (typeString.length() > 0) {

            //
            // If filter-by-type is enabled, then ignore anything that's not
            // on the filter list.
            //

            int filterSize = sDebugPrintFilter.size();
            // A nonempty filter replaces the noise decision: ignore is set to true again and
            // cleared only by a matching entry. So a filter entry naming a noisy type still prints
            // it even when ignoreTorrential is true.
            if (filterSize > 0) {
                ignore = true;
                // Stops at the first matching entry, because the loop condition also requires
                // ignore to remain true.
                for (int i = 0; i < filterSize && ignore; i++) {
                    int[] filter = (int[]) sDebugPrintFilter.elementAt(i);
                    int filter_type = filter[0];
                    int filter_what = filter[1];
                    // Widget events can match on what alone, which is how button entries, stored
                    // with type 0 by debugPrintNameToEvent, select widget down, held and up
                    // events.
                    boolean typeIsWidget = ((type == Event.EVENT_WIDGET_DOWN) || (type == Event.EVENT_WIDGET_HELD) || (type == Event.EVENT_WIDGET_UP));
                    // A type entry stores what as 0 and matches every event of that type whatever
                    // its what; for example, {EVENT_SHORTCUT, 0} prints every shortcut.
                    if (filter_type == type) {
                        ignore = false;
                    } else if (typeIsWidget && filter_what == what) {
                        ignore = false;
                    }
                }
            }

            //
            // Do it.
            //

            if (!ignore) {
                // Both extra messages print only when the event line itself prints.
                if (beforeMessage != null) {
                    System.out.println(beforeMessage);
                }

                // Left-pads to 20 characters, so "KEY_DOWN", which is 8 long, gets 12 leading
                // spaces; longer names are printed whole, not cut.
                for (int i = 0, n = longest_type_string - typeString.length(); i < n; i++) {
                    typeString = " " + typeString;
                }

                for (int i = 0, n = longest_what_string - whatString.length(); i < n; i++) {
                    whatString = " " + whatString;
                }

                // When no named bit is set, modifiersString is still the initial literal object,
                // so this reference test takes the bracketed branch exactly when at least one of
                // the six named bits was found.
                if (modifiersString != "") {
                    modifiersString = "[" + modifiersString + ']';
                    // Format is count, type, then in parentheses what, bracketed modifiers and
                    // data, then the timestamp. The counter is post-incremented, so the first
                    // printed line is numbered 0.
                    System.out.println((Integer.toString(sDebugPrintCount++) + ' ' + typeString + '('
                                        + whatString + ", " + modifiersString + ", " + data + ")   "
                                        + Integer.toString(timestamp)));
                } else {
                    System.out.println((Integer.toString(sDebugPrintCount++) + ' ' + typeString + '('
                                        + whatString + ", " + data + ")   " + Integer.toString(timestamp)));
                }

                if (afterMessage != null) {
                    System.out.println(afterMessage);
                }
            }
        }
    }

    /**
     * Fills r[0] with the type name, or the decimal type number for unlisted types, and r[1] with
     * a detail string. r[1] stays empty for types with no detail and for widget or hinge what
     * values not listed below, because those inner switches have no default.
     */
    private static final void debugPrintTypeToString(int type, int what, int data, String[] r)
    {
        r[0] = "UNKNOWN";
        r[1] = "";

        //
        // Get the event type.
        //

        switch (type) {
        case EVENT_POWER:
            r[0] = "POWER";
            break;
        case EVENT_MINUTE_TICK:
            r[0] = "MINUTE_TICK";
            break;
        case EVENT_NETWORK_ACTIVITY:
            r[0] = "NETWORK_ACTIVITY";
            break;
        case EVENT_SIGNAL_STRENGTH:
            r[0] = "SIGNAL_STRENGTH";
            break;
        case EVENT_USB_STATUS:
            r[0] = "USB_STATUS";
            break;
        case EVENT_CAMERA_STATUS:
            r[0] = "CAMERA_STATUS";
            break;
        case EVENT_HEADSET_STATUS:
            r[0] = "HEADSET_STATUS";
            break;
        case EVENT_HINGE_CHANGED:
            r[0] = "HINGE_CHANGED";
            break;
        case EVENT_ALARM:
            r[0] = "ALARM";
            break;
        case EVENT_TIMER:
            r[0] = "TIMER";
            break;
        case EVENT_RAW_KEY_DOWN:
            r[0] = "RAW_KEY_DOWN";
            break;
        case EVENT_RAW_KEY_REPEAT:
            r[0] = "RAW_KEY_REPEAT";
            break;
        case EVENT_RAW_KEY_UP:
            r[0] = "RAW_KEY_UP";
            break;
        case EVENT_RAW_KEY_HELD:
            r[0] = "RAW_KEY_HELD";
            break;
        case EVENT_KEY_DOWN:
            r[0] = "KEY_DOWN";
            break;
        case EVENT_KEY_REPEAT:
            r[0] = "KEY_REPEAT";
            break;
        case EVENT_KEY_UP:
            r[0] = "KEY_UP";
            break;
        case EVENT_KEY_HELD:
            r[0] = "KEY_HELD";
            break;
        case EVENT_KEY_META:
            r[0] = "KEY_META";
            break;
        case EVENT_SHORTCUT:
            r[0] = "SHORTCUT";
            break;
        case EVENT_MENU_SHOWN:
            r[0] = "MENU_SHOWN";
            break;
        case EVENT_MENU_HIDDEN:
            r[0] = "MENU_HIDDEN";
            break;
        case EVENT_WINDOW_PAINT:
            r[0] = "WINDOW_PAINT";
            break;
        case EVENT_WIDGET_HELD:
            r[0] = "WIDGET_HELD";
            break;
        case EVENT_WIDGET_DOWN:
            r[0] = "WIDGET_DOWN";
            break;
        case EVENT_WIDGET_UP:
            r[0] = "WIDGET_UP";
            break;
        case EVENT_POWER_SWITCH_UP:
            r[0] = "POWER_SWITCH_UP";
            break;
        case EVENT_POWER_SWITCH_DOWN:
            r[0] = "POWER_SWITCH_DOWN";
            break;
        case EVENT_POWER_ON:
            r[0] = "POWER_ON";
            break;
        case EVENT_PERIODIC_PULSE:
            r[0] = "PERIODIC_PULSE";
            break;
        default:
            r[0] = Integer.toString(type);
            break;
        }

        //
        // For key events, print the keycode and anything else we can find out.
        //

        switch (type) {
        case EVENT_KEY_UP:
        case EVENT_KEY_DOWN:
        case EVENT_KEY_REPEAT:
        case EVENT_KEY_HELD:
            // Shows what and data as characters; for example, what 97 and data 65 give 'a':'A'.
            r[1] = "'" + ((char) what) + "':'" + ((char) data) + '\'';
            break;

        case EVENT_RAW_KEY_DOWN:
        case EVENT_RAW_KEY_UP:
        case EVENT_RAW_KEY_REPEAT:
        case EVENT_RAW_KEY_HELD:
            // Shows what in hex followed by its RawKeymap name; for example, what 26 prints as
            // 0x1a followed by the name, or by UNKNOWN when no key constant matches.
            r[1] = "0x" + Integer.toHexString(what) + ':' + debugPrintKeycodeToString(what);
            break;

        case EVENT_WIDGET_HELD:
        case EVENT_WIDGET_DOWN:
        case EVENT_WIDGET_UP:
            // Unlisted widget what values leave r[1] empty, since this switch has no default.
            switch (what) {
            case DEVICE_WHEEL:
                r[1] = "WHEEL";
                break;
            case DEVICE_WHEEL_BUTTON:
                r[1] = "WHEEL_BUTTON";
                break;
            case DEVICE_BUTTON_BACK:
                r[1] = "BUTTON_BACK";
                break;
            case DEVICE_BUTTON_MENU:
                r[1] = "BUTTON_MENU";
                break;
            case DEVICE_BUTTON_JUMP:
                r[1] = "BUTTON_JUMP";
                break;
            case DEVICE_ARROW_UP:
                r[1] = "ARROW_UP";
                break;
            case DEVICE_ARROW_LEFT:
                r[1] = "ARROW_LEFT";
                break;
            case DEVICE_ARROW_RIGHT:
                r[1] = "ARROW_RIGHT";
                break;
            case DEVICE_ARROW_DOWN:
                r[1] = "ARROW_DOWN";
                break;
            case DEVICE_ARROW_UP_LEFT:
                r[1] = "ARROW_UP_LEFT";
                break;
            case DEVICE_ARROW_UP_RIGHT:
                r[1] = "ARROW_UP_RIGHT";
                break;
            case DEVICE_ARROW_DOWN_LEFT:
                r[1] = "ARROW_DOWN_LEFT";
                break;
            case DEVICE_ARROW_DOWN_RIGHT:
                r[1] = "ARROW_DOWN_RIGHT";
                break;
            case DEVICE_BUTTON_CANCEL:
                r[1] = "CANCEL";
                break;
            case DEVICE_BUTTON_DONE:
                r[1] = "DONE";
                break;
            case DEVICE_BUTTON_SEND:
                r[1] = "SEND";
                break;
            case DEVICE_BUTTON_END:
                r[1] = "END";
                break;
            case DEVICE_MULTIPLE_WHEEL:
                r[1] = "MULTIPLE_WHEEL";
                break;
            case DEVICE_WHEEL_PAGE_UP:
                r[1] = "PAGE_UP";
                break;
            case DEVICE_WHEEL_PAGE_DOWN:
                r[1] = "PAGE_DOWN";
                break;
            case DEVICE_BUTTON_LEFT_SHOULDER:
                r[1] = "LEFT_SHOULDER";
                break;
            case DEVICE_BUTTON_RIGHT_SHOULDER:
                r[1] = "RIGHT_SHOULDER";
                break;
            case DEVICE_BUTTON_VOLUME_UP:
                r[1] = "VOLUME_UP";
                break;
            case DEVICE_BUTTON_VOLUME_DOWN:
                r[1] = "VOLUME_DOWN";
                break;
            }
            break;

        case EVENT_KEY_META:
            switch (what) {
            case DEVICE_META_CAPS_LOCKED:
                r[1] = "CAPS_LOCKED";
                break;
            case DEVICE_META_ALT_LOCKED:
                r[1] = "ALT_LOCKED";
                break;
            case DEVICE_META_CAPS:
                r[1] = "CAPS";
                break;
            case DEVICE_META_ALT:
                r[1] = "ALT";
                break;
            case DEVICE_META_SHIFT_ALT:
                r[1] = "SHIFT_ALT";
                break;
            case DEVICE_META_NONE:
                r[1] = "NONE";
                break;
            // Unlike the widget switch, an unlisted meta value is labelled UNKNOWN rather than
            // left empty.
            default:
                r[1] = "UNKNOWN";
                break;
            }
            break;

        case EVENT_SHORTCUT:
            switch (what) {
            case Shortcut.BACK_BUTTON:
                r[1] = "BACK";
                break;
            case Shortcut.CANCEL_BUTTON:
                r[1] = "CANCEL";
                break;
            case Shortcut.SEND_BUTTON:
                r[1] = "SEND";
                break;
            case Shortcut.RETURN_KEY:
                r[1] = "RETURN_KEY";
                break;
            case Shortcut.DISCARD_KEY:
                r[1] = "DISCARD_KEY";
                break;
            case Shortcut.ARROW_UP:
                r[1] = "ARROW_UP";
                break;
            case Shortcut.ARROW_DOWN:
                r[1] = "ARROW_DOWN";
                break;
            case Shortcut.ARROW_LEFT:
                r[1] = "ARROW_LEFT";
                break;
            case Shortcut.ARROW_RIGHT:
                r[1] = "ARROW_RIGHT";
                break;
            case Shortcut.END_BUTTON:
                r[1] = "END";
                break;
            case Shortcut.PAGE_UP_BUTTON:
                r[1] = "PAGE_UP_BUTTON";
                break;
            case Shortcut.PAGE_DOWN_BUTTON:
                r[1] = "PAGE_DOWN_BUTTON";
                break;
            case Shortcut.LEFT_SHOULDER_BUTTON:
                r[1] = "LEFT_SHOULDER";
                break;
            case Shortcut.RIGHT_SHOULDER_BUTTON:
                r[1] = "RIGHT_SHOULDER";
                break;
            case Shortcut.WHEEL:
                r[1] = "WHEEL";
                break;
            default:
                // Any other shortcut what is shown as a single character; for example, 120 gives
                // "x".
                r[1] = (new StringBuffer()).append((char) what).toString();
                break;
            }
            break;

        case EVENT_HINGE_CHANGED:
            switch (what) {
            case WHAT_HINGE_CLOSED:
                r[1] = "CLOSED";
                break;
            case WHAT_HINGE_OPENED:
                r[1] = "OPENED";
                break;
            }
            break;

        }

    }


    /**
     * Case-insensitive lookup. Event-type names set r[0] and leave r[1] at 0, while button and
     * wheel names set r[1] and leave r[0] at 0. Callers rely on that 0 type to recognise button
     * entries, both in the debugPrint filter loop and in debugPrintFilterDump.
     */
    private static final void debugPrintNameToEvent(String n, int[] r)
    {
        r[0] = 0;
        r[1] = 0;

        if (n.equalsIgnoreCase("key_down")) {
            r[0] = Event.EVENT_KEY_DOWN;
            return;
        } else if (n.equalsIgnoreCase("key_meta")) {
            r[0] = Event.EVENT_KEY_META;
            return;
        } else if (n.equalsIgnoreCase("key_repeat")) {
            r[0] = Event.EVENT_KEY_REPEAT;
            return;
        } else if (n.equalsIgnoreCase("key_up")) {
            r[0] = Event.EVENT_KEY_UP;
            return;
        } else if (n.equalsIgnoreCase("key_held")) {
            r[0] = Event.EVENT_KEY_HELD;
            return;
        }

        else if (n.equalsIgnoreCase("raw_key_down")) {
            r[0] = Event.EVENT_RAW_KEY_DOWN;
            return;
        } else if (n.equalsIgnoreCase("raw_key_repeat")) {
            r[0] = Event.EVENT_RAW_KEY_REPEAT;
            return;
        } else if (n.equalsIgnoreCase("raw_key_up")) {
            r[0] = Event.EVENT_RAW_KEY_UP;
            return;
        } else if (n.equalsIgnoreCase("raw_key_held")) {
            r[0] = Event.EVENT_RAW_KEY_HELD;
            return;
        }

        else if (n.equalsIgnoreCase("shortcut")) {
            r[0] = Event.EVENT_SHORTCUT;
            return;
        }

        else if (n.equalsIgnoreCase("arrow_down")) {
            r[1] = Event.DEVICE_ARROW_DOWN;
            return;
        } else if (n.equalsIgnoreCase("arrow_up")) {
            r[1] = Event.DEVICE_ARROW_UP;
            return;
        } else if (n.equalsIgnoreCase("arrow_left")) {
            r[1] = Event.DEVICE_ARROW_LEFT;
            return;
        } else if (n.equalsIgnoreCase("arrow_right")) {
            r[1] = Event.DEVICE_ARROW_RIGHT;
            return;
        } else if (n.equalsIgnoreCase("arrow_up_left")) {
            r[1] = Event.DEVICE_ARROW_UP_LEFT;
            return;
        } else if (n.equalsIgnoreCase("arrow_up_right")) {
            r[1] = Event.DEVICE_ARROW_UP_RIGHT;
            return;
        } else if (n.equalsIgnoreCase("arrow_down_left")) {
            r[1] = Event.DEVICE_ARROW_DOWN_LEFT;
            return;
        } else if (n.equalsIgnoreCase("arrow_down_right")) {
            r[1] = Event.DEVICE_ARROW_DOWN_RIGHT;
            return;
        } else if (n.equalsIgnoreCase("back")) {
            r[1] = Event.DEVICE_BUTTON_BACK;
            return;
        } else if (n.equalsIgnoreCase("cancel")) {
            r[1] = Event.DEVICE_BUTTON_CANCEL;
            return;
        } else if (n.equalsIgnoreCase("done")) {
            r[1] = Event.DEVICE_BUTTON_DONE;
            return;
        } else if (n.equalsIgnoreCase("end")) {
            r[1] = Event.DEVICE_BUTTON_END;
            return;
        } else if (n.equalsIgnoreCase("jump")) {
            r[1] = Event.DEVICE_BUTTON_JUMP;
            return;
        } else if (n.equalsIgnoreCase("menu")) {
            r[1] = Event.DEVICE_BUTTON_MENU;
            return;
        } else if (n.equalsIgnoreCase("send")) {
            r[1] = Event.DEVICE_BUTTON_SEND;
            return;
        } else if (n.equalsIgnoreCase("left_shoulder")) {
            r[1] = Event.DEVICE_BUTTON_LEFT_SHOULDER;
            return;
        } else if (n.equalsIgnoreCase("right_shoulder")) {
            r[1] = Event.DEVICE_BUTTON_RIGHT_SHOULDER;
            return;
        } else if (n.equalsIgnoreCase("wheel")) {
            r[1] = Event.DEVICE_WHEEL;
            return;
        } else if (n.equalsIgnoreCase("multiple_wheel")) {
            r[1] = Event.DEVICE_MULTIPLE_WHEEL;
            return;
        } else if (n.equalsIgnoreCase("volume_up")) {
            r[1] = Event.DEVICE_BUTTON_VOLUME_UP;
            return;
        } else if (n.equalsIgnoreCase("volume_down")) {
            r[1] = Event.DEVICE_BUTTON_VOLUME_DOWN;
            return;
        } else if (n.equalsIgnoreCase("wheel_button")) {
            r[1] = Event.DEVICE_WHEEL_BUTTON;
            return;
        } else if (n.equalsIgnoreCase("wheel_page_up")) {
            r[1] = Event.DEVICE_WHEEL_PAGE_UP;
            return;
        } else if (n.equalsIgnoreCase("wheel_page_down")) {
            r[1] = Event.DEVICE_WHEEL_PAGE_DOWN;
            return;
        }

        else if (n.equalsIgnoreCase("meta")) {
            // Alias for "key_meta". Both give an identical {EVENT_KEY_META, 0} entry, so adding
            // both leaves one entry in the filter.
            r[0] = Event.EVENT_KEY_META;
            return;
        }

        else {
            // Both slots become -1 for an unknown name; callers test only r[0] for this marker.
            r[0] = ((-1));
            r[1] = ((-1));
        }
    }
    /**
     * Any keycode not listed falls through to "UNKNOWN" below.
     */
    private static final String debugPrintKeycodeToString(int keycode)
    {
        switch (keycode) {
        case RawKeymap.BUTTON_UP_ARROW:
            return "BUTTON_UP_ARROW";

        case RawKeymap.BUTTON_DOWN_ARROW:
            return "BUTTON_DOWN_ARROW";

        case RawKeymap.BUTTON_LEFT_ARROW:
            return "BUTTON_LEFT_ARROW";

        case RawKeymap.BUTTON_RIGHT_ARROW:
            return "BUTTON_RIGHT_ARROW";

        case RawKeymap.BUTTON_JUMP:
            return "BUTTON_JUMP";

        case RawKeymap.BUTTON_MENU:
            return "BUTTON_MENU";

        case RawKeymap.BUTTON_BACK:
            return "BUTTON_BACK";

        case RawKeymap.BUTTON_PAGE_UP:
            return "BUTTON_PAGE_UP";

        case RawKeymap.BUTTON_PAGE_DOWN:
            return "BUTTON_PAGE_DOWN";

        case RawKeymap.BUTTON_DONE:
            return "BUTTON_DONE";

        case RawKeymap.BUTTON_CANCEL:
            return "BUTTON_CANCEL";

        case RawKeymap.BUTTON_LEFT_SHOULDER:
            return "BUTTON_LEFT_SHOULDER";

        case RawKeymap.BUTTON_RIGHT_SHOULDER:
            return "BUTTON_RIGHT_SHOULDER";

        case RawKeymap.BUTTON_WHEEL:
            return "BUTTON_WHEEL";

        case RawKeymap.WHEEL_UP:
            return "WHEEL_UP";

        case RawKeymap.WHEEL_DOWN:
            return "WHEEL_DOWN";

        case RawKeymap.BUTTON_VOLUME_UP:
            return "BUTTON_VOLUME_UP";

        case RawKeymap.BUTTON_VOLUME_DOWN:
            return "BUTTON_VOLUME_DOWN";

        case RawKeymap.KEY_1:
            return "KEY_1";

        case RawKeymap.KEY_2:
            return "KEY_2";

        case RawKeymap.KEY_3:
            return "KEY_3";

        case RawKeymap.KEY_4:
            return "KEY_4";

        case RawKeymap.KEY_5:
            return "KEY_5";

        case RawKeymap.KEY_6:
            return "KEY_6";

        case RawKeymap.KEY_7:
            return "KEY_7";

        case RawKeymap.KEY_8:
            return "KEY_8";

        case RawKeymap.KEY_9:
            return "KEY_9";

        case RawKeymap.KEY_0:
            return "KEY_0";

        case RawKeymap.KEY_RESET:
            return "KEY_RESET";

        case RawKeymap.KEY_POWER:
            return "KEY_POWER";


        case RawKeymap.KEY_LEFT_ALT:
            return "KEY_LEFT_ALT";

        case RawKeymap.KEY_RIGHT_ALT:
            return "KEY_RIGHT_ALT";

        case RawKeymap.KEY_LEFT_SHIFT:
            return "KEY_LEFT_SHIFT";

        case RawKeymap.KEY_RIGHT_SHIFT:
            return "KEY_RIGHT_SHIFT";

        case RawKeymap.KEY_SYM:
            return "KEY_SYM";

        case RawKeymap.KEY_ENTER:
            return "KEY_ENTER";

        case RawKeymap.KEY_SIM:
            return "KEY_SIM";

        case RawKeymap.KEY_LEFT_SPACE:
            return "KEY_LEFT_SPACE";

        case RawKeymap.KEY_MIDDLE_SPACE:
            return "KEY_MIDDLE_SPACE";

        case RawKeymap.KEY_RIGHT_SPACE:
            return "KEY_RIGHT_SPACE";

        case RawKeymap.KEY_DEL:
            return "KEY_DEL";

        case RawKeymap.KEY_A:
            return "KEY_A";

        case RawKeymap.KEY_B:
            return "KEY_B";

        case RawKeymap.KEY_C:
            return "KEY_C";

        case RawKeymap.KEY_D:
            return "KEY_D";

        case RawKeymap.KEY_E:
            return "KEY_E";

        case RawKeymap.KEY_F:
            return "KEY_F";

        case RawKeymap.KEY_G:
            return "KEY_G";

        case RawKeymap.KEY_H:
            return "KEY_H";

        case RawKeymap.KEY_I:
            return "KEY_I";

        case RawKeymap.KEY_J:
            return "KEY_J";

        case RawKeymap.KEY_K:
            return "KEY_K";

        case RawKeymap.KEY_L:
            return "KEY_L";

        case RawKeymap.KEY_M:
            return "KEY_M";

        case RawKeymap.KEY_N:
            return "KEY_N";

        case RawKeymap.KEY_O:
            return "KEY_O";

        case RawKeymap.KEY_P:
            return "KEY_P";

        case RawKeymap.KEY_Q:
            return "KEY_Q";

        case RawKeymap.KEY_R:
            return "KEY_R";

        case RawKeymap.KEY_S:
            return "KEY_S";

        case RawKeymap.KEY_T:
            return "KEY_T";

        case RawKeymap.KEY_U:
            return "KEY_U";

        case RawKeymap.KEY_V:
            return "KEY_V";

        case RawKeymap.KEY_W:
            return "KEY_W";

        case RawKeymap.KEY_X:
            return "KEY_X";

        case RawKeymap.KEY_Y:
            return "KEY_Y";

        case RawKeymap.KEY_Z:
            return "KEY_Z";

        case RawKeymap.KEY_COMMA:
            return "KEY_COMMA";

        case RawKeymap.KEY_PERIOD:
            return "KEY_PERIOD";

        case RawKeymap.KEY_QUESTION_MARK:
            return "KEY_QUESTION_MARK";

        case RawKeymap.KEY_AT:
            return "KEY_AT";
        }

        return "UNKNOWN";
    }

    public void debugPrint()
    {
        // Suppresses the noisy types by default, with no before or after message.
        debugPrint(null, null, true);
    }

    public void debugPrint(String beforeMessage, String afterMessage)
    {
        // Same noise suppression as the no-argument form, adding the two optional messages.
        debugPrint(beforeMessage, afterMessage, true);
    }

    /**
     * Unknown names print a notice and leave the filter unchanged; a name already present returns
     * without printing anything.
     */
    public static void debugPrintFilterAdd(String name)
    {
        int[] r = new int[2];
        debugPrintNameToEvent(name, r);

        if (r[0] == -1) {
            System.out.println("Unknown event: " + name);
            return;
        }

        // Arrays compare by identity, so look for an entry with the same values.
        for (int i = 0; i < sDebugPrintFilter.size(); i++) {
            int[] filter = (int[]) sDebugPrintFilter.elementAt(i);
            if (filter[0] == r[0] && filter[1] == r[1]) {
                return;
            }
        }

        System.out.println("Adding event to filter: " + name);
        // r is a fresh array on each call, so the stored entry is not shared with any caller.
        sDebugPrintFilter.addElement(r);
    }

    /**
     * Unknown names and names not in the filter each print a notice and change nothing.
     */
    public static void debugPrintFilterRemove(String name)
    {
        int[] r = new int[2];
        debugPrintNameToEvent(name, r);

        if (r[0] == -1) {
            System.out.println("Unknown event: " + name);
            return;
        }

        int[] remove = null;
        int sz = sDebugPrintFilter.size();
        for (int i = 0; i < sz; i++) {
            int[] filter = (int[]) sDebugPrintFilter.elementAt(i);
            if (filter[0] == r[0] && filter[1] == r[1]) {
                remove = filter;
                break;
            }
        }

        if (remove == null) {
            System.out.println("Event not in filter: " + name);
            return;
        }

        System.out.println("Removing event from filter: " + name);
        // removeElement compares with equals, which for arrays is identity, so passing the stored
        // array found above, not the fresh r, is what makes the removal succeed.
        sDebugPrintFilter.removeElement(remove);
    }

    public static void debugPrintFilterClear()
    {
        // Empties the filter, which turns filtering off: from then on debugPrint prints every
        // event the noise check lets through.
        sDebugPrintFilter.removeAllElements();
    }

    /**
     * Prints each entry with its current Vector index; indexes shift down after a removal.
     */
    public static void debugPrintFilterDump()
    {
        int sz = sDebugPrintFilter.size();
        for (int i = 0; i < sz; i++) {
            int[] filter = (int[]) sDebugPrintFilter.elementAt(i);
            int filter_type = filter[0];
            int filter_what = filter[1];

            String[] r = new String[2];

            //
            // debugPrintTypeToString() can figure out the what string given a
            // type and what.  However, the filter doesn't store the real types
            // for widget events, just the what.  So use WIDGET_UP as the type
            // for those, and replace the WIDGET_UP name with the what string below.
            //

            if (filter_type == 0) {
                filter_type = Event.EVENT_WIDGET_UP;
            }

            debugPrintTypeToString(filter_type, filter_what, 0, r);

            if (r[0].equals("WIDGET_UP")) {
                r[0] = r[1];
            }

            System.out.println(i + ": " + r[0]);
        }
    }

    /**
     * Clears the filter first and then adds 34 names. Any type not named, such as
     * EVENT_WINDOW_PAINT or EVENT_HINGE_CHANGED, is therefore no longer printed, because a
     * nonempty filter ignores every event that matches no entry.
     */
    public static void debugPrintFilterAddAll()
    {
        debugPrintFilterClear();
        debugPrintFilterAdd("arrow_down");
        debugPrintFilterAdd("arrow_down_left");
        debugPrintFilterAdd("arrow_down_right");
        debugPrintFilterAdd("arrow_left");
        debugPrintFilterAdd("arrow_right");
        debugPrintFilterAdd("arrow_up");
        debugPrintFilterAdd("arrow_up_left");
        debugPrintFilterAdd("arrow_up_right");
        debugPrintFilterAdd("back");
        debugPrintFilterAdd("cancel");
        debugPrintFilterAdd("done");
        debugPrintFilterAdd("end");
        debugPrintFilterAdd("jump");
        debugPrintFilterAdd("key_down");
        debugPrintFilterAdd("key_held");
        debugPrintFilterAdd("key_repeat");
        debugPrintFilterAdd("key_up");
        debugPrintFilterAdd("left_shoulder");
        debugPrintFilterAdd("menu");
        debugPrintFilterAdd("meta");
        debugPrintFilterAdd("multiple_wheel");
        debugPrintFilterAdd("raw_key_down");
        debugPrintFilterAdd("raw_key_held");
        debugPrintFilterAdd("raw_key_repeat");
        debugPrintFilterAdd("raw_key_up");
        debugPrintFilterAdd("right_shoulder");
        debugPrintFilterAdd("send");
        debugPrintFilterAdd("shortcut");
        debugPrintFilterAdd("volume_down");
        debugPrintFilterAdd("volume_up");
        debugPrintFilterAdd("wheel");
        debugPrintFilterAdd("wheel_button");
        debugPrintFilterAdd("wheel_page_down");
        debugPrintFilterAdd("wheel_page_up");
    }

    /**
     * Every public constructor except the copy constructor delegates here. keycode is never set,
     * so it stays 0, and next and prev start as null.
     */
    public Event(Listener target, int type, int what, int data, int modifiers, int timestamp, Object argument)
    {
        this.target = target;

        this.type = type;
        this.what = what;
        this.data = data;
        this.modifiers = modifiers;
        this.timestamp = timestamp;

        this.argument = argument;

        sent = false;
    }

    /**
     * As with init, an Object or null fifth argument selects this form and an int selects the
     * modifiers form.
     */
    public Event(Listener target, int type, int what, int data, Object argument)
    {
        this(target, type, what, data, 0, Hardware.getSystemTime(), argument);
    }

    public Event(Listener target, int type, int what, int data, int modifiers)
    {
        this(target, type, what, data, modifiers, Hardware.getSystemTime(), null);
    }

    /**
     * Builds an event with no target, so sendToTarget does nothing until setListener is called.
     */
    public Event(int type, int what, int data, Object argument)
    {
        this(null, type, what, data, 0, Hardware.getSystemTime(), argument);
    }

    public Event(int type, int what, int data)
    {
        this(null, type, what, data, 0, Hardware.getSystemTime(), null);
    }

    public Event(int type, int what)
    {
        this(null, type, what, 0, 0, Hardware.getSystemTime(), null);
    }

    public Event(int type)
    {
        this(null, type, 0, 0, 0, Hardware.getSystemTime(), null);
    }

    /**
     * Unlike makeBlankEvent, the timestamp is read from Hardware.getSystemTime(), not left at 0.
     */
    public Event()
    {
        this(null, 0, 0, 0, 0, Hardware.getSystemTime(), null);
    }


    public Event(Listener target, int type, int what, int data)
    {
        this(target, type, what, data, 0, Hardware.getSystemTime(), null);
    }


    public Event(Listener target, int type, int what)
    {
        this(target, type, what, 0, 0, Hardware.getSystemTime(), null);
    }


    public Event(Listener target, int type)
    {
        this(target, type, 0, 0, 0, Hardware.getSystemTime(), null);
    }


    /**
     * Copies keycode and shares the same argument and target objects; next and prev stay null and
     * sent stays false by default, the same state init(Event) sets explicitly.
     */
    public Event(Event e)
    {
        type = e.type;
        what = e.what;
        data = e.data;
        modifiers = e.modifiers;
        timestamp = e.timestamp;
        argument = e.argument;
        target = e.target;
        keycode = e.keycode;
    }

    /**
     * The unused parameter only gives this constructor a signature distinct from Event(); within
     * this class, only makeBlankEvent calls it.
     */
    private Event(boolean ignored)
    {

    }
}
