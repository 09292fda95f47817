/*
 * Shows a status line and a progress bar below the banner, animated by a timer whose events
 * receiveEvent handles. The constructor lays out the children before it starts the timer, because
 * the tick handler uses mProgressbar. One event type launches the phone application, brings it
 * forward and sends it a callback event, then hides this screen.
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

class LoginProgressScreen extends AuthUIBaseScreen {
    static int sCounter = 0;
    ProgressBar mProgressbar;
    
    LoginProgressScreen() 
    {
        layout();
        Timer timer = new Timer(200, true, this);
        timer.start();
    }

    public boolean receiveEvent(Event e) 
    {
        switch(e.type) {
        case -40031:
            // hand control back to the phone application
	    Bundle b=Registrar.getPhoneBundle();
	    if(b!=null) {
		Event callbackEvent=new Event
		    (Authentication.sMe, 1009);

		Application.launchApp(b);
		Registrar.bringToForeground(b,true);
		Event e2=new Event(-28,0,0,callbackEvent);
		b.sysSendEvent(e2);
	    }
	    // Blocks this thread for half a second before hiding, even when there is no phone bundle;
	    // an interrupt only cuts the wait short.
	    try { Thread.sleep(500);
	    } catch( InterruptedException ex ) {
	    }
            hide();
            return true;
        case -40030:
            return true;
        case -26:
            // timer tick: animate the progress bar
            mProgressbar.advanceState();
            mProgressbar.invalidate();
            return true;

        default:
            return super.receiveEvent(e);
        }
    }

    final void layout() 
    {
        super.layout();
        // Leaves 34 pixels at each side, so on a 240-pixel screen MAX_WIDTH is 172 and the bar,
        // set to MAX_WIDTH - 2, is 170 wide.
        int MAX_WIDTH = (Screen.getWidth() - 34 - 34);

        Font headingFont = Font.findFont("BortBoldItalic9");

        StaticText connectStatusText = 
                new StaticText(Strings.get(-9013));
        Layout.positionBelow(connectStatusText, mBannerView, 
                49, 20);
        connectStatusText.setFont(headingFont);
        connectStatusText.show();
        addChild(connectStatusText);

        mProgressbar = new ProgressBar(0,0,100);
        Layout.positionBelow(mProgressbar, connectStatusText, 34, 2);
        mProgressbar.setWidth(MAX_WIDTH - 2);
        mProgressbar.setValue(-1);
        addChild(mProgressbar);
        mProgressbar.show();
    }
}
