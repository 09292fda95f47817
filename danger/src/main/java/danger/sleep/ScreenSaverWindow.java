/*
 * Full-screen, untitled window that hosts the clock pill, moving it every minute and switching the
 * hardware to reduced screen depth while visible. Input is passed on to SleepScreen.sInstance:
 * hinge and meta-key events are copied and retargeted there. Widget presses, shortcuts and key
 * releases are wrapped as the argument of a special event sent to that same instance.
 */
package danger.sleep;

import danger.app.Event;
import danger.app.EventType;
import danger.system.Hardware;
import danger.ui.Pen;
import danger.ui.Screen;
import danger.ui.ScreenWindow;

public class ScreenSaverWindow extends ScreenWindow {
    
    private GenericScreenSaverModule mModule;
    
    // WINDOW METHODS
    
    public void show()
    {
        super.show();
        // Repositions after super.show so the pill reflects the current minute when the window
        // appears.
        mModule.updatePosition();
        
        Hardware.useReducedScreenDepth(true);
    }
    
    
    public void hide()
    {
        super.hide();
        
        // Restores normal screen depth, undoing the switch made in show.
        Hardware.useReducedScreenDepth(false);
    }
    
    
    // EVENT METHODS
    
    public boolean eventWidgetDown(int which, Event event)
    {
        // The original event rides along as the new event's argument, so SleepScreen can inspect
        // it.
        Event hackEvent = new Event(SleepScreen.sInstance, SleepScreen.HACK_HANDLE_WIDGET_DOWN_EVENT, 0, 0, event);
        hackEvent.sendToTarget();
        return true;
    }
    
    
    public boolean receiveEvent(Event event)
    {
        switch (event.type) {
          case EventType.EVENT_HINGE_CHANGED:
          case EventType.EVENT_KEY_META: {
            // A copy is retargeted rather than the received event, which is left untouched.
            Event relay = new Event(event);
            relay.target = SleepScreen.sInstance;
            sendEventToWindow(relay);
            return true;
          }
          case EventType.EVENT_SHORTCUT:
          case EventType.EVENT_KEY_UP: {
            Event hackEvent = new Event(SleepScreen.sInstance, SleepScreen.HACK_HANDLE_SCREEN_SAVER_UIEVENT, 0, 0, event);
            hackEvent.sendToTarget();
            return true;
          }
          case EventType.EVENT_MINUTE_TICK:
            // Each minute tick moves the pill to that minute's point on its circle.
            mModule.updatePosition();
            return true;
          default:
            return super.receiveEvent(event);
        }
    }
    
    
    // DRAWING METHODS
    
    public void paint(Pen pen)
    {
        pen.setColor(0xffffff);
        // The whole window is filled before the children paint over it.
        pen.fillRect(getBounds());
        paintChildren(pen);
    }
    
    
    // INITIALIZATION
    
    public ScreenSaverWindow()
    {
        super();
        setWidth(Screen.getWidth());
        setHeight(Screen.getHeight());
        setFullScreen(true);
        
        mModule = new GenericScreenSaverModule();
        addChild(mModule);
        mModule.show();
        
        setTitled(false);
    }
    
}
