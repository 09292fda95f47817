package danger.app;

import danger.io.NetworkObject;
import danger.system.Settings;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.ImmutableBitmap;
import danger.ui.Pen;
import danger.ui.RecordingPen;
import danger.ui.Screen;
import danger.ui.SplashScreen;
import danger.ui.Style;
import danger.ui.View;
import danger.ui.WindowManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Interface to an application bundle.
 *
 * This class gives access to package and internal resource information
 * for a given application.
 */
public final class Bundle
{
    private static Bundle sList; // Head of the list of known bundles.
    private static Object sLock = new Object();
    private static int sCount = 0;
    private static Hashtable sStartMap = new Hashtable();
    private static Bundle sLastResumeRequestor;
    private static Object sLastResumeRequestLock = new Object();
    
    public static final int SPLASH_WIDTH = 148;
    public static final int SPLASH_HEIGHT = 136;

    private static final int FLAG_LAUNCH_ON_BOOT					= 0x01;
    private static final int FLAG_DONT_SHOW_IN_CHOOSER_RING			= 0x02;
    private static final int FLAG_SHOW_IN_CHOOSER_MENU              = 0x04;
    private static final int FLAG_INVISIBLE_TO_USER                 = 0x08;
    private static final int FLAG_IS_DEBUGGING_TOOL                 = 0x10;
    
    private static final Class sMIDletClass;
    private static final ThreadLocal tApprovedMIDletClass; 
    static {
    	Class c;
    	try {
    		c = Class.forName("javax.microedition.midlet.MIDlet");
    	}
    	catch (ClassNotFoundException ex) {
    		c = null;
    	}
    	sMIDletClass = c;
    	
    	ThreadLocal tl;
    	try {
    		// Get a ref to the thread-local class-holder in the MIDletSecurityManager.
    		Class smc = Class.forName("danger.midlet.MIDletSecurityManager");
    		Method m = smc.getMethod("getApprovedMIDletClass", null);
    		tl = (ThreadLocal)m.invoke(null, null);
    	}
    	catch (Exception cnf) {
    		tl = null;
    	}
    	tApprovedMIDletClass = tl;
    }
    

    String				mName;
    private String		mVendor;
    String				mClassName; // Class to create in order to run the app.
    
    /* attributes */
    int                 mID;
    int                 mSize;
    
    private boolean		mDirty; // Data has been modified.
    
    private String      mAppName; // Human/Display version of name.
    private int			mFlags;
    
    /* state */
    boolean				mRunning;
    Dispatcher			mDispatcher;
    /**
     * Application started by this bundle.
     */
    Application 		mApp;
    
    private ComponentVersion mVersion;
    
    /* resources */
    ResourceDatabase 	mResources;
    
    private ImmutableBitmap 	mLargeIcon;
    private ImmutableBitmap 	mSmallIcon;
    private WeakReference		mLargeIconImmutable;
    private WeakReference		mSmallIconImmutable;
    
	private RecordingPen.Record	mSplashPen;
	private WeakReference		mPreviewScreenImmutable;
    private Object				mSplashLock;
   
    Object				mRegistrarData;

    /* linked list management */
    Bundle mNext;
    Bundle mReplacement;
    
    public final String getName() { return mName; }

    public final String getVendor() { return mVendor; }
    
    /**
     * Retrieve the default app execution class. Note that this
     * may not be the only app that runs this app bundle.
     */
    public final String getClassName() { return mClassName; }
    
    public final String getDisplayName() { return mAppName; }
                
    /**
     * Sets the user visible application name.
     */
    public final void setDisplayName(String name) { this.mAppName = name; }
            
    /**
     * @return true if the app is to be launched automatically at boot.
     */
    public final boolean launchOnBoot() { return (mFlags & FLAG_LAUNCH_ON_BOOT) != 0; }
    
    /**
     * @return true if the application should be visible in the chooser ring.
     */
    public final boolean showInChooserRing() { return (mFlags & FLAG_DONT_SHOW_IN_CHOOSER_RING) == 0; }
    
    public final boolean showInChooserMenu() { return (mFlags & FLAG_SHOW_IN_CHOOSER_MENU) != 0; }
    
    
    /**
     * Sets the show-in-chooser-menu state.
     *
     * This modifies the runtime state of both the bundle, and the Registrar.
     */
    public final void setShowInChooserMenu(boolean b)
    {
        if (b) {
            mFlags |= FLAG_SHOW_IN_CHOOSER_MENU;
        }
        else {
            mFlags &= ~FLAG_SHOW_IN_CHOOSER_MENU;
        }
        
        Registrar.setShowAppInChooserMenu(this, b);
    }
    
    public final boolean invisibleToUser() { return (mFlags & FLAG_INVISIBLE_TO_USER) != 0; }
    
    /**
     * @return true if the bundle is flagged as a debugging tool.
     */
    public final boolean isDebuggingTool() { return (mFlags & FLAG_IS_DEBUGGING_TOOL) != 0; }
    
    /**
     * Sets the application's large icon. Icons larger than 32x32
     * are ignored.
     */
    final void setLargeIcon(Bitmap icon)
    {
    	if (icon == null) {
    		return;
    	}
    	
        // An oversized or null icon is dropped and the previous icon stays in place.
        if (icon.getWidth() > 32 || icon.getHeight() > 32) {
            return ;
        }
        
        mLargeIcon = new ImmutableBitmap(icon);
        // Clearing the weak cache makes getLargeIcon return the new icon instead of an older
        // cached one.
        mLargeIconImmutable = null;
    }
    
    /**
     * Sets the application's small icon. Icons larger than 16x16
     * are ignored.
     */
    final void setSmallIcon(Bitmap icon)
    {
    	if (icon == null) {
    		return;
    	}
    	
        if (icon.getWidth() > 16 || icon.getHeight() > 16) {
            return ;
        }
        
        mSmallIcon = new ImmutableBitmap(icon);
        // Clearing the weak cache makes getSmallIcon return the new icon instead of an older
        // cached one.
        mSmallIconImmutable = null;
    }
    
    /**
     * Lookup order: the weakly cached bitmap, then an icon set through setLargeIcon, then midp art
     * for MIDlets, then the bundle's own resource. Only the last two are cached, and weakly, so
     * the garbage collector may drop them and they are rebuilt on the next call.
     */
    public final ImmutableBitmap getLargeIcon()
    {
    	ImmutableBitmap bmp = null;
    	WeakReference r = mLargeIconImmutable;
    	if (r != null) {
    		bmp = (ImmutableBitmap)r.get();
    	}
    	
    	if (bmp != null) {
    		return bmp;
    	}
    	
    	bmp = mLargeIcon;
    	if (bmp != null) {
    		return bmp;
    	}
    	
    	if (isMIDlet()) {
    		bmp = applyMIDletIcon(-1004);
    	}

    	if (bmp == null) {
	    	Bitmap gbmp = getResources().getBitmap(-1004);
	    	bmp = new ImmutableBitmap(gbmp);
    	}
    	mLargeIconImmutable = new WeakReference(bmp);
    	
    	return bmp;
    }
    
    public final ImmutableBitmap getSmallIcon()
    {
    	ImmutableBitmap bmp = null;
    	WeakReference r = mSmallIconImmutable;
    	if (r != null) {
    		bmp = (ImmutableBitmap)r.get();
    	}
    	
    	if (bmp != null) {
    		return bmp;
    	}
    	
    	bmp = mSmallIcon;
    	if (bmp != null) {
    		return bmp;
    	}
    	
    	if (isMIDlet()) {
    		bmp = applyMIDletIcon(-1005);
    	}
    	
    	if (bmp == null) {
	    	Bitmap gbmp = getResources().getBitmap(-1005);
	    	bmp = new ImmutableBitmap(gbmp);
    	}
    	mSmallIconImmutable = new WeakReference(bmp);
    	
    	return bmp;
    }

    private final ImmutableBitmap applyMIDletIcon(int id) {
		ResourceDatabase db = ResourceDatabase.sSystemDB;
		// Reference equality: this only holds when the bundle's lookup returns the very same
		// object as the system database, meaning the bundle has no art of its own for this id.
		if (db.getBitmap(id) == getResources().getBitmap(id)) {
			Bundle bndl = Bundle.findByName("midp");
			if (bndl != null) {
				// OK, same defaults, but the midp system app has been installed so let's use some of its art
				return new ImmutableBitmap(bndl.getResources().getBitmap(id));
			}
		}
		// Null makes the caller fall back to the bundle's own resource.
		return null;
    }
    
    public final boolean isMIDlet() { return "danger.midlet.Launcher".equals(mClassName); }
    
    public final boolean isRunning() { return mRunning; }
    
    /**
     * Posts an event for the app. Failures are ignored.
     *
     * @param e Event to send.
     */
    public final void sysSendEvent(Event e) 
    {
    	try {
			mDispatcher.sendEvent(e);
    	}
    	catch (Exception t) {
    	}
    }
    
    /**
     * Posts an event for the app's network listener. Requires the system
     * flag. Failures are ignored.
     *
     * @param e Event to send.
     */
    public final void sendNetworkEvent(Event e)
    {
    	// This check runs outside the try, so whatever it throws reaches the caller instead of
    	// being ignored.
    	Application.requireSystemFlag();
    	
    	try {
			mApp.getNetworkListener().sendEvent(e);
    	}
    	catch (Exception t) {
    	}
    }
    
    private boolean mLaunchCalled;
    private final void callLaunch() {
	    // The launch event goes out exactly once, before the first suspend or resume event,
	    // because the flag is set before sending.
	    if (!mLaunchCalled) {
	    	mLaunchCalled = true;
		    Event launchEvent = mDispatcher.event(SystemEventIds.APPLICATION_LAUNCH);
		    mDispatcher.sendEvent(launchEvent);
	    }
    }
    
    public final void suspend()
    {
        // After unload mDispatcher is null, so a later suspend, resume or quit is silently ignored
        // through the catch.
        try {
        	callLaunch();
            mDispatcher.sendEvent(mDispatcher.event(SystemEventIds.APPLICATION_SUSPEND));
        }
        catch (Exception t) {
        }
    }
    
    private boolean mTryingToResume;
    
    public final void resume()
    {
    	synchronized (this) {
    	// Every method that touches the resume state takes this bundle's monitor first and
    	// sLastResumeRequestLock second. Keep that order everywhere, or two threads can deadlock.
    	synchronized (sLastResumeRequestLock) {
	        try {
	        	// A resume is already pending for this bundle, so a repeated request sends no
	        	// second event until resumeCompleted clears the flag.
	        	if (mTryingToResume) {
	        		return ;
	        	}
	        	sLastResumeRequestor = this;
	        	callLaunch();
	            mDispatcher.sendEvent(mDispatcher.event(SystemEventIds.APPLICATION_RESUME, 0, 0, null));
	            // Set only after sendEvent returns, so a failed send never leaves the bundle
	            // marked as pending.
	            mTryingToResume = true;
	        }
	        catch (Exception t) {
	        	sLastResumeRequestor = null;
	        	mTryingToResume = false;
	        }
    	}
    	}
    }

    // Checks whether another app stole "our" resume call.
    final boolean resumeWasPreempted()
    {
    	synchronized (this) {
    	synchronized (sLastResumeRequestLock) {
        	// True when this bundle asked to resume but a later resume() from another bundle has
        	// since overwritten sLastResumeRequestor.
        	return mTryingToResume && (sLastResumeRequestor != this);
    	}
    	}
    }

    // The other side of resumeWasPreempted.
    final void resumeCompleted()
    {
    	synchronized (this) {
	    synchronized (sLastResumeRequestLock) {
	    	mTryingToResume = false;
	    	// Only clears the requestor if it is still this bundle, so a newer request from
	    	// another bundle is kept.
	    	if (sLastResumeRequestor == this) {
	    		sLastResumeRequestor = null;
	    	}
	    }
    	}
    }
    
    public final void quitApp()
    {
        try { mDispatcher.sendEvent(mDispatcher.event(SystemEventIds.APPLICATION_QUIT)); }
        catch (Exception t) {  }
    }

    private final Bitmap makePreviewScreenBackground() {
    	return Bitmap.convertToScreenColorSpace(getResources().getBitmap(-7610));
    }

    /**
     * Lookup order: the weakly cached preview, the recorded splash drawing, midp art with the name
     * for MIDlets, a splash screen resource recorded once and replayed, and then a plain bitmap.
     * Returns null when none of these exist. All reads and writes of the splash fields happen
     * under mSplashLock.
     */
    public final Bitmap getPreviewScreen() 
    {
    	synchronized (mSplashLock) {
	    	Bitmap b = null;
	    	WeakReference r = mPreviewScreenImmutable;
	    	if (r != null) {
	    		b = (Bitmap)r.get();
	    	}
	    	if (b != null) {
	    		return b;
	    	}
	    	else {
		    	RecordingPen.Record rpr = mSplashPen;
		    	if (rpr != null) {
			    	b = makePreviewScreenBackground();
			    	Pen p = b.createPen();
			    	rpr.redrawWith(p); // Draw splash screen over background to make final preview image.
			    	b = new ImmutableBitmap(b);
			    	mPreviewScreenImmutable = new WeakReference(b);
			    	return b;
		    	}
		    	else {
			    	if (isMIDlet()) {
			    		Bundle bndl = findByName("midp");
			    		if (bndl != null) {
				    		b = Bitmap.convertToScreenColorSpace(bndl.getResources().getBitmap(-1006));
				    		Pen p = b.createPen();
				    		p.setFont(Font.findFont("FicusGothic"));
				    		p.setColor(Style.getDefaultStyle().getLabelColor(true, false));
				    		// The display name is drawn at x=2, baseline y=16 on top of the midp
				    		// art. This path does not record a splash pen, so the drawing is
				    		// redone whenever the weak cache is cleared.
				    		p.drawText(2, 16, mAppName);
					    	mPreviewScreenImmutable = new WeakReference(b);
					    	return b;
			    		}
			    	}
	    			SplashScreen ss = getResources().getSplashScreen(-1008);
	    			if (ss != null) {
				    	RecordingPen rp = new RecordingPen();
	    				// The splash is recorded at the fixed SPLASH_WIDTH x SPLASH_HEIGHT
	    				// (148x136) size. The record is kept so later calls only replay it.
	    				View v = new View(0, 0, SPLASH_WIDTH, SPLASH_HEIGHT);
	    				ss.paint(v, rp);
				    	mSplashPen = rpr = rp.getRecord();
				    	
				    	b = makePreviewScreenBackground();
				    	Pen p = b.createPen();
				    	rpr.redrawWith(p); // Draw splash screen over background to make final preview image.

				    	b = new ImmutableBitmap(b);
				    	mPreviewScreenImmutable = new WeakReference(b);
				    	return b;
	    			}
		    		b = mResources.getBitmap(-1006);
		    		if (b != null) {
			    		// Converted only when needed, so a bitmap already in the screen color
			    		// space is returned as is.
			    		if (b.getColorSpace() != Screen.getColorSpace()) {
			    			b = Bitmap.convertToScreenColorSpace(b);
			    		}
				    	mPreviewScreenImmutable = new WeakReference(b);
				    	return b;
		    		}
		    	}
	    	}
	    	return null;
    	}
    }
    
    final void setSplashPen(RecordingPen.Record splashPen)
    {
    	synchronized (mSplashLock) {
	    	mSplashPen = splashPen;
	    	// Dropping the cached preview forces the next getPreviewScreen call to redraw using
	    	// the new pen.
	    	mPreviewScreenImmutable = null;
    	}
    }
        
    //
    //
    // ***************************************************************
    //                    INTERNAL IMPLEMENTATIONS
    // ***************************************************************
    //
    //

    /**
     * Test if the app is this app.
     * @param app Application object to compare to this object's app.
     *
     * @return true if the app parameter is the app for this object.
     */
    public final boolean containsApp(Application app) {
        return (app == this.mApp);
    }
    
    /**
     * Accesses the mDirty flag, and resets it immediately to false.
     *
     * @return true if the flags has been modified since the last call.
     */
    public final boolean isDirty() {
        // Reading returns the flag and clears it, so each modification is reported to one caller
        // only.
        boolean val = mDirty;
        mDirty = false;
        return val;
    }
    
    /**
     * Indicate that the internal state of this Bundle has changed
     * in such a way that any external persisted representation would
     * not match the newly modified state (ie, the object should be
     * re-persisted).
     */
    public final void setDirty() {
    	mDirty = true;
    }
    
    public final ResourceDatabase getResources()
    {
        return mResources;
    }
    
    /**
     * Copies this bundle's version into the given object.
     * NOTE: The parameter passed in *must* be mutable.
     */
    public final void getComponentVersion(ComponentVersion outVersion)
    {
        outVersion.set(mVersion);
    }

    // ***********************************************
    // Bundle List Management (see also private ctor)
    // ***********************************************

    /**
     * Search for any new bundles, and add them to the Bundle list.
     *
     * Each bundle accepted by the Registrar is put at the head of the list.
     */
    public static final void checkForBundles()
    {
    	Bundle b;
    	synchronized (sLock) {
	        // Bundles the Registrar rejects are never linked in. sCount must stay equal to the
	        // list length, because getList sizes its array from it.
	        while ((b = Application.sAppImpl.findNextBundle()) != null) {
	        	if (Registrar.notifyAppAdded(b)) {
	                sCount++;
	                b.mNext = sList;
	                sList = b;
	        	}
	        }
    	}
    }
    
    static final void removeBundle(Bundle bundle)
    {
    	synchronized (sLock) {
	        Bundle b = sList;
	        Bundle prev = null;
	        // A bundle that is not in the list leaves the list and sCount unchanged.
	        while (b != null) {
	            if (b == bundle) {
	                if (b == sList) {
	                    sList = b.mNext;
	                }
	                else {
	                    prev.mNext = b.mNext;
	                }
	                b.mNext = null;
	                sCount--;
	                break;
	            }
	            prev = b;
	            b = b.mNext;
	        }
    	}
    }
    
    public static final Bundle findByDisplayName(String name)
    {
    	synchronized (sLock) {
	        // Searches start at the head, so the most recently added bundle wins among duplicates.
	        // A null name never matches.
	        Bundle b = sList;
	        while (b != null) {
	        	if (b.mAppName.equals(name)) {
	                return b;
	            }
	            b = b.mNext;
	        }
    	}
        return null;
    }

    /**
     * Misnomer, this is really the app/main class name.
     */
    public static final Bundle findByClassName(String name)
    {
    	synchronized (sLock) {
	        Bundle b = sList;
	        while (b != null) {
	        	if (b.mClassName.equals(name)) {
	                return b;
	            }
	            b = b.mNext;
	        }
    	}
        return null;
    }
    
    public static final Bundle findByName(String name)
    {
    	synchronized (sLock) {
	        Bundle b = sList;
	        while (b != null) {
	        	if (b.mName.equals(name)) {
	                return b;
	            }
	            b = b.mNext;
	        }
    	}
        return null;
    }
    
    public static final Bundle findByID(int id)
    {
    	synchronized (sLock) {
	        Bundle b = sList;
	        while (b != null) {
	        	if (b.mID == id) {
	                return b;
	            }
	            b = b.mNext;
	        }
    	}
        return null;
    }
    
    
    /**
     * Builds an array of all bundle objects known.
     */
    public static final Bundle[] getList()
    {
    	synchronized (sLock) {
	        Bundle[] list = new Bundle[sCount];
	    
	        int i = 0;
	        Bundle b = sList;
	        while (b != null) {
	            list[i++] = b;
	            b = b.mNext;
	        }
	    
	        return list;
    	}
    }
    
    public final int getID()
    {
        return mID;
    }

    final Application startApp()
    {
    	try {
	    	Application app;
	    	Class theClass = Class.forName(mClassName);
	    	Thread thisThread = Thread.currentThread();
	    	// Records this bundle for the current thread so code running during construction can
	    	// claim it through getStartupAI.
	    	sStartMap.put(thisThread, this);
	    	
	    	Object obj;
    		if (tApprovedMIDletClass != null) {
    			// MIDlet security: Playing by the rules and telling the sec manager a MIDlet may be created now...
    	    	Object oldval = tApprovedMIDletClass.get();
    	    	try {
    	    		tApprovedMIDletClass.set(theClass);
    		    	obj = theClass.newInstance();
    	    	}
    	    	finally {
    	    		// Restored in finally so that approval never outlives this newInstance call,
    	    		// even when the constructor throws.
    	    		tApprovedMIDletClass.set(oldval);
    	    	}
    		}
    		else {
    	    	obj = theClass.newInstance();
    		}
    		
	    	if (obj instanceof Application) {
		    	app = (Application)obj;
	    	}
	    	else if ((sMIDletClass!=null) && sMIDletClass.isInstance(obj)) {
	    		// A MIDlet is run by the current application.
		    	app = Application.getCurrentApp();
	    	}
	    	else {
	    		throw new ClassCastException();
	    	}
			
	    	app.mBundle = this;
	    	
	    	return app;
		}
		catch (Exception e) {
			// Any failure, including a class that is neither an Application nor a MIDlet, is
			// logged and reported to the caller as null.
			System.err.println("App Launch (" + mClassName + ") Failed: " + e);
			e.printStackTrace();
			return null;
		}
    }
    
    /**
     * Retrieves (and forgets) the bundle of an application currently in the
     * process of launching on the calling thread, or null if there is none.
     *
     * NOTE: There are no protections against non-system apps calling
     * this routine.
     */
    static final Bundle getStartupAI() {
    	Thread thisThread = Thread.currentThread();
		// Removing the entry means only the first call on a thread sees the bundle.
		return (Bundle)sStartMap.remove(thisThread);
    }
    
    final void unload() 
    {
    	System.err.println("*** APP '" + mClassName + "' UNLOADING ***");
    	
        if (mApp != null) {
	        // The app's link back to this bundle is cut before it is detached from networking and
	        // windows.
	        mApp.mBundle = null;
	        NetworkObject.unregister(mApp);
	        NetworkObject.clearCache(mApp);
	        WindowManager.detach(mApp);
        }
        mApp = null;
        mDispatcher = null;
        mRunning = false;
        
        // A pending replacement is applied only after the running app is torn down. mName,
        // mClassName and mFlags are kept from this bundle, so launchOnBoot below still uses the
        // old flags.
        if (mReplacement != null) {
        	Bundle b = mReplacement;
        	mReplacement = null;
        	
			mAppName = b.mAppName;
			mLargeIcon = b.mLargeIcon;
			mSmallIcon = b.mSmallIcon;
			mVendor = b.mVendor;
			mVersion = b.mVersion;
			mResources = b.mResources;
			
			// Updated under mSplashLock because getPreviewScreen reads these fields under the same
			// lock.
			synchronized (mSplashLock) {
				mSplashPen = b.mSplashPen;
				mPreviewScreenImmutable = null;
			}
			mID = b.mID;
			
			// The weak icon caches still point at the old resources, so both are cleared.
			mLargeIconImmutable = null;
			mSmallIconImmutable = null;
			
        	System.err.println("*** APP '" + mClassName + "' REPLACED ***");
        	Registrar.showChooser(false);

        	if (launchOnBoot()) {
	           	System.err.println("*** APP '" + mClassName + "' auto launch on boot ***");
	        	Application.launchApp(this);
        	}
        }
    }

    public final int getSize() { return mSize; }    
    
    /**
     * Builds events from the dispatcher's pool of recycled events.
     */
    final Event event(Listener target, int type, int what, int data, Object object) {
    	// Events come from the dispatcher's pool, so these throw when called after unload has
    	// cleared mDispatcher.
    	Event e = mDispatcher.newOrRecycledEvent();
    	e.init(target, type, what, data, object);
    	return e;
    }
    
    final Event event(int type, int what, int data, Object object) {
    	Event e = mDispatcher.newOrRecycledEvent();
    	e.init(type, what, data, object);
    	return e;
    }
    
    final Event event(int type, int what, int data) {
    	Event e = mDispatcher.newOrRecycledEvent();
    	e.init(type, what, data);
    	return e;
    }
    
    final Event event(int type) {
    	Event e = mDispatcher.newOrRecycledEvent();
    	e.init(type);
    	return e;
    }
   
    
    //
    //
    // ***************************************************************
    //                    CONSTRUCTOR / DESTRUCTOR
    // ***************************************************************
    //
    //
 
    private final void initSplashLock() {
    	mSplashLock = new Object();
    }
    
    private Bundle()
    {
    	initSplashLock();
    }
    
    Bundle(String appName, String className)
    {
    	initSplashLock();
        mAppName = appName;
    	mClassName = className;
    	// Built-in apps get their name from the class, for example "sys:" plus the class name.
    	// Their version is looked up by class name and their resources come from the system
    	// database.
    	mName = "sys:" + mClassName;
    	mVersion = Registrar.findComponentVersionByName(mClassName);
    	mResources = ResourceDatabase.sSystemDB;
    }
    
    Bundle(String name, ResourceDatabase table, ComponentVersion version, boolean isSystem)
    {
    	this(name, table, isSystem);
    	// An explicit version replaces the one the other constructor looked up by name.
    	mVersion = version;
    }
    
    Bundle(String name, ResourceDatabase table, boolean isSystem)
    {
    	initSplashLock();
    	
        mName = name;
        mResources = table;
        
        /* load the strings */
        mAppName  = table.getString(-1001);
        mClassName = table.getString(-1002);
        mLargeIcon = null;
        mSmallIcon = null;
        mVendor = table.getString(-1009);
        mVersion = Registrar.findComponentVersionByName(mName);
        
        /* parse the flags */
        String flags = table.getString(-1003);
        // With the no_auto_launch setting on, an 'L' flag is ignored and the bundle never launches
        // at boot.
        boolean doNotAutoLaunch = Settings.getBooleanValue("no_auto_launch", false);
        if (flags != null) {
        	for (int i = 0, len = flags.length(); i < len; i++) {
        		switch (flags.charAt(i)) {
        		case 'C':
        			mFlags |= FLAG_DONT_SHOW_IN_CHOOSER_RING;
        			break ;
        		case 'L':
        			if (!doNotAutoLaunch) {
	        			mFlags |= FLAG_LAUNCH_ON_BOOT;
        			}
        			break ;
        		case 'M':
        			mFlags |= FLAG_SHOW_IN_CHOOSER_MENU;
        			break ;
        		case 'I':
        			mFlags |= FLAG_INVISIBLE_TO_USER;
        			break ;
        		case 'D':
        			mFlags |= FLAG_IS_DEBUGGING_TOOL;
        			break ;
        		default:
        			// Unknown letters are logged and skipped, and the remaining letters are still
        			// parsed.
        			System.err.println("Unknown app flag '" + flags.charAt(i) + '\'');
        			break ;
        		}
        	}
        }
        // Library bundles are hidden from the user and from the chooser ring.
        if (isSystem) {
        	// Overrides whatever display name and flags were read from the resources.
        	mAppName = "library";
    		mFlags |= (FLAG_DONT_SHOW_IN_CHOOSER_RING | FLAG_INVISIBLE_TO_USER);
        }
        // Applied last, so for "pdm" bundles it undoes a 'C' or 'M' flag and the chooser ring
        // hiding set for library bundles.
        if (mName.startsWith("pdm")) {
        	mFlags &= ~FLAG_DONT_SHOW_IN_CHOOSER_RING;
        	mFlags &= ~FLAG_SHOW_IN_CHOOSER_MENU;
        }        
     }
}
