/*
 * Slider that applies each value at once to the hardware contrast and saved settings; Back or Menu
 * puts back the contrast read at construction and closes the dialog.
 */
package danger.system;

import danger.app.Event;
import danger.ui.Pen;
import danger.ui.SliderWindow;

class ScreenSliderWindow extends SliderWindow {
	int mInitialValue;

	public void setValue(int inValue) {
		super.setValue(inValue);
		Hardware.setContrast(inValue);
		Settings.setContrast(inValue);
	}

	public boolean receiveEvent (Event event) {
		switch (event.type) {
		// Only released Back or Menu buttons revert; other events go to the superclass.
		case Event.EVENT_WIDGET_UP:
			switch (event.what) {
			case Event.DEVICE_BUTTON_BACK:
			case Event.DEVICE_BUTTON_MENU:
				// Restore old contrast value:
				Hardware.setContrast(mInitialValue);
				Settings.setContrast(mInitialValue);
				ScreenControlsWindow.close();
				return true;
			}
		}
		return super.receiveEvent(event);
	}

	public void hide() {
		super.hide();
		// Make sure we're closed, also:
		ScreenControlsWindow.close();
	}


	protected void drawFrame(Pen pen)
	{
	    /* nothing */
	}


	public ScreenSliderWindow() {
		// Constructor with no label:
		super("");
		mInitialValue = Hardware.getContrast();
	}

}
