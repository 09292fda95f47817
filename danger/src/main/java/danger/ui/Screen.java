/*
 * Screen is a static front end to one ScreenImpl. installScreen stores the first implementation it
 * is given, caches its width, height and default font height, takes the color space from
 * HardwareCapabilities, logs these values and boots the WindowManager. The size and color getters
 * read only those cached values. The blocking and button queries, and the active checks, ask
 * WindowManager about the currently active window. setFrontApplication records the current
 * application and asks WindowManager to show it.
 */
package danger.ui;

import danger.app.Application;
import danger.system.HardwareCapabilities;
import danger.system.ScreenControlsWindow;
import danger.system.SoundControlsWindow;
import danger.system.SysApp;

public class Screen {
    //// Dimensions and colorspace   
    public static int         getWidth()                  { return sWidth; }
    public static int         getHeight()                 { return sHeight; }
    public static int         getDefaultFontHeight()      { return sDefaultFontHeight; }
    public static int         getColorSpace()             { return sColorSpace; }
    public static boolean     isColor()                   { return ColorSpace.isColor(getColorSpace()); }
        

    //// Screen bitmap
    public static Bitmap  getScreenBitmap() {
        // A fresh Bitmap is filled by the installed implementation, so installScreen must have run
        // first.
        Bitmap  b = new Bitmap();
        sRoot.getScreenBitmap(b);
        return b;
    }


    //// Blocking feature accessors
    public static boolean  chooserIsBlocked()              { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.blocksChooser(); }
    public static boolean  keyGuardIsBlocked()             { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.blocksKeyGuard(); }
    public static boolean  backButtonIsBlocked()           { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.blocksBackButton(); }
    public static boolean  floatingControlsAreBlocked()    { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.blocksFloatingControls(); }
    public static boolean  volumeButtonsAreBlocked()       { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.blocksVolumeButtons(); }

    // Closes the sound and screen control windows and the net status dialog
    public static void  hideFloatingControls()    
    { 
        SoundControlsWindow.close();
        ScreenControlsWindow.close();
        
	SysApp.closeNetStatDialog();
    }

    public static boolean     activeAppWantsSendButton() { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.wantsSendButton(); }
    public static boolean     activeAppWantsEndButton()  { Window aw = WindowManager.getActiveWindow(); return aw != null && aw.wantsEndButton(); }
        
    public static Window        getActiveAppWindow()                      { return WindowManager.getActiveScreenWindow(); }
    public static boolean    isScreenWindowActive(ScreenWindow w)         { return WindowManager.isScreenWindowActive(w); }
    public static boolean    isWindowActive(Window w)                     { return WindowManager.isWindowActive(w); }
    public static boolean    isApplicationActive(Application app)         { return WindowManager.isApplicationActive(app); }

    
    public static void  setFrontApplication( Application inApp )
    {
        // A null application is ignored, and sCurrentApp keeps its previous value.
        if( inApp == null )
        {
            return ;
        }
        
        // The application is shown only when it changes, so repeating a call with the same
        // application does nothing.
        if( sCurrentApp != inApp )
        {
            sCurrentApp = inApp;
            WindowManager.show(inApp);
        }
    }

    public static void initializeTitlebar() {
        // Any exception from showing the title bar is printed and swallowed, so the caller carries
        // on.
        try {
            TitleBar.getInstance().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTitleBarHeight() {
        TitleBar tb = TitleBar.getInstance();
        // A hidden title bar counts as 0, so callers can subtract the result without checking
        // visibility.
        return tb.isVisible() ? tb.getHeight() : 0;
    }

    public static boolean    validColorSpace(final int cs)
    {
        // Exactly these four values are accepted; every other value returns false.
        switch( cs )
        {
            case 259:
            case 265:
            case 519:
	    case 520:
                return true;
        }
        return false;
    }


    //// Impl bits 
    static ScreenImpl         sRoot;
    private static int        sWidth;
    private static int        sHeight;
    private static int        sDefaultFontHeight;
    private static int        sColorSpace;

    static Application sCurrentApp;

    public static void installScreen(ScreenImpl scr) {
        // Only the first call takes effect. Later calls are ignored, so the first ScreenImpl and
        // its cached values stay in place, and WindowManager.boot runs once.
        if (null == sRoot) {
            sRoot = scr;
            sWidth = sRoot.getWidth();
            sHeight = sRoot.getHeight();
            sDefaultFontHeight = sRoot.getDefaultFontHeight();
            // The color space comes from the hardware, not from the ScreenImpl passed in.
            sColorSpace = HardwareCapabilities.getScreenColorSpace();
            System.err.println("SCREEN colorspace: " + ColorSpace.getName(sColorSpace) +
                               "\n       dimensions: " +  sWidth + " x " + sHeight + 
                               "\n     default font: " + sDefaultFontHeight);    
            WindowManager.boot();
        }
    }

    /**
     * This dereferences sRoot, so it requires installScreen to have run first.
     */
    public static boolean  isEventSenderThread()             { return sRoot.isEventSenderThread(); }
}
