package com.garnera.midp.midletdummy;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/*
 * Simple MIDlet Dummy - shows an empty form when started
 */  


public class MIDletDummy extends MIDlet {
  
  private Form mainScreen;
  private Display myDisplay;
    
  /**
   * The constructor is public, so the application manager can create the MIDlet. The Display and
   * the empty, untitled Form are created once here and reused by every startApp call.
   */
  public MIDletDummy() { 
    myDisplay = Display.getDisplay(this);
    mainScreen = new Form(null);
  }

  protected void startApp() throws MIDletStateChangeException {
    // Shows the same Form again on each start or resume.
    myDisplay.setCurrent(mainScreen);
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
  }
  
}
