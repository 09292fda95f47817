/*
 * Defines a flat set of named int constants, every one negative and lying between -9000 and -9387,
 * with each name bound to its own distinct value. The interface holds no behavior and no state.
 * Any class can reference a constant as SystemStrings.ID_OK, and a class that implements the
 * interface can use the names unqualified. Each field is a static final int set from a literal,
 * which makes it a compile-time constant, so referencing classes carry the number inlined and must
 * be recompiled if a value here changes. The numbering has gaps and does not follow the order of
 * the names.
 */
package danger;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers on each line below change nothing. The interface declares no methods, so implementing
 * it adds no obligations to a class.
 */
public interface SystemStrings
{
	/**
	 * Values start at -9000 and grow more negative. Java does not check that constants are
	 * distinct, so a new entry must take a number no other name here already holds. Otherwise the
	 * two names would compare equal, and a switch using both as case labels would fail to compile
	 * with a duplicate label.
	 */
	public static final int ID_PHONE_END_ALL_CALLS = -9000;
	public static final int ID_SEND_CHECKED_TO = -9001;
	public static final int ID_N_PHOTOS_REMAINING = -9002;
	public static final int ID_EULA_SCROLL_TEXT = -9003;
	public static final int ID_ATTACHED_STR = -9004;
	public static final int ID_DETACHED_STR = -9005;
	public static final int ID_ACTIVATION_MESSAGE = -9006;
	public static final int ID_I_ACCEPT = -9007;
	public static final int ID_RADIO_OFF_STR = -9008;
	public static final int ID_USE_CHECKED = -9009;
	public static final int ID_UNREGISTERED_STR = -9010;
	/**
	 * The sequence skips -9011 here, and no constant in this interface holds that value, so the
	 * numbers cannot be treated as a dense range from -9000 downward.
	 */
	public static final int ID_REGISTERED_HOME_STR = -9012;
	public static final int ID_ATTEMPTING_SIGN_IN = -9013;
	public static final int ID_AUDIO_INFO_FORMAT = -9014;
	public static final int ID_AUDIO_PREVIEW_TITLE = -9015;
	public static final int ID_AUDIO_STOP_BUTTON_TITLE = -9016;
	public static final int ID_KILOBYTES = -9017;

	/**
	 * The singular and plural forms are separate values, -9019 here and -9048 for
	 * ID_MAX_SELECTION_COUNT_MANY. Neither can be derived from the other, so the choice between
	 * them must be made by naming one.
	 */
	public static final int ID_MAX_SELECTION_COUNT_ONE = -9019;

	public static final int ID_BRIGHTNESS = -9020;

	public static final int ID_CONFIRM_PHOTO_DISCARD_NAME = -9023;
	/**
	 * The plain and DECIMAL size-unit names have no fixed offset between them. Kilobytes are -9017
	 * and -9024, megabytes -9025 and -9029, gigabytes -9030 and -9055, so one cannot be computed
	 * from the other by arithmetic.
	 */
	public static final int ID_DECIMAL_KILOBYTES = -9024;
	public static final int ID_MEGABYTES = -9025;
	public static final int ID_CANCEL = -9026;
	public static final int ID_CONFIRM_PHOTO_DISCARD_ONE_SELECTED = -9027;
	public static final int ID_SEARCHING_STR = -9028;

	public static final int ID_DECIMAL_MEGABYTES = -9029;
	public static final int ID_GIGABYTES = -9030;
	public static final int ID_COMMA = -9037;
	public static final int ID_CONNECTING = -9042;
	public static final int ID_CONFIRM_PHOTO_DISCARD_MANY_SELECTED = -9044;
	/**
	 * ID_PREV and ID_PREVIOUS are adjacent but different numbers, -9045 and -9046. They are not
	 * aliases and compare unequal.
	 */
	public static final int ID_PREV = -9045;
	public static final int ID_PREVIOUS = -9046;
	public static final int ID_MAX_SELECTION_COUNT_MANY = -9048;
	public static final int ID_DATE_STAMP_STRING_PAIR = -9052;
	public static final int ID_LOADING = -9053;
	public static final int ID_DEFAULT_SHORTCUTS = -9054;
	public static final int ID_DECIMAL_GIGABYTES = -9055;
	public static final int ID_BYTES_FMT = -9056;
	/**
	 * Time-zone names are scattered through the list rather than kept in one block. This one sits
	 * at -9058, while the main group further down runs from -9289 to -9322, so no single numeric
	 * range covers every ID_TZ_ name.
	 */
	public static final int ID_TZ_GMT_PLUS10_TASMANIA = -9058;
	public static final int ID_DISCARD = -9061;
	public static final int ID_DENIED_STR = -9062;
	public static final int ID_UNKNOWN_STR = -9063;
	public static final int ID_BROWSE_DATE_FORMAT_THIS_YEAR = -9064;
	public static final int ID_REGISTERED_ROAM_STR = -9065;

	public static final int ID_BROWSE_DATE_FORMAT_PREV_YEAR = -9066;
	public static final int ID_TZ_ATLANTIC_PUERTO_RICO = -9067;
	public static final int ID_TZ_GMT_MINUS330_NEWFOUNDLAND = -9068;
	public static final int ID_TZ_GMT_MINUS3_BRASILIA = -9069;
	public static final int ID_TZ_GMT_MINUS3_GREENLAND = -9070;
	public static final int ID_DONE = -9071;
	public static final int ID_EDIT = -9072;
	public static final int ID_EMERGENCY_HELP_TEXT = -9074;
	public static final int ID_ENTER_NEW_PIN_MESSAGE = -9081;
	public static final int ID_TZ_GMT_MINUS4_CHILE = -9084;
	public static final int ID_TZ_GMT_PLUS330_IRAN = -9085;
	public static final int ID_TZ_GMT_PLUS430_AFGHANISTAN = -9087;
	public static final int ID_FIXED_USER_LOGIN_MESSAGE = -9088;
	public static final int ID_SMALL_SIZE = -9089;
	public static final int ID_TZ_GMT_PLUS1245_CHATHAM = -9090;
	public static final int ID_MEDIUM_SIZE = -9091;
	public static final int ID_LARGE_SIZE = -9092;
	public static final int ID_STRING_ALL = -9093;

	public static final int ID_IMPORT_GROUP_NAME = -9096;
	public static final int ID_PROFILE_LOUD = -9097;

	public static final int ID_DEFAULT_NEW_PHOTO_NAME = -9098;
	public static final int ID_PROFILE_NORMAL = -9099;
	public static final int ID_TZ_GMT_PLUS3_MOSCOW = -9100;
	public static final int ID_PROFILE_SOFT = -9101;
	public static final int ID_PROFILE_MUTE = -9103;
	public static final int ID_TZ_GMT_PLUS4_BAKU = -9104;
	public static final int ID_INCORRECT_PIN_CODE_LABEL = -9105;
	public static final int ID_INCORRECT_PIN_CODE_MESSAGE = -9106;
	public static final int ID_LIMITED_SERVICE_STR = -9107;
	public static final int ID_TZ_GMT_PLUS5_EKATERINBURG = -9108;
	public static final int ID_INVALID_PASSWORD_MESSAGE = -9110;
	public static final int ID_INVALID_SIM_MARQUEE_MESSAGE = -9111;
	public static final int ID_INVALID_USERNAME_PASSWORD_MSG = -9112;
	/**
	 * ID_SEND_CHECKED_TO_MENU (-9113) is a different value from ID_SEND_CHECKED_TO (-9001), so the
	 * two names cannot be used interchangeably.
	 */
	public static final int ID_SEND_CHECKED_TO_MENU = -9113;
	public static final int ID_LOCKED_OUT_SIM_MARQUEE_MESSAGE = -9115;
	public static final int ID_LOCKED_SIM_MARQUEE_MESSAGE = -9116;
	public static final int ID_LOGGED_IN = -9117;
	public static final int ID_LOGGING_IN = -9118;
	public static final int ID_LOGIN_BUTTON_LABEL = -9119;
	public static final int ID_TZ_GMT_PLUS5_ISLAMABAD = -9120;
	public static final int ID_LOGIN_MESSAGE = -9121;
	public static final int ID_LOGIN_PROGRESS = -9122;
	public static final int ID_LOGIN_PROGRESS_SUCCESS = -9123;
	public static final int ID_MISMATCHED_NEW_PIN_MESSAGE = -9124;
	public static final int ID_GSMCALL_ACTIVE_STR = -9125;
	public static final int ID_MISSING_SIM_MARQUEE_MESSAGE = -9126;
	public static final int ID_TZ_GMT_PLUS545_KATHMANDU = -9127;
	public static final int ID_NAME = -9129;
	public static final int ID_TZ_GMT_PLUS6_ALMATY = -9130;
	public static final int ID_TZ_GMT_PLUS630_RANGOON = -9131;
	/**
	 * The numeric suffix of the NET_ERROR_CODE names does not track their values, because the
	 * values follow the text order of the names: CODE1 is -9134, CODE11 through CODE13 take -9135
	 * to -9137, and only then does CODE2 get -9138. A value therefore cannot be computed as a base
	 * minus the suffix. No name here has suffix 8 or 10.
	 */
	public static final int ID_NET_ERROR_CODE1 = -9134;
	public static final int ID_NET_ERROR_CODE11 = -9135;
	public static final int ID_NET_ERROR_CODE12 = -9136;
	public static final int ID_NET_ERROR_CODE13 = -9137;
	public static final int ID_NET_ERROR_CODE2 = -9138;
	public static final int ID_NET_ERROR_CODE3 = -9139;
	public static final int ID_NET_ERROR_CODE4 = -9140;
	public static final int ID_NET_ERROR_CODE5 = -9141;
	public static final int ID_NET_ERROR_CODE6 = -9142;
	public static final int ID_NET_ERROR_CODE7 = -9143;
	public static final int ID_NET_ERROR_CODE9 = -9144;
	public static final int ID_NET_PIN_INCORRECT = -9145;
	public static final int ID_NET_PIN_INCORRECT_LABEL = -9146;
	public static final int ID_TZ_GMT_PLUS7_KRASNOYARSK = -9148;
	public static final int ID_TZ_GMT_PLUS8_IRKUTSK = -9149;
	public static final int ID_NO_CELL_STR = -9150;
	public static final int ID_TZ_GMT_PLUS9_YAKUTSK = -9151;
	public static final int ID_NETWORK_UNAVAILABLE_MARQUEE_MESSAGE = -9152;
	public static final int ID_TZ_GMT_PLUS930_ADELAIDE = -9153;

	public static final int ID_NEW = -9154;
	public static final int ID_TZ_GMT_PLUS930_DARWIN = -9155;
	/**
	 * These are distinct from the SEND_VIA forms further down: email is -9157 here against -9200,
	 * and MMS is -9158 against -9201.
	 */
	public static final int ID_VIA_EMAIL_MESSAGE = -9157;
	public static final int ID_VIA_MMS_MESSAGE = -9158;

	public static final int ID_NEW_RING_TONE_RECEIVED = -9159;
	public static final int ID_TZ_GMT_PLUS10_CANBERRA = -9160;
	public static final int ID_UNKNOWN_STATUS_STR = -9161;

	public static final int ID_NEW_USER_LOGGED_IN_SUCCESS_LABEL = -9162;
	public static final int ID_NEXT = -9163;
	public static final int ID_TZ_GMT_PLUS10_VLADIVOSTOK = -9164;
	public static final int ID_TZ_GMT_PLUS11_MAGADAN = -9165;

	public static final int ID_NONE = -9166;

	public static final int ID_NOT_LOGGED_IN = -9168;
	public static final int ID_NOT_LOGGED_IN_MARQUEE_MESSAGE = -9169;

	public static final int ID_OK = -9170;
	public static final int ID_TZ_GMT_MINUS6_SASKATCHEWAN = -9171;
	public static final int ID_PIN_CODE_TOO_SHORT_MESSAGE = -9174;

	public static final int ID_POWERING_CAMERA = -9175;

	public static final int ID_PASSCODE_MASK = -9180;
	public static final int ID_PASTE = -9182;

	public static final int ID_DISCARD_PHOTO = -9183;
	public static final int ID_PHONE_CALL_VOLUME = -9185;
	public static final int ID_PHONE_END_CALL = -9186;
	public static final int ID_PHONE_END_CALL_SHORTCUT = -9187;
	public static final int ID_PHONE_IN_USE_LABEL = -9188;
	public static final int ID_DISCARD_CHECKED = -9189;

	public static final int ID_PHONE_NUMBER_STRING_PAIR = -9192;
	public static final int ID_PRESS_COMMA_TO_ADD_RECIPIENT = -9193;
	public static final int ID_BACK = -9194;
	public static final int ID_TZ_GMT_PLUS3_NAIROBI = -9195;
	public static final int ID_TZ_ALEUTIAN = -9196;

	public static final int ID_SEND_TO = -9197;
	public static final int ID_TZ_GMT_PLUS8_PERTH = -9198;

	/**
	 * ID_SEND_TO is -9197 and this menu form is -9199, with -9198 taken by ID_TZ_GMT_PLUS8_PERTH
	 * between them, so the two are not consecutive.
	 */
	public static final int ID_SEND_TO_MENU = -9199;
	public static final int ID_SEND_VIA_EMAIL_MESSAGE = -9200;
	public static final int ID_SEND_VIA_MMS_MESSAGE = -9201;

	public static final int ID_DATE_TIME_EDITOR_NO_DATE = -9204;
	public static final int ID_DATE_TIME_EDITOR_NO_TIME = -9205;
	public static final int ID_PRIVACY_LOCK_TITLE = -9206;
	public static final int ID_TZ_GMT_MINUS9_ANCHORAGE = -9207;
	public static final int ID_TZ_GMT_PLUS10_GUAM = -9208;
	public static final int ID_TZ_GMT_PLUS12_KAMCHATKA = -9209;
	public static final int ID_VOLUME_PICKER_PHONE = -9210;
	public static final int ID_VOLUME_PICKER_HEADSET = -9211;
	public static final int ID_TZ_GMT_MINUS6_EASTER = -9212;
	public static final int ID_TZ_GMT_UK = -9213;
	public static final int ID_TZ_GMT_WESTERN_EUROPE = -9214;
	public static final int ID_RADIO_OFF_MARQUEE_MESSAGE = -9215;
	public static final int ID_TZ_GMT_PLUS1_CENTRAL_EUROPE = -9216;
	public static final int ID_TZ_GMT_PLUS1_NAMIBIA = -9217;
	public static final int ID_TZ_GMT_PLUS2_EASTERN_EUROPE = -9218;
	public static final int ID_RADIO_UNREGISTERED_MARQUEE_MESSAGE = -9219;
	public static final int ID_TZ_GMT_PLUS2_EGYPT = -9220;
	public static final int ID_TZ_GMT_PLUS2_ISRAEL = -9221;
	public static final int ID_TZ_GMT_PLUS3_IRAQ = -9222;
	public static final int ID_TZ_GMT_PLUS4_VICTORIA = -9223;
	public static final int ID_REMOVE = -9228;
	public static final int ID_VOLUME_PICKER_SPEAKER = -9229;

	public static final int ID_NOT_AVAIL_STR = -9230;
	public static final int ID_TZ_GMT_PLUS530_INDIA = -9232;

	public static final int ID_IM = -9235;

	public static final int ID_ROAMING_DATA_OFF_MARQUEE_MESSAGE = -9239;
	public static final int ID_EMOTICON_LABELS = -9240;
	public static final int ID_TZ_GMT_PLUS1030_LORD_HOWE = -9241;
	public static final int ID_ROAMING_MARQUEE_MESSAGE = -9242;
	public static final int ID_TZ_GMT_PLUS12_NZ = -9243;
	/**
	 * Unlike the NET codes, the eight SIM_ERROR_CODE values are contiguous and in suffix order, so
	 * CODEn equals -9243 minus n for n from 1 to 8. For example, CODE5 gives -9243 - 5 = -9248,
	 * which matches the declaration below.
	 */
	public static final int ID_SIM_ERROR_CODE1 = -9244;
	public static final int ID_SIM_ERROR_CODE2 = -9245;
	public static final int ID_SIM_ERROR_CODE3 = -9246;
	public static final int ID_SIM_ERROR_CODE4 = -9247;
	public static final int ID_SIM_ERROR_CODE5 = -9248;
	public static final int ID_SIM_ERROR_CODE6 = -9249;
	public static final int ID_SIM_ERROR_CODE7 = -9250;
	public static final int ID_SIM_ERROR_CODE8 = -9251;
	public static final int ID_EMOTICON_GLYPHS = -9252;
	public static final int ID_N_PHOTOS_SELECTED = -9254;
	/**
	 * PIN and PIN2 messages use unrelated numbers: the mismatched-new-PIN text is -9124 while the
	 * PIN2 form is -9255, and the too-short text is -9174 against -9261 for PIN2.
	 */
	public static final int ID_MISMATCHED_NEW_PIN2_MESSAGE = -9255;
	public static final int ID_CHANGE_PIN_OLD_PIN_WRONG_MESSAGE = -9256;
	public static final int ID_CHANGE_PIN2_OLD_PIN2_WRONG_MESSAGE = -9257;
	public static final int ID_ENTER_PUK_WRONG_MESSAGE = -9258;
	public static final int ID_ENTER_PUK2_WRONG_MESSAGE = -9259;
	public static final int ID_SIM_NOT_READY_MARQUEE_MESSAGE = -9260;
	public static final int ID_PIN2_CODE_TOO_SHORT_MESSAGE = -9261;

	public static final int ID_LINK_OPTIONS = -9265;
	public static final int ID_SLEEP_ALERT_POST_MESSAGE = -9268;
	public static final int ID_SORRY = -9269;

	public static final int ID_SOUND_CONTROLS_TITLE = -9274;
	public static final int ID_STRING_ATTEMPTS = -9277;

	public static final int ID_SYS_DIALOG_DETAILS = -9280;

	/**
	 * This is the main time-zone block, running from -9289 to -9322. No name here holds -9303
	 * through -9305, -9308, -9314 or -9319. The GMT offsets are numbered in the text order of
	 * their names, so ID_TZ_GMT_MINUS10 is -9295 while ID_TZ_GMT_MINUS2 is -9298. The value
	 * therefore says nothing about the size of the offset.
	 */
	public static final int ID_TZ_ARIZONA = -9289;
	public static final int ID_TZ_ATLANTIC = -9290;
	public static final int ID_TZ_CENTRAL = -9291;
	public static final int ID_TZ_EASTERN = -9292;
	public static final int ID_TZ_GMT = -9293;
	public static final int ID_TZ_GMT_MINUS1 = -9294;
	public static final int ID_TZ_GMT_MINUS10 = -9295;
	public static final int ID_TZ_GMT_MINUS11 = -9296;
	public static final int ID_TZ_GMT_MINUS12 = -9297;
	public static final int ID_TZ_GMT_MINUS2 = -9298;
	public static final int ID_TZ_GMT_MINUS3 = -9299;
	public static final int ID_TZ_GMT_MINUS4 = -9300;
	public static final int ID_TZ_GMT_MINUS5 = -9301;
	public static final int ID_TZ_GMT_MINUS6 = -9302;
	/**
	 * The PLUS names follow the same text order: PLUS1 is -9306, PLUS10 is -9307, and PLUS12 is
	 * -9309. PLUS5 and PLUS11 have no entry in this block, and zones such as
	 * ID_TZ_GMT_PLUS5_ISLAMABAD and ID_TZ_GMT_PLUS11_MAGADAN sit elsewhere with their own values.
	 */
	public static final int ID_TZ_GMT_PLUS1 = -9306;
	public static final int ID_TZ_GMT_PLUS10 = -9307;
	public static final int ID_TZ_GMT_PLUS12 = -9309;
	public static final int ID_TZ_GMT_PLUS13 = -9310;
	public static final int ID_TZ_GMT_PLUS2 = -9311;
	public static final int ID_TZ_GMT_PLUS3 = -9312;
	public static final int ID_TZ_GMT_PLUS4 = -9313;
	public static final int ID_TZ_GMT_PLUS6 = -9315;
	public static final int ID_TZ_GMT_PLUS7 = -9316;
	public static final int ID_TZ_GMT_PLUS8 = -9317;
	public static final int ID_TZ_GMT_PLUS9 = -9318;
	public static final int ID_TZ_INDIANA_EAST = -9320;
	public static final int ID_TZ_MOUNTAIN = -9321;
	public static final int ID_TZ_PACIFIC = -9322;

	public static final int ID_TEXT_EDIT = -9325;
	public static final int ID_TIME_STAMP_STRING_PAIR = -9326;

	public static final int ID_UNLOCK_STATUS_TEXT = -9334;

	public static final int ID_UPGRADE_SUCCESS_LABEL = -9337;
	public static final int ID_USER_IDSTRING_PAIR = -9339;

	public static final int ID_WAITING_FOR_ACTIVATION = -9346;
	public static final int ID_WRONG_COMBO_ALERT_HELP_TEXT = -9347;
	public static final int ID_WRONG_COMBO_ALERT_TITLE = -9349;
	public static final int ID_DANGER_LEGAL_AGREEMENT = -9357;

	public static final int ID_MENU_SHORTCUT_POWER_SWITCH = -9360;
	/**
	 * ID_FIRST through ID_ADD_ALL take the contiguous values -9361 to -9369, and the four names
	 * after the blank line continue without a gap to -9373.
	 */
	public static final int ID_FIRST = -9361;
	public static final int ID_MIDDLE = -9362;
	public static final int ID_LAST = -9363;
	public static final int ID_NICKNAME = -9364;
	public static final int ID_COMPANY = -9365;
	public static final int ID_EMAIL = -9366;
	public static final int ID_PHONE = -9367;
	public static final int ID_ADD = -9368;
	public static final int ID_ADD_ALL = -9369;

	public static final int ID_INCLUDE_THIS_CONTACT = -9370;
	public static final int ID_ADD_TO_CONTACTS = -9371;
	public static final int ID_FAVORITE_ABBREV = -9372;
	public static final int ID_RECENT_ABBREV = -9373;

	/**
	 * ID_RECORD is -9386, so the numbers from -9374 through -9385 are held by no name in this
	 * interface.
	 */
	public static final int ID_RECORD = -9386;

	/**
	 * At -9387 this is the most negative value defined here. It is distinct from ID_SEARCHING_STR
	 * (-9028), so the two searching names do not compare equal.
	 */
	public static final int ID_SEARCHING_ADDRESS_BOOK = -9387;
}
