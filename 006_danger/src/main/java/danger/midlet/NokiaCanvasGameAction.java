package danger.midlet;

import com.nokia.mid.ui.FullCanvas;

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
			case -6:  return -1;
			case -8:  return -2;
			case -5:  return -3;
			case -7:  return -4;
			case -18: return -5;
			case -20: return -6;
			case -19: return -7;
			case -1:  return -8;
			case -13: return -10;
			case -14: return -11;
			case -2:  return -13;
			case -3:  return -14;
			case -4:  return -18;
			case -10: return -19;
			case -11: return -20;
		}
		return basicAction;
	}

	public int customToDanger(final Canvas canvas, final int customAction)
	{
		if (!(canvas instanceof FullCanvas)) return customAction;

		// Inverse of the table in dangerToCustom.
		switch (customAction)
		{
			case -1: return -6;
			case -2: return -8;
			case -3: return -5;
			case -4: return -7;
			case -5: return -18;
			case -6: return -20;
			case -7: return -19;
			case -8: return -1;
			case -10: return -13;
			case -11: return -14;
			case -13: return -2;
			case -14: return -3;
			case -18: return -4;
			case -19: return -10;
			case -20: return -11;
		}
		return customAction;
	}
}
