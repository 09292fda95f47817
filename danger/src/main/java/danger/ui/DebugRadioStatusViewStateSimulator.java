package danger.ui;

import danger.app.Listener;

/**
 * Debug thread for a radio status view; its run method does nothing.
 */
class DebugRadioStatusViewStateSimulator extends Thread
{
    private Listener mTarget;
    
    /**
     * Returns at once, so starting this thread does nothing.
     */
    public void run() {
    }
    
    DebugRadioStatusViewStateSimulator ( Listener target ) {
        super ( "DebugRadioStatusViewStateSimulator" );
        mTarget = target;
    }
    
}
