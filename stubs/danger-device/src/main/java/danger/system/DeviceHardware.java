package danger.system;

import danger.io.ATInterface;

/**
 * Stand-in for the Danger device's hardware (the simulator's): clocks from the host, a fully
 * charged battery, an open hinge, lights and display settings kept as plain values, the phone
 * on SystemPhone over the AT channels (DeviceModem), and no flash files or fonts of its own.
 */
class DeviceHardware extends HardwareImpl
{
    private final long mBootMillis = System.currentTimeMillis();
    /** seconds added to the host clock by setDate */
    private long mDateOffset;
    private int mTimeZoneOffset;
    private boolean mBacklight = true;
    private int mKeyboardBacklight;
    private boolean mSendEndBacklight;
    private int mDisplayScale = 1, mDisplayScaleStyle, mXOffset, mYOffset;
    private int mHingeRotations;
    private int mContrast = 50;
    private int mKeyRepeatRate = 100, mKeyRepeatDelay = 500, mWheelAcceleration;
    private boolean mRadioEnabled = true;
    private boolean mReducedDepth;
    private Phone mPhone;
    /** set while the device sleeps (enterSleepMode), cleared by wakeupFromSleep */
    private boolean mAsleep;

    // Display
    void setBacklight(boolean enable) { mBacklight = enable; }
    boolean isBacklightOn() { return mBacklight; }
    int setKeyboardBacklightState(int level) { int old = mKeyboardBacklight; mKeyboardBacklight = level; return old; }
    int getKeyboardBacklightState() { return mKeyboardBacklight; }
    void setSendEndBacklight(boolean on) { mSendEndBacklight = on; }
    boolean isSendEndBacklightOn() { return mSendEndBacklight; }
    void setLEDHSV(int hue, int sat, int value) { }
    void setLEDRGB(int index, int color, int value) { }
    void setFlashLEDRGB(int index, int color, int value) { }

    // Time: Unix seconds for the date; milliseconds and seconds since boot for the timers
    int getDate() { return (int) (System.currentTimeMillis() / 1000 + mDateOffset); }
    void setDate(int seconds) { mDateOffset = seconds - System.currentTimeMillis() / 1000; }
    void setTimeZoneOffset(int seconds) { mTimeZoneOffset = seconds; }
    int getSystemTime() { return (int) (System.currentTimeMillis() - mBootMillis); }
    int getAbsoluteTime() { return (int) ((System.currentTimeMillis() - mBootMillis) / 1000); }

    void setDisplayScale(int value) { mDisplayScale = value; }
    int getDisplayScale() { return mDisplayScale; }
    void setDisplayScaleStyle(int value) { mDisplayScaleStyle = value; }
    int getDisplayScaleStyle() { return mDisplayScaleStyle; }
    void setDisplayOffsets(int x, int y) { mXOffset = x; mYOffset = y; }
    int getDisplayXOffset() { return mXOffset; }
    int getDisplayYOffset() { return mYOffset; }
    int getDisplayMaxXOffset() { return 0; }
    int getDisplayMaxYOffset() { return 0; }

    // Power, hinge, battery
    boolean isHingeOpen() { return true; }
    int getHingeRotationCount() { return mHingeRotations; }
    void setHingeRotationCount(int count) { mHingeRotations = count; }
    int getBatteryLevel() { return 100; }
    int getBatteryState() { return 0; }
    void installChargeParameter(String str, int value, boolean b) { }
    int serviceChargeFault(boolean b1, boolean b2, byte[] buf) { return 0; }
    String getBootMode() { return "normal"; }
    int getBootCount() { return 1; }
    /**
     * reboot and powerOff only print a line and return, so the program keeps running, where the
     * device would restart or switch off.
     */
    void reboot() { System.out.println("[device] reboot requested"); }
    void resetSleepTimeout() { }
    void resetDeepSleepTimeout(int millis) { }

    /**
     * Sleeps until wakeupFromSleep (a key, an alert) or, when waitSeconds is not negative, until
     * that many seconds (the next alarm or service wakeup) have passed. True when the time ran out.
     */
    synchronized boolean enterSleepMode(int waitSeconds)
    {
        long end = System.currentTimeMillis() + waitSeconds * 1000L;
        mAsleep = true;
        System.out.println("[device] sleep" + (waitSeconds >= 0 ? " for " + waitSeconds + " s" : ""));
        try {
            while (mAsleep) {
                long left = end - System.currentTimeMillis();
                if (waitSeconds >= 0 && left <= 0)
                    break;
                wait(waitSeconds >= 0 ? left : 0);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean timedOut = mAsleep;
        mAsleep = false;
        System.out.println("[device] awake");
        return timedOut;
    }

    void enterKeyGuardMode(boolean on) { }

    synchronized void wakeupFromSleep()
    {
        mAsleep = false;
        notifyAll();
    }
    void powerOff() { System.out.println("[device] power off requested"); }
    void disconnectBattery() { }
    int getLightLevel() { return 100; }
    void useLightMeter(boolean on) { }

    int getContrast() { return mContrast; }
    void setContrast(int value) { mContrast = value; }
    int getContrastMin() { return 0; }
    int getContrastMax() { return 100; }

    String getDeviceID() { return "SIMULATOR"; }
    String getDeviceIDType() { return "simulator"; }

    void bootSuccess() { }
    int lastBootState() { return 0; }
    boolean useProxySockets() { return false; }

    // Radio
    synchronized Phone getPhoneInterface()
    {
        if (mPhone == null) {
            try {
                mPhone = new SystemPhone();
            } catch (ATDriverError e) {
                throw new IllegalStateException("no phone: " + e);
            }
        }
        return mPhone;
    }

    /**
     * A SIM is always reported present, and enableRadio only stores its flag for isRadioEnabled,
     * so no radio is switched on or off, where the device reports its own SIM and radio.
     */
    boolean isSIMPresent() { return true; }
    void enableRadio(boolean b) { mRadioEnabled = b; }
    boolean isRadioEnabled() { return mRadioEnabled; }
    void notifyRadioAttach(boolean b) { }
    void cancelModemPassthroughMode() { }

    ATInterface getATInterface(int num) throws Exception
    {
        return new ATInterface(num);
    }

    // Keys
    void setKeyRepeatRate(int rate) { mKeyRepeatRate = rate; }
    int getKeyRepeatRate() { return mKeyRepeatRate; }
    void setKeyRepeatDelay(int delay) { mKeyRepeatDelay = delay; }
    int getKeyRepeatDelay() { return mKeyRepeatDelay; }
    void setWheelAcceleration(int acceleration) { mWheelAcceleration = acceleration; }
    int getWheelAcceleration() { return mWheelAcceleration; }

    // Debugging and system files: the desktop has none of the device's flash files
    void enableRestartOnX(boolean flag) { }
    int getFlashSize() { return 64 * 1024 * 1024; }
    /**
     * The RAM size is the JVM's maximum heap, capped at Integer.MAX_VALUE, and the flash size is a
     * fixed 64 MiB, not the memory of a device.
     */
    int getRAMSize() { return (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory()); }
    String getRadioResetReason() { return null; }
    void debugEnableTracing(String s, boolean b) { }
    int ping(String host) { return -1; }
    void traceroute(String host) { }
    void hackResetRadio() { }
    void notifyGprsMacError() { }
    void notifySlotAllocationError() { }
    /**
     * The loadFile overloads and findFile always return -1 and leave the buffer as it was, and
     * takeScreenShot also leaves its buffer untouched, where the device fills them.
     */
    int loadFile(int id, byte[] buf) { return -1; }
    int loadFile(int id, char[] buf) { return -1; }
    int loadFile(int id, int[] buf) { return -1; }
    int findFile(int id) { return -1; }
    void takeScreenShot(byte[] buf) { }
    void objStats(int id) { }
    void heapInfo() { System.out.println("[device] heap: " + Runtime.getRuntime().freeMemory() + " free"); }

    void useReducedScreenDepth(boolean b) { mReducedDepth = b; }
    boolean isInReducedScreenDepth() { return mReducedDepth; }
    void installFont(byte[] a, byte[] b, byte[] c, int d, int e) { }
    /**
     * The capability lists ("key=value;...") of a Sidekick-like device with a 240x160 colour
     * screen; the system property danger.capability.NAME replaces a list. Unknown names give null.
     */
    String getCapability(String str)
    {
        String v = System.getProperty("danger.capability." + str);
        if (v != null)
            return v;
        for (int i = 0; i < CAPABILITIES.length; i += 2)
            if (CAPABILITIES[i].equals(str))
                return CAPABILITIES[i + 1];
        return null;
    }

    private static final String[] CAPABILITIES = {
        "screen", "present=1;color_space=RGB16_BGR;width=240;height=160",
        "flash", "present=1",
        "ram", "present=1",
        "back_button", "present=1",
        "cancel_button", "present=1",
        "done_button", "present=1",
        "send_button", "present=1",
        "end_button", "present=1",
        "volume_buttons", "present=1",
        "speaker", "present=1;type=mono",
        "speaker_phone", "present=1",
        "external_microphone", "present=0",
        "keyboard", "present=1;has_dial_pad_overlay=1;has_tab_key=1;has_sym_key=1;del_is_orange=0;power_is_green=0",
        "audio_mux", "present=0",
        "shoulder_buttons", "present=1",
        "power_button", "present=1;external=1",
        "camera", "present=1;capture_format=640x480;removable=0;can_flip=0;has_flash=0;has_low_light_mode=0",
    };
    String getFontNames() { return ""; }
}
