package com.valrolix.vendor;

/**
 * This class is used by the implementer applications to 
 * receive vendor specific events from CLDC implementation 
 * and inform the CLDC implementation about vendor 
 * specific events.
 *
 */
public final class VendorEventReceiver {

	/**
	 * Set the listener for vendor event.
	 */
	public static void setVendorEventListener(VendorEventListener lstn) { /*** empty */ }
	
}
