/*
 * Declares int constants that other code uses as resource and item IDs, either by naming them
 * through the interface or by implementing it. There are no methods and no state. Each field is
 * implicitly public, static and final, so each value is a compile-time constant that gets copied
 * into every class that uses it; after changing a value, those classes must be recompiled. The
 * negative values form descending bands starting at -8000, -10062 and -11000, and each negative
 * value appears once. The small positive values start again at 1 for each group and repeat across
 * groups.
 */
package danger.app;

/**
 * Centralized number space for l10n resource IDs.
 **/
public interface ResourceIDs
{
  /**
   * The negative IDs count down by one from here in declaration order. A new entry must take a
   * value no other constant uses, because two constants with the same value cannot be told apart
   * where an ID is compared or switched on.
   */
  public static final int ID_DELETE_RING_TONE_DIALOG = -8000;
  public static final int ID_NEEDS_PUK_ALERT = -8001;
  public static final int ID_IMEI_ALERT = -8002;
  public static final int ID_PHOTO_CAPTURE_VIEW_MENU = -8003;
  public static final int ID_PHOTO_CAPTURE_ENVIRONMENT_MENU = -8004;
  public static final int ID_PHOTO_REVIEW_VIEW_MENU = -8005;
  public static final int ID_PHOTO_PICKER_DISCARD_ALERT = -8006;
  public static final int ID_PHOTO_LIMIT_EXCEEDED_ALERT = -8007;
  public static final int ID_PHOTO_EXPLORER_VIEW_MENU = -8008;
  public static final int ID_RADIO_NOT_FOUND_ALERT = -8009;
  public static final int ID_ACCOUNT_DISABLED_ALERT = -8010;
  public static final int ID_NEED_LOGIN_ALERT = -8011;
  public static final int ID_INVALID_APN_ALERT = -8012;
  public static final int ID_PHONE_IN_USE_ALERT = -8013;
  public static final int ID_SIM_NOT_READY_ALERT = -8014;
  public static final int ID_RADIO_OFF_ALERT = -8015;
  public static final int ID_ROAMING_RADIO_OFF_ALERT = -8016;
  public static final int ID_ROAMING_DATA_OFF_ALERT = -8017;
  public static final int ID_RADIO_UNREGISTERED_ALERT = -8018;
  public static final int ID_NETWORK_UNAVAILABLE_ALERT = -8019;
  public static final int ID_LOGIN_SCREEN_ALERT = -8020;
  public static final int ID_MISMATCHED_PIN_ALERT = -8021;
  public static final int ID_ENTER_PIN_CODE_ALERT = -8022;
  public static final int ID_ENTER_PUK_ALERT = -8023;
  public static final int ID_ENTER_NET_PIN_ALERT = -8024;
  public static final int ID_PHOTO_LIMIT_REACHED_ALERT = -8025;
  public static final int ID_NON_XXX_SIM_ALERT = -8026;
  public static final int ID_SIM_NOT_ENABLED_ALERT = -8027;
  public static final int ID_SIM_DISABLED_ALERT = -8028;
  public static final int ID_SIM_LOCKED_ALERT = -8029;
  public static final int ID_DEACTIVATION_ALERT = -8030;
  public static final int ID_AUDIOPREVIEW_INVALID_DATA_ALERT = -8031;
  public static final int ID_HOTKEY_DEFAULTS = -8032;
  public static final int ID_PHOTO_CAMERA_NOT_DETECTED_ALERT = -8033;
  public static final int ID_YOUR_NEW_RINGTONE_STRING = -8034;
  public static final int ID_SPECIAL_GRID_MENU = -8035;
  public static final int ID_MATH_GRID = -8036;
  public static final int ID_LATIN_EX_GRID = -8037;
  public static final int ID_PUNCTUATION_GRID = -8038;
  public static final int ID_CURRENCY_GRID = -8039;
  public static final int ID_NEW_RINGTONE_STRING = -8040;
  public static final int ID_FAVORITES_PAGE_STRING = -8041;
  public static final int ID_RECENT_PAGE_STRING = -8042;
  public static final int ID_LATIN_PAGE_STRING = -8043;
  public static final int ID_MATH_PAGE_STRING = -8044;
  public static final int ID_PUNCTUATION_PAGE_STRING = -8045;
  public static final int ID_CURRENCY_PAGE_STRING = -8046;
  public static final int ID_NEW_FAVORITE_ALERT = -8047;
  public static final int ID_GREEK_PAGE_STRING = -8048;
  /**
   * The value -8049 is not assigned, so the sequence jumps from -8048 to -8050. Code that derives
   * one ID from another by adding or subtracting an offset would land on an unused number here.
   */
  public static final int ID_GREEK_GRID = -8050;
  public static final int ID_SPACE_BAR_SHORTCUT = -8051;
  public static final int ID_DELETE_FAVORITE_DIALOG = -8052;
  public static final int ID_FAVORITE_MENU_TEXT = -8053;
  public static final int ID_ALL_GRID_TITLE = -8054;
  public static final int ID_TEXT_EDIT_MENU = -8055;
  public static final int ID_SPECIAL_CHARACTER_KEYS = -8056;
  public static final int ID_MIN_FRAME_BUTTON_WIDTH = -8057;
  public static final int ID_SYMBOLS_GRID = -8058;
  public static final int ID_SYMBOLS_PAGE_STRING = -8059;
  public static final int ID_EMPTY_FAV_NOTE = -8060;
  public static final int ID_RESTARTING_ALERT = -8061;
  public static final int ID_NETWORK_AUTHORIZATION_FAILED_ALERT = -8062;
  public static final int ID_PIN2_PROMPT_ENABLE_LABEL = -8063;

  public static final int ID_PHOTO_FULLSCREEN_VIEW_MENU = -8064;
  public static final int ID_PHOTO_TOO_MANY_SELECTED_PICTURES = -8065;


  public static final int ID_PHOTO_PICKER_EDIT_INFO_DIALOG = -8066;
  public static final int ID_PHOTO_PICKER_SCREEN = -8067;
  /**
   * These three constants are separate consecutive values, -8068, -8069 and -8070, not one base
   * plus a count. A caller must name each one explicitly.
   */
  public static final int ID_RECORD_AUDIO_0_SECONDS = -8068;
  public static final int ID_RECORD_AUDIO_1_SECOND = -8069;
  public static final int ID_RECORD_AUDIO_N_SECONDS = -8070;

  public static final int ID_RECORD_AUDIO_TITLE_RECORDING = -8071;
  public static final int ID_RECORD_AUDIO_TITLE_RECORDED = -8072;
  public static final int ID_RECORD_AUDIO_TITLE_STAND_BY = -8073;

  public static final int ID_RECORD_AUDIO_VOICE_NOTE = -8074;
  public static final int ID_RECORD_AUDIO_VOICE_NOTE_DATE = -8075;
  public static final int ID_RECORD_AUDIO_TOTAL_TIME = -8076;

  public static final int ID_AUTH_BASE_MENU = -8077;

  public static final int ID_PICKER_ALL_SHORTCUT = -8078;
  public static final int ID_PICKER_NEW_SHORTCUT = -8079;
  public static final int ID_ENTER_PUK_AGAIN_ALERT = -8080;
  public static final int ID_PIN2_PROMPT_DISABLE_LABEL = -8081;
  public static final int ID_PHOTO_IMAX_VIEW_MENU = -8082;
  public static final int ID_RECORD_AUDIO_TIME_ELAPSED = -8083;
  public static final int ID_RECORD_AUDIO = -8084;
  public static final int ID_DISCARD_AUDIO_ALERT = -8085;
  public static final int ID_LOW_BATTERY_WARNING_THRESHOLD = -8086;
  public static final int ID_HOTKEY_DEFAULTS_M1 = -8087;
  public static final int ID_MISSING_SIM_DIALOG = -8088;
  public static final int ID_ADD_TO_FAVORITES_HINT = -8089;
  public static final int ID_MODEMPORT_MODE_ALERT = -8090;

  public static final int ID_INSUFFICIENT_FUNDS_ALERT = -8091;
  public static final int ID_INSUFFICIENT_FUNDS_LOGIN_FAILED_ALERT = -8092;

  public static final int ID_PHOTO_SLIDESHOW_VIEW_MENU = -8093;
  /**
   * The value -8094 is skipped, so this entry is -8095 instead of following -8093 directly.
   */
  public static final int ID_PHOTO_PICKER_SLIDESHOW_DIALOG = -8095;

  public static final int ID_SPECIAL_CHARACTER_DEFAULT_FAVORITES = -8096;
  public static final int ID_NET_STAT_SCREEN = -8097;

  public static final int ID_PHOTO_EXPLORER_VIEW_CONTEXT_MENU = -8100; 
  public static final int ID_ENTER_PIN2_CODE_ALERT = -8101;
  public static final int ID_RETRY_PIN2_CODE_ALERT = -8102;
  public static final int ID_PUK2_ALERT = -8103;
  public static final int ID_PIN2_UNLOCK_ERROR_ALERT = -8104;
  public static final int ID_PIN2_PROMPT_ENABLE_TEXT = -8105;
  public static final int ID_PIN2_PROMPT_DISABLE_TEXT = -8106;
  public static final int ID_CHANGE_PIN_ALERT = -8107;
  public static final int ID_CHANGE_PIN2_ALERT = -8108;

  public static final int ID_ENTER_PUK_ALERT_REAL = -8109;
  public static final int ID_NEW_PIN_ALERT = -8110;
  public static final int ID_NEW_PIN2_ALERT = -8111;
  public static final int ID_ENTER_PUK2_ALERT_REAL = -8112;
  public static final int ID_PIN_UNLOCK_ERROR_ALERT = -8113;
  public static final int ID_DEACTIVATING_SIM_PIN_ALERT = -8114;
  public static final int ID_ACTIVATING_SIM_PIN_ALERT = -8115;
  public static final int ID_CHANGING_PIN_ALERT = -8116;
  public static final int ID_CHANGING_PIN2_ALERT = -8117;
  public static final int ID_ATTEMPTING_PIN_ALERT = -8118;
  public static final int ID_ATTEMPTING_PIN2_ALERT = -8119;
  public static final int ID_ENABLING_FDN_ALERT = -8120;
  public static final int ID_DISABLING_FDN_ALERT = -8121;
  public static final int ID_ENTER_PIN_CODE_NEW_ALERT = -8122;
  public static final int ID_ENTER_PIN_ACTIVATE_PIN_ALERT = -8123;
  public static final int ID_ENTER_PIN_DEACTIVATE_PIN_ALERT = -8124;
  public static final int ID_RETRY_PIN_CODE_ALERT = -8125;
  public static final int ID_CANT_DISABLE_SIM_ALERT = -8126;
  public static final int ID_LINK_URL_CONTEXT_MENU = -8127;
  public static final int ID_LINK_PHONE_CONTEXT_MENU = -8128;
  public static final int ID_LINK_EMAIL_CONTEXT_MENU = -8129;
  public static final int ID_PICKER_DIALOG_WIDTH = -8130;

  public static final int ID_PHOTO_OUT_OF_MEMORY_CAPTURING = -8131;
  
  public static final int ID_EMERGENCY_PHONE_CALL_PLEASE_WAIT = -8132;
  
  /**
   * This positive value sits among the negative ones but takes no slot in their sequence: the next
   * entry continues at -8133 after -8132. Its value 3 equals that of other constants such as
   * ID_REPLACE_POPUP and ID_RECENT_PAGE_ITEM.
   */
  public static final int ID_FOLDER_SETTINGS_ITEM = 3;
  public static final int ID_FOLDER_EDITOR_MENU = -8133;
  public static final int ID_PHOTO_PICKER_ROTATE_DIALOG = -8134;

  /**
   * The values -8135 and -8136 are not assigned between this entry and the rotate dialog at -8134.
   */
  public static final int ID_PHOTO_PICKER_FLICKR_DIALOG = -8137;
  
  public static final int ID_AUDIO_PREVIEW_WINDOW = -8138; 
  
  /**
   * The numbering jumps from -8138 to -8200. Of the next three values, -8201 is left unassigned,
   * so ID_LINK_SEND_VIA is -8202.
   */
  public static final int ID_LINK_SEND_URL_VIA = -8200; 
  public static final int ID_LINK_SEND_VIA = -8202; 
  public static final int ID_LINK_FOLLOW_FAILED = -8203;
  

  /**
   * A separate band starts at -10062. The value -10063 is skipped, and -10064 through -10066
   * follow in order.
   */
  public static final int ID_ATTEMPTING_SIM_UNLOCK_ALERT = -10062;
  public static final int ID_CONFIRM_POWER_OFF_ALERT = -10064; 
  public static final int ID_UPGRADE_CLEANUP_ALERT = -10065;
  public static final int ID_POWERING_OFF_ALERT = -10066;
  
  /**
   * Another band starts at -11000 and holds three consecutive values down to -11002. The entries
   * after it stand alone at -11100, -11133 and -11169.
   */
  public static final int ID_SPECIAL_CHARACTER_QUICK_PICKS = -11000; 
  public static final int ID_SPECIAL_CHARACTER_BIG_GRID = -11001; 
  public static final int ID_UNICODE_CODE_PAGE_DATA = -11002;
 
  public static final int ID_SOUND_PHOTO_CAPTURE_CLICK = -11100;
  
  public static final int ID_CLEAR_FLASH_ALERT = -11133;
  public static final int ID_CLEAR_AUTH_ALERT = -11169;
  
  /**
   * From here down to -11194, fifteen constants take consecutive values, each used once, which
   * closes the negative numbering.
   */
  public static final int ID_SYSTEM_UPGRADE_SUCCESS_ALERT = -11180;
  public static final int ID_SIM_LOCKED_OUT_ALERT = -11181;
  public static final int ID_PUK_ACCEPTED_ALERT = -11182;
  public static final int ID_OPTIONAL_REGISTRATION_ALERT = -11183;
  public static final int ID_INVALID_PASSWORD_ALERT = -11184;
  public static final int ID_ACCOUNT_UPDATE_SUCCESS_ALERT = -11185;
  public static final int ID_NO_HOME_NETWORK_ALERT = -11186;
  public static final int ID_NETWORK_CONNECT_FAILED_ALERT = -11187;
  public static final int ID_RADIO_ERROR_ALERT = -11188;
  public static final int ID_AT_CHANNEL_TIMEOUT_ALERT = -11189;
  public static final int ID_SIM_INSERTED_ALERT = -11190;
  public static final int ID_FOLDER_EDITOR_DELETE_ALERT = -11191;
  public static final int ID_CANT_RECORD_WHILE_ON_PHONE_ALERT = -11192;
  public static final int ID_CANT_RECORD_BECAUSE_MEMORY_FULL_ALERT = -11193;
  public static final int ID_CANT_RECORD_BECAUSE_HARDWARE_PROBLEM_ALERT = -11194;
  /**
   * From here on the values are small positive numbers that restart at 1 for each group and
   * collide across groups. For example, ID_FOLDER_EDITOR_DISCARD_BUTTON, ID_POWER_OFF_BUTTON and
   * ID_SHOW_LOGIN_BUTTON all equal 1, so a single Java switch that uses two of them as case labels
   * does not compile.
   */
  public static final int ID_FOLDER_EDITOR_DISCARD_BUTTON = 1;
  public static final int ID_REPLACE_STATIC_TEXT = 2;
  public static final int ID_REPLACE_POPUP = 3;
  public static final int ID_POWER_OFF_BUTTON = 1;

  public static final int ID_SHOW_LOGIN_BUTTON = 1;

  public static final int ID_CONNECT_BUTTON = 1;

  public static final int ID_REPORT_BUTTON = 1;

  public static final int ID_ATREPORT_BUTTON = 1;
  public static final int ID_NEEDS_PUK_OK_BUTTON = 1;

  /**
   * These three take 1, 2 and 3, distinct from one another, so this trio can be told apart by
   * value.
   */
  public static final int ID_SIGN_IN_BUTTON = 1;
  public static final int ID_PASSWORD_FIELD = 2;
  public static final int ID_USERNAME_FIELD = 3;
  /**
   * The field and button constants in the next lines reuse 1, 2 and 3. ID_NEW_PIN_FIELD,
   * ID_ENABLE_BUTTON, ID_PUK_FIELD and ID_NET_PIN_FIELD are all 1, so a given number only
   * identifies a field together with the group it belongs to.
   */
  public static final int ID_NEW_PIN_FIELD = 1;
  public static final int ID_CONFIRM_FIELD = 2;
  public static final int ID_ENABLE_BUTTON = 1;
  public static final int ID_ENTER_PIN_FIELD = 2;
  public static final int ID_PUK_FIELD = 1;
  public static final int ID_NEW_NEW_PIN_FIELD = 1;
  public static final int ID_NEW_CONFIRM_PIN_FIELD = 2;
  public static final int ID_NET_PIN_FIELD = 1;
  public static final int ID_OLD_PIN_FIELD = 2;
  public static final int ID_CONFIRM_PIN_FIELD = 3; 
  /**
   * This group uses 2, 3 and 4 and leaves 1 unassigned.
   */
  public static final int ID_INSERT_MISING_SIM_TEXT = 2;
  public static final int ID_MISSING_SIM_OK_BUTTON = 3;
  public static final int ID_VALIDATE_SIM_BUTTON = 4;

  public static final int ID_CONTINUE_BUTTON = 1;
  public static final int ID_RESTART_BUTTON = 2;

  /**
   * This pair has the same values, 1 and 2, as ID_CONTINUE_BUTTON and ID_RESTART_BUTTON above, and
   * so does the disabled-SIM pair that follows.
   */
  public static final int ID_NON_SIM_CONTINUE_BUTTON = 1;

  public static final int ID_NON_SIM_RESTART_BUTTON = 2;

  public static final int ID_SIM_DISABLED_OK_BUTTON = 1;

  public static final int ID_SIM_DISABLED_RESTART_BUTTON = 2;

  public static final int ID_ADD_TO_FAVORITES_ITEM = 1;
  public static final int ID_FAVORITES_PAGE_ITEM = 2;
  public static final int ID_RECENT_PAGE_ITEM = 3;
  public static final int ID_REPLACE_FAV_TEXT = 2;
  public static final int ID_REPLACE_FAVORITE_POPUP = 3;
  /**
   * The eight edit items take the consecutive values 1 to 8, each used once, so any two of them
   * can share one switch.
   */
  public static final int ID_CUT_ITEM = 1;
  public static final int ID_COPY_ITEM = 2;
  public static final int ID_DICTIONARY_ITEM = 3;
  public static final int ID_PASTE_ITEM = 4;
  public static final int ID_SELECT_ALL_ITEM = 5;
  public static final int ID_INSERT_SPECIAL_ITEM = 6;
  public static final int ID_UNDO_ITEM = 7;
  public static final int ID_REDO_ITEM = 8;
  /**
   * The link constants overlap: ID_LINK_CONTEXT_SEND, ID_LINK_CONTEXT_OPEN_AS_SMS and
   * ID_LINK_CONTEXT_MAILTO_LINK_ADD_CONTACT all equal 2. A comparison against any one of them also
   * matches the other two, and ADD and OPEN_AS_MMS share 3 in the same way.
   */
  public static final int ID_LINK_CONTEXT_OPEN = 1;
  public static final int ID_LINK_CONTEXT_SEND = 2;
  public static final int ID_LINK_CONTEXT_ADD = 3;
  public static final int ID_LINK_CONTEXT_COPY = 4; 
  public static final int ID_LINK_CONTEXT_OPEN_AS_SMS = 2;
  public static final int ID_LINK_CONTEXT_OPEN_AS_MMS = 3;
  public static final int ID_LINK_CONTEXT_PHONE_LINK_ADD_CONTACT = 5;
  public static final int ID_LINK_CONTEXT_MAILTO_LINK_ADD_CONTACT = 2;
  /**
   * The sort items and the view items below each run 1 to 4, so a sort constant and a view
   * constant with the same position compare equal.
   */
  public static final int ID_PHOTO_SORT_NEWER_START_ITEM = 1;
  public static final int ID_PHOTO_SORT_NEWER_END_ITEM = 2;
  public static final int ID_PHOTO_SORT_A_Z_ITEM = 3;
  public static final int ID_PHOTO_SORT_Z_A_ITEM = 4;
  public static final int ID_PHOTO_VIEW_ICON_ITEM = 1;
  public static final int ID_PHOTO_VIEW_LIST_ITEM = 2;
  public static final int ID_PHOTO_VIEW_ZOOM_IN_ITEM = 3;
  public static final int ID_PHOTO_VIEW_ZOOM_OUT_ITEM = 4;
  /**
   * The seven explorer items take 1 to 7 in declaration order with no gaps or repeats.
   */
  public static final int ID_EXPLORER_VIEW_ITEM = 1;
  public static final int ID_EXPLORER_ROTATE_PHOTO_ITEM = 2;
  public static final int ID_EXPLORER_EDIT_INFO_ITEM = 3;
  public static final int ID_EXPLORER_DISCARD_ITEM = 4;
  public static final int ID_EXPLORER_SORT_ITEM = 5;
  public static final int ID_EXPLORER_SLIDESHOW_ITEM = 6; 
  public static final int ID_EXPLORER_FLICKR_ITEM = 7;
  
  
  public static final int ID_FULLSCREEN_SORT_ITEM = 1;
  /**
   * The four pan items reuse 1 to 4, the same values as the sort and view items above.
   */
  public static final int ID_IMAX_PAN_LEFT_ITEM = 1;
  public static final int ID_IMAX_PAN_RIGHT_ITEM = 2;
  public static final int ID_IMAX_PAN_UP_ITEM = 3;
  public static final int ID_IMAX_PAN_DOWN_ITEM = 4;
  public static final int ID_CAPTURE_VIEW_SMALL_MENU_ITEM = 1;
  public static final int ID_CAPTURE_VIEW_MEDIUM_MENU_ITEM = 2;
  public static final int ID_CAPTURE_VIEW_LARGE_MENU_ITEM = 3;
  public static final int ID_CAPTURE_VIEW_PREVIEW_MENU_ITEM = 4;
  public static final int ID_CAPTURE_VIEW_AUTOSAVE_MENU_ITEM = 5;
  
  /**
   * The slideshow values are declared out of numeric order (2, 4, 3, 7, 6, 5, 9) and skip 8. Only
   * the values matter, so reordering these lines changes nothing.
   */
  public static final int ID_DISCARD_ALERT_DISCARD_BUTTON = 1;
  public static final int ID_SLIDESHOW_DURATION_POPUP = 2;
  public static final int ID_SLIDESHOW_LOOP_GROUPBOX = 4;
  public static final int ID_SLIDESHOW_LOOP_CHECKBOX = 3;
  public static final int ID_SLIDESHOW_CRITERIA_GROUPBOX = 7;
  public static final int ID_SLIDESHOW_CRITERIA_GROUP = 6;
  public static final int ID_SLIDESHOW_SHOW_CHECKED_RADIO = 5;
  public static final int ID_SLIDESHOW_RINGTONE_PICKER = 9;
  public static final int ID_PHOTO_ROTATE_DIALOG_HINT_ID = 1;
  
  public static final int ID_ROTATE_DIALOG_LABEL_ID = 2;
  
  /**
   * This group takes only the even values 2, 4 and 6. ID_EDIT_FLICKR_NAME_FIELD below also uses 2.
   */
  public final static int ID_EDIT_PHOTO_NAME_FIELD = 2;
  public final static int ID_EDIT_PHOTO_SIZE_FIELD = 4;
  public final static int ID_EDIT_PHOTO_DATE_FIELD = 6;
  
  public final static int ID_EDIT_FLICKR_NAME_FIELD = 2; 
  
  /**
   * The 25 constants from here through ID_PHOTO_PICKER_SLIDESHOW_VIEW cover 1 to 25, each exactly
   * once. The view entry at the head of each run is numbered above the entries after it; for
   * example, ID_PHOTO_PICKER_FULL_SCREEN_VIEW is 12 and is followed by 10 and 11.
   */
  public static final int ID_PHOTO_PICKER_EXPLORER_VIEW = 9;
  public static final int ID_PHOTO_EXPLORER_TITLE_BAR_VIEW = 6;
  public static final int ID_PHOTO_EXPLORER_TITLE_ICON_ID = 1;
  public static final int ID_PHOTO_EXPLORER_TITLE_TITLE_ID = 2;
  public static final int ID_PHOTO_EXPLORER_TITLE_SELECTED_ID = 3;
  public static final int ID_PHOTO_EXPLORER_TITLE_CAPTURE_ID = 4;
  public static final int ID_PHOTO_EXPLORER_TITLE_REMAINING_ID = 5;
  public static final int ID_PHOTO_EXPLORER_SCROLL_VIEW = 7;
  public static final int ID_PHOTO_EXPLORER_EMPTY_CONTAINER = 8;
  public static final int ID_PHOTO_PICKER_FULL_SCREEN_VIEW = 12;
  public static final int ID_PHOTO_FULL_SCREEN_SCROLLBAR = 10;
  public static final int ID_PHOTO_FULL_SCREEN_COUNTER_VIEW = 11;
  public static final int ID_PHOTO_PICKER_CAPTURE_VIEW = 18;
  public static final int ID_PHOTO_CAPTURE_CAPTURE_BUTTON = 13;
  public static final int ID_PHOTO_CAPTURE_ENVIRONMENT_BUTTON = 14;
  public static final int ID_PHOTO_CAPTURE_FLIP_BUTTON = 15;
  public static final int ID_PHOTO_CAPTURE_COUNTER_VIEW = 16;
  public static final int ID_PHOTO_CAPTURE_ANIMATION_VIEW = 17;
  public static final int ID_PHOTO_PICKER_REVIEW_VIEW = 23;
  public static final int ID_PHOTO_REVIEW_RETRY_BUTTON = 19;
  public static final int ID_PHOTO_REVIEW_SEND_BUTTON = 20;
  public static final int ID_PHOTO_REVIEW_SAVE_BUTTON = 21;
  public static final int ID_PHOTO_REVIEW_COUNTER_VIEW = 22;
  
  /**
   * These two entries, 24 and 25, close the 1-to-25 run without reusing any value from it.
   */
  public static final int ID_PHOTO_PICKER_IMAX_VIEW = 24;
  public static final int ID_PHOTO_PICKER_SLIDESHOW_VIEW = 25;
  /**
   * The recording constants are distinct among themselves but not consecutive: 3, 4, 11 and 14 are
   * unused, and the highest is 17.
   */
  public static final int ID_RECORD_AUDIO_CANCEL = 1;
  public static final int ID_RECORD_AUDIO_WAITING = 5;
  public static final int ID_RECORD_AUDIO_DURATION = 2;
  public static final int ID_RECORD_AUDIO_RECORDING = 10;
  public static final int ID_RECORDING_AUDIO_DURATION = 6;
  public static final int ID_RECORDING_AUDIO_PROGRESS = 7;
  public static final int ID_RECORDING_AUDIO_ELAPSED = 8;
  public static final int ID_RECORD_AUDIO_STOP_RECORDING = 9;
  
  public static final int ID_RECORD_AUDIO_DONE_RECORDING = 16;
  public static final int ID_RECORDED_AUDIO_NAME = 12;
  public static final int ID_RECORDED_AUDIO_TOTAL = 13;
  public static final int ID_RECORD_AUDIO_PREVIEW = 15;
  public static final int ID_RECORD_DONE_RECORDING = 17;
  /**
   * These two folder items take 1 and 2 and share those values with many constants above.
   */
  public static final int ID_NEW_FOLDER_ITEM = 1;
  public static final int ID_FOLDER_DIVIDER_ITEM = 2;
  
  /**
   * The scroll view is 13 and the row constants below run 1 to 13, so ID_ERROR_RATE_ROW equals
   * ID_NET_STAT_SCROLL_VIEW. Likewise ID_CELL_TOWER_ROW equals ID_VOICE_AND_DATA_USAGE_GROUP at
   * 12.
   */
  public static final int ID_NET_STAT_SCROLL_VIEW = 13;
  public static final int ID_CURRENT_STATUS_GRID = 1;
  public static final int ID_SERVICE_ROW = 1;
  public static final int ID_CONNECT_TIME_ROW = 2;
  public static final int ID_SIGNAL_STRENGTH_ROW = 3;
  public static final int ID_GSM_ROW = 4;
  public static final int ID_GPRS_ROW = 5;
  public static final int ID_RADIO_ROW = 6;
  public static final int ID_IP_ROW = 7;
  public static final int ID_PACKETS_TRANS_ROW = 8;
  public static final int ID_PACKETS_RECEIVED_ROW = 9;
  public static final int ID_BYTES_TRANS_ROW = 10;
  public static final int ID_BYTES_RECEIVED_ROW = 11;
  public static final int ID_CELL_TOWER_ROW = 12;
  public static final int ID_ERROR_RATE_ROW = 13;
  public static final int ID_VOICE_AND_DATA_USAGE_GROUP = 12;
  /**
   * The voice texts take 4 to 6 and the data texts take 9 to 11, skipping 7 and 8.
   */
  public static final int ID_VOICE_TOTAL_TEXT = 4;
  public static final int ID_VOICE_MONTH_TEXT = 5;
  public static final int ID_VOICE_COUNTER_TEXT = 6;
  public static final int ID_DATA_TOTAL_TEXT = 9;
  public static final int ID_DATA_MONTH_TEXT = 10;
  public static final int ID_DATA_COUNTER_TEXT = 11;
  /**
   * The two audio preview entries take 2 and 3 and leave 1 unassigned, ending the positive
   * numbering.
   */
  public static final int ID_AUDIO_PREVIEW_PROGRESS_BAR = 2;
  public static final int ID_AUDIO_PREVIEW_INFO_TEXT = 3;
 }
