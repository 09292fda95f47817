package com.nokia.phone.sdk.concept.event;

import com.nokia.phone.sdk.concept.bluetooth.jsrio.ServiceRecordImpl;
import com.sun.midp.io.j2me.btgoep.IObexConnection;
import com.sun.midp.io.j2me.btgoep.ObexConnectionRegistry;
import com.sun.midp.io.j2me.btl2cap.L2CAPNotifier_impl;
import com.sun.midp.io.j2me.btspp.SPPNotifier_impl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;

/**
 * Takes events through handleEvent and dispatches them on its own single worker thread, so
 * listener and notifier callbacks run off the caller's thread and in arrival order.
 */
public class BluetoothEventHandler implements EventHandler, Runnable {

	// Bluetooth Boolean constants
	public static final int BOOL_SUCCESS = 1;
	public static final int BOOL_FAILURE = 0;
	public static final int BOOL_DENIED = -1;

	// Event Handler Slot Identifiers
	public static final int BT_EVENT_HANDLER_SLOT = 7;

	/**
	 * This event is dispatched to the handler when a new L2CAP connection has
	 * been accepted.
	 */
	public static final int BT_EVENT_ACCEPTED_LCAP = 16;

	/**
	 * This event is dispatched to the handler when a new SPP connection has
	 * been accepted.
	 */
	public static final int BT_EVENT_ACCEPTED_SPP = 17;

	/**
	 * This event is not used.
	 */
	public static final int BT_EVENT_CLOSED_LCAP = 18;

	/**
	 * This event is not used.
	 */
	public static final int BT_EVENT_CLOSED_SPP = 19;

	/**
	 * This event is dispatched to the handler when a device is discovered
	 * during inquiry.
	 */
	public static final int BT_EVENT_INQUIRY_RESULT = 20;

	/**
	 * This event is dispatched to the handler when an inquiry process has
	 * completed.
	 */
	public static final int BT_EVENT_INQUIRY_COMPLETED = 21;

	/**
	 * This event is dispatched to the handler when an inquiry process has
	 * started successfully.
	 */
	public static final int BT_EVENT_INQUIRY_STARTED = 22;

	/**
	 * This event is dispatched to the handler when an inquiry process has
	 * terminated before it was intended to.
	 */
	public static final int BT_EVENT_INQUIRY_TERMINATED = 23;

	/**
	 * This event is dispatched to the handler when an Service Search process
	 * has completed.
	 */
	public static final int BT_EVENT_SERVICE_SEARCH_COMPLETED = 24;

	/**
	 * This event is dispatched to the handler when new service search results
	 * have been received.
	 */
	public static final int BT_EVENT_SERVICE_SEARCH_RESULTS = 25;

	/**
	 * This event is dispatched to the handler when an OBEX server connection
	 * has been accepted.
	 */
	public static final int BT_EVENT_OBEX_SERVER_ACCEPTED = 30;

	/**
	 * This event is dispatched to the handler when an OBEX connection has been
	 * closed.
	 */
	public static final int BT_EVENT_OBEX_CONNECTION_CLOSED = 31;

	/**
	 * This event is dispatched to the handler when an OBEX connection has
	 * received data.
	 */
	public static final int BT_EVENT_OBEX_DATA_RECEIVED = 32;

	private Thread runningThread;

	private Object pushLock = new Object();
	private Vector eventQueue = new Vector();
	private boolean running = false;

	/**
	 * The worker thread starts here, so calling start() again would add a second consumer on the
	 * same queue.
	 */
	public BluetoothEventHandler() {
		start();
	}

	// ===========================================================================
	// Methods defined by EventHandler
	// ===========================================================================

	public void handleEvent(Event evt) {
		pushEvent(evt);
	}

	public void start() {
		running = true;
		runningThread = new Thread(this);
		runningThread.start();
	}

	/**
	 * The worker finishes at most the event it has already taken and then exits. Events still
	 * queued after that are never dispatched.
	 */
	public void stop() {
		running = false;
		synchronized (pushLock) {
			pushLock.notify();
		}
	}

	public void releaseResources() {
	}

	// ===========================================================================
	// Dispatching logic
	// ===========================================================================

	/**
	 * This callback is invoked when an L2CAP server connection notifier has
	 * established a connection, and the corresponding BT_EVENT_ACCEPTED_LCAP is
	 * dispatched.
	 *
	 * @param id
	 *            The id of the notifier that accepted the connection.
	 * @param connectionID
	 *            The connection_id, to be associated with the connection object
	 *            for subsequent communication.
	 */
	private void dispatch_L2CAPConnectionAccepted(int id, int connectionID) {
		// If no notifier waits under this id, the result is null and the NullPointerException from
		// the call below is swallowed by the catch.
		L2CAPNotifier_impl notifier = BluetoothEventReceivers.getInstance()
				.popWaitingL2CAPNotifier(id);
		try {
			notifier.callback_ConnectionAccepted(connectionID);
		} catch (Exception ex) {/* ignore me */
		}
	}

	/**
	 * This callback is invoked when an OBEX server connection notifier has
	 * established a connection, and the corresponding
	 * BT_EVENT_OBEX_SERVER_ACCEPTED is dispatched.
	 *
	 * @param id
	 *            The id of the notifier that accepted the connection.
	 * @param connectionID
	 *            The connection_id, to be associated with the connection object
	 *            for subsequent communication.
	 */
	private void dispatch_ObexConnectionAccepted(int id, int connectionID) {
		try {
			BluetoothEventReceivers.getInstance()
					.popWaitingObexServerConnectionNotifier(id)
					.callback_ConnectionAccepted(connectionID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This callback is invoked when an OBEX connection has been closed, and
	 * the corresponding BT_EVENT_OBEX_CONNECTION_CLOSED is dispatched.
	 *
	 * @param connectionID
	 *            The connection id.
	 */
	private void dispatch_obexConnectionClosed(int connectionID) {
		// Unknown connection ids are ignored silently. The connection is told it closed before it
		// leaves the registry.
		ObexConnectionRegistry obexRegistry = ObexConnectionRegistry
				.getInstance();
		IObexConnection connection = obexRegistry.getConnection(connectionID);

		if (connection != null) {
			connection.connectionClosedEvent();
			obexRegistry.removeConnection(connectionID);
		}
	}

	/**
	 * This callback is invoked when a registered OBEX connection receives
	 * data.
	 *
	 * @param connectionID
	 *            The connection id.
	 * @param data
	 *            Data received.
	 */
	private void dispatch_obexDataReceived(int connectionID, byte[] data) {
		ObexConnectionRegistry obexRegistry = ObexConnectionRegistry
				.getInstance();
		IObexConnection connection = obexRegistry.getConnection(connectionID);

		// The connection stays registered after data arrives. Only a close event removes it.
		if (connection != null) {
			connection.dataReceivedEvent(data);
		} else {
			writeLog("dispatch_obexDataReceived(), failed to find target!");
		}
	}

	/**
	 * This callback is invoked when an SPP server connection/recieve notifier
	 * has established a connection, and the corrsponding
	 * BT_EVENT_ACCEPTED_SPP is dispatched.
	 *
	 * @param id
	 *            The id of the notifier that accepted the connection.
	 * @param connectionID
	 *            The connection_id, to be associated with the connection object
	 *            for subsequent communication.
	 */
	private void dispatch_SPPConnectionAccepted(int id, int connectionID) {
		SPPNotifier_impl notifier = BluetoothEventReceivers.getInstance()
				.popWaitingSPPNotifier(id);
		try {
			notifier.callback_ConnectionAccepted(connectionID);
		} catch (Exception ex) {/* ignore me */
		}
	}

	/**
	 * This callback is invoked on the BT_EVENT_INQUIRY_RESULT event, notifying
	 * newly discovered devices.
	 *
	 * @param addresses
	 *            device addresses.
	 * @param classes
	 *            device classes.
	 */
	private void dispatch_InquiryResults(String addresses[], int classes[]) {
		// addresses and classes are parallel arrays, so classes must be at least as long as
		// addresses.
		RemoteDevice devs[] = new RemoteDevice[addresses.length];
		for (int i = 0; i < devs.length; i++) {
			devs[i] = new RemoteDeviceImpl(addresses[i]);
		}
		Vector listeners = BluetoothEventReceivers.getInstance()
				.getInquiryListeners();

		// Every listener receives every device, one listener at a time. A listener that throws
		// does not stop delivery to the rest.
		for (int i = 0; i < listeners.size(); i++) {
			DiscoveryListener listener = (DiscoveryListener) listeners
					.elementAt(i);
			for (int j = 0; j < devs.length; j++) {
				try {
					listener.deviceDiscovered(devs[j], new DeviceClass(
							classes[j]));
				} catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * This callback is invoked on the BT_EVENT_INQUIRY_COMPLETED event,
	 * notifying an inquiry completion.
	 */
	private void dispatch_InquiryCompleted() {
		// getInquiryListeners returns the live vector, so listeners are one-shot: each is removed
		// right after its completion callback.
		Vector listeners = BluetoothEventReceivers.getInstance()
				.getInquiryListeners();
		for (int i = 0; i < listeners.size(); i++) {
			DiscoveryListener listener = (DiscoveryListener) listeners
					.elementAt(i);
			try {
				listener.inquiryCompleted(DiscoveryListener.INQUIRY_COMPLETED);
			} catch (Throwable t) {
			}
			BluetoothEventReceivers.getInstance().removeInquiryListener(
					listener);
			// The listener was removed from this same vector
			i--;
		}
	}

	/**
	 * This callback is invoked on the BT_EVENT_INQUIRY_TERMINATED event,
	 * notifying an inquiry cancellation.
	 */
	private void dispatch_InquiryCancelled() {
		Vector listeners = BluetoothEventReceivers.getInstance()
				.getInquiryListeners();
		for (int i = 0; i < listeners.size(); i++) {
			DiscoveryListener listener = (DiscoveryListener) listeners
					.elementAt(i);
			try {
				listener.inquiryCompleted(DiscoveryListener.INQUIRY_TERMINATED);
			} catch (Throwable t) {
			}
			BluetoothEventReceivers.getInstance().removeInquiryListener(
					listener);
			// The listener was removed from this same vector
			i--;
		}
	}

	private void dispatch_ServiceSearchCompleted(int transactionID, int respCode) {
		DiscoveryListener listener = BluetoothEventReceivers.getInstance()
				.getServiceSearchListener(transactionID);
		// The listener is unregistered before it is called, so a results event arriving later for
		// this transaction finds no listener.
		BluetoothEventReceivers.getInstance().unregisterServiceSearchListener(
				transactionID);
		if (listener == null) {
			return;
		}
		try {
			listener.serviceSearchCompleted(transactionID, respCode);
		} catch (Throwable t) {

		}
	}

	private void dispatch_ServiceSearchResults(int transactionID, int size,
			byte records[]) {
		ByteArrayInputStream bais = new ByteArrayInputStream(records);
		DataInputStream dis = new DataInputStream(bais);
		DiscoveryListener listener = BluetoothEventReceivers.getInstance()
				.getServiceSearchListener(transactionID);
		ServiceRecordImpl recordList[] = new ServiceRecordImpl[size];
		try {
			// If parsing fails partway, the remaining slots stay null and the listener still
			// receives the whole array.
			for (int i = 0; i < recordList.length; i++) {
				recordList[i] = new ServiceRecordImpl();
				recordList[i].read(dis);
			}
		} catch (Exception ex) {
			writeLog("ServiceSearchResult -> IO error during dispatch");
		}
		try {
			// A null listener (unknown or already completed transaction) throws here and is only
			// printed.
			listener.servicesDiscovered(transactionID, recordList);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	// ===========================================================================
	// Runnable Implementation
	// ===========================================================================

	public void run() {
		// popEvent returns null only after stop() with an empty queue, so the continue lets this
		// condition end the loop.
		while (running) {
			try {
				Event e = popEvent();

				if (e == null) {
					continue;
				}

				// Each case reads the payload fields in the exact order the sender wrote them.
				// Changing that order breaks the decoding.
				int id = e.getID();
				switch (id) {
				// This event is dispatched to the handler when a new L2CAP
				// connection has been accepted.
				case BT_EVENT_ACCEPTED_LCAP: {
					dispatch_L2CAPConnectionAccepted(e.readInt(), e.readInt());
				}
					break;
				// This event is dispatched to the handler when a new SPP
				// connection has been accepted.
				case BT_EVENT_ACCEPTED_SPP: {
					dispatch_SPPConnectionAccepted(e.readInt(), e.readInt());
				}
					break;
				// This event is dispatched to the handler when a device is
				// discovered during inquiry.
				case BT_EVENT_INQUIRY_RESULT: {
					// Payload: count, then count pairs of address string and class int.
					int size = e.readInt();
					String devices[] = new String[size];
					int classes[] = new int[size];
					for (int i = 0; i < classes.length; i++) {
						devices[i] = e.readUTF();
						classes[i] = e.readInt();
					}

					dispatch_InquiryResults(devices, classes);
				}
					break;
				case BT_EVENT_INQUIRY_COMPLETED:
					dispatch_InquiryCompleted();
					break;
				// Start of an inquiry needs no listener callback.
				case BT_EVENT_INQUIRY_STARTED:
					break;
				case BT_EVENT_INQUIRY_TERMINATED:
					dispatch_InquiryCancelled();
					break;
				case BT_EVENT_SERVICE_SEARCH_COMPLETED:
					dispatch_ServiceSearchCompleted(e.readInt(), e.readInt());
					break;
				case BT_EVENT_SERVICE_SEARCH_RESULTS: {
					// Payload: transaction id, record count, byte length, then that many bytes of
					// serialized records.
					int transactionID = e.readInt();
					int size = e.readInt();
					int dataLength = e.readInt();

					byte data[] = new byte[dataLength];
					e.readFully(data, 0, data.length);

					dispatch_ServiceSearchResults(transactionID, size, data);
				}
					break;

					/* Obex */
				case BT_EVENT_OBEX_SERVER_ACCEPTED: {
					dispatch_ObexConnectionAccepted(e.readInt(), e.readInt());
				}
					break;
				case BT_EVENT_OBEX_CONNECTION_CLOSED: {
					dispatch_obexConnectionClosed(e.readInt());
				}
					break;

				case BT_EVENT_OBEX_DATA_RECEIVED: {
					// Payload: connection id, byte length, then that many data bytes.
					int connectionID = e.readInt();
					int dataLength = e.readInt();

					byte data[] = new byte[dataLength];
					e.readFully(data, 0, data.length);
					dispatch_obexDataReceived(connectionID, data);
				}
					break;

				// Unused ids such as BT_EVENT_CLOSED_LCAP and BT_EVENT_CLOSED_SPP end up here and
				// are only logged.
				default: {
					writeLog("UNKNOWN EVENT...:" + id);
				}
					break;
				}
			} catch (Throwable t) {
				// Event Handler needs to stay alive.
			}
		}
	}

	// ===========================================================================
	// EventQueue Handling
	// ===========================================================================

	private Event popEvent() {
		Event result = null;
		synchronized (pushLock) {
			// Loops to survive spurious wakeups. It also exits when stop() clears running.
			while (eventQueue.isEmpty() && running) {
				try {
					pushLock.wait();
				} catch (Exception ex) /* ignore me */
				{
				}
			}

			// If after waiting for the pushLock to be
			// notified the queue is still empty..
			if (eventQueue.isEmpty()) {
				return null;
			}

			// Queue is FIFO: the oldest event is taken first.
			result = (Event) eventQueue.elementAt(0);
			eventQueue.removeElementAt(0);
		}
		return result;
	}

	private void pushEvent(Event evt) {
		synchronized (pushLock) {
			eventQueue.addElement(evt);
			// Wakes the worker blocked in popEvent.
			pushLock.notifyAll();
		}
	}

	protected void writeLog(String msg) {
		System.out.println("[BluetoothEventHandler] " + msg);
	}

	// ===========================================================================
	// RemoteDevice Implementation
	// ===========================================================================

	private class RemoteDeviceImpl extends RemoteDevice {
		public RemoteDeviceImpl(String address) {
			super(address);
		}
	}

}
