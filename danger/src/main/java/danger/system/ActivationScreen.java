/*
 * Screen shown while activation runs. It builds on the base screen's banner with a caption, a
 * progress bar and a message, then starts a timer that sends events back to this screen. The -26
 * event steps the progress bar. Either of two event types hands the user to the phone application
 * and closes the screen.
 */
package danger.system;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.Registrar;
import danger.app.Timer;
import danger.ui.Font;
import danger.ui.Layout;
import danger.ui.ProgressBar;
import danger.ui.Screen;
import danger.ui.StaticText;
import danger.ui.StaticTextBox;

public class ActivationScreen extends AuthUIBaseScreen {

  static int sCounter = 0;

  private static final int LEFT_MARGIN_NEW = 10;
  private static final int RIGHT_MARGIN_NEW = 10;

  public boolean receiveEvent(Event e) {
    switch (e.type) {
    // Both types hand off to the phone bundle when one is registered, then hide this screen
    // whether or not a bundle was found.
    case -40031:
    case -40030:
      {
        // hand the user over to the phone application
        Bundle b = Registrar.getPhoneBundle();
        if (b != null) {
          Event e1 = new Event(Authentication.sMe, -40003);
          // -40031 is forwarded as type -28 and -40030 as -42, with the new -40003 event from
          // Authentication.sMe carried as the forwarded event's argument.
          int newType = (e.type == -40031) ? -28 : -42;
          Application.launchApp(b);
          Registrar.bringToForeground(b, true);
          b.sysSendEvent(new Event(newType, 0, 0, e1));
        }
        // Blocks this thread for half a second before hiding; an interruption is ignored and the
        // screen still hides.
        try {
          Thread.sleep(500);
        } catch (InterruptedException x) {}
        hide();
        return true;
      }

    case -26:
      mProgressbar.advanceState();
      // Invalidating after each step makes the new bar state get redrawn.
      mProgressbar.invalidate();
      return true;

    default:
      return super.receiveEvent(e);
    }
  }

  public boolean eventShortcut (char unicode, Event e) {
    switch (unicode) {
    // The 'l' shortcut dismisses the screen; any other key goes to the base screen.
    case 'l':
      hide();
      return true;
    default:
      return super.eventShortcut(unicode, e);
    }
  }
  //////////////////////////////////////////////////////////////////////////////////////
  //
  // layout & init
  //////////////////////////////////////////////////////////////////////////////////////

  ProgressBar mProgressbar;

  void layout() {
    // Must run first, because the caption is placed below mBannerView, which super.layout()
    // creates.
    super.layout();

    // Content spans the screen width minus 10 pixels on each side; a 240-pixel screen gives 220.
    int containerWidth = Screen.getWidth() - LEFT_MARGIN_NEW - RIGHT_MARGIN_NEW;

    Font f = Font.findFont("BortBoldItalic9");

    StaticText connectStatusText = new StaticText(Strings.get(-9346));
    Layout.positionBelow(connectStatusText, mBannerView, 12, 4);
    connectStatusText.setFont(f);
    connectStatusText.show();
    addChild(connectStatusText);

    mProgressbar = new ProgressBar(0,0,100);
    Layout.positionBelow(mProgressbar, connectStatusText, 10, 2);
    mProgressbar.setWidth(containerWidth - 2);
    mProgressbar.setValue(-1);
    addChild(mProgressbar);
    mProgressbar.show();

    StaticTextBox msgText = new StaticTextBox();
    Layout.positionBelow(msgText, mProgressbar, 10, 3);
    msgText.setWidth(containerWidth);
    msgText.setFont(sFont);
    msgText.setAcceptFocus(false);
    msgText.setHasBorder(false);
    // Auto-resize is on only while the text is set, so the box fits itself to the message, then is
    // turned off so the size stays fixed.
    msgText.setAutoResize(true);
    msgText.setText(Strings.get(-9006));
    msgText.setAutoResize(false);
    msgText.show();
    addChild(msgText);
  }


  ActivationScreen() {
    layout();

    // The timer is built with this screen as its target, so its events arrive in receiveEvent.
    Timer timer = new Timer(200,true,this);
    timer.start();
  }

}
