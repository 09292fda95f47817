/*
 * Base location class whose latitude, longitude, datum and unit getters each return null, and
 * whose synchronized static getLocation returns null.
 */
package com.lanretix.system;

/**
 * 位置情報を取得するクラスです。
 */
public class Location {

    /**
     * All five constants are null, so == treats DMS and WGS84 alike and calling equals on one
     * throws NullPointerException.
     */
    public static final String DMS = null;
    public static final String DEGREE = null;
    public static final String ITRF = null;
    public static final String TOKYO = null;
    public static final String WGS84 = null;

    /**
     * The no-arg constructor is package-private; GpsLocation calls the public copy constructor
     * instead, passing null.
     */
    Location(){}

    public Location(Location location){}

    public static synchronized Location getLocation(){
        return null;
    }

    public String getLat() {
        return null;
    }

    public String getLon() {
        return null;
    }

    public String getDatum() {
        return null;
    }

    public String getUnit() {
        return null;
    }
}
