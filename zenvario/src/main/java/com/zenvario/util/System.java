/*
 * Provides two system controls: setting an exit URI, which is length-checked and handed to the
 * MIDlet scheduler, and a master-volume screen. promptMasterVolume swaps the current MIDlet's
 * display to a canvas that draws a volume bar, changes the static volume on arrow keys, and puts
 * back the previous screen when OK is chosen.
 */
package com.zenvario.util;

import com.sun.midp.midlet.Scheduler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** Methods for system level control. **/
public class System {
  /**
   * Inside this package, the name System resolves to this class, so System.getVolume below is the
   * method here, not java.lang.System.
   */
  System() {
  }

  public static void setExitURI(String exitURI) {
    // A URI of exactly 512 characters is still accepted.
    if (exitURI.length() > 512) {
	throw new IllegalArgumentException("length of exit URI exceeds 512 chars");
    }
    Scheduler.setExitURI(exitURI);
  }

  public static void promptMasterVolume() {
    final Display display = Display.getDisplay(Scheduler.getCurrentMIDlet());
    // Captured before the canvas is shown so the OK handler can restore it.
    final Displayable previous = display.getCurrent();
    final Command okCommand = new Command("OK", Command.OK, 1);

    final Canvas c = new Canvas() {
      private final int volWidth = getWidth() * 3 / 4;

      private final int MIN_VOL = 0;
      private final int MAX_VOL = 100;

      // Read once when the canvas is built; every key change is written back through setVolume.
      int volume = System.getVolume();

      protected void paint(Graphics g) {
        g.setClip(0,0,getWidth(),getHeight());
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0, 0, 0);

        // Example: width 160 gives volWidth 120, so volume 50 fills 60 pixels from x=20, and the
        // outline covers the other 60 pixels from x=80.
        int currVolWidth = volWidth * volume / 100;
        g.drawRect(getWidth() / 8 + currVolWidth, 
	  getHeight() / 2 - 10, volWidth - currVolWidth, 20);
        g.drawRect(getWidth() / 8, getHeight() / 2 - 10,
	  currVolWidth, 20);
        g.fillRect(getWidth() / 8, getHeight() / 2 - 10, 
	  currVolWidth, 20);
      }

      protected void keyPressed(int keyCode)
      {
	switch (getGameAction(keyCode)) {
	  case Canvas.UP:
	    // Steps clamp to 0..100, so 98 plus 3 gives 100.
	    if (volume + 3 > MAX_VOL) {
	      volume = MAX_VOL;
	    } else {
	      volume += 3;
	    }
	    break;
	  case Canvas.DOWN:
	    if (volume - 3 < MIN_VOL) {
	      volume = MIN_VOL;
	    } else {
	      volume -= 3;
	    }
	    break;
	  case Canvas.RIGHT:
	    if (volume + 10 > MAX_VOL) {
	      volume = MAX_VOL;
	    } else {
	      volume += 10;
	    }
	    break;
	  case Canvas.LEFT:
	    if (volume - 10 < MIN_VOL) {
	      volume = MIN_VOL;
	    } else {
	      volume -= 10;
	    }
	    break;
	  default:
	    // Other keys return early, so volume is not stored and nothing is repainted.
	    return;
	}

        System.setVolume(volume);
        repaint();
      }
    };

    c.addCommand(okCommand);
    c.setCommandListener(new CommandListener() {
        public void commandAction(Command c, Displayable s) {
          if (c == okCommand) {
            display.setCurrent(previous);  
          }
        }
      }
    );

    display.setCurrent(c);
  }

  private static int  getVolume() { return volume; }
  private static void setVolume( int vol ) { volume = vol; }

  /** The master volume, 0..100. */
  private static int volume = 50;

}
