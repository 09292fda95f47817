/*
 * Declares a TextBox-based download entry that listens for commands. getEmulDownForm and
 * getTextBox return null, and both startDownloadWithUrl overloads, with or without a price, do
 * nothing.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class EmulDownForm implements CommandListener
{
	public static EmulDownForm getEmulDownForm(){ return null;}
	public TextBox getTextBox() { return null;	}
	public void commandAction(Command cmd, Displayable disp){}
	public void startDownloadWithUrl(String url) {}
	public void startDownloadWithUrl(String url, String price) {}
}
