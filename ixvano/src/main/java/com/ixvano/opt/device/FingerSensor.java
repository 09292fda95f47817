package com.ixvano.opt.device;

/**
 * <p>
 * This class provides the function controlling the finger sensor.
 * </p>
 * <p>
 * <b>Notes:</b><br>
 * The constant value ATTR_NULL_EVENT_ON means 1, and the ATTR_NULL_EVENT_OFF means 0.
 * setAttribute ( DEV_NULL_EVENT_NOTIFICATION, int attr)
 *   - attr = ATTR_NULL_EVENT_ON means "Event notification valid (continuous notification)."
 *   - attr = ATTR_NULL_EVENT_OFF means "Event notification invalid (notification only when there is some
 *       event other than zero)".
 * </p>
 * 
 */
public class FingerSensor {

    /*
     * Device specifications (Can be used as a parameter for setAttribute.)
     */
    /** Sampling time */
    public static final int DEV_SENSE_INTERVAL = 0x0; 
    /** On/off the continuous notification of event 0*/
    public static final int DEV_NULL_EVENT_NOTIFICATION = 0x1; 

    /*
     * Attribute Value (used with Parameter of setAttribute)
     */
    /**Continuous notification of event 0 on*/
    public static final int ATTR_NULL_EVENT_ON = 1; 
    /** Continuous notification of event 0 off. */
    public static final int ATTR_NULL_EVENT_OFF = 0; 

    /*
     * Data specifications (Can be used as a parameter for getSenseData.)
     */
    /** X-axis movement distance. */
    public static final int DATA_DELTA_X = 0x0; 
    /** Y-axis movement distance. */
    public static final int DATA_DELTA_Y = 0x1; 

    /**
     * Built during class initialization, before the static block below runs. At that point
     * _nullEvent and _interval still read 0, so the constructor must not rely on them.
     */
    private static FingerSensor _fingerSensor = new FingerSensor(); 

    /** Initial value of the sampling time */
    private static final int INTERVAL_INIT = 10; 
    /** Minimum value for the sampling time */
    private static final int INTERVAL_MIN = (-1); 
    /** Maximum value for the sampling time */
    private static final int INTERVAL_MAX = 10000; 

    /** Setting value for the "event notification data". */
    private static int _nullEvent;
    /** Setting value for the sampling interval. */
    private static int _interval; 

    static {
        // Defaults are continuous event-0 notification on (1) and a sampling interval of 10. The
        // interval lies within INTERVAL_MIN..INTERVAL_MAX (-1..10000).
        _nullEvent = ATTR_NULL_EVENT_ON;
        // Both settings are static, so every FingerSensor instance shares one set of values.
        _interval = INTERVAL_INIT; 
    } 

    /**
     * Constructor of FingerSensor
     */
    protected FingerSensor() {
    }

    /**
     * <p>
     * Sets attribute value.
     * </p>
     * 
     * @param key
     *            Device specification. Field to be set.
     * @param value
     *            Attribute value. Value to be set.
     */
    public void setAttribute(int key, int value) {
    }

    /**
     * <p>
     * Acquires the setting value of the attribute.
     * </p>
     * 
     * @param key
     *            Device specification. Field to be acquired.
     * @return key Setting value of the device specification.
     */
    public int getAttribute(int key) {
        return 0;
    }

    /**
     * <p>
     * Checks the attribute usage status.
     * </p>
     * 
     * @param key
     *            Device specification. Field to be checked for usage status.
     * @return true Specified field is available. false Specified field is not available.
     */
    public boolean isAvailable(int key) {
        return false;
    }

    /**
     * <p>
     * Sets the enable/disable state of the sensor.
     * </p>
     * 
     * @param enabled
     *            true:Sensor enable, false:Sensor disable.
     */
    public void setEnabled(boolean enabled) {
    }

    private static native void setEnabled0(boolean enabled);

    /**
     * <p>
     * Gets an instance of this class.
     * </p>
     * 
     * @return Instance of this class.
     */
    public static FingerSensor getFingerSensor() {
        return null;
    }

    /**
     * Static, so a setting applies to the one sensor rather than to an instance. This matches the
     * static _nullEvent and _interval fields.
     */
    private static native void setAttribute0(int key, int value);

    /**
    * <p>
    * Gets data information corresponding to the specified classification from the sensor.
    * </p>
    * 
    * @param key
    *            Device specification. Field to be acquired.
    * @param index
    *            Types of data to be acquired.
    * @return Result of acquiring the data.
    */
    public int getSenseData(int key, int index) {
        return 0;
    }

    private static native int getFingerSensor0();
}
