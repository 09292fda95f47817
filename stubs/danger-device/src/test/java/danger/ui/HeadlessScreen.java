package danger.ui;

/**
 * A screen with nothing behind it, for tests of the layers below the UI: 240 x 160, no fonts or
 * pens, no event sender thread.
 */
public final class HeadlessScreen extends ScreenImpl
{
    public HeadlessScreen()
    {
        super(240, 160);
    }

    boolean isEventSenderThread() { return false; }
    void getScreenBitmap(Bitmap out) { }

    /** Installs a headless screen unless a screen is installed already. */
    public static void install()
    {
        Screen.installScreen(new HeadlessScreen());
    }
}
