package danger.ui;

/**
 * Holds a reference to a DialogWindow.
 */
final class DialogWindowRef
{
    /**
     * The window object being referenced.
     */
    final DialogWindow mWindow;
    
    DialogWindowRef(DialogWindow inWindow) {
        // The reference is fixed here; mWindow is final.
        mWindow = inWindow;
    }
}
