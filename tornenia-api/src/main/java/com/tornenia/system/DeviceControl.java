package com.tornenia.system;

/**
 * Class that process the vibration and other operations.
 */
public class DeviceControl {

    /**
     * Constant for getDeviceState(). Operates the battery level.
     */
    public static final int BATTERY = 1;

    /**
     * Constant for getDeviceState(). Operates the radio wave reception intensity.
     */
    public static final int FIELD_INTENSITY = 2;

    /**
     * Constant for getDeviceState(). Operates the key settings.
     */
    public static final int KEY_STATE = 3;

    /**
     * Constant for getDeviceState(). Operates the vibration.
     */
    public static final int VIBRATION = 4;

    /**
     * Constant for getDeviceState(). Operates the back light.
     */
    public static final int BACK_LIGHT = 5;

    /**
     * Constant for getDeviceState(). Operates the eight-way keys.
     */
    public static final int EIGHT_DIRECTIONS = 6;

    /**
     * Constant for getDeviceState(). Operates the flip/slide state.
     */
    public static final int FLIP_STATE = 7;

    /**
     * Constant for getDeviceState(). Operates the existence of a memory card.
     */
    public static final int MEMORY_CARD = 8;

    /**
     * Constant for getDeviceState(). Flip/slides are open.
     */
    public static final int FLIP_OPENED = 0;

    /**
     * Constant for getDeviceState(). Flip/slides are closed.
     */
    public static final int FLIP_CLOSED = 1;

    /**
     * Constant for getDeviceState(). A memory card is not available.
     */
    public static final int MEMORY_CARD_OFF = 0;

    /**
     * Constant for getDeviceState(). A memory card is presently writable.
     */
    public static final int MEMORY_CARD_WRITABLE = 1;

    /**
     * Constant for getDeviceState(). A memory card is presently protected (this state is not used by J-Sky 1.0).
     */
    public static final int MEMORY_CARD_WRITE_PROTECTED = 2;

    /**
     * Constant for getDeviceState(). A memory card is in a read-only state (this state is not used by J-Sky 1.0).
     */
    public static final int MEMORY_CARD_READ_ONLY = 3;

    /**
     * Constant for getNewArrivalState(). There is a list of undisclosed call origination ("missed calls").
     */
    public static final int NEW_ARRIVAL_STATE_CALL = 1;

    /**
     * Constant for getNewArrivalState(). There is an undisclosed email ("unread email").
     */
    public static final int NEW_ARRIVAL_STATE_MAIL = 2;

    /**
     * Default constructor.
     */
    private DeviceControl() {
    }

    /**
     * Gets the control which is device status information.
     */
    public static final DeviceControl getDefaultDeviceControl() {
        // The constructor is private and this throws, so no DeviceControl instance is obtainable.
        // Only the static listener setters further down can be called without one.
        throw new RuntimeException();
    }

    /**
     * Gets the status of the mobile device.
     *
     * @param deviceID Specifies a status of a mobile device.
     *                 <ul><li> Status information of the device can be received, except for BACK_LIGHT.</li>
     *                 <li> {@link UnsupportedOperationException} is thrown in the case of BACK_LIGHT.</li></ul>
     * @return The status information of the device. In the case of KEY_STATE, return a combination of
     *         {@link javax.microedition.lcdui.Canvas#UP},
     *         {@link javax.microedition.lcdui.Canvas#DOWN}, etc through the "bitmask." If an unknown
     *         deviceID is specified, an exception will not be thrown and 0 or -1 will be returned (no
     *         warranty is provided on the return value, either). In the case of other deviceIDs, (being)
     *         specified is a constant other than "KEY_STATE" when reproducing music data through
     *         "{@link com.tornenia.media.MediaSound#setMediaType(int)}."
     * @throws UnsupportedOperationException a service whose specified deviceID is not provided
     */
    public int getDeviceState(int deviceID) {
        // Result codes overlap across deviceIDs. FLIP_OPENED and MEMORY_CARD_OFF are both 0, and
        // FLIP_CLOSED and MEMORY_CARD_WRITABLE are both 1, so a value means nothing without the
        // deviceID it answered. Throws RuntimeException for every deviceID here, BACK_LIGHT (5)
        // and unknown IDs included.
        throw new RuntimeException();
    }

    /**
     * Return the active/inactive status of the mobile device.
     *
     * @param deviceID Specifies a status of a mobile device.
     *                 However, the only usable valid constant here is VIBRATION.
     *                 For other values, an exception will be thrown. Also, only after an user consent is obtained, can a program become an vibrator.
     * @return true if the device is active, false otherwise
     * @throws IllegalArgumentException When deviceID of a device without consent is specified
     * @throws IllegalArgumentException When a value other than VIBRATION is specified as deviceID
     */
    public boolean isDeviceActive(int deviceID) {
        // Throws RuntimeException, not IllegalArgumentException, for every deviceID, VIBRATION (4)
        // included.
        throw new RuntimeException();
    }

    /**
     * Sets the active status of a device.
     *
     * @param device The device to be set
     * @param active Indicates whether it is made active
     * @throws IllegalArgumentException {@link UnsupportedOperationException} is thrown
     */
    public boolean setDeviceActive(int device, boolean active) {
        // Declared to return boolean but never returns; any device and active value throws.
        throw new RuntimeException();
    }

    /**
     * Activates the blinking of the blinker. 10 levels of time can be set by using 100 ms as the base unit that
     * must be greater than or equal to 100 ms and less than or equal to 1 s.
     *
     * <ul><li>The blinking may be overwritten and stopped when by the time corresponding to the specified
     * counter multiplied by period elapses.</li>
     *
     * <li>Without consent, blinking will have no visual effect, and when a desired period is specified, the period
     * time will be sleep (0.2 seconds when specified as a negative number).</li></ul>
     *
     * @param color   Blinking color (The mode corresponding to the method of laying OFF with 0,
     *                and 1 shall be automatically selected. In the case of a negative number, it will be sleep for 0.2 s)
     * @param period  Blinking period (Valid values are 1 to 10 and 100 ms are used as the basic units.)
     * @param counter Counter (In the case of a negative number, it will be sleep as long as the period times the counter multiplied by the period)
     * @throws SecurityException An SecurityException that stops applets or MIDlets is
     *                           thrown without consent.
     * @throws IllegalArgumentException         is thrown when a period has invalid
     *                                          value.
     */
    public void blink(int color, int period, int counter) {
        // The arguments are not checked before the throw. A period outside 1 to 10, or a negative
        // color or counter, ends the same way: RuntimeException, not IllegalArgumentException or
        // SecurityException.
        throw new RuntimeException();
    }

    /**
     * Changes the repeat specification of a specified key.
     *
     * @param key    Specifies a key value shown on `{@link javax.microedition.lcdui.Canvas}` class in the KEY_STATE constant.
     * @param repeat If true, KEY_REPEATED_EVENT is delivered when use of that key is specified as KEY_STATE.<br>
     *               {@link javax.microedition.lcdui.Canvas#KEY_REPEATED_EVENT} is not be delivered when a value
     *               other than KEY_NUM0 to KEY_NUM9, KEY_OCT, and KEY_YEN is specified.
     * @return Returns true if repeating can be set,
     *         false in the case of an invalid key value or an invalid state
     * @throws UnsupportedOperationException When the method has not been supported
     */
    public boolean setKeyRepeatState(int key, boolean repeat) {
        // Throws for any key and repeat flag, including KEY_NUM0 to KEY_NUM9, so no true or false
        // result reaches the caller.
        throw new RuntimeException();
    }

    /**
     * Obtains the key repeat specification.
     *
     * @param key A key temporary inquired in `{@link javax.microedition.lcdui.Canvas}`.
     *            <ul><li>A proper key is set. Changing the key immediately after setting it has no effect.</li>
     *            <li>When an invalid key is set, the return value becomes false (always.)</li></ul>
     * @return true if the corresponding key is set to repeat
     * @throws UnsupportedOperationException When the method has not been supported
     */
    public boolean getKeyRepeatState(int key) {
        // Never returns false for an invalid key; every key throws.
        throw new RuntimeException();
    }

    /**
     * Obtains a latitude.
     *
     * @throws UnsupportedOperationException PlaceNotFound is set when location
     *                                       information cannot be obtained.
     * @return an int value in a state logically including sign and representing
     *         the Milli-second value of degrees.
     */
    public int getLatitude() {
        // Returns no coordinate. The call throws RuntimeException, the superclass of the declared
        // UnsupportedOperationException, so a catch for that subclass misses it.
        throw new RuntimeException();
    }

    /**
     * Obtains a longitude.
     *
     * @throws UnsupportedOperationException PlaceNotFound is set when location
     *                                       information cannot be obtained.
     * @return an int value in a state logically including sign and representing
     *         the Milli-second value of degrees.
     */
    public int getLongitude() {
        // Same as getLatitude: a plain RuntimeException, never a signed value.
        throw new RuntimeException();
    }

    /**
     * Obtains a Japanese name of a point.
     */
    public String getPlaceName() {
        // Throws; no place name is returned.
        throw new RuntimeException();
    }

    /**
     * Updates location information.
     *
     * @throws RuntimeException          A flag indicating that location information has been updated is set if call-back
     *                                   succeeds.
     * @throws UnsupportedOperationException  IllegalStateException
     *                                   is thrown if already being called or the interval is less than 30 seconds from the last call.
     * @see #setLocationUpdateListener(LocationUpdateListener)
     */
    public void updateLocationInfo() throws RuntimeException {
        // Throws on every call and keeps no state, so there is no 30-second spacing or in-progress
        // call to track between calls.
        throw new RuntimeException();
    }

    /**
     * Inquires about the presence of a new call.
     *
     * @return Bit mask indicating what type exists.
     * @throws UnsupportedOperationException When a method has not been supported
     *                                       {@link #NEW_ARRIVAL_STATE_CALL}(1) is set when there is a list of undisclosed call origination
     *                                       ("missed calls".) {@link #NEW_ARRIVAL_STATE_MAIL}(2) is set when there is an undisclosed email
     *                                       ("unread email".) 0 is set in other cases.
     */
    public int getNewArrivalState() {
        // NEW_ARRIVAL_STATE_CALL (1) and NEW_ARRIVAL_STATE_MAIL (2) are distinct bits, so a result
        // of 3 would mean both and should be tested with &. This call throws before returning any
        // mask.
        throw new RuntimeException();
    }

    /**
     * Sets a mail listener.
     *
     * @param l {@link MailListener} object to be set
     */
    public static void setMailListener(MailListener l) {
        // The listener setters are static, so they need no DeviceControl instance. Each one throws
        // RuntimeException for any argument, null included, so no listener is registered.
        throw new RuntimeException();
    }

    /**
     * Sets a scheduled alarm listener.
     *
     * @param l {@link ScheduledAlarmListener} object to be set
     */
    public static void setScheduledAlarmListener(ScheduledAlarmListener l) {
        // No ScheduledAlarmListener.notice call can follow from this registration.
        throw new RuntimeException();
    }

    /**
     * Sets the telephony listener.
     *
     * @param l {@link TelephonyListener} to be set
     */
    public static void setTelephonyListener(TelephonyListener l) {
        // Throws, so TelephonyListener.ring and ignored are not wired up through here.
        throw new RuntimeException();
    }

    /**
     * Sets the ring state listener.
     *
     * @param l {@link RingStateListener} to be set
     */
    public static void setRingStateListener(RingStateListener l) {
        // Throws for any RingStateListener, null included.
        throw new RuntimeException();
    }

    /**
     * Sets body state listener.
     * This method is supported only when, after being granted consent,
     * the flip/slide model is used and the kice DeviceControl has been set. If the callback method
     * of setLocationUpdateListener() is called using an environment other than procMIDlet
     * .java, this method throws IllegalStateException.
     *
     * @param l {@link BodyOpenListener} object to be set
     * @throws SecurityException     SecurityException is thrown when consent
     *                               is not granted.
     * @throws UnsupportedOperationException Throws
     *                               UnsupportedOperationException when a body opening/closing event
     *                               is not generated.
     * @throws IllegalStateException Throws IllegalStateException
     *                               when the listener is set in an environment other than
     *                               procMIDlet.java
     */
    public static void setBodyOpenListener(BodyOpenListener l) {
        // Throws plain RuntimeException, not SecurityException, UnsupportedOperationException or
        // IllegalStateException. A handler that catches only those subclasses lets this propagate.
        throw new RuntimeException();
    }

    /**
     * Sets location update listener.
     * If the callback method
     * of setLocationUpdateListener() is called using an environment other than procMIDlet
     * .java, this method throws IllegalStateException.
     *
     * @param l {@link LocationUpdateListener} object to be set
     * @throws SecurityException     SecurityException is thrown when consent
     *                               is not granted.
     * @throws UnsupportedOperationException Throws
     *                               UnsupportedOperationException when a location update event
     *                               is not generated.
     * @throws IllegalStateException Throws IllegalStateException
     *                               when the listener is set in an environment other than
     *                               procMIDlet.java
     */
    public static void setLocationUpdateListener(LocationUpdateListener l) {
        // Same outcome as setBodyOpenListener, so locationUpdated is never called via this
        // registration.
        throw new RuntimeException();
    }

    /**
     * Sets the phone state change listener.
     * An event is thrown on following cases.
     * <ul><li>The state of the log is changed.</li>
     * <li>The unread mail flag is changed (e.g. when mail is received or the mail list is read).</li>
     * <li>The accessible/readable state of the address book is changed (e.g. when an accessible address book becomes editable).</li></ul>
     *
     * @param l {@link PhoneStateListener} object to be set
     * @throws SecurityException     SecurityException is thrown when consent
     *                               is not granted.
     * @throws UnsupportedOperationException Throws
     *                               UnsupportedOperationException when a phone state change
     *                               event is not generated.
     * @throws IllegalStateException Throws IllegalStateException
     *                               when the listener is set in an environment other than
     *                               procMIDlet.java
     */
    public static void setPhoneStateListener(PhoneStateListener l) {
        // PhoneStateListener flags are single bits (1, 2, 4, 8), so a state of 5 would combine
        // UPDATE_RECEIVE_MAILBOX and UPDATE_ADDRESSBOOK. This setter throws before any listener is
        // kept.
        throw new RuntimeException();
    }

    /**
     * Sets the memory card state listener.
     * If the callback method
     * of setMemoryCardListener() is called using an environment other than procMIDlet.java, this
     * method throws IllegalStateException.
     *
     * @param l MemoryCardListener object to be set
     * @throws SecurityException     SecurityException is thrown when consent
     *                               is not granted.
     * @throws UnsupportedOperationException Throws an UnsupportedOperationException when a
     *                               memory card insertion/removal event is not generated.
     * @throws IllegalStateException Throws an IllegalStateException when a listener is
     *                               set from outside procMIDlet.java.
     */
    public static void setMemoryCardListener(MemoryCardListener l) {
        // Same as the other static setters: RuntimeException for any listener.
        throw new RuntimeException();
    }

}
