package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.system.Hardware;
import danger.system.Strings;

/**
 ** Slider for the phone speaker volumes.
 ** <p>
 ** Notice that this class activates the system mic-jack hardware polling
 ** while this window is visible.
 **
 ** @see danger.ui.WindowManager#makeSystem
 */

public class PhoneVolumeSliderWindow extends SliderWindow
{
    private int     mSpeaker;
    private boolean mPollingMicjack;
    
    /* ================================================================ */
    // Class methods
    /**
     ** Create a new `phone volume' SliderWindow as a system window, center it
     ** and show it.
     **
     ** @see danger.ui.WindowManager#makeSystem
     */
    
    public static void showSystemPhoneVolumeSliderWindow()
    {
        SliderWindow win;
        win = new PhoneVolumeSliderWindow();
        WindowManager.makeSystem(win);
        win.centerOnScreen();
        win.show();
    }

    /* ================================================================ */
    // Volume control
    
    /**
     ** Update the view from the PhoneInterface.
     */
    
    private final void updateSpeaker(int speaker)
    {
        int vol;
        mSpeaker = speaker;
        vol = Hardware.getPhoneInterface().getSpeakerVolume(mSpeaker);
        // use super.setValue so the volume is not written back to the PhoneInterface.
        super.setValue(vol);
    }
    
    public void show()
    {
        // Polling starts before the window appears. pollMicjack calls the hardware only on a
        // change, so showing twice does not enable it twice.
        pollMicjack(true);
        updateSpeaker(Hardware.getPhoneInterface().getActiveSpeaker());
        super.show();
    }
        
    public void showAt(Point p)
    {
        pollMicjack(true);
        updateSpeaker(Hardware.getPhoneInterface().getActiveSpeaker());
        super.showAt(p);
    }
    
    public void hide()
    {
        super.hide();
        // Polling stops after the window is hidden, pairing with show and showAt.
        pollMicjack(false);
    }
    
    /**
     ** After the slider is done changing, tell the PhoneInterface.
     */
    
    public void setValue(int value)
    {
        // The slider is updated first, then the volume is written to the speaker chosen at the
        // last updateSpeaker.
        super.setValue(value);
        Hardware.getPhoneInterface().setSpeakerVolume(mSpeaker, value);
    }
    
    /* ================================================================ */
    // Events
    
    public boolean receiveEvent(Event e)
    {
        switch(e.type)
        {
            case Event.EVENT_HEADSET_STATUS:   // speaker changed
                int i = 0;
                // A what of WHAT_HEADSET_JACKED_OUT selects speaker 0, and any other value selects
                // speaker 1.
                if(e.what == Event.WHAT_HEADSET_JACKED_OUT) i = 1;
                updateSpeaker(1 - i);
                return true;
        }
        return super.receiveEvent(e);
    }
    
    /**
     ** Forward to the Screen for the active application.
     */
    
    public boolean eventPeriodicPulse(int msDelta)
    {
        // The active application window keeps receiving periodic pulses while this window is up.
        return Screen.getActiveAppWindow().eventPeriodicPulse(msDelta);
    }
    
    /**
     ** Ignore the release of a few widgets; for any other, hide and pass the
     ** event on to the window below.
     */
    
    public boolean eventWidgetUp(int inWhichWidget, Event event)
    {
        // If the superclass handled the release, the window stays and true is returned. The listed
        // widgets are ignored without hiding.
        if(!super.eventWidgetUp(inWhichWidget, event))
        {
            switch(inWhichWidget)
            {
                case Event.DEVICE_BUTTON_JUMP:
                case Event.DEVICE_ARROW_DOWN:
                case Event.DEVICE_ARROW_RIGHT:
                case Event.DEVICE_ARROW_UP:
                case Event.DEVICE_ARROW_LEFT:
                case Event.DEVICE_BUTTON_MENU:
                    break;
                default:
		{
                    hideAndPostEventToWindowBelow(event);
                    break;
		}
            }
            return false;
        }
        return true;
    }
    
    /**
     ** Ignore presses on a few widgets. Otherwise, hide. 
     */
    
    public boolean eventWidgetDown(int inWhichWidget, Event event)
    {
        if(!super.eventWidgetDown(inWhichWidget, event))
        {
            switch(inWhichWidget)
            {
                case Event.DEVICE_BUTTON_JUMP:
                case Event.DEVICE_BUTTON_MENU:
                case Event.DEVICE_BUTTON_BACK:
                case Event.DEVICE_WHEEL_BUTTON:
                    break;
                default:
		{
                    hideAndPostEventToWindowBelow(event);
                    break;
		}
            }
            return false;
        }
        return true;
    }
    
    /**
     ** Any key other than Return hides the window and goes to the window below.
     */
    
    public boolean eventKeyDown(char inKey, Event event)
    {
        // The superclass result is ignored. Every key is consumed, and only Return keeps the
        // window open.
        super.eventKeyDown(inKey, event);
        
        switch(inKey)
        {
            case '\r':
                    break;
            default:
		{
                    hideAndPostEventToWindowBelow(event);
                    break;
		}
        }
        return true;
    }
    
    public boolean eventKeyUp(char inKey, Event event)
    {
        super.eventKeyUp(inKey, event);
        switch(inKey)
        {
            case '\r':
                    break;
            default:
		{
                    hideAndPostEventToWindowBelow(event);
                    break;
		}
        }
        return true;
    }

    /**
     ** Routine for hiding, activating the window below, and posting in a
     ** sensible event. A NullPointerException, e.g. when there is no front
     ** window, is ignored.
     **
     ** @param inEvent an event to reflect what the user did.
     */
    
    void hideAndPostEventToWindowBelow(Event inEvent)
    {
        Application app;
        Window window;
        Event newEvent;
        
        try
        {
            app = Application.getCurrentApp();
            // The window must be hidden before asking for the front window, so that the front
            // window is the one below.
            hide();
            // now activate the window below
            window = app.getFrontWindow();
            
            // (repost the event)
            newEvent = new Event(inEvent);
            newEvent.target = window;
            app.sendEvent(newEvent);
        }
        catch(NullPointerException ex)
        {
            // ignored
        }
    }
    
    /**
     ** Activate or de-activate polling of the microphone jack.
     */
    
    private final void pollMicjack(boolean poll)
    {
        // The flag mirrors the last state sent to the hardware, so repeated calls with the same
        // value do nothing.
        if(poll != mPollingMicjack)
        {
            Hardware.pollMicjack(poll);
            mPollingMicjack = poll;
        }
    }

    /**
     ** Make a new `phone volume' control.
     */
    
    public PhoneVolumeSliderWindow()
    {
        super(Strings.get(-9185), 1, 1, 8);
    }
        
    public PhoneVolumeSliderWindow(Slider inSlider)
    {
        super(inSlider);
    }
}
