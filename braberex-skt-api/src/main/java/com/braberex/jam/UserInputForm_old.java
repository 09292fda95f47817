/*
 * Declares a command listener that offers authentication and folder-name Forms. Each getter
 * returns null, isCancel returns false and commandAction does nothing, so no Form can be shown or
 * answered.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class UserInputForm_old implements CommandListener{

    /**
     * Never assigned here; getUserInputForm returns null rather than this field.
     */
    public static UserInputForm_old uaf = null;

    public static UserInputForm_old getUserInputForm() {

        return null;
    }

    public Form getAuthenticationForm() {

        return null;
    }

    public String getId() {

        return null;
    }

    public String getPassword() {

        return null;
    }

    public Form getFolderNameForm() {

        return null;

    }

    public String getFolderName() {

        return null;
    }

    public void commandAction(Command c, Displayable d) {
    }

    public boolean isCancel() {

        return false;
    }
}
