package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.app.Timer;
import danger.util.SimpleWeakList;

import java.util.Enumeration;
import java.util.Hashtable;

final class PendingIconManager
{
    /**
     ** The max width and height of a device indicator icon, in pixel.
     */
    
    public static final int INDICATOR_ICON_WIDTH = 20;
    public static final int INDICATOR_ICON_HEIGHT = 11;
    
    /**
     * Indexed by pending-icon type, which must be 0 or 1 (N_TYPES is 2). Each entry caches the
     * visible count for that type, so getVisibleIcons and getCycleIndex need not rescan.
     */
    private static int[] sVisibleIconCount = new int[PendingIconManager.N_TYPES];
    private static Cycler sCycler = new Cycler();
    private static int sCurrentStackedIndex = 0;
    private static PendingIconListeners sListeners = new PendingIconListeners();
    /**
     * A shared slot that PendingIconListeners.accept reads for each listener. It is only
     * meaningful while sLock is held across the write and the forEachAccept that follows.
     */
    private static int sNotifyType;
    
    /**
     * One key-to-Indicator table per type, created on the first registerIcon for that type. Until
     * then the entry is null.
     */
    private static Hashtable[] sIndicators = new Hashtable[PendingIconManager.N_TYPES];
    
    /**
     ** Constructor.
     */
    
    private PendingIconManager()
    {
    }
    
    /**
     ** Register a listener to be notified of any change in any of the
     ** pending indicator icons.
     **
     ** @param listener the listener
     */
    
    static final void registerListener(Listener listener)
    {
        synchronized(sLock)
        {
            sListeners.add(listener);
        }
    }
    
    /**
     ** Predicate to determine whether a given indicator icon is valid,
     ** i.e., whether its size is 20x11 or smaller.
     **
     ** @return boolean
     */
    
    private final static boolean isIndicatorIconValid(Bitmap icon)
    {
        // The limits are inclusive: 20x11 passes, but 21x11 or 20x12 fails.
        return icon.getWidth() <= INDICATOR_ICON_WIDTH && icon.getHeight() <= INDICATOR_ICON_HEIGHT;
    }
    
    /**
     ** Register an indicator icon. If one with the same key exists, replace it.
     **
     ** @param type        the type (TYPE_QUIET or TYPE_LOUD)
     ** @param key         the system-unique key
     ** @param icon        the icon
     ** @param iconInChooser the icon that is displayed/highlighted in the Notification Manager.
     **
     ** @see   #setIconVisible
     */
    
    static final void registerIcon(int type, String key, Bitmap icon, Bitmap iconInChooser)
    {
        synchronized(sLock)
        {
            // Both bitmaps are checked before any state changes, so a rejected call leaves the
            // tables untouched.
            if(!isIndicatorIconValid(icon)) throw new UIException("Bitmap size must be 20x11 or smaller.");
            if(!isIndicatorIconValid(iconInChooser)) throw new UIException("Bitmap size must be 20x11 or smaller.");
            
            if(sIndicators[type] == null) sIndicators[type] = new Hashtable();
            // The new Indicator starts hidden and silent, even when it replaces an existing key.
            // Its owner is whichever application is current at registration.
            Indicator indicator = new Indicator(key, icon, iconInChooser, Application.getCurrentApp());
            Indicator old = (Indicator) sIndicators[type].put(key, indicator);
            if(old != null && old.mVisible) visibleIndicatorsRemoved();
        }
    }
    
    /**
     ** Deregister all pending icons that belong to one application.
     */
    
    static final void deregisterAllIcons()
    {
        synchronized(sLock)
        {
            int         i;
            Application app;
            Indicator   indicator;
            boolean     removedVisible = false;
            
            app = Application.getCurrentApp();
            for(i = 0;i < N_TYPES;i++)
            {
                if(sIndicators[i] == null) continue;
                for(Enumeration en = sIndicators[i].elements();en.hasMoreElements();)
                {
                    indicator = (Indicator) en.nextElement();
                    // Ownership is matched by identity, so only indicators registered by this
                    // exact Application instance are removed.
                    if(indicator.mApp == app)
                    {
                        sIndicators[i].remove(indicator.mKey);
                        if(indicator.mVisible) removedVisible = true;
                    }
                }
            }
            if(removedVisible) visibleIndicatorsRemoved();
        }
    }
    
    /**
     ** Refresh cached counts, notify listeners and stop cycling if no sounding icon remains.
     ** Caller must hold sLock.
     */
    
    private static final void visibleIndicatorsRemoved()
    {
        for(int i = 0;i < N_TYPES;i++) sVisibleIconCount[i] = computeVisibleIndicatorCount(i);
        sCurrentStackedIndex = 0;
        notifyIndicatorsChanged();
        if(!hasVisibleSoundIndicator()) sCycler.stop();
    }
    
    /**
     ** Get a count of how many pending icons there are.
     */
    
    private static final int indicatorCount(int type)
    {
        synchronized(sLock)
        {
            return sIndicators[type].size();
        }
    }
    
    /**
     ** Show or hide a registered indicator icon.
     **
     ** @param type       the type (TYPE_QUIET or TYPE_LOUD)
     ** @param key        key identifying which indicator to show/hide
     ** @param visible    whether the indicator should be visible or not
     ** @param withSound  whether a sound will play when the icon shows up
     **
     ** @see   #registerIcon
     */
    
    static final void setIconVisible(int type, String key, boolean visible, boolean withSound)
    {
        synchronized(sLock)
        {
            // This assumes some icon of this type was registered; otherwise the table for this
            // type is still null.
            Indicator indicator = (Indicator) sIndicators[type].get(key);
            if(indicator == null)
                throw new UIException("No such pending icon '" + key + "'");
            indicator.mVisible   = visible;
            indicator.mWithSound = withSound;
            
            // Recompute the cached count before notifying, because listeners call getVisibleIcons,
            // which sizes its array from this count.
            sVisibleIconCount[type] = computeVisibleIndicatorCount(type);
            // A visibility change restarts the flash cycle at the first visible icon.
            sCurrentStackedIndex = 0;
            notifyIndicatorsChanged();
            
            // if we have at least one active icon with a sound, start cycling.
            
            if(hasVisibleSoundIndicator())
            {
                sCycler.start();
            }
            else
            {
                sCycler.stop();
            }
        }
    }
    
    /**
     ** Change a pending icon's bitmap. The pending icon must be already installed.
     **
     ** @param type        the type (TYPE_QUIET or TYPE_LOUD)
     ** @param key         the system-unique key
     ** @param icon        the icon
     ** @param iconInChooser the icon that is displayed/highlighted in the Notification Manager.
     **
     ** @see   #registerIcon
     */
    
    public static final void changePendingIcon(int type, String key, Bitmap icon, Bitmap iconInChooser)
    {
        synchronized(sLock)
        {
            if(!isIndicatorIconValid(icon)) throw new UIException("Bitmap size must be 20x11 or smaller.");
            if(!isIndicatorIconValid(iconInChooser)) throw new UIException("Bitmap size must be 20x11 or smaller.");
            
            if(sIndicators[type] == null)
                throw new UIException("No such pending icon '" + key + "'");
            
            Indicator indicator;
            indicator = (Indicator) sIndicators[type].get(key);
            if(indicator == null)
                throw new UIException("No such pending icon '" + key + "'");
            
            indicator.mIcon         = icon;
            indicator.mIconInChooser = iconInChooser;
            
            // The visible count does not change here, so the cycle index is left as it is.
            notifyIndicatorsChanged();
        }
    }
    
    /**
     ** Notify listeners that there has been a change in the visible pending
     ** indicator icons.
     */
    
    private static final void notifyIndicatorsChanged()
    {
        synchronized(sLock)
        {
            sNotifyType = NOTIFY_INDICATORS_CHANGED;
            sListeners.forEachAccept();
        }
    }
    
    /**
     ** Notify listeners that we have hit the next tick of the bitmap cycle.
     */
    
    private static final void notifyBitmapFlashIndexChanged()
    {
        synchronized(sLock)
        {
            sNotifyType = NOTIFY_INDICATOR_FRAME_CHANGED;
            sListeners.forEachAccept();
        }
    }
    
    /**
     ** Compute and return the number of indicators that have their visibility flag set.
     */
    
    private static final int computeVisibleIndicatorCount(int type)
    {
        synchronized(sLock)
        {
            int     count;
            Indicator indicator;
            
            if(sIndicators[type] == null) return 0;
            
            count = 0;
            for(Enumeration en = sIndicators[type].elements();en.hasMoreElements();)
            {
                indicator = (Indicator) en.nextElement();
                if(indicator.mVisible) count++;
            }
            return count;
        }
    }
    
    /**
     ** Predicate to determine if there is any visible pending indicator icon
     ** that will make a sound when it shows up.
     **
     ** @return <code>true</code> if there is at least one.
     */
    
    private static final boolean hasVisibleSoundIndicator()
    {
        synchronized(sLock)
        {
            Indicator indicator;
            
            // check for a visible indicator with sound.
            for(int i=0;i<N_TYPES;i++)
            {
                if(sIndicators[i]==null) continue;
                for(Enumeration en = sIndicators[i].elements();en.hasMoreElements();)
                {
                    indicator = (Indicator) en.nextElement();
                    if(indicator.mVisible && indicator.mWithSound) return true;
                }
            }
            return false;
        }
    }

    /**
     ** Build a bitmap array from the visible indicators.
     **
     ** @return an array, or null if there are none.
     */
    
    static final Bitmap[] getVisibleIcons(int type, boolean inChooser)
    {
        synchronized(sLock)
        {
            // The array length comes from the cached count, which must match the number of
            // mVisible flags in the table. setIconVisible keeps the two in step.
            int n = sVisibleIconCount[type];
            if(n == 0) return null;
            
            Bitmap[] bitmaps = new Bitmap[n];
            
            int i = 0;
            // Icons follow Hashtable enumeration order, not registration order. The cycle index
            // counts positions in this order.
            for(Enumeration en = sIndicators[type].elements();en.hasMoreElements();)
            {
                Indicator indicator = (Indicator) en.nextElement();
                if(indicator.mVisible) 
                    bitmaps[i++] = inChooser ? indicator.mIconInChooser : indicator.mIcon;
            }
            
            return bitmaps;
        }
    }
    
    /**
     ** Get the index of the bitmap in the array of visible bitmaps to use for
     ** the icon that is about to show up, which depends on our current position
     ** in the bitmap "flash cycle".
     **
     ** @return an index within 0 and <code>getVisibleIcons(type, inChooser).length - 1</code>.
     */
    
    static final int getCycleIndex(int type)
    {
        synchronized(sLock)
        {
            // The modulo keeps the index in range. For example, 3 visible icons at tick 7 give
            // index 1. The zero check avoids a division by zero when nothing is visible.
            return sVisibleIconCount[type] == 0 ? 0 : sCurrentStackedIndex % sVisibleIconCount[type];
        }
    }
    
    private static final class Indicator
    {
        String      mKey;
        boolean     mVisible;
        boolean     mWithSound;
        Bitmap      mIcon;
        Bitmap      mIconInChooser;
        Application mApp;
        
        Indicator(String key, Bitmap icon, Bitmap iconInChooser, Application app)
        {
            mKey   = key;
            mIcon  = icon;
            mIconInChooser = iconInChooser;
            mApp   = app;
        }
    }
    
    /**
     * A single repeating timer fires every TICK_DURATION ms (1000), advances the shared stacked
     * index, and notifies listeners.
     */
    private static final class Cycler extends Listener
    {
        Timer   mTimer;
        
        Cycler()
        {
            mTimer = new Timer(TICK_DURATION, true, this);
        }
        
        final void start()
        {
            mTimer.start();
            NotificationManager.startPendingRing(TYPE_LOUD);
        }
        
        final void stop()
        {
            mTimer.stop();
            NotificationManager.stopPendingRing(TYPE_LOUD);
            // Stopping also resets the index, so the next start begins at the first icon.
            sCurrentStackedIndex = 0;
        }
        
        public final boolean receiveEvent(Event event)
        {
            switch(event.type)
            {
              case Event.EVENT_TIMER:     // timer tick
                synchronized(sLock)
                {
                    // The increment and the notification run under sLock, so listeners see the new
                    // index through getCycleIndex.
                    sCurrentStackedIndex++;
                    notifyBitmapFlashIndexChanged();
                }
                return true;
            }
            return false;
        }
    }
    
    /**
     * A weak list of listeners. Each one receives an Event whose type is the current sNotifyType.
     */
    private static class PendingIconListeners extends SimpleWeakList
    {
        protected void accept(Object obj)
        {
            Listener listener;
            listener = (Listener) obj;
            new Event(listener, sNotifyType).sendToTarget();
        }
    }
    
    /* ================================================================ */
    // Class constants
    /**
     ** Type index of the loud pending icons.
     */
    
    private static final int TYPE_LOUD = 1; 

    private static final int N_TYPES = 2;
    
    /** Cycle tick duration, in milliseconds. */
    static private final int TICK_DURATION = 1000;
    
    private static final int NOTIFY_INDICATORS_CHANGED     = -33867;
    /**
     * Equals -33868. PendingStatusView matches both of these values directly.
     */
    private static final int NOTIFY_INDICATOR_FRAME_CHANGED = NOTIFY_INDICATORS_CHANGED - 1;
    
    /**
     * Every synchronized block here, including the Cycler's tick handler, shares this one monitor.
     * It is the Cycler instance, already built at this point because sCycler is initialized
     * earlier in textual order.
     */
    private static Object sLock = sCycler;
}
