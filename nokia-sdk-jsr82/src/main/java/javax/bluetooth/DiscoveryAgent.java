/*
 * Forwards Bluetooth discovery requests to a remote mirror target over a pooled mirror connection
 * and turns its replies into Java results. Each public method checks its arguments, takes
 * connection 1 from the pool, reserves it, writes a prebuilt method header and the arguments,
 * flushes, reads a response header and releases the connection in a finally block. Device
 * inquiries and service searches only start work remotely: their results reach the
 * DiscoveryListener registered with BluetoothEventReceivers, not the return value. Service
 * searches are told apart by transaction IDs drawn from a static counter.
 */
package javax.bluetooth;

import com.nokia.phone.sdk.concept.event.BluetoothEventReceivers;
import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;

import java.util.Hashtable;
import java.util.Vector;

public class DiscoveryAgent {
	
	/**
	 * Shared by all instances; IDs handed out start at 0 and rise by one per searchServices call.
	 */
	private static int          SERVICE_TRANSACTION_COUNTER = 0; 
	/**
	 * Post-increment returns the current value before bumping it, so the first three calls yield
	 * 0, 1 and 2.
	 */
	private synchronized int getNextServiceTrnsID() {
		return SERVICE_TRANSACTION_COUNTER++;
	}
	
    private static final String TARGET = "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_DiscoveryAgent";
    
	/**
	 * Request headers are built once from the target class name and the method to call there; the
	 * last argument is true only for the cancelInquiry header.
	 */
	private static final byte[] HDR_RETRIEVE_DEVICES = 
		                             MirrorOutputStream.mirrorTargetToBytes(TARGET, "retrieveDevices", false);
	private static final byte[] HDR_SEARCH_SERVICES = 
                                     MirrorOutputStream.mirrorTargetToBytes(TARGET, "startServiceSearch", false);
	private static final byte[] HDR_SELECT_SERVICE = 
            						 MirrorOutputStream.mirrorTargetToBytes(TARGET, "selectService", false);
	private static final byte[] HDR_START_INQUIRY   = 
			                         MirrorOutputStream.mirrorTargetToBytes(TARGET, "startInquiry", false);
	private static final byte[] HDR_CANCEL_INQUIRY = 
                                     MirrorOutputStream.mirrorTargetToBytes(TARGET, "cancelInquiry", true);
	private static final byte[] HDR_CANCEL_SERVICE_SEARCH = 
                                     MirrorOutputStream.mirrorTargetToBytes(TARGET, "cancelServiceSearch", false);
	
    private Vector    cache;
    private Vector    inquiryDispatchers;
    private Hashtable serviceDispatchers;
    private int       maxServTransactions = 0; 
    
    public static final int NOT_DISCOVERABLE = 0x00;
    public static final int GIAC             = 10390323;
    public static final int LIAC             = 10390272;
    public static final int CACHED           = 0;
    public static final int PREKNOWN         = 1;
    
    /**
     * Package-private, so instances are created only from within javax.bluetooth.
     */
    DiscoveryAgent() { 
    	cache              = new Vector(10);
    	inquiryDispatchers = new Vector(10);
    	serviceDispatchers = new Hashtable(10);
    }
    
    /**
     * Only CACHED reaches the mirror. PREKNOWN returns an empty array at once, and any other value
     * is rejected.
     */
    public RemoteDevice[] retrieveDevices(int option) {
        if (option != PREKNOWN && option != CACHED) {
        	throw new IllegalArgumentException("retrieveDevices(int) : Illegal option. Must be either CACHED or PREKNOWN");
        }
    	
        if (option == PREKNOWN) {
        	return new RemoteDevice[0];
        }
    	
        String errorMsg = null;
        MirrorConnection   c = null;
    	String[]           deviceAddrs = null;

    	try {
    	    c = MEMirrorConnectionPool.getInstance().getConnection(1);
    	    c.reserve();
    	    MirrorInputStream  in  = c.getMirrorInput();
    	    MirrorOutputStream out = c.getMirrorOutput();	    

    	    out.write(HDR_RETRIEVE_DEVICES);
    	    out.writeInt(option);
    	    out.flush();
    	    in.readResponseHeader();
   	
    	    // An error reply and any exception both give an empty array, so callers cannot tell a
    	    // failure from having no cached devices.
    	    if (in.isError()) {
    	    	deviceAddrs = new String[0];
    	    } else {	    
    	    	deviceAddrs = in.readStringArray();
    	    }

    	} catch (Exception e) {
    		errorMsg = ((errorMsg == null) ? e.getMessage() : (errorMsg + " ; " + e.getMessage()));
    		deviceAddrs = new String[0];
    	} finally {
    		c.release();
    	}
    	    	
    	// Each address string from the reply is wrapped in its own RemoteDevice in reply order, so
    	// a reply of two addresses yields a two-element array.
    	RemoteDevice[] devices = new RemoteDevice[deviceAddrs.length];
    	for (int i = 0; i < devices.length; i++) {
    		devices[i] = new RemoteDevice(deviceAddrs[i]);
    	}
    	return devices;
    }

    /**
     * Accepts only GIAC or LIAC and a non-null listener, and returns true as soon as the mirror
     * has acknowledged the request.
     */
    public boolean startInquiry(int accessCode, DiscoveryListener listener) throws BluetoothStateException {
    	if (!(accessCode == GIAC || accessCode == LIAC)) {
    		throw new IllegalArgumentException("startInquiry(int, DiscoveryListener): Illegal access code. Must be either GIAC or LIAC");
    	}
    	
    	if (listener == null) {
    	    throw new NullPointerException("listener is null.");	
    	}
    	
    	// The access code and listener are recorded before the request goes out, so inquiry events
    	// arriving later can be routed to this listener.
    	BluetoothEventReceivers.getInstance().setCurrentInquiryLAP(accessCode);
    	BluetoothEventReceivers.getInstance().addInquiryListener(listener);     	
    	
    	String                   errorMsg = null;
    	MirrorConnection         c=null;
 		
     	try {
         	
    	    c = MEMirrorConnectionPool.getInstance().getConnection(1);
    	    c.reserve();
    	    MirrorInputStream  in  = c.getMirrorInput();
            MirrorOutputStream out = c.getMirrorOutput(); 	 
            out.write(HDR_START_INQUIRY);
            out.writeInt(accessCode);
            out.flush();

            in.readResponseHeader();
            // An error reply is reported as a BluetoothStateException.
            if (in.isError()) {
            	errorMsg = in.getErrorMsg();
            	throw new BluetoothStateException(errorMsg);
            } 
        
            // let the inquiry run freely, returning right away ...
            // no return value is exchanged between the phone and the notifier
            // when the discovery is finished, the notifier should be notified
            // of the actual processing error/state.
            
      	} catch (Exception e) {
      	    // This also catches the BluetoothStateException thrown for an error reply above and
      	    // rethrows a new one with the same message. Failures from the pool or streams are
      	    // turned into BluetoothStateException the same way.
      	    throw new BluetoothStateException(e.getMessage());
    	} finally {
    	    c.release();
    	}
    	
    	return true;
    }

    /**
     * Returns false only when the listener was never registered for an inquiry. Otherwise it sends
     * the cancel request and returns true.
     */
    public synchronized boolean cancelInquiry(DiscoveryListener listener) {
    	if (listener == null) {
    		throw new NullPointerException("cancelInquiry(DiscoveryListener) : <null> listener");
    	}
    	
    	if (!BluetoothEventReceivers.getInstance().containsInquiryListener(listener)) {
    		return false;
    	}
    	
    	String errorMsg = null;
    	MirrorConnection         c = null;
    	
    	try {
    	    c = MEMirrorConnectionPool.getInstance().getConnection(1);
    	    c.reserve();
    	    MirrorInputStream  in  = c.getMirrorInput();
      	    MirrorOutputStream out = c.getMirrorOutput(); 
      	    // The cancel header is sent with no arguments, and no response header is read before
      	    // the connection is released.
      	    out.write(HDR_CANCEL_INQUIRY);
      	    out.flush();
    	} catch (Exception e) {
    		e.getMessage();
    		// A failure while sending still reports the cancel as done.
    		return true;
    	} finally {
    	    c.release();
    	}
    	
        return true;
    }

    public int searchServices(int[] attrSet, UUID[] uuidSet, RemoteDevice btDevice, DiscoveryListener listener)
	                throws BluetoothStateException {
    	    	
    	// Every attribute ID must lie in 0 to 0xFFFF and appear once: {1, 0x10000} fails the range
    	// check and {3, 3} fails the duplicate check. A null attrSet becomes an empty array, so an
    	// empty int array is still written to the mirror.
    	if (attrSet != null) {
    	    for (int i = 0; i < attrSet.length; i++) {
    	       if (attrSet[i] < 0 || attrSet[i] > 0xFFFF){
       	           throw new IllegalArgumentException ("searchServices(...) : attrSet contains a value out of range.");
    	       } 
    	        	
    	       // Every ordered pair (i, j) with i != j is compared, so a duplicate is found
    	       // whatever its position.
    	       for (int j = 0; j < attrSet.length; j++) {
    	    	   if (i != j && attrSet[i] == attrSet[j]) {
       	    	       throw new IllegalArgumentException ("searchServices(...) : attrSet contains duplicates");	   
       	    	   }
    	       }	
    	    }
    	} else {
    		attrSet = new int[0];
    	}
    	
    	if (uuidSet == null) {
    		throw new NullPointerException("searchServices(...) : <null> UUID set");
    	}
    	
    	if (uuidSet.length == 0) {
    		throw new IllegalArgumentException("searchServices(...) : Zero length UUID set");
    	}
    	
    	// Duplicates are checked before the null check below. UUID equality decides what counts as
    	// a duplicate.
    	for (int i = 0; i < uuidSet.length; i++) {
    		for (int j = 0; j < uuidSet.length; j++) {
    			if (i != j && uuidSet[i].equals(uuidSet[j])) {
    				throw new IllegalArgumentException("searchServices(...) : uuidSet contains duplicates");
    			}
    		}
    	}
    		
    	for (int i = 0; i < uuidSet.length; i++) {
    		if (uuidSet[i] == null) {
    			throw new NullPointerException("searchServices(...) : <null> element in UUID set");
    		}    	
    	}
    	
    	if (btDevice == null) {
    		throw new NullPointerException("searchServices(...) : <null> RemoteDevice");
    	}
    	
    	if (listener == null) {
    		throw new NullPointerException("searchServices(...) : <null> DiscoveryListener");
    	}
    	
    	// UUIDs travel as their toString form because the stream writes a string array.
    	String[] strUUIDSet = new String[uuidSet.length];
    	for (int i = 0; i < strUUIDSet.length; i++) {
    		strUUIDSet[i] = uuidSet[i].toString();
    	}
    	
    	// The ID is taken and the listener is registered before anything is sent. When the send
    	// fails or the mirror replies with an error, BluetoothStateException is thrown instead.
    	int trnsID = getNextServiceTrnsID();
    	BluetoothEventReceivers.getInstance().registerServiceSearchListener(trnsID, listener);
    	// Returns the ID only after the mirror has accepted the request. Results later reach the
    	// listener under this ID.
    	_send_startServiceSearch(trnsID, btDevice.getBluetoothAddress(), strUUIDSet, attrSet);
    	return trnsID;
    }
    
    /**
     * Writes the transaction ID, device address, UUID strings and attribute IDs in this order. The
     * mirror reads the arguments in sequence, so changing the order breaks the call.
     */
    private void _send_startServiceSearch(int trnsID, String devAddr, String[] uuidSet, int[] attrSet)
    	                throws BluetoothStateException {
    	
    	String                   errorMsg = null;
    	MirrorConnection          c = null;
    	
    	try {
    	    c = MEMirrorConnectionPool.getInstance().getConnection(1);
    	    c.reserve();
    	    MirrorInputStream  in  = c.getMirrorInput();
    	    MirrorOutputStream out = c.getMirrorOutput();

    	    out.write(HDR_SEARCH_SERVICES);
    	    out.writeInt(trnsID);
    	    out.writeUTF(devAddr);
    	    out.writeStringArray(uuidSet);
    	    out.writeIntArray(attrSet);    	    
    	    out.flush();
    	    
    	    in.readResponseHeader();
            // An error reply's message is kept and thrown only after the finally block has
            // released the connection.
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } 
            	
    	} catch (Exception e) {
    		errorMsg = e.getMessage();
    		// Transport failures are printed to standard output before being rethrown as
    		// BluetoothStateException.
    		System.out.println("Error during searchServ:" + errorMsg);
    		throw new BluetoothStateException(errorMsg);
    	} finally {
    	    c.release();
    	}
    	if (errorMsg != null) {
    	    throw new BluetoothStateException(errorMsg);
    	}
    }
    /**
     * Sends the transaction ID returned by searchServices. The result is the boolean the mirror
     * replies with, and any exception gives false.
     */
    public boolean cancelServiceSearch(int transID) {
    	
    	String                   errorMsg = null, errorClass = null;
    	MirrorConnection          c = null;
    	boolean                  cancelled = false;
    	
    	try {
    	    c = MEMirrorConnectionPool.getInstance().getConnection(1);
    	    c.reserve();
    	    MirrorInputStream in   = c.getMirrorInput();
    	    MirrorOutputStream out = c.getMirrorOutput();	
   	    
    	    out.write(HDR_CANCEL_SERVICE_SEARCH);
    	    out.writeInt(transID);
    	    out.flush();
    
    	    in.readResponseHeader();
            if (in.isError()) {
                errorMsg   = in.getErrorMsg();
                errorClass = in.getErrorClassName();
            } 
            // The boolean is read from the reply even when the header reports an error.
            return in.readBoolean();
            
    	} catch (Exception e) {
    		errorMsg = e.getMessage();
    		return cancelled;
    	} finally {
    	    c.release();
    	}     	
    }     
    
    /**
     * Asks the mirror for a connection URL for a service matching the UUID, passing the security
     * level and the master flag.
     */
    public String selectService(UUID uuid, int security, boolean master) 
    	   throws BluetoothStateException {
    	
    	if (uuid == null) {
    		throw new NullPointerException("selectService(UUID, int, int); <null> UUID");
    	}
    	
    	// security must be one of 0, 1 or 2
    	if ( !(security == 0 || security == 1 || security == 2)) {
    		throw new IllegalArgumentException("selectService(UUID, int, int); Illegal security parameter.");
    	}
    	
    	String                   errorMsg = null;
    	MirrorConnection             c = null;
    	String                   url = null;
    	
    	try {
    	    c = MEMirrorConnectionPool.getInstance().getConnection(1);
    	    c.reserve();
    	    MirrorInputStream  in  = c.getMirrorInput();
    	    MirrorOutputStream out = c.getMirrorOutput();
    	    
    	    out.write(HDR_SELECT_SERVICE);
    	    out.writeUTF(uuid.toString());
    	    out.writeInt(security);
    	    out.writeBoolean(master);
    	    out.flush();
    	    
    	    in.readResponseHeader();
            if (in.isError()) {
            	errorMsg = in.getErrorClassName() + "." + in.getErrorMsg();
            	// An error reply returns null, since url has not been assigned yet.
            	return url;
            }
            
    	    url = in.readUTF();
    	    // An empty string from the mirror is mapped to null, so callers see null both for no
    	    // match and for an error reply.
    	    return (url.length() == 0) ? null : url;
    	    
    	} catch (Exception e) {
    		errorMsg = ((errorMsg == null) ? e.getMessage() : (errorMsg + " ; " + e.getMessage()));
    		// Exceptions from the pool or streams also yield null instead of a
    		// BluetoothStateException.
    		return url;
    	} finally {
    	    c.release();
    	}
    }   
}
