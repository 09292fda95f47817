/*
 * Extends Location with GPS detail getters and two synchronized static getLocation variants. Each
 * getter returns null or 0, and both lookups return null.
 */
package com.lanretix.system;

import java.util.Date;

/**
 * GPSの詳細情報を取得するクラスです
 */
public class GpsLocation extends Location {

    /**
     * All seven constants are null, so == cannot tell them apart and calling equals on one throws
     * NullPointerException.
     */
    public static final String FREE = null;
    public static final String SECTOR_CENTER = null;
    public static final String FAIL = null;
    public static final String HYBRID_FIX = null;
    public static final String AFLT_FIX = null;
    public static final String GPS_FIX = null;
    public static final String PREFIX_AFLT = null;
    /**
     * Both constructors pass null to the Location copy constructor, which stores nothing; the
     * public copy constructor ignores its gpsLocation argument.
     */
    GpsLocation(){
        super(null);
    }

    public GpsLocation(GpsLocation gpsLocation) {
        super(null);
    }

    /**
     * Static, so this hides rather than overrides Location.getLocation; it locks
     * GpsLocation.class, a different monitor from Location.class, so the two lookups do not block
     * each other.
     */
    public synchronized static Location getLocation(){
        return null;
    }

    /**
     * None of accuracile, fix_mode, method, ellipsoid or timeout is read; the result is null.
     */
    public synchronized static Location getLocation(int accuracile, String fix_mode, String method, String ellipsoid, int timeout) {
        return null;
    }


    public int getVersion() {
        return 0;
    }

	public String getAltitude() {
		return null;
	}

	public Date getTime() {
		return null;
	}

	public String getSemimajorAxisError() {
		return null;
	}

	public String getSemiminorAxisError() {
		return null;
	}

	public String getVerticalError() {
		return null;
	}

	public String getMajorAxisAngle() {
		return null;
	}

	public String getFixMode() {
		return null;
	}

}
