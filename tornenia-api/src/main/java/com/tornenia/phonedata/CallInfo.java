package com.tornenia.phonedata;

/**
 * Provides an information to update the displayed tariff data.
 * The class has the message “Calls and Bills” on the menu.
 * This class has public static methods that return instances -
 * the constructors are private.
 *
 * <p><b>Caution:</b></p>
 * Any request by an application exceeding {@link #getLastTime()}
 * and {@link #getAmountTime()} of less than 1 minute calculates
 * the decimal point values.
 * Therefore, when actually performing a display and update,
 * the value will be rounded up and displayed so the value will be
 * behind the display and update values.
 * The value will only be correct when required for more than 1 minute.
 */
public class CallInfo {

    /**
     * Constructor.
     */
    private CallInfo() {
    }

    /**
     * Gets an instance of the class.
     */
    public static CallInfo getInstance() {
        // The constructor is private and this throws, so no CallInfo can be obtained. The four
        // getters below cannot be reached from outside the class.
        throw new RuntimeException();
    }

    /**
     * Gets a last release setting.
     */
    public int getLastTime() {
        // Throws RuntimeException; no time or charge value is ever returned by any getter here.
        throw new RuntimeException();
    }

    /**
     * Gets last usage pay.
     */
    public int getLastCharge() {
        throw new RuntimeException();
    }

    /**
     * Gets cumulative usage time.
     */
    public int getAmountTime() {
        throw new RuntimeException();
    }

    /**
     * Gets cumulative usage money.
     */
    public int getAmountCharge() {
        throw new RuntimeException();
    }

}
