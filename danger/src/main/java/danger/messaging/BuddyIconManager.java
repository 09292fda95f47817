package danger.messaging;

import danger.ui.Bitmap;

import java.util.Vector;

/**
 * Keeper of buddy icons.
 */
public class BuddyIconManager {
	
	public static final void add(Bitmap icon) {
		// The list is static and shared by every caller. Vector methods are synchronized.
		mBuddyIconList.addElement(icon);
	}

	
	// herein begins static
	
	private static Vector mBuddyIconList = new Vector();
	
}
