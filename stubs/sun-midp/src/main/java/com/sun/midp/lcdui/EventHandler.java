package com.sun.midp.lcdui;

import javax.microedition.lcdui.Command;

/**
 * Stand-in for the Sun MIDP reference implementation's EventHandler: the device port that
 * delivers key, pointer, command and timer events to the current display.
 */
public interface EventHandler {

    void scheduleTimer(int time, int id);

    int getKeyCode(int id);

    String getKeyName(int keyCode);

    int getSystemKey(int keyCode);

    int getGameAction(int keyCode);

    void updateCommandSet(Command[] commands, int numCommands);

    void setEventRecipient(DisplayAccess da, boolean willBeReceivingEvents);

    boolean isDispatchThread();

    void clearSystemScreen();
}
