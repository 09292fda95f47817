/*
 * Supplies the English text table: building an STRRes_m calls loadResource_en, which writes
 * English strings into the inherited STRRes fields and records English in the static currentLang.
 * The token and mode passed in are not used, and neither loadResource nor parse changes any field,
 * so the English load is the only path that fills the table. Because currentLang is static,
 * creating any instance changes the language reported for the whole program.
 */
package com.braberex.jam;

import com.sun.midp.security.SecurityToken;

public class STRRes_m extends STRRes{

    /**
     * Language codes for currentLang; the static field starts at LANG_CHINESE and becomes
     * LANG_ENGLISH only once an instance is built.
     */
    public static final int LANG_CHINESE = 0;
    public static final int LANG_ENGLISH = 1;
    public static int currentLang = LANG_CHINESE;

    /**
     * Both arguments are ignored; every instance gets English text whatever token or mode is
     * passed.
     */
    public STRRes_m(SecurityToken id, String mode){
        super();
        loadResource_en();
    }

    /**
     * Its body is empty, so passing a language code here selects nothing.
     */
    private void loadResource(String code) {
	}

    /**
     * Reads nothing from data, so calling it leaves every string as the constructor set it.
     */
    public void parse(byte[] data) {
	}

    /**
     * Records English in currentLang first, then assigns each string; a field assigned twice in
     * this method keeps the later value.
     */
    private void loadResource_en() {
		currentLang = LANG_ENGLISH;

        LANG_SET 			= "Language";
        GLOBAL_MENU     	= "Global Menu";
        MSG_DELETE      	= "Do you really want to delete all contents?";
		MSG_RESET_PERMISSION = "Would you like to reset permissions?";
		MODE_CHANGE			= "Mode Change";
        VOLUME_SET 			= "Volume Set";
        MENU 				= "MENU";
        INFORMATION 		= "Information";
        ALL_INFORMATION 	= "All Information";
        ETC 				= "etc";
        ICON 				= "Icon Mode";
        LIST 				= "List Mode";
        SET_VOLUME 			= "Set Volume";
        DELETE 				= "Delete";
        DELETE_ALL 			= "Delete ALL";
        NETWORK_DOWN_MODE 	= "Network Down Mode";
        CHINESE 			= "Chinese";
        ENGLISH 			= "English";
        SELECT 				= "Select";
        NAME 				= "Name";
        VENDOR 				= "Vendor";
        VERSION 			= "Version";
        SIZE 				= "Size";
        PRICE 				= "Price";
        DOWNLOAD 			= "Download...";
        XBROWSER 			= "XBROWSER";
        NO_NAME 			= "No Name";
        CONFIRM 			= "Confirmation";
        ASK 				= "Ask";
		// The literal %s stands for the folder name and must be replaced before display; nothing
		// here formats it.
		FOLDER_DEL_ERROR	= "(%s) still has items left in it.";
		ROM_DEL_ERROR 		= "Operation is not permitted.";
        MOVE_TO_FOLDER 		= "Move";
		MAKE_FOLDER 		= "Make Folder";
		RESET_PERMISSION	= "Reset Permission";
		// The escaped quotes show as "Yes" and "Ask", and \n puts the explanation on a new line
		// below the question.
		POPUP_RESET_PERMISSION =
		"Reset permissions?\nThis will cause all features with an Ask level of\"Yes\" to reset back to \"Ask\", so the user will be prompted the next time those features are accessed.";
		FOLDER_COUNT		= "Number of Items: ";
        FOLDER_NAME 		= "Folder Name";
        FOLDER_INPUT_NAME 	= "Input Name";
        MODE 				= "Mode";
        LANGUAGE 			= "Language";
        CONTENTS_COUNT 		= "Items";
        RUN_CONFIRM 		= "Do you want to execute this application?";
        WARNING 			= "Warning";
        APPLICATION 		= "Application";
        VOLUME 				= "Volume";
        MEMORY_USED 		= "Used Memory";
        MEMORY_REMAIN 		= "Remaining Memory";
        BUTTON_OK 			= "Ok";
				BUTTON_RUN 			= "Run";
        BUTTON_SELECT 		= "Select";
        BUTTON_MENU 		= "Options";
        BUTTON_CANCEL 		= "Cancel";
        BUTTON_BACK 		= "Back";
        BUTTON_DELETE 		= "Delete";
        // Same text as MSG_DELETE, so the two prompts read identically.
        MSG_DELETE_ALL 		= "Do you really want to delete all contents?";
        MSG_INFO_ABOUT 		= "Information about ";
        DELETING 			= "Deleting";
        STORING 			= "Storing";
        ALL_CONTENTS 		= "All items";
        INSUFFICIENT_MEMORY = "Insufficient Memory";
        // Replaced later in this method by a version with line breaks, so this text is never the
        // final value.
        MSG_LACK_SPACE  	= "There is not enough space to store all items. Would you like to delete all items and start anew?";
        BUTTON_ENTER         = "Enter";
        DOWNLOAD_MSG_STOPPED_BY_PHONE = "The download was stopped for some reason. If you've enabled any kind of event notification features, such as voice calls, SMS message reception, alarm trigger etc, please try again after having disabled them.";
        BUTTON_RETRY		= "Retry";
        JAR_FILE    		= "Jar file";

		DOWNLOAD_ERROR		= "Download error";
        DOWNLOAD_ERROR_MSG	= "There was an error during the download of this application.";
        DOWNLOAD_MSG_CONFIRM= "Would you like to stop the download of this application?";
        // Identical to DOWNLOAD_MSG_CONFIRM, so either field shows the same question.
        DOWNLOAD_MSG_CANCEL	= "Would you like to stop the download of this application?";
        DOWNLOAD_CANCEL		= "Confirm";
        // Each folder error starts with \n, which puts a blank line before the text; the
        // 12-character limit is only stated here and is not enforced by this class.
        FOLDER_ERR_MSG_NAME_TOO_LONG = "\nThis folder name should contain\nless than 12 characters.";
        FOLDER_ERR_MSG_NAME_SAME_EXIST = "\nA folder named(%s)\nalready exists.\nPlease input another folder name.";
        FOLDER_ERR_MSG_NAME_OVER_MAX = "\nNo more folders can be made.";
        FOLDER_ERR_MSG_NAME_UNKNOWN_ERR = "\nFolder name is not entered.";

        // Final value of MSG_LACK_SPACE: the leading \n adds a blank line and the inner \n puts
        // the question on its own line.
        MSG_LACK_SPACE = "\nThere is not enough space to store all items.\nWould you like to delete all items and start anew?";
        // SELECT and RESET_PERMISSION repeat earlier assignments with the same text, so these two
        // lines change nothing.
        SELECT = "Select";
        RESET_PERMISSION = "Reset Permission";
        CONTROL = "Control";
        OPTION = "Option";
        // Read from the MainTitle system property each time the resources load, so the
        // title follows the device setting.
        MAIN_TITLE = System.getProperty("com.skt.Jam.MainTitle");

    }
}
