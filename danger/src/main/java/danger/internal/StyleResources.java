/*
 * Negative integer IDs for the splash screen font and widget style.
 */
package danger.internal;

public interface StyleResources {
    int ID_SPLASH_SCREEN_FONT = -13000;
    int ID_WIDGET_STYLE = -13001;
}
