/*
 * Shows a dialog that lists every sound profile in ProfileGallery so the user can choose the
 * current one. One instance is kept in mInstance. create builds and lays it out once under
 * mDisplayLock and then shows it. bringToFront only reshows an instance that already exists, and
 * both do nothing in key guard mode. Choosing an item posts EVENT_SELECT_PROFILE back to this
 * window, which makes that profile current, calls Meta.play and closes the window; back, menu and
 * cancel also close it.
 */
package danger.system;

import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.audio.Meta;
import danger.audio.Profile;
import danger.audio.ProfileGallery;
import danger.ui.Bitmap;
import danger.ui.DialogWindow;
import danger.ui.Font;
import danger.ui.MenuItem;
import danger.ui.Rect;
import danger.ui.Screen;

public class SoundControlsWindow extends DialogWindow 
{
	
    /**
     * Set by create and cleared by close, so isActive reports whether the window is up.
     */
    private static SoundControlsWindow mInstance = null;
    private static Object mDisplayLock = new Object();
	static final int ROUND_RECT_CORNER = 5;
	/**
	 * Event type that every list item posts back to this window; receiveEvent handles it.
	 */
	static final int EVENT_SELECT_PROFILE = 1100;

	ProfilesListView mListView;
	
	Bitmap[] mSpeakerIcons = {
		ResourceDatabase.getSysBitmap(-1804),
		ResourceDatabase.getSysBitmap(-1803),
		ResourceDatabase.getSysBitmap(-1802),
		ResourceDatabase.getSysBitmap(-1801),
		ResourceDatabase.getSysBitmap(-1800),
	};
	Bitmap mIconMute 		= ResourceDatabase.getSysBitmap(-1805);
	Bitmap mIconBuzz 		= ResourceDatabase.getSysBitmap(-1806);
	/**
	 * Unlike the other icons, this one is loaded in the constructor.
	 */
	Bitmap mIconFlash;
	Bitmap mIconDot 		= ResourceDatabase.getSysBitmap(-1808);
		
    public static void create()
    {
        if (SysApp.inKeyGuardMode() == true) 
        {
            return;
        }

        synchronized(mDisplayLock) 
		{
            if (mInstance == null) 
			{
                SoundControlsWindow scw = new SoundControlsWindow();
								
				scw.layout();
				
				mInstance = scw;
            }

			// Also runs for an existing instance, so calling create again reshows the same window
			// instead of building a second one.
			mInstance.show(4);
        }
    }

    public static void bringToFront()
    {
        if (SysApp.inKeyGuardMode() == true) 
        {
            return;
        }

        synchronized(mDisplayLock) 
		{
			if (mInstance != null)
				mInstance.show(4);
        }
    }

    public static boolean isActive()
    {
        return (mInstance != null);
    }

    public static void close() 
	{
        if (mInstance != null) 
		{
			mInstance.hide();
            mInstance = null;
        }
    }
	
    /**
     * Sending auto-hide through close also clears mInstance, so the next create builds a fresh
     * window.
     */
    protected void autoHide()
    {
        close();
    }

	/**
	 * Returns the widest profile name in the bold system font, or 0 when the gallery is empty;
	 * layout uses it to size the dialog width.
	 */
	private static final int getMaxProfileNameWidth()
	{
		int ret=0;
		int sz = ProfileGallery.getSize();
		for(int i=0; i < sz; i++)
		{
			Profile p = ProfileGallery.get(i);
			int w = Font.findBoldSystemFont().getWidth(p.getName());
			
			if( w > ret )
				ret = w;
		}
		
		return ret;
	}

	
	final void layout()
	{	
		Font f = Font.findBoldSystemFont();
		int lineHeight = f.getAscent() + f.getDescent() + 2;
		int listViewHeight;

		int num = ProfileGallery.getSize();
		// Width is the widest name plus fixed margins of 48 and 46 pixels. Height is a fixed 33
		// plus one line per profile: for example, 4 profiles at a 14-pixel line height give 33 +
		// 56 = 89.
		int currentWidth  = 48 + getMaxProfileNameWidth() + 46;
		int currentHeight = 33;
		

		listViewHeight = num * lineHeight;

		setSize(currentWidth, currentHeight + listViewHeight);
		
		Rect rr = getContentRect();

		mListView = new ProfilesListView(this);
		this.addChild(mListView);
		mListView.setHasBorder(false);
		// The list is inset by one pixel from the left and top of the content rect.
		mListView.setPosition(rr.left + 1, rr.top + 1);
		mListView.setWidth(rr.right - rr.left - 2);
		mListView.setHeight(rr.bottom - rr.top);
		mListView.snapHeight();
		mListView.show();
		setFocusedChild(mListView);
		
		initListView();
	}

	/**
	 * Centres the dialog horizontally and puts its bottom edge on the bottom of the screen.
	 */
	protected void positionDialog()
	{
		centerHorizontal();
		setTop( Screen.getHeight() -getHeight() );
	}


	void initListView()
	{
		// Clears the list first, so calling this again rebuilds it. Each item carries its Profile
		// as the event argument. The item whose profile matches the current one by compareTo is
		// selected.
		mListView.removeAllItems();
		Profile currentProfile = ProfileGallery.getCurrent();
		MenuItem current = null;

		int sz = ProfileGallery.getSize();
		for(int i=0; i < sz; i++)
		{
			Profile p = ProfileGallery.get(i);
			if( p != null )
			{
				MenuItem mi = mListView.addItem(p.getName(), this, EVENT_SELECT_PROFILE, 0, p);
				if( p.compareTo(currentProfile) )
					current = mi;
			}
		}
		
		if( current != null )
		{
			mListView.setSelection(current);
			invalidate();
		}
	}
			

	public boolean receiveEvent(Event e)
	{
		switch(e.type)
		{
							
			case Event.EVENT_WIDGET_UP:
			{
                // The base dialog sees the key first. Only if it declines are back, menu and
                // cancel treated as a request to close; other keys are reported as unhandled.
                if( super.receiveEvent(e) == false )
                {
                    if (e.what != Event.DEVICE_BUTTON_BACK 
                        && e.what != Event.DEVICE_BUTTON_MENU
                        && e.what != Event.DEVICE_BUTTON_CANCEL
                        )
                        return false;
                    close();
                }
                
                return true;
			}
			
			case EVENT_SELECT_PROFILE:
			{
				// The argument is the Profile attached when initListView added the item; the
				// profile is made current by name.
				Profile pf = (Profile) e.argument;
				ProfileGallery.setCurrent( pf.getName() );				
				Meta.play( 1879048236 );				
                close();                
				return true;			
			}
		}
		
		return super.receiveEvent(e);
	}		
	
	public SoundControlsWindow()
	{
		super(Strings.get(-9274), 0, false);
		mIconFlash = ResourceDatabase.getSysBitmap(-1807);
		// The window hides itself when idle through autoHide.
		autoHideIfIdle(true);
		
	}	
	
	
}
