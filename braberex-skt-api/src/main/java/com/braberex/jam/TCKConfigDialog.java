/*
 * Declares a MIDlet and command listener for TCK configuration whose lifecycle, command, token and
 * record methods all have empty bodies, so starting it shows nothing and reading or saving changes
 * no value.
 */
package com.braberex.jam;

import com.sun.midp.security.SecurityToken;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class TCKConfigDialog extends MIDlet implements CommandListener {
    /**
     * Null, so no file name is available to code that opens the configuration.
     */
    public static final String CONFIG_FILE_NAME = null;

    public void startApp() {

    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {

    }

    private void invokeXBrowserTCK() {

    }

    public static void initSecurityToken(SecurityToken token) {


    }

	private static void setRecord( int index, String value) {

    }

	public static void readConfigValue() {


    }

    private static void saveConfigValue() {

    }
}
