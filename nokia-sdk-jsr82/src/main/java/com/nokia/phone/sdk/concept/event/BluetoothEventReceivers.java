package com.nokia.phone.sdk.concept.event;

import com.sun.midp.io.j2me.btgoep.server.IObexServerConnectionNotifier;
import com.sun.midp.io.j2me.btl2cap.L2CAPNotifier_impl;
import com.sun.midp.io.j2me.btspp.SPPNotifier_impl;

import java.util.Hashtable;
import java.util.Vector;

import javax.bluetooth.DiscoveryListener;

/**
 * <p>
 * Central registry for Bluetooth Event Receivers. The Bluetooth Event Handler
 * will search here for the receiver objects related to the received BT events.
 * </p>
 */
public class BluetoothEventReceivers {
	/**
	 * Created lazily in getInstance under the class lock.
	 */
	private static BluetoothEventReceivers INSTANCE;

	private Vector inquiryListeners;
	private Hashtable serviceSearchListeners;
	private Hashtable waitingL2CAPNotifiers;
	/**
	 * Each notifier table has its own lock, so L2CAP, SPP and OBEX registrations never block one
	 * another.
	 */
	private Object l2capLock;
	private Hashtable waitingSPPNotifiers;
	private Object sppLock;
	private Hashtable waitingObexNotifiers;
	private Object obexLock;
	private Vector connections;

	private int currentInquiryLAP = 0;

	/**
	 * Private constructor following singleton pattern.
	 */
	private BluetoothEventReceivers() {
		waitingL2CAPNotifiers = new Hashtable(10);
		l2capLock = new Object();
		waitingSPPNotifiers = new Hashtable(10);
		sppLock = new Object();
		waitingObexNotifiers = new Hashtable();
		obexLock = new Object();
		serviceSearchListeners = new Hashtable(10);
		inquiryListeners = new Vector();
	}

	/**
	 * Sets LAP for inquiry
	 *
	 * @param lap
	 *            The Lap
	 */
	public void setCurrentInquiryLAP(int lap) {
		// Stored only; nothing here uses it.
		currentInquiryLAP = lap;
	}

	/**
	 * Returns the current LAP used for inquiry.
	 *
	 * @return Inquiry LAP
	 */
	public int getCurrentInquiryLAP() {
		return currentInquiryLAP;
	}

	/**
	 * Registers a new service search listener.
	 *
	 * @param transID
	 *            Transaction ID.
	 * @param listener
	 *            Discovery Listener.
	 */
	public synchronized void registerServiceSearchListener(int transID,
			DiscoveryListener listener) {
		// Registering a second listener under the same transaction id replaces the first.
		serviceSearchListeners.put(new Integer(transID), listener);
	}

	/**
	 * Unregisters a service search listener.
	 *
	 * @param transID
	 *            Transaction ID.
	 */
	public synchronized void unregisterServiceSearchListener(int transID) {
		serviceSearchListeners.remove(new Integer(transID));
	}

	/**
	 * Get a service search listener using the transaction ID.
	 *
	 * @param transID
	 *            Transaction ID.
	 * @return Discovery listener.
	 */
	public synchronized DiscoveryListener getServiceSearchListener(int transID) {
		return (DiscoveryListener) serviceSearchListeners.get(new Integer(
				transID));
	}

	/**
	 * Get the singleton instance.
	 *
	 * @return BluetoothEventReceiver singleton obect instance.
	 */
	public static synchronized BluetoothEventReceivers getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new BluetoothEventReceivers();
		}
		return INSTANCE;
	}

	/**
	 * Add an inquiry listener.
	 *
	 * @param listener
	 *            DiscoveryListener
	 */
	public synchronized void addInquiryListener(DiscoveryListener listener) {
		inquiryListeners.addElement(listener);
	}

	/**
	 * Return all inquiry listeners.
	 *
	 * @return Vector containing all inquiryListeners.
	 */
	public synchronized Vector getInquiryListeners() {
		// The internal vector itself is returned. Removing a listener while a caller iterates it
		// shifts later elements down one index.
		return inquiryListeners;
	}

	/**
	 * Checks if this vector contains a given listener.
	 *
	 * @param listener
	 *            DiscoveryListener
	 * @return the result of Vector.contains()
	 */
	public synchronized boolean containsInquiryListener(
			DiscoveryListener listener) {
		return inquiryListeners.contains(listener);
	}

	/**
	 * Removes an inquiry listener from the vector if there is one.
	 *
	 * @param listener
	 *            DiscoveryListener
	 */
	public synchronized void removeInquiryListener(DiscoveryListener listener) {
		inquiryListeners.removeElement(listener);
	}

	/**
	 * Cancels an inquiry.
	 *
	 * @param listener
	 *            DiscoveryListener
	 */
	public synchronized void handleInquiryCancel(DiscoveryListener listener) {
		// A listener already removed, for example by a completed inquiry, gets no second
		// termination callback.
		if (!inquiryListeners.contains(listener)) {
			return;
		}

		// Removed before the callback is started, so a later completion or termination event from
		// the handler cannot notify it again.
		removeInquiryListener(listener);
		Runnable run = new Runnable() {
			public void run() {
				try {
					listener.inquiryCompleted(DiscoveryListener.INQUIRY_TERMINATED);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		(new Thread(run)).start();
	}

	/**
	 * Saves a waiting L2CAP notifier.
	 *
	 * @param notifier
	 *            L2CAPNotifier
	 */
	public void pushWaitingL2CAPNotifier(L2CAPNotifier_impl notifier) {
		synchronized (l2capLock) {
			// Keyed by the notifier's id. A notifier pushed with an id already present replaces
			// the earlier one.
			waitingL2CAPNotifiers.put(new Integer(notifier.getID()), notifier);
		}
	}

	/**
	 * Removes and returns the waiting L2CAP notifier.
	 *
	 * @param notifierID
	 *            L2CAPNotifier ID
	 * @return L2CAPNotifier_impl
	 */
	public L2CAPNotifier_impl popWaitingL2CAPNotifier(int notifierID) {
		L2CAPNotifier_impl result = null;
		synchronized (l2capLock) {
			Integer id = new Integer(notifierID);
			result = (L2CAPNotifier_impl) waitingL2CAPNotifiers.get(id);
			// Removing on lookup means each registration serves exactly one accepted connection.
			// The notifier must be pushed again to accept another.
			waitingL2CAPNotifiers.remove(id);
		}
		return result;
	}

	/**
	 * Saves a waiting SPP notifier.
	 *
	 * @param notifier
	 *            SPPNotifier_impl
	 */
	public void pushWaitingSPPNotifier(SPPNotifier_impl notifier) {
		synchronized (sppLock) {
			waitingSPPNotifiers.put(new Integer(notifier.getID()), notifier);
		}
	}

	/**
	 * Removes and returns the waiting SPP notifier.
	 *
	 * @param notifierID
	 *            SPPNotifier ID
	 * @return SPPNotifier_impl
	 */
	public SPPNotifier_impl popWaitingSPPNotifier(int notifierID) {
		SPPNotifier_impl result = null;
		synchronized (sppLock) {
			Integer id = new Integer(notifierID);
			result = (SPPNotifier_impl) waitingSPPNotifiers.get(id);
			// Returns null when no SPP notifier waits under this id.
			waitingSPPNotifiers.remove(id);
		}
		return result;
	}

	/**
	 * Saves a waiting OBEX notifier.
	 *
	 * @param notifier
	 *            IObexServerConnectionNotifier
	 */
	public void pushWaitingObexServerConnectionNotifier(
			IObexServerConnectionNotifier notifier) {
		synchronized (obexLock) {
			waitingObexNotifiers.put(new Integer(notifier.getID()), notifier);
		}
	}

	/**
	 * Removes and returns the waiting OBEX notifier.
	 *
	 * @param notifierID
	 *            OBEX notifier ID
	 * @return IObexServerConnectionNotifier
	 */
	public IObexServerConnectionNotifier popWaitingObexServerConnectionNotifier(
			int notifierID) {
		IObexServerConnectionNotifier result = null;
		synchronized (obexLock) {
			Integer id = new Integer(notifierID);
			result = (IObexServerConnectionNotifier) waitingObexNotifiers
					.get(id);
			// Same one-shot rule as the L2CAP and SPP tables.
			waitingObexNotifiers.remove(id);
		}
		return result;
	}
}
