/*
 * Holds an angle both as degree, minute and centisecond parts and as a single long fixed-point
 * number, plus the unit it came in; static natives convert between the two forms.
 */
package com.ixvano.device.location;

public class Degree {
	
	
	int originalUnit;
	
	int originalDMSDegree;
	
	
	int originalDMSMinute;
	
	int originalDMSCentisecond;
	
	long originalDegree;

	
	public Degree(int deg, int min, int sec){		
	}
	
	public Degree(long fixedPointNumber){		 
	}
	
	
	public int getDegreePart(){
		
		return 0;
	}
	
	
	public int getMinutePart(){
		
		return 0;
	}
	
	
	public int getCentisecondPart(){
		
		return 0;
	}
	
	
	public long getFixedPointNumber(){
		  
		return 0;
	}
	
	
	private static native int getMinutePart0( long fixedPointNumber ); 
	
	private static native int getCentisecondPart0( long fixedPointNumber ); 
	
	private static native long getFixedPointNumber0( int deg, int min, int sec ); 
	
}
