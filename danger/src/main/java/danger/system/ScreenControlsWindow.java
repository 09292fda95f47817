/*
 * Shows one shared contrast dialog at the bottom of the screen, with a slider window laid over its
 * body. create builds the instance on first use under a lock and shows it, and does nothing in
 * keyguard mode; hide and close clear the instance so the next create builds a new one. Showing or
 * hiding the dialog also shows or hides its slider.
 */
package danger.system;

import danger.ui.DialogWindow;
import danger.ui.Screen;

public class ScreenControlsWindow extends DialogWindow {
    private static int sContrastSliderMin;
    private static int sContrastSliderMax;
    private static ScreenControlsWindow mInstance;
    private static Object mDisplayLock = new Object();
    
    ScreenSliderWindow mSliderWindow;
    
    protected void positionDialog()
    {
        centerHorizontal();
        setTop(Screen.getHeight() - getHeight());
        // The dialog is as wide as the slider, so the centering term is 0 and the slider sits 6
        // pixels left of the dialog, just under the title bar.
        mSliderWindow.setPosition(
        		getLeft() - 6 + (getWidth() - mSliderWindow.getWidth()) / 2,
        		getTop() + getTitleBarHeight());
    }
    
	public static void create()
	{
        if (SysApp.inKeyGuardMode()) {
            return;
        }
        
        synchronized (mDisplayLock) {
            if (mInstance == null) {
                ScreenControlsWindow scw = new ScreenControlsWindow();
                mInstance = scw;
            }
            mInstance.show();
        }

        SysApp.activateBacklight();
	}

	public static void bringToFront()
	{
		if (SysApp.inKeyGuardMode()) {
		    return;
		}
		
	    synchronized (mDisplayLock) {
	        if (mInstance != null) {
	            mInstance.show();
	        }
	    }
	}
	
	public static boolean isActive()
	{
		return (mInstance != null);
	}
	
	public static void close()
	{
        if (mInstance != null) {
            mInstance.hide();
            mInstance = null;
        }
	}

	public void hide()
	{
		// The field is cleared before the slider hides, because the slider's hide calls close,
		// which then finds no instance and stops instead of looping.
		mInstance = null;
		mSliderWindow.hide();
		super.hide();
	}
	
	public void show() {
		super.show();
		mSliderWindow.show();
	}
	
	/**
	 * Closes instead of only hiding on autohide.
	 */
	protected void autoHide() {
		close();	// take ourselves, and the slider window with us.
	}

	public ScreenControlsWindow()
	{
        super(Strings.get(-9020));
        sContrastSliderMin = Hardware.getContrastMin();
        sContrastSliderMax = Hardware.getContrastMax();
        // Setting the slider's value also writes the contrast to the hardware and to saved
        // settings.
        mSliderWindow = new ScreenSliderWindow();
        mSliderWindow.setMinValue(sContrastSliderMin);
        mSliderWindow.setMaxValue(sContrastSliderMax);
        mSliderWindow.setValue(Hardware.getContrast());
        
        setWidth(mSliderWindow.getWidth());

        autoHideIfIdle(true);
        getCancelButton().hide();
	}
    
}
