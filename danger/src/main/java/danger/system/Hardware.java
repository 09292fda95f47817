/*
 * Static facade that forwards device, power, display, radio and storage requests to one
 * HardwareImpl, held in a static field and installed by installImpl; any method that reaches that
 * field before installation throws NullPointerException. Most methods pass their arguments
 * straight through, but a few add rules around the call: reboot and powerOff shut down services
 * before the final impl call, setDate clamps its value and broadcasts a time-change event,
 * enterSleepMode works out a wake-up timeout from the next alarm and backoff times, and
 * enableRadio refuses to switch the radio off during a call. Screenshots run on a worker thread
 * guarded by a shared busy flag and lock, so only one runs at a time. Font names arrive from impl
 * as a single string that is split and optionally sorted by family, style and size. The native
 * methods and vibrate work without going through impl.
 */
package danger.system;

import danger.app.Alarm;
import danger.app.Bundle;
import danger.app.Registrar;
import danger.audio.AudioManager;
import danger.internal.Date;
import danger.io.ATInterface;
import danger.io.Service;
import danger.ui.EventManager;
import danger.ui.Font;
import danger.util.DEBUG;
import danger.util.NETDEBUG;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Hardware {

    public static final int AT_CHANNEL_UNSOLICITED = 1;
    public static final int AT_CHANNEL_COMMAND1 = 3;
    public static final int AT_CHANNEL_COMMAND2 = 4;
    public static final int AT_CHANNEL_COMMAND3 = 5;

    public static final int MICJACK_NONE = 0x0;
    public static final int MICJACK_HEADSET = 0x1;
    public static final int MICJACK_CAMERA = 0x2;

    /**
     * These bounds are not enforced here: setKeyRepeatRate and setKeyRepeatDelay pass their values
     * to impl unchecked.
     */
    public static final int KEY_REPEAT_RATE_MIN = 2;
    public static final int KEY_REPEAT_RATE_MAX = 30;

    public static final int KEY_REPEAT_DELAY_MIN = 1;
    public static final int KEY_REPEAT_DELAY_MAX = 4;

    /**
     * KB_BACKLIGHT_ALL is the OR of the other two flags: 0x1 | 0x2 = 0x3.
     */
    public static final int KB_BACKLIGHT_DIALPAD = 0x1;
    public static final int KB_BACKLIGHT_NOT_DIALPAD = 0x2;
    public static final int KB_BACKLIGHT_ALL = 0x3;

    public static final int COMMIT_GENERAL_ERROR = -1;
    public static final int COMMIT_INSUFFICIENT_SPACE = -2;
    public static final int COMMIT_PERMISSION_DENIED = -3;
    public static final int COMMIT_INVALID_FILE = -4;
    public static final int COMMIT_LOW_BATTERY = -5;

    /**
     * Only the first call that finds impl null takes effect; once impl is non-null, later calls
     * are ignored. If inImpl is null, impl stays null and determineCapabilities still runs, so a
     * later call can install again. Capabilities are determined only after the assignment, so
     * anything they read through getCapability already reaches impl.
     */
    public static void installImpl(HardwareImpl inImpl) {
        if (impl == null) {
            impl = inImpl;
            // now that we have an impl, do the hardware/capabilities checks:
            System.err.println("*** Determining device capabilities ***");
            HardwareCapabilities.determineCapabilities();
        }
    }

    /**
     * Goes through AudioManager rather than impl, so it does not depend on installImpl having run.
     */
    public static void vibrate(int inDuration) {
        AudioManager.vibrate(inDuration);
    }

    public static void setDisplayScale(int scale) {
        impl.setDisplayScale(scale);
    }

    public static int getDisplayScale() {
        return impl.getDisplayScale();
    }

    public static void setDisplayScaleStyle(int style) {
        impl.setDisplayScaleStyle(style);
    }

    public static int getDisplayScaleStyle() {
        return impl.getDisplayScaleStyle();
    }

    public static void setDisplayOffsets(int x, int y) {
        impl.setDisplayOffsets(x, y);
    }

    public static int getDisplayXOffset() {
        return impl.getDisplayXOffset();
    }

    public static int getDisplayYOffset() {
        return impl.getDisplayYOffset();
    }

    public static int getDisplayMaxXOffset() {
        return impl.getDisplayMaxXOffset();
    }

    public static int getDisplayMaxYOffset() {
        return impl.getDisplayMaxYOffset();
    }

    public static void setBacklight(boolean on) {
        impl.setBacklight(on);
    }

    public static boolean isBacklightOn() {
        return impl.isBacklightOn();
    }

    public static int setKeyboardBacklightState(int state) {
        return impl.setKeyboardBacklightState(state);
    }

    public static int getKeyboardBacklightState() {
        return impl.getKeyboardBacklightState();
    }

    public static void setSendEndBacklight(boolean on) {
        // On devices without a send button the request is dropped silently, but
        // isSendEndBacklightOn still asks impl either way.
        if (HardwareCapabilities.hasSendButton()) {
            impl.setSendEndBacklight(on);
        }
    }

    public static boolean isSendEndBacklightOn() {
        return impl.isSendEndBacklightOn();
    }

    public static void setLEDHSV(int hue, int purity, int brightness) {
        impl.setLEDHSV(hue, purity, brightness);
    }

    public static void setLEDRGB(int red, int green, int blue) {
        impl.setLEDRGB(red, green, blue);
    }

    public static void setFlashLEDRGB(int red, int green, int blue) {
        impl.setFlashLEDRGB(red, green, blue);
    }

    public static int getDate() {
        return impl.getDate();
    }

    public static void setDate(int date) {
        // Negative dates are clamped, so -5 is stored as 0.
        if (date < 0) {
            date = 0;
        }
        impl.setDate(date);
        // Sent after impl.setDate, so listeners that read the date see the new value.
        EventManager.sendTimeChangedEvent();
    }

    public static void setTimeZoneOffset(int offset) {
        impl.setTimeZoneOffset(offset);
    }

    public static int getSystemTime() {
        return impl.getSystemTime();
    }

    public static int getAbsoluteTime() {
        return impl.getAbsoluteTime();
    }

    public static boolean isHingeOpen() {
        return impl.isHingeOpen();
    }

    public static int getHingeRotationCount() {
        return impl.getHingeRotationCount();
    }

    public static void setHingeRotationCount(int count) {
        impl.setHingeRotationCount(count);
    }

    public static int getBatteryLevel() {
        return impl.getBatteryLevel();
    }

    public static int getBatteryState() {
        return impl.getBatteryState();
    }

    public static void installChargeParameter(String param,
                                              int value,
                                              boolean moreToCome) {
        impl.installChargeParameter(param, value, moreToCome);
    }

    public static int serviceChargeFault(boolean getLen, boolean clear,
                                         byte[] buf) {
        return impl.serviceChargeFault(getLen, clear, buf);
    }

    public static String getBootMode() {
        return impl.getBootMode();
    }

    public static int getBootCount() {
        return impl.getBootCount();
    }

    public static void reboot() {
        // Order matters: backlight off, apps quit, services shut down, and only then impl.reboot.
        // Unlike powerOff, this path quits apps and does not record a shutdown time.
        setBacklight(false);
        Registrar.quitApps();
        Service.shutdown(true);
        impl.reboot();
    }

    public static void resetSleepTimeout() {
        impl.resetSleepTimeout();
    }

    public static void resetDeepSleepTimeout(int timeout) {
        impl.resetDeepSleepTimeout(timeout);
    }

    /**
     * Returns true without sleeping when the earliest pending wake-up is already due; otherwise
     * returns impl's result. Negative alarm or backoff times mean none is pending. Example:
     * now=1000, alarm=1500, backoff=1200 gives a backoff wait of 200; with backoff=900 the wait is
     * -100, so the service is woken and true is returned; with alarm=1500 and no backoff the wait
     * is 500. With none pending, wait stays -1.
     */
    public static boolean enterSleepMode() {
        int wait = -1;
        int now = getAbsoluteTime();
        int nextAlarm = Alarm.getNextAlarmTime();
        int nextConnTime = Service.getExpBackoffWakeupTime();
        if ((nextAlarm < 0) && (nextConnTime < 0)) {
            // nothing pending: sleep without a timeout
        } else if (((nextAlarm < 0) || (nextConnTime <= nextAlarm)) &&
                   (nextConnTime >= 0)) {
            wait = nextConnTime - now;
            if (wait <= 0) {
                // backoff wakeup is already due: wake the service now
                Service.wakeupFromExpBackoff(false);
                return true;
            }
        } else {
            wait = nextAlarm - now;
            if (wait <= 0) {
                // alarm is already due: don't go to sleep
                return true;
            }
        }

        // wait is either -1 (nothing pending) or a positive number of time units until the
        // earliest wake-up.
        return impl.enterSleepMode(wait);
    }

    public static void enterKeyGuardMode(boolean flag) {
        impl.enterKeyGuardMode(flag);
    }

    public static void wakeupFromSleep() {
        impl.wakeupFromSleep();
    }

    public static void powerOff() {
        // Records the shutdown time before services stop; apps are not quit on this path.
        setBacklight(false);
        Settings.setLastShutdownTime(new Date());
        Service.shutdown(true);
        impl.powerOff();
    }

    public static void disconnectBattery() {
        impl.disconnectBattery();
    }

    public static int getLightLevel() {
        return impl.getLightLevel();
    }

    public static int getContrast() {
        return impl.getContrast();
    }

    public static void useLightMeter(boolean use) {
        impl.useLightMeter(use);
    }

    public static void setContrast(int contrast) {
        impl.setContrast(contrast);
    }

    public static int getContrastMin() {
        return impl.getContrastMin();
    }

    public static int getContrastMax() {
        return impl.getContrastMax();
    }

    public static String getDeviceID() {
        return impl.getDeviceID();
    }

    public static String getDeviceIDType() {
        return impl.getDeviceIDType();
    }

    public static void bootSuccess() {
        impl.bootSuccess();
    }

    public static int lastBootState() {
        return impl.lastBootState();
    }

    public static boolean useProxySockets() {
        return impl.useProxySockets();
    }

    public static Phone getPhoneInterface() {
        return impl.getPhoneInterface();
    }

    public static boolean isSIMPresent() {
        return impl.isSIMPresent();
    }

    public static void enableRadio(boolean inIsEnabled) {
        // Only turning the radio off is blocked, and only while the phone is off hook or ringing;
        // the request is then just logged. Enabling always proceeds.
        if (!inIsEnabled && getPhoneInterface().isOffHookOrRinging()) {
            DEBUG.p("EnableRadio(false): ERROR: can't disable radio when phone call is active!");
        } else {
            // The cached PIN is cleared before every accepted on or off change.
            Authentication.resetCachedPIN();
            impl.enableRadio(inIsEnabled);
        }
    }


    public static boolean isRadioEnabled() {
        return impl.isRadioEnabled();
    }

    public static void notifyRadioAttach(boolean isAttached) {
        impl.notifyRadioAttach(isAttached);
    }

    public static void setKeyRepeatRate(int inRate) {
        impl.setKeyRepeatRate(inRate);
    }

    public static int getKeyRepeatRate() {
        return impl.getKeyRepeatRate();
    }

    public static void setKeyRepeatDelay(int inDelay) {
        impl.setKeyRepeatDelay(inDelay);
    }

    public static int getKeyRepeatDelay() {
        return impl.getKeyRepeatDelay();
    }

    public static void setWheelAcceleration(int inAcceleration) {
        impl.setWheelAcceleration(inAcceleration);
    }

    public static int getWheelAcceleration() {
        return impl.getWheelAcceleration();
    }

    public static void writeNetLog(int priority, String s) {
        impl.writeNetLog(priority, s);
    }
    
    public static void dumpTCPStates() {
        impl.dumpTCPStates();
    }

    public static ATInterface getATInterface(int channel)
        throws Exception {
        return impl.getATInterface(channel);
    }

    public static void enableExternalHookDetect(boolean on) {
        impl.enableExternalHookDetect(on);
    }

    public static void beginVoiceActivity() {
        impl.beginVoiceActivity();
    }

    public static void endVoiceActivity() {
        impl.endVoiceActivity();
    }

    public static void enableSpeakerPhone(boolean on) {
        impl.enableSpeakerPhone(on);
    }

    public static void notifySideToneChanged() {
        impl.notifySideToneChanged();
    }

    public static int getMicjackStatus() {
        return impl.getMicjackStatus();
    }

    public static void pollMicjack(boolean poll) {
        impl.pollMicjack(poll);
    }

    public static void enableRadioAudio(boolean enable) {
        impl.enableRadioAudio(enable);
    }

    public static boolean isUSBOnline() {
        return impl.isUSBOnline();
    }

    public static boolean isSafeToUpgrade() {
        return impl.isSafeToUpgrade();
    }

    /**
     * Package-private and static: set by the first enableRestartOnX call, after which later calls
     * never reach impl, whatever value they pass.
     */
    static boolean AlreadySetRestartOnX = false;
    public static void enableRestartOnX(boolean inIsEnabled) {
	if (!AlreadySetRestartOnX)
	{
		AlreadySetRestartOnX = true;
		impl.enableRestartOnX(inIsEnabled);
	}
    }
    public static native void enableGenieDebugging();

    public static int getFlashSize() {
        return impl.getFlashSize();
    }

    public static int getRAMSize() {
        return impl.getRAMSize();
    }

    public static String getRadioResetReason() {
        return impl.getRadioResetReason();
    }

    public static void debugEnableTracing(String type, boolean on) {
        impl.debugEnableTracing(type, on);
    }

    public static int loadFile(int id, byte[] buffer) {
        return impl.loadFile(id, buffer);
    }

    public static int loadFile(int id, char[] buffer) {
        return impl.loadFile(id, buffer);
    }

    public static int loadFile(int id, int[] buffer) {
        return impl.loadFile(id, buffer);
    }

    public static int findFile(int id) {
        return impl.findFile(id);
    }

    //for taking screenshots
    private static Object sPushLock = new Object();
    /**
     * Guarded by sPushLock. It is true from the moment a screenshot thread is launched until that
     * thread's impl call returns.
     */
    private static boolean sPushBusy = false;
    /**
     * Worker for one screenshot. It converts the title to bytes with the platform default charset
     * and clears the busy flag under the lock once impl.takeScreenShot returns, which lets the
     * next waiting caller start.
     */
    private static class ScreenShotTaker
        implements Runnable
    {
        private String mTitle;
        public void run() {
            impl.takeScreenShot(mTitle.getBytes());
            synchronized(Hardware.sPushLock) {
                Hardware.sPushBusy = false;
            }
        }
        public ScreenShotTaker(String title) { mTitle=title; }
    }
    /**
     * Polls every 100 ms until no screenshot is in progress, then launches one and returns without
     * waiting for it to finish. An interrupt during the sleep is ignored and polling continues.
     */
    public static void takeScreenShot(String fileName) {
        while(true) {
            synchronized(Hardware.sPushLock) {
                if( !Hardware.sPushBusy ) {
                    Thread t = new Thread(new ScreenShotTaker(fileName));
                    // The flag is set inside the lock and before start, so the worker's later
                    // reset always follows this set, and a second caller cannot slip in between.
                    Hardware.sPushBusy = true;
                    t.start();
                    Thread.yield();
                    break;
                }
            }
            try{ Thread.sleep(100); }catch(InterruptedException ie){}
        }
    }

    /**
     * objStats and heapInfo both hold this lock, so at most one of their two impl calls runs at a
     * time.
     */
    private static Object sDirectSyslogLock = new Object();
    /**
     * Show obj stats.
     */
    public static void objStats(int count) {
        synchronized(sDirectSyslogLock) {
            impl.objStats(count);
        }
    }

    public static void heapInfo() {
        synchronized(sDirectSyslogLock) {
            impl.heapInfo();
        }
    }

    public static void useReducedScreenDepth(boolean r) {
        impl.useReducedScreenDepth(r);
    }

    public static boolean isInReducedScreenDepth() {
        return impl.isInReducedScreenDepth();
    }

    public static int ping(String name) {
        return impl.ping(name);
    }

    public static void traceroute(String name) {
        impl.traceroute(name);
    }

    public static void hackResetRadio(String reason) {
        // The reason is only logged; impl.hackResetRadio receives no arguments.
        NETDEBUG.p("Java Layer Resetting Radio: " + reason);
        impl.hackResetRadio();
    }

    public static void notifyGprsMacError() {
        impl.notifyGprsMacError();
    }

    public static void notifySlotAllocationError() {
        impl.notifySlotAllocationError();
    }

    public static void startBusy() {
        impl.startBusy();
    }

    public static void stopBusy() {
        impl.stopBusy();
    }

    public static void cancelModemPassthroughMode() {
        impl.cancelModemPassthroughMode();
    }

    private static final int installSquash(byte[][] data, int offset,
                                           int[] iovec_space,
                                           String title, String message) {
        return impl.installSquash(data, offset, iovec_space, title, message);
    }
    /**
     * Wraps the single array as a one-element array and gives impl two ints of scratch space for
     * it, the same two-per-array sizing as the offset overload.
     */
    public static int installSquash(byte[] data,
                                    String title, String message) {
        //
        // An easier overload/wrapper for a single byte[]
        //
        byte[][] shim = new byte[1][];
        shim[0] = data;
        int[] iovec_space = new int[2];
        return impl.installSquash(shim, 0, iovec_space, title, message);
    }
    public static int installSquash(byte[][] data, int offset,
                                    String title, String message) {
        //
        // An easier overload/wrapper, for a byte[][] starting at offset
        //
        int count = data.length - offset;
        int[] iovec_space = new int[count * 2];
        return impl.installSquash(data, offset, iovec_space, title, message);
    }
    public static int removeBundleFromFlash(Bundle b) {
        return impl.removeBundleFromFlash(b);
    }

    public static void installFont(String name, byte[] data,
								   String family, int size, int style) {
		// Name and family are converted to bytes with the platform default charset; a null name or
		// family throws NullPointerException here.
		impl.installFont(name.getBytes(), data, family.getBytes(), size, style);
	}
    
	/**
	 * impl supplies all names in one newline-separated string; a null result becomes a
	 * RuntimeException. StringTokenizer skips empty lines, so "A\n\nB\n" yields two names.
	 */
	public static String[] getFontNames(int flags) {
		
		String fontNames = impl.getFontNames();
		if(fontNames == null)
			throw new RuntimeException("Could not get list of font names!");
		
		StringTokenizer st = new StringTokenizer(fontNames, "\n");
		// Sized before processing, which is valid because processFontNames only reorders the
		// vector and never adds or removes names.
		String[] fnames = new String[st.countTokens()];
		Vector v = new Vector();
		
		while(st.hasMoreTokens()) {
			String s = st.nextToken();
			v.addElement(s);
		}
		
		processFontNames(v, flags);
		
		// Copies the names back in vector order, which is the sorted order when sorting was
		// requested.
		int i = 0;
		for(Enumeration e = v.elements(); e.hasMoreElements(); i++)
			fnames[i] = (String)e.nextElement();
			
		return fnames;
	}
	
    public static void sendIRXmodem(byte[] buf) throws IOException {
        impl.sendIRXmodem(buf);
    }

    public static int recvIRXmodem(byte[] buf) throws IOException {
        return impl.recvIRXmodem(buf);
    }

    public static int getHardwareVersion() {
        return impl.getHardwareVersion();
    }

    /**
     * An Error thrown by impl is treated the same as a null result, so callers get either a
     * non-null string or a RuntimeException that names the key.
     */
    protected static String getCapability(String key) {
        String val = null;
        try {
            val = impl.getCapability(key);
        } catch (Error e) {
            // treat as unknown capability
        }
        if (val == null) {
            throw new RuntimeException("Unknown capability '"+key+'\'');
        }
        return val;
    }
    
    private static final void processFontNames(Vector fnames, int flags) {
				
		// Only bit 0x1 of flags is read; with it clear, the names keep impl's order.
		if((flags & 1) != 0)
			Collections.sort(fnames, new FontNameComparator()); //sort by family, style, then size
	}
    
    /**
     * Each comparison looks up both fonts with Font.findFont, then orders them by family name,
     * then style bits, then size.
     */
    private static class FontNameComparator implements Comparator {
    	public int compare(Object obj1, Object obj2) {
    		
    		String string1 = (String)obj1;
    		String string2 = (String)obj2;
    		
    		Font f1 = Font.findFont(string1);
    		Font f2 = Font.findFont(string2);
    		
    		String familyName1 = f1.getFamily();
    		String familyName2 = f2.getFamily();
    		
    		if(!familyName1.equals(familyName2))
    			return familyName1.compareTo(familyName2);
    		
    		int s1 = f1.getStyle();
    		int s2 = f2.getStyle();
    		
    		// Fonts without style bit 8 sort before those with it: s1=8, s2=0 gives 8, so s2 comes
    		// first.
    		if((s1 & 8) != (s2 & 8))
    			return (s1 & 8) - (s2 & 8);
    		
    		// Reached only when both fonts agree on bit 8. When bit 8 is clear, the order for bit
    		// 0x40 is reversed, so the font that has it comes first: s1=0x40, s2=0 gives -0x40.
    		// When bit 8 is set, bit 0x40 is not compared.
    		if((s1 & 8) == 0 && (s1 & 0x40) != (s2 & 0x40))
    			return (s2 & 0x40) - (s1 & 0x40);
    		
    		// Bits 4 and then 2 follow the normal rule: a font without the bit sorts before one
    		// with it.
    		if((s1 & 4) != (s2 & 4))
    			return (s1 & 4) - (s2 & 4);
    		
    		if((s1 & 2) != (s2 & 2))
    			return (s1 & 2) - (s2 & 2);

    		// If the styles are the same, sort by size
    		
    		if (f1.getSize() != f2.getSize())
    			return f1.getSize() - f2.getSize();
    		
    		// All attributes are the same
    		
    		return 0;
    	}

    	public FontNameComparator() {}
   	
    }

    public static native int getEventLogSize();
    public static native int readEventLog(byte[] ourLoc);
    public static native void clearEventLog();
    public static native void markEventLog(int level);

    /**
     * Assigned only by installImpl and never replaced once non-null.
     */
    private static HardwareImpl impl;

    private Hardware() {} // All methods are static; no one should instantiate Hardware

}
