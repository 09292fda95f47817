package danger.ui;

import danger.app.Event;

/**
 * Generic Input Method class that allows the developer to dynamically modify the key or widget strokes
 * sent to an EditText on a generic basis. If you wish to create your own InputMethod it must be
 * created and then installed.
 */
public class InputMethod {
	
	/**
	 * Create an instance of this InputMethod for the given EditText.
	 */
	public InputMethod createInstance(EditText edText) {
    	// This base version returns null; a subclass supplies a real instance.
    	return null;
    }
    
    public boolean eventKeyDown(char key, danger.app.Event event) {
    	// All three base handlers return true for every event.
    	return true;
    }
    
    public boolean eventWidgetDown(int whichWidget, Event event) {
    	return true;
    }
    
    public boolean eventWidgetUp(int whichWidget, Event event) {
    	return true;
    }
    
    public void done() {
    }
    /**
     * Release this input method. It can be called by classes that implement natural activation and deactivation events
     * or can be used if the user presses the cancel button of the EditText.
     */
    public final void cancel() {
    	// mEditText must already be set. The EditText is detached before done() runs.
    	mEditText.mInputMethod = null;
    	done();
    }
    
    public final void install() {
    	// One static instance serves every EditText; installing another replaces it.
    	EditText.sInputMethod = this;
    }
    
    public final void handleKey(char aCode, danger.app.Event event) {
    	// Keys are dropped while the EditText is not editable.
    	if (mEditText.isEditable())
    		mEditText.handleKey(aCode, event);
    }
    
    protected EditText mEditText;
}
