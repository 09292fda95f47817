/*
 * Declares a command-driven list of an app's MIDlets; getMidletList returns null for any AppInfo,
 * getList returns null and commandAction ignores each command.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MidletList implements CommandListener
{
  public static MidletList getMidletList(AppInfo appInfo) {
    return null;
  }
  public List getList() {
    return null;
  }
  public void commandAction(Command cmd, Displayable disp) {
  }
}
