/*
 * Declares the integer IDs that name each sound in the audio package, grouped into gallery and
 * profile keys, interface sounds, songs, and phone, message and application sounds. Every value is
 * negative except ID_NO_RINGTONE, which is zero, so zero stays apart from every real sound ID. The
 * constants carry no behaviour; code compares or passes these numbers, so a value, once used, has
 * to keep meaning the same sound.
 */
package danger.audio;

/**
 * The interface has no package modifier, so only code in danger.audio can name it; a class there
 * that implements it reads every constant without qualification, because interface fields are
 * implicitly public, static and final.
 */
interface AudioIDs
{
  /**
   * The five gallery and profile keys run from -100 to -104 in order, just above the first
   * interface sound at -105.
   */
  int ID_RING_TONE_GALLERY_BUILT_INS      = -100;
  int ID_SYSTEM_GALLERY_BUILT_INS         = -101;
  int ID_PROFILE_GALLERY_DEFAULT_NAMES    = -102;
  int ID_PROFILE_GALLERY_DEFAULTS         = -103;
  int ID_PROFILE_DEFAULT_INDEX            = -104;
  /**
   * Zero is the only ID that is not negative, so a test for zero tells "no ringtone" apart from
   * every sound listed here.
   */
  int ID_NO_RINGTONE                      = 0;


  /**
   * The interface IDs are not in numeric order and leave gaps: -115, -116, -124, -125, -133 and
   * -134 appear nowhere in this list, while -163 to -168 are placed among lower numbers. The
   * compiler does not reject two constants with the same value, so a new ID must be checked
   * against every existing value by hand.
   */
  int ID_UI_BUTTON_BACK                   = -105;
  int ID_UI_BUTTON_JUMP                   = -106;
  int ID_UI_BUTTON_MENU                   = -107;
  int ID_UI_BUTTON_WHEEL                  = -108;
  /**
   * Cancel and the two shoulder buttons take -163 to -165, after the -162 used by
   * ID_UI_CALL_REORDER further down.
   */
  int ID_UI_BUTTON_CANCEL                 = -163;
  int ID_UI_BUTTON_SHOULDER_L             = -164;
  int ID_UI_BUTTON_SHOULDER_R             = -165;
  int ID_UI_COMMAND_REJECT                = -109;
  int ID_UI_COMMAND_ACCEPTED              = -110;
  int ID_UI_LID_CLOSE                     = -111;
  int ID_UI_LID_OPEN                      = -112;
  int ID_UI_MENU_ACTIVATE                 = -113;
  int ID_UI_MENU_DISMISS                  = -114;
  int ID_UI_WHEEL_DOWN                    = -117;
  int ID_UI_WHEEL_UP                      = -118;
  int ID_UI_SCROLL_LIMIT                  = -119;
  int ID_UI_JUMP_TO_CHOOSER               = -120;
  int ID_UI_ACTION_FAIL                   = -121;
  int ID_UI_ACTION_SUCCESS                = -122;
  int ID_UI_MENU_SHORTCUT                 = -123;
  int ID_UI_CHARGER_IN                    = -126;
  int ID_UI_CHARGER_OUT                   = -127;
  int ID_UI_LOW_BATTERY                   = -128;
  int ID_UI_LOW_BATTERY_PHONE             = -168;
  int ID_UI_USB_IN                        = -129;
  int ID_UI_USB_OUT                       = -130;
  int ID_UI_HEADSET_IN                    = -131;
  int ID_UI_HEADSET_OUT                   = -132;
  int ID_UI_TYPE1                         = -135;
  int ID_UI_KEY_REPEAT                    = -136;
  int ID_UI_PAGE_UP                       = -137;
  int ID_UI_PAGE_DOWN                     = -138;
  int ID_UI_ITEM_DELETE                   = -139;
  int ID_UI_AUTO_TEXT                     = -140;
  int ID_UI_STARTUP                       = -141;
  /**
   * Two song IDs sit inside the interface-sound range, between -141 and -144, so the numbers alone
   * do not separate songs from interface sounds.
   */
  int ID_SONG_BNOT_M01                    = -142;
  int ID_SONG_BNOT_M02                    = -143;
  int ID_UI_JUMP_SHORTCUT                 = -144;
  int ID_UI_CALL_WAITING                  = -145;
  int ID_UI_CALL_CONNECT                  = -146;
  int ID_UI_CALL_ENDED                    = -147;
  int ID_UI_CALL_DROPPED                  = -148;
  int ID_UI_BATTERY_FAILURE_IMMINENT      = -149;
  int ID_VO_ATTENTION                     = -150;
  int ID_VO_NEW_MESSAGE                   = -151;
  int ID_VO_REMINDER                      = -152;
  int ID_UI_CALL_BUSY                     = -153;
  int ID_UI_EMPTY_TRASH                   = -154;
  int ID_UI_PROFILE_VOL                   = -155;
  int ID_UI_NETWORK_X                     = -156;
  int ID_UI_NETWORK_PHONE                 = -157;
  int ID_UI_NETWORK_1                     = -158;
  int ID_UI_NETWORK_2                     = -159;
  int ID_UI_NETWORK_3                     = -160;
  int ID_UI_NETWORK_G                     = -161;
  int ID_UI_CALL_REORDER                  = -162;
  int ID_UI_HEADSET_BUTTON                = -166;


  /**
   * The F and B pairs here follow no single offset: blue flute is -270 and -200, while music box
   * is -298 and -299, with B the lower number for siren and klaxon but the higher one for music
   * box.
   */
  int ID_SONG_BLUE_FLUTE_B                = -200;
  int ID_SONG_BLUE_FLUTE_F                = -270;
  int ID_SONG_SIREN_B                     = -273;
  int ID_SONG_SIREN_F                     = -274;
  int ID_SONG_MUSIC_BOX_B                 = -299;
  int ID_SONG_MUSIC_BOX_F                 = -298;
  int ID_SONG_KLAXON_B                 		= -300;
  int ID_SONG_KLAXON_F                 		= -301;
  /**
   * From here to -439 each B value is its F value minus 20; for example, -403 minus 20 gives -423
   * for the robot pair, and -419 minus 20 gives -439 for the cell19 pair.
   */
  int ID_SONG_ROBOT_F                 		= -403;
  int ID_SONG_ROBOT_B                    	= -423;
  int ID_SONG_TELEPHONE_F               	= -404;
  int ID_SONG_TELEPHONE_B              		= -424;
  int ID_SONG_PAINTED_ECHOES_F            = -411;
  int ID_SONG_PAINTED_ECHOES_B            = -431;
  int ID_SONG_ELVIN_RING_F             		= -414;
  int ID_SONG_ELVIN_RING_B             		= -434;
  int ID_SONG_DONT_TOUCH_F             		= -415;
  int ID_SONG_DONT_TOUCH_B             		= -435;
  int ID_SONG_CRICKETS_F             		  = -416;
  int ID_SONG_CRICKETS_B             		  = -436;
  int ID_SONG_WOLF_F            		  		= -417;
  int ID_SONG_WOLF_B            		  		= -437;
  int ID_SONG_CELL19_F            		  	= -419;
  int ID_SONG_CELL19_B            		  	= -439;

  /**
   * These eleven IDs run without a gap from -320 to -330.
   */
  int ID_SONG_BADA_BOOM_A                 = -320;
  int ID_SONG_BADA_BOOM_B                 = -321;
  int ID_SONG_BADA_BOOM_C                 = -322;
  int ID_SONG_BADA_BING_RED               = -323;
  int ID_SONG_BADA_BING_YELLOW            = -324;
  int ID_SONG_BADA_BING_GREEN             = -325;
  int ID_SONG_BADA_BING_BLUE              = -326;
  int ID_SONG_BADA_BING_PURPLE            = -327;
  int ID_SONG_BADA_BEEP_A                 = -328;
  int ID_SONG_BADA_BEEP_B                 = -329;
  int ID_SONG_BADA_BEEP_C                 = -330;

  int ID_SONG_GOOD_MORNING                = -271;
  int ID_SONG_ST_THOMAS                   = -276;
  int ID_SONG_ONE_UP                      = -277;
  int ID_SONG_UFO                         = -279;
  /**
   * The seven flash IDs continue straight on from -331 to -337, directly after the block ending at
   * -330.
   */
  int ID_SONG_FLASH1                      = -331;
  int ID_SONG_FLASH2                      = -332;
  int ID_SONG_FLASH3                      = -333;
  int ID_SONG_FLASH4                      = -334;
  int ID_SONG_FLASH5                      = -335;
  int ID_SONG_FLASH6                      = -336;
  int ID_SONG_FLASH7                      = -337;

  /**
   * The run from -201 to -210 has no gaps; the next four IDs are out of order and skip values.
   */
  int ID_SONG_AND_THEN                    = -201;
  int ID_SONG_CIRCUIT_BREAKER             = -202;
  int ID_SONG_COOL_NEW_SHOES              = -203;
  int ID_SONG_DANGER_GIRL                 = -204;
  int ID_SONG_GET_AWAY_WITH_IT            = -205;
  int ID_SONG_HIPTOP                      = -206;
  int ID_SONG_OH_YEAH                     = -207;
  int ID_SONG_PUSHING_IT                  = -208;
  int ID_SONG_TAL_VEZ_DESPUES             = -209;
  int ID_SONG_HELLO                       = -210;
  int ID_SONG_FREE                        = -244;
  int ID_SONG_RAIN                        = -212;
  int ID_SONG_PHONY                       = -224;
  int ID_SONG_TABLA                       = -246;

  /**
   * These eleven songs take -230 to -240 in order, and the two sound effects below carry on with
   * -241 and -242.
   */
  int ID_SONG_16Tons                      = -230;
  int ID_SONG_BaldMtn                     = -231;
  int ID_SONG_Boogie                      = -232;
  int ID_SONG_Bumble                      = -233;
  int ID_SONG_Dreamer                     = -234;
  int ID_SONG_Funeral                     = -235;
  int ID_SONG_HappyBluesday               = -236;
  int ID_SONG_JollyGoodFellow             = -237;
  int ID_SONG_Rockabye                    = -238;
  int ID_SONG_Saints                      = -239;
  int ID_SONG_Wedding                     = -240;

  int ID_SOUND_Bonk                       = -241;
  int ID_SOUND_Tada                       = -242;


// C1 sound IDs
        int ID_C1_PHONE_RING                    = -253;


// C2 sound IDs
        int ID_C2_PHONE_RING                    = -700;
        /**
         * The C2 IDs skip values: -700, -702, -704 and -707.
         */
        int ID_C2_MSG_RECEIVED                  = -702;
        int ID_C2_DOWNLOAD                      = -704;
        int ID_C2_ALARM                         = -707;

// application-claimed sound IDs
        int ID_APP_PHONE_RING                   = -900;
        /**
         * The application IDs run without a gap from -900 to -907.
         */
        int ID_APP_PHONE_NEW_VOICE_MAIL         = -901;
        int ID_APP_SMS_RECEIVED                 = -902;
        int ID_APP_MMS_RECEIVED                 = -903;
        int ID_APP_WEB_DONE                     = -904;
        int ID_APP_WAP_DONE                     = -905;
        int ID_APP_EMAIL_RECEIVED               = -906;
        int ID_APP_CALENDAR_EVENT               = -907;



        /**
         * At -999 this is the lowest value defined here.
         */
        int ID_SONG_FACTORY_TEST                = -999;

}
