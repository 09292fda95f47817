package com.valrolix.vendor;

/**
 * This interface is used by the implementer applications to receive vendor
 * specific events from CLDC implementation and inform 
 * the CLDC implementation about vendor specific events.
 *
 */
public interface VendorEventListener {
	
	/**
	 * Receives the vendor event from CLDC implementation.
	 * @param param the parameters of vendor event
	 * @param type the type of vendor event
	 */
	public void receiveVendorEvent(int[] param, int type);
	
}
