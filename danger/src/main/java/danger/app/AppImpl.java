/*
 * Abstract base for platform app hooks: subclasses must implement launchApp, while the other hooks
 * do nothing, return 0 or return null.
 */
package danger.app;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

abstract class AppImpl {
   abstract void launchApp(Bundle bundle);

   void registerBundle(Bundle bundle) {
   }

   int getFlags() {
      return 0;
   }

   DataStore recoverDataStore() {
      return null;
   }

   Bundle findNextBundle() {
      return null;
   }

   OutputStream makeDataStoreOutputStream(String name) throws IOException, FileNotFoundException {
      return null;
   }
}
