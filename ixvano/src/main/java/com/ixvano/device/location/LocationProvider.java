/*
 * Hands out Location objects by asking a native routine for a position string, given a datum, a
 * unit and a timeout in seconds. Static preferences default to the WGS84 datum and the degree
 * unit, and each instance keeps its own datum and unit fields.
 */
package com.ixvano.device.location;

public final class LocationProvider {
	
	
	public static final int DATUM_TOKYO = 1;
	
	
	public static final int DATUM_WGS84 = 0;
	
	
	public static final int UNIT_DMS = 0;
	
	
	public static final int UNIT_DEGREE = 1;
	
	
	private static final int DEFAULT_TIMEOUT = 30;
	
	
	private static int preferredDatum = DATUM_WGS84;
	
	
	private static int preferredUnit = UNIT_DEGREE;
	
	
	private int useDatumType;
	
	
	private int useUnitType;
	
	private boolean nowPositioning = false;

	
	private static boolean useGPSResource = false;

	 
	/**
	 * Package-private, so code outside this package obtains instances only through
	 * getLocationProvider.
	 */
	LocationProvider(){
		
	}
	 
	 
	public static LocationProvider getLocationProvider(){

		return null;
	}
	
	
	public Location getLocation() throws LocationException{
		
		return null;
	}
	
	
	public Location getLocation(int timeout) throws LocationException{

		return null;
	}

	
	public void interrupt(){
		
	}

	
	private static native void checkPermission(byte[] checkKey); 
	
	
	/**
	 * Takes no provider state, so the datum, unit and timeout must all be passed in each time.
	 */
	private static native String getLocation0(int datumType, int unitType, int timeout); 
	
	
	private static native void interrupt0();   
}
