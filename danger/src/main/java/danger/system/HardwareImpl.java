/*
 * Declares the hardware operations that a device port provides: display and LED control, clocks,
 * power and sleep, the phone radio, key repeat, storage, debugging and capability strings. The
 * abstract members are package-private, so only a subclass in danger.system can override them and
 * be concrete, and only code in this package can call them. The non-abstract members are fallbacks
 * for a device that lacks the feature. They are empty methods, a 0, false or -1 result, true from
 * isSafeToUpgrade, or an IOException for infrared transfers.
 */
package danger.system;

import danger.app.Bundle;
import danger.io.ATInterface;
import danger.util.DEBUG;

import java.io.IOException;

/**
 * <code>HardwareImpl</code> is a package-private class that
 * defines the platform hardware interface. Subclasses implement
 * the abstract methods; the rest have default implementations.
 *
 */

public abstract class HardwareImpl {

    // Display

    abstract void setBacklight(boolean enable);
    abstract boolean isBacklightOn();
    abstract int setKeyboardBacklightState(int level);
    abstract int getKeyboardBacklightState();
    abstract void setSendEndBacklight(boolean on);
    abstract boolean isSendEndBacklightOn();
    abstract void setLEDHSV(int hue, int sat, int value);
    abstract void setLEDRGB(int index, int color, int value);
    abstract void setFlashLEDRGB(int index, int color, int value);

    // Time and date
    
    abstract int getDate();
    abstract void setDate(int seconds);
    abstract void setTimeZoneOffset(int seconds);
    abstract int getSystemTime();
    abstract int getAbsoluteTime();

    // Display scale and offset

    abstract void setDisplayScale(int value);
    abstract int getDisplayScale();
    abstract void setDisplayScaleStyle(int value);
    abstract int getDisplayScaleStyle();
    abstract void setDisplayOffsets(int x, int y);
    abstract int getDisplayXOffset();
    abstract int getDisplayYOffset();
    abstract int getDisplayMaxXOffset();
    abstract int getDisplayMaxYOffset();

    // Power control
    
    abstract boolean isHingeOpen();
    abstract int getHingeRotationCount();
    abstract void setHingeRotationCount(int count);
    abstract int getBatteryLevel();
    abstract int getBatteryState();
    abstract void installChargeParameter(String str, int value, boolean b);
    abstract int serviceChargeFault(boolean b1, boolean b2, byte[] buf);
    abstract String getBootMode();
    abstract int getBootCount();

    abstract void reboot();
    abstract void resetSleepTimeout();
    abstract void resetDeepSleepTimeout(int millis);
    abstract boolean enterSleepMode(int mode);
    abstract void enterKeyGuardMode(boolean on);
    abstract void wakeupFromSleep();
    abstract void powerOff();
    abstract void disconnectBattery();
    abstract int getLightLevel();
    abstract void useLightMeter(boolean on);

    // Display contrast control

    abstract int getContrast();
    abstract void setContrast(int value);
    abstract int getContrastMin();
    abstract int getContrastMax();
    
    // Device identification
    
    abstract String getDeviceID();
    abstract String getDeviceIDType();

    // Boot status

    abstract void bootSuccess();
    abstract int lastBootState();
    abstract boolean useProxySockets();

    // Phone functionality

    abstract Phone getPhoneInterface();
    abstract boolean isSIMPresent();
    abstract void enableRadio(boolean b);
    abstract boolean isRadioEnabled();
    abstract void notifyRadioAttach(boolean b);
    abstract void cancelModemPassthroughMode();

    // writeNetLog writes messages through DEBUG by default.
    //
    void dumpTCPStates() {}
    /**
     * The kind argument is ignored here, and every message goes to DEBUG.p; a subclass can
     * override this method to route messages by kind.
     */
    void writeNetLog(int kind, String str) {
	DEBUG.p(str);
    }
    
    /**
     * Declared to throw Exception, so every caller must catch or declare Exception.
     */
    abstract ATInterface getATInterface(int num) throws Exception;
    void enableExternalHookDetect(boolean b) {}
    void beginVoiceActivity() {}
    void endVoiceActivity() {}
    
    // Keypad and wheel support
    
    abstract void setKeyRepeatRate(int rate);
    abstract int getKeyRepeatRate();
    abstract void setKeyRepeatDelay(int delay);
    abstract int getKeyRepeatDelay();
    abstract void setWheelAcceleration(int acceleration);
    abstract int getWheelAcceleration();

    void enableSpeakerPhone(boolean b) {}
    
    void notifySideToneChanged() {}
    
    /**
     * The default status is 0, and pollMicjack does nothing, so the status stays 0 unless a
     * subclass overrides both methods.
     */
    int getMicjackStatus() { return 0; }
    void pollMicjack(boolean b) {}
    void enableRadioAudio(boolean b) {}
    boolean isUSBOnline() { return false; }
    
    /**
     * Defaults to true, so a subclass that adds no check never blocks an upgrade.
     */
    boolean isSafeToUpgrade() { return true; }
    
    // More
    //
    abstract void enableRestartOnX(boolean flag);
    abstract int getFlashSize();
    abstract int getRAMSize();
    abstract String getRadioResetReason();
    
    // Debugging
    //
    abstract void debugEnableTracing(String s, boolean b);
    abstract int ping(String host);
    abstract void traceroute(String host);
    abstract void hackResetRadio();
    abstract void notifyGprsMacError();
    abstract void notifySlotAllocationError();
    abstract int loadFile(int id, byte[] buf);
    abstract int loadFile(int id, char[] buf);
    abstract int loadFile(int id, int[] buf);
    abstract int findFile(int id);
    abstract void takeScreenShot(byte[] buf);
    abstract void objStats(int id);
    abstract void heapInfo();
    
    // System storage
    //
    int installSquash(byte[][] packet, int size, int[] fd_spaces,
	    String title, String str) { return -1; }
    /**
     * -1 is the default result of installSquash and removeBundleFromFlash when a subclass adds no
     * storage support.
     */
    int removeBundleFromFlash(Bundle bundle) { return -1; }
    
    // IR
    //
    void sendIRXmodem(byte[] buf) throws IOException { throw new IOException();}
    /**
     * Both infrared transfers throw IOException by default, so callers see a failed transfer
     * rather than a transfer that silently moves no data.
     */
    int recvIRXmodem(byte[] buf) throws IOException { throw new IOException();}
    
    // Misc
    //
    int getHardwareVersion() { return -1; }
    
    abstract void useReducedScreenDepth(boolean b);
    abstract boolean isInReducedScreenDepth();
    
    abstract void installFont(byte[] a, byte[] b, byte[] c, int d, int e);
    /**
     * HardwareCapabilities reads capability strings, through Hardware.getCapability, as
     * ';'-separated attribute=value pairs.
     */
    abstract String getCapability(String str);
    
    abstract String getFontNames();
    
    void startBusy() {}
    void stopBusy() {}

}
