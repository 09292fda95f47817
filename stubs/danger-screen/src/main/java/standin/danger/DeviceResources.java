/*
 * Stand-in for the Danger device's resource ROM (system strings, art): the strings the boot and
 * the MIDlet path ask for, and a blank placeholder for every piece of system art.
 */
package standin.danger;

import danger.app.ResourceDatabase;
import danger.ui.Bitmap;

/**
 * The system resource database: entries loaded from the text form, and for a bitmap id with no
 * entry a transparent placeholder (the ROM's art is not available on a desktop).
 */
final class DeviceResources extends ResourceDatabase
{
    private static final int PLACEHOLDER_SIZE = 8;
    private Bitmap mPlaceholder;

    DeviceResources()
    {
        super(null);
    }

    public Bitmap getBitmap(int id)
    {
        Bitmap b = super.getBitmap(id);
        if (b != null)
            return b;
        synchronized (this) {
            if (mPlaceholder == null) {
                // RGB32 with alpha, all zero: transparent
                mPlaceholder = new Bitmap(null, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, 770, -1, 0);
            }
            return mPlaceholder;
        }
    }
}
