/*
 * Maps class ids to HashNode entries that hold the registering application, the class to
 * instantiate and an ObjectDispatcher. makeObject builds the incoming objects and dispatch routes
 * them, while broadcast sends them to every application in sListeners. A fixed table of service
 * classes backs makeObject for ids no application registered. Both tables are static and shared
 * across threads; they rely on Hashtable's and Vector's own locking, plus explicit blocks where a
 * scan or a copy must see one consistent state.
 */
package danger.io;

import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.system.Settings;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Registry of the service objects (Storable classes) by class id: it makes them when they
 * arrive and hands each arrived object to the listener registered for its id, as event -1
 * (the general network event) with the object as argument. Applications that asked for
 * connectivity events get every broadcast object the same way.
 */
public class NetworkObject
{
    /** Object flag: the object arrives as a ProgressiveInputStream rather than as an object. */
    public static final int FLAG_DISPATCH_STREAM = 1;
    /** Object flag: the stream is handed on before it is complete. */
    public static final int FLAG_STREAMABLE = 2;

    /** class id -> HashNode (the newest registration of an id wins) */
    private static final Hashtable sHandlers = new Hashtable();
    /**
     * Applications that receive broadcasts, with no duplicates; broadcast also uses each one as a
     * Listener.
     */
    private static final Vector sListeners = new Vector();

    public static void registerHandler(int inClassID, Application inApp, Listener inListener, Class inClass)
    {
        // Each registration makes a new node, so registering an id again drops the previous
        // application's node for it.
        HashNode h = new HashNode(inClassID, inClass);
        h.mApp = inApp;
        h.mHandler = new ObjectDispatcher(inListener);
        sHandlers.put(new Integer(inClassID), h);
    }

    /** Drops every handler registered by inApp. */
    public static void unregister(Application inApp)
    {
        // Holding the table's own lock keeps other puts and removals out during the scan and the
        // removal.
        synchronized (sHandlers) {
            // Keys are gathered first and removed only after the enumeration ends, so the
            // enumeration never walks a table that is changing.
            Vector gone = new Vector();
            for (Enumeration e = sHandlers.keys(); e.hasMoreElements(); ) {
                Object key = e.nextElement();
                if (((HashNode) sHandlers.get(key)).mApp == inApp)
                    gone.addElement(key);
            }
            for (int i = 0; i < gone.size(); i++)
                sHandlers.remove(gone.elementAt(i));
        }
    }

    /** Forgets inApp as a receiver of broadcasts. */
    public static void clearCache(Application inApp)
    {
        // Only the broadcast list is touched; handlers stay until unregister is called.
        deregisterListener(inApp);
    }

    public static void registerListener(Application inApp)
    {
        if (!sListeners.contains(inApp))
            sListeners.addElement(inApp);
    }

    public static void deregisterListener(Application inApp)
    {
        sListeners.removeElement(inApp);
    }

    private static HashNode handler(int inClassID)
    {
        // Integer keys compare by value, so a fresh box finds the entry.
        return (HashNode) sHandlers.get(new Integer(inClassID));
    }

    /** class id -> class of the objects the service connection itself reads (Service.serviceReader) */
    private static final Hashtable sServiceClasses = new Hashtable();
    static {
        sServiceClasses.put(new Integer(14), danger.io.ServiceObjects.Ack.class);
        sServiceClasses.put(new Integer(15), danger.io.ServiceObjects.Ping.class);
        sServiceClasses.put(new Integer(18), Response.class);
        sServiceClasses.put(new Integer(37), SystemUpgrade.class);
        sServiceClasses.put(new Integer(47), danger.io.ServiceObjects.DropBoxInfo.class);
        sServiceClasses.put(new Integer(58), GenericAppResponse.class);
        sServiceClasses.put(new Integer(65), danger.io.ServiceObjects.SessionLocationResult.class);
        sServiceClasses.put(new Integer(110), danger.io.ServiceObjects.SIMPropertiesRequest.class);
    }

    /** A new, empty object of the class registered for inClassID (or the service's own), or null. */
    public static Storable makeObject(int inClassID)
    {
        HashNode h = handler(inClassID);
        Class c = h == null ? null : h.mClass;
        // Falls back to the fixed table: an unregistered id 65 yields a new SessionLocationResult,
        // but a registration for 65 would take precedence.
        if (c == null)
            c = (Class) sServiceClasses.get(new Integer(inClassID));
        if (c == null)
            return null;
        try {
            // Any failure to instantiate, such as a missing public no-argument constructor, yields
            // null, just as an unknown id does.
            return (Storable) c.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getName(int inClassID)
    {
        HashNode h = handler(inClassID);
        if (h != null && h.mClass != null)
            return h.mClass.getName();
        // The service classes are not consulted here, so an unregistered id 15 reads as "class
        // 15".
        return "class " + inClassID;
    }

    /** The object flags of a class id (FLAG_*); registered classes arrive as plain objects. */
    public static int getFlags(int inClassID)
    {
        HashNode h = handler(inClassID);
        // An unknown id has flags 0, so it is neither streamable nor dispatched as a stream.
        return h == null ? 0 : h.mFlags;
    }

    public static boolean getIsStreamable(int inFlags)
    {
        // Flags 3 sets both bits, so both this test and getDispatchStream return true.
        return (inFlags & FLAG_STREAMABLE) != 0;
    }

    public static boolean getDispatchStream(int inFlags)
    {
        return (inFlags & FLAG_DISPATCH_STREAM) != 0;
    }

    /**
     * Hands inObject to the listener registered for its class id (a Response: for its request's
     * class, which Service filled in); false when there is none.
     */
    public static boolean dispatch(Storable inObject)
    {
        int id = inObject.getClassID();
        // A Response without its request falls back to its own class id.
        if (inObject instanceof Response && ((Response) inObject).mRequest != null)
            id = ((Response) inObject).mRequest.getClassID();
        return send(handler(id), inObject);
    }

    public static boolean dispatch(ProgressiveInputStream inStream)
    {
        // Streams are routed by their data type instead of a class id.
        return send(handler(inStream.getDataType()), inStream);
    }

    public static boolean dispatchFunnelTransaction(Storable inObject)
    {
        return dispatch(inObject);
    }

    /** Sends inObject to every application that receives connectivity events. */
    public static void broadcast(Storable inObject)
    {
        Object[] apps;
        // The list is copied under its lock and the events are sent outside it, so a listener that
        // changes the list while receiving does not affect this pass.
        synchronized (sListeners) {
            apps = new Object[sListeners.size()];
            sListeners.copyInto(apps);
        }
        for (int i = 0; i < apps.length; i++) {
            Listener l = (Listener) apps[i];
            l.sendEvent(new Event(l, ObjectDispatcher.NETWORK_EVENT, 0, 0, inObject));
        }
    }

    private static boolean send(HashNode h, Object inObject)
    {
        // False when the id has no node, the node has no dispatcher, or the dispatcher has no
        // listener.
        return h != null && h.mHandler != null && h.mHandler.dispatch(inObject);
    }

    /** Whether the user turned off network access for the application inBundleName. */
    public static boolean isFunnelUserDisabled(String inBundleName)
    {
        // Bundle "mail" reads the setting "funnel-disabled-mail"; when unset, the application is
        // enabled.
        return Settings.getBooleanValue("funnel-disabled-" + inBundleName, false);
    }
}
