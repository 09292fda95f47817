package com.sun.kvem.midp.lcdui;

import com.sun.midp.lcdui.DisplayAccess;
import com.sun.midp.lcdui.EventHandler;
import com.sun.midp.lcdui.Events;
import com.sun.midp.midlet.Scheduler;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Event handler for the emulator. It reads events from the native
 * event queue on its own thread and delivers them to the current
 * event recipient.
 */

public class EmulEventHandler implements EventHandler {   

    /**
     * Value determining whether to print debug info.
     */
    private static boolean debug = false;

    /**
     * Schedules an event to be sent after the given <b>time</b> has
     * elapsed.
     * @param time The delay time between now and when the event
     * should be sent
     * @param id an identifier of the scheduled event
     */
    public void scheduleTimer(int time, final int id) {
        timer.schedule(new TimerTask() {
            public void run() {
                Events.post(new int[] {4, id});
            }
        }, time);
    }

    /**
     * Returns the key code for the given identifier.
     */
    public int getKeyCode(int id) {
        for (int i = 0; i < KEYS.length; i += 3) {
            if (KEYS[i + 1] == id) {
                return KEYS[i];
            }
        }
        return 0;
    }

    /**
     * Returns the textual description of the given key code
     * <b>(used for logging purposes)</b>.
     * @param keyCode The key code
     * @return the key name
     */
    public String getKeyName(int keyCode) {
        for (int i = 0; i < KEYS.length; i += 3) {
            if (KEYS[i] == keyCode) {
                return KEY_NAMES[i / 3];
            }
        }
        return keyCode > 0 ? String.valueOf((char)keyCode) : null;
    }

    /** The emulator's keys: key code, game action, system key. */
    private static final int[] KEYS = {
        -1, Canvas.UP, 0, -2, Canvas.DOWN, 0, -3, Canvas.LEFT, 0, -4, Canvas.RIGHT, 0,
        -5, Canvas.FIRE, 0, Canvas.KEY_NUM1, Canvas.GAME_A, 0, Canvas.KEY_NUM3, Canvas.GAME_B, 0,
        Canvas.KEY_NUM7, Canvas.GAME_C, 0, Canvas.KEY_NUM9, Canvas.GAME_D, 0,
        -10, 0, 2, -11, 0, 3, -8, 0, 4, -12, 0, 1};
    private static final String[] KEY_NAMES = {"UP", "DOWN", "LEFT", "RIGHT", "SELECT",
        "1", "3", "7", "9", "SEND", "END", "CLEAR", "POWER"};

    private static int keyColumn(int keyCode, int column) {
        for (int i = 0; i < KEYS.length; i += 3) {
            if (KEYS[i] == keyCode) {
                return KEYS[i + column];
            }
        }
        return 0;
    }

    /**
     * Translation function between a native-specific (platform-specific)
     * keyCode and a logical representation (MIDP application space)
     * keyCode.
     * @param keyCode The original key code
     * <b>in the representation of KVM/MIDPx</b>
     * @return the MIDP <b>Canvas</b>-specific code of an interactive
     * key code for the reserved/system commands (such as SoftButton's
     * and KEY_END) in the representation of KVM/MIDPx
     */
    public int getSystemKey(int keyCode) {
        return getSystemKeyImpl(keyCode);
    }

    /**
     * Translation function between a native-specific (platform-specific)
     * keyCode and a logical representation (MIDP application space)
     * keyCode.
     * @param keyCode The original key code
     * <b>in the representation of KVM/MIDPx</b>
     * @return the MIDP <b>Canvas</b>-specific code that is mapped to
     * an (interactive) game action, such as GAME_C or UP.
     */
    public int getGameAction(int keyCode) {
        return getGameActionImpl(keyCode);
    }


    static int getSystemKeyImpl(int keyCode) {
        return keyColumn(keyCode, 2);
    }

    static int getGameActionImpl(int keyCode) {
        return keyColumn(keyCode, 1);
    }
    
    /**
     * Adds the command (<b>c</b>) to the current set of commands
     * @param c The command
     */
    public void addToCommandSet(Command c) {
        // no emulator skin here to show the commands
    }

    public void closeCommandSet() {
    }

    private final Timer timer = new Timer();

    /** Receives the Zenvario runtime's end of playback. */
    public interface Listener {
        void notifyEnd();
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    private static DisplayAccess noRecipient = new DisplayAccess() {
        public Display getDisplay() {
            return null;
        }

        public void commandAction(int cmdType) {
        }

	public void pointerEvent(int type, int x, int y) {
	    // do nothing
	}

        public void keyEvent(int type, int keyCode) {
            // do nothing
        }

        public void timerEvent(int timerId) {
            // do nothing
        }

        public void suspendPainting() {
            // do nothing
        }

        public void resumePainting() {
            // do nothing
        }

	public void setForeground(boolean hasForeground) {
	    // do nothing
	}

        public void inputMethodEvent(String text) {
            // do nothing
        }

        public boolean hasCurrent() {
            return false;
        }
    };

    private DisplayAccess currentEventRecipient;

    private Thread dispatchThread;

    /**
     * Only the first numCommands entries are sent. The native set is closed after the last add,
     * and then the widget name is refreshed.
     */
    public void updateCommandSet(Command[] commands, int numCommands) {
        int i;
        
        for (i = 0; i < numCommands; ++i) {
            addToCommandSet(commands[i]);
        }
        closeCommandSet();

        updateWidget();
    }

    public void setEventRecipient(DisplayAccess da,
				  boolean willBeReceivingEvents) {
	// A recipient is cleared only if it is still the current one, so a stale display cannot
	// unregister a newer one.
	if (willBeReceivingEvents) {
	    currentEventRecipient = da;
	} else {
	    if (currentEventRecipient == da) {
		currentEventRecipient = noRecipient;
	    }
	}	

	updateWidget();
    }

    /**
     * Reads events from the native queue. Each event is an int type followed by its own int
     * fields. Those fields are read even when the event is then dropped, so the next readInt
     * starts on a type.
     */
    private class EventLoop implements Runnable {
        private Events in;
        public EventLoop(Events in) { this.in = in; }
        /**
         * Never returns. Errors inside one event are printed and the loop goes on.
         */
        public synchronized void run() {
	    int evt, type, code, x, y;
            // Basic error reporting for the developers.
            String state = "Initializing";
	    for(;;) {
		try {
		    if (debug) {
			state = "event loop";
		    }
		    evt = in.readInt();
		    if (debug) {
			System.out.println("EmulEventHandler: Event type "+evt);
		    }
                    // Screen availability is rechecked for every event. The recipient is told to
                    // suspend or resume only when it changes.
                    boolean couldUseScreen = canUseScreen;
                    canUseScreen = canUseScreen();
                    if (canUseScreen != couldUseScreen) {
                        if (canUseScreen) {
                            currentEventRecipient.resumePainting();
                        } else {
                            currentEventRecipient.suspendPainting();
                        }
                    }

		    switch (evt) {

		    case 1: // keyboard
			type = in.readInt();     // Type of keyboard event
			code = in.readInt();     // Keyboard code
                        // End key released: the MIDlet is asked to end
                        if (getSystemKey(code) == 3 &&
                            type == 2) {
                            if (debug) {
                                state = "Scheduler.getScheduler().notifyEnd()";
                            }
                            // This runs even while the screen cannot be used.
                            Scheduler.getScheduler().notifyEnd(currentEventRecipient);
                        } else {
                            // Key events are dropped while the application may not paint.
                            if (canUseScreen) {
                                if (debug) {
                                    System.out.println("EmulEventHandler: Key Event, type = " + type + ", code = " + code);
                                }

                                if (debug) {
                                    state = "current.keyEvent()";
                                }
			
                                currentEventRecipient.keyEvent(type, code);
                            }
                        }
			break;

		    case 2: // pointer
			type = in.readInt();
			x = in.readInt();
			y = in.readInt();
                        if (canUseScreen) {
                            if (debug) {
                                state = "current.pointerEvent()";
                            }
                            currentEventRecipient.pointerEvent(type, x, y);
                        }
			break;

                    case 3: // command
			type = in.readInt();
			if (debug) {
			    System.out.println("EmulEventHandler: command index "+type);
                            System.out.println("Current: "+currentEventRecipient);
			}
			// A negative command index is ignored.
			if (type>=0) {
			    if (debug) {
				state = "current.commandAction()";
			    }
			    currentEventRecipient.commandAction(type);
			}
			break;

		    case 4: // timer
			type = in.readInt();
			if (debug) {
			    System.out.println("EmulEventHandler: timer type "+type);
			}
			if (debug) {
			    state = "current.timerEvent(type="+type+")";
			}
			// Timer events are delivered whether or not the screen can be used.
			currentEventRecipient.timerEvent(type);
			break;

		    case 5: // end of playback
			if (listener != null) {
			    listener.notifyEnd();
			}
			break;

		    default:
			System.out.println("Unknown event type "+evt);
			break;
		    }

		} catch (Throwable t) {
                    // Report the error and keep the event loop running.
		    System.err.println(t);
                    if (debug) {
                        System.err.println("  in "+state);
                        System.err.println("  called from EmulEventHandler");
                    }
		}
	    }
        }
    }

    /**
     * Create a new EmulEventHandler and start its event dispatch thread.
     */
    public EmulEventHandler() {
        // Set before the thread starts, so events arriving before any registration go to the no-op
        // recipient.
        currentEventRecipient = noRecipient;
	try {
	    Events in = new Events();
	    in.open();
            dispatchThread = new Thread(new EventLoop(in));
            dispatchThread.start();
	} catch (IOException x) {
	    // Without the native event queue the handler cannot work, so it fails hard.
	    throw new Error();
	}
    }
    
    /**
     * Checks if the caller's thread is the event dispatch thread.
     *
     * @return true if the caller's thread is event dispatch thread
     */
    public boolean isDispatchThread() {
        return Thread.currentThread() == dispatchThread;
    }

    /**
     * Does nothing.
     */
    public void clearSystemScreen() {
    }

    /**
     * Returns whether the application may currently paint on the screen.
     */
    private boolean canUseScreen() {
        return true;
    }

    private void setCurrentWidget(String widgetName) {
        // no emulator skin here to show the current screen
    }

    /**
     * Starts true, so the first false from canUseScreen() triggers suspendPainting.
     */
    private boolean canUseScreen = true;

    private Displayable currentWidget = null;

    /**
     * Tells the native side which kind of screen is current, only when the Displayable changes. It
     * sends "TextBox", "Canvas", the class string, or "None" when there is no display.
     */
    private synchronized void updateWidget() {
	Display d = currentEventRecipient.getDisplay();
	if (d == null) {
            if (currentWidget != null) {
                currentWidget = null;
                setCurrentWidget("None");
            }
	    return;
	}
	Displayable cur = d.getCurrent();
        if (currentWidget != cur) {
            currentWidget = cur;
            if (cur instanceof TextBox) {
                setCurrentWidget("TextBox");
            } else if (cur instanceof Canvas) {
                setCurrentWidget("Canvas");
            } else {
                setCurrentWidget(cur == null ? "None" : cur.getClass().toString());
            }
        }
    }

}
