/*
 * Turns device capability strings into typed static values that the rest of the program reads
 * through getters. determineCapabilities asks Hardware.getCapability for each named group, such as
 * the screen, the buttons, the keyboard and the camera. It splits each reply into an attribute
 * table with parseCapabilityList and converts single attributes into the static fields with the
 * int, boolean, string and color-space helpers. The getters only return those fields, so until
 * determineCapabilities has run they give 0, false or null. dumpCapabilities reparses the same
 * strings to print them, and get passes a raw string straight through.
 */
package danger.system;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <code>HardwareCapabilities</code> provides an interface for device
 * specific hardware/physical attributes.
 */
public final class HardwareCapabilities {
    
    /**
     * represents a string of physical attributes of the screen 
     * Attributes include width, height and color space.
     */
    public static final String SCREEN = "screen";
    
    /**
     * represents the string of attibutes for the flash.
     */
    public static final String FLASH = "flash";
    
    /**
     * represents the string of attibutes for the ram.
     */
    public static final String RAM= "ram";
    
    /**
     * represents the string of attibutes for the cancel button.
     */
    public static final String CANCEL_BUTTON= "cancel_button";
    
    /**
     * represents the string of attibutes for the back button.
     */
    public static final String BACK_BUTTON= "back_button";
    
    /**
     * represents the string of attibutes for the done button.
     */
    public static final String DONE_BUTTON= "done_button";
    
    /**
     * represents the string of attibutes for the send button.
     */
    public static final String SEND_BUTTON = "send_button";
    
    /**
     * represents the string of attibutes for the end button.
     */
    public static final String END_BUTTON = "end_button";
    
    /**
     * represents the string of attibutes for the volume buttons.
     */
    public static final String VOLUME_BUTTONS = "volume_buttons";
    
    /**
     * represents the string of attibutes for the speaker.
     */
    public static final String SPEAKER = "speaker";
    
    /**
     * represents the string of attibutes for the speaker phone.
     */
    public static final String SPEAKER_PHONE = "speaker_phone";
    
    /**
     * represents the string of attibutes for the external microphone.
     */
    public static final String EXTERNAL_MICROPHONE = "external_microphone";
    
    /**
     * represents the string of attibutes for the keyboard.
     */
    public static final String KEYBOARD = "keyboard";
    
    /**
     * represents the string of attibutes for the audio mux.
     */
    public static final String AUDIO_MUX = "audio_mux";
    
    /**
     * represents the string of attibutes for the shoulder buttons.
     */
    public static final String SHOULDER_BUTTONS = "shoulder_buttons";
    
    /**
     * represents the string of attibutes for the power button.
     */
    public static final String POWER_BUTTON = "power_button";
    
    /**
     * represents the string of attibutes for the camera.
     */
    public static final String CAMERA = "camera";
    
    /**
     * returns the string of capabilities 
     */
    public static final String get(String s) 
    {
        // Returns the whole unparsed attribute=value list for the group, not a single attribute,
        // and stores nothing in the cached fields.
        return Hardware.getCapability(s);
    }
    
    //------------------------------------------------------------
    // Screen capabilities
    //------------------------------------------------------------

    private static int sScreenWidth;  // width in pixels
    private static int sScreenHeight; // height in pixels
    private static int sScreenColorSpace; // color space flag
    
    /**
     * Returns the screen width in pixels.
     */ 
    public static final int getScreenWidth() { return sScreenWidth; }
    
    /**
     * Returns the screen height in pixels.
     */
    
    public static final int getScreenHeight() {return sScreenHeight;}
    /**
     * Holds 265 or 259 once determineCapabilities has run, as chosen by getCapabilityColorSpace,
     * and 0 before that.
     */
    public static final int getScreenColorSpace() { return sScreenColorSpace; }
    
    //------------------------------------------------------------
    // Button capabilities
    //------------------------------------------------------------
    
    private static boolean sHasBackButton;
    /**
     * Each of these flags comes from the "present" attribute of its own capability group, so a
     * group that lacks that attribute leaves its flag false.
     */
    private static boolean sHasCancelButton;
    private static boolean sHasDoneButton;
    private static boolean sHasEndButton;
    private static boolean sHasSendButton;
    private static boolean sHasVolumeButtons;

    /**
     * These getters return the cached flag and do not query the hardware again, so a change shows
     * only after determineCapabilities runs again.
     */
    public static final boolean hasCancelButton() { return sHasCancelButton; }
    public static final boolean hasDoneButton() { return sHasDoneButton; }
    public static final boolean hasBackButton() { return sHasBackButton; }
    public static final boolean hasVolumeButtons() { return sHasVolumeButtons; }
    public static final boolean hasSendButton() { return sHasSendButton; }
    public static final boolean hasEndButton() { return sHasEndButton; }

    //------------------------------------------------------------
    // Other capabilities (good old boolean ones)
    //------------------------------------------------------------
    
    private static boolean sHasSpeakerPhone;
    /**
     * Both flags come from the "present" attribute of the speaker_phone and external_microphone
     * groups.
     */
    private static boolean sHasExternalMicrophone;

    public static final boolean hasSpeakerPhone() 
    { 
        return sHasSpeakerPhone; 
    }
    
    public static final boolean hasExternalMicrophone() 
    { 
        return sHasExternalMicrophone; 
    }

    //------------------------------------------------------------
    // Sundry string capabilities (constants)
    //------------------------------------------------------------
    
    private static String sSpeakerType;
    /**
     * Raw text of the speaker group's "type" attribute, with no parsing; null when that attribute
     * is absent or before determineCapabilities has run.
     */
    public static final String getSpeakerType() { return sSpeakerType; }
    
    //------------------------------------------------------------
    // Keyboard capabilities
    //------------------------------------------------------------
    
    private static boolean sKeyboardHasDialPadOverlay;
    /**
     * All five flags are attributes of the single keyboard group, and each is true only when its
     * value starts with t, T or 1.
     */
    private static boolean sKeyboardHasTabKey;
    private static boolean sKeyboardHasSymKey;
    private static boolean sKeyboardDelIsOrange;
    private static boolean sKeyboardPowerIsGreen;

    public static final boolean keyboardHasDialPadOverlay() 
    { 
        return sKeyboardHasDialPadOverlay; 
    }
    
    public static final boolean keyboardHasTabKey() 
    { 
        return sKeyboardHasTabKey; 
    }
    
    public static final boolean keyboardHasSymKey() 
    { 
        return sKeyboardHasSymKey; 
    }
    
    public static final boolean keyboardDelIsOrange() 
    { 
        return sKeyboardDelIsOrange; 
    }
    
    public static final boolean keyboardPowerIsGreen() 
    { 
        return sKeyboardPowerIsGreen; 
    }

    //------------------------------------------------------------
    // Other boolean capabilities
    //------------------------------------------------------------
    
    private static boolean sHasAudioMux;
    private static boolean sHasShoulderButtons;
    /**
     * Unlike the other flags in this block, this one reads the "external" attribute of the
     * power_button group, not "present".
     */
    private static boolean sHasExternalPowerButton;

    public static final boolean hasAudioMux() 
    { 
        return sHasAudioMux; 
    }
    
    public static final boolean hasShoulderButtons() 
    { 
        return sHasShoulderButtons; 
    }
    
    public static final boolean hasExternalPowerButton() 
    { 
        return sHasExternalPowerButton; 
    }

    //------------------------------------------------------------
    // Camera capabilities
    //------------------------------------------------------------
    
    private static String sCameraCaptureFormat;
    /**
     * The capture format is kept as the raw text of "capture_format", and the booleans are
     * attributes of the one camera group.
     */
    private static boolean sCameraIsRemovable;
    private static boolean sCameraCanFlip;
    private static boolean sCameraHasFlash;
    private static boolean sCameraHasLowLightMode;

    public static final String cameraCaptureFormat() 
    { 
        return sCameraCaptureFormat; 
    }
    
    public static final boolean cameraIsRemovable() 
    { 
        return sCameraIsRemovable; 
    }
    
    public static final boolean cameraCanFlip() 
    { 
        return sCameraCanFlip; 
    }
    
    public static final boolean cameraHasFlash() 
    { 
        return sCameraHasFlash; 
    }
    
    public static final boolean cameraHasLowLightMode() 
    { 
        return sCameraHasLowLightMode; 
    }

    //----- Internal helpers

    private static final Hashtable getCapabilityTable(String capability)
    {
        // Fetches and parses again on every call, so each caller gets a new Hashtable;
        // determineCapabilities calls this once per group and dumpCapabilities calls it again for
        // printing.
        return parseCapabilityList(Hardware.getCapability(capability));
    }
    
    private static final String getCapabilityString(Hashtable capTable, String 
            key) 
    {
        // Returns null when the key is absent; the value is returned exactly as it was parsed, so
        // any spaces around it are kept.
        return (String) capTable.get(key);
    }
    
    private static final int getCapabilityInt(Hashtable capTable, String 
            key) 
    {
        // A missing key gives null, and Integer.parseInt(null) also throws NumberFormatException,
        // so absent and malformed values both log a line and return 0; for example "240" gives
        // 240, but "240px" gives 0.
        String s = (String) capTable.get(key);
        int result = 0;
        try {
            result = Integer.parseInt(s);            
        } catch (NumberFormatException ex) {
            System.err.println("HardwareCapabilities.getCapabilityInt - " + ex);
        }
        return result;
    }
    
    private static final boolean getCapabilityBoolean(Hashtable capTable, 
            String key) 
    {
        String s = (String) capTable.get(key);
        if (s == null)
            return false;
        // Only the first character decides, so "true", "TRUE", "1" and "10" give true, while
        // "yes", "false" and "0" give false. An empty value such as "present=" makes charAt(0)
        // throw StringIndexOutOfBoundsException, which is not caught here.
        char c = s.charAt(0);
        return (c == 't' || c == 'T' || c == '1');
    }
    
    private static final int getCapabilityColorSpace(Hashtable capTable, String 
            key) 
    {
        // A missing key leaves s null, which maps to 265 like any other value. Any
        // value other than the two names, including unknown ones, maps to 265.
        String s = (String) capTable.get(key);
        // 265 is the RGB16 color space, 259 the 4-bit gray one
        if ("RGB16_BGR".equalsIgnoreCase(s)) 
            return 265;
        else if ("GRAY4".equalsIgnoreCase(s))
            return 259;
        else
            return 265;
    }
    
    //----- Initialization
    
    protected static final void determineCapabilities() 
    {
        // Every table is fetched before any field is set, so a failure while fetching or parsing
        // any group leaves all fields at their earlier values. A later failure, such as an empty
        // boolean value, stops at that field and leaves the fields after it unchanged. The catch
        // only logs, so the caller never sees the exception.
        try {
            // Cache the hashtables once and for all for speed.
            Hashtable capBackButton = getCapabilityTable(BACK_BUTTON);
            Hashtable capCancelButton = getCapabilityTable(CANCEL_BUTTON);
            Hashtable capDoneButton = getCapabilityTable(DONE_BUTTON);
            Hashtable capEndButton = getCapabilityTable(END_BUTTON);
            Hashtable capScreen = getCapabilityTable(SCREEN);
            Hashtable capSendButton = getCapabilityTable(SEND_BUTTON);
            Hashtable capVolumeButtons = getCapabilityTable(VOLUME_BUTTONS);
            Hashtable capSpeaker = getCapabilityTable(SPEAKER);
            Hashtable capSpeakerPhone = getCapabilityTable(SPEAKER_PHONE);
            Hashtable capExternalMicrophone = 
                getCapabilityTable(EXTERNAL_MICROPHONE);
            Hashtable capKeyboard = getCapabilityTable(KEYBOARD);
            Hashtable capMux = getCapabilityTable(AUDIO_MUX);
            Hashtable capShoulderButtons = getCapabilityTable(SHOULDER_BUTTONS);
            Hashtable capPowerButton = getCapabilityTable(POWER_BUTTON);
            Hashtable capCamera = getCapabilityTable(CAMERA);
            
            // Fill in capabilities
            sHasBackButton = getCapabilityBoolean(capBackButton, "present");
            sHasCancelButton = getCapabilityBoolean(capCancelButton, "present");
            sHasDoneButton = getCapabilityBoolean(capDoneButton, "present");
            sHasEndButton = getCapabilityBoolean(capEndButton, "present");
            sHasSendButton = getCapabilityBoolean(capSendButton, "present");
            sHasVolumeButtons = 
                getCapabilityBoolean(capVolumeButtons, "present");
            sHasSpeakerPhone = getCapabilityBoolean(capSpeakerPhone, "present");
            sHasExternalMicrophone = 
                getCapabilityBoolean(capExternalMicrophone, "present");
            // Color space is read before height and width; a missing "color_space" gives 265.
            sScreenColorSpace = getCapabilityColorSpace(capScreen, "color_space");
            sScreenHeight = getCapabilityInt(capScreen, "height");
            sScreenWidth = getCapabilityInt(capScreen, "width");
            sKeyboardHasDialPadOverlay = 
                getCapabilityBoolean(capKeyboard, "has_dial_pad_overlay");
            sKeyboardHasTabKey = 
                getCapabilityBoolean(capKeyboard, "has_tab_key");
            sKeyboardHasSymKey = 
                getCapabilityBoolean(capKeyboard, "has_sym_key");
            sKeyboardDelIsOrange = getCapabilityBoolean(capKeyboard, "del_is_orange");
            sKeyboardPowerIsGreen = getCapabilityBoolean(capKeyboard, "power_is_green");
            sHasAudioMux = getCapabilityBoolean(capMux, "present");
            sHasShoulderButtons = 
                getCapabilityBoolean(capShoulderButtons, "present");
            sHasExternalPowerButton = 
                getCapabilityBoolean(capPowerButton, "external");
            sSpeakerType = getCapabilityString(capSpeaker, "type");
            sCameraCaptureFormat = 
                getCapabilityString(capCamera, "capture_format");
            sCameraIsRemovable = getCapabilityBoolean(capCamera, "removable");
            sCameraCanFlip = getCapabilityBoolean(capCamera, "can_flip");
            sCameraHasFlash = getCapabilityBoolean(capCamera, "has_flash");
            sCameraHasLowLightMode = 
                getCapabilityBoolean(capCamera, "has_low_light_mode");
        } catch (Throwable t) {
            // Prints the stack trace as well, unlike dumpCapabilities, which logs only the
            // message.
            System.err.println("Hardware.determineCapabilities - " + t);
            t.printStackTrace();
        }
    }
    
    /**
     * Reparses each group instead of reading the cached fields, so it prints every attribute the
     * device reports, including attributes that no getter exposes, one line per attribute as
     * "group: key = value".
     */
    public static final void dumpCapabilities() 
    {
        System.err.println("############################################");
        System.err.println("Device capabilities:\n");
        try {
            dumpTable(SCREEN, getCapabilityTable(SCREEN));
            dumpTable(CANCEL_BUTTON, getCapabilityTable(CANCEL_BUTTON));
            dumpTable(DONE_BUTTON, getCapabilityTable(DONE_BUTTON));
            dumpTable(BACK_BUTTON, getCapabilityTable(BACK_BUTTON));
            dumpTable(SEND_BUTTON, getCapabilityTable(SEND_BUTTON));
            dumpTable(END_BUTTON, getCapabilityTable(END_BUTTON));
            dumpTable(VOLUME_BUTTONS, getCapabilityTable(VOLUME_BUTTONS));
            dumpTable(SPEAKER, getCapabilityTable(SPEAKER));
            dumpTable(SPEAKER_PHONE, getCapabilityTable(SPEAKER_PHONE));
            dumpTable(EXTERNAL_MICROPHONE, 
                    getCapabilityTable(EXTERNAL_MICROPHONE));
            dumpTable(KEYBOARD, getCapabilityTable(KEYBOARD));
            dumpTable(AUDIO_MUX, getCapabilityTable(AUDIO_MUX));
            dumpTable(SHOULDER_BUTTONS, getCapabilityTable(SHOULDER_BUTTONS));
            dumpTable(POWER_BUTTON, getCapabilityTable(POWER_BUTTON));
            dumpTable(CAMERA, getCapabilityTable(CAMERA));
        } catch (Throwable t) {
            System.err.println("Hardware.dumpCapabilities - " + t);
        }
        // Printed even after a failure above, because the catch does not return, though the groups
        // after the failing one are skipped.
        System.err.println("############################################");
    }

    // capability lists are in the form
    // 	"attribute1=value1;attribute2=value2;...attributeN=valueN"

    private static final Hashtable parseCapabilityList(String s)
    {
        // Splits on ';' and then splits each token at its first '='. For example
        // "width=160;height=240" gives width→"160" and height→"240", and "a=b=c" gives a→"b=c".
        // StringTokenizer skips empty tokens, so ";;" adds nothing and an empty string gives an
        // empty table. A null string makes the StringTokenizer constructor throw
        // NullPointerException.
        StringTokenizer st = new StringTokenizer(s, ";");
        // countTokens only sizes the table in advance; it does not use up any tokens.
        Hashtable h = new Hashtable(st.countTokens());
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // A token with no '=' makes indexOf return -1, and then substring(0, -1) throws
            // StringIndexOutOfBoundsException. A key that appears twice keeps the value from the
            // later token.
            int index = token.indexOf('=');
            String key = token.substring(0, index);
            String value = token.substring(index + 1);
            h.put(key, value);
        }
        return h;
    }

    private static final void dumpTable(String s, Hashtable h)
    {
        // Hashtable key order is unspecified, so the printed lines need not follow the order of
        // the capability string.
        Enumeration e = h.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String value = (String) h.get(key);
            System.err.println(s + ": " + key + " = " + value);
        }
    }
    
    /**
     * Private, so the class is used only through its static members.
     */
    private HardwareCapabilities() 
    {
        /* do nothing */
    }
}
