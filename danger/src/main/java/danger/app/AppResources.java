/*
 * Fixed negative resource IDs for an application's standard resources, such as its name, class,
 * flags, icons, splash screen, locale and vendor.
 */
package danger.app;

public interface AppResources {
   int ID_APP_NAME = -1001;
   int ID_APP_CLASS = -1002;
   int ID_APP_FLAGS = -1003;
   int ID_LARGE_ICON = -1004;
   int ID_SMALL_ICON = -1005;
   int ID_SPLASH_SCREEN = -1006;
   int ID_LOCALE = -1007;
   int ID_SPLASH_SCREEN_RESOURCE = -1008;
   int ID_APP_VENDOR = -1009;
   int ID_MIDLET_DEVICE_NAME = -1010;
   int ID_MIDLET_PACKED_DIMENSIONS = -1011;
   int ID_MIDLET_TWELVE_PAD = -1012;
}
