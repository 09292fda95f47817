package danger.ui;

import danger.app.ResourceDatabase;
import danger.system.Bitmaps;

import java.lang.ref.WeakReference;

/** The IconGallery class gives access to families of similar icons
 * 	used throughout all of the core Danger applications and
 *	libraries.
 */
public class IconGallery implements IconGalleryIDs {

	/** A family of contact icons */
	public static final int FAMILY_CONTACTS = 0;
	/** A family of calendar icons */
	public static final int FAMILY_CALENDAR = 1;

	/** Not an icon.  Used to distinguish "no icon" from an actual one. */
	public static final int ICON_NONE = 0;

	/** For use with contact cards */
	public static final int SIZE_LARGE = 0;
	/** For use with contact list displays */
	public static final int SIZE_MEDIUM = 1;
	/** For use with date lines and popup menus */
	public static final int SIZE_SMALL = 2;

    /**
     * @hide
     */
	public static Bitmap getIcon(int inFamily, int inSize, int inIcon) {
		synchronized (sLock) {
			try {
			   	// A family, size or icon out of range throws here and ends in the catch below.
			   	WeakReference wr = sCache[inFamily][inSize][inIcon];
		    	Bitmap b = null;
		    	if (wr != null)
		    		b = (Bitmap) wr.get();
		    	if (b == null) {
		    		b = ResourceDatabase.getSysBitmapFromArray(
		    			getResource(inFamily, inSize), inIcon);
		    		sCache[inFamily][inSize][inIcon] = new WeakReference (b);
		    	}
		    	return b;
		    }
		    catch (Exception e) {
		    	if (inIcon == -1
		    	&& inFamily == FAMILY_CONTACTS) {
			    	// Icon index -1 falls back to fixed system bitmaps.
			    	switch (inSize) {
					case SIZE_LARGE:
						return Bitmaps.get(-1217);
					case SIZE_MEDIUM:
						return Bitmaps.get(-1216);
					case SIZE_SMALL:
						return Bitmaps.get(-1215);
					}
				}
		    	e.printStackTrace();
		    	return null;
		    }
	    }
	}

    /**
     * @hide
     */
	public static int getIconCount(int inFamily, int inSize) {
		int family = getResource(inFamily, inSize);
		// 0 marks an unknown family and size pair; the cache then gets an empty slot array for it.
		if (family == 0) {
			new RuntimeException("bogus request "+inFamily+":"+inSize).printStackTrace();
			return 0;
		}
		return ResourceDatabase.getSysBitmapArrayCount(family);
	}
	
	private static final int getResource(int inFamily, int inSize) {
		switch (inFamily) {
		case FAMILY_CONTACTS:
			switch (inSize) {
			case SIZE_LARGE:	return -6200;
			case SIZE_MEDIUM:	return -6100;
			case SIZE_SMALL:	return -6000;
			}
			break;
			
		case FAMILY_CALENDAR:
			switch (inSize) {
			case SIZE_LARGE:	return -6500;
			case SIZE_MEDIUM:	return -6400;
			case SIZE_SMALL:	return -6300;
			}
			break;
		}
		return 0;
	}

	/**
	 * The outer index must match the FAMILY_ values and the inner one the SIZE_ values. Each slot
	 * array is sized once to the icon count at class load.
	 */
	private static WeakReference[][][] sCache = new WeakReference[][][] {
		new WeakReference[][] {
			new WeakReference[getIconCount(FAMILY_CONTACTS, SIZE_LARGE)],
			new WeakReference[getIconCount(FAMILY_CONTACTS, SIZE_MEDIUM)],
			new WeakReference[getIconCount(FAMILY_CONTACTS, SIZE_SMALL)],
		},
		new WeakReference[][] {
			new WeakReference[getIconCount(FAMILY_CALENDAR, SIZE_LARGE)],
			new WeakReference[getIconCount(FAMILY_CALENDAR, SIZE_MEDIUM)],
			new WeakReference[getIconCount(FAMILY_CALENDAR, SIZE_SMALL)],
		},
	};
	
	/**
	 * Initialised after sCache; this is fine only because getIconCount never takes the lock.
	 */
	private static Object sLock = new Object();
	
}
