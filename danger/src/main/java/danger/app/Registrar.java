/*
 * Keeps the system-wide registry of installed application bundles, the chooser ring and chooser
 * menu built from them, and a service registry that routes messages between apps. notifyAppAdded
 * and addApp put bundles into sApps and give each one a BundleData record that holds its ring
 * position and flags. The ring, the menu and the listener broadcasts all work under sAppLock, and
 * the ring order is saved to and loaded from the "chooser_app_order" setting. Providers are stored
 * per service name under sProviders. sendMessage gives each message a token and keeps a completion
 * record in sCompletions until completeMessage removes it. prelaunchApps sets the flag that lets
 * addApp launch boot apps and save the ring order.
 */
package danger.app;

import danger.audio.Meta;
import danger.system.Config;
import danger.system.Hardware;
import danger.system.KeyboardManager;
import danger.system.Settings;
import danger.ui.Bitmap;
import danger.ui.Screen;
import danger.ui.TitleBar;
import danger.ui.Window;
import danger.ui.WindowManager;
import danger.util.Collections;
import danger.util.DEBUG;
import danger.util.SimpleWeakList;
import danger.util.StringTokenizer;
import danger.util.StringUtils;
import danger.util.VectorUtils;
import danger.util.WeakHashtable;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>Registrar</code> class implements the Registrar functionality of
 * the Danger system.
 */

public final class Registrar
{
    /**
     * Identifies the Danger partner ID.
     */
    private static final int kDangerPartnerID = 100;

    /********** PRIVATE STATIC MEMBERS **********/

    // These reference cached versions of the bundles for the chooser
    // and the other "built-in" or well-known applications.
    private static Bundle sChooserBundle;
    private static Bundle sTelephoneBundle;
    private static Bundle sRegistrationBundle;
    /**
     * Set only by initializeSystemApp; suspendCurrentApp compares against it so the system app is
     * never suspended.
     */
    private static Bundle sSysBundle;
    private static Bundle sPushToTalkBundle;

    // A list of all known applications. This includes
    // all currently installed apps, whether or not they are "runnable", visible on
    // the chooser ring, etc.
    private static Vector sApps = new Vector();

    // <P>Indicates whether or not the system application has
    // reported itself as ready yet.

    private static boolean sSysAppReady = false;

    // <P>The table of providers,  maps from service names
    // (Strings) to Vectors of IPCRegistryRecords. Within each vector,
    // each registry item is an outstanding provider of the service.

    private static Hashtable sProviders = new Hashtable();

    // Maintains a bindings between "leader" bundles to their launched
    // followers. This table translates from the leader to the follower.

    private static WeakHashtable sFollowing = new WeakHashtable();

    // Maintains a list of outstanding messages.

    private static Hashtable sCompletions = new Hashtable();

    /**
     * Number of bundles whose BundleData marks them as in the gallery, on the ring or not;
     * moveChooserRingApp uses it as the length of the gallery run on the ring.
     */
    private static int sChooserRingGalleryCount = 0;
    /**
     * Guards sApps, the ring and menu vectors, the BundleData fields, the listener list and the
     * sNotify scratch fields.
     */
    private static Object sAppLock = new Object();
    /**
     * Kept sorted by ascending mRingPosition through sBundleByPositionComparator.
     */
    private static Vector sChooserRingApps = new Vector(32);
    private static Vector sChooserMenuApps = new Vector();
    /**
     * True until the first getChooserRingApps call, which loads the saved ring order once.
     */
    private static boolean sReadOrderSetting = true;
    /**
     * Set by prelaunchApps; before that, addApp neither saves the ring order nor launches boot
     * apps, because prelaunchApps launches all boot apps itself.
     */
    private static boolean sPreLaunchDone = false;

    private static ChooserListeners sChooserListeners = new ChooserListeners();

    /**
     * Scratch values for the broadcast in progress; written only by notifyListeners while it holds
     * sAppLock, and read by ChooserListeners.accept during the same pass.
     */
    private static int sNotifyType;
    private static int sNotifyWhat;
    private static int sNotifyData;

    /**
     * Incremented under sCompletions before use, so the first token is 1; sendMessage returns 0
     * only when no service exists.
     */
    private static int sMessageToken = 0;

    public static final char JUMP_TO_CHOOSER_SHORTCUT = ' ';
    public static final char SHOW_NET_STAT_SHORTCUT   = 'N';
    public static final char SHOW_SYS_LOG_SHORTCUT    = 'S';

    /********** PACKAGE PRIVATE STATIC METHODS **********/

    static final boolean notifyAppAdded(Bundle bundle)
    {
        // Looks for an already registered bundle with both the same name and the same class name.
        // On a match the new bundle is only remembered as mReplacement and false is returned. If
        // the old app is running it is asked to quit; if it is not running it is unloaded right
        // away. With no match the bundle is added through addApp and true is returned.
        String bundlename = bundle.getName();
        String bundleclass = bundle.getClassName();

        synchronized (sAppLock) {
            int l = sApps.size();
            for (int i = 0; i < l; i++) {
                Bundle b = (Bundle)sApps.elementAt(i);
                String bname = b.getName();
                String bclass = b.getClassName();
    
                // A bundle with the same name but a different class does not match, so it is added
                // as a separate app.
                if (!bname.equals(bundlename)) continue;
                if (!bclass.equals(bundleclass)) continue;
    
                // WE HAVE A HIT. IF IT IS RUNNING, KILL IT.
                System.err.println("*** APP '" + bundlename + "' UPDATED ***");
                if (b.mApp != null) {
                    System.err.println("*** ASKING APP '" + bundlename + "' to QUIT ***");
                    if (b.mReplacement == null) {
                        // remember the one that _instigated_ the chain of replacements
                        // but _don't_ set this up if a second replacement comes in
                        // before this one is done quitting.
                    
                        b.mReplacement = bundle;
                    }
                    b.quitApp();
                } else {
                    // When the app is not running, each newer arrival overwrites mReplacement,
                    // unlike the running case, which keeps the first one.
                    b.mReplacement = bundle;
    
                    // not running, so we can update it now.
                    b.unload();
                }
                // The new bundle is not put into sApps by this call; only the existing entry is
                // changed.
                return false;
            }
        }

        addApp(bundle);
        return true;
    }

    /**
     * Creates the BundleData only when the bundle has none yet, so a bundle that already has one
     * keeps its ring position. Ring apps are inserted at their sorted place; apps that are off the
     * ring but in the menu cause the menu list to be rebuilt.
     */
    private static final void addApp(Bundle bundle)
    {
        synchronized (sAppLock) {
            if (bundle.mRegistrarData == null) {
                bundle.mRegistrarData = new BundleData(bundle);
            }            
            sApps.addElement(bundle);
            if (showAppInChooserRing(bundle)) {
                addChooserRingApp(bundle);
            } else if (showAppInChooserMenu(bundle)) {
                updateChooserMenuApps();
            }
            // addChooserRingApp already counted gallery apps that go on the ring, so this branch
            // counts only those off the ring; each gallery bundle is counted once.
            if (!showAppInChooserRing(bundle) && isAppInGallery(bundle)) {
                sChooserRingGalleryCount++;
            }
            // Until prelaunchApps has run, the stored setting is left alone, so registering apps
            // at boot does not overwrite the saved order with default positions before
            // loadRingOrder reads it.
            if (sPreLaunchDone) {
                saveRingOrder();
            }
            notifyChooserAppListChanged();
        }
        // Runs outside sAppLock and does the same launch-then-suspend as prelaunchApps, for apps
        // installed after boot.
        if (sPreLaunchDone && bundle.launchOnBoot()) {
            Application.launchApp(bundle);
            bundle.suspend();
        }
    }

    /********** RING AND CHOOSER RELATED UTILITIES **********/
    
    public static final boolean isAppInGallery(Bundle bundle)
    {
        // Like the other flag getters, this needs bundle.mRegistrarData to have been set by
        // addApp; otherwise the cast and field read fail with a NullPointerException.
        synchronized (sAppLock) {
            return (((BundleData)bundle.mRegistrarData).mIsInGallery);
        }
    }

    public static final boolean isAppBuiltin(Bundle bundle)
    {
        synchronized (sAppLock) {
            return (((BundleData)bundle.mRegistrarData).mIsBuiltin);
        }
    }

    public static final boolean isAppGallery(Bundle bundle)
    {
        synchronized (sAppLock) {
            return (((BundleData)bundle.mRegistrarData).mIsGallery);
        }
    }

    public static final boolean isAppChooser(Bundle bundle)
    {
        synchronized (sAppLock) {
            return (((BundleData)bundle.mRegistrarData).mIsChooser);
        }
    }

    public static final boolean showAppInChooserRing(Bundle bundle)
    {
        synchronized (sAppLock) {
            BundleData data = (BundleData)bundle.mRegistrarData;
            // The chooser bundle is never shown on its own ring, even if the bundle asks to be.
            return (bundle.showInChooserRing() && (!data.mIsChooser));
        }
    }

    private static final boolean showAppInChooserMenu(Bundle bundle)
    {
        synchronized (sAppLock) {
            return (((BundleData)bundle.mRegistrarData).mShowInChooserMenu);
        }
    }

    static final void setShowAppInChooserMenu(Bundle bundle, boolean state)
    {
        // The menu list is rebuilt from all of sApps instead of being patched, and listeners get a
        // list-changed event.
        synchronized (sAppLock) {
            ((BundleData)bundle.mRegistrarData).mShowInChooserMenu = state;
            updateChooserMenuApps();
            notifyChooserAppListChanged();
        }
    }

    public static final int getAppRingPosition(Bundle bundle)
    {
        synchronized (sAppLock) {
            // Defaults come from BundleData: a builtin's index in the order list, 1000 and up for
            // gallery apps, 2000 for the gallery bundle, and 0xffff for unlisted apps.
            return (((BundleData)bundle.mRegistrarData).mRingPosition);
        }
    }


    /**
     * Steps run in this order: remove from flash (a failure is only logged), quit the app, drop it
     * from the Bundle registry, optionally discard its data stores, and then take it out of sApps.
     * A ring app causes a full ring rebuild, which also recounts the gallery apps. The order is
     * saved and listeners are told both that the list changed and, with the app's name as the
     * argument, that it was discarded.
     */
    public static final void discardApp(Bundle bundle, boolean remove_datastores)
    {
		int result = Hardware.removeBundleFromFlash(bundle);
		if (result != 0) {
			DEBUG.p("Failed to remove '" + bundle.getName() + "' from flash.");
		}
		
        bundle.quitApp();
        Bundle.removeBundle(bundle);
        if (remove_datastores) {
            DataStore.discardDataStores(bundle);
        }
        synchronized (sAppLock) {
            VectorUtils.eqRemoveElement(sApps, bundle);
            if (showAppInChooserRing(bundle)) {
                updateChooserRingApps();
            } else if (showAppInChooserMenu(bundle)) {
                updateChooserMenuApps();
            }
            saveRingOrder();
            notifyChooserAppListChanged();
        }
        // Runs after sAppLock is released; notifyListeners takes the lock again for its own pass.
        notifyListeners(-34167, 0, 0, bundle.getName());
    }

    public static final void discardApp(Bundle bundle)
    {
        discardApp(bundle, false);
    }

    public static final void registerChooserListener(Listener listener)
    {
        synchronized (sAppLock) {
            // Each registered listener receives every broadcast from notifyListeners, with type,
            // what, data and argument.
            sChooserListeners.add(listener);
        }
    }
    
    private static final void notifyListeners(int type, int what, int data, Object arg)
    {
        // Holding sAppLock keeps the three scratch fields fixed for the whole pass over the
        // listeners. Java locks are reentrant, so callers that already hold sAppLock can call this
        // method.
        synchronized (sAppLock) {
            sNotifyType = type;
            sNotifyWhat = what;
            sNotifyData = data;
                    
            sChooserListeners.forEachAccept(arg);
        }
    }

    private static final void notifyChooserAppListChanged()
    {
        // List-changed broadcast with a null argument, sent after any change to sApps, the ring or
        // the menu.
        notifyListeners(-34168, 0, 0, null);
    }

    /********** FUNCTIONS DEALING WITH THE USER-MANAGED APPS **********/

    public static final boolean getAppCanDiscard(Bundle bundle)
    {
        synchronized (sAppLock) {
            return (((BundleData)bundle.mRegistrarData).mCanDiscard);
        }
    }

    public static final int getGalleryAppCount()
    {
        synchronized (sAppLock) {
            return (sChooserRingGalleryCount);
        }
    }

    public static final int getMinGallerySlotIndex()
    {
        throw new RuntimeException("Does not work.");
    }

    public static final int getMaxGallerySlotIndex()
    {
        throw new RuntimeException("Does not work.");
    }

    public static final int getMaxNumAllowedGalleryApps()
    {
        throw new RuntimeException("Does not work.");
    }

    public static final boolean isGalleryFull()
    {
        throw new RuntimeException("Does not work.");
    }

    /**
     * Returns null, not an empty array, when the counter is zero. The array length comes from
     * sChooserRingGalleryCount, and the array is filled with gallery bundles in sApps order.
     */
    public static final Bundle[] getGalleryApps()
    {
        synchronized (sAppLock) {
            Bundle bundle;
            Bundle[] galleryBundles;
            int i, k, sz;
            
            int count = getGalleryAppCount();
            if (count == 0) {
                return (null);
            }
            galleryBundles = new Bundle[count];
            k = 0;
            for (i = 0, sz = sApps.size(); i < sz; i++) {
                bundle = (Bundle)sApps.elementAt(i);
                if (isAppInGallery(bundle)) {
                    galleryBundles[k++] = bundle;
                }
            }
            return (galleryBundles);
        }
    }

    // Moves the specified app to newIndex on the chooser ring, then
    // renumbers the ring positions of the gallery apps so they stay contiguous.
    public static final void moveChooserRingApp(Bundle app, int newIndex)
    {
        Bundle bundle;
        BundleData data;
        int i, sz, oldIndex, firstIndex;

        synchronized (sAppLock) {
            // The app must already be on the ring; when the indexes are equal nothing is saved or
            // broadcast.
            oldIndex = sChooserRingApps.indexOf(app);
            if (oldIndex == newIndex) return;

            // Finds the ring index of the first gallery app before the move; the loop condition
            // stops the scan as soon as one is found.
            firstIndex = -1;

            for (i = 0, sz = sChooserRingApps.size(); 
                 (i < sz) && (firstIndex == -1); i++) {
                bundle = (Bundle)sChooserRingApps.elementAt(i);
                if (isAppInGallery(bundle) && (firstIndex == -1)) {
                    firstIndex = i;
                }
            }

            // Update the appropriate in-memory structures.
            sChooserRingApps.removeElementAt(oldIndex);
            sChooserRingApps.insertElementAt(app, newIndex);

            // Update the stored gallery ring position of the moved apps.
            for (i = 0; i < sChooserRingGalleryCount; i++) {
                bundle = (Bundle)sChooserRingApps.elementAt(i + firstIndex);
                data = (BundleData)bundle.mRegistrarData;
                data.mRingPosition = BundleData.POSITION_GALLERY_APP_BASE + i;
            }

            // Saved while the lock is held; the broadcast comes after the lock is released.
            saveRingOrder();
        }
        notifyChooserAppListChanged();
    }

    /**
     * Writes the ring as "name:position" pairs joined by ';' with no trailing separator; for
     * example, ring apps a at 0 and b at 1000 give "a:0;b:1000". Every caller holds sAppLock.
     */
    private static final void saveRingOrder()
    {
        Bundle bundle;
        BundleData data;
        String order;
        int sz, i;

        order = "";
        for (i = 0, sz = sChooserRingApps.size(); i < sz; i++) {
            bundle = (Bundle)sChooserRingApps.elementAt(i);
            data = (BundleData)bundle.mRegistrarData;
            bundle.getName();
            order += bundle.getName() + ':' + data.mRingPosition;
            if (i != sz - 1) {
                order += ';';
            }
        }
        Settings.setStringValue("chooser_app_order", order);
    }

    /**
     * Parses the saved string back into ring positions and then re-sorts the ring. An empty or
     * missing setting leaves the default positions in place. Names with no registered bundle are
     * skipped. A position that is not a number makes Integer.parseInt throw, and nothing here
     * catches it.
     */
    private static final void loadRingOrder()
    {
        Bundle bundle;
        BundleData data;
        String order, pair, index, name;
        StringTokenizer tokenizer;
        int position;

        order = Settings.getStringValue("chooser_app_order");
        if (StringUtils.isEmpty(order)) {
            return;
        }

        tokenizer = new StringTokenizer(order, ";");
        while (tokenizer.hasMoreTokens()) {
            pair = tokenizer.nextToken();
            // The split is at the first ':', so a name cannot contain ':' but the part after it is
            // read whole.
            index = pair.substring(pair.indexOf(':') + 1);
            name  = pair.substring(0, pair.indexOf(':'));

            bundle = Bundle.findByName(name);
            if (bundle == null) continue;

            data = (BundleData)bundle.mRegistrarData;
            // Builtin bundles always keep their default position; only non-builtin
            // (gallery-installed) apps take a saved one.
            if ((bundle.mRegistrarData == null) || (data.mIsBuiltin)) {
                continue;
            }
            position = Integer.parseInt(index);
            data.mRingPosition = position;
        }

        // Positions changed in place, so the ring has to be re-sorted to match them.
        Collections.sort(sChooserRingApps, sBundleByPositionComparator);
    }
    
    /**
     * Puts every known bundle back at its default position and clears the saved setting, so a
     * later loadRingOrder returns early. It then rebuilds the ring and menu lists and broadcasts
     * the change.
     */
    public static final void restoreDefaultRingOrder()
    {
        Bundle bundle;
        BundleData data;
        int i, sz;

        for (i = 0, sz = sApps.size(); i < sz; i++) {
            bundle = (Bundle)sApps.elementAt(i);
            data = (BundleData)bundle.mRegistrarData;
            data.mRingPosition = data.mDefaultRingPosition;
        }
        Settings.setStringValue("chooser_app_order", "");

        updateChooserRingApps();
        updateChooserMenuApps();

        notifyChooserAppListChanged();
    }

    // Rebuilds the chooser ring list and the gallery app count from all
    // registered applications.
    private static final void updateChooserRingApps()
    {
        synchronized (sAppLock) {
            Bundle bundle;
            int i, sz;
    
            sChooserRingApps.removeAllElements();
            // The counter is recomputed from scratch here and counts gallery apps whether or not
            // they appear on the ring.
            sChooserRingGalleryCount = 0;
            for (i = 0, sz = sApps.size(); i < sz; i++) {
                bundle = (Bundle)sApps.elementAt(i);
                if (showAppInChooserRing(bundle)) {
                    sChooserRingApps.addElement(bundle);
                }
    
                if (isAppInGallery(bundle)) {
                    sChooserRingGalleryCount++;
                }
            }
            Collections.sort(sChooserRingApps, sBundleByPositionComparator);
        }
    }

    // inserts the bundle into the chooser ring at its sorted position.
    private static final void addChooserRingApp(Bundle bundle)
    {
        synchronized (sAppLock) {
            // insertSorted keeps the ring ordered without a full sort; the gallery counter is
            // updated in the same locked step.
            VectorUtils.insertSorted(sChooserRingApps, bundle,
                                     sBundleByPositionComparator);

            if (isAppInGallery(bundle)) {
                sChooserRingGalleryCount++;
            }
        }
    }

    // note: this simply updates the list of apps that can be found in the chooser
    // menu.
    private static final void updateChooserMenuApps()
    {
        synchronized (sAppLock) {
            Bundle bundle;
            int i, sz;
    
            sChooserMenuApps.removeAllElements();
            for (i = 0, sz = sApps.size(); i < sz; i++) {
                bundle = (Bundle)sApps.elementAt(i);
                if (showAppInChooserMenu(bundle)) {
                    sChooserMenuApps.addElement(bundle);
                }
            }
        }
    }

    public static final Vector getChooserRingApps()
    {
        synchronized (sAppLock) {
            // The flag is cleared before loading, so the saved order is read at most once, even if
            // loading throws.
            if (sReadOrderSetting) {
                sReadOrderSetting= false;
                loadRingOrder();
            }

            // Hand out a copy rather than the internal list.
            return ((Vector)sChooserRingApps.clone());
        }
    }

    public static final void moveChooserRingApp(Bundle newPosition)
    {
        // intentionally does nothing.
    }

    public static final Vector getChooserMenuApps() {
        synchronized (sAppLock) {
            return ((Vector)sChooserMenuApps.clone());
        }
    }

    /********** GLOBAL EVENT REGISTRY **********/    

    public static final boolean chooserIsActive()
    {
        // Stays false until showChooser has found the launcher bundle.
        if (sChooserBundle == null) return (false);
        return (WindowManager.isApplicationActive(sChooserBundle.mApp));
    }

    public static final void showChooser(boolean focus_on_active_app)
    {
        // Only the first call loads the font, finds the launcher by class name, builds the ring
        // and menu lists and launches it. If no launcher is found it returns before anything is
        // suspended. Later calls skip all this and call Meta.play instead.
        if (sChooserBundle == null) {
            initChooserFont();

            System.err.println("Launcher: FINDING");
            sChooserBundle = Bundle.findByClassName("apps.launcher.Launcher");
            if (sChooserBundle == null) {
                // no launcher bundle is registered.
                System.err.println("Launcher: WHERE ARE YOU?!");
                return;
            }

            // Both lists are filled before launchApp, so they hold every registered app by the
            // time the launcher starts.
            updateChooserRingApps();
            updateChooserMenuApps();
    
            System.err.println("Launcher: START");
            Application.launchApp(sChooserBundle);
        } else {
            Meta.play(1879048247);
        }

        // Optional broadcast to chooser listeners before the switch happens.
        if (focus_on_active_app) {
            notifyListeners(-34169, 0, 0, null);
        }

        // suspend the current app before the launcher is resumed.
        suspendCurrentApp();

        // Same step as in bringToForeground: the keyboard overlay is cleared before the target is
        // resumed.
        KeyboardManager.setActiveOverlay(null);
        sChooserBundle.resume();

        TitleBar title_bar = TitleBar.getInstance();
        if (title_bar != null) {
            title_bar.show();
        }
    }
    
    public static final void showChooser()
    {
        showChooser(false);
    }    

    /**
     * Shows the chooser and then broadcasts an event with the given bundle as its argument.
     */
    public static final void showChooser(Bundle bundle)
    {
        showChooser(false);
        notifyListeners(-34170, 0, 0, bundle);
    }    

    private static final void initChooserFont()
    {
        Resource splash_font;
        byte[] ba;
        int len;

        // If the resource is missing, the failure is logged and no font is installed; the chooser
        // still launches.
        splash_font = ResourceDatabase.getSysResource(1000, -13000);
        if (splash_font == null) {
            System.err.println("could not load splash screen font");
        } else {
            len = splash_font.getSize();
            ba = new byte[len];
            splash_font.getBytes(ba, 0, len);
            Hardware.installFont("FicusGothic", ba, "ficus", 23, 128);
        }
    }

    /**
     * Asks every bundle in sApps to quit, using the size read at the start and without taking
     * sAppLock.
     */
    public static final void quitApps()
    {
        Bundle info;
        int i, sz;
        
        for (i = 0, sz = sApps.size(); i < sz; i++) {
            info = (Bundle)sApps.elementAt(i);
            info.quitApp();
        }
    }


    /********** IPC **********/
    
    public static final void completeIPC(IPCIncoming inIPC)
    {
        // A null message is ignored; otherwise the IPCIncoming does the completion itself.
        if (inIPC != null) {
            inIPC.complete();
        }
    }

    public static final void completeIPCReturnToSender(IPCIncoming inIPC)
    {
        if (inIPC != null) {
            inIPC.completeReturnToSender();
        }
    }


    /********** MANIPULATE PROCESSES AND DOCUMENTS **********/
    // the following methods manipulate app instances

    public static final void bringToForeground(Bundle bundle)
    {
        bringToForeground(bundle, false);
    }


    public static final void bringToForeground(Bundle bundle, boolean run_regardless)
    {
        KeyboardManager.setActiveOverlay(null);

        // If the bundle is already in front and run_regardless is false, only the overlay is
        // cleared. Otherwise the current app is suspended first and the target is then launched
        // and resumed.
        if ((run_regardless) || (bundle != Registrar.currentBundle())) {
            suspendCurrentApp();
            Application.launchApp(bundle);
            bundle.resume();
        }
    }

    public static final void bringToForeground(Application app)
    {
        // Forwards the application's own bundle to the one-argument form.
        bringToForeground(app.mBundle);
    }


    /**
     * Returns the bundle that owns the active app window, or null when there is no such window or
     * it has no application.
     */
    public static final Bundle currentBundle()
    {
        Window frontWindow;
        Application currentApp;

        frontWindow = Screen.getActiveAppWindow();
        if (frontWindow != null) {
            currentApp = frontWindow.getApplication();
            if (currentApp != null) {
                return (currentApp.mBundle);
            }
        }
        return (null);
    }

    private static final void suspendCurrentApp()
    {
        Bundle bundle;

        bundle = Registrar.currentBundle();
        if (bundle != null) {
            if (bundle != sSysBundle) {
                bundle.suspend();
            }
        }
    }

    /**
     * Runs once: a second call returns at once. It launches and resumes the system app, then polls
     * every 250 ms until isSysAppReady is called, so the caller blocks until then, and interrupts
     * do not end the wait. Only after that is the app handed to the window manager.
     */
    public static final void initializeSystemApp()
    {
        if (sSysBundle != null) {
            // already initialized.
            return;
        }

        // A new one needs to be launched.
        sSysBundle = new Bundle("SysApp", "danger.system.SysApp");
        Application.launchApp(sSysBundle);
        sSysBundle.resume();
        
        // now spin and wait for the system to come up so we
        // can give the window manager the application.
        while (sSysAppReady == false) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException ex) {
                // just eat it and spin
            }
        }
        WindowManager.installSystemApp(sSysBundle.mApp);
    }

    /**
     * Despite its name, this sets the flag that initializeSystemApp is polling; it is how the
     * system app reports that it is up.
     */
    public static final void isSysAppReady()
    {
        sSysAppReady = true;
    }

    public static final Bundle getLauncherBundle()
    {
        return (sChooserBundle);
    }

    public static final Bundle getPhoneBundle()
    {
        // Looked up by class name on first use. A null result is not cached, so a later call tries
        // the lookup again; the two getters below work the same way.
        if (sTelephoneBundle == null) {
            sTelephoneBundle = 
                Bundle.findByClassName("apps.telephone.Telephone");
        }
        return (sTelephoneBundle);
    }

    public static final Bundle getRegistrationBundle()
    {
        if (sRegistrationBundle == null) {
            sRegistrationBundle = 
                Bundle.findByClassName("apps.registration.RegistrationApp");
        }
        return (sRegistrationBundle);
    }

    public static final Bundle getPushToTalkBundle()
    {
        if (sPushToTalkBundle == null) {
            sPushToTalkBundle =
                Bundle.findByClassName("com.orange.talknow.TalkNow");
        }
        return (sPushToTalkBundle);
    }

    public static final void prelaunchApps()
    {
        Bundle bundle;
        int i, sz;

        // Set first so that bundles added during or after this method are launched by addApp
        // instead.
        sPreLaunchDone = true;

        // Uses the size read here for both passes: every "libs." bundle is launched and suspended
        // first, and then every launchOnBoot bundle that is not a library.
        sz = sApps.size();
        for (i = 0; i < sz; i++) {
            bundle = (Bundle)sApps.elementAt(i);
            if (bundle.getName().startsWith("libs.")) {
                Application.launchApp(bundle);
                bundle.suspend();
            }
        }

        for (i = 0; i < sz; i++) {
            bundle = (Bundle)sApps.elementAt(i);
            if (bundle.launchOnBoot() && !bundle.getName().startsWith("libs.")) {
                Application.launchApp(bundle);
                bundle.suspend();
            }
        }
    }

    public static final Bundle getSysAppBundle()
    {
        return (sSysBundle);
    }

    private static final native boolean findNativeComponentVersionByName(ComponentVersion cv);

    public static final ComponentVersion findComponentVersionByName(String name)
    {
        // "radio" comes from the phone interface and never reaches the native lookup.
        if (name.equals("radio")) {
            return (Hardware.getPhoneInterface().getRadioComponentVersion());
        }

        try {
            ComponentVersion cv = new ComponentVersion(name);
            // A false result from the native lookup means the component is unknown, and null is
            // returned.
            if (!findNativeComponentVersionByName(cv)) {
                return (null);
            }
            return (cv);
        }
        catch (Throwable t) {
            // When the native call throws, only these four names get a record built here, with
            // origin "simulator". The partner ID comes from settings; when it is negative,
            // kDangerPartnerID (100) is stored and used. Every other name gives null.
            if (name.equals("recovery") || name.equals("OS") || name.equals("library") || name.equals("poweranim")) {
                ComponentVersion cv = new ComponentVersion(name);
                cv.mOrigin = "simulator";
                cv.mPubPartner = danger.system.Settings.getSimulatorPartnerID();
                if (cv.mPubPartner < 0) {
                    danger.system.Settings.setSimulatorPartnerID(kDangerPartnerID);
                    cv.mPubPartner = kDangerPartnerID;
                }
                if (danger.ui.Screen.isColor()) {
                    if (name.equals("recovery")) {
                        cv.mPubMajor = 0x00050001;
                        cv.mPubMinor = 0x00000001;
                    }
                }
                return (cv);
            }

            return (null);
        }
    }

    public static final ComponentVersion[] getComponentVersionList()
    {
        Vector cvec = new Vector();

        // The fixed components are listed first in the order recovery, OS, radio, poweranim,
        // skipping any null result; bundle versions follow.
        ComponentVersion cv = findComponentVersionByName("recovery");
        if (cv != null) cvec.addElement(cv);

        cv = findComponentVersionByName("OS");
        if (cv != null) cvec.addElement(cv);

        cv = findComponentVersionByName("radio");
        if (cv != null) cvec.addElement(cv);

        cv = findComponentVersionByName("poweranim");
        if (cv != null) cvec.addElement(cv);

        // Keep the lock around the rest of the loop so the vector of bundles can't
        // get changed from underneath us.
        synchronized (sAppLock) {
            Bundle b;
            int i;
            int l = sApps.size();            
            for (i = 0; i < l; i++) {
                b = (Bundle)sApps.elementAt(i);
                cv = new ComponentVersion("");
                b.getComponentVersion(cv);
                // A bundle that leaves the name empty is logged and left out of the list.
                if (cv.mName.equals("")) {
                    System.err.println("!!! INVALID CV for bundle '" + b.getName() + "'");
                    continue;
                }
                cvec.addElement(cv);
            }
        }

        ComponentVersion[] cvs = new ComponentVersion[cvec.size()];
        for (int i = 0; i < cvs.length; i++) {
            cvs[i] = (ComponentVersion)cvec.elementAt(i);
        }

        return (cvs);
    }

    public static final boolean registerProvider(String serviceName, Listener listener, int what)
    {
        // Uses a null icon and the current app's display name as the menu text, so there must be a
        // current application.
        return registerProvider(serviceName, listener, what, null, Application.getCurrentApp().getBundle().getDisplayName());
    }

    /**
     * Records the current application as a provider of serviceName. It returns false and stores
     * nothing when the listener or its dispatcher is null. New records go to index 0. getProvider
     * and sendMessage keep the earliest record among equal priorities, so with equal priority the
     * most recently registered provider wins.
     */
    public static final boolean registerProvider(String serviceName, Listener listener, int what, Bitmap menuItemIcon, String menuItemName)
    {
        synchronized (sProviders)
        {
            // create a registry record
            IPCRegistryRecord record = new IPCRegistryRecord();
            record.app = Application.getCurrentApp();
            record.listener = listener;
            record.what = what;
            record.name = serviceName;
            record.priority = 0;
            record.menuItemIcon = menuItemIcon;
            record.menuItemName = menuItemName;
            if ((listener == null) || listener.getDispatcher() == null)
            {
                DEBUG.p("registerProvider: listener or dispatcher is null: " + serviceName + ", " + listener);
                return false;
            }

            // If there's no vector of providers for this service, make one.
            Vector vec = (Vector)sProviders.get(serviceName);
            if (vec == null)
            {
                vec = new Vector();
                sProviders.put(serviceName, vec);
            }

            // Insert at the top, except for send-via which follows the menu order.
            int pos = 0; // default to top

            if(serviceName.equals("send-via"))
            {
                // Example: the vector holds Email (order 0) and MMS (order 2), and SMS (order 1)
                // registers; getSendViaItemPos returns 1, which gives Email, SMS, MMS.
                pos = getSendViaItemPos(record.app, vec);
            }
            vec.insertElementAt(record, pos);
        }
        return true;
    }  

    public static final Bundle getProvider(String serviceName)
    {
        synchronized (sProviders)
        {
            // Picks the record with the highest priority, where ties go to the lowest index. A
            // missing service (null vector) or an empty vector shows up as a caught exception and
            // yields null.
            Vector vec = (Vector)sProviders.get(serviceName);

            // This version needs to try/catch, because there may not be results, or
            // even a vector, and both of these cases will throw an exception.
            IPCRegistryRecord provider;
            IPCRegistryRecord p;
            int sz;
            int i;
            
            try {
                provider = (IPCRegistryRecord)vec.elementAt(0);
                for (i = 1, sz = vec.size(); i < sz; i++) {
                    p = (IPCRegistryRecord)vec.elementAt(i);
                    if (p.priority > provider.priority) {
                        provider = p;
                    }
                }
            }
            catch (NullPointerException ex)
            {
                return (null);
            }
            catch (IndexOutOfBoundsException ex)
            {
                return (null);
            }
            return (provider.app.getBundle());
        }
    }

    public static final IPCRegistryRecord[] getProviderList(String serviceName)
    {
        synchronized (sProviders)
        {
            // get the vector of providers for this service
            Vector vec = (Vector)sProviders.get(serviceName);
            // Never returns null: an unknown or empty service gives an empty array, and otherwise
            // the array follows the vector order.
            if ((vec == null) || (vec.size() < 1))
                return new IPCRegistryRecord[0];

            // convert the vector into an array
            int num = vec.size();
            IPCRegistryRecord[] results = new IPCRegistryRecord[num];
            for (int i = 0; i < num; i++)
                results[i] = (IPCRegistryRecord)vec.elementAt(i);

            return results;
        }
    }

    /**
     * Changes the priority of the current application's first record for this service. It returns
     * false, after logging, when the service is unknown or the app does not provide it.
     */
    public static final boolean changeProviderPriority(String serviceName, int priority)
    {
        synchronized (sProviders) {
            IPCRegistryRecord provider;
            Application app;
            Vector vec;
            int num;
            int i;
            boolean found     = false;
    
            // get the vector of providers for this service
            vec = (Vector)sProviders.get(serviceName);
            if (vec == null) {
                // this should not happen, so log it if it does
                DEBUG.p("Registrar.ChangeProviderPriority: no provider registered for " + serviceName);
                return (false);
            }
    
            app = Application.getCurrentApp();
            for (i = 0, num = vec.size(); i < num; i++) {
                provider = (IPCRegistryRecord)vec.elementAt(i);
                if (provider.app == app) {
                    provider.priority = priority;
                    found = true; 
                    break;
                }
            }
            if (!found) {
                // this should not happen, so log it if it does
                DEBUG.p("Registrar.ChangeProviderPriority: " + 
                        app.getClass().getName() + " isn't registered as a provider for " + 
                        serviceName);
                return (false);
            }
        }
        return (true);
    }

    /**
     * Removes every record the current application registered, across all services. After each
     * removal it breaks out and starts a new enumeration, so no enumeration or index is used after
     * the table or vector has changed. The loop ends after a full pass that finds nothing to
     * remove. Removing the last record of a service drops the whole entry, so serviceExists then
     * returns false.
     */
    public static final void deregisterAllProviders()
    {
        synchronized (sProviders)
        {
            Application app = Application.getCurrentApp();
            boolean maybe_more;
            do {
                Enumeration items = sProviders.elements();
                maybe_more = false;
                while (items.hasMoreElements()) {
                    Vector vec = (Vector)items.nextElement();
                    int num = vec.size();
                    for (int i = 0; i < num; i++) {
                        IPCRegistryRecord rec = (IPCRegistryRecord)vec.elementAt(i);
                        if (rec.app != app) continue;
                        
                        System.err.println(app.getClass().getName() + ": " + "deregistering '" + rec.name + '\'');
                        if (num == 1) {
                            // last provider, drop the whole service entry
                            Object key = rec.name;
                            sProviders.remove(key);
                        } else {
                            vec.removeElementAt(i);
                        }
                        maybe_more = true;
                        break;
                    }
                    if (maybe_more) {
                        break;
                    }
                }
            } while (maybe_more);
        }
    }

    public static final void listAllProviders()
    {
        synchronized (sProviders)
        {
            String priostr;
            Enumeration items = sProviders.elements();
            while (items.hasMoreElements()) {
                Vector vec = (Vector)items.nextElement();
                int num = vec.size();
                for (int i = 0; i < num; i++) {
                    IPCRegistryRecord rec = (IPCRegistryRecord)vec.elementAt(i);
                    // Priority 0, the registration default, is left out of the log line.
                    priostr = (rec.priority == 0) ? "" : (" priority " + rec.priority);
                    System.err.println(rec.app.getClass().getName() + ": " + "provides '" + rec.name + '\'' + priostr);
                }
            }
        }
    }

    public static final void setFollowing(Bundle from, Bundle to)
    {
        // A leader has only one follower; a second call replaces the first binding.
        sFollowing.put(from, to);
    }

    public static final void bringToForegroundFollowing(Bundle from)
    {
        if (from != null) {
            // The binding is removed as it is used, so each setFollowing brings a follower forward
            // only once.
            Bundle to = (Bundle)sFollowing.remove(from);
            if (to != null) {
                bringToForeground(to);
            }
        }
    }

    public static final void changeURLSchemeHandlerPriority(String inScheme, int inPriority)
    {
        // URL handlers are ordinary providers of the service "url." plus the scheme; for example,
        // "http" becomes "url.http". The boolean result is dropped.
        changeProviderPriority("url." + inScheme, inPriority);
    }

    public static final boolean registerURLSchemeHandler(String inScheme)
    {
        // Registers the current application itself as the listener, with what = -1 and no menu
        // icon.
        return registerProvider("url." + inScheme, Application.getCurrentApp(), -1);
    }   

    public static final boolean serviceExists(String serviceName)
    {
        synchronized (sProviders) {
            boolean found = true;
            // True as soon as an entry exists for the name; deregisterAllProviders removes the
            // entry when its last provider goes.
            if (sProviders.get(serviceName) == null) {
                found = false;
            }
    
            return (found);
        }
    }


/////////////////////////////
// IPC
//
// A message goes to the highest-priority provider of a service. The returned
// token identifies the message for completion, progress reports and cancelling.

    public static final int sendMessage(String serviceName, IPCMessage message, Event completeEvent)
    {
        // The shorter overloads pass null for the missing listener and progress event; the
        // three-argument forms let sendMessage use the current application as the origin.
        return sendMessage(serviceName, message, completeEvent, null, null);
    }

    public static final int sendMessage(IPCRegistryRecord target, IPCMessage message, Event completeEvent)
    {
        return sendMessage(target, message, completeEvent, null, null);
    }

    public static final int sendMessage(String serviceName, IPCMessage message, Event completeEvent, Listener listener)
    {
        return sendMessage(serviceName, message, completeEvent, listener, null);
    }

    public static final int sendMessage(IPCRegistryRecord target, IPCMessage message, Event completeEvent, Listener listener)
    {
        return sendMessage(target, message, completeEvent, listener, null);
    }

    public static final int sendMessage(String serviceName, IPCMessage message, Event completeEvent, Listener originLeaf, Event progressEvent)
    {
        IPCRegistryRecord provider = null;
        synchronized (sProviders)
        {
            // Returns token 0 and sends nothing when the service is unknown. Otherwise it keeps
            // the first record with the highest priority; the lock is released before the message
            // is delivered.
            Vector providers = (Vector)sProviders.get(serviceName);
            if (providers == null) {
                System.err.println("Registrar: no service for '" + serviceName + "'!");
                return (0);
            }
            int num = providers.size();

            for (int i = 0; i < num; i++) {
                IPCRegistryRecord irr = (IPCRegistryRecord)providers.elementAt(i);
                if ((provider == null) || (irr.priority > provider.priority))
                {
                    provider = irr;
                }
            }
        }
        return sendMessage(provider, message, completeEvent, originLeaf, progressEvent);
    }
        
    public static final int sendMessage(IPCRegistryRecord target, IPCMessage message, Event completeEvent, Listener originLeaf, Event progressEvent)
    {
       // Sets up the completion record and sends the message to the target's listener, tagged with
       // target.what. The completion record goes into sCompletions before sendEvent, so a receiver
       // that completes at once still finds it.
       IPCCompletionRecord completion = new IPCCompletionRecord();
       Bundle callingBundle = null;
       int token;

       synchronized (sCompletions) {
            token = ++sMessageToken;

            // The calling bundle is filled in only when the origin defaults to the current app; a
            // caller that passes its own listener sends a null calling bundle.
            if (originLeaf == null) {
                Application curApp = Application.getCurrentApp();
                if (curApp != null) {
                    originLeaf  = curApp;
                    callingBundle = curApp.getBundle();
                }
            }
        
            completion.listener = originLeaf;
            completion.event = completeEvent;
            if (completeEvent != null) {
                // The caller's event objects are changed in place: argument becomes the message
                // and data becomes the token, so a handler can tell which message completed.
                completeEvent.argument = message;
                completeEvent.data = token;
            }
        
            completion.progressEvent = progressEvent;
            if (progressEvent != null)
            {
                progressEvent.argument = message;
                progressEvent.data = token;
            }
        
            sCompletions.put(new Integer(token), completion);
        }

       IPCIncoming toSend = new IPCIncoming(message, callingBundle, token);
       // toSend and app are set after the record is published; cancelMessage uses them to check
       // the sender and mark the message.
       completion.toSend = toSend;
       completion.app = Application.getCurrentApp();

       target.listener.sendEvent(EventType.EVENT_MESSAGE,
                                 target.what,
                                 0 /* data */,
                                 toSend);

        return (token);
    }

    static final void completeMessage(int token)
    {
        IPCCompletionRecord completion;

        synchronized (sCompletions) {
            // remove rather than get, so a token completes at most once; an unknown or already
            // completed token does nothing.
            completion = (IPCCompletionRecord)sCompletions.remove(new Integer(token));
        }

        if (completion != null) {
            // The completion event is sent only when both a listener and an event were supplied.
            if ((completion.listener != null) && (completion.event != null)) {
                completion.listener.sendEvent(completion.event);
            }
        }
    }

    static final void reportMessageProgress(int token, int progress)
    {
        IPCCompletionRecord completion;
        
        synchronized (sCompletions) {
            // get rather than remove: the record stays in place for later reports and the final
            // completion.
            completion = (IPCCompletionRecord)sCompletions.get(new Integer(token));
        }

        if (completion != null) {
            if ((completion.listener != null) && (completion.progressEvent != null)) {
                // A fresh event is made from the template through the listener's dispatcher, so
                // setting what (for example, progress 50) leaves the stored progressEvent
                // unchanged.
                Event e = completion.listener.getDispatcher().event(completion.progressEvent);
                e.what = progress;
                completion.listener.sendEvent(e);
            }            
        }
    }

    public static final void cancelMessage(int token)
    {
        IPCCompletionRecord completion;

        synchronized (sCompletions) {
            completion = (IPCCompletionRecord)sCompletions.get(new Integer(token));
        }
        Application app = Application.getCurrentApp();

        // Only the application recorded as the sender can cancel. Cancelling just sets mCancelled
        // on the outgoing message; the record stays until completeMessage removes it, and no event
        // is sent.
        if ((completion != null) && (completion.app == app)) {
            completion.toSend.mCancelled = true;
        }
    }

    static final void cleanupAppForUnload(Bundle app)
    {
    }

    public static final void offerSystemUpgrade(IPCMessage msg)
    {
        // Broadcast to chooser listeners with the message as the argument.
        notifyListeners(-32867, 0, 0, msg);
    }

    private static final int getSendViaItemPos(Application app, Vector vec)
    {
        // Returns the index of the first record whose menu order is at least this app's order, or
        // the end of the vector. An unlisted app has order -1, which every record matches, so it
        // goes to index 0.
        int thisPos = getSendViaItemOrder( app);

        final int sz = vec.size();

        for( int i = 0; i < sz; i++)
        {
            IPCRegistryRecord rec = (IPCRegistryRecord) vec.elementAt( i);
            int recPos = getSendViaItemOrder( rec.app);
            if( recPos >= thisPos)
            {
                return( i);
            }
        }

        return( sz);
    }

    private static final int getSendViaItemOrder(Application app)
    {
        String appClass = app.getBundle().getClassName();

        // The order table is built on first use and then kept for every later call.
        if(sSendViaMenuOrder == null)
        {
            initSendViaMenuOrder();
        }

        for( int i = 0; i < sSendViaMenuOrder.length; i++)
        {
            if( appClass.equals( sSendViaMenuOrder[i].className))
            {
                return( sSendViaMenuOrder[i].index);
            }
        }

        // -1 for a class not in the table, which puts it ahead of every listed app.
        return( -1);
    }

    private static final void initSendViaMenuOrder()
    {
        // The config array is read as flat pairs: a class name, then its order as a string. For
        // example, {"a.B", "0", "c.D", "1"} gives two entries.
        final String[] configOrder = Config.SEND_VIA_MENU_ORDER();
        SendViaMenuEntry[] sendViaMenuOrder;

        if( configOrder == null){
            sendViaMenuOrder = SEND_VIA_MENU_ORDER;
        }
        else {
            try {
                // With an odd length, for example 3, the array holds one entry but the loop also
                // reaches i = 2, and configOrder[3] throws. The catch then falls back to the
                // built-in table, as it does for any other exception here.
                sendViaMenuOrder = new SendViaMenuEntry[ configOrder.length / 2];
                for( int i = 0; i < configOrder.length; i += 2){
                    sendViaMenuOrder[ i / 2] = new SendViaMenuEntry( configOrder[i], StringUtils.toInt( configOrder[i+1]));
                }
            } catch ( Exception e){
                System.err.println( "Exception processing send_via_menu_order from config");
                sendViaMenuOrder = SEND_VIA_MENU_ORDER;
            }
        }

        sSendViaMenuOrder = sendViaMenuOrder;
    }

    // Prevent construction.

    private Registrar()
    {
    }

    /**
     * Sorts by ascending mRingPosition. Equal positions compare as 0, so their order is left to
     * the sort or the insertion.
     */
    private static final BundleByPositionComparator sBundleByPositionComparator
        = new BundleByPositionComparator();

    private static final class BundleByPositionComparator implements Comparator
    {
        public final int compare(Object reference, Object other)
        {
            Bundle referenceBundle = (Bundle)reference;
            Bundle otherBundle = (Bundle)other;
            BundleData referenceData = (BundleData)referenceBundle.mRegistrarData;
            BundleData otherData = (BundleData)otherBundle.mRegistrarData;
            int referencePos = referenceData.mRingPosition;
            int otherPos = otherData.mRingPosition;

            if (referencePos < otherPos) {
                return (-1);
            } else if (referencePos > otherPos) {
                return (1);
            }
            return (0);
        }
    }

    private static final BundleByDisplayNameComparator sBundleByDisplayNameComparator
        = new BundleByDisplayNameComparator();

    /**
     * Orders bundles by String.compareTo on display names, which is a case-sensitive comparison of
     * character codes.
     */
    private static final class BundleByDisplayNameComparator implements Comparator
    {
        public final int compare(Object reference, Object other)
        {
            Bundle referenceBundle = (Bundle)reference;
            Bundle otherBundle = (Bundle)other;
            String s1 = referenceBundle.getDisplayName();
            String s2 = otherBundle.getDisplayName();
            return (s1.compareTo(s2));
        }
    }

    /**
     * Pairs an application class name with its rank in the send-via menu; lower ranks come first,
     * and ranks may repeat.
     */
    private static final class SendViaMenuEntry
    {
        String className;
        int index;
        public SendViaMenuEntry( String className, int index)
        {
            this.className = className;
            this.index = index;
        }
    }
    /**
     * Stays null until getSendViaItemOrder first needs the table.
     */
    private static SendViaMenuEntry[] sSendViaMenuOrder = null;

    /**
     * Used when the config gives no order or its order cannot be parsed; both MMS classes share
     * rank 2.
     */
    private static final SendViaMenuEntry[] SEND_VIA_MENU_ORDER = new SendViaMenuEntry[] {
        new SendViaMenuEntry( "apps.email.Email", 0),
        new SendViaMenuEntry( "apps.sms.SMS", 1),
        new SendViaMenuEntry( "apps.mms.MMS", 2),
        new SendViaMenuEntry( "apps.mmsclient.MMS", 2)
    };


    /*********************************** PRIVATE CLASSES **********************************/

    private static class ChooserListeners extends SimpleWeakList
    {
        /**
         * Called once for each listener during notifyListeners, and uses the scratch fields that
         * method set under sAppLock.
         */
        protected void accept(Object obj, Object arg)
        {
            ((Listener)obj).sendEvent(sNotifyType, sNotifyWhat, sNotifyData, arg);
        }
    }

    /**
     * class holding extra private data for the bundle manipulation.
     */

    private static final class BundleData
    {
        // the definitions of the various supported ring positions. basically,
        // indices have to be non-overlapping and well-defined.
        protected static final int POSITION_BUILTIN_BASE     = 0;
        /**
         * Position ranges keep the ring in groups: builtins by list index, then gallery apps from
         * 1000, the gallery bundle at 2000, and unlisted apps at 0xffff.
         */
        protected static final int POSITION_GALLERY_APP_BASE = 1000;
        protected static final int POSITION_GALLERY_BASE     = 2000;
        protected static final int POSITION_TAIL             = 0xffff;

        /**
         * Each new gallery-app BundleData takes the next value, and values are never handed back,
         * even after a discard.
         */
        private static int sGalleryAppIndex = POSITION_GALLERY_APP_BASE;
        /**
         * The default ring order, used when Config.APP_ORDER() returns null; an app's position is
         * its index here.
         */
        private static String[] BUILTIN_APPS = {
            "apps.browser.Browser",
            "apps.wap.wap",
            "apps.im.IM",
            "apps.email.Email",
            "apps.telephone.Telephone",
            "apps.sms.SMS",
            "apps.mms.MMS",
            "apps.mmsclient.MMS",
            "apps.contacts.Contacts",
            "apps.calendar.Calendar",
            "apps.todo.Todo",
            "apps.notes.Notes",
            "apps.camera.Camera",
            "com.danger.rocks.rocks",
            "apps.uievolution.arcade.Arcade"
        };

        // members
        boolean mIsInGallery;
        int     mDefaultRingPosition;
        int     mRingPosition;
        boolean mIsBuiltin;
        boolean mIsGallery;
        boolean mIsChooser;
        boolean mCanDiscard;
        boolean mShowInChooserMenu;

        private final int getDefaultRingPosition(Bundle bundle)
        {
            // Reads mIsInGallery and mIsGallery, so the constructor must set them before calling
            // this method. For a gallery app it returns the counter and then increments it: the
            // first gets 1000, the next 1001.
            if (mIsInGallery) {
                // easy one
                return (sGalleryAppIndex++);
            } else if (mIsGallery && Config.APP_ORDER() == null) {
                // the gallery bundle gets the fixed gallery position,
                // but only if the config doesn't specify an app order.
                return (BundleData.POSITION_GALLERY_BASE);
            }

            // the hardest - standard globs and otherwise
            int i;
            // Looks the class up in the config order, or in BUILTIN_APPS when there is none. With
            // the default list, "apps.sms.SMS" gets 5. A class that is not listed gets
            // (char)0xffff, which becomes 65535 as an int, the same as POSITION_TAIL.
            String[] standard_apps = BUILTIN_APPS;
            String name = bundle.getClassName();
            String[] app_order = Config.APP_ORDER();

            if( app_order != null) standard_apps = app_order;

            for (i = 0; i < standard_apps.length; i++) {
                if (name.equals(standard_apps[i])) return (i);
            }
            return (char)(0xffff);
        }

        private final void initRingPosition()
        {
            // The position starts at -1 until the constructor assigns the default.
            mRingPosition = -1;
        }

        BundleData(Bundle bundle)
        {
            // The flags come from the bundle name: a "pdm" prefix marks an app installed into the
            // gallery, which can be discarded and is not builtin. Every other bundle is builtin
            // and cannot be discarded. The flags are set before getDefaultRingPosition, which
            // reads them.
            initRingPosition();

            String name = bundle.getName();
            mIsInGallery = name.startsWith("pdm");
            mIsGallery = name.equals("apps.gallery");
            mIsChooser = name.equals("apps.launcher");
            mDefaultRingPosition = getDefaultRingPosition(bundle);
            mRingPosition = mDefaultRingPosition;
            mIsBuiltin = !mIsInGallery;
            mCanDiscard = mIsInGallery;
            mShowInChooserMenu = bundle.showInChooserMenu();
        }
    }

    /**
     * One record per outstanding message in sCompletions, keyed by its token. listener and event
     * deliver completion, progressEvent is the template for progress reports, toSend is the
     * message that cancelling marks, and app is the sender that cancelMessage checks.
     */
    private static final class IPCCompletionRecord
    {
        Listener    listener;
        Event       event;

        Event       progressEvent;
        IPCIncoming toSend;
        Application app;
    }
            
}
