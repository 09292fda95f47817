/*
 * Describes a position as latitude and longitude Degree objects, with altitude, accuracy, datum
 * type and timestamp beside them. It can be built from Degree values, from degree strings, or from
 * a point-of-interest string. The private string constants hold datum names, URL prefixes and
 * error-level digits. Datum transformation goes through static natives that hand back their
 * results separately.
 */
package com.ixvano.device.location;

public class Location {
	

	
	
	public static final int ACCURACY_FINE= 49;
	
		
	public static final int ACCURACY_NORMAL = 299;
	
	
	/**
	 * The accuracy constants rise from FINE to NORMAL to COARSE; COARSE is Integer.MAX_VALUE, so
	 * no int accuracy is larger, and UNKNOWN at -1 is below all three.
	 */
	public static final int ACCURACY_COARSE = Integer.MAX_VALUE;
	
	
	public static final int ACCURACY_UNKNOWN = -1;

	
	public static final int PREFIX_DIRECTION = 0;
	
	
	public static final int PREFIX_SIGN = 1;
	
	
	/**
	 * Equal to Integer.MIN_VALUE, the lowest int.
	 */
	public static final int ALTITUDE_UNKNOWN = -2147483648;
	 
	private Degree latitude_data;
	
	private Degree longitude_data;
	
	
	private int altitude_data;
	
	
	private int accuracy_data;
	
	
	private int datum_type;
	
	
	private long timestamp_data;
	 
	
	/**
	 * The three private int codes are 0, 1 and 2, so each one is distinct.
	 */
	private final int CHECK_OK = 0;
	
	
	private final int FORMAT_ERROR = 1;
	
	
	private final int LIMIT_OVER_ERROR = 2;
	
	
	private final String GEO_DATUM_WGS84 = "wgs84";
	
	
	private final String GEO_DATUM_TOKYO = "tokyo";
	
	
	private final String URL_PREFIX_POS = "pos";
	
	
	private final String URL_PREFIX_GEO = "geo";
	
	
	private final String URL_PREFIX_ERROR = "X-acc";
	
	
	private final String ERROR_LEVEL_1 = "1";
	
	
	private final String ERROR_LEVEL_2 = "2";
	
	
	private final String ERROR_LEVEL_3 = "3";
	
	
	public Location(Degree latitude, Degree longitude){
		
	}
	
	
	public Location(String pointOfInterest){ 
		
	}
	
	
	public Location(Degree latitude, Degree longitude, int altitude, int accuracy, long timestamp, int datum){
		
	}
	 
	
	public Location(String latitude_string, String longitude_string, int altitude, int accuracy, long timestamp, int datum){
		
	}
	 
	
	private int checkDegreeString(int checkPara, int sign, String degreeString){
	
		return 0;
	}
	
	
	private long getFixedDecimalPart(int checkPara, boolean hasPoint){
	
		return 0;
	}
	
	
	
	private boolean characterCheck(boolean hasPoint, String degree){
		
		return false;
	}
	
	
	public Location(String pointOfInterestURL, int accuracy, long currentTimestamp){
		
	}

	
	public long getTimestamp(){		
		return 0;
	}
	 
	
	public int getDatum(){		
		return 0;
	}
	
	public Location transform(int datum){		
		return null;
	}
	 
	public Degree getLatitude(){		
		return null;
	}
	
	
	public void setLatitude(Degree latitude){
		
	}
	
	
	public String getLatitudeString(int unit, int format){		
		return null;
	}
	
	
	public Degree getLongitude(){		
		return null;
	}
	 
	
	public void setLongitude(Degree longitude){
		
	}
	 
	
	public String getLongitudeString(int unit, int format){		
		return null;
	}
	 
	
	public int getAltitude(){		
		return 0;
	}
	
	
	
	public void setAltitude(int altitude){		
	}
	
	
	public int getAccuracy(){	
		return 0;
	}
	 
	
	public String getPointOfInterestURL(){		
		return null;
	}
	 
	 
	/**
	 * Returns nothing; the new coordinates come back through the three argument-free natives
	 * below, so those read native-side state and are only meaningful after this call.
	 */
	private static native void transform0 (int datum_type, long latitude_data, long longitude_data, int altitude_data);
	
	
	/**
	 * Latitude and longitude come back as long values, the same type as Degree's fixed-point form.
	 */
	private static native long getLatitude0();
	
	private static native long getLongitude0();
	
	private static native int getAltitude0();
}
