/*
 * Routes device and system events through one static entry point. processEvent lets
 * KeyboardManager filter an event, rewrites modifier-key combinations into shortcut or page
 * events, and tracks shoulder, jump, power and character-key state in static fields. It then
 * handles the event itself, sends it to the active window's listener, or copies it to listeners
 * registered for its type. Before an event reaches a window, beforeDispatchNotifications plays a
 * feedback sound picked by type and key. Many key rules span two events: a press arms a one-shot
 * flag that swallows the matching release later, so arrival order matters. A plain jump release
 * also starts a timer that periodic pulses check, opening the chooser if the window never calls
 * jumpEventCompleted.
 */
package danger.ui;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.HotKeyManager;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.audio.AudioManager;
import danger.audio.Meta;
import danger.audio.ProfileGallery;
import danger.system.Clock;
import danger.system.Config;
import danger.system.Hardware;
import danger.system.KeyboardManager;
import danger.system.NetworkStatus;
import danger.system.Phone;
import danger.system.ScreenControlsWindow;
import danger.system.Settings;
import danger.system.SoundControlsWindow;
import danger.system.SysApp;
import danger.system.SystemTimer;
import danger.util.DEBUG;
import danger.util.SimpleWeakList;

/**
 * Every member other than the nested EventListeners class is static, so the modifier, drop-flag
 * and timer state below is shared by all callers of processEvent and by the listener fan-out.
 */
public final class EventManager 
{
    /**
     * Bit set of the shoulder buttons currently held, updated by the key group in
     * processEventByType. While it is nonzero, volume keys and power switch events are swallowed.
     */
    private static int sShoulderModifiers = 0;

    /**
     * Any exception thrown while handling is printed and reported as not handled. Type
     * EVENT_PERIODIC_PULSE is never printed by the raw-event debug output.
     */
    public static final boolean processEvent(Event event)
    {
	if(sDebugRawEvents && (event.type != Event.EVENT_PERIODIC_PULSE))
	    event.debugPrint("EventManager.ProcessEvent():", null, false);

	try {
	    // True means the event was recognized and then consumed, handled or dispatched. False
	    // covers dropped events, filtered events and unknown types alike.
	    return processEventByType(event);
	}
	catch (Exception e) {
	    DEBUG.p("EventManager.DispatchEvent(): caught "
		    + e + " while processing " + event.type);
	    e.printStackTrace();
	}
	
	return false;
    }

    /**
     * Runs the pipeline for one event: keyboard filtering, morphing, jump and character-key
     * tracking, then a switch by type. Returns false when KeyboardManager or maybeMorphEvent drops
     * the event, when a cancel release only hides marquee alerts, or when the type is unknown, and
     * true otherwise.
     */
    private static final boolean processEventByType(Event event)
    {
	// Individual cases set these and the step after the switch applies them, so a case that
	// returns early skips the timeout and backlight step.
	boolean resetTimeout = false;
	boolean autoActivateBacklight = false;

	// A raw key down with what 87 resets the key guard timeout outside key guard and wakes the
	// backlight before any filtering, so this still happens if KeyboardManager drops the event.
	if( event.what == 87 &&
	    event.type == Event.EVENT_RAW_KEY_DOWN ) {
	    // reset the key guard timeout and wake the backlight
	    try {
		if(!SysApp.inKeyGuardMode())
		    SysApp.resetKeyGuardTimeout();
		SysApp.autoActivateBacklight();
	    }
	    catch(NullPointerException e) {
	    }
	}

	// KeyboardManager may hand back a different event or null. Null means it consumed the event
	// and nothing else runs.
	event = KeyboardManager.processEvent(event);

	if(event == null)
	    return false;

	// maybeMorphEvent may change type and what in place. False drops a press whose release the
	// menu modifier later turns into a shortcut.
	if(!maybeMorphEvent(event))
	    return false;

	// Set when a key or shoulder release follows a jump release that was held back while a
	// character key was down. It makes that release carry the jump modifier.
	boolean fakedJumpKey = false;
	// Jump events skip the character-key tracking below, so pressing jump leaves sCharDown as it
	// was.
	if(event.what == Event.DEVICE_BUTTON_JUMP) {
	    // jump key released while a character key is down
	    if(event.type == Event.EVENT_WIDGET_UP && sCharDown) {
		sJumpKeyWasDown = true;
		// Outside the launcher the held-back jump release reaches no window at all.
		if(Registrar.currentBundle() == Registrar.getLauncherBundle())
		    dispatchEvent(event);
		return true;
	    }
	}
	else {
	    switch (event.type) {
	    // Only downs of DEVICE_BUTTON_RIGHT_SHOULDER or DEVICE_BUTTON_LEFT_SHOULDER keep sCharDown set; any other down clears it.
	    case Event.EVENT_WIDGET_DOWN:
		if(event.what != Event.DEVICE_BUTTON_RIGHT_SHOULDER && event.what != Event.DEVICE_BUTTON_LEFT_SHOULDER)
		    sCharDown = false;
		else
		    sCharDown = true;
		break;

	    case Event.EVENT_KEY_DOWN:
		sCharDown = true;
		break;

	    // Deliberate fall-through. Types EVENT_KEY_UP and EVENT_WIDGET_UP both end in the EVENT_WIDGET_HELD
	    // case, which adds 0x20 when fakedJumpKey is set. 0x20 is the bit handleSystemShortcuts reads as the
	    // jump modifier, so a key released after the jump key was let go still counts as a jump combination.
	    case Event.EVENT_KEY_UP:
		if(sJumpKeyWasDown)
		    fakedJumpKey = true;
		// fall through
	    case Event.EVENT_WIDGET_UP:
		// Jump key is also synthesized on left
		// or right shoulder key up events
		if(event.type == Event.EVENT_WIDGET_UP) {
		    if(event.what == Event.DEVICE_BUTTON_CANCEL &&
		       TitleBar.hideMarqueeAlerts()) {
			return false;
		    }
		    if(event.what == Event.DEVICE_BUTTON_RIGHT_SHOULDER ||
		       event.what == Event.DEVICE_BUTTON_LEFT_SHOULDER) {
			if(sJumpKeyWasDown)
			    fakedJumpKey = true;
		    }
		}
		// fall through
	    case Event.EVENT_WIDGET_HELD:
		if(fakedJumpKey) {
		    event.modifiers |= 0x20;
		    sJumpKeyWasDown = false;
		}
		
		sCharDown = false;
		break;
	    default:
		break;
	    }
	}

	// Decides the fate of the event by type. Each case handles it here, dispatches it to the
	// active window, copies it to registered listeners, or does several of these.
	switch (event.type) {
	case Event.EVENT_ACTIVE_SPEAKER_CHANGED:
	    // Each registered listener, the active window included, gets a copy of the full event.
	    dispatchEventToListeners(event, true);
	    break;

	case Event.EVENT_LOW_MEMORY:
	    dispatchLowMemoryEvent(event);
	    break;

	case Event.EVENT_LEAVING_KEY_GUARD:
	case Event.EVENT_TIME_FORMAT_CHANGED:
	case Event.EVENT_ENTERING_KEY_GUARD:
	case Event.EVENT_PREFERENCES_CHANGED:
	case Event.EVENT_PROFILE_CHANGED:
	case Event.EVENT_TIME_CHANGED:
	    // Listeners get a new event that holds only the type. The original's what and data are not
	    // passed on.
	    dispatchEventToListeners(event.type);
	    break;

	case Event.EVENT_RADIO_STATE_CHANGE:
	{
	    // Only the system app bundle gets a copy of a radio state change. Without that bundle the
	    // event is still reported as handled.
	    Bundle b = Registrar.getSysAppBundle();
	    if(b != null)
		b.sysSendEvent(new Event(event));
	    break;
	}

	case Event.EVENT_PDP_CONTEXT_ACTIVATION_ERROR:
	    Hardware.getPhoneInterface().handlePDPContextActivationError(event.data);
	    break;

	case Event.EVENT_BACKLIGHT_CHANGED:
	    // Listeners get a new event built from type and what alone. true means the active window
	    // is included.
	    dispatchEventToListeners(event.type, event.what, true);
	    break;

	case Event.EVENT_RADIO_RESET:
	    SysApp.eventRadioReset();
	    break;

	case Event.EVENT_IP_ADDRESS:
	    try {
		NetworkStatus ns = NetworkStatus.instance();
		// NetworkStatus is told through its own event, with what 500 and the original data. A
		// missing instance shows up as a NullPointerException and is ignored.
		ns.sendEvent(new Event(ns, 500, 0, event.data));
	    }
	    catch(NullPointerException e) {
	    }
	    break;

	case Event.EVENT_POWER_ON:
	    SysApp.onPowerOnEvent();
	    dispatchEvent(event);
	    resetTimeout = true;
	    break;

	case Event.EVENT_NETWORK_ERROR:
	    SysApp.reportNetworkError(event);
	    break;

	case Event.EVENT_SIM_PRESENCE:
	    // first notify System about the change
	    Registrar.getSysAppBundle().sysSendEvent(event);
	    dispatchEventToListeners(event.type, event.what, true);
	    break;

	case Event.EVENT_NETWORK_ACTIVITY:
	    try {
		NetworkStatus ns = NetworkStatus.instance();
		// Same pattern with what 1300 and no data. The activity timeout is reset even when
		// NetworkStatus is absent.
		ns.sendEvent(new Event(ns, 1300));
	    }
	    catch(NullPointerException e) {
	    }
	    SysApp.resetNetworkActivityTimeout();
	    break;

	case Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED:
	    // false keeps the active window out of the listener pass, because dispatchEvent hands the
	    // original to it right after. A registered active window therefore gets the event once.
	    dispatchEventToListeners(event.type, event.what, false);
	    dispatchEvent(event);
	    break;

	case Event.EVENT_CAMERA_STATUS:
	    dispatchEventToListeners(event.type, event.what, true);
	    if(event.what == Event.WHAT_CAMERA_JACKED_IN)
		resetTimeout = true;
	    break;

	case Event.EVENT_HEADSET_STATUS:
	    dispatchEventToListeners(event, false);
	    dispatchEvent(event);
	    if(event.what == Event.WHAT_HEADSET_JACKED_IN)
		resetTimeout = true;
	    break;

	case Event.EVENT_KEY_REPEAT:
	case Event.EVENT_KEY_HELD:
	case Event.EVENT_SHORTCUT:
	case Event.EVENT_WIDGET_HELD:
	case Event.EVENT_WIDGET_DOWN:
	case Event.EVENT_WIDGET_UP:
	case Event.EVENT_KEY_DOWN:
	case Event.EVENT_KEY_UP:
	    // Bit 0x1 tracks DEVICE_BUTTON_LEFT_SHOULDER and bit 0x2 tracks DEVICE_BUTTON_RIGHT_SHOULDER,
	    // matching SHOULDER_MODIFIER_LEFT and SHOULDER_MODIFIER_RIGHT. Only EVENT_WIDGET_DOWN sets a bit
	    // and only EVENT_WIDGET_UP clears it; other types in this group leave the bits alone.
	    switch(event.what) {
	    case Event.DEVICE_BUTTON_LEFT_SHOULDER:
		if (event.type == Event.EVENT_WIDGET_DOWN) {
		    sShoulderModifiers |= 0x0001;
		    // Pressing the left shoulder also dismisses the profile change dialog.
		    SysApp.hideProfileChangeDialog();
		}
		else if (event.type == Event.EVENT_WIDGET_UP)
		    sShoulderModifiers &= ~0x0001;
		break;
		
	    case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
		if (event.type == Event.EVENT_WIDGET_DOWN) {
		    sShoulderModifiers |= 0x0002;
		    // cancel any power off that happened when the user 
		    // pressed power to start a shoulder combo
		    if(sPowerKeyDown) {
			SysApp.cancelPowerSwitch();
			sIgnorePowerKeyUp = true;
		    }
		}
		else if (event.type == Event.EVENT_WIDGET_UP)
		    sShoulderModifiers &= ~0x0002;
		break;
		
		// Intercept volume change events when shoulder modifiers are down
	    case Event.DEVICE_BUTTON_VOLUME_DOWN:
	    case Event.DEVICE_BUTTON_VOLUME_UP:
		// Returning here skips handleSystemShortcuts, dispatch and the timeout reset, so volume
		// keys do nothing while a shoulder is held.
		if (sShoulderModifiers != 0)
		    return true;
		break;
	    default:
		break;
	    }
	    // The window is skipped only when handleSystemShortcuts reports it consumed the event.
	    if(!handleSystemShortcuts(event))
		dispatchEvent(event);
	    if(fakedJumpKey)
		sDropNextJumpButtonUp = false; // don't drop faked jump ups
	    resetTimeout = true;
	    autoActivateBacklight = true;
	    break;

	case Event.EVENT_USB_STATUS:
	    dispatchEvent(event);
	    // Only a what of 1 counts as user activity for the timeout.
	    if (event.what == 1)
		resetTimeout = true;
	    break;

	case Event.EVENT_HINGE_CHANGED:
	    dispatchEventToListeners(event.type, event.what, false);
	    dispatchEvent(event);
	    // Opening the hinge counts as activity and wakes the backlight. Closing it does neither.
	    if(event.what == Event.WHAT_HINGE_OPENED) {
		resetTimeout = true;
		autoActivateBacklight = true;
	    }
	    break;

	case Event.EVENT_PERIODIC_PULSE:
	    dispatchEvent(event);
	    // Pulses are what drive the jump watchdog. Without them an expired jump request is never
	    // acted on.
	    checkJumpEventCompletion();
	    break;

	case Event.EVENT_DATASTORE_RESTORED:
	case Event.EVENT_SETTINGSDB_FLUSHED:
	    dispatchEventToListeners(event, true);
	    break;

	case Event.EVENT_AUDIO:
	    AudioManager.eventAudio(event);
	    break;

	case Event.EVENT_MENU_HIDDEN:
	case Event.EVENT_MENU_SHOWN:
	{
	    // The argument must be a BaseMenu whose owner window has an application. A cast or null
	    // failure here ends up in the catch in processEvent, which returns false and skips
	    // dispatch. For EVENT_MENU_SHOWN the menu is made active before the event is dispatched.
	    BaseMenu menu = (BaseMenu)event.argument;
	    Window win = menu.getOwnerWindow();
	    Application a = win.getApplication();
	    if (event.type == Event.EVENT_MENU_SHOWN)
		a.setActiveMenu(menu);
	    dispatchEvent(event);
	    break;
	}
 
	case Event.EVENT_POWER:
	    // Runs the notification step directly, since this type is never sent to a window.
	    // Listeners, the active window included, then get its type and what.
	    beforeDispatchNotifications(event);
 	    dispatchEventToListeners(event.type, event.what, true);
	    break;

	case Event.EVENT_MINUTE_TICK:
	    try {
		// A NullPointerException from the clock is logged and the minute tick is still dispatched.
		Clock.update();
	    }
	    catch(NullPointerException e) {
		DEBUG.p("EventManager: Caught exception trying to update the clock." );
	    }
	    dispatchEvent(event);
	    break;

	case Event.EVENT_POWER_SWITCH_UP:
	case Event.EVENT_POWER_SWITCH_DOWN:
	    // a power key press during a shoulder combo also ignores its key up
	    sPowerKeyDown = event.type == Event.EVENT_POWER_SWITCH_DOWN;
	    // While a shoulder is held, both power events are swallowed. A press arms
	    // sIgnorePowerKeyUp and a release clears it. Example: right shoulder down, power down
	    // (armed), shoulder up, power up: that power release is dropped by the check below.
	    if(sShoulderModifiers != 0) {
		sIgnorePowerKeyUp = event.type == Event.EVENT_POWER_SWITCH_DOWN;
		return true;
	    }
	    // One-shot: the flag clears on the first power release it swallows.
	    if(sIgnorePowerKeyUp && event.type == Event.EVENT_POWER_SWITCH_UP) {
		sIgnorePowerKeyUp = false;
		return true;
	    }
	    SysApp.updatePowerSwitchState(event.type == Event.EVENT_POWER_SWITCH_DOWN);
	    dispatchEvent(event);
	    resetTimeout = true;
	    break;
	case Event.EVENT_KEY_META:
	    // Inform TextEdit of new metakey status
	    EditText.setActiveMetaKey(event.what);
	    // Dispatch to handlers
	    dispatchEvent(event);
	    resetTimeout = true;
	    autoActivateBacklight = true;
	    break;
	default:
	    // Unknown types return before the timeout and backlight step.
	    return false;
	}


	// Outside key guard the timeout restarts. In key guard it is left alone, though the backlight
	// may still be woken. A NullPointerException from SysApp is ignored and the event still counts
	// as handled.
	try {
	    if(!SysApp.inKeyGuardMode()) {
		if(resetTimeout)
		    SysApp.resetKeyGuardTimeout(); 
	    }

	    if(autoActivateBacklight)
		SysApp.autoActivateBacklight();
		
	}
	catch(NullPointerException e) {
	}

	return true;
    }

    /**
     * Delivers e to listener a with w as its target, playing feedback sounds first so they come
     * before the app's own handling. A null a drops the event before any sound plays. The listener
     * fan-out calls this with w set to null.
     */
    private static final void dispatchEvent(Listener a, Listener w, Event e)
    {
	if(a == null) {
	    e.debugPrint("EventManager.DispatchEvent() null application:", null);
	    return;
	}
	
	e.target = w;

	// take care of event notifications, like sounds, etc..
	beforeDispatchNotifications(e);

	if(sDumpDispatchedEvents) 
	    e.debugPrint("EventManager.dispatchEvent()" 
			 + " a = " + (a!=null?a.toString():"null")
			 + ", w = " + (w!=null?w.toString():"null"),
			 "-----------------------------------------");
	
	a.sendEvent(e);
    }

    /**
     * Targets the active window itself through its listener. With no active window the event is
     * dropped silently and no sound plays.
     */
    public static final void dispatchEvent(Event e)
    {
	Window window = WindowManager.getActiveWindow();
	if (window == null)
	    return ;
	dispatchEvent(window.getListener(), window, e);
    }

    /****************************************************************/
    /***** Event notification plays a role here *********************/
    /****************************************************************/
 
    private static int sLastBeforeEvent = 0;
    /**
     * Timestamp of the last EVENT_WIDGET_DOWN seen here. It is updated on every press, whether or
     * not that press played a sound.
     */
    private static int sLastBeforeEventTimestamp = 0;
    /**
     * Span, in event.timestamp units, within which a repeat press of the same key stays silent.
     */
    private final static int TOUCHBACK_TIME = 800;
    private static boolean sLastActionMenu = false;
    private static boolean sLastWheelButton = false;

    /**
     * Plays the feedback sound for an event before it is delivered, chosen by type and what. Types
     * without a case play nothing. Key guard state is read once per call and mutes some sounds.
     */
    private static final void beforeDispatchNotifications(Event event)
    {
	boolean keyGuard = SysApp.inKeyGuardMode();

	switch (event.type) {
	case Event.EVENT_HEADSET_STATUS:
	    switch(event.what) {
	    case Event.WHAT_HEADSET_JACKED_OUT:
		Meta.play(1879048255);
		break;
	    case Event.WHAT_HEADSET_JACKED_IN:
		Meta.play(1879048254);
		break;
	    default:
		break;
	    }
	    break;

	case Event.EVENT_KEY_REPEAT:
	case Event.EVENT_KEY_DOWN:
	{
	    // repeated keys use the sound right after the plain one
	    boolean repeat = event.type == Event.EVENT_KEY_REPEAT;

	    // Keys with what 8, 13 and 32 each have their own pair of sounds. Every other key uses the
	    // default pair.
	    switch(event.what) {
	    case 8:
		Meta.play(1879048218 + (repeat ? 1 : 0));
		break;
	    case 13:
		Meta.play(1879048220 + (repeat ? 1 : 0));
		break;
	    case 32:
		Meta.play(1879048222 + (repeat ? 1 : 0));
		break;
	    default:
		Meta.play(1879048216 + (repeat ? 1 : 0));
		break;
	    }
	    break;
	}

	case Event.EVENT_HINGE_CHANGED:
	    if(event.what == Event.WHAT_HINGE_OPENED)
		Meta.play(1879048262);
	    else if(event.what == Event.WHAT_HINGE_CLOSED)
		Meta.play(1879048263);
	    break;

	case Event.EVENT_POWER_SWITCH_DOWN:
	    if(!keyGuard)
		Meta.play(1879048241);
	    break;

	case Event.EVENT_KEY_META:
	    switch(event.what) {
	    case Event.DEVICE_META_ALT_LOCKED:
	    case Event.DEVICE_META_CAPS_LOCKED:
		Meta.play(1879048193);
		break;
	    default:
		break;
	    }
	    break;

	case Event.EVENT_WIDGET_DOWN:
 	{
 	    // The timestamp is updated before the check, so a silenced press still extends the quiet
 	    // span. Example: after a press that plays at 1000, the same key at 1500 and at 2000 is
 	    // silent because each diff is 500. A press at 2900 plays, since its diff is 900.
 	    int diff = event.timestamp - sLastBeforeEventTimestamp;
 	    sLastBeforeEventTimestamp = event.timestamp;
 	    // don't repeat the sound for the same key pressed again quickly
 	    if( event.what != sLastBeforeEvent ||
 		diff > TOUCHBACK_TIME ) {
 		// Recorded only when the check passes. A different key passes the check regardless of
 		// timing.
 		sLastBeforeEvent = event.what;
 		switch (event.what) {
 		case Event.DEVICE_BUTTON_CANCEL:
 		    Meta.play(1879048224);
 		    break;
 		case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
 		    Meta.play(1879048240);
 		    break;
 		case Event.DEVICE_BUTTON_LEFT_SHOULDER:
 		    Meta.play(1879048239);
 		    break;
 		case Event.DEVICE_BUTTON_END:
 		    if( !keyGuard )
 			Meta.play(1879048238);
 		    break;
 		case Event.DEVICE_BUTTON_SEND:
 		    if( !keyGuard)
 			Meta.play(1879048237);
 		    break;
 		case Event.DEVICE_BUTTON_JUMP:
 		    Meta.play(1879048214);
 		    break;
 		case Event.DEVICE_BUTTON_MENU:
 		    // A preceding DEVICE_WHEEL_PAGE_DOWN down sets sLastActionMenu, which silences the next DEVICE_BUTTON_MENU sound once.
 		    if(sLastActionMenu == false)
			Meta.play(1879048213);
 		    else
 			sLastActionMenu = false;
 		    break;
 		case Event.DEVICE_BUTTON_BACK:
 		    Meta.play(1879048215);
 		    break;
 		case Event.DEVICE_WHEEL_BUTTON:
 		    if(sLastWheelButton == false)
			Meta.play(1879048212);
 		    else
 			sLastWheelButton = false;
 		    break;
 		default:
 		    break;
 		}	    
 	    }	
	    // Scroll and arrow sounds sit outside the touchback check and play on every matching
	    // press, but only outside key guard.
	    if(!keyGuard) {
		switch(event.what) {
		case Event.DEVICE_WHEEL_PAGE_DOWN:
		    sLastActionMenu = true;
		    Meta.play(1879048233);
		    break;
		case Event.DEVICE_ARROW_DOWN:
		case Event.DEVICE_ARROW_RIGHT:
		case Event.DEVICE_ARROW_UP:
		case Event.DEVICE_ARROW_LEFT:
		    // Arrows pressed with modifier 0x10 make no sound here.
		    if(!event.modifierIsActive(0x10))
			Meta.play(1879048216);
		    break;
		case Event.DEVICE_WHEEL:
		    Meta.play(1879048204);
		    break;
		default:
		    break;
		}
	    }
	    break;
	}
	case Event.EVENT_WIDGET_UP:
	    if(!keyGuard) {
		switch(event.what) {
		case Event.DEVICE_BUTTON_CANCEL:
		    // Clearing the last key lets the next DEVICE_BUTTON_CANCEL down play its sound even within
		    // TOUCHBACK_TIME. This only happens outside key guard.
		    sLastBeforeEvent = 0;
		    break;
		case Event.DEVICE_WHEEL_PAGE_UP:
		    Meta.play(1879048232);
		    break;
		case Event.DEVICE_WHEEL:
		    Meta.play(1879048203);
		    break;
		default:
		    break;
		}
	    }
	    break;
	default:
	    break;
	}

    }
    
    /**
     * Whether the volume dialog was showing at the last volume press. The release compares against
     * it, so the press that first opens the dialog does not also change the profile.
     */
    private static boolean sVolumeDialogWasVisible = false;
    /**
     * Values of the sShoulderModifiers bits: none, left shoulder, right shoulder.
     */
    private static final int SHOULDER_MODIFIER_NONE = 0;
    private static final int SHOULDER_MODIFIER_LEFT = 1;
    private static final int SHOULDER_MODIFIER_RIGHT = 2;

    /**
     * Rewrites the event in place before any dispatch, so the later switches see the new type and what.
     * Returns false only when modifier 0x10 is set and the down is one of DEVICE_BUTTON_CANCEL,
     * DEVICE_BUTTON_RIGHT_SHOULDER, DEVICE_BUTTON_LEFT_SHOULDER, DEVICE_BUTTON_END, DEVICE_BUTTON_SEND or
     * DEVICE_WHEEL_BUTTON; that down is dropped, and its up turns into an EVENT_SHORTCUT event below. Every
     * rewrite sets sDropNextMenuButtonUp, so the release of the key that set 0x10 is swallowed later by handleSystemShortcuts.
     */
    private static final boolean maybeMorphEvent(Event event)
    {
	boolean morphing = false;
	// 0x10 is the bit handleSystemShortcuts reads as the menu modifier. Every rewrite below except
	// the END and SEND ones requires it.
	boolean menuModifierActive = ((event.modifiers & 0x10) != 0);
	boolean keyUp = false;
	boolean widgetDown = false;
	boolean widgetUp = false;

 	switch(event.type) {
 	case Event.EVENT_WIDGET_DOWN:
	    widgetDown = true;
 	    break;
 	case Event.EVENT_WIDGET_UP:
	    widgetUp = true;
 	    break;
	case Event.EVENT_KEY_UP:
	    keyUp = true;
 	    break;
	default:
	    break;
 	}

	if(menuModifierActive) {
	    // Key up with 0x10 set becomes an EVENT_SHORTCUT event carrying the translated character. Shift
	    // bit 1 selects translation table 1 instead of 0.
	    if(keyUp) {
		event.type = Event.EVENT_SHORTCUT;
		int type = 0;
		if((event.modifiers & 1) != 0)
		    type = 1;
		else
		    type = 0;
		    
		// The translated character replaces what, while the raw keycode stays on the event.
		event.what = (char)(KeyboardManager.translateKey(event.keycode, type, 0));
		sDropNextMenuButtonUp = true;
		return true;
	    }

	    int newWhat= 0;
	    if(widgetDown) {
		switch (event.what) {
		// These presses are dropped, so the window sees only the shortcut produced by the matching
		// release.
		case Event.DEVICE_BUTTON_CANCEL:
		case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
		case Event.DEVICE_BUTTON_LEFT_SHOULDER:
		case Event.DEVICE_BUTTON_END:
		case Event.DEVICE_BUTTON_SEND:
		case Event.DEVICE_WHEEL_BUTTON:
		    return false;
		default:
		    break;
		}
	    }
	    else if(widgetUp) {
		switch (event.what) {
		case Event.DEVICE_BUTTON_CANCEL:
		    morphing  = true;
		    newWhat = 16;
		    break;
		case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
		    morphing  = true;
		    newWhat = 18;
		    break;
		case Event.DEVICE_BUTTON_LEFT_SHOULDER:
		    morphing  = true;
		    newWhat = 17;
		    break;
		case Event.DEVICE_BUTTON_END:
		    morphing  = true;
		    // END and SEND choose between two shortcut codes, depending on whether the active
		    // screen claims the button.
		    newWhat = Screen.activeAppWantsEndButton()
			    ? 22
			    : 19;
		    break;
		case Event.DEVICE_BUTTON_SEND:
		    morphing  = true;
		    newWhat = Screen.activeAppWantsSendButton()
			    ? 21
			    : 20;
		    break;
		case Event.DEVICE_ARROW_RIGHT:
		    morphing  = true;
		    newWhat = 4;
		    break;
		case Event.DEVICE_ARROW_LEFT:
		    morphing  = true;
		    newWhat = 3;
		    break;
		case Event.DEVICE_WHEEL_BUTTON:
		    morphing  = true;
		    newWhat = 7;
		    break;
		default:
		    break;
		}

		if(morphing) {
		    event.type = Event.EVENT_SHORTCUT;
		    event.what = newWhat;
		    // data mirrors what, so handlers reading either field see the shortcut code.
		    event.data = newWhat;
		    sDropNextMenuButtonUp = true;
		    return true;
		}
	    }

	    // With the menu modifier, a wheel release becomes DEVICE_WHEEL_PAGE_UP and a wheel press
	    // becomes DEVICE_WHEEL_PAGE_DOWN, each keeping its original type.
	    if( widgetUp) {
		if(event.what == Event.DEVICE_WHEEL ) {
		    event.what = Event.DEVICE_WHEEL_PAGE_UP;
		    sDropNextMenuButtonUp = true;
		    return true;
		}
	    }
	    else if(widgetDown) {
		if(event.what == Event.DEVICE_WHEEL ) {
		    event.what = Event.DEVICE_WHEEL_PAGE_DOWN;
		    sDropNextMenuButtonUp = true;
		    return true;
		}
		else if(event.what == Event.DEVICE_ARROW_UP) { 
		    event.type = Event.EVENT_WIDGET_UP;
		    event.what = Event.DEVICE_WHEEL_PAGE_UP;
		    sDropNextMenuButtonUp = true;
		    return true;
		}
		else if(event.what == Event.DEVICE_ARROW_DOWN) {
		    event.what = Event.DEVICE_WHEEL_PAGE_DOWN;
		    sDropNextMenuButtonUp = true;
		    return true;
		}
	    }
	}

	// Reached only without 0x10 for DEVICE_BUTTON_END and DEVICE_BUTTON_SEND, since those downs returned
	// false above. When the active app does not want the button, the down is replaced and the matching
	// up is dropped later through sDropNextEndButtonUp or sDropNextSendButtonUp.
	if(widgetDown) {
	    switch(event.what) {
	    case Event.DEVICE_BUTTON_END:
		// END becomes a DEVICE_WHEEL_PAGE_UP release, while SEND below stays a press as
		// DEVICE_WHEEL_PAGE_DOWN, so the two act in different phases. Each arms its own drop flag,
		// not sDropNextMenuButtonUp.
		if (!Screen.activeAppWantsEndButton()) {
		    event.type = Event.EVENT_WIDGET_UP;
		    event.what = Event.DEVICE_WHEEL_PAGE_UP;
		    sDropNextEndButtonUp = true;
		    return true;
		}
		break;
	    case Event.DEVICE_BUTTON_SEND:
		if (!Screen.activeAppWantsSendButton()) {
		    event.type = Event.EVENT_WIDGET_DOWN;
		    event.what = Event.DEVICE_WHEEL_PAGE_DOWN;
		    sDropNextSendButtonUp = true;
		    return true;
		}
		break;
	    default:
		break;
	    }
	}
 	return true;
    }

    /**
     * One-shot drop flags. Each is armed when a combination uses its key and cleared by
     * handleSystemShortcuts when it drops that key's next release. The jump flag is also cleared
     * after a faked jump.
     */
    private static boolean sDropNextBackButtonUp = false;
    private static boolean sDropNextJumpButtonUp = false;
    private static boolean sDropNextMenuButtonUp = false;
    private static boolean sDropNextSendButtonUp = false;
    private static boolean sDropNextEndButtonUp = false;
    /**
     * Set when a plain back press changes key guard key state. The matching release is then
     * consumed.
     */
    private static boolean sNotifyKeyGuardKeyUp = false;
    /**
     * Armed by a menu plus jump press. The first jump or menu release then toggles the backlight.
     */
    private static boolean sToggleBacklight = false;
    /**
     * Makes the next power switch release be swallowed after a shoulder combo.
     */
    private static boolean sIgnorePowerKeyUp = false;
    /**
     * Whether the power switch is currently pressed.
     */
    private static boolean sPowerKeyDown = false;

    /**
     * Set when a jump release was held back because a character key was down. The next key or
     * shoulder release consumes it.
     */
    private static boolean sJumpKeyWasDown = false;
    /**
     * True while a character key or a shoulder button is down. Other presses and any release clear
     * it.
     */
    private static boolean sCharDown = false;
 
    /**
     * Applies system-wide key combinations before the active window sees the event. Returns true
     * when the event is consumed and must not be dispatched, and false to let processEventByType
     * dispatch it; that includes events it acted on, such as volume keys and plain jump releases.
     * Checks run in a fixed order: drops, volume, backlight toggle, jump shortcuts, back key guard
     * tracking, control windows, then push-to-talk.
     */
    private static final boolean handleSystemShortcuts(Event event) 
    {
	// Modifier bits as named here: 0x10 menu, 8 back, 0x20 jump, 1 shift.
	boolean menuModifierActive = ((event.modifiers & 0x10) != 0);
	boolean backModifierActive = ((event.modifiers & 8) != 0);
	boolean jumpModifierActive = ((event.modifiers & 0x20) != 0);
	boolean shiftModifierActive = ((event.modifiers & 1) != 0);

	boolean keyIsJump = event.what == Event.DEVICE_BUTTON_JUMP;
	boolean keyIsBack = event.what == Event.DEVICE_BUTTON_BACK;
	boolean keyIsMenu = event.what == Event.DEVICE_BUTTON_MENU;
	boolean keyIsSend = event.what == Event.DEVICE_BUTTON_SEND;
	boolean keyIsEnd = event.what == Event.DEVICE_BUTTON_END;
	
	boolean eventIsWidgetDown = event.type == Event.EVENT_WIDGET_DOWN;
	boolean eventIsWidgetUp = event.type == Event.EVENT_WIDGET_UP;
	boolean eventIsWidgetHeld = event.type == Event.EVENT_WIDGET_HELD;

  	// Each combination works either way round: either key may be the one pressed while the other's
  	// modifier bit is set.
  	boolean menuAndJump = keyIsMenu && jumpModifierActive || keyIsJump && menuModifierActive;
  	boolean backAndJump = keyIsBack && jumpModifierActive || keyIsJump && backModifierActive;
	boolean menuAndBack = keyIsMenu && backModifierActive || keyIsBack && menuModifierActive;
	    
	boolean dropEvent = false;
	    
	// Only the first matching branch runs, so each release clears at most one drop flag.
	// Characters typed with menu or jump held never reach the window; their releases are turned
	// into shortcuts instead.
	if((event.type == Event.EVENT_KEY_DOWN || event.type == Event.EVENT_KEY_REPEAT) && 
	   (menuModifierActive || jumpModifierActive)) {
	    dropEvent = true;
	}
	else if( eventIsWidgetUp && keyIsJump && sDropNextJumpButtonUp ) {
	    sDropNextJumpButtonUp = false;
	    dropEvent = true;
	}
	else if(eventIsWidgetUp && keyIsBack && sDropNextBackButtonUp) {
	    sDropNextBackButtonUp = false;
	    dropEvent = true;
	}
	else if(eventIsWidgetUp && keyIsMenu && sDropNextMenuButtonUp) {
	    sDropNextMenuButtonUp = false;
	    dropEvent = true;
	}
	else if(eventIsWidgetUp && keyIsSend && sDropNextSendButtonUp) { 
	    sDropNextSendButtonUp = false;
	    dropEvent = true;
	}
	else if(eventIsWidgetUp && keyIsEnd && sDropNextEndButtonUp) { 
	    sDropNextEndButtonUp = false;
	    dropEvent = true;
	}
	else if(eventIsWidgetUp && menuModifierActive) {
	    dropEvent = event.what == Event.DEVICE_ARROW_UP ||
		event.what == Event.DEVICE_ARROW_DOWN;
	}
	else if(event.what == Event.DEVICE_WHEEL &&
		(eventIsWidgetUp || eventIsWidgetDown)) {
	    // Wheel movement with the back modifier is discarded.
	    dropEvent = event.modifierIsActive(8);
	}
	else if(eventIsWidgetHeld && event.what == Event.DEVICE_BUTTON_END &&
		(Hardware.getPhoneInterface().isOffHook() == true)) {
	    IPCMessage message = new IPCMessage();
	    message.addItem("action", "hangup");
	    Registrar.sendMessage("telephone", message, null);
	    dropEvent = true;
	}

	if(dropEvent) {
	    return true;
	}

	boolean keyGuard = SysApp.inKeyGuardMode();

	// Volume keys that the volume handler accepted end the shortcut checks but are still
	// dispatched, because false goes back to processEventByType.
	if(handleVolumeButtons(event, keyGuard))
	    return false;

	// Example: hold menu, press jump. The jump press arms sToggleBacklight and is consumed.
	// Releasing jump toggles the backlight and marks the menu release for dropping; releasing menu
	// first does the reverse. In key guard or privacy lock, both events continue to the later
	// checks.
	if( eventIsWidgetDown && menuAndJump ) {
	    sToggleBacklight = true;
	    if(!SysApp.inKeyGuardOrPrivacyLockMode())
		return true;
	}
	else if( eventIsWidgetUp && (keyIsJump || keyIsMenu) ) {
	    if(sToggleBacklight) {
		sToggleBacklight = false;
		sDropNextJumpButtonUp = keyIsMenu;
		sDropNextMenuButtonUp = keyIsJump;
		SysApp.toggleBacklight();
		if(!SysApp.inKeyGuardOrPrivacyLockMode()) 
		    return true;
	    }
	}

	boolean isSpspecialJumpShortcut = jumpModifierActive && eventIsWidgetUp &&
	    ( event.what == Event.DEVICE_BUTTON_LEFT_SHOULDER ||
	      event.what == Event.DEVICE_BUTTON_RIGHT_SHOULDER );
	
	// EVENT_KEY_UP with the jump modifier, or a shoulder release with it. These are always consumed,
	// even when the chooser is blocked; in that case only a sound plays. A space jumps straight to
	// the chooser. Shift with N, W or E are diagnostic shortcuts, and only N checks blocking and a
	// config option.
	if ( jumpModifierActive && event.type == Event.EVENT_KEY_UP || isSpspecialJumpShortcut) {
	    if(!isSpspecialJumpShortcut) {
		// Space with jump opens the chooser directly.
		if((char)event.what == ' ') {
		    sDropNextJumpButtonUp = true;
		    SysApp.jumpToChooser();
		    return true;
		}
		if(shiftModifierActive) {
		    if(!Screen.floatingControlsAreBlocked() &&
		       !SysApp.inKeyGuardOrPrivacyLockMode() && 
		       (char)event.what == 'N' && Config.hasOption("syslog_menu_enabled")) {
			sDropNextJumpButtonUp = true;
			SysApp.displayNetStatDialog();
			return true;
		    }
		    else if(event.what == 'W') {
			sDropNextJumpButtonUp = true;
			WindowManager.dumpWindowInfo(true);
			return true;
		    }
		    else if(event.what == 'E') {
			sDropNextJumpButtonUp = true;
			WindowManager.dumpWindowInfo(false);
			return true;
		    }
		}
	    }
		
	    if( !Screen.chooserIsBlocked() ) {
		char key = 0;
		// Shoulder releases map to fixed chooser keys. Other keys are translated from the keycode
		// with arguments 0 and 32 before HotKeyManager acts on them.
		if(isSpspecialJumpShortcut) {
		    switch(event.what) {
		    case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
			key = 0xf023;
			break;
		    case Event.DEVICE_BUTTON_LEFT_SHOULDER:
			key = 0xf022;
			break;
		    default:
			break;
		    }
		}
		else 
		    key = (char)KeyboardManager.translateKey(event.keycode, 0, 32);

		HotKeyManager.handleJumpShortcut(key);
		// Marks the jump key's own release for dropping, so it does not also count as a plain
		// jump.
		sDropNextJumpButtonUp = true;
	    }
	    else {
		Meta.play(1879048194);
	    }
	    return true;
	}

	// A blocked back button goes to the window untouched and skips every remaining check,
	// push-to-talk included.
	if( keyIsBack && Screen.backButtonIsBlocked() )
	    return false;

	boolean justBack = keyIsBack && !menuModifierActive && !jumpModifierActive;

	// A back press with no modifier feeds key guard timing. If updateKeyGuardKeyState returns true
	// for the press, the release is consumed.
	if( justBack ) {
	    if( eventIsWidgetDown ) {
		if(SysApp.updateKeyGuardKeyState(true, event.timestamp))
		    sNotifyKeyGuardKeyUp = true;
	    }
	    else if( eventIsWidgetUp ) {
		SysApp.updateKeyGuardKeyState(false, event.timestamp);
		if(sNotifyKeyGuardKeyUp) {
		    sNotifyKeyGuardKeyUp = false;
		    return true;
		}
	    }
	}
	else if( keyIsBack || keyIsJump ) 
	    SysApp.updateKeyGuardKeyState(false, event.timestamp);

	// Back plus jump opens screen controls outside key guard, and both releases are marked for
	// dropping.
	if( eventIsWidgetDown && backAndJump && !keyGuard &&
	    !Screen.floatingControlsAreBlocked() &&
	    !ScreenControlsWindow.isActive() ) {
	    SysApp.displayScreenControls();
	    sDropNextBackButtonUp = true;
	    sDropNextJumpButtonUp = true;
	    return true;
	}
	else if( eventIsWidgetUp && keyIsJump ) {		
	    handlePlainJump(event);
	    return false;
	}
	else if( eventIsWidgetDown && menuAndBack && !keyGuard ) {
	    SysApp.updateKeyGuardKeyState(false, event.timestamp); 
	    if( !Screen.floatingControlsAreBlocked() &&
		!SoundControlsWindow.isActive() ) {
		SysApp.displaySoundControls();
		sDropNextBackButtonUp = true;
		sDropNextMenuButtonUp = true;
		return true;
	    }
	    else {
		SysApp.bringSoundControlsToFront();
	    }
	}
	else if( eventIsWidgetDown && keyGuard ) {
	    if(keyIsMenu && backModifierActive) {
		sDropNextMenuButtonUp = true;
		sDropNextBackButtonUp = true;
	    }
	    else if(keyIsBack && menuModifierActive) {
		sDropNextMenuButtonUp = true;
		sDropNextBackButtonUp = true;
	    }
	}

	Bundle pttBundle = Registrar.getPushToTalkBundle();
	// During an active push-to-talk call, a copy of DEVICE_BUTTON_LEFT_SHOULDER goes to that bundle and the original
	// is consumed.
	if ( event.what == Event.DEVICE_BUTTON_LEFT_SHOULDER  && 
	     pttBundle != null &&
	     Hardware.getPhoneInterface().isPTTCallActive() ) {
	    pttBundle.sysSendEvent(new Event(event));
	    return true;
	}

	return false;
    }

    /**
     * Returns false, leaving the event alone, for non-volume keys, in key guard, or when the
     * screen blocks the buttons. Otherwise returns true. Off hook, only downs change the phone
     * volume. EVENT_WIDGET_HELD starts a hold.
     */
    private final static boolean handleVolumeButtons(Event event, boolean keyGuard)
    {
	boolean volumeUp = event.what == Event.DEVICE_BUTTON_VOLUME_UP;
	boolean volumeDown = event.what == Event.DEVICE_BUTTON_VOLUME_DOWN;

	if( !volumeUp && !volumeDown ) 
	    return false;

	if(keyGuard)
	    return false;

	if(Screen.volumeButtonsAreBlocked())
	    return false;

	Phone phone = Hardware.getPhoneInterface();
	// While the phone is off hook the buttons change
	// the phone volume.
	if(phone.isOffHook()) {
	    if(event.type == Event.EVENT_WIDGET_DOWN) {
		SysApp.updateVolumeDialogPhone(volumeUp);
	    }
	    return true;
	}
	
	// Volume buttons disabled by setting
	if(Settings.getBooleanValue("no_volume_buttons", false))
	    return true;


	// Read on both press and release. A release changes the profile only if the dialog was visible
	// at the press and still is.
	boolean dialogVisible = SysApp.isVolumeDialogVisible();

	if( event.type == Event.EVENT_WIDGET_DOWN ) {
	    sVolumeDialogWasVisible = dialogVisible;

	    // During a hold, each further press is counted and every fourth one steps the profile.
	    // Example: after EVENT_WIDGET_HELD resets the count, presses one to three do nothing and
	    // the fourth calls updateVolumeDialogProfile.
	    if(sVolumeButtonBeingHeld) {
		sVolumeButtonHeldCount++;
		if(sVolumeButtonHeldCount % 4 == 0) {
		    SysApp.updateVolumeDialogProfile(volumeUp);
		}
	    }
	    else {
		// A press outside a hold only shows the dialog. The profile changes on a release, and only
		// when the dialog was already up.
		SysApp.displayVolumeDialog();
	    }
	}
	else if( event.type == Event.EVENT_WIDGET_UP ) {
	    if(dialogVisible && sVolumeDialogWasVisible && !sVolumeButtonBeingHeld ) {
		SysApp.updateVolumeDialogProfile(volumeUp);
		Meta.play(1879048236);
	    }
	    else if(sVolumeButtonBeingHeld) {
		sVolumeButtonBeingHeld = false;
		if(ProfileGallery.getCurrentIndex() != sInitialProfileIndex)
		    Meta.play(1879048236);
	    }
	    sVolumeDialogWasVisible = false;
	}
	else if(event.type == Event.EVENT_WIDGET_HELD) {
	    // Records the starting profile so that the release can tell whether the hold changed
	    // anything.
	    sVolumeButtonBeingHeld = true;
	    sVolumeButtonHeldCount = 0;
	    sInitialProfileIndex = ProfileGallery.getCurrentIndex();
	}
	return true;
    }

    /**
     * Hold state for the volume buttons, shared by both buttons.
     */
    private static boolean sVolumeButtonBeingHeld;
    private static int sVolumeButtonHeldCount;
    private static int sInitialProfileIndex;

    /**
     * Closes sound controls and starts the jump watchdog for the active window. The timer starts
     * only when the active window differs from the recorded requestor, so repeated jumps in the
     * same window do not push the deadline back.
     */
    private final static void handlePlainJump(Event event)
    {
	// Exiting SoundControls
	SoundControlsWindow.close();

	synchronized(sJumpRequestorLock) {
	    Window active = WindowManager.getActiveWindow();
	    // only on first instance
	    if( active != sJumpRequestorWindow  ) {
		sJumpRequestorWindow = active;
		sPaintJumpTimer.setTimeout(JUMP_RESPONSE_INTERVAL);
	    }
	}
    }

    /**
     * Called on EVENT_PERIODIC_PULSE events. If the requesting window is still active after the timeout and
     * jumpEventCompleted was not called, its pending DEVICE_BUTTON_JUMP up and down events are cancelled and the
     * chooser is shown.
     */
    private final static void checkJumpEventCompletion()
    {
	synchronized(sJumpRequestorLock) {
	    if(sJumpRequestorWindow != null) {
		// If another window has become active, nothing happens and the request stays recorded. It
		// fires once that window is active again after expiry, unless jumpEventCompleted clears it
		// first.
		if((sPaintJumpTimer.hasExpired() &&
		    sJumpRequestorWindow == WindowManager.getActiveWindow())) {
		    // The app's pending jump presses and releases are removed so they are not handled
		    // after the chooser opens. A window without an application is ignored and the chooser
		    // still opens.
		    try {
			Application a = sJumpRequestorWindow.getApplication();
			a.cancelEvents(Event.EVENT_WIDGET_UP, Event.DEVICE_BUTTON_JUMP);
			a.cancelEvents(Event.EVENT_WIDGET_DOWN, Event.DEVICE_BUTTON_JUMP);
		    }
		    catch( NullPointerException e ) {
		    }
		    sJumpRequestorWindow = null;
		    SysApp.jumpToChooser();
		}
	    }
	}	   
    }

    public final static void jumpEventCompleted()
    {
	// Clearing the requestor stops checkJumpEventCompletion from opening the chooser for this
	// jump.
	synchronized(sJumpRequestorLock) {
	    sJumpRequestorWindow = null;
	}
    }

    /**
     * Timeout given to sPaintJumpTimer before the chooser is forced open.
     */
    private final static int JUMP_RESPONSE_INTERVAL = 3000;
    private static SystemTimer sPaintJumpTimer = new SystemTimer();
    private static Window sJumpRequestorWindow = null;
    /**
     * Lock shared by the three methods that read or change sJumpRequestorWindow.
     */
    private static Object sJumpRequestorLock = new Object();

    /****************************************************************/
    /***** System event listener support *****************************/
    /****************************************************************/

    public static final boolean registerForEvent(Listener inListener, int eventType)
    {
	// Returns false for types listenerTypeFromEventType does not map, and creates the list on
	// first use. The array lock covers only creation. The add happens under the list's own lock,
	// which dispatch also holds.
	int type = listenerTypeFromEventType(eventType);
	if (type < 0)
	    return false;
	synchronized (mEventListeners) {
	    if (mEventListeners[type] == null)
		mEventListeners[type] = new EventListeners();
	}
	synchronized (mEventListeners[type]) {
	    EventListeners listeners = mEventListeners[type];
	    listeners.add(inListener);
	}
	return true;
    }

    public static final boolean unregisterForEvent(Listener inListener, int eventType)
    {
	// Returns false when the type is unmapped or no listener ever registered for it. Otherwise it
	// returns true, whether or not this listener was in the list.
	EventListeners listeners = listenersFromEventType(eventType);
	if (listeners == null)
	    return false;
	synchronized (listeners) {
	    listeners.remove(inListener);
	}
	return true;
    }

    /**
     * Returns null both for unmapped types and for mapped types whose list was never created.
     */
    private static final EventListeners listenersFromEventType(int eventType)
    {
	int type = listenerTypeFromEventType(eventType);
	if (type < 0)
	    return null;
	return mEventListeners[type];
    }

    /**
     * Maps an event type to its slot in mEventListeners, or to -1 for types with no listener
     * support. Both -22 and -23 share the external hook slot.
     */
    private static final int listenerTypeFromEventType(int eventType)
    {
	int type;
	switch (eventType) {
	case Event.EVENT_ACTIVE_SPEAKER_CHANGED:
	    type = ACTIVE_SPEAKER_CHANGED_LISTENERS;
	    break;
	case Event.EVENT_LEAVING_KEY_GUARD:
	    type = LEAVING_KEY_GUARD_LISTENERS;
	    break;
	case Event.EVENT_BACKLIGHT_CHANGED:
	    type = BACKLIGHT_CHANGED_LISTENERS;
	    break;	    
	case Event.EVENT_TIME_FORMAT_CHANGED:
	    type = TIME_FORMAT_CHANGED_LISTENERS;
	    break;
	case Event.EVENT_ENTERING_KEY_GUARD:
	    type = ENTERING_KEY_GUARD_LISTENERS;
	    break;
	case Event.EVENT_PREFERENCES_CHANGED:
	    type = PREFERENCES_CHANGED_LISTENERS;
	    break;
	case Event.EVENT_SIM_PRESENCE:
	    type = SIM_PRESENCE_LISTENERS;
	    break;
	case Event.EVENT_PROFILE_CHANGED:
	    type = PROFILE_CHANGED_LISTENERS;
	    break;
	case Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED:
	    type = ACTIVE_VOICE_CALLS_LISTENERS;
	    break;
	case Event.EVENT_CAMERA_STATUS:
	    type = CAMERA_LISTENERS;
	    break;
	case Event.EVENT_HEADSET_STATUS:
	    type = HEADSET_LISTENERS;
	    break;	    
	case Event.EVENT_HINGE_CHANGED:
	    type = HINGE_CHANGED_LISTENERS;
	    break;
	case Event.EVENT_TIME_CHANGED:
	    type = TIME_CHANGED_LISTENERS;
	    break;
	case -23:
	case -22:
	    type = EXTERNAL_HOOK_LISTENERS;
	    break;
	case Event.EVENT_POWER:
	    type = BATTERY_LISTENERS;
	    break;
	default:
	    return -1;
	}
	return type;
    }

    /**
     * The overloads below all end in the five-argument form. Passing an Event sends each listener
     * a copy of it; passing only type and what sends each listener a new event built from those
     * two values.
     */
    private static final void dispatchEventToListeners(Event event,
	    				               boolean sendToActiveWindow)
    {
	EventListeners listeners;

	listeners = listenersFromEventType(event.type);
	if (listeners != null)
	    dispatchEventToListeners(event, listeners, sendToActiveWindow);
    }

    private static final void dispatchEventToListeners(int eventType)
    {
	EventListeners listeners;

	listeners = listenersFromEventType(eventType);
	if (listeners != null)
	    dispatchEventToListeners(eventType, listeners);
    }
    
    private static final void dispatchEventToListeners(int eventType, int eventArg, boolean sendToActiveWindow)
    {
	EventListeners listeners;

	listeners = listenersFromEventType(eventType);
	if (listeners != null)
	    dispatchEventToListeners(eventType, eventArg, listeners, sendToActiveWindow);
    }

    private static final void dispatchEventToListeners(int eventType, EventListeners listeners)
    {
	// Builds an Event that carries only the type and includes the active window, so listeners get
	// copies of that event rather than a type-and-what event.
	dispatchEventToListeners(new Event(eventType), 0, 0, listeners, true);
    }

    private static final void dispatchEventToListeners(Event event, EventListeners listeners,
	    				        boolean sendToActiveWindow)
    {
	dispatchEventToListeners(event, 0, 0, listeners, sendToActiveWindow);
    }

    private static final void dispatchEventToListeners(int eventType, int eventArg,
    					EventListeners listeners, boolean sendToActiveWindow)
    {
	dispatchEventToListeners(null, eventType, eventArg, listeners, sendToActiveWindow);
    }
    
    private static final void dispatchEventToListeners(Event event, int eventType, int eventArg,
					EventListeners listeners, boolean sendToActiveWindow)
    {
	// the active window is skipped unless it should get the event too
	Window activeWindow = sendToActiveWindow ? null : WindowManager.getActiveWindow();
	// locking the vector is mandatory otherwise the list can be cleared
	// while forEachAccept is iterating
	synchronized (listeners) {
	    // accept reads these statics during the iteration. The window is cleared afterwards so a
	    // later pass does not skip a stale window.
	    sDispatchEventType = eventType;
	    sDispatchEventWhat = eventArg;
	    sDispatchActiveWindow = activeWindow;
	    listeners.forEachAccept(event);
	    sDispatchActiveWindow = null;
	}
    }

    // notification of a hinge state change
    public static final void registerForHingeChangedEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_HINGE_CHANGED);
    }

    public static final void unregisterForHingeChangedEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_HINGE_CHANGED);
    }

    // notification of a new time
    public static final void registerForTimeChangedEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_TIME_CHANGED);
    }

    public static final void unregisterForTimeChangedEvent(Listener inListener)
    {
	 unregisterForEvent(inListener, Event.EVENT_TIME_CHANGED);
    }

    public static final void sendTimeChangedEvent()
    {
	// Goes through processEvent rather than straight to listeners, so the event takes the full
	// path, including debug output and exception handling. The send methods below do the same.
	EventManager.processEvent(new Event(Event.EVENT_TIME_CHANGED));
    }
   
    // Time format change
    public static final void registerForTimeFormatChangedEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_TIME_FORMAT_CHANGED);
    }
    
    public static final void unregisterForTimeFormatChangedEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_TIME_FORMAT_CHANGED);
    }
    
    public static final void sendTimeFormatChangedEvent()
    {
	EventManager.processEvent(new Event(Event.EVENT_TIME_FORMAT_CHANGED));
    }

    // notification of a new profile being activated. 
    public static final void registerForProfileChangedEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_PROFILE_CHANGED);
    }

    public static final void unregisterForProfileChangedEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_PROFILE_CHANGED);
    }

    public static final void sendProfileChangedEvent()
    {
	EventManager.processEvent(new Event(Event.EVENT_PROFILE_CHANGED));
    }

    // notification of preferences changes
    public static final void registerForPreferencesChangedEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_PREFERENCES_CHANGED);
    }

    // notification of headset inserted/removed
    public static final void registerForHeadsetStatusEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_HEADSET_STATUS);
    }

    public static final void unregisterForHeadsetStatusEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_HEADSET_STATUS);
    }

    // notification of external hook events
    public static final void registerForExternalHookEvent(Listener inListener)
    {
	// Registers under -23. listenerTypeFromEventType maps -22 to the same list, so events of
	// either value reach these listeners.
	registerForEvent(inListener, -23);
    }

    public static final void unregisterForExternalHookEvent(Listener inListener)
    {
	unregisterForEvent(inListener, -23);
    }

    // entering key guard mode
    public static final void registerForEnteringKeyGuardEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_ENTERING_KEY_GUARD);
    }

    public static final void unregisterForEnteringKeyGuardEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_ENTERING_KEY_GUARD);
    }

    public static final void sendEnteringKeyGuardEvent()
    {
	EventManager.processEvent(new Event(Event.EVENT_ENTERING_KEY_GUARD));
    }
    
    // leaving key guard mode
    public static final void registerForLeavingKeyGuardEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_LEAVING_KEY_GUARD);
    }

    //unregister for leaving key guard mode
    public static final void unregisterForLeavingKeyGuardEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_LEAVING_KEY_GUARD);
    }

    public static final void sendLeavingKeyGuardEvent()
    {
	EventManager.processEvent(new Event(Event.EVENT_LEAVING_KEY_GUARD));
    }


    // unregister for preferences changed notifications
    public static final void unregisterForPreferencesChangedEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_PREFERENCES_CHANGED);
    }

    public static final void sendPreferencesChangedEvent()
    {
	EventManager.processEvent(new Event(Event.EVENT_PREFERENCES_CHANGED));
    }

    public static final void registerForBatteryEvents(Listener inListener)
    {
	// EVENT_POWER events reach these listeners, the active window included.
	registerForEvent(inListener, Event.EVENT_POWER);
    }

    public static final void unregisterForBatteryEvents(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_POWER);
    }

    // notified when the backlight changes
    public static final void registerForBacklightChangedEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_BACKLIGHT_CHANGED);
    }
    
    public static final void unregisterForBacklightChangedEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_BACKLIGHT_CHANGED);
    }

    public static final void registerForCameraEvents(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_CAMERA_STATUS);
    }

    public static final void unregisterForCameraEvents(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_CAMERA_STATUS);
    }

    public static final void registerForSIMPresenceEvents(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_SIM_PRESENCE);
    }

    public static final void unregisterForSIMPresenceEvents(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_SIM_PRESENCE);
    }

    public static final void registerForActiveVoiceCallsEvent(Listener inListener)
    {
	registerForEvent(inListener, Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED);
    }

    public static final void unregisterForActiveVoiceCallsEvent(Listener inListener)
    {
	unregisterForEvent(inListener, Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED);
    }

    public static final boolean isCharDownWithJump()
    {
	// sCharDown is also set while a shoulder button is down, not only a character key.
	return sCharDown;
    }

    private final static void dispatchLowMemoryEvent(Event event)
    {
	// Each running bundle gets its own copy. Null slots and bundles that are not running are
	// skipped.
	Bundle[] barr = Bundle.getList();
	int len = barr.length;
	for(int i = 0; i < len; i++) {
	    Bundle one = barr[i];
	    if(one != null && one.isRunning())
		one.sysSendEvent(new Event(event));
	}
    }

    // the event listeners
    private static EventListeners mEventListeners[] =
    	new EventListeners[EventManager.NUM_EVENT_LISTENERS];

    /**
     * Slot indices into mEventListeners. Each mapped type has its own slot, and
     * NUM_EVENT_LISTENERS must exceed the largest index, which is 14.
     */
    private static final int TIME_CHANGED_LISTENERS 		= 0;
    private static final int TIME_FORMAT_CHANGED_LISTENERS 	= 1;
    private static final int PROFILE_CHANGED_LISTENERS 		= 2;
    private static final int ENTERING_KEY_GUARD_LISTENERS 	= 3;
    private static final int LEAVING_KEY_GUARD_LISTENERS 	= 14;
    private static final int BATTERY_LISTENERS 				= 4;
    private static final int CAMERA_LISTENERS 				= 5;
    private static final int PREFERENCES_CHANGED_LISTENERS 	= 6;
    private static final int HEADSET_LISTENERS 				= 7;
    private static final int EXTERNAL_HOOK_LISTENERS 		= 8;
    private static final int SIM_PRESENCE_LISTENERS 		= 9;
    private static final int HINGE_CHANGED_LISTENERS 		= 10;
    private static final int ACTIVE_VOICE_CALLS_LISTENERS 	= 11;
    private static final int BACKLIGHT_CHANGED_LISTENERS    = 12;
    private static final int ACTIVE_SPEAKER_CHANGED_LISTENERS = 13;

    private static final int NUM_EVENT_LISTENERS 			= 15;

    /**
     * Set by the five-argument dispatchEventToListeners for EventListeners.accept, whose only
     * argument is the event.
     */
    private static int sDispatchEventType;
    private static int sDispatchEventWhat;
    private static Window sDispatchActiveWindow;

    /**
     * List of listeners for one broadcast type. forEachAccept calls accept for each entry with the
     * event it was given, which may be null.
     */
    static class EventListeners extends SimpleWeakList
    {
	protected void accept(Object o, Object arg)
	{
	    Listener listener = (Listener)o;
	    Event event = (Event)arg;

	    // Skips the active window when the caller asked to leave it out.
	    if (listener == sDispatchActiveWindow)
		return;
	    // With an event, each listener gets a fresh copy through dispatchEvent, so sounds run and
	    // the target is null. Without one, a new event aimed at the listener carries only type and
	    // what and plays no sound.
	    if (event != null)
		dispatchEvent(listener, null, new Event(event));
	    else
		listener.sendEvent(new Event(listener, sDispatchEventType, sDispatchEventWhat));
	}
    }

    /**
     * Reads the scale, shifts it down 10 bits, adds amt, clamps it, and writes it back shifted up.
     * A reading of 0 counts as 64. Example: 32 << 10 with amt 4 becomes 36 << 10. A result of 62
     * plus 4 is 66, above 63, so it becomes 0 and the next call reads it as 64. Results below 5
     * are raised to 5.
     */
    private static final void changeDisplayScaleBy(int amt)
    {
	int scale = danger.system.Hardware.getDisplayScale();
	if( scale == 0 )
	    scale = 64;
	else
	    scale = scale >> 10;
	scale += amt;
	if( scale < 5 )
	    scale = 5;
	else if( scale > 63 )
	    scale = 0;
	danger.system.Hardware.setDisplayScale(scale << 10);
	danger.ui.WindowManager.invalidateEverything();
    }

    private static final void panDisplayBy(int xOff, int yOff)
    {
	int x = danger.system.Hardware.getDisplayXOffset();
	int y = danger.system.Hardware.getDisplayYOffset();
	// Each unit moves the offset by 16. Example: xOff 1 and yOff -2 from (0,0) give (16,-32).
	// Every window is invalidated after any move.
	danger.system.Hardware.setDisplayOffsets(x + (xOff * 16), y + (yOff * 16));
	danger.ui.WindowManager.invalidateEverything();
    }

    private static final void setScaleStyle(int style)
    {
	danger.system.Hardware.setDisplayScaleStyle(style);
	danger.ui.WindowManager.invalidateEverything();
    }

    /**
     * When true, processEvent prints each incoming event.
     */
    public static boolean sDebugRawEvents = false;
    /**
     * When true, dispatchEvent prints each event with its application and window before sending
     * it.
     */
    public static boolean sDumpDispatchedEvents = false;

}
