package com.motorola.lwt;

import javax.microedition.lcdui.Command;

/**
 * Package-private, so only com.motorola.lwt code can name it; ComponentScreen implements it with a
 * public popUpCommandAction.
 */
interface PopUpCommandListener {
  /**
   * This callback is called when a command is activated on a PopUpScreen.
   * 
   * @param c - the generic command that was activated
   * 
   * @param p - a reference to the sending PopUpScreen
   */
  abstract void popUpCommandAction (Command c, PopUpScreen p);
}
