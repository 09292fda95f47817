/*
 * Canvas that always covers the whole display and refuses commands. The key-code constants are the
 * negative values that soft, send, end and arrow keys deliver to keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

/**
 * Nokia UI full-screen Canvas: the whole display, no commands; soft, send and end keys reach
 * keyPressed with the key codes below (NokiaCanvasGameAction maps them).
 */
public abstract class FullCanvas extends Canvas {
	/**
	 * The codes are negative, so they never clash with MIDP's positive character key codes such as
	 * KEY_NUM0.
	 */
	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;
	public static final int KEY_SOFTKEY3 = -5;
	public static final int KEY_SEND = -10;
	public static final int KEY_END = -11;
	public static final int KEY_UP_ARROW = -1;
	public static final int KEY_DOWN_ARROW = -2;
	public static final int KEY_LEFT_ARROW = -3;
	public static final int KEY_RIGHT_ARROW = -4;

	protected FullCanvas() {
		// Full-screen mode is switched on at construction, so a subclass starts full screen
		// without its own call.
		super.setFullScreenMode(true);
	}

	public void addCommand(Command cmd) {
		// Adding a command always throws IllegalStateException, so a FullCanvas never shows a
		// command.
		throw new IllegalStateException("FullCanvas does not support commands");
	}

	/**
	 * Setting a listener throws too, so command events can never reach one.
	 */
	public void setCommandListener(CommandListener l) {
		throw new IllegalStateException("FullCanvas does not support commands");
	}
}
