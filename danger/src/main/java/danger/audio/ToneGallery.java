/*
 * Keeps a process-wide list of tones, each paired with an integer gallery id handed out in
 * increasing order from 1. Stored tones enter through register, which builds a Tone around a
 * Getter. New audio enters through add, which also hands the tone to the store when one exists.
 * Lookups, group listings and the class/rights filter scan the list in insertion order under the
 * class lock. getTones keeps a sorted array that put and resetInstalledCount discard.
 */
package danger.audio;

import danger.app.Event;

import java.util.Arrays;
import java.util.Vector;

/**
 * The tones the device knows, by gallery id: tones installed by the user or the service (kept
 * in ToneGalleryStore) and tones added at run time. Tones are found by name and group, and
 * listed by group with a class filter (tone classes, 0: any) and a rights mask (0: any).
 */
public class ToneGallery
{
    /**
     * sTones and sIDs are parallel: the tone at index i has the id at index i. Both only grow,
     * because nothing here removes an entry.
     */
    private static final Vector sTones = new Vector();
    private static final Vector sIDs = new Vector();
    /**
     * Starts at 1 and only increases, so -1 can mean not found and ids are never reused.
     */
    private static int sNextID = 1;
    /**
     * Cached result of getTones, or null when it must be rebuilt.
     */
    private static Tone[] sSorted;

    /** Installs the stored tones. */
    public static void initialize()
    {
        // A null store leaves the gallery as it is.
        ToneGalleryStore store = ToneGalleryStore.initializeFromSysApp();
        if (store != null)
            store.merge();
    }

    public static void initializeFromSysApp()
    {
        ToneGalleryStore.initializeFromSysApp();
    }

    private static synchronized int put(Tone inTone)
    {
        int id = sNextID++;
        sTones.addElement(inTone);
        sIDs.addElement(new Integer(id));
        // Any addition drops the sorted cache so the next getTones includes the new tone.
        sSorted = null;
        return id;
    }

    /** Installs a stored tone; returns its gallery id. */
    static int register(ToneRecordStore.Getter inGetter)
    {
        // The record is read once here for the tone's settings, and the Getter itself goes to the
        // Tone. A missing or unreadable record gives -1 and adds nothing.
        ToneRecordStore r = inGetter.get();
        if (r == null)
            return -1;
        Tone t = new Tone(inGetter, r.getToneResourceID(), false, r.getToneLooped(), r.getTonePriority(),
            r.getToneVolume(), r.getToneFilter(), r.getToneClass(), r.getName(), r.getGroupName());
        t.setProductID(r.getProductID());
        t.setOrigin(r.getToneOrigin());
        t.setRights(r.getToneRights());
        t.setTempo(r.getToneTempo());
        t.setTranspose(r.getToneTranspose());
        return put(t);
    }

    /** Adds a tone made from audio data, stores it and returns its gallery id. */
    public static int add(int inOrigin, byte[] inData, String inName, int inResourceID, String inProductID,
                          String inGroup, int inToneClass, int inRights, boolean inLoop)
    {
        // New tones get priority 0, volume 100 and filter 1, in the same argument order register
        // uses.
        Tone t = new Tone(inData, inResourceID, false, inLoop, 0, 100, 1, inToneClass, inName, inGroup);
        t.setOrigin(inOrigin);
        t.setProductID(inProductID);
        t.setRights(inRights);
        // The tone is listed before it is stored, so its id works even when no store exists.
        int id = put(t);
        ToneGalleryStore store = ToneGalleryStore.initializeFromSysApp();
        if (store != null)
            store.add(t);
        return id;
    }

    public static synchronized Tone getToneFromID(int inID)
    {
        // Linear search of the id list; the index found picks the tone from the parallel vector.
        int i = sIDs.indexOf(new Integer(inID));
        return i < 0 ? null : (Tone) sTones.elementAt(i);
    }

    public static String getNameFromID(int inID)
    {
        Tone t = getToneFromID(inID);
        return t == null ? null : t.getName();
    }

    /** The id of the tone inName in inGroup, or -1. */
    public static synchronized int getIDFromNameAndGroup(String inName, String inGroup)
    {
        for (int i = 0; i < sTones.size(); i++) {
            Tone t = (Tone) sTones.elementAt(i);
            // If a name repeats within a group, the earliest added tone wins.
            if (t.getName().equals(inName) && t.getGroupName().equals(inGroup))
                return ((Integer) sIDs.elementAt(i)).intValue();
        }
        return -1;
    }

    private static boolean matches(Tone t, int inFilter, int inRights)
    {
        // A zero filter or rights mask matches everything; otherwise one shared bit is enough, so
        // class 6 matches filter 2.
        return (inFilter == 0 || (t.getToneClass() & inFilter) != 0)
            && (inRights == 0 || (t.getRights() & inRights) != 0);
    }

    /** The names of the matching tones in a group, in gallery order. */
    public static synchronized Vector getNamesFromGroup(String inGroup, int inFilter, int inRights)
    {
        Vector names = new Vector();
        for (int i = 0; i < sTones.size(); i++) {
            Tone t = (Tone) sTones.elementAt(i);
            // A name repeated in the group is listed once.
            if (t.getGroupName().equals(inGroup) && matches(t, inFilter, inRights) && !names.contains(t.getName()))
                names.addElement(t.getName());
        }
        return names;
    }

    /** The groups holding matching tones, in gallery order. */
    public static synchronized Vector getGroupNames(int inFilter, int inRights)
    {
        Vector groups = new Vector();
        for (int i = 0; i < sTones.size(); i++) {
            Tone t = (Tone) sTones.elementAt(i);
            if (matches(t, inFilter, inRights) && !groups.contains(t.getGroupName()))
                groups.addElement(t.getGroupName());
        }
        return groups;
    }

    /** Whether a tone of that resource id (and product id, unless null) is installed. */
    public static synchronized boolean isInstalled(String inProductID, int inResourceID)
    {
        for (int i = 0; i < sTones.size(); i++) {
            Tone t = (Tone) sTones.elementAt(i);
            if (t.getResourceID() == inResourceID
                && (inProductID == null || inProductID.equals(t.getProductID())))
                return true;
        }
        return false;
    }

    /** Drops the sorted view after tones were installed, so the next getTones sees them. */
    public static synchronized void resetInstalledCount()
    {
        sSorted = null;
    }

    /** All tones, sorted by resource id (ToneComparator). */
    public static synchronized Tone[] getTones()
    {
        // Callers get the cached array itself, so they share it until the next put or reset.
        if (sSorted == null) {
            sSorted = new Tone[sTones.size()];
            sTones.copyInto(sSorted);
            Arrays.sort(sSorted, new ToneComparator());
        }
        return sSorted;
    }

    /** The key a tone is stored under: its product id and resource id. */
    static String generateGalleryID(Tone inTone)
    {
        // String concatenation turns a null product id into "null" before the colon.
        return inTone.getProductID() + ":" + inTone.getResourceID();
    }

    /** Sends e (when not null) with inError as its data. */
    static void pSendEventWithError(Event e, int inError)
    {
        if (e != null) {
            // The error code overwrites e.data, and the event is sent to its own target.
            e.data = inError;
            e.target.sendEvent(e);
        }
    }
}
