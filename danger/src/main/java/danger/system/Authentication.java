/*
 * Runs the phone's start-up authentication chain and the later service login, using events posted
 * to a single listener, sMe. The boot check posts a privacy-lock check, which leads to the SIM
 * check. The SIM check then posts -40003, whose handler starts service validation. Service
 * validation runs either an identity check or a login, and networkEvent receives the results of
 * both. The instance fields hold the credentials being collected and the current auth mode. The
 * static flags report authentication state to other classes, and two locks guard the flags that
 * callers on other threads can touch. init must run before any static entry point, because each
 * one dereferences sMe.
 */
package danger.system;

import danger.SystemStrings;
import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.ResourceIDs;
import danger.app.Timer;
import danger.io.NetworkObject;
import danger.io.Service;
import danger.io.ServiceCallbackEventArg;
import danger.io.ServiceObjects.IdentityCheckResult;
import danger.io.ServiceObjects.ServiceLoginResult;
import danger.ui.AlertWindow;
import danger.ui.Button;
import danger.ui.DialogWindow;
import danger.ui.NotificationManager;
import danger.ui.ProgressWindow;
import danger.ui.Screen;
import danger.ui.StaticTextBox;
import danger.ui.TextInputAlertWindow;
import danger.ui.Window;
import danger.util.AsyncResult;
import danger.util.DEBUG;
import danger.util.StringUtils;
import danger.util.format.StringFormat;

/**
 * The per-login working state lives in the single sMe instance. The flags other classes query
 * through static accessors are static, so callers need no reference to the instance.
 */
public class Authentication
        extends Listener
        implements SystemStrings, ResourceIDs
{
    /**
     * With this false, debugInfo prints nothing. Login-window tracing through debugLoginWindow
     * stays on.
     */
    private static final boolean DEBUG_AUTH = false;
    private static final boolean DEBUG_LOGIN_WINDOW = true;

    /**
     * Created once by init. Static methods such as bootValidation, serviceLogin and resetCachedPIN
     * use it without a null check.
     */
    static Authentication sMe = null;

    /**
     * Filled lazily by getIMSI and getICCID. An empty or null value counts as not yet read, so the
     * next call reads the hardware again.
     */
    private static String sIMSI = null;
    private static String sICCID = null;
    
    /**
     * Guards mBootAuthFinished. The radio-reset handler reads it, and the -40003 handler and the
     * SIM check write it.
     */
    static private Object sLock = new Object();
    /**
     * Guards mNeedIdentityCheck. serviceIdentityCheck, the identity-check error handler and
     * networkEvent all take it before changing the flag.
     */
    static private Object sIdentityCheckLock = new Object();         
    /**
     * Set when service validation finds the SIM still locked, when an identity check fails, or
     * when its result is -1. serviceIdentityCheck clears it when it reposts -40003.
     */
    private static boolean mNeedIdentityCheck = false;
    
    /**
     * True only after a login result of 0. Every failure path and every INSF cancel sets it false
     * again.
     */
    private static boolean mAuthenticated = false;
    /**
     * Set when doValidateService starts an identity check or a login. Cleared by cancels, error
     * callbacks and login results.
     */
    private static boolean mIsAuthenticating = false;
    /**
     * Read by getAuthenticationError, which turns true into error 14 once INSF has been ruled out.
     */
    private static boolean mMissingPassword = false;
    
    /**
     * The last SIM alert shown, and the SIM status it was built for. validateSIM compares against
     * these so it does not post the same alert twice.
     */
    private static DialogWindow sSysAlert = null;
    private static int sSysAlertStatus = 0;
        
    //
    // Set when a login is attempted while in insufficient funds
    //
    private static boolean sWasInINSFBeforeLoginAttempt = false;
        
    /**
     * Idempotent; a second call keeps the existing instance.
     */
    static void init()
    {
        if (sMe == null) {
            sMe = new Authentication();
        }
    }

    /**
     * First link of the boot chain. The handler runs validateBoot on the listener's event thread,
     * not on the caller's thread.
     */
    static void bootValidation()
    {
        sMe.sendEvent(EVENT_START_BOOT_VALIDATION);
    }
    static public void simValidation()
    {
        sMe.sendEvent(EVENT_START_VALIDATE_SIM);
    }

    /**
     * The handler ignores this event until boot authentication has finished, so an early radio
     * reset cannot start a second SIM check.
     */
    static void simValidationOnRadioReset()
    {
        sMe.sendEvent(EVENT_VALIDATE_SIMRADIO_RESET);
    }

    /**
     * Runs on the caller's thread, not through an event. The retry loop in launchRegistration
     * therefore blocks that thread for up to three 300 ms sleeps.
     */
    static void launchRegistrationAfterExitKeyGuard() {
        sMe.launchRegistration();
    }

    /**
     * Maps the raw SIM status to an error code for NoServiceErrorHandler. Any status not listed, 1
     * included, gives 0, meaning no SIM error. For example, status 24 gives 6 and status 26 gives
     * 4.
     */
    public static int getSIMError()
    {
        int error = 0;
        int status = GSMSecurity.getSIMStatus();
        
        switch (status)
        {
        case 0:
        case 20:
            error = 9;
            break;
        
        case 2:
        case 3:
            error = 8;
            break;
        
        case 9:
        case 10:
        case 21:
        case 25:
            error = 5;
            break;
            
        case 17:
            error = 7;
            break;
            
        case 23:
        case 24:
            error = 6;
            break;
            
        case 26:
            error = 4;
            break;
        }            
        return error;
    }
    
    /**
    * Retries a pending identity check if the SIM allows it.
    * 
    * @param showError If set, the method will show an error dialog if there is a SIM error; 
    *                  otherwise it just does a passive check (such as would be done in AlertWindow.show())
    * @return true    if an identity check was pending (whether or not it could be retried
    *                  because of a SIM error)
    *                 false   if no identity check was pending
    */
     public static boolean serviceIdentityCheck(boolean showError)
     {
        // The unlocked read is a cheap fast path. The flag is read again under the lock because
        // another caller may have serviced the check in the meantime.
        if (mNeedIdentityCheck) {
            synchronized (sIdentityCheckLock) {
                if (!mNeedIdentityCheck) {
                    return false;     // already handled by another caller
                }
                int SIMError = getSIMError();
                if (SIMError != 0) { 
                    if (showError) {
                        NoServiceErrorHandler.priority2AlertHandleError(SIMError);
                    }
                    // Sorry, can't run an id check no matter what.
                    //
                    return true;
                }
                else {  //  no SIM error.  Retry id check
                    debugInfo("retry id check...");
                    // Posting -40003 reruns startValidateService. The flag is cleared while the
                    // lock is still held, so only one caller reposts for each pending check.
                    sMe.sendEvent(-40003);
                    mNeedIdentityCheck = false;
                    return true;
                }
            }
        }
        return false;        
      }
     

    public static void registrationFinished()
    {
        // Resetting the mode to 0 and the extension to -1 makes the next login use loginType 0. It
        // also means the success path shows the plain progress-window ending, not the registration
        // alert.
        sMe.mAuthMode = 0;
        sMe.mAuthModeExt = (short)-1;
        serviceLogin(false);
    }

    public static void serviceLogin(boolean showLoginWindow)
    {
        // The INSF flag is cleared before the login is posted so that doValidateService does not
        // stop at its INSF branch. sWasInINSFBeforeLoginAttempt lets a cancel restore the INSF
        // state.
        if (Service.isInInsufficientFunds()) {
            mAuthenticated = false;
            mIsAuthenticating = false;

            sWasInINSFBeforeLoginAttempt = true;
            Service.setInInsufficientFunds(false);
            // The progress window's cancel button posts EVENT_CANCEL_LOGIN_INSF, which routes to
            // cancelLoginWhileInInINSF instead of the plain cancel.
            sMe.showLoginProgressWindow(EVENT_CANCEL_LOGIN_INSF);
            sMe.sendEvent(new Event(sMe, EVENT_QUICK_LOGIN_WHILE_IN_INSF));
        }
        else {
            if (showLoginWindow) {
                debugLoginWindow("serviceLogin, sent EVENT_SHOW_LOGIN");
                // -40004 carries the fixed username as its argument. Its handler passes that to
                // showLoginScreen, so a non-null name opens the password-only form.
                sMe.sendEvent(-40004, 0, 0, sMe.mFixedUsername);
            }
            else {
                sMe.sendEvent(EVENT_QUICK_LOGIN);
            }
        }
    }

    public static void cancelServiceLoginIfInINSF()
    {
        // The flag is cleared before cancelling, so the cancel runs at most once per attempt.
        // networkEvent also clears it when any login result arrives, which makes this a no-op
        // after a result.
        if (!sWasInINSFBeforeLoginAttempt) return;
        sWasInINSFBeforeLoginAttempt = false;
        cancelLoginWhileInInINSF();
    }

    private final static void cancelLoginWhileInInINSF()
    {
        mIsAuthenticating = false;
        mAuthenticated = false;
        sMe.hideLoginProgressWindow();
        Service.cancelLogin();
        //  The login was cancelled while pending, so go directly back to the INSF state.
        //
        Service.setInInsufficientFunds(true);
        NetworkStatus networkStatus = NetworkStatus.instance();
        networkStatus.sendEvent(new Event(networkStatus, 1400));
    }

    void startValidateBoot()
    {
        debugInfo("BOOT AUTH STARTS");
        validateBoot();
    }

    void validateBoot()
    {
        // When the upgrade marker is positive, the key is removed and an alert is shown, and this
        // pass ends without posting EVENT_CHECK_PRIVACY_LOCK. Because the key is gone, the next
        // call, for example from the -40002 handler, goes past this step.
        if (Settings.getIntValue("AutoUpgradeDone", -1) > 0) {
            Settings.remove("AutoUpgradeDone");
            ResourceDatabase.getSysAlert(-11180, this).show();
            return;
        }
        
        if (!Hardware.isRadioEnabled()) {
            NetworkStatus networkStatus = NetworkStatus.instance();
            networkStatus.sendEvent(100);
        }
        // Posted rather than called, so the privacy check runs after any events already queued for
        // this listener.
        sMe.sendEvent(EVENT_CHECK_PRIVACY_LOCK);
    }

    void checkPrivacyLock()
    {
        boolean nextState = true;

        // When security is enabled, the SIM check waits in the event handed to lock mode. That
        // event is the same EVENT_START_VALIDATE_SIM that is otherwise posted at once below.
        if (Security.isSecurityEnabled()) {
            debugInfo("show privacy screen");
            nextState = false;
            SysApp.enterLockMode(new Event(sMe, EVENT_START_VALIDATE_SIM));
        }
        if (nextState) {
            sendEvent(EVENT_START_VALIDATE_SIM);
        }
    }

    public static boolean isServiceAuthenticated()
    {
        return mAuthenticated;
    }

    public static boolean isServiceAuthenticationInProgress()
    {
        return mIsAuthenticating;
    }

    public static boolean missingPassword()
    {
        return mMissingPassword;
    }

    public static boolean accountDeactivated()
    {
        return Settings.getAccountDeactivated();  
    }

    public static int getAuthenticationError()
    {
        // The checks run in a fixed order, so only the first match is reported. An account that is
        // both in INSF and missing a password reports 21, not 14.
        if (Service.isInInsufficientFunds()) {
            return 21;
        }
        if (missingPassword()) {
            return 14;
        }
        if (accountDeactivated()) {
            return 15;
        }
        return 0;
    }
    
    static boolean getAllowCachePIN()
    {
        boolean allow = false;  
        // Only a positive stored value allows caching. The constructor seeds a missing key, read
        // as -1, with 1, so caching is on by default.
        if (Settings.getIntValue("allow_cache_pin", -1) > 0)
            allow = true;
        return allow;
    }
    public static void setAllowCachePIN(int flag)
    {
        // Stores the flag as given. Any value of 0 or less turns off cached-PIN unlocking in both
        // startValidateSIM and validateSIM.
        Settings.setIntValue("allow_cache_pin", flag);
    }

    static void resetCachedPIN()
    {
        sMe.mCachedPIN = null;
    }

    public static boolean isSIMUnlocked()
    {
        return GSMSecurity.isSIMStatusSufficientForGSMRegistration();
    }

    void startValidateSIM(boolean useCachedPIN)
    {
        // Honours a cached-PIN request only when a PIN is cached and the setting allows it.
        // Otherwise the SIM check prompts the user.
        if (useCachedPIN && (mCachedPIN != null) && getAllowCachePIN()) {
            useCachedPIN = true;
        } else {
            useCachedPIN = false;
        }
        debugInfo("SIMCHECK STARTS: UseCachedPIN=" + ((useCachedPIN) ? 1 : 0));
        validateSIM(useCachedPIN);
    }

    void validateSIM(boolean useCachedPIN)
    {
        // The check-process mode may prompt, poll, unlock and post -40003 onward. showSIMError
        // below uses display-only mode, which only builds an alert and can override its title.
        validateSIM(true, useCachedPIN, null);
    }

    void showSIMError(String errTitle)
    {
        validateSIM(false, false, errTitle);
    }

    final private void validateSIM(boolean inSIMCheckProcess, boolean useCachedPIN, String errTitle)
    {
        String errMsg = null;
        String leftOption = Strings.get(-9170);
        String rightOption = null;
        int leftEvent = 0;
        int rightEvent = 0;
        int leftTimeout = 0;
        Listener rightTarget = null;
        // Branches that open their own input window, or that show nothing, set this false. Each
        // remaining branch leaves an alert in newAlert for the shared show step at the end.
        boolean showSysAlert = true;
        
        // False only in the polling branch. This keeps the retry timer alive through the cleanup
        // at the end of the method.
        boolean isSIMReady = true;
        boolean missingSIMShowTryAgainButton = false;
    
        DialogWindow newAlert = null;
    
        int simStatus = GSMSecurity.getSIMStatus();
    
        debugInfo("validateSIM: status=" + simStatus);
        
        switch (simStatus)
        {
        // For statuses 0 and 20 the SIM is polled up to 300 times, once every 500 ms. Each timer
        // tick, a -26 event with TimerContext type 1, increments mSIMRetryCounter and calls
        // validateSIM again.
        case 0:            
        case 20:
        {
            /*
             * Poll the SIM status for up to 150s (300 x 500ms). This comes into play if the
             * radio resets and the SIM radio interface is not ready yet
             */
            int maxRetryAttempts = SIMSTATUS_UNKNOWN_RETRY_ATTEMPTS;
            if (mSIMRetryCounter < maxRetryAttempts)
            {            	
            	debugInfo("ValidateSIM retry: " + mSIMRetryCounter);
            	            	
            	showSysAlert = false;
            	isSIMReady = false;
            	
                if (mSIMRetryTimer == null) {                        
                	// Built once and restarted on each pass. Its context records the cached-PIN
                	// choice as 1 or 0, so every retry keeps the caller's choice.
                	mSIMRetryTimer = new Timer(SIMPOLL_INTERVAL, false, this, new TimerContext(1, (useCachedPIN) ? 1 : 0));
                }
                mSIMRetryTimer.start();
                
                break;
            }                
            // Once retries run out, status 20, or status 0 with the radio on, falls through into
            // the status 26 dialog with the try-again button kept. Status 0 with the radio off
            // quietly marks boot authentication finished and returns before the timer cleanup
            // below.
            if (simStatus != 0 || Hardware.isRadioEnabled())
            {
                missingSIMShowTryAgainButton = true;
            }
            else
            {
                synchronized (sLock) {
                    mBootAuthFinished = true;
                }
                return;
            }
        }
        case 26:
            {
              // The text box with ID 2 holds a format string that is filled with two strings. The
              // same text becomes the sleep-screen message.
              newAlert = ResourceDatabase.getSysDialog(-8088, sMe);
              StaticTextBox b = (StaticTextBox)newAlert.getDescendantWithID(2);
              String format = b.getText();
              format = StringFormat.withFormat(format, Strings.get(-9750), Strings.get(-9244));
              b.setText(format);
            
              newAlert.setSleepScreenMessage(format);

            //
            // Only the SIM check process restarts the check from this dialog
            // and offers the try-again button.
            // 
  	    if (inSIMCheckProcess)
 	    {
                // Resetting the counter gives a later retry the full 300 polls. Control 3 posts
                // -40003, which ends the SIM phase and starts service validation.
                mSIMRetryCounter = 0;
                newAlert.setEventForControlWithID(3, new Event(sMe, -40003));
	    }
                
            // Button 4 survives only in the check process and only when reached through the 0/20
            // fall-through. A direct status 26 always loses it.
            if (!inSIMCheckProcess || !missingSIMShowTryAgainButton)
            {
                newAlert.removeFrameButtonWithID(4);
            }

            }
            break;
        
        case 2:
            if (inSIMCheckProcess)
            {
                // In the check process, a valid cached PIN is reused without showing anything when
                // caching is allowed. Otherwise the PIN prompt opens, and its entry comes back to
                // receiveEvent as -40011, which reads field 2.
                if (useCachedPIN && isValidPINCode(mCachedPIN) && getAllowCachePIN())
                {
                    validateSIMPIN(mCachedPIN, true);
                }
                else
                {
                    TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8022, sMe);
                    alert.setBitmap(Bitmaps.get(-1431));
                    alert.setGSMPINPUKMode(true);
                    alert.show();
                }
                showSysAlert = false;
            }
            else
            {
                // In display-only mode there is no prompt, only an alert, so no unlock can start
                // from here.
                AlertWindow alert = ResourceDatabase.getSysAlert(-8029, sMe);
                alert.setMessageFormatText(Strings.get(-9248));
        
                newAlert = alert;
            }
            break;
            
        case 3:
            {
            // Clears any PUK stored by an earlier -40012 event, so the -40010 handler cannot pass
            // a stale code to simUnlockPUK_Start.
            mPUKcode = null;
            AlertWindow alert = ResourceDatabase.getSysAlert(-8001, sMe);
            alert.setMessageFormatText(Strings.get(-9249));

            if (inSIMCheckProcess)
            {        
	        // With this option set, the PUK input window replaces the alert, and showSysAlert is
	        // turned off. The alert is still assigned to newAlert below but is not shown.
	        if (Config.hasOption("show_user_friendly_puk_dialog"))
                {
                    TextInputAlertWindow t = ResourceDatabase.getSysTextInputAlert(-8023, sMe);
                    t.setGSMPINPUKMode(true);
                    t.show();
		    showSysAlert = false;
                }
                else
                {
                    // Without the option, the alert's control 1 posts -40003, which moves on to
                    // service validation.
                    alert.setEventForControlWithID(1, new Event(sMe, -40003));
                }
                
            }
            newAlert = alert;
            }
            break;
        
        case 17:
            {    
            AlertWindow alert = ResourceDatabase.getSysAlert(-8028, sMe);
            alert.setMessageFormatText(Strings.get(-9750), Strings.get(-9250));
            
            // Outside the check process, the alert keeps one button with no event, so dismissing
            // it starts nothing.
            if (!inSIMCheckProcess)
            {
                alert.setEventForControlWithID(1, null);
                alert.removeFrameButtonWithID(2);
            }
        
            newAlert = alert;
            }
            break;
        
        case 21:
            {
            AlertWindow alert = ResourceDatabase.getSysAlert(-8026, sMe);
            alert.setTitleFormatText(Strings.get(-9750));
            alert.setMessageFormatText(Strings.get(-9750), Strings.get(-9245));

            if (!inSIMCheckProcess)
            {
                // The same one-button reduction is used for statuses 21, 23, 24 and 25 in
                // display-only mode. Button 1 is retitled with string -9170, the same label set as
                // leftOption above.
                Button b = (Button)alert.getChildWithID(1);
                alert.removeFrameButtonWithID(2);        
                alert.setEventForControlWithID(1, null);
                
                b.setTitle(Strings.get(-9170));
            }
                
            newAlert = alert;
            }
            break;
            
        case 23:
        case 24:
            {
            AlertWindow alert = ResourceDatabase.getSysAlert(-8027, sMe);
            // Status 23 selects string -9246 and status 24 selects string -9247 as the code
            // inserted into the message.
            String errorCode = (simStatus == 23) ? Strings.get(-9246) : Strings.get(-9247);
            alert.setMessageFormatText(Strings.get(-9751), errorCode);
            
            if (!inSIMCheckProcess)
            {
                Button b = (Button)alert.getChildWithID(1);
                alert.removeFrameButtonWithID(2);        
                alert.setEventForControlWithID(1, null);
                
                b.setTitle(Strings.get(-9170));
            }
                
            newAlert = alert;
            }
            break;
        
        case 25:
            if (inSIMCheckProcess)
            {
                // Opens input window -8024, the same resource that netPINDone reopens after a
                // failed network-PIN attempt.
                TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8024, sMe);
                alert.setGSMPINPUKMode(true);
                alert.show();
                showSysAlert = false;
            }
            else
            {
                AlertWindow alert = ResourceDatabase.getSysAlert(-8026, sMe);
                alert.setTitleFormatText(Strings.get(-9750));
                alert.setMessageFormatText(Strings.get(-9750), Strings.get(-9245));
                
                Button b = (Button)alert.getChildWithID(1);
                alert.removeFrameButtonWithID(2);        
                alert.setEventForControlWithID(1, null);
                
                b.setTitle(Strings.get(-9170));
                
                newAlert = alert;
            }
            break;
            
        default:
            // Any other status, including 1 (the one status that getIMSI reads from), counts as
            // ready. In the check process, -40003 is posted directly.
            if (inSIMCheckProcess)
            {
                sendEvent(-40003);
            }
            showSysAlert = false;
            break;
            
        }
    
        // An alert is shown only if there is none yet, the SIM status has changed, or the earlier
        // alert is no longer posted. Repeated checks on an unchanged status therefore do not stack
        // copies.
        if (showSysAlert
        && ((sSysAlert == null) || (sSysAlertStatus != simStatus) || !NotificationManager.isPosted(sSysAlert)))
        {
            sSysAlert = newAlert;
            sSysAlertStatus = simStatus;
            if (errTitle != null) {
                sSysAlert.setTitle(errTitle);
            }
            sSysAlert.show();
        }
        
        // The poll timer is dropped once the status leaves polling. Display-only calls never touch
        // it.
        if (inSIMCheckProcess && isSIMReady && (mSIMRetryTimer != null))
        {
            mSIMRetryTimer.stop();
            mSIMRetryTimer = null;
        }
    }


    public static void hideAlert()
    {
        if (sSysAlert != null)
        {
            sSysAlert.hide();
        }
    }

    boolean isValidPINCode(String pinCode)
    {
        // Only a minimum of four characters is enforced, with no maximum and no digit check. For
        // example, "123" fails and "1234" passes.
        if ((pinCode == null) || (pinCode.length() < 4)) {
            return false;
        }
        return true;
    }

    void validateSIMPIN(String pinCode, boolean invisibleMode)
    {
        if (!isValidPINCode(pinCode))
        {
            // Reopens the PIN prompt with a message formatted from resource -9174 and the literal
            // "4", matching the four-character minimum in isValidPINCode.
            String alertMsg = StringFormat.fromRsrc(-9174, String.valueOf(4));
        
            TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8022, sMe);        
            alert.setTitle(Strings.get(-9269));
            alert.setMessage(alertMsg);
            alert.setGSMPINPUKMode(true);
            Button button = (Button)alert.getChildWithID(1);
            button.setTitle(Strings.get(-9170));
            alert.show();
        }
        else
        {
            // show the wait screen
            if (!invisibleMode)
            {
                mSIMUnlockProgrssWindow = ResourceDatabase.getSysAlert(-10062, this);
                mSIMUnlockProgrssWindow.show();
            }
            
            // The PIN is cached before the result is known, and simUnlockPINDone clears it on
            // failure. The event's data field carries 1 for invisible mode and 0 otherwise, and
            // the EVENT_PIN_UNLOCK_DONE handler reads it back.
            mCachedPIN = pinCode; // Cached PIN code 
            GSMSecurity.unlock(pinCode,  new Event(sMe, EVENT_PIN_UNLOCK_DONE, 0, (invisibleMode) ? 1 : 0));
        }
    }


    void simUnlockPINDone(PhoneException ex, boolean invisibleMode)
    {
    
       // The progress window exists only in visible mode, which is why each branch checks it for
       // null and visibility before hiding it.
       if (ex != null) {
            debugInfo("SIM unlock failed!");
            mCachedPIN = null;

            //remove waiting dialog
            if ((mSIMUnlockProgrssWindow != null) 
                && mSIMUnlockProgrssWindow.isVisible())
               {
                    mSIMUnlockProgrssWindow.hide();
                    mSIMUnlockProgrssWindow = null;
               }
            // If the SIM still reports status 2, the PIN prompt reopens with an error title. Any
            // other status is passed to validateSIM through -40023.
            if (2 == GSMSecurity.getSIMStatus()) {
                TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8022, sMe);
                alert.setGSMPINPUKMode(true);
                alert.setTitle(Strings.get(-9105));
                alert.setMessage(Strings.get(-9106));
                Button button = (Button)alert.getChildWithID(1);
                button.setTitle(Strings.get(-9170));
                alert.show();
            } else {
                sendEvent(-40023);
            }
        } else {
            NoServiceErrorHandler.removeSIMErrorMarqueeAlert();
            //remove waiting dialog
            if ((mSIMUnlockProgrssWindow != null) 
                && mSIMUnlockProgrssWindow.isVisible())
            {
                mSIMUnlockProgrssWindow.hide();
                mSIMUnlockProgrssWindow = null;
            }
            
            // After a successful unlock, -40023 reruns validateSIM(false), so the new SIM status
            // decides the next step.
            new Event(sMe, -40023).sendToTarget();
        }
    }
    
    void simUnlockPUK_Start(String oldPin, String newPin, String newPin2)
    {
        // Mismatched new PINs reopen the -8021 entry with no message. A match shorter than four
        // characters reopens it with the length message.
        if (!newPin.equals(newPin2))
        {
                ResourceDatabase.getSysTextInputAlert(-8021, sMe).show();
        }
        else if (newPin.length() < 4)
        {
            String alertMsg = StringFormat.fromRsrc(-9174, String.valueOf(4));
        
            TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8021, sMe);        
            alert.setTitle(Strings.get(-9269));
            alert.setMessage(alertMsg);
            alert.show();                       
        }
        else
        {
            mSIMUnlockProgrssWindow = ResourceDatabase.getSysAlert(-10062, this);
            mSIMUnlockProgrssWindow.show();
            // oldPin is the PUK that the -40012 handler stored in mPUKcode. The outcome comes back
            // as EVENT_PUK_UNLOCK_DONE.
            GSMSecurity.unlockPUK(oldPin, newPin, new Event(sMe, EVENT_PUK_UNLOCK_DONE));
        }
    }
    
    void simUnlockPUKDone(PhoneException ex)
    {
        if (ex != null)
        {        
            //remove waiting dialog
            if ((mSIMUnlockProgrssWindow != null) 
                && mSIMUnlockProgrssWindow.isVisible())
         {
                mSIMUnlockProgrssWindow.hide();
                mSIMUnlockProgrssWindow = null;
            }
            debugInfo("SIM UnlockPUK failed!");
        
            // Error code 2 gets alert -11181, filled with the same two strings as the status 17
            // SIM alert. Any other error reopens PUK input window -8080.
            if (ex.mCode == 2)
            {
                AlertWindow alert = ResourceDatabase.getSysAlert(-11181, this);
                alert.setMessageFormatText(Strings.get(-9750), Strings.get(-9250));
                alert.show();
            }
            else
            {
                TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8080, sMe);
                alert.setGSMPINPUKMode(true);
                alert.show();
            }
        }
        else
        {
            NoServiceErrorHandler.removeSIMErrorMarqueeAlert();
            //remove waiting dialog
            if ((mSIMUnlockProgrssWindow != null) 
                && mSIMUnlockProgrssWindow.isVisible())
            {
                mSIMUnlockProgrssWindow.hide();
                mSIMUnlockProgrssWindow = null;
            }
        
            // After success, a confirmation alert is shown and NetworkStatus receives event 200.
            // This method does not post -40023.
            ResourceDatabase.getSysAlert(-11182, this).show();
            NetworkStatus networkStatus = NetworkStatus.instance();
            networkStatus.sendEvent(new Event(networkStatus, 200));
        }
    }

    void validateNetPIN(String netPin)
    {
        // show the wait screen
        mSIMUnlockProgrssWindow = ResourceDatabase.getSysAlert(-10062, this);
        mSIMUnlockProgrssWindow.show();
        // The handler for EVENT_NET_PINDONE casts the event argument straight to PhoneException,
        // while the PIN and PUK results are unwrapped from an AsyncResult.
        GSMSecurity.disableNetPersonalization(netPin, new Event(sMe, EVENT_NET_PINDONE));
    }

    void netPINDone(PhoneException ex)
    {
        if (ex != null)
        {
        //remove waiting dialog
        if ((mSIMUnlockProgrssWindow != null) 
            && mSIMUnlockProgrssWindow.isVisible())
        {
            mSIMUnlockProgrssWindow.hide();
            mSIMUnlockProgrssWindow = null;
        }
        debugInfo("NetPINDone failed!");
        TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(-8024, sMe);
        alert.setTitle(Strings.get(-9146));
        alert.setMessage(Strings.get(-9145));
        alert.setGSMPINPUKMode(true);
        alert.show();
    }
        else
        {
            // A successful network-PIN entry ends in a reboot, not in a return to the SIM check.
            Hardware.reboot();
        }
    }






    public static String getIMSI()
    {
        // Blocks the calling thread for up to 20 retries of 250 ms each, about 5 s. An interrupted
        // sleep is swallowed and still counts as an attempt.
        if (StringUtils.isEmpty(sIMSI)) {
            int count = 0;  // at most 5s 
            sIMSI = Hardware.getPhoneInterface().getIMSI();
            boolean gotIt = !StringUtils.isEmpty(sIMSI);
            if (!gotIt) {
                int SIMStatus = GSMSecurity.getSIMStatus();
                // When the first read is empty and the SIM status is not 1, the method returns ""
                // at once instead of polling.
                if (SIMStatus != 1) {
                    debugInfo("getSIMID: SIM locked, bail!!!");
                    return "";
                }
            }
            while (!gotIt) {
                if (count < 20) {
                    // Wait a bit before retry
                    //
                    try { Thread.sleep(250); } catch (InterruptedException e) { }
                    sIMSI = Hardware.getPhoneInterface().getIMSI();
                    gotIt = !StringUtils.isEmpty(sIMSI);
                    ++count;
                } else {
                    // release CPU
                    sIMSI = "";  // do we want retry persistently?
                    break;
                }
            }
        }
        return sIMSI;
    }

    public static String getICCID()
    {
        // Same scheme as getIMSI but with 240 retries of 250 ms each, so up to about 60 s.
        if (StringUtils.isEmpty(sICCID)) {
            int count = 0;  // at most 60s
            sICCID = Hardware.getPhoneInterface().getICCID();
            boolean gotIt = !StringUtils.isEmpty(sICCID);
            if (!gotIt) {
                int SIMStatus = GSMSecurity.getSIMStatus();
                if (SIMStatus != 1) {
                    debugInfo("getICCID: SIM locked, bail!!!");
                    return "";
                }
            }
            while (!gotIt) {
                if (count < 240) {
                    // Wait a bit before retry
                    //
                    try { Thread.sleep(250); } catch (InterruptedException e) { }
                    sICCID = Hardware.getPhoneInterface().getICCID();
                    gotIt = !StringUtils.isEmpty(sICCID);
                    ++count;
                } else {
                    // release CPU.
                    // do we want to retry again in the next boot?
                    sICCID = "";
                    break;
                }
            }
        }
        return sICCID;
    }

    boolean simChanged()
    {
        String imsi = getIMSI();
        // A null cached ID compares unequal, so it counts as a change. The catch treats a failed
        // comparison, such as a null IMSI, as no change.
        String cachedImsi = Settings.getCachedSIMID();
        try {
            if (!imsi.equals(cachedImsi)) {
                mSIMChanged = true;
            }
        } catch (Exception e) {
            if (imsi == null) {
                DEBUG.p("!!! ERROR: GetSIMID() returned NULL !!!");
            }
            // Something went wrong when reading SIM ID... treat the
            // SIM as unchanged
            mSIMChanged = false;
        }
        return mSIMChanged;
    }
    
    boolean isNewDevice()
    {
        if (Settings.isNewDevice()) {
            return true;
        } else {
          return false;
        }
    } 
    
    void startValidateService()
    {
        // Clears credentials left from an earlier prompt, so doValidateService falls back to the
        // stored password and the identity-check username.
        mPromptUsername = null;
        mFixedUsername = null;
        mPassword = null;

        // A locked SIM cannot take an identity check. The deferral is serviced later by
        // serviceIdentityCheck, which reposts -40003.
        if (!isSIMUnlocked()) {
            // SIM PIN must be unlocked first, so put off the identity
            // check until later
            mNeedIdentityCheck = true;
            return;
        }

        // A new device shows the activation screen and marks the password missing, then continues
        // into the SIM-change test. networkEvent hides the screen when the identity-check result
        // arrives.
        if (isNewDevice()) {
            debugInfo("FOUND NEW DEVICE");
            mMissingPassword = true;
            if (mActivationScreen == null) {
                mActivationScreen = new ActivationScreen();
            }
            if (!mActivationScreen.isVisible()) {
                mActivationScreen.show();
            }
        }
 
        mSIMChanged = simChanged();
        // A changed SIM makes doValidateService run an identity check instead of a login.
        if (mSIMChanged) {
            mMissingPassword = true;
        }
        doValidateService(mSIMChanged);
    }

    void doValidateService(boolean checkIdentity)
    {
        doValidateService(checkIdentity, false);
    }

    void doValidateService(boolean checkIdentity, boolean showConnectError)
    {
        // Clears any earlier connection error of type 14 before a new attempt starts.
        Service.clearConnectionErrorOfType(14);

        // In INSF, only NetworkStatus is notified and nothing is sent. serviceLogin clears INSF
        // beforehand, so its login is not blocked here.
        if (Service.isInInsufficientFunds())
        {
            NetworkStatus ns = NetworkStatus.instance();
            ns.sendEvent(new Event(ns, 1400));
            return;
        }

        if (checkIdentity) {
            debugInfo("run IdCheck");
            // With no callback event, the outcome arrives only as an IdentityCheckResult, which
            // the constructor registers for networkEvent.
            Service.checkIdentity(null);
            mIsAuthenticating = true;
            mMissingPassword = false;
        }
        else {
            String username;
            if (mPromptUsername != null) {
                username = mPromptUsername;
            }
            else {
                username = mFixedUsername;
            }
            String password;
            if (mPassword == null) {
                password = Settings.getPassword();
            }
            else {
                password = mPassword;
            }
            // Without a password, an identity check runs instead of a login. Its callback,
            // EVENT_IDENTITY_CHECK_ERROR, reads the error from the ServiceCallbackEventArg
            // attached here, and a positive error marks the check as needed again.
            if (StringUtils.isEmpty(password)) {
                // No password available: run a new ID-check instead of a login attempt.
                //
                mMissingPassword = true;
                debugInfo("no PW in flash, run IdCheck");
                Event identityEvent = new Event(sMe, EVENT_IDENTITY_CHECK_ERROR);
                identityEvent.argument = new ServiceCallbackEventArg();
                Service.checkIdentity(identityEvent);
                mIsAuthenticating = true;
                return;
            }
            
            // In registration mode the extension is set to 4. This later selects title -9337 in
            // the success alert.
            if (mAuthMode == 1)
                mAuthModeExt = (short)4;

            short loginType;
            // Modes 1 to 4 map to the same loginType, and any other value gives 0. For example,
            // mode 3 gives 3 and mode 7 gives 0.
            switch (mAuthMode) {
                case 1 :
                    loginType = 1;
                    break;
                case 2 :
                    loginType = 2;
                    break;
                case 3 :
                    loginType = 3;
                    break;
                case 4 :
                    loginType = 4;
                    break;
                default :
                    loginType = 0;
                    break;
            }
            debugInfo("login: type = "+loginType+", username = "+username);
            Event loginEvent = null;
            // Only the login started from the username-and-password prompt passes a callback. Its
            // handler acts only in registration mode.
            if (showConnectError) {
                loginEvent = new Event(sMe, EVENT_LOGIN_ERROR);
                loginEvent.argument = new ServiceCallbackEventArg();
            }
            Service.login(loginType, mPromptUsername, password, loginEvent);
            mIsAuthenticating = true;
            mMissingPassword = false;
        }
    }
    
    void launchRegistration()
    {
        int attempt = 1;
        boolean launched = false;
    
        Bundle prefAppBundle = Registrar.getRegistrationBundle();
    
        // In key-guard mode, the attempt counter starts past the limit, so the loop is skipped and
        // the launch is deferred below.
        if (SysApp.inKeyGuardMode()) attempt = 4;
    
        // Makes up to three attempts. Each one launches and resumes the registration bundle,
        // sleeps 300 ms on this thread, then checks whether that bundle owns the active window.
        while (attempt <= 3) {
            try {
            debugInfo("launchRegApp");
            Application.launchApp(prefAppBundle);
            prefAppBundle.resume();
            try { Thread.sleep(300); } catch (InterruptedException e) { }
                    
            if (Screen.getActiveAppWindow().getApplication().getBundle() == prefAppBundle)
            {
                launched = true;
                break;
            }
                    
            debugInfo("launchReg: failed, try #"+attempt);
            } catch (Exception ex) {
                debugInfo("launchReg: caught "+ex+", try #"+attempt);
            }
        ++attempt;
        }

        if (!launched && SysApp.inKeyGuardMode()) {
            SysApp.launchRegistrationOnExitKeyGuard();
        }
        // Cleared whether or not the launch worked. The login prompts set it again in registration
        // mode, so that a successful login returns the registration app to the launcher.
        mPendingCloseRegistrationApp = false;
    }

    private final void validateServiceFinished()
    {
        // Reached through EVENT_END_VALIDATE_SERVICE, which networkEvent sends only after a login
        // result of 0. Prompted credentials are therefore saved only after they have worked.
        debugInfo("validateSrvcFinished");
    
        // If we get here, the authentication was successful.  If the username and password
        // were collected from the user, save them.
        if (mPromptUsername != null) {
            Settings.setUserName(mPromptUsername);
            mPromptUsername = null;
        }
        if (mPassword != null) {
            Settings.setPassword(mPassword);
            mPassword = null;
        }
    
        // Recording the current IMSI makes the next simChanged call see no change, and clearing
        // the new-device flag skips the activation screen next time.
        Settings.setCachedSIMID(getIMSI());
        Settings.setNewDevice(false);
    }

    private final void showOptionalRegistrationScreen(String username)
    {
        mMissingPassword = true;

        AlertWindow alert = ResourceDatabase.getSysAlert(-11183, this);
        String brandName = Strings.get(-9751);
        alert.setMessageFormatText(brandName, brandName);
        // Control 1 carries a -40004 event with the username. That is the type receiveEvent routes
        // to showLoginScreen.
        alert.setEventForControlWithID(1, new Event(-40004, 0, 0, username));
        alert.show();
    }

    void showLoginScreen(String username, boolean errorRetry)
    {
        // A non-empty username opens the password-only form with the name filled in and locked. A
        // null or empty name asks for both fields.
        boolean showUserNameField = !StringUtils.isEmpty(username);

        debugLoginWindow("showLoginScreen() called");
        // A window that is still showing is kept as is, so repeated requests do not stack login
        // prompts.
        if ((mLoginWindow != null) && (mLoginWindow.getShowState() != 0)) {
            debugLoginWindow("login screen already visible, bail");
            return;
        }

        mMissingPassword = true;

        String message = "";
        int eventType = 0;
        if (showUserNameField) {
            if (errorRetry) {
                message = Strings.get(-9110);
            }
            else {
                message = StringFormat.fromRsrc(-9088, username);
            }
            // EVENT_LOGIN_GET_PASSWORD reads field 2, and EVENT_LOGIN_GET_USER_NAME_AND_PASSWORD
            // reads fields 3 and 2. Both depend on the field IDs used below.
            eventType = EVENT_LOGIN_GET_PASSWORD;
        }
        else {
            if (errorRetry) {
                message = Strings.get(-9112);
            }
            else {
                message = Strings.get(-9121);
            }
            eventType = EVENT_LOGIN_GET_USER_NAME_AND_PASSWORD;
        }

        debugInfo("show Login Screen");
        mLoginWindow = ResourceDatabase.getSysTextInputAlert(-8020, sMe);
        mLoginWindow.setMessage(message);
        mLoginWindow.setEventForControlWithID(1, new Event(sMe, eventType, 0, 0, null));
        // Button 1 stays disabled while either the username field (3) or the password field (2) is
        // empty.
        mLoginWindow.disableButtonOnEmptyField(1, 3);
        mLoginWindow.disableButtonOnEmptyField(1, 2);

        if (showUserNameField) {
            mLoginWindow.setTextField(3, username);
            mLoginWindow.enableTextField(3, false);
        }

        mLoginWindow.show();
    }

    void showLoginProgressWindow(int cancelEvent)
    {
        // show the wait screen
        if (mLoginProgressWindow == null) {
            // Created once and reused. The cancel event is reset on every call because
            // serviceLogin needs EVENT_CANCEL_LOGIN_INSF while the other callers use
            // EVENT_CANCEL_LOGIN.
            mLoginProgressWindow = new ProgressWindow(Strings.get(-9119), 1);
        }
        mLoginProgressWindow.setProgressText(Strings.get(-9122));
        mLoginProgressWindow.setCancelButtonEvent(new Event(sMe, cancelEvent));
        mLoginProgressWindow.show();
    }

    void showLoginProgressWindow()
    {
        showLoginProgressWindow(EVENT_CANCEL_LOGIN);
    }

    void hideLoginProgressWindow()
    {
        // The reference is dropped only when the window was visible. An instance that is already
        // hidden is kept for reuse.
        if ((mLoginProgressWindow != null) && mLoginProgressWindow.isVisible()) {
            mLoginProgressWindow.hide();
            mLoginProgressWindow = null;
        }
    }

    static boolean loginProgressWindowIsVisible()
    {
        boolean visible = false;
        if ((sMe.mLoginProgressWindow != null) && sMe.mLoginProgressWindow.isVisible()) {
            visible = true;
        }
        return visible;
    }

    void hideLoginErrorAlert()
    {
        // Clearing the reference lets the EVENT_LOGIN_ERROR handler and login result -3 build a
        // new alert, since both create one only while this field is null.
        if (mLoginErrorAlert != null) {
            mLoginErrorAlert.hide();
            mLoginErrorAlert = null;
        }
    }

    @Override
    public boolean receiveEvent(Event event)
    {
        // Each case returns true once handled. Unlisted types break out to Listener.receiveEvent.
        switch (event.type) {
            case EVENT_START_BOOT_VALIDATION:
                startValidateBoot();
                return true;
      
            case -40002:
                validateBoot();
                return true;
      
            case EVENT_CHECK_PRIVACY_LOCK:
                checkPrivacyLock();
                return true;

            case EVENT_START_VALIDATE_SIM:
                startValidateSIM(false);
                return true;
              
        /**
        * Sent when the radio resets; re-runs the SIM check once
        * boot authentication has finished.
        */
            case EVENT_VALIDATE_SIMRADIO_RESET:
                synchronized (sLock)
                {
                  if (!mBootAuthFinished)
                  {
                    debugInfo("ValidateSIMRadioReset: bootauth not done, bail...");
                    return true;
                  }
                }
                // Resets the poll count so the full 150 s is available again. Asking for the
                // cached PIN lets a SIM that relocked after the reset reopen without a prompt when
                // caching is allowed.
                mSIMRetryCounter = 0;
                startValidateSIM(true);
                return true;
      
            case -40023:
                // Entry point for rechecking after a PIN or PUK attempt. It always uses
                // check-process mode without the cached PIN.
                validateSIM(false);
                return true;
      
            case -40015:
                Hardware.reboot();
                return true;
      
            case -40013:
                String netPIN = TextInputAlertWindow.getTextFieldValue((IPCMessage)event.argument, 1);
                validateNetPIN(netPIN);
                return true;
      
            case -40011:
                String pinCode = TextInputAlertWindow.getTextFieldValue((IPCMessage)event.argument, 2);
                validateSIMPIN(pinCode, false);
                return true;
      
            case -40012:
                        // Stores field 1 as the PUK, then opens -8021, the same new-PIN dialog
                        // that simUnlockPUK_Start reopens on a mismatch.
                        mPUKcode = TextInputAlertWindow.getTextFieldValue((IPCMessage)event.argument, 1);
                        TextInputAlertWindow newtao = ResourceDatabase.getSysTextInputAlert(-8021, sMe);
                        newtao.setMessage(Strings.get(-9081));
                        newtao.setBitmap(Bitmaps.get(-1436));
                        newtao.show();
                        return true;

            case -40010:
                // Reuses the pinCode variable declared in the -40011 case. Fields 1 and 2 hold the
                // new PIN and its confirmation, which are paired with the stored PUK.
                pinCode = TextInputAlertWindow.getTextFieldValue((IPCMessage)event.argument, 1);
                String pinCodeConfirm = TextInputAlertWindow.getTextFieldValue((IPCMessage)event.argument, 2);
                simUnlockPUK_Start(mPUKcode, pinCode, pinCodeConfirm);
                return true;

            case EVENT_LOGIN_ERROR:
                // Acts only in registration mode (1). It cancels the pending login, hides the
                // full-screen progress, and shows at most one error alert.
                if (mAuthMode == 1) {
                    Service.cancelLogin();
                    if ((mLoginProgressScreen != null) && mLoginProgressScreen.isVisible()) {
                        mLoginProgressScreen.hide();
                    }
                    mIsAuthenticating = false;

                    if (event.argument instanceof ServiceCallbackEventArg) {
                        if (mLoginErrorAlert == null) {
                            ServiceCallbackEventArg callbackArg = (ServiceCallbackEventArg)event.argument;
                            int error = callbackArg.getError();
                            mLoginErrorAlert = NoServiceErrorHandler.AlertHandleError(error, null, true);
                        }
                    }
                }
                return true;

            case EVENT_IDENTITY_CHECK_ERROR:
                mIsAuthenticating = false;
                if (event.argument instanceof ServiceCallbackEventArg) {
                    ServiceCallbackEventArg callbackArg = (ServiceCallbackEventArg)event.argument;
                    int error = callbackArg.getError();
                    // Only a positive error marks the identity check as needed again. Zero or a
                    // negative value just ends the in-progress state.
                    if (error > 0) {
                        synchronized (sIdentityCheckLock) {
                            mNeedIdentityCheck = true;
                        }
                    }
                }
                return true;

            case EVENT_LOGIN_GET_PASSWORD:
                IPCMessage msg = (IPCMessage)event.argument;
                if (msg != null) {
                    mPassword = TextInputAlertWindow.getTextFieldValue(msg, 2);
                    if (mPassword == null) mPassword = "";
                } else {
                    mPassword = "";
                }
                // An empty or missing password reopens the prompt instead of trying a login.
                if (mPassword.length() == 0) {
                    debugLoginWindow("EVENT_LOGIN_GET_PASSWORD event");                               
                    showLoginScreen(mFixedUsername, false);
                    return true;
                }
                // Registration mode uses the full-screen LoginProgressScreen and flags the
                // registration app to close on success. Other modes use the ProgressWindow, whose
                // cancel button posts EVENT_CANCEL_LOGIN.
                if (mAuthMode == 1) {
                    if (mLoginProgressScreen == null) {
                        mLoginProgressScreen = new LoginProgressScreen();
                    }
                    mLoginProgressScreen.show();
                    mPendingCloseRegistrationApp = true;
                } else {
                    showLoginProgressWindow();
                }
                doValidateService(false);
                return true;

            case EVENT_LOGIN_GET_USER_NAME_AND_PASSWORD:
                        
                IPCMessage msg2 = (IPCMessage)event.argument;
                if (msg2 != null) {
                    mPromptUsername = TextInputAlertWindow.getTextFieldValue(msg2, 3);
                    mPassword = TextInputAlertWindow.getTextFieldValue(msg2, 2);
                } else {
                    mPromptUsername = null;
                    mPassword = null;
                }
                if (StringUtils.isEmpty(mPromptUsername) || StringUtils.isEmpty(mPassword)) {
                    mPromptUsername = null;
                    mPassword = null;
                    debugLoginWindow("EVENT_LOGIN_GET_USER_NAME_AND_PASSWORD event");
                    showLoginScreen(null, false);
                    return true;
                }

                if (mAuthMode == 1) {
                    if (mLoginProgressScreen == null) {
                        mLoginProgressScreen = new LoginProgressScreen();
                    }
                    mLoginProgressScreen.show();
                    mPendingCloseRegistrationApp = true;
                } else {
                    showLoginProgressWindow();
                }
                // The only login started with showConnectError set, so connection failures get an
                // alert in registration mode.
                doValidateService(false, true);
                return true;

            case EVENT_QUICK_LOGIN:
                // Log in with the stored credentials
            case EVENT_LOGIN_TRY_AGAIN:
                doValidateService(false);
                return true;

            case EVENT_QUICK_LOGIN_WHILE_IN_INSF:
                // Attempt to login while we're in the INSF state
                doValidateService(false);
                return true;

            case EVENT_CANCEL_LOGIN:
                mIsAuthenticating = false;
                // A cancelled login leaves the password marked missing, which
                // getAuthenticationError reports as 14.
                mMissingPassword = true;
                hideLoginProgressWindow();
                Service.cancelLogin();
                return true;

            case EVENT_CANCEL_LOGIN_INSF:
                // Cancel the login attempt while we're in the INSF state
                cancelLoginWhileInInINSF();
                return true;

            case EVENT_SHOW_LOGIN_PROGRESS:
                // Only reshows a screen created earlier by a registration-mode prompt. It does
                // nothing if none exists.
                if ((mLoginProgressScreen != null) && !mLoginProgressScreen.isVisible()) {
                    mLoginProgressScreen.show();
                }
                return true;

            case EVENT_END_VALIDATE_SERVICE:
                validateServiceFinished();
                return true;
            
            case -40005:
                // Forces registration mode, so a following prompt uses the full-screen progress
                // and the success alert.
                mAuthMode = 1;
                launchRegistration();
                return true;
            
            case -40009:
                mIsAuthenticating = false;
                mMissingPassword = true;
                // Only auth mode 2 offers the optional registration screen again. In any mode the
                // attempt ends with the password marked missing.
                if (mAuthMode == 2) {
                    showOptionalRegistrationScreen(mFixedUsername);
                }
                return true;

            case -40004:
                debugLoginWindow("EVENT_SHOW_LOGIN event");
                showLoginScreen((String)event.argument, false);
                return true;

            case -40003:
                // Every path that finishes the SIM phase arrives here: the default SIM status, the
                // try-again controls, and serviceIdentityCheck.
                synchronized (sLock) {
                    mBootAuthFinished = true;
                    debugInfo("BOOT AUTH/SIM CHECK ENDS");
                }
                startValidateService();
                return true;

            case -40000:
                debugInfo("user chose to clean up old data and reboot.");
                // Marking the device new before the wipe makes the next boot take the activation
                // and new-device path.
                Settings.setNewDevice(true);
                SysApp.clearUserDataAndReboot();
                return true;
            
            case EVENT_PIN_UNLOCK_DONE:
                AsyncResult asyncResult = (AsyncResult)event.argument;
                PhoneException exception = (PhoneException)asyncResult.mError; 
                boolean invisibleMode = false;

                // A non-zero data value means the unlock ran in invisible mode, as encoded in
                // validateSIMPIN.
                if (event.data != 0)
                    invisibleMode = true;
                simUnlockPINDone(exception, invisibleMode);
                return true;

            case EVENT_PUK_UNLOCK_DONE:
                asyncResult = (AsyncResult)event.argument;
                exception = (PhoneException)asyncResult.mError; 

                simUnlockPUKDone(exception);
                return true;
    
            case EVENT_NET_PINDONE:
                exception = (PhoneException)event.argument;
                netPINDone(exception);
                return true;

            case -26:
                // Timer events without a TimerContext are ignored but still reported as handled.
                if (event.argument instanceof TimerContext) {
                    TimerContext timerType = (TimerContext) event.argument;
                    switch (timerType.mType)
                    {
                        case 1: // SIM timer event 
                            {
                                boolean useCachedPIN = false;   // assume false
                                if (timerType.mData > 0) useCachedPIN = true;
                            
                                // The counter is incremented before revalidating, so validateSIM
                                // stops polling after 300 ticks.
                                mSIMRetryCounter++;
                                validateSIM(useCachedPIN);
                            }
                            break;
                
                        case 2: // Hide the login progress window after a successful login
                            // Type 2 comes from the one-second timer started after a successful
                            // login. It closes the progress window once the success text has been
                            // shown.
                            hideLoginProgressWindow();
                            break;
                
                        default:
                }
                }
                return true;

            case -1:
                networkEvent(event.argument);
                return true;

            default:
                break;
        }

        return super.receiveEvent(event);
    }

    /**
     * Decodes the two result types registered in the constructor: identity-check results, which
     * set the auth mode and the next step, and login results, which settle the authentication
     * flags.
     */
    public void networkEvent(Object result) {
        if (result instanceof IdentityCheckResult) {
            IdentityCheckResult idCheckResult = (IdentityCheckResult)result;
            
            // The action from the identity check becomes the auth mode that doValidateService and
            // the login-result handling use. The extension is reset, so only a new
            // registration-mode login sets it again.
            mAuthMode = idCheckResult.GetAction();
            mAuthModeExt = (short)-1;

            if ((mActivationScreen != null) && mActivationScreen.isVisible()) {
                mActivationScreen.hide();
                mActivationScreen = null;
            }

            mFixedUsername = idCheckResult.GetCurrentUser();
            // The server-side username is stored even when null, as "", so an absent user
            // overwrites any older saved name.
            if (mFixedUsername != null) {
                Settings.setUserName(mFixedUsername);
            }else{
                Settings.setUserName("");
            }
            debugInfo("id check result = "+mAuthMode+", fixed username = "+mFixedUsername);

            if ((mLoginWindow != null) && mLoginWindow.isVisible()) {
                mLoginWindow.hide();
            }

            // A -1 result keeps any existing error alert on screen. Every other mode clears it
            // before the next step.
            if (mAuthMode != -1) {
                hideLoginErrorAlert();
            }

            switch (mAuthMode) {
            case -1:
                mIsAuthenticating = false;

                synchronized (sIdentityCheckLock) {
                    mNeedIdentityCheck = true;
                }
                break;
      
            case 0:
                debugInfo("############ IdCheck result = 'STATUS_NORMAL_LOGIN' ; all is good.");

                String password = Settings.getPassword();
                // With a stored password, the flow goes straight to a quick login. Without one,
                // the password-only prompt opens.
                if (StringUtils.isEmpty(password)) {
                    debugLoginWindow("networkEvent, authMode=NORMAL_LOGIN");                  
                    showLoginScreen(mFixedUsername, false);
                    break;
                }     
        
                sMe.sendEvent(new Event(sMe, EVENT_QUICK_LOGIN));
                break;
      
            case 2:
                // The stored password is wiped first, so a later quick login cannot reuse it.
                Settings.setPassword("");
                showOptionalRegistrationScreen(mFixedUsername);
                break;
      
            case 1:
                mMissingPassword = true;
                launchRegistration();
                break;
          
            case 3:
                Settings.setPassword("");
                debugLoginWindow("networkEvent, authMode=STATUS_CREDIT_CARD_LOGIN");
                showLoginScreen(mFixedUsername, false);
                break;
        
        
            case 4:
                // An existing device is offered the data clean-up alert. A device still flagged as
                // new just gets the login prompt.
                if (!isNewDevice())
                {
                    debugInfo("IdCheck result = 'upgrade', offer to clean up old data");
                    mMissingPassword = true;
                    AlertWindow alert = SysApp.sSysApp.getAlert(-10065, this);
                    alert.show();
                }
                else
                {
                    debugLoginWindow("networkEvent, authMode=STATUS_UPGRADE");                  
                    showLoginScreen(mFixedUsername, false);
                }
                
                break;
            }
        }
        else if (result instanceof ServiceLoginResult) {
            ServiceLoginResult loginResult = (ServiceLoginResult)result;
            short loginResultCode = loginResult.GetResult();

            debugInfo("login result = " + loginResultCode);

            if ((mLoginProgressScreen != null) && mLoginProgressScreen.isVisible()) {
                mLoginProgressScreen.hide();
            }
            if ((mLoginWindow != null) && mLoginWindow.isVisible()) {
                mLoginWindow.hide();
            }
            // Result -3 keeps the existing error alert so the check below can avoid building a
            // second one.
            if (loginResultCode != -3) {
                hideLoginErrorAlert();
            }

            switch (loginResultCode) {
                case 0:
                    debugInfo("LOGIN SUCCEEDED !!!");
                    byte[] locKey = loginResult.GetNewLocationKey();
                    // The location key is stored only when the result includes a new one.
                    // Otherwise the earlier key is kept.
                    if (locKey != null) {
                        Settings.setByteValue("location_key", locKey);
                    }

                    mAuthenticated = true;
                    mMissingPassword = false;
                    
                    // A successful login clears a recorded deactivation and its type 15 connection
                    // error, so getAuthenticationError stops reporting 15.
                    if (accountDeactivated())
                    {
                        Settings.setAccountDeactivated(false);
                        Service.clearConnectionErrorOfType(15);
                    }
                    
                    // Signal to NoServiceErrorHandler that the error condition 
                    // has been removed
                    NoServiceErrorHandler.removeLoginErrorMarqueeAlert();
                    
                    // Returns the registration app to the launcher only when a registration-mode
                    // prompt set the flag and that app is frontmost.
                    if (mPendingCloseRegistrationApp) {
                        Window frontWindow = Screen.getActiveAppWindow();
                        Application currentApp = frontWindow.getApplication();

                        if (currentApp.getBundle() == Registrar.getRegistrationBundle()) {
                            currentApp.returnToLauncher();
                        }
                    }
                    
                    if (!Settings.getBooleanValue("allow_privacy_lock", false)) {
                        Settings.setBooleanValue("allow_privacy_lock", true);
                    }
                            
                    // Modes 4 and 1 end with an alert. Its title is -9337 when the mode or the
                    // extension is 4, which is true for every mode 1 login started through
                    // doValidateService, and -9162 otherwise.
                    if ((mAuthMode == 4)
                    || (mAuthMode == 1)) 
                    {
                        hideLoginProgressWindow();

                        AlertWindow alert = ResourceDatabase.getSysAlert(-11185, this);
                        alert.setMessageFormatText(Strings.get(-9752));
                        
                        String title;
                        if ((mAuthMode == 4) || (mAuthModeExt == 4)) { 
                            title = Strings.get(-9337);
                        }
                        else {
                            title = Strings.get(-9162);
                        }
                        alert.setTitle(title);
                        alert.show();
                    }
                    else {
                        // Other modes keep the progress window briefly with the success text. A
                        // 1000 ms timer of type 2 then hides it through the -26 handler.
                        if ((mLoginProgressWindow != null) && mLoginProgressWindow.isVisible()) {
                            mLoginProgressWindow.stop();
                            mLoginProgressWindow.setProgressText(Strings.get(-9123));
                            Timer timer = new Timer(1000, false, this, new TimerContext(2));                    
                            timer.start();
                        }
                    }
                        

                    // Modes other than 0 and 3 fall back to 0 after success. For example, a mode 1
                    // login shows title -9337 first and then leaves the mode at 0 and the
                    // extension at -1.
                    if ((mAuthMode != 0) 
                        && 
                        (mAuthMode != 3)) {
                        mAuthMode = 0;
                        mAuthModeExt = (short)-1;
                    }

                    // Goes through the current application rather than calling
                    // validateServiceFinished directly.
                    Application.getCurrentApp().sendEvent(new Event(sMe, EVENT_END_VALIDATE_SERVICE));
                    break;

                case -8:
                case -7:
                case -6:
                case -5:
                    {
                        hideLoginProgressWindow();
                        debugInfo("show deactivation alert !!!");
                        mAuthenticated = false;
                        mAuthMode = 0;
                        mAuthModeExt = (short)-1;

                        // Results -5 to -8 record the deactivation so that accountDeactivated and
                        // getAuthenticationError report it until a later successful login.
                        Settings.setAccountDeactivated(true);

                        String errorMsg = loginResult.GetExplanation();
                        AlertWindow tempAlert = ResourceDatabase.getSysAlert(-8030);
                        tempAlert.setMessage(errorMsg);
                        tempAlert.show();
                     }
                     break;
                case -11:
                     hideLoginProgressWindow();
                     mAuthenticated = false;
                     SysApp.showInsufficientFundsLoginFailedAlert();
                     break;

                case -3:
                    // Only a login still showing the progress window gets the error 12 alert, and
                    // no second alert is built while one exists.
                    if ((mLoginProgressWindow != null) && mLoginProgressWindow.isVisible()) {
                        hideLoginProgressWindow();
                        if (mLoginErrorAlert == null) {
                            mLoginErrorAlert = NoServiceErrorHandler.AlertHandleError(12, null, true);
                        } 
                    }
                    break;
                    
                case -1:
                {
                    // Wipes the stored password. The server's explanation replaces the alert text
                    // only when it is non-empty.
                    Settings.setPassword("");
                    mMissingPassword = true;
                    mAuthenticated = false;

                    AlertWindow alert = ResourceDatabase.getSysAlert(-11184, this);
                    String errorMsg = loginResult.GetExplanation();
                    if (!StringUtils.isEmpty(errorMsg)) {
                        alert.setMessage(errorMsg);
                    }
                    alert.show();
                    break;
                }
                case -4 :
                    debugInfo("login result: id check required");
                    // In registration mode, the password is wiped and the username-and-password
                    // prompt opens with the retry message. In other modes, a fresh identity check
                    // runs instead.
                    if (mAuthMode == 1) {
                        Settings.setPassword("");
                        mMissingPassword = true;
                        mAuthenticated = false;

                        debugLoginWindow("networkEvent, loginResult=IDENTITY_CHECK_REQUIRED, mode=REGISTRATION");
                        showLoginScreen("", true);
                    } else {
                        doValidateService(true);
                    } 
                    break;

                case -2 :
                    hideLoginProgressWindow();
                    // A rejected password is wiped, and the password-only prompt reopens for the
                    // fixed username with the retry message.
                    Settings.setPassword("");
                    mMissingPassword = true;
                    debugInfo("LOGIN FAILED !!!");
                    mAuthenticated = false;

                    debugLoginWindow("networkEvent, loginResult=BAD_PASSWORD_ALLOW_RETRY");                  
                    showLoginScreen(mFixedUsername, true);
                    break;

                default :
                    debugInfo("unknown login result code "+loginResultCode);
                    break;
            }
            //  A login result has arrived, so reset the pending-cancel-INSF-login
            //  flag here.
            //
            sWasInINSFBeforeLoginAttempt = false;
            // Any login result, including an unknown code, ends the in-progress state.
            mIsAuthenticating = false;
        }
    }

    /**
     * Guarded by sLock. It becomes true when the SIM phase ends or when the SIM is found absent
     * with the radio off.
     */
    private boolean mBootAuthFinished;
    private boolean mSIMChanged;

    /**
     * The progress window shared by the PIN, PUK and network-PIN unlocks. Each done-handler hides
     * it and clears the reference.
     */
    private AlertWindow mSIMUnlockProgrssWindow;
    private boolean mPendingCloseRegistrationApp;
    private TextInputAlertWindow mLoginWindow;
    private AlertWindow mLoginErrorAlert;

    /**
     * mPromptUsername and mPassword hold values typed into the login prompt, kept until success
     * saves them. mFixedUsername comes from the identity-check result.
     */
    private String mPromptUsername;
    private String mFixedUsername;
    private String mPassword;
    private String mPUKcode;
    /**
     * Set only by validateSIMPIN and cleared on a failed unlock or by resetCachedPIN.
     */
    private String mCachedPIN;
    /**
     * Action from the identity check (-1 to 4), also set by -40005 and reset after most successful
     * logins. mAuthModeExt records a registration-mode login for the success alert's title.
     */
    private short mAuthMode;
    private LoginProgressScreen mLoginProgressScreen;
    private ProgressWindow mLoginProgressWindow;
    private short mAuthModeExt;

    private ActivationScreen mActivationScreen;
    private Timer mSIMRetryTimer;
    /**
     * Counts poll ticks for SIM statuses 0 and 20. It is reset by the radio-reset handler and by
     * the status 26 dialog in the check process.
     */
    private int mSIMRetryCounter;  
    
    /**
     * These local event types are positive. The negative types that receiveEvent handles come from
     * elsewhere.
     */
    private final static int EVENT_START_BOOT_VALIDATION =       100; // Start boot process
    private final static int EVENT_CHECK_PRIVACY_LOCK =          150; // check privacy lock to enter PIN
    private final static int EVENT_START_VALIDATE_SIM =          200; // Validate SIM
    private final static int EVENT_VALIDATE_SIMRADIO_RESET =     210; // Check SIM when Radio resets
    private final static int EVENT_QUICK_LOGIN =                1002;
    private final static int EVENT_LOGIN_GET_USER_NAME_AND_PASSWORD = 1004;
    private final static int EVENT_LOGIN_GET_PASSWORD =         1005;
    private final static int EVENT_END_VALIDATE_SERVICE =       1006;
    private final static int EVENT_CANCEL_LOGIN =               1008;
    static final int EVENT_SHOW_LOGIN_PROGRESS =         1009;
    private final static int EVENT_LOGIN_TRY_AGAIN =            1010;
    private final static int EVENT_IDENTITY_CHECK_ERROR =       1011;
    private final static int EVENT_LOGIN_ERROR =                1012;
    private final static int EVENT_PIN_UNLOCK_DONE =            1015;
    private final static int EVENT_PUK_UNLOCK_DONE =            1016;
    private final static int EVENT_NET_PINDONE =                1017;
    private final static int EVENT_QUICK_LOGIN_WHILE_IN_INSF =  1018;
    private final static int EVENT_CANCEL_LOGIN_INSF =          1019;

    //
    //  SIM retry settings
    //
    private final static int PINCODE_FIELD_WIDTH = 12;
    
    /** Retry attempts while the SIM status is unknown (300 x 500ms = 150s) */
    private final static int SIMSTATUS_UNKNOWN_RETRY_ATTEMPTS = 300;
    
    /** Retry attempts while the SIM is not ready */
    private final static int SIMNOT_READY_RETRY_ATTEMPTS = 300;
    
    /** Retry interval 500ms */
    private final static int SIMPOLL_INTERVAL = 500;

    /**
     * The same key that getAllowCachePIN and setAllowCachePIN spell out as a literal.
     */
    private final static String ALLOW_CACHE_PIN_KEY = "allow_cache_pin"; 
    
        
       

    static void debugInfo(String msg) {
        // Because DEBUG_AUTH is a false constant, this branch never runs and the message is not
        // printed.
        if (DEBUG_AUTH) {
            DEBUG.p("Auth: "+msg);
        }
    }

    static void debugLoginWindow(String msg) {
        if (DEBUG_LOGIN_WINDOW) {
            DEBUG.p("Auth <loginScreen>:"+msg);
        }
    }
    
    //
    // our singleton guy
    //
    Authentication() {
        Application currentApp = Application.getCurrentApp();

        mCachedPIN = null;
        // A missing key reads as -1 and is seeded with 1, turning PIN caching on. Any stored
        // value, including 0, is left alone.
        int allowCachePIN = Settings.getIntValue(ALLOW_CACHE_PIN_KEY, -1);
        if (allowCachePIN == -1)
        {
            setAllowCachePIN(1);
        }
        
        // register network watcher
        NetworkObject.registerHandler(46, currentApp, this, IdentityCheckResult.class);
        NetworkObject.registerHandler(44, currentApp, this, ServiceLoginResult.class);
    }
}
