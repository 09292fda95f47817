/*
 * Watches battery power and plays warning sounds through a three-state machine. start() creates
 * one instance and registers it for power events. Each power event is split into a battery state
 * and a power level. handlePowerEvent and checkMonitorState then decide the next state, and
 * changeState releases the old state's alarm and arms the new one. Alarms return as alarm events
 * whose data selects a handler. Low-power warnings repeat at 60-second intervals while the level
 * keeps falling, and shutdown warnings repeat every 3 seconds until the state is left.
 */
package danger.system;

import danger.app.Alarm;
import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.audio.Meta;

// TODO integrate this into SysApp?
//
// TODO keep some low power and shutdown statistics
// (thresholds, repeat counts, times, etc)

/**
 * Battery monitor for the system.
 */

public class BatteryMonitor extends Listener {

    // Monitor states
    private static final int STATE_NORMAL = 0; // Normal operation
    private static final int STATE_LOW_POWER = 1; // Low power warning
    private static final int STATE_SHUTDOWN = 2; // Battery shutdown imminent

    // Delay before the first low power warning
    private static final int INITIAL_LOW_POWER_WARNING_INTERVAL = 60; // seconds
    // Interval between repeated low power warnings
    private static final int REGULAR_LOW_POWER_WARNING_INTERVAL = 60; // seconds
    // Interval between shutdown warnings
    private static final int SHUTDOWN_WARNING_INTERVAL = 3; // seconds

    // Power level drop between repeated low power warnings
    private static final int THRESHOLD_DELTA = 40;

    // Alarm event data values
    private static final int ALARM_LOW_POWER = 0;
    private static final int ALARM_SHUTDOWN = 1;

    // Debug
    private static final boolean TRACE = false;

    // The monitor instance
    private static BatteryMonitor sInstance = null;

    /**
     * Holds one of the STATE_ constants; after construction it is changed only by changeState.
     */
    private int mMonitorState;
    private int mPowerLevel;
    /**
     * Battery state from the previous power event, so transition sounds play only when the state
     * actually changes.
     */
    private int mLastBatteryState;
    private int mInitialLowPowerWarningThreshold;
    /**
     * Starts equal to the initial threshold, drops by THRESHOLD_DELTA after each warning, and is
     * restored when the low power state is left.
     */
    private int mVariableLowPowerWarningThreshold;
    /**
     * Non-null while a low-power alarm is held; handleLowPowerAlarm clears it when no further
     * warning is due.
     */
    private Alarm mLowPowerAlarm;
    private Alarm mShutdownAlarm;

    // Start the monitor
    public static void start()
    {
        // Later calls do nothing, so start registers a single instance.
        if (sInstance == null) {
            sInstance = new BatteryMonitor();
            // Register for power events
            Application.registerForEvent(sInstance, Event.EVENT_POWER);
        }
    }

    // Handle power and alarm events
    public boolean receiveEvent(Event e)
    {
        switch (e.type) {
          case Event.EVENT_POWER:
            // battery state in the upper 16 bits, power level in the lower 16 bits
            handlePowerEvent(e.what>>>16, e.what&0xffff);
            return true;

          case Event.EVENT_ALARM:
            // The alarm's data value selects the handler; unknown values are consumed without
            // action.
            switch (e.data)
            {
              case ALARM_LOW_POWER:
                handleLowPowerAlarm();
                break;
              case ALARM_SHUTDOWN:
                handleShutdownAlarm();
                break;
            }
            return true;
        }
        return super.receiveEvent(e);
    }

    // Handle a power event
    private final void handlePowerEvent(int batteryState, int powerLevel) {
        // Only states 7 and 0 are matched exactly; every other state goes to default, where bit
        // 0x20 forces shutdown.
        switch (batteryState)
        {
        default:

            // State 32 (0x20) enters shutdown at any level, while a state without that bit just
            // rechecks the level.
            if ((batteryState & 0x20) != 0) {
                if (mMonitorState != STATE_SHUTDOWN)
                    changeState(STATE_SHUTDOWN);
            } else
                checkMonitorState(powerLevel);
            break;

        case 7:

            // The sound and the return to normal happen only on entering state 7, not on repeated
            // events with that state, and the level is not examined.
            if (batteryState != mLastBatteryState) {
                if (Meta.isInitialized()) {
                    Meta.play(1879048252);
                }
                changeState(STATE_NORMAL);
            }
            break;

        case 0:

            // State 0 plays its sound only on a change, but it rechecks the level on every event.
            if (batteryState != mLastBatteryState && Meta.isInitialized()) {
                Meta.play(1879048253);
            }
            checkMonitorState(powerLevel);
            break;
        }

        // Recorded after handling, so the comparisons above always see the previous event's state.
        mLastBatteryState = batteryState;
    }

    // Common event sequencing code
    private final void checkMonitorState(int powerLevel) {
        // Save the power level
        mPowerLevel = powerLevel;
        switch (mMonitorState) {
          case STATE_NORMAL:
            // Trigger low power warning?
            if (powerLevel < mInitialLowPowerWarningThreshold) {
                changeState(STATE_LOW_POWER);
            }
            break;

          case STATE_LOW_POWER:
            // When the level is below the lowered threshold and no alarm is pending, a new warning
            // is scheduled.
            if (powerLevel < mVariableLowPowerWarningThreshold) {
                if (mMonitorState != STATE_LOW_POWER)
                    changeState(STATE_LOW_POWER);
                else if (mLowPowerAlarm == null)
                    setLowPowerAlarm(REGULAR_LOW_POWER_WARNING_INTERVAL);
            } else {
                // Levels between the two thresholds keep the low power state. With initial 500 and
                // variable 460, level 480 stays in low power and level 500 returns to normal.
                if (powerLevel >= mInitialLowPowerWarningThreshold)
                    changeState(STATE_NORMAL);
            }
            break;

          case STATE_SHUTDOWN:

            // Any non-shutdown power event in this state leaves shutdown, and the current level
            // chooses the target state.
            int newState;

            // Leaving shutdown: go to STATE_LOW_POWER or STATE_NORMAL depending on the level
            if (powerLevel < mInitialLowPowerWarningThreshold)
                newState = STATE_LOW_POWER;
            else
                newState = STATE_NORMAL;

            changeState(newState);
            break;
        }
    }

    // Change the monitor state
    private final void changeState(int newState) {

        // A request for the current state returns early, so alarms are not restarted and sounds
        // are not replayed.
        if (newState == mMonitorState)
            return;

        // State transition
        switch (mMonitorState) {
          // Leaving low power cancels its alarm and restores the variable threshold, so the next
          // episode warns from the initial threshold again.
          case STATE_LOW_POWER:
            if (mLowPowerAlarm != null) {
                mLowPowerAlarm.deactivate();
                mLowPowerAlarm = null;
            }
            mVariableLowPowerWarningThreshold = mInitialLowPowerWarningThreshold;
            break;

          case STATE_SHUTDOWN:
            // Leaving shutdown stops the repeating shutdown warning.
            if (mShutdownAlarm != null) {
                mShutdownAlarm.deactivate();
                mShutdownAlarm = null;
            }
            break;
        }

        // State initialization
        switch (newState) {
          case STATE_LOW_POWER:
            // Low power gives no immediate sound; the first warning comes after
            // INITIAL_LOW_POWER_WARNING_INTERVAL.
            setLowPowerAlarm(INITIAL_LOW_POWER_WARNING_INTERVAL);
            break;

          case STATE_SHUTDOWN:
            // Shutdown warns at once, then the alarm repeats the warning every
            // SHUTDOWN_WARNING_INTERVAL.
            Meta.play(1879048261);
            mShutdownAlarm = new Alarm(SHUTDOWN_WARNING_INTERVAL, this, ALARM_SHUTDOWN, null);
            mShutdownAlarm.activate();
            break;
        }
        // Assigned last, so the exit switch above sees the old state.
        mMonitorState = newState;
    }

    private final void setLowPowerAlarm(int wake)
    {
        // Overwrites mLowPowerAlarm; both callers reach this only when no low-power alarm is held.
        mLowPowerAlarm = new Alarm(wake, this, ALARM_LOW_POWER, null);
        mLowPowerAlarm.activate();
    }

    // Handle low power alarm
    private final void handleLowPowerAlarm() {
        // No warning if the level has risen back to the variable threshold since the alarm was
        // set.
        if (mPowerLevel < mVariableLowPowerWarningThreshold) {
            // The sound played depends on whether the phone is off hook.
            if (!Hardware.getPhoneInterface().isOffHook())
                Meta.play(1879048260);
            else
                Meta.play(1879048249);

            // With threshold 500 and level 430, a warning lowers the threshold to 460 and 430 is
            // still below, so another follows in 60 s. The next warning lowers it to 420, and 430
            // is no longer below, so the alarm is released.
            mVariableLowPowerWarningThreshold -= THRESHOLD_DELTA;
            if (mPowerLevel < mVariableLowPowerWarningThreshold)
                mLowPowerAlarm.resetWake(REGULAR_LOW_POWER_WARNING_INTERVAL);
            else
                mLowPowerAlarm = null;
        }
    }

    // Handle imminent battery shutdown
    private final void handleShutdownAlarm() {
        Meta.play(1879048261);
        // Re-arms itself every time; the cycle stops only when changeState deactivates the alarm.
        mShutdownAlarm.resetWake(SHUTDOWN_WARNING_INTERVAL);
    }

    // Test the battery monitor
    public static boolean test() {
        // Drives a fresh, unregistered instance with synthetic power events and checks the state
        // and alarm fields after each one, printing a reason and returning false at the first
        // mismatch. Real alarms and sounds are triggered along the way.
        BatteryMonitor bm = new BatteryMonitor();
        int level, state;
        Event evt;

        level = 500;
        state = 0;
        // Packs the state into the high 16 bits and the level into the low 16, the inverse of the
        // split in receiveEvent; state 32 and level 10 give 0x0020000A.
        evt = new Event(Event.EVENT_POWER, (state<<16 & ~0xffff) | level&0xffff);
        bm.receiveEvent(evt);
        if (bm.mMonitorState != STATE_NORMAL) {
            System.out.println("BatteryMonitor.test: mMonitorState != STATE_NORMAL");
            return false;
        }
        if (bm.mLowPowerAlarm != null) {
            System.out.println("BatteryMonitor.test: mLowPowerAlarm != null");
            return false;
        }

        // One below the resource threshold must move normal to low power and arm the alarm.
        level = bm.mInitialLowPowerWarningThreshold - 1;
        state = 0;
        evt = new Event(Event.EVENT_POWER, (state<<16 & ~0xffff) | level&0xffff);
        bm.receiveEvent(evt);
        if (bm.mMonitorState != STATE_LOW_POWER) {
            System.out.println("BatteryMonitor.test: mMonitorState != STATE_LOW_POWER");
            return false;
        }
        if (bm.mLowPowerAlarm == null) {
            System.out.println("BatteryMonitor.test: mLowPowerAlarm == null");
            return false;
        }

        level = 10;
        // Bit 0x20 must enter shutdown from low power, releasing the low-power alarm on the way.
        state = 32;
        evt = new Event(Event.EVENT_POWER, (state<<16 & ~0xffff) | level&0xffff);
        bm.receiveEvent(evt);
        if (bm.mMonitorState != STATE_SHUTDOWN) {
            System.out.println("BatteryMonitor.test: mMonitorState != STATE_SHUTDOWN");
            return false;
        }
        if (bm.mShutdownAlarm == null) {
            System.out.println("BatteryMonitor.test: mShutdownAlarm == null");
            return false;
        }
        if (bm.mLowPowerAlarm != null) {
            System.out.println("BatteryMonitor.test: mLowPowerAlarm != null");
            return false;
        }

        // A direct transition back to normal must release the shutdown alarm.
        bm.changeState(STATE_NORMAL);
        if (bm.mShutdownAlarm != null) {
            System.out.println("BatteryMonitor.test: mShutdownAlarm != null");
            return false;
        }

        return true;
    }

    private final void initState() {
        mMonitorState = STATE_NORMAL;
        mPowerLevel = 6666;
    }

    private BatteryMonitor() {
        initState();

        // Seeded from hardware, so the first power event is compared against the real current
        // state.
        mLastBatteryState = Hardware.getBatteryState();

        // The threshold comes from a system resource and is compared with the low 16 bits of each
        // power event.
        mInitialLowPowerWarningThreshold = ResourceDatabase.getSysInt(-8086);
        mVariableLowPowerWarningThreshold = mInitialLowPowerWarningThreshold;
    }
}
