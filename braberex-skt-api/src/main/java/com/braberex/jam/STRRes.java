/*
 * Declares the user-interface text table as public, mutable String fields that a subclass fills
 * in, as STRRes_m does in its constructor. The class assigns nothing itself, so each field is null
 * until a subclass sets it, and code that reads a field before then gets null. Being abstract, it
 * cannot be created directly; callers hold an STRRes reference and read the fields by name.
 */
package com.braberex.jam;

public abstract class STRRes {

    /**
     * General menu and prompt captions; the order of the fields carries no meaning, since each is
     * read by name.
     */
    public String MSG_DELETE;
    public String MSG_RESET_PERMISSION;
    public String LANG_SET;
    public String GLOBAL_MENU;
    public String MODE_CHANGE;

    public String VOLUME_SET;
    public String ALL_INFORMATION;
    public String ABOUT;
    public String ICON;
    public String LIST;
    public String SET_VOLUME;
    public String NETWORK_DOWN_MODE;
    public String CHINESE;
    public String ENGLISH;

    public String SELECT;
    public String DELETE_ALL;
    public String ICON_MODE;
    public String LIST_MODE;
    public String MENU;
    public String INFORMATION;
    public String DELETE;
    public String ETC;

    /**
     * Detail labels and download-dialog texts; DOWNLOAD_MSG_CANCEL and DOWNLOAD_MSG_CONFIRM may
     * hold the same text, as they do in STRRes_m.
     */
    public String NAME;
    public String VENDOR;
    public String VERSION;
    public String SIZE;
    public String PRICE;
    public String DOWNLOAD;
    public String DOWNLOAD_CANCEL;
    public String DOWNLOAD_MSG_CANCEL;
    public String DOWNLOAD_ERROR;
    public String DOWNLOAD_ERROR_MSG;
    public String DOWNLOAD_MSG_CONFIRM;

    public String CONFIRM;
    public String ASK;
    public String DELETING;
    public String STORING;
    public String MSG_DELETE_ALL;
    public String MSG_INFO_ABOUT;
    public String NO_NAME;
    public String XBROWSER;
    public String JAR_FILE;
    public String FOLDER_DEL_ERROR;
    public String ROM_DEL_ERROR;

    public String MOVE_TO_FOLDER;
    public String MAKE_FOLDER;
    public String RESET_PERMISSION;
    public String POPUP_RESET_PERMISSION;
    public String FOLDER_COUNT;
    public String FOLDER_NAME;
    public String FOLDER_INPUT_NAME;
    public String ROM_CONTENTS;
    public String MODE;
    public String LANGUAGE;
    public String CONTENTS_COUNT;
    public String RUN_CONFIRM;
    public String WARNING;
    public String APPLICATION;
    public String VOLUME;
    public String MEMORY_USED;
    public String MEMORY_REMAIN;
    /**
     * Softkey and button captions, kept apart from the longer message strings.
     */
    public String BUTTON_OK;
    public String BUTTON_RUN;
    public String BUTTON_SELECT;
    public String BUTTON_MENU;
    public String BUTTON_CANCEL;
    public String BUTTON_BACK;
    public String BUTTON_DELETE;
    public String ALL_CONTENTS;
    public String INSUFFICIENT_MEMORY;
    public String MSG_LACK_SPACE;
    public String BUTTON_ENTER;
    public String DOWNLOAD_MSG_STOPPED_BY_PHONE;
    public String BUTTON_RETRY;
    public String BUTTON_WAP;

    /**
     * Folder-name error texts; FOLDER_ERR_MSG_NAME_SAME_EXIST holds a literal %s that needs
     * formatting before display.
     */
    public String FOLDER_ERR_MSG_NAME_TOO_LONG;
    public String FOLDER_ERR_MSG_NAME_SAME_EXIST;
    public String FOLDER_ERR_MSG_NAME_OVER_MAX;
    public String FOLDER_ERR_MSG_NAME_UNKNOWN_ERR;
    public String CONTROL;
    public String OPTION;
    /**
     * Not a fixed text: STRRes_m reads it from a system property, so it can be null.
     */
    public String MAIN_TITLE;

}
