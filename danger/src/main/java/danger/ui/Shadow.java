package danger.ui;

import danger.app.Application;
import danger.app.Listener;

//
// One entry in the linked list of active windows; above and below
// link the neighbouring entries.
//

public final class Shadow
{
    // Window flags
    static final int VISIBLE        = 1 << 0;   // Window is visible
    /**
     * Each flag is a separate bit, so several combine in flags with OR and are tested with AND.
     */
    static final int FULLSCREEN     = 1 << 1;   // Window is fullscreen
    static final int FLOATING       = 1 << 2;   // Window is floating
    static final int TITLED         = 1 << 3;   // Window has a title
    static final int DIRTY          = 1 << 4;   // Window is invalid
    static final int SPECIAL        = 1 << 5;   // Window is special priority
    static final int UNRESPONSIVE   = 1 << 6;   // Window will not respond
    static final int UNLOADING      = 1 << 7;   // Window is unloading
    static final int SYSTEM         = 1 << 8;   // SystemUI window
    static final int PAINTING       = 1 << 9;   // Painting this window
    static final int NOTIFIED       = 1 << 10;  // Applications have been
                                                // notified of dirtyness

    Shadow above;

    Shadow below;

    Window window;

    /**
     * Holds an OR of the bit constants above.
     */
    int         flags;
    Application app;
    Listener    handler;

    // In the case of a real window, these fields indicate the
    // thickness (in pixels) of the shadow on the window's left,
    // top, right and bottom.
    int      dLeft;
    int      dTop;
    int      dRight;
    int      dBottom;
    Bitmap   cache;
    int[]    rlist;
    Rect     current;
}
