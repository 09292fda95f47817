package danger.ui;

import danger.app.Listener;

public class SplashScreen extends Container
{
	public void paint(View inView, Pen inPen)
	{
		super.paint(inPen);
	}
	
	public void setMaxChildID(int id)
	{
	    mWindow.setMaxChildID(id);
	}
	
	public void setDefaultListener(Listener listener)
	{
	    mWindow.setDefaultListener(listener);
	}

    /**
     * Create a SplashScreen in its own window.
     */
	public SplashScreen()
	{
		super(0, 0, 148, 136);
		
		// Do not reflow to "best" height
		setReflowAdjustHeight(false);
	
		// The splash owns a new window holding only itself; setMaxChildID and setDefaultListener
		// forward to that window.
		mWindow = new Window();
        mWindow.addChild(this);
        setTransparent(true);
		show();
	}
}
