package com.tornenia.system;

/**
 * Sets the application behavior and manages the suspension and activation timing (wakeup).
 * This class is a singleton.
 */
public class ApplicationManager {

    /**
     * Menu constant for transfer upon suspension.
     */
    public static final int F_MENU = 1;

    /**
     * Menu constant for transfer upon suspension.
     */
    public static final int J_SKY_MENU = 2;

    /**
     * Menu constant for transfer upon suspension.
     */
    public static final int MAIL_MENU = 3;

    /**
     * Menu constant for transfer upon suspension.
     */
    public static final int WEB_MENU = 4;

    /**
     * Default constructor. A singleton is used, and all constructors are private.
     */
    private ApplicationManager() {
    }

    /**
     * Gets an object of
     * {@link ApplicationManager}.
     */
    public static ApplicationManager getInstance() {
        // With a private constructor and this method throwing, no ApplicationManager instance
        // exists outside the class. Every instance method below is unreachable to callers.
        throw new RuntimeException();
    }

    /**
     * Sets the transfer destination after suspension.
     *
     * @param menu The transfer destination after suspension is set
     * @throws IllegalArgumentException {@link UnsupportedOperationException} is thrown
     * @throws RuntimeException         {@link UnsupportedOperationException} is thrown
     */
    public void setPausedTransitMenu(int menu) throws IllegalArgumentException, RuntimeException {
        // IllegalArgumentException and RuntimeException are unchecked, so this throws clause
        // compiles without forcing callers to catch. The plain RuntimeException thrown here is not
        // an IllegalArgumentException.
        throw new RuntimeException();
    }

    /**
     * Schedules a wakeup.
     *
     * @param lead Amount of time to leave until wakeup (seconds)
     * @throws IllegalArgumentException When the specified lead is negative, except for {@link UnsupportedOperationException}
     * @throws RuntimeException         {@link UnsupportedOperationException} is thrown
     */
    public void scheduleWakeup(int lead) throws IllegalArgumentException, RuntimeException {
        // Throws for any lead, including 0 and negative values.
        throw new RuntimeException();
    }

    /**
     * Cancels a scheduled wakeup.
     *
     * @throws RuntimeException When a process of waking up by this application has not been made,
     *                          except for {@link UnsupportedOperationException}
     */
    public void cancelWakeup() throws RuntimeException {
        throw new RuntimeException();
    }

    /**
     * Gets the wakeup settings.
     *
     * @return Amount of time until wakeup (seconds). If the waking up process has not been made by this application,
     *         it shall return 0. If it has been waken up once after the waking up process has been executed, it shall return 0, too.
     * @throws RuntimeException {@link UnsupportedOperationException} is thrown
     */
    public int getWakeup() throws RuntimeException {
        // Never returns, so the documented 0 result does not occur.
        throw new RuntimeException();
    }

    /**
     * Sets a wakeup listener.
     *
     * @param l {@link WakeupListener} to be set
     */
    public void setWakeupListener(WakeupListener l) {
        // Throws for any listener, so WakeupListener.wakeup is never registered through here.
        throw new RuntimeException();
    }

    /**
     * Forcefully finalizes the previous RMS data.
     */
    public void flushRMS() {
        // Throws RuntimeException; nothing is flushed.
        throw new RuntimeException();
    }

}
