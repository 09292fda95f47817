/*
 * Translates key codes in both directions between the app's EventType values and the codes a Nokia
 * FullCanvas uses. Each method first checks the canvas type and then looks the code up in a
 * switch. The two switches hold the same pairs reversed, so a mapped code sent through
 * dangerToCustom and then customToDanger comes back unchanged.
 */
package danger.midlet;

import com.nokia.mid.ui.FullCanvas;
import danger.app.EventType;

import javax.microedition.lcdui.Canvas;

class NokiaCanvasGameAction extends CanvasGameAction
{
	/**
	 * Returns the FullCanvas code for an EventType code. For example, DEVICE_BUTTON_CANCEL becomes
	 * KEY_SOFTKEY1 and DEVICE_BUTTON_DONE becomes KEY_SOFTKEY2.
	 */
	public int dangerToCustom(final Canvas canvas, final int basicAction)
	{
		/* only FullCanvas uses the remapped key codes */
		if (!(canvas instanceof FullCanvas)) return basicAction;

		// Codes missing from the table pass through unchanged.
		switch (basicAction)
		{
			case EventType.DEVICE_ARROW_UP: return FullCanvas.KEY_UP_ARROW;
			case EventType.DEVICE_ARROW_DOWN: return FullCanvas.KEY_DOWN_ARROW;
			case EventType.DEVICE_ARROW_LEFT: return FullCanvas.KEY_LEFT_ARROW;
			case EventType.DEVICE_ARROW_RIGHT: return FullCanvas.KEY_RIGHT_ARROW;
			case EventType.DEVICE_BUTTON_RIGHT_SHOULDER: return FullCanvas.KEY_SOFTKEY3;
			case EventType.DEVICE_BUTTON_CANCEL: return FullCanvas.KEY_SOFTKEY1;
			case EventType.DEVICE_BUTTON_DONE: return FullCanvas.KEY_SOFTKEY2;
			// These raw negative codes have no FullCanvas constant here. Each must match the same
			// number in customToDanger, or that key will not convert back.
			case EventType.DEVICE_WHEEL: return -8;
			case EventType.DEVICE_BUTTON_SEND: return FullCanvas.KEY_SEND;
			case EventType.DEVICE_BUTTON_END: return FullCanvas.KEY_END;
			case EventType.DEVICE_WHEEL_BUTTON: return -13;
			case EventType.DEVICE_BUTTON_BACK: return -14;
			case EventType.DEVICE_BUTTON_MENU: return -18;
			case EventType.DEVICE_MULTIPLE_WHEEL: return -19;
			case EventType.DEVICE_WHEEL_PAGE_UP: return -20;
		}
		return basicAction;
	}

	/**
	 * Takes a code reported by a FullCanvas and returns the matching EventType code. On any other
	 * canvas the value is returned as is.
	 */
	public int customToDanger(final Canvas canvas, final int customAction)
	{
		if (!(canvas instanceof FullCanvas)) return customAction;

		// Inverse of the table in dangerToCustom.
		switch (customAction)
		{
			case FullCanvas.KEY_UP_ARROW: return EventType.DEVICE_ARROW_UP;
			case FullCanvas.KEY_DOWN_ARROW: return EventType.DEVICE_ARROW_DOWN;
			case FullCanvas.KEY_LEFT_ARROW: return EventType.DEVICE_ARROW_LEFT;
			case FullCanvas.KEY_RIGHT_ARROW: return EventType.DEVICE_ARROW_RIGHT;
			case FullCanvas.KEY_SOFTKEY3: return EventType.DEVICE_BUTTON_RIGHT_SHOULDER;
			case FullCanvas.KEY_SOFTKEY1: return EventType.DEVICE_BUTTON_CANCEL;
			case FullCanvas.KEY_SOFTKEY2: return EventType.DEVICE_BUTTON_DONE;
			case -8: return EventType.DEVICE_WHEEL;
			case FullCanvas.KEY_SEND: return EventType.DEVICE_BUTTON_SEND;
			case FullCanvas.KEY_END: return EventType.DEVICE_BUTTON_END;
			case -13: return EventType.DEVICE_WHEEL_BUTTON;
			case -14: return EventType.DEVICE_BUTTON_BACK;
			case -18: return EventType.DEVICE_BUTTON_MENU;
			case -19: return EventType.DEVICE_MULTIPLE_WHEEL;
			case -20: return EventType.DEVICE_WHEEL_PAGE_UP;
		}
		// Unmapped codes come back unchanged, so callers cannot tell from the result whether a
		// conversion happened.
		return customAction;
	}
}
