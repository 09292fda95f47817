/*
 * Integer codes that the photo picker window and its views switch on as Event types, plus small
 * choice sets for sort order, capture mode, capture size and lighting environment.
 */
package danger.ui.photopicker;

interface PhotoPickerCommands
{
  /**
   * PhotoPicker switches views on CMD_SET_VISIBLE_VIEW, reading the target view constant from the
   * event's data and an optional record container from its argument.
   */
  int CMD_FLIP_IMAGE = 5006;
  int CMD_CAPTURE_PHOTO = 5007;
  int CMD_SET_VISIBLE_VIEW = 5008;
  int CMD_CHANGE_CAPTURE_MODE = 5011;
  int CMD_SET_CAPTURE_MODE = 5012;
  int CMD_SET_SORT = 5016;
  int CMD_SET_ENVIRONMENT = 5017;
  int CMD_SET_CAPTURE_SIZE = 5018;
  int CMD_SAVE_PHOTO_TO_GALLERY = 5019;
  int CMD_RETRY_CAPTURE_PHOTO = 5020;
  int CMD_SHOW_EDIT_INFO_DIALOG = 5021;
  int CMD_SHOW_DISCARD_DIALOG = 5022;
  int CMD_SAVE_PHOTO_INFO = 5023;
  int CMD_SET_SORT_STYLE = 5024;
  int CMD_DISCARD_PHOTO = 5025;
  int CMD_DISCARD_SELECTED_PHOTOS = 5026;
  int CMD_USE_SELECTED_PHOTOS = 5027;
  int CMD_EXIT_PICKER = 5028;
  int CMD_CENTER_PHOTO = 5029;
  int CMD_SCALE_PHOTO = 5030;
  int CMD_SHOW_ENVIRONMENT_MENU = 5031;
  int CMD_SHOW_SEND_MENU = 5032;
  int CMD_SEND_PHOTO = 5033;
  int CMD_SHOW_ROTATE_DIALOG = 5034;
  int CMD_SETUP_SLIDESHOW = 5035;
  int CMD_SHOW_SLIDESHOW_DIALOG = 5036;
  int CMD_PLAY_SLIDESHOW = 5037;
  int CMD_SLIDE_DURATION_SELECTED = 5038;
  int CMD_SET_ICON_DISPLAY_MODE = 5040;
  int CMD_SET_LIST_DISPLAY_MODE = 5041;
  int CMD_ZOOM_VIEW_IN = 5042;
  int CMD_ZOOM_VIEW_OUT = 5043;
  /**
   * PhotoImaxView maps LEFT and UP to positive 8-pixel frame deltas and RIGHT and DOWN to negative
   * ones.
   */
  int CMD_PHOTO_PAN_LEFT = 5044;
  int CMD_PHOTO_PAN_RIGHT = 5045;
  int CMD_PHOTO_PAN_UP = 5046;
  int CMD_PHOTO_PAN_DOWN = 5047;
  int CMD_SHOW_FLICKR_DIALOG = 5048;
  int CMD_UPLOAD_TO_FLICKR = 5049;

  int CMD_SHOW_CAPTURE_VIEW = 6000;
  int CMD_SHOW_BROWSER_VIEW = 6001;
  /**
   * On this code PhotoImaxView returns to the full-screen view of its current record.
   */
  int CMD_SHOW_FULLSCREEN_VIEW = 6002;
  int CMD_SHOW_EXPLORER_VIEW = 6003;
  int CMD_SHOW_IMAX_VIEW = 6004;
  
  /**
   * Each group below counts up from 0, so values repeat across groups and mean nothing without
   * their group.
   */
  int SORT_DATE_NEWER_AT_TOP = 0;
  int SORT_DATE_NEWER_AT_BOTTOM = 1;
  int SORT_NAME_A_TO_Z = 2;
  int SORT_NAME_Z_TO_A = 3;

  int REVIEW_CAPTURE_MODE = 0;
  int AUTOSAVE_CAPTURE_MODE = 1;
  
  int SMALL_CAPTURE_SIZE = 0;
  int MEDIUM_CAPTURE_SIZE = 1;
  int LARGE_CAPTURE_SIZE = 2;

  int NORMAL_ENVIRONMENT = 0;
  int FLASH_ENVIRONMENT = 1;
  int LOW_LIGHT_ENVIRONMENT = 2;
  /**
   * Numerically 3 equals FLASH_ENVIRONMENT | LOW_LIGHT_ENVIRONMENT.
   */
  int FLASH_AND_LOW_LIGHT_ENVIRONMENT = 3;
  
}
