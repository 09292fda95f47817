/*
 * Fetches a system bitmap resource by its id from the resource database.
 */
package danger.system;

import danger.app.ResourceDatabase;
import danger.ui.Bitmap;

public class Bitmaps {

    public static Bitmap get(int id) {
        return ResourceDatabase.getSysBitmap(id);
    }
}
