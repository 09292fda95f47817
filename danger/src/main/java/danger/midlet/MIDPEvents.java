/*
 * Negative int codes, counting down by one from -40000, that name the command actions the MIDP
 * layer handles.
 */
package danger.midlet;

public interface MIDPEvents
{
    // command actions to handle
    
    static final int CMD_DONE = -40000;
    static final int CMD_CANCEL = -40001;
    static final int CMD_POPUP_SELECT   = -40002;
    static final int CMD_SUBSCREEN  = -40003;
    static final int CMD_DEVICE_SELECT  = -40004;
    static final int CMD_OVERLAY_TOGGLE = -40005;
    static final int CMD_RESTORE_DEFAULTS = -40006;
}
