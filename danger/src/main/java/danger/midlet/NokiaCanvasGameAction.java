package danger.midlet;

import com.nokia.mid.ui.FullCanvas;
import danger.app.EventType;

import javax.microedition.lcdui.Canvas;

class NokiaCanvasGameAction extends CanvasGameAction
{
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

	public int customToDanger(final Canvas canvas, final int customAction)
	{
		if (!(canvas instanceof FullCanvas)) return customAction;

		// Inverse of the table in dangerToCustom.
		switch (customAction)
		{
			case FullCanvas.KEY_UP_ARROW: return -6;
			case FullCanvas.KEY_DOWN_ARROW: return -8;
			case FullCanvas.KEY_LEFT_ARROW: return -5;
			case FullCanvas.KEY_RIGHT_ARROW: return -7;
			case FullCanvas.KEY_SOFTKEY3: return -18;
			case FullCanvas.KEY_SOFTKEY1: return -20;
			case FullCanvas.KEY_SOFTKEY2: return -19;
			case -8: return -1;
			case FullCanvas.KEY_SEND: return -13;
			case FullCanvas.KEY_END: return -14;
			case -13: return -2;
			case -14: return -3;
			case -18: return -4;
			case -19: return -10;
			case -20: return -11;
		}
		return customAction;
	}
}
