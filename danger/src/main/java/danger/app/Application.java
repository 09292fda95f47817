/*
 * Base class for an application: it takes system events in receiveEvent and sends resume, suspend,
 * launch, quit, network, splash-paint, launcher-shortcut and URL messages on to hooks that
 * subclasses override. The constructor binds the instance to the startup Bundle's Dispatcher,
 * makes it that dispatcher's default listener and stores it in an inheritable thread-local, so
 * getCurrentApp finds it on this thread and on threads started from it. Resume and suspend are
 * tracked in mActiveState so each hook runs only when the state changes, and connection statuses
 * are compared with the last one so repeats make no synthetic event. Resource getters pass through
 * to the bundle's resource database, and every event factory takes its Event from the dispatcher
 * before filling it. Static checks throw SecurityException when the current app is not a system
 * app or when the flags from sAppImpl lack a required bit.
 */
package danger.app;

import danger.io.ConnectionStatus;
import danger.io.NetworkObject;
import danger.net.URL;
import danger.system.SysApp;
import danger.ui.AlertWindow;
import danger.ui.BaseMenu;
import danger.ui.Bitmap;
import danger.ui.DialogWindow;
import danger.ui.EventManager;
import danger.ui.NotificationManager;
import danger.ui.Pen;
import danger.ui.RecordingPen;
import danger.ui.Screen;
import danger.ui.ScreenWindow;
import danger.ui.Shadow;
import danger.ui.TextInputAlertWindow;
import danger.ui.View;
import danger.ui.Window;
import danger.ui.WindowManager;

public class Application extends Listener
{
    /**
     * Set only by the constructor; because the thread-local is inheritable, threads created
     * afterwards from the app's thread report the same Application from getCurrentApp.
     */
    private static final InheritableThreadLocal sAppMap = new InheritableThreadLocal();

	public static final boolean SECURE = true;

	// state
	private static final int ACTIVE_STATE_UNDEFINED = -1;
	private static final int ACTIVE_STATE_SUSPENDED = 0;
	private static final int ACTIVE_STATE_RESUMED = 1;

	/**
	 * Bit masks tested against sAppImpl.getFlags(); for example flags 0x02 pass requireNetworkFlag
	 * but fail requireSystemFlag, since 0x02 & 0x01 is 0.
	 */
	private static final int BF_ALLOW_SYSTEM		= 0x01;
	private static final int BF_ALLOW_NETWORK		= 0x02;

	Bundle mBundle;
	static Application sLastRunningApp;					// The last application that was resume()d.
	/**
	 * Holds one of the ACTIVE_STATE constants; initFields starts it at UNDEFINED, so the first
	 * resume and the first suspend both differ from it and both run their hooks.
	 */
	private int mActiveState;
	
	// shadow to use for all windows in this app
	private Shadow mShadow;
	private BaseMenu mActiveMenu;
	/**
	 * Re-entry guard for hideActiveMenu, set just around the call to exitMenu.
	 */
	private boolean mHidingActiveMenu;
	/**
	 * When null, getNetworkListener returns the application itself.
	 */
	private Listener mNetworkListener;
	/**
	 * Fixed 148 by 136 view created in the constructor and handed to renderSplashScreen each time
	 * the splash is painted.
	 */
	private View mSplashView;
	/**
	 * Starts at -1 from initFields, so the first status that arrives always counts as a change.
	 */
	private int mLastConnectionStatus;

	//-----------------------------------------------------------------------
	static AppImpl sAppImpl;

	//-----------------------------------------------------------------------
	private final boolean handleConnectionEvent(ConnectionStatus s)
	{
		// A repeated status returns false, and receiveEvent then hands the same argument to
		// networkEvent; for example two status-1 events in a row raise EVENT_CONNECTION_UP once,
		// then only reach networkEvent.
		if (s.mConnectionStatus == mLastConnectionStatus)
		{
			return false;
		}
		else
		{
			mLastConnectionStatus = s.mConnectionStatus;
							
			// Only codes 1 and 2 make a synthetic event; any other code is still stored as the
			// last status but returns false. The result is whatever receiveEvent returns for the
			// synthetic event, and the default receiveEvent has no case for those types.
			if (s.mConnectionStatus == 1)
			{
				// connection established
				return receiveEvent(event(EventType.EVENT_CONNECTION_UP));
			}
			else if (s.mConnectionStatus == 2)
			{
				// connection lost
				return receiveEvent(event(EventType.EVENT_CONNECTION_DOWN));
			}
			else
			{
				return false;
			}
		}
	}
	
	/** The Listener should return <code>true</code> if it handled the event and
	 *  <code>false</code> if it doesn't.
	 */
    public boolean receiveEvent(Event e)
    {
        // Every listed system type returns true, even IPC messages it ignores; any other type
        // returns false so the dispatcher can treat the event as unhandled.
        switch(e.type)
        {
			case SystemEventIds.APPLICATION_RESUME: // resume
				handleResumeEvent();
				return true;
			case SystemEventIds.APPLICATION_SUSPEND: // suspend
				handleSuspendEvent();
				return true;
			case EventType.EVENT_APP_NETWORK: // general network event
				// A status change is first sent back through receiveEvent as a connection-up or
				// connection-down event; if that returns false (repeat, unknown code or unhandled
				// type), the raw argument also goes to networkEvent.
				if (e.argument instanceof ConnectionStatus)
				{
					if (handleConnectionEvent((ConnectionStatus)e.argument))
					{
						return true;
					}
				}
				networkEvent(e.argument);
				return true;
			case SystemEventIds.APPLICATION_QUIT: // shutdown
				quit();
				return true;
			case SystemEventIds.APPLICATION_LAUNCH: // launch
				launch();
				return true;
			case SystemEventIds.APPLICATION_NO_LONGER_UNRESPONSIVE: // task no longer unresponsive
				WindowManager.noLongerUnresponsive(this);
				return true;
			case SystemEventIds.APPLICATION_LAUNCHER_MENU_SHORTCUT: // launcher menu shortcut
				// The shortcut character travels in e.what. The launcher is always answered, with
				// action 0 and what set to 1 or 0, and the app is brought forward only when the
				// hook handled it.
				boolean handled = handleLauncherMenuShortcut((char)e.what);
				{
					if (handled)
						Registrar.bringToForeground(this);	
					// Tell the launcher the result of this event.
					Bundle b = Registrar.getLauncherBundle();
					b.sysSendEvent( b.event( SystemEventIds.APPLICATION_LAUNCHER_MENU_SHORTCUT_HANDLED, 0, (handled ? 1 : 0) ) );
				}
				return true;
			case SystemEventIds.APPLICATION_SPLASH_PAINT: // paint splash screen
				paintSplashScreen();
				return true;
			case EventType.EVENT_MESSAGE: // IPC message
				if (e.what == EventType.MESSAGE_GOTO_URL)
				{
					// Expects an IPCIncoming whose message holds a "url" string; other message
					// kinds are consumed at the next return without action.
					String url = ((IPCIncoming)e.argument).getMessage().findString("url");
					URL url2 = new URL(url);
					openURL(url2);
					return true;
				}
				return true;
        }
        return false;
    }

    /** Override to perform any startup initialization. */
    public void launch() {
    }

    private final void handleResumeEvent()
    {
    	// The preemption flag is read before resumeCompleted; a preempted resume is still
    	// completed but skips the hook and does not become the front application.
    	boolean cancelResume = mBundle.resumeWasPreempted();
        mBundle.resumeCompleted();
        if (cancelResume) return;
        if (mActiveState != ACTIVE_STATE_RESUMED)
        {
            mActiveState = ACTIVE_STATE_RESUMED;
            try
            {
                // sLastRunningApp changes only when resume leaves a screen window in front for
                // this app.
                resume();
                // Remember this app only if it is showing a screen window
                if (getFrontScreenWindow() != null)
                    sLastRunningApp = this;
            } catch (Throwable t) {
                // On failure the state drops back to SUSPENDED so a later resume event retries the
                // hook, the chooser is shown, and setFrontApplication is skipped.
                System.err.println("Failed to resume " + mBundle.getDisplayName());
                t.printStackTrace();
                mActiveState = ACTIVE_STATE_SUSPENDED;
                Registrar.showChooser(true);
                return;
            }
        }
        // Always do this!
        Screen.setFrontApplication(this);
    }

    private final void handleSuspendEvent()
    {
        // The menu is hidden on every suspend event, even when the app is already suspended and
        // suspend() is not run again.
        hideActiveMenu();
        if (mActiveState != ACTIVE_STATE_SUSPENDED)
        {
            mActiveState = ACTIVE_STATE_SUSPENDED;
            suspend();
        }
    }

	/**
	 * Default declines every shortcut, so the launcher gets a handled value of 0.
	 */
	public boolean handleLauncherMenuShortcut(char inChar)
	{
		return false;
	}

    public void receiveMessage(int inMessage, int inData, Object inArgument)
    {
    }

    /**
     * Notification for connectivity status changes, etc.
     */
    public void networkEvent(Object obj)
    {
    }

    /** Override to perform any operations needed to be able to resume. */
    public void resume()
    {
    }

    /** Override to perform any operations needed to be able to suspend. */
    public void suspend()
    {
    }

    /** Override to close files, etc. when the application is terminated. */
    public void quit()
    {
        // The default quit only unloads; a subclass that overrides quit to close files should call
        // unload afterwards.
        unload();
    }

    /** Frees resources, deregisters providers, clears icons, etc.
     *  Should be called from quit() after all files are closed.
     */
    protected final void unload()
    {
        Bundle b = mBundle;
        // Order matters: providers and pending icons are dropped, the bundle is unloaded, the
        // dispatcher is aborted, and only then does the following bundle come forward.
        Registrar.deregisterAllProviders();
        NotificationManager.deregisterAllPendingIcons();
        b.unload();
        getDispatcher().abort();
        Registrar.bringToForegroundFollowing(b);
    }

    /**
       Override to paint the splash screen.
    */
	public void renderSplashScreen(View inView, Pen inPen)
    {

    }
    
	/**
	 * Asks the launcher to refresh this application's preview.
	 */
    public void updatePreviewScreen()
    {
    	// The launcher bundle gets the event with this app's bundle as its argument so it knows
    	// which preview to refresh.
    	Bundle b = Registrar.getLauncherBundle();
    	b.sysSendEvent(
    			b.event(SystemEventIds.APPLICATION_SPLASH_SCREEN_CHANGED, 0, 0, mBundle));
    }
    
	public void updateIcons()
	{
		// Same pattern as updatePreviewScreen, with the icons-changed event type.
		Bundle b = Registrar.getLauncherBundle();
		b.sysSendEvent(
				b.event(SystemEventIds.APPLICATION_ICONS_CHANGED, 0, 0, mBundle));
	}

	public void setLargeIcon(Bitmap inIcon)
	{
		mBundle.setLargeIcon(inIcon);
	}
	
	public void setSmallIcon(Bitmap inIcon)
	{
		mBundle.setSmallIcon(inIcon);
	}
	
    public void paintSplashScreen()
    {
        // Drawing is recorded, and only a pen that was actually used replaces the bundle's splash
        // pen, so the empty default renderSplashScreen leaves any earlier splash in place.
        RecordingPen p = new RecordingPen();
        try
        {

            renderSplashScreen(mSplashView, p);
            if (p.hasBeenUsed())
            {
            	mBundle.setSplashPen(p.getRecord());
            }

            // The launcher is told even when nothing was drawn; if rendering throws, the exception
            // is printed and the painted event is never sent.
            Bundle b = Registrar.getLauncherBundle();
                        
            // tell the launcher the splash screen has been rendered
            b.sysSendEvent(
            		b.event(SystemEventIds.APPLICATION_SPLASH_SCREEN_PAINTED, 0, 0, mBundle));
        } catch (Exception x) {
        	System.err.println("paint preview failed? " + x);
        	x.printStackTrace();
        }
    }

    public void openURL(URL url)
    {
    }

    /** Brings this application to the front. */
    public void bringToForeground()
    {
        Registrar.bringToForeground(mBundle);
    }

    /** Pushes me off the screen and returns to the default launcher. */
    public final void returnToLauncher()
    {
        Registrar.showChooser(mBundle);
    }

    /** Returns the application bound to the current thread or null if none */
    public static Application getCurrentApp()
    {
    	// Null on a thread where no Application was constructed and none was inherited.
    	return (Application) sAppMap.get();
    }

    public static void checkSecurityIsSysApp()
    {
        // With no current app the check passes silently; it throws only for an app that SysApp
        // does not recognise.
        Application app = getCurrentApp();
        if (app != null)
        {
            if (!SysApp.isSysApp(app))
            {
                // Built only to print a stack trace; the SecurityException is what callers
                // receive.
                Exception e = new Exception("OOPS");
                e.fillInStackTrace();
            	System.err.println("******************************************\n" +
                      "***   CheckSecurityIsSysApp() FAILED   ***\n" +
                      "******************************************");
                e.printStackTrace();
                throw new SecurityException("Application is not a system application.");
            }
        }
    }

    //-----------------------------------------------------------------------
    public static void launchApp(Bundle ai)
    {
        // Locking the bundle around the mRunning test means only one caller starts it, even across
        // threads; mRunning is never cleared here, so a bundle launches once.
        synchronized(ai)
        {
            if (!ai.mRunning)
            {
            	System.err.println("@@@ Application.launchApp() " + ai.getName());
                ai.mRunning = true;
                sAppImpl.launchApp(ai);
            }
        }
    }
    
	public static void setAppImpl(AppImpl ai)
	{
		// The first impl set wins; later calls are ignored.
		if(sAppImpl == null)
			sAppImpl = ai;
	}

    public Bundle getBundle()
    {
        return mBundle;
    }

    public Window getFrontWindow()
    {
        return WindowManager.getFrontWindow(this);
    }

    /** Returns the front-most window for typical window management functions */
    public ScreenWindow getFrontScreenWindow()
    {
        return WindowManager.getFrontScreenWindow(this);
    }

    public ResourceDatabase getResources()
    {
        return mBundle.mResources;
    }

    public AlertWindow showAlert(int inAlertID)
    {
        return showAlert(inAlertID, null);
    }

    public AlertWindow showAlert(int inAlertID, Listener inListener)
    {
        // Loads and shows the alert, then returns it so the caller can keep a handle; the other
        // show methods follow the same pattern.
        AlertWindow w = getAlert(inAlertID, inListener);
        w.show();
        return w;
    }

    public AlertWindow getAlert(int inAlertID, Listener inListener)
    {
        // Unlike getResource, these getters use mResources without a null check.
        return mBundle.mResources.getAlert(inAlertID, inListener);
    }

    public TextInputAlertWindow showTextInputAlert(int inAlertID, Listener inListener)
    {
        TextInputAlertWindow w = getTextInputAlert(inAlertID, inListener);
        w.show();
        return w;
    }

    public TextInputAlertWindow getTextInputAlert(int inAlertID, Listener inListener)
    {
        return mBundle.mResources.getTextInputAlert(inAlertID, inListener);
    }

    public DialogWindow showDialog(int inDialogID, Listener inListener)
    {
        DialogWindow w = getDialog(inDialogID, inListener);
        w.show();
        return w;
    }

    public DialogWindow getDialog(int inDialogID, Listener inListener)
    {
        return mBundle.mResources.getDialog(inDialogID, inListener);
    }

    public String getString(int resID)
    {
        return mBundle.mResources.getString(resID);
    }

    public String getLocaleString(String inLocale, int resID)
    {
        return mBundle.mResources.getLocaleString(inLocale, resID);
    }

    public String[] getStringArray(int resID)
    {
        return mBundle.mResources.getStringArray(resID);
    }

    public Bitmap getBitmap(int resID)
    {
        return mBundle.mResources.getBitmap(resID);
    }

    public Resource getResource(int inClass, int inRes)
    {
        // mResources may not be set yet
        if (mBundle.mResources != null)
            return mBundle.mResources.getResource(inClass, inRes);
        else
            return null;
    }

    //-----------------------------------------------------------------------
    public final Shadow getShadow()
    {
        return mShadow;
    }

    public void setActiveMenu(BaseMenu inMenu)
    {
        // Setting the same menu again is a no-op; otherwise the current menu is exited before the
        // new one is stored.
        if (inMenu == mActiveMenu) return;
        hideActiveMenu();
        mActiveMenu = inMenu;
    }

    public void hideActiveMenu()
    {
        // Prevent recursion.
        if (mHidingActiveMenu) return;
        mHidingActiveMenu = true;

        // The guard is set before exitMenu, so any call back into hideActiveMenu during the exit
        // returns at once and mActiveMenu is cleared only once.
        if (mActiveMenu != null)
        {
            mActiveMenu.exitMenu(false);
            mActiveMenu = null;
        }
        mHidingActiveMenu = false;
    }

    public void hideActiveMenuIfOrphaned()
    {
        if (mActiveMenu != null)
        {
            // Hides the menu only when the window that owns it is no longer active.
            if (!mActiveMenu.ownerWindowIsActive())
            {
                hideActiveMenu();
            }
        }
    }

    /*---------------------------------------------------------------------------

        EVENT MANAGEMENT

      ---------------------------------------------------------------------------*/

    public Event event(Listener target,int type,int action,int what,int modifiers,int timestamp,Object argument)
    {
        // Every event factory takes an Event from this app's dispatcher and calls the init
        // overload with the same arguments, so the dispatcher must already be set, as the
        // constructor ensures.
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(target,type,action,what,modifiers,timestamp,argument);
        return e;
    }

    public Event event(Listener target,int type,int action,int what,Object argument)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(target,type,action,what,argument);
        return e;
    }

    public Event event(Listener target,int type,int action,int what,int modifiers)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(target,type,action,what,modifiers);
        return e;
    }

    public Event event(int type,int action,int what,Object e)
    {
        Event ev = getDispatcher().newOrRecycledEvent();
        ev.init(type,action,what,e);
        return ev;
    }

    public Event event(int type,int action,int what)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(type,action,what);
        return e;
    }

    public Event event(int type,int action)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(type,action);
        return e;
    }

    public Event event(int type)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(type);
        return e;
    }

    public Event event()
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init();
        return e;
    }

    public Event event(Listener target,int type,int action,int what)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(target,type,action,what);
        return e;
    }

    public Event event(Listener target,int type,int action)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(target,type,action);
        return e;
    }

    public Event event(Listener target,int type)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(target,type);
        return e;
    }

    public Event event(Event orig)
    {
        Event e = getDispatcher().newOrRecycledEvent();
        e.init(orig);
        return e;
    }


    //-----------------------------------------------------------------------
    public final Listener getNetworkListener()
    {
        // Network events go to the application itself until setNetworkListener gives another
        // listener.
        return (mNetworkListener == null) ? this : mNetworkListener;
    }

    protected void setNetworkListener(Listener listener)
    {
        mNetworkListener = listener;
    }

    //-----------------------------------------------------------------------
    // Manipulating the Bundle for this Application
    //-----------------------------------------------------------------------

    /** Sets the display name as seen in the OS component chooser */
    protected void setName(String appName)
    {
        mBundle.setDisplayName(appName);
    }

    /** Sets whether this application is listed as an option in the component
     *  chooser. */
    protected void setShowInChooserMenu(boolean showInChooserMenu)
    {
        mBundle.setShowInChooserMenu(showInChooserMenu);
    }

    protected void setReceiveConnectivityEvents(boolean receiveConnectivityEvents)
    {
        // Registers or deregisters the application itself with NetworkObject, not
        // mNetworkListener.
        if (receiveConnectivityEvents)
            NetworkObject.registerListener(this);
        else
            NetworkObject.deregisterListener(this);
    }

    //-----------------------------------------------------------------------

    /* for code that wants to put itself in the event networks without being a Listener */
    public static boolean registerForEvent(Listener inListener, int inEventType)
    {
        return EventManager.registerForEvent(inListener, inEventType);
    }

    public static boolean unregisterForEvent(Listener inListener, int inEventType)
    {
        return EventManager.unregisterForEvent(inListener, inEventType);
    }

    /**
     * Throws a SecurityException if this application does not have the SYSTEM flag set.
     */
    public static void requireSystemFlag()
    {
        // Tests the flags of sAppImpl rather than of this instance, so setAppImpl must have run
        // before this is called.
        if ((sAppImpl.getFlags() & BF_ALLOW_SYSTEM) == 0)
        {
            SecurityException se = new SecurityException("Application does not have SYSTEM permission.");
            BANNER(se);
            throw se;
        }
    }

    /**
     * Throws a SecurityException if this application does not have the NETWORK flag set.
     */
    public static void requireNetworkFlag()
    {
        if ((sAppImpl.getFlags() & BF_ALLOW_NETWORK) == 0)
        {
            SecurityException se = new SecurityException("Application does not have NETWORK permission.");
            BANNER(se);
            throw se;
        }
    }

    /**
     * Prints the exception's stack trace between dashed lines on stderr just before it is thrown.
     */
    private static final void BANNER(SecurityException se)
    {
        System.err.println("- - - - - - - - - - - - - - - - - - - - - - - - -");
        se.printStackTrace();
        System.err.println("- - - - - - - - - - - - - - - - - - - - - - - - -");
    }

    //-----------------------------------------------------------------------
    private final void initFields()
    {
        // Runs first in the constructor so the UNDEFINED state and -1 status hold before any event
        // arrives.
        mActiveState = ACTIVE_STATE_UNDEFINED;
        mHidingActiveMenu = false;
        mLastConnectionStatus = -1;
    }

    public Application() {
        super(false);
        initFields();
        // The bundle comes from Bundle.getStartupAI(), so the app is tied to whichever bundle is
        // starting when it is constructed.
        mBundle = Bundle.getStartupAI();
        Dispatcher d = mBundle.mDispatcher;
        // The dispatcher is set before the app becomes its default listener and before any event
        // factory or unload can call getDispatcher().
        setDispatcher(d);
        d.setDefaultListener(this);
        // Binds the instance to the constructing thread for getCurrentApp and the security checks.
        sAppMap.set(this);

        mShadow = new Shadow();

        WindowManager.attach(this);

        mSplashView = new View(0,0, 148,136);
    }
}
