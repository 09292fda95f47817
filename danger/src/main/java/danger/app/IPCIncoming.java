package danger.app;

/**
 * this instance is passed to the HostedApplication.onReceiveIPCMessage
 * method
 * <br>
 */
public class IPCIncoming {


    public Bundle getSender() {
	    return mSender;
    }

    public IPCMessage getMessage() {
	    return mMessage;
    }

    /**
     * if this mode is enabled (which is the default), then when
     * onReceiveIPMessage returns, for the convenience of the
     * client, complete will be called.  If you wish to complete the
     * message at a later time you can call setAutoComplete(false).
     * Failure to call complete (or autoComplete(true) explicitly)
     * will result in the sender of the message thinking that the
     * message is still being processed.
     */
    public final void setAutoComplete(boolean inAutoComplete) {
	    mAutoComplete = inAutoComplete;
    }

    /**
     * Returns whether the message is completed automatically.
     */
    public final boolean autoComplete() {
	    return mAutoComplete;
    }

    /**
     * tell the sender that processing of the message is complete.
     *
     */	
    public void complete() {
        Registrar.completeMessage(mToken);
    }

    /**
     * tell the sender that processing of the message is complete
     * and bring the sender to the foreground.
     */
    public void completeReturnToSender() {
        // Marks the message complete first, then brings mSender to the foreground.
        Registrar.completeMessage(mToken);
	    Registrar.bringToForeground(mSender);
    }

    /**
     * this allows you to report how complete you are.
     *
     @param completed int [0,100]
     */
    public void reportProgress(int completed) {
        Registrar.reportMessageProgress(mToken, completed);
    }

    /**
     * Test this before performing any lengthy operations on
     * the message.
     */
    public boolean wasCancelled() {
        return mCancelled;
    }
    
    private final void init() {
        // Every new message starts with auto-complete on and cancellation off.
        mAutoComplete = true;
	    mCancelled = false;
    }
    /**
     * mToken identifies this message to Registrar in completion and progress calls.
     */
    int mToken;
    Bundle mSender;
    IPCMessage mMessage;
    boolean mAutoComplete;
    boolean mCancelled;

    /**
     * Package-private, so only classes in danger.app can create instances.
     */
    IPCIncoming(IPCMessage inMessage, Bundle inSender, int inToken) {
        init();
	    mMessage = inMessage;
	    mSender = inSender;
        mToken = inToken;
    }
}
