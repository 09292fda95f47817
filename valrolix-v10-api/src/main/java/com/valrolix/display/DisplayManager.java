package com.valrolix.display;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// ###############################################
// Class connecting between a MIDlet object and
// Display object
// ###############################################
public final class DisplayManager {
    /**
     * These fields are public, static and shared by all callers, and nothing in this class
     * synchronizes access to them.
     */
    public static int s_switchSkipping=0;
    public static Displayable s_current=null;
    public static boolean s_current_is_Shown=false;
    public static Display nextCurrentDisplay = null;
    public static Displayable nextCurrentDisplayable = null;  
    public static Displayable s_actualVisible = null;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public static byte[] staticCurrentLock = null;
    
    /**
     * Always false in this class.
     */
    public static final boolean isMIDletSelector(){return false;};
    /**
     * Retrieve related MIDlet whith the Display.
     * 
     * @param display
     * @return null if the association is none.
     */
    public static final MIDlet getRelatedMIDlet(Display display){return null;};
    /**
     * Get Display related with the MIDlet.
     * 
     * @param midlet
     * @return null if the association is none.
     */
    public static final Display getDisplay(MIDlet midlet){return null;};
    /**
     * Associate between MIDlet and the Display.
     * 
     * @param midlet
     * @param display
     */
    public static final Display addDisplay(MIDlet midlet, Display display){return null;};
    /**
     * Remove MIDlet and the related Display in the list.
     *
     * @param midlet
     */
    public static final boolean removeDisplay(MIDlet midlet){return false;};
    /**
     * Print the display list.
     */
    public static final void printDisplayList(){};
    /**
     * Returns the Current MIDlet.
     * 
     * @return MIDlet
     */
    public static final MIDlet getCurrentMIDlet(){return null;};
    /**
     * Set the current MIDlet.
     * 
     * @param midlet
     */
    public static final void setCurrentMIDlet(MIDlet midlet){};
    /**
     * Returns the current Display.
     */
    public static final Display getCurrentDisplay(){return null;};
    /**
     * Set the current Display.
     */
    public static final void setCurrentDisplay(MIDlet midlet, Display display){};
    /**
     * Notify that the Display shown up.
     */
    public static final void notifyDisplayShow(Display display){};
    /**
     * Notify that the Display was hidden.
     */
    public static final boolean notifyDisplayHide(Display display){return false;};
    /**
     * Return whether or not the Display is visible.
     */
    public static final boolean getDisplayVisible(MIDlet midlet){return false;};
    /**
     * Show or hide the Display.
     */
    public static final void setDisplayVisible(int index, boolean value){};
    /**
     * Show or hide the Display.
     */
    public static final void setDisplayVisible(MIDlet midlet, boolean value){};
    /**
     * Get Displayable which is currently running.
     */
    public static final Displayable getCurrentDisplayable(){return null;};
    /**
     * Return true if the displayable is currently foreground.
     */
    public static final boolean isForeground(Displayable displayable){return false;};
    /**
     * Has no effect here; s_current_is_Shown is left as it was.
     */
    public static final void setShown(boolean shown){};
    /**
     * Set the Display's current Displayable.
     * 
     * @param display
     * @param displayable
     * @param shown
     */
    public static final void setCurrentDisplayable(Display display, Displayable displayable, boolean shown){};
    /**
     * Suppress or resume the change of current MIDlet.
     * 
     * @param isSwitchable
     */
    public static final void setSwitchableState(boolean isSwitchable){};
    
}
