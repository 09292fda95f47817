/*
 * Declares, as int constants, the negative IDs that callers pass to Bitmaps.get to fetch a bitmap,
 * as DangerLicenseView does with ID_DANGER_LICENSE_BANNER. Related names mostly sit in runs of
 * consecutive values or values stepped by ten, but the numbering has gaps and a few entries are
 * out of name order, so no value can be inferred from its name alone. Interface fields are
 * implicitly public static final, and these are compile-time constants that Java copies into each
 * compiled caller, so changing a value means recompiling every class that uses it.
 */
package danger.internal;

/**
 * Holds only constants and no methods, so a class may implement it to use the names unqualified,
 * while DangerLicenseView instead writes them qualified as BitmapIDs.ID_... before adding an ID,
 * search the whole list, since unassigned numbers lie between the runs and a reused value would
 * silently make two names fetch the same bitmap.
 */
public interface BitmapIDs
{
 /**
  * The battery run is contiguous from -1106 to -1115, with each name followed directly by its _I
  * partner one lower, so FRAME is -1106 and FRAME_I is -1107, and LOW is -1114 and LOW_I is -1115.
  */
 public static final int ID_ICON_BATTERY_FRAME              = -1106;
 public static final int ID_ICON_BATTERY_FRAME_I            = -1107;
 public static final int ID_ICON_BATTERY_HOT                = -1108;
 public static final int ID_ICON_BATTERY_HOT_I              = -1109;
 public static final int ID_ICON_BATTERY_COLD               = -1110;
 public static final int ID_ICON_BATTERY_COLD_I             = -1111;
 public static final int ID_ICON_BATTERY_CHARGE             = -1112;
 public static final int ID_ICON_BATTERY_CHARGE_I           = -1113;
 public static final int ID_ICON_BATTERY_LOW                = -1114;
 public static final int ID_ICON_BATTERY_LOW_I              = -1115;
 /**
  * The tower pair continues the battery run without a gap, taking -1116 and -1117.
  */
 public static final int ID_ICON_SIG_TOWER                  = -1116;
 public static final int ID_ICON_SIG_TOWER_I                = -1117;
 /**
  * All four numbered XMIT names come first and all four _I names follow, so XMITk is -1117 - k and
  * XMITk_I is -1121 - k; for k = 3 that gives -1120 and -1124, four apart rather than adjacent as
  * in the battery pairs.
  */
 public static final int ID_ICON_SIG_XMIT1                  = -1118;
 public static final int ID_ICON_SIG_XMIT2                  = -1119;
 public static final int ID_ICON_SIG_XMIT3                  = -1120;
 public static final int ID_ICON_SIG_XMIT4                  = -1121;
 public static final int ID_ICON_SIG_XMIT1_I                = -1122;
 public static final int ID_ICON_SIG_XMIT2_I                = -1123;
 public static final int ID_ICON_SIG_XMIT3_I                = -1124;
 public static final int ID_ICON_SIG_XMIT4_I                = -1125;
 public static final int ID_ICON_SIG_RADIO_OFF              = -1126;
 public static final int ID_ICON_SIG_RADIO_OFF_I            = -1127;
 public static final int ID_ICON_SIG_NOT_REG                = -1128;
 public static final int ID_ICON_SIG_NOT_REG_I              = -1129;
 public static final int ID_ICON_SIG_NO_SIM                 = -1130;
 public static final int ID_ICON_SIG_NO_SIM_I               = -1131;
 public static final int ID_ICON_SIG_PHONE                  = -1132;
 /**
  * ID_SOUND_ALERT_FLASH takes -1133 in the middle of the signal run, which pushes
  * ID_ICON_SIG_PHONE_I to -1134, two below ID_ICON_SIG_PHONE, while the flash partner
  * ID_SOUND_ALERT_FLASH_I is far away at -1169.
  */
 public static final int ID_SOUND_ALERT_FLASH               = -1133;
 public static final int ID_ICON_SIG_PHONE_I                = -1134;
 
 /**
  * These two take -1135 and -1136, so the numbering stays contiguous into the GPRS run that
  * follows.
  */
 public static final int ID_PHOTO_ROTATE_DIALOG_HINT        = -1135;
 public static final int ID_EMOTICON_ICONS                  = -1136;


 /**
  * GPRS uses the same layout as XMIT, with four numbered names and then four _I names: GPRSk is
  * -1136 - k and GPRSk_I is -1140 - k, so GPRS2 is -1138 and GPRS2_I is -1142.
  */
 public static final int ID_ICON_SIG_GPRS1                  = -1137;
 public static final int ID_ICON_SIG_GPRS2                  = -1138;
 public static final int ID_ICON_SIG_GPRS3                  = -1139;
 public static final int ID_ICON_SIG_GPRS4                  = -1140;
 public static final int ID_ICON_SIG_GPRS1_I                = -1141;
 public static final int ID_ICON_SIG_GPRS2_I                = -1142;
 public static final int ID_ICON_SIG_GPRS3_I                = -1143;
 public static final int ID_ICON_SIG_GPRS4_I                = -1144;
 public static final int ID_ICON_SIG_IP                     = -1145;
 public static final int ID_ICON_SIG_IP_I                   = -1146;
 /**
  * CONNECT follows the same four-then-four layout: CONNECTk is -1146 - k and CONNECTk_I is -1150 -
  * k, so CONNECT4 is -1150 and CONNECT4_I is -1154.
  */
 public static final int ID_ICON_SIG_CONNECT1               = -1147;
 public static final int ID_ICON_SIG_CONNECT2               = -1148;
 public static final int ID_ICON_SIG_CONNECT3               = -1149;
 public static final int ID_ICON_SIG_CONNECT4               = -1150;
 public static final int ID_ICON_SIG_CONNECT1_I             = -1151;
 public static final int ID_ICON_SIG_CONNECT2_I             = -1152;
 public static final int ID_ICON_SIG_CONNECT3_I             = -1153;
 public static final int ID_ICON_SIG_CONNECT4_I             = -1154;
 /**
  * LOGIN repeats the layout once more: LOGINk is -1154 - k and LOGINk_I is -1158 - k, so LOGIN1 is
  * -1155 and LOGIN1_I is -1159.
  */
 public static final int ID_ICON_SIG_LOGIN1                 = -1155;
 public static final int ID_ICON_SIG_LOGIN2                 = -1156;
 public static final int ID_ICON_SIG_LOGIN3                 = -1157;
 public static final int ID_ICON_SIG_LOGIN4                 = -1158;
 public static final int ID_ICON_SIG_LOGIN1_I               = -1159;
 public static final int ID_ICON_SIG_LOGIN2_I               = -1160;
 public static final int ID_ICON_SIG_LOGIN3_I               = -1161;
 public static final int ID_ICON_SIG_LOGIN4_I               = -1162;
 /**
  * From -1163 to -1168 the names go back to adjacent pairs, each base name followed by its _I one
  * lower.
  */
 public static final int ID_ICON_SIG_CONNECTED              = -1163;
 public static final int ID_ICON_SIG_CONNECTED_I            = -1164;
 public static final int ID_ICON_SIG_TOWER_LARGE            = -1165;
 public static final int ID_ICON_SIG_TOWER_LARGE_I          = -1166;
 public static final int ID_ICON_SIG_DATA                   = -1167;
 public static final int ID_ICON_SIG_DATA_I                 = -1168;


 /**
  * From -1169 to -1183 the values are contiguous, starting with the partner of
  * ID_SOUND_ALERT_FLASH; after that, each alert or sound name is followed by its _I one lower.
  */
 public static final int ID_SOUND_ALERT_FLASH_I             = -1169;
 public static final int ID_EMAIL_ALERT_ICON                = -1170;
 public static final int ID_EMAIL_ALERT_ICON_I              = -1171;
 public static final int ID_IM_ALERT_ICON                   = -1172;
 public static final int ID_IM_ALERT_ICON_I                 = -1173;
 public static final int ID_SMS_ALERT_ICON                  = -1174;
 public static final int ID_SMS_ALERT_ICON_I                = -1175;
 public static final int ID_VOICEMAIL_ALERT_ICON            = -1176;
 public static final int ID_VOICEMAIL_ALERT_ICON_I          = -1177;
 public static final int ID_PHONE_FORWARD_ICON              = -1178;
 public static final int ID_PHONE_FORWARD_ICON_I            = -1179;
 public static final int ID_SOUND_ALERT_MUTE                = -1180;
 public static final int ID_SOUND_ALERT_MUTE_I              = -1181;
 public static final int ID_SOUND_ALERT_VIBRATE             = -1182;
 public static final int ID_SOUND_ALERT_VIBRATE_I           = -1183;


 /**
  * From -1184 to -1191 the values are contiguous; the four corner constants go NW, NE, SE, SW at
  * -1186 to -1189, which is clockwise order.
  */
 public static final int ID_TRASHCAN_ICON                   = -1184;
 public static final int ID_SUB_MENU_ARROW                  = -1185;
 public static final int ID_MENU_CORNER_NW                  = -1186;
 public static final int ID_MENU_CORNER_NE                  = -1187;
 public static final int ID_MENU_CORNER_SE                  = -1188;
 public static final int ID_MENU_CORNER_SW                  = -1189;


 public static final int ID_SUB_MENU_ARROW_SELECTED         = -1190;
 public static final int ID_PHOTO_SEND_ICON                 = -1191;


 /**
  * From -1192 to -1196 the values are contiguous; only the DOLLAR name has an _I partner here.
  */
 public static final int ID_ICON_SIG_INSF_DOLLAR            = -1192;
 public static final int ID_ICON_SIG_INSF_DOLLAR_I          = -1193;
 public static final int ID_ICON_SIG_INSF_EMPTY             = -1194;
 public static final int ID_ICON_INSUFFICIENT_FUNDS         = -1195;
 public static final int ID_INSUFFICIENT_FUNDS_ALERT_ICON   = -1196;


 public static final int ID_PHOTO_PICKER_ICON               = -1197;


 public static final int ID_PHOTO_CAPTURE_ANIMATION         = -1198;


 /**
  * No constant in this interface takes -1201, which lies between -1200 and ID_MMS_ALERT_ICON at
  * -1202.
  */
 public static final int ID_OPEN_HIPTOP_ICON                = -1199;
 public static final int ID_PHOTO_CLOCK_MINI_ICON           = -1200;

 /**
  * -1203 to -1205 are also unassigned here, so the next run starts at -1206.
  */
 public static final int ID_MMS_ALERT_ICON                  = -1202;


 public static final int ID_RINGTONE_INSTALL_HINT           = -1206;
 public static final int ID_LOG_VIEW_UP_ARROW               = -1207;
 public static final int ID_LOG_VIEW_DOWN_ARROW             = -1208;
 public static final int ID_PHOTO_SAVE_ICON                 = -1209;
 public static final int ID_PHOTO_RETRY_ICON                = -1210;
 public static final int ID_PHOTO_CAPTURE_ICON              = -1211;
 public static final int ID_MENU_ICON_PHOTO_NORMAL_ENV      = -1212;
 public static final int ID_MENU_ICON_PHOTO_FLASH_ENV       = -1213;
 public static final int ID_PHOTO_FLIP_ICON                 = -1214;
 /**
  * The three contact sizes take -1215, -1216 and -1217 in small, medium, large order; -1218 and
  * -1219 are unassigned before the sound profile run starts at -1220.
  */
 public static final int ID_GENERIC_CONTACT_ICON_SMALL      = -1215;
 public static final int ID_GENERIC_CONTACT_ICON_MEDIUM     = -1216;
 public static final int ID_GENERIC_CONTACT_ICON_LARGE      = -1217;
 public static final int ID_SOUND_PROFILE_BACKGROUND        = -1220;

 public static final int ID_SOUND_PROFILE_VIBRATE           = -1221;


 public static final int ID_SOUND_PROFILE_HEADSET           = -1222;
 public static final int ID_SOUND_PROFILE_SPEAKERPHONE      = -1223;
 public static final int ID_SOUND_PROFILE_SPEAKER_NORMAL    = -1224;


 public static final int ID_MENU_ICON_MMS_ATTACH            = -1225;
 public static final int ID_PHOTO_NORMAL_ENV_ICON           = -1226;
 /**
  * Numbered speaker names map as SPEAKER_0n = -1226 - n (01 is -1227, 06 is -1232), and the volume
  * names that follow map as VOLUME_0n = -1232 - n (05 is -1237, 08 is -1240).
  */
 public static final int ID_SOUND_PROFILE_SPEAKER_01        = -1227;
 public static final int ID_SOUND_PROFILE_SPEAKER_02        = -1228;
 public static final int ID_SOUND_PROFILE_SPEAKER_03        = -1229;
 public static final int ID_SOUND_PROFILE_SPEAKER_04        = -1230;
 public static final int ID_SOUND_PROFILE_SPEAKER_05        = -1231;
 public static final int ID_SOUND_PROFILE_SPEAKER_06        = -1232;
 public static final int ID_SOUND_PROFILE_VOLUME_01         = -1233;
 public static final int ID_SOUND_PROFILE_VOLUME_02         = -1234;
 public static final int ID_SOUND_PROFILE_VOLUME_03         = -1235;
 public static final int ID_SOUND_PROFILE_VOLUME_04         = -1236;
 public static final int ID_SOUND_PROFILE_VOLUME_05         = -1237;
 public static final int ID_SOUND_PROFILE_VOLUME_06         = -1238;
 public static final int ID_SOUND_PROFILE_VOLUME_07         = -1239;
 public static final int ID_SOUND_PROFILE_VOLUME_08         = -1240;
 public static final int ID_PHOTO_CLOCK_ICON                = -1241;
 public static final int ID_INSERT_MISSING_SIM              = -1242;


 /**
  * VOLUME_MUTE is -1243 and does not follow VOLUME_08 at -1240, because two photo-related IDs take
  * -1241 and -1242 in between.
  */
 public static final int ID_SOUND_PROFILE_VOLUME_MUTE       = -1243;
 public static final int ID_PHOTO_FLASH_ENV_ICON            = -1244;
 public static final int ID_PHOTO_LOW_LIGHT_ENV_ICON        = -1245;
 public static final int ID_PHOTO_FLASH_LOW_LIGHT_ENV_ICON  = -1246;
 public static final int ID_MENU_ICON_PHOTO_LOW_LIGHT_ENV   = -1247;
 public static final int ID_MENU_ICON_PHOTO_FLASH_LOW_LIGHT_ENV = -1248;
 public static final int ID_PHOTO_EMPTY_GALLERY             = -1249;



 /**
  * -1250 and -1251 are unassigned, and after -1252 nothing is assigned until -1319.
  */
 public static final int ID_SPEED_DIAL_BITMAPS              = -1252;


 /**
  * This run covers -1319 to -1326 but skips -1321, which no constant here takes.
  */
 public static final int ID_ICON_PHOTO_CAPTURE_BUTTON       = -1319;
 public static final int ID_ICON_PHOTO_ROLLFULL             = -1320;
 public static final int ID_ICON_PHOTO_CAPTURE_SPLASH       = -1322;
 public static final int ID_ICON_PHOTO_CAMERA               = -1323;
 public static final int ID_ICON_PHOTO_FLIP                 = -1324;
 public static final int ID_ICON_PHOTO_CHECK_FOCUS          = -1325;
 public static final int ID_ICON_PHOTO_CHECK_MARK           = -1326;


 /**
  * The ten digits are contiguous, so the constant for digit d equals ID_DIGIT_ZERO - d; for
  * example, 7 gives -1350 - 7 = -1357, matching ID_DIGIT_SEVEN.
  */
 public static final int ID_DIGIT_ZERO                      = -1350;
 public static final int ID_DIGIT_ONE                       = -1351;
 public static final int ID_DIGIT_TWO                       = -1352;
 public static final int ID_DIGIT_THREE                     = -1353;
 public static final int ID_DIGIT_FOUR                      = -1354;
 public static final int ID_DIGIT_FIVE                      = -1355;
 public static final int ID_DIGIT_SIX                       = -1356;
 public static final int ID_DIGIT_SEVEN                     = -1357;
 public static final int ID_DIGIT_EIGHT                     = -1358;
 public static final int ID_DIGIT_NINE                      = -1359;


 /**
  * After -1359, nothing is assigned until -1373, and from there the values run contiguously to
  * -1378.
  */
 public static final int ID_LARGE_ASTERISK                  = -1373;


 public static final int ID_SLEEPSCREEN_WAKEHINT            = -1374;
 public static final int ID_SLEEPSCREEN_BACKGROUND          = -1375;
 public static final int ID_PRIVACYSCREEN_WIDGET            = -1376;
 public static final int ID_PRIVACYSCREEN_OVAL              = -1377;


 public static final int ID_LUGGAGETAG                      = -1378;


 /**
  * DangerLicenseView passes ID_DANGER_LICENSE_BANNER to Bitmaps.get for its top image; -1419,
  * -1421 and -1422 lie unassigned between these four values.
  */
 public static final int ID_DANGER_LICENSE_BANNER           = -1418;
 public static final int ID_PARTNER_BANNER                  = -1420;
 public static final int ID_HIPTOP_TITLEBAR_BANNER         = -1423;
 public static final int ID_HIPTOP_LOGO                     = -1424;


 /**
  * From -1427 to -1436 the values are contiguous except for -1430, which no constant here takes.
  */
 public static final int ID_ICON_NOTICE                     = -1427;
 public static final int ID_ICON_STOP                       = -1428;
 public static final int ID_ICON_ERROR_ALERT                = -1429;
 public static final int ID_ICON_LOCKED                     = -1431;
 public static final int ID_ICON_UNLOCKED                   = -1432;
 public static final int ID_ICON_CAUTION                    = -1433;
 public static final int ID_SIM                             = -1434;


 public static final int ID_BROKEN_IMAGE_ICON               = -1435;


 public static final int ID_ICON_KEYBOARD_MEDIUM           = -1436;


 public static final int ID_LOCK_ICON2                      = -1602;


 /**
  * The speaker levels descend by 20 while the IDs ascend by one, so a level L equals -1800 - (100
  * - L) / 20; for L = 40 that is -1800 - 3 = -1803, matching ID_SPEAKER40.
  */
 public static final int ID_SPEAKER100                      = -1800;
 public static final int ID_SPEAKER80                       = -1801;
 public static final int ID_SPEAKER60                       = -1802;
 public static final int ID_SPEAKER40                       = -1803;
 public static final int ID_SPEAKER20                       = -1804;
 public static final int ID_SPEAKER0                        = -1805;
 public static final int ID_BUZZ                            = -1806;
 public static final int ID_FLASH                           = -1807;
 public static final int ID_DOT                             = -1808;


 public static final int ID_SLIDER_THUMB                    = -1912;


 /**
  * From here to ID_MENU_ICON_BROWSE, the menu icons step by ten from -3000 to -3080, nine
  * constants with none between them.
  */
 public static final int ID_MENU_ICON_ADD_CONTACT           = -3000;


 public static final int ID_MENU_ICON_ATTACH_PHOTO          = -3010;


 public static final int ID_MENU_ICON_CALL_BACK             = -3020;


 public static final int ID_MENU_ICON_MAIL_ATTACH           = -3030;


 public static final int ID_MENU_ICON_PENCIL                = -3040;


 public static final int ID_MENU_ICON_PHONE                 = -3050;


 public static final int ID_MENU_ICON_SETTINGS              = -3060;


 public static final int ID_MENU_ICON_TRASH                 = -3070;


 public static final int ID_MENU_ICON_BROWSE                = -3080;


 /**
  * The four phone constants also step by ten, from -5000 to -5030.
  */
 public static final int ID_PHONE_MISSED_ICON               = -5000;
 public static final int ID_PHONE_INCOMING_ICON             = -5010;
 public static final int ID_PHONE_OUTGOING_ICON             = -5020;
 public static final int ID_PHONE_VOICE_MAIL_BITMAP         = -5030;


 /**
  * This block uses only multiples of ten between -7030 and -7540 and skips many of them; the four
  * waiting frames follow WAITINGk = -7370 - 10k, so WAITING3 is -7400.
  */
 public static final int ID_BROWSER_ICON_SMALL              = -7030;
 public static final int ID_CHAT_ICON_SMALL                 = -7040;
 public static final int ID_CHECK_MARK                      = -7090;
 public static final int ID_CHOOSER_ICON                    = -7100;
 public static final int ID_CLOSED_FOLDER_ICON              = -7110;
 public static final int ID_CLOSED_INBOX_FOLDER_ICON        = -7120;
 public static final int ID_CLOSED_SENT_ITEMS_FOLDER_ICON   = -7130;
 public static final int ID_CLOSED_TRASH_FOLDER_ICON        = -7140;
 public static final int ID_EMAIL_ICON_SMALL                = -7180;
 public static final int ID_HORIZ_GRAY_DOTTED_LINE          = -7210;
 public static final int ID_MAIL_BOX_ICON_SMALL             = -7230;
 public static final int ID_MARQUEE_TAIL                    = -7240;
 public static final int ID_MENU_MARK                       = -7260;
 public static final int ID_NET_ACTIVE                      = -7270;
 public static final int ID_OPEN_FOLDER_ICON                = -7280;
 public static final int ID_OPEN_INBOX_FOLDER_ICON          = -7290;
 public static final int ID_OPEN_SENT_ITEMS_FOLDER_ICON     = -7300;
 public static final int ID_OPEN_TRASH_FOLDER_ICON          = -7310;
 public static final int ID_PENCIL_ICON_SMALL               = -7320;
 public static final int ID_PHONE_ICON_SMALL                = -7330;
 public static final int ID_PROGRESS_BAR_LEFT_CAP           = -7350;
 public static final int ID_PROGRESS_BAR_MIDDLE             = -7360;
 public static final int ID_PROGRESS_BAR_RIGHT_CAP          = -7370;
 public static final int ID_PROGRESS_BAR_WAITING1           = -7380;
 public static final int ID_PROGRESS_BAR_WAITING2           = -7390;
 public static final int ID_PROGRESS_BAR_WAITING3           = -7400;
 public static final int ID_PROGRESS_BAR_WAITING4           = -7410;
 public static final int ID_SEARCH_ICON                     = -7460;
 public static final int ID_TINY_FLAG                       = -7500;
 public static final int ID_MONTH_ICON                      = -7510;
 public static final int ID_LOG_VIEW_FIRST_MISSED           = -7520;
 public static final int ID_LOG_VIEW_IN_ARROW               = -7530;
 public static final int ID_LOG_VIEW_OUT_ARROW              = -7540;


 /**
  * The last block steps by one from -7604 to -7610.
  */
 public static final int ID_BITMAP_SPEAKER                  = -7604;
 public static final int ID_CHOOSER_LEFT_SIDE              = -7605;
 public static final int ID_NAV_ARROW_LEFT                  = -7606;
 public static final int ID_NAV_ARROW_RIGHT                 = -7607;
 public static final int ID_RECORD_MARK                     = -7608;
 public static final int ID_STOP_MARK                       = -7609;
 public static final int ID_SPLASH_SCREEN_BACKGROUND        = -7610;
}
