package danger.app;

/**
 * This interface enumerates the event types, sub-event (<code>what</code>)
 * codes and related constants used with events delivered by Dispatcher
 * instances.
 * <p>
 * Each event has a <code>type</code>, <code>what</code>, <code>data</code>,
 * <code>argument</code>, a time and some modifiers.  The meaning of these
 * fields varies on a per-type basis.
 */

public interface EventType
{
	/**
	 * Network can be accessed.
	 */
	int EVENT_APP_NETWORK = -1;

	int EVENT_LOADER = -2;

	/**
	 * Represents a change in the application running in phone mode,
	 * specifically some state in the Phone Cluster has changed (like
	 * call state).  Applications interested in changes to this state
	 * should listen for this event.
	 */
	int EVENT_IN_PHONE_STATUS = -3;

	/**
	 * Represents a change in the application being in roaming.
	 */
	int EVENT_ROAM_STATUS = -4;

	/**
	 * Occurs only for widget IDs in the range [0..31], so `what' is an
	 * actual device button ID.
	 */
	int EVENT_KEY_UP = -5;

	/**
	 * Occurs only for widget IDs in the range [0..31], so `what' is an
	 * actual device button ID.
	 */
	int EVENT_KEY_DOWN = -6;

	/**
	 * Occurs when a widget is released; `what' identifies the widget.
	 * Consecutive wheel events are coalesced by the dispatcher, with the
	 * count kept in `data'.
	 */
	int EVENT_WIDGET_UP = -7;

	/**
	 * Similar to an EVENT_WIDGET_UP except the button associated with the
	 * event has not yet been released.
	 */
	int EVENT_WIDGET_DOWN = -8;

	/**
	 * Not merged by the dispatcher. Only EVENT_WIDGET_UP and EVENT_WIDGET_DOWN with what ==
	 * WHAT_SEQUENCE_STOPPED are folded together, and only when they follow each other at the tail
	 * of a queue.
	 */
	int EVENT_WIDGET_HELD = -9;

	/**
	 * The dispatcher also uses this value as the what of a merged widget event offered as a group,
	 * whose data then holds the total number of events.
	 */
	int EVENT_KEY_META = -10;

	/**
	 * Occurs when the power switch on the side of the device is
	 * pressed.
	 * @see #EVENT_POWER_SWITCH_UP
	 */
	int EVENT_POWER_SWITCH_DOWN = -11;

	/**
	 * See EVENT_POWER_SWITCH_DOWN.
	 * @see #EVENT_POWER_SWITCH_DOWN
	 */
	int EVENT_POWER_SWITCH_UP = -12;

	int EVENT_SHORTCUT = -13;

	/** @hide.
	 * A minute timer tick, sent to processes registered with the
	 * system service 'EventTicker'.  'what' is the system minute
	 * counter.
	 */
	int EVENT_MINUTE_TICK = -14;

	/**
	 * Power event codes for use with danger.app.Power.
	 */
	int EVENT_POWER = -15;

	/**
	 * Main user menu has been shown or hidden.
	 */
	int EVENT_MENU_SHOWN = -16;
	int EVENT_MENU_HIDDEN = -17;

	int EVENT_AUDIO = -18;

	int EVENT_INPUT_METHOD = -19;

	int EVENT_KEY_HELD = -20;

	/**
	 * @hide
	 * Events delivered from the host (USB master).  These events
	 * represent serial input data from the host moving to the
	 * cradle port.
	 */
	int EVENT_USB_DATA = -21;

	/**
	 * @hide
	 */
	int EVENT_SETTINGSDB_FLUSHED = -22;

	/**
	 * @hide
	 * Sent when the data store has been restored.
	 */
	int EVENT_DATASTORE_RESTORED = -23;

	/**
	 * @hide
	 * The autosync category id changed on the device.
	 */
	int EVENT_AUTOSYNC_CATEGORYID_CHANGED = -24;

	/**
	 * Reported whenever the signal strength of the coverage mode
	 * changes.
	 */
	int EVENT_SIGNAL_STRENGTH = -25;

	/**
	 * Created by the dispatcher when a timer is due. Its target is the timer's target, argument
	 * the timer's context, and data the timer's data.
	 */
	int EVENT_TIMER = -26;

	int EVENT_ALARM = -27;

	/**
	 * Asks for the emergency screen to be shown.
	 */
	int EVENT_SHOW_EMERGENCY_SCREEN = -28;

	int EVENT_PERIODIC_PULSE = -29;

	/**
	 * Current time was changed
     */
	int EVENT_TIME_CHANGED = -30;

	/**
	 * The network status changed.
	 */
	int EVENT_NETWORK_STATUS = -31;


	int EVENT_WINDOW_PAINT = -32;

	int EVENT_HINGE_CHANGED = -33;

	/**
	 * A message from another application.  The argument of the event is
	 * an IPCIncoming, which is completed after dispatch if it asks for
	 * automatic completion.
	 */
	int EVENT_MESSAGE = -34;

	/**
	 * Reported whenever the usb status changes.
	 * what == 1 if usb cable is connected, 0 if it is not.
	 */
	int EVENT_USB_STATUS = -37;

	/**
	 * Sent when a key has been held down long enough to initiate
	 * automatic repeats.
	 */
	int EVENT_KEY_REPEAT = -38;


	int EVENT_HEADSET_STATUS = -39;
	int EVENT_CAMERA_STATUS  = -40;

	int EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED = -41;
	int EVENT_CALL_CUSTOMER_CARE = -42;

	int EVENT_NETWORK_ACTIVITY = -43;

	/**
	 * -44 and -45 are unassigned, as are -35 and -36, so type values are not contiguous and cannot
	 * be used as array indexes.
	 */
	int EVENT_PROFILE_CHANGED = -46;
	int EVENT_SIM_UNLOCKED = -47;
	int EVENT_SIM_PRESENCE = -48;

	int EVENT_NETWORK_ERROR = -49;
	int EVENT_POWER_ON = -50;

	/** @hide
	 * Reported whenever the ip address of a connection changes.
	 * data is zero if the ip address has been cleared,
	 * or 1 if a new ip address is available (or just changed).
	 */
	int EVENT_IP_ADDRESS = -51;

	/** Sent when the radio has been reset.
	 */

	int EVENT_RADIO_RESET = -52;

	/**
	 * Sent when the system style settings have changed (like background image).
	 */
	int EVENT_SYSTEM_STYLE_CHANGED = -53;

	/** @hide "internal" event */
	int EVENT_PREFERENCES_CHANGED = -54;

	int EVENT_CUT = -55;
	int EVENT_COPY = -56;
	int EVENT_PASTE = -57;
	int EVENT_SELECT_ALL = -58;

	int EVENT_DELETE_SELECTION = -59;

	int EVENT_ICON_GALLERY_UPDATED = -60;
	int EVENT_PHOTO_RECORD_UPDATED = -61;
	int EVENT_ICON_RECORD_UPDATED = -62;
	int EVENT_IMAGE_GALLERY_CONTROLLER_UPDATED = -63;

	int EVENT_ENTERING_KEY_GUARD = -64;

	int EVENT_CONNECTION_DOWN = -65;
	int EVENT_CONNECTION_UP = -66;
	int EVENT_AUTO_SYNC_DONE = -67;

	int EVENT_TIME_FORMAT_CHANGED = -68;

	int EVENT_WINDOW_ACTIVATED = -69;
	int EVENT_WINDOW_DEACTIVATED = -70;

	int EVENT_SCREEN_WINDOW_ACTIVATED = -71;
	int EVENT_SCREEN_WINDOW_DEACTIVATED = -72;

	int EVENT_RAW_KEY_DOWN = -73;
	int EVENT_RAW_KEY_UP = -74;
	int EVENT_RAW_KEY_REPEAT = -75;
	int EVENT_RAW_KEY_HELD = -76;

	int EVENT_BACKLIGHT_CHANGED = -77;

	int EVENT_UNDO = -78;
	int EVENT_REDO = -79;

	/* Handy events for paging link text boxes */
	int EVENT_LINK_TEXT_BOX_HAS_PAGED_UP = -80;
	int EVENT_LINK_TEXT_BOX_HAS_PAGED_DOWN = -81;

	/**
	 * Types from here jump to -100 and below.
	 */
	int EVENT_PHOTO_RECORD = -100;
	int EVENT_PHOTO_GALLERY = -101;
	int EVENT_PHOTO_GALLERY_PROXY = -102;
	int EVENT_PHOTO_PROXY_RECORD_CONTAINER = -103;
	int EVENT_STOP_TEST_KEYPAD = -104;

	int EVENT_PDP_CONTEXT_ACTIVATION_ERROR = -105;
	int EVENT_RADIO_STATE_CHANGE = -106;

	int EVENT_IM_SERVICES = -107;
	int EVENT_OPEN_LINK = -108;
	int EVENT_COPY_LINK = -109;
	int EVENT_SEND_LINK = -110;
	int EVENT_ADD_LINK = -111;

	int EVENT_LEAVING_KEY_GUARD = -112;
	int EVENT_MAILTO_LINK_ADD_CONTACT = -113;

	int EVENT_LOW_MEMORY = -114;
	int EVENT_PHONE_LINK_ADD_CONTACT = -115;

    int EVENT_ACTIVE_SPEAKER_CHANGED = -116;

	/**
	 * Invalid event type.
	 */
	int EVENT_INVALID = 0x80000000;

	int EVENT_SYSTEM_LAST = -32767;




	/**
	 * Sent when a signal sequence created by startSignalSequence has
	 * completed. Data is the user data passed to the original signal
	 * sequence object.
	 */
	int WHAT_SEQUENCE_STOPPED = -1;

	/**
	 * Sent when a sound stops.  Data is the AudioSound that stopped.
	 */
	int WHAT_SOUND_STOPPED = -2;

	/**
	 * Sent when signal sequences have been purged by the hardware.
	 * data is the number of elements in signal sequences that were purged.
	 * If data is negative, then the last signal being purged is incomplete
	 * and would need an event duration event appended to reset signal
	 * outputs after a purge in order to be useable.
	 */
	int WHAT_SEQUENCE_PURGED = -3;

	/**
	 * Sent when sounds have been purged by the hardware.  data is the
	 * number of bytes of sound data purged.  If data is negative, then
	 * the last sound being purged is incomplete and would need a silence
	 * block written after purging in order to be useable.
	 */
	int WHAT_SOUND_PURGED = -4;

	/** @hide */
	int WHAT_TONE_INSTALLED = -5;

	/** @hide */
	int WHAT_TONE_REMOVED = -6;

	/**
	 * These what codes share values with other groups in this interface. A what value only has a
	 * meaning together with its event type.
	 */
	int WHAT_RECORDING_STARTED = -7;

	int WHAT_RECORDING_STOPPED = -8;

	int WHAT_RECORDING_ABORTED = -9;

	/** @hide */
	int WHAT_TONE_START = -10;

	/** @hide */
	int WHAT_TONE_STOP = -11;

	/**
	 * Sent when a signal sequence created by startSignalSequence has
	 * looped. Data is the user data passed to the original signal
	 * sequence object.
	 */
	int WHAT_SEQUENCE_LOOPED = -12;

	/**
	 * Sent when a sound loops.  Data is the AudioSound that looped.
	 */
	int WHAT_SOUND_LOOPED = -13;

	/**
	 * When a stream sound finishes.
	 */
	int WHAT_STREAM_STOPPED = -14;

	/**
	 * When a stream sound loops.
	 */
	int WHAT_STREAM_LOOPED = -15;



	/**
	 * This group restarts at -1, so WHAT_CMUX_BAD_CHECKSUM has the same value as
	 * WHAT_SEQUENCE_STOPPED. The dispatcher's merge test on what is kept apart only by also
	 * requiring a widget event type.
	 */
	int WHAT_CMUX_BAD_CHECKSUM     = -1;
	int WHAT_RADIO_WONT_WAKE       = -2;
	int WHAT_RADIO_IGNORED_LOW_POWER_REQUEST = -3;
	int WHAT_UART_OVERRUN = -4;
	int WHAT_UART_FRAMING_ERROR = -5;
	int WHAT_UART_BREAK = -6;
	int WHAT_RADIO_RESET     = -7;
	int WHAT_CHANNEL_WRITE_TIMEOUT = -8;
	int WHAT_NETWORK_IP_DEAD = -9;
	int WHAT_STAR_99_POUND_ERROR = -10;
	int WHAT_AT_COMMAND_TIMEOUT = -11;

	int WHAT_PDP_ACTIVATE_TIMEOUT = -12;

	int WHAT_RADIO_FIRMWARE_FIXED = -13;

	int WHAT_SIM_HARDWARE_ERROR = -14;

	int WHAT_SIM_INIT_TIMEOUT   = -15;

	int WHAT_NVMEM_ERASED = -16;

	int WHAT_NETWORK_PERSONALIZATION_RESTORED = -17;
	int WHAT_NETWORK_PERSONALIZATION_SAVED = -18;

	int WHAT_SERIAL_WRITE_TIMEOUT = -19;

	int WHAT_OUT_OF_BUFFERS = -20;


	/**
	 * Starts at 0, overlapping WHAT_SPEAKER_INTERNAL and WHAT_SIM_DEPARTS.
	 */
	int WHAT_LOW_DATA = 0;
	int WHAT_LOW_HANDLES = 1;

	/**
	 * Internal speaker.
	 */
	int WHAT_SPEAKER_INTERNAL = 0;

	/** @hide */
	int WHAT_SPEAKER_HEADSET = 1;
	/** @hide */
	int WHAT_SPEAKER_SPEAKERPHONE = 2;



	/**
	 * Negative codes, separate from the bit-flag modifiers further down.
	 */
	int DEVICE_META_NONE = -1;
	/**
	 * Number of meta-ups is given by `data'.
	 */
	int DEVICE_META_CAPS = -2;
	/**
	 * Number of meta-ups is given by `data'.
	 */
	int DEVICE_META_ALT = -3;
	/**
	 * Number of meta-ups is given by `data'.
	 */
	int DEVICE_META_CAPS_LOCKED = -4;
	/**
	 * Number of meta-ups is given by `data'.
	 */
	int DEVICE_META_ALT_LOCKED = -5;
	/**
	 * Meta is both the CAPS and the ALT key.
	 */
	int DEVICE_META_SHIFT_ALT = -6;

	/**
	 * Single bits, 1 to 64, that may be combined in one battery state.
	 */
	int BATTERY_FLAG_DC_PLUG = 1<<0;
	int BATTERY_FLAG_POWER = 1<<1;
	int BATTERY_FLAG_CHARGE = 1<<2;
	int BATTERY_FLAG_FULL = 1<<3;
	int BATTERY_FLAG_TEMP = 1<<4;
	int BATTERY_FLAG_SHUTDOWN = 1<<5;
	int BATTERY_FLAG_FAULT = 1<<6;


	int BATTERY_DISCHARGE = 0;
	/**
	 * Same value as BATTERY_FLAG_DC_PLUG alone.
	 */
	int BATTERY_NOPOWER = 1;
	/**
	 * Equals 7, the lowest three flag bits.
	 */
	int BATTERY_CHARGE = BATTERY_FLAG_DC_PLUG|BATTERY_FLAG_POWER|BATTERY_FLAG_CHARGE;
	/**
	 * Equals 15, a superset of BATTERY_CHARGE, so a masked test for BATTERY_CHARGE also matches a
	 * full battery. Test BATTERY_FULL first.
	 */
	int BATTERY_FULL = BATTERY_FLAG_DC_PLUG|BATTERY_FLAG_POWER|BATTERY_FLAG_CHARGE|BATTERY_FLAG_FULL;

	int BATTERY_HOT = 275;
	int BATTERY_COLD = 531;


	/**
	 * The scroll wheel
	 */
	int DEVICE_WHEEL = -1;

	/**
	 * Clicking on Wheel
	 */
	int DEVICE_WHEEL_BUTTON = -2;

	/**
	 * Back button
	**/
	int DEVICE_BUTTON_BACK = -3;

	/**
	 * Menu button
	**/
	int DEVICE_BUTTON_MENU = -4;

	/**
	 * Device button IDs are negative, unlike the 0..31 widget IDs that key events carry.
	 */
	int DEVICE_ARROW_LEFT = -5;

	int DEVICE_ARROW_UP = -6;

	int DEVICE_ARROW_RIGHT = -7;

	int DEVICE_ARROW_DOWN = -8;

	int DEVICE_BUTTON_JUMP = -9;

	/**
	 * Used internally by the dispatcher
	**/
	int DEVICE_MULTIPLE_WHEEL = -10;

	int DEVICE_WHEEL_PAGE_UP =-11;

	int DEVICE_WHEEL_PAGE_DOWN =-12;

	int DEVICE_BUTTON_SEND = -13;

	int DEVICE_BUTTON_END = -14;

	int DEVICE_BUTTON_VOLUME_UP = -15;

	int DEVICE_BUTTON_VOLUME_DOWN = -16;

	int DEVICE_BUTTON_LEFT_SHOULDER = -17;

	int DEVICE_BUTTON_RIGHT_SHOULDER = -18;

	int DEVICE_BUTTON_DONE = -19;

	int DEVICE_BUTTON_CANCEL = -20;

	/**
	 * -21 is unassigned in this group.
	 */
	int DEVICE_EXT_HOOK_DOWN = -22;

	int DEVICE_EXT_HOOK_UP = -23;

	/* Diagonal arrow buttons */
	int DEVICE_ARROW_UP_LEFT = -24;
	int DEVICE_ARROW_DOWN_LEFT = -25;
	int DEVICE_ARROW_UP_RIGHT = -26;
	int DEVICE_ARROW_DOWN_RIGHT = -27;

	/**
	 * Reuses -1 and -2, as do the camera, hinge and system codes below. Read them only with their
	 * event type.
	 */
	int WHAT_HEADSET_JACKED_IN = -1;
	int WHAT_HEADSET_JACKED_OUT = -2;


	int WHAT_CAMERA_JACKED_IN = -1;
	int WHAT_CAMERA_JACKED_OUT = -2;

	int WHAT_HINGE_OPENED = -1;
	int WHAT_HINGE_CLOSED = -2;

	int WHAT_SYSTEM_LOADED = -2;

	/**
	 * A message asking a process to load a URL.
	 */
	int MESSAGE_GOTO_URL = -1;


	/**
	 * Event modifier flags.
	 */
	int EVENT_MODIFIER_NONE       = 0;

	/**
	 * Bit flags that combine. CAPS with ALT gives 3.
	 */
	int EVENT_MODIFIER_CAPS        = (1 << 0);
	int EVENT_MODIFIER_ALT         = (1 << 1);
	int EVENT_MODIFIER_SYM         = (1 << 2);
	int EVENT_MODIFIER_BACK_BUTTON = (1 << 3);
	int EVENT_MODIFIER_MENU_BUTTON = (1 << 4);
	int EVENT_MODIFIER_JUMP_BUTTON = (1 << 5);

	/**
	 * Powers of two that can be combined in one value. RECORD_ADDED with NAME_CHANGED gives 65.
	 */
	int RECORD_ADDED = 1;
	int RECORD_REMOVED = 2;
	int RECORD_PENDING = 4;
	int SORT_CHANGED = 8;
	int BITMAP_DECODED = 16;
	int SELECTION_CHANGED = 32;
	int NAME_CHANGED = 64;
	int UID_CHANGED = 128;
	int RECORD_UPDATED = 256;
	int RECORD_ROTATED = 512;



	int WHAT_SIM_DEPARTS  = 0;
	int WHAT_SIM_ARRIVES  = 1;
}
