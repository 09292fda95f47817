/*
 * Each MetaTone is one row linking a meta sound ID to a gallery tone resource ID and a playback
 * class, and the static mMetaNoise array holds all the rows. Meta.initialize walks the array up to
 * its null entry and binary-searches the gallery for each row's original tone ID. Where a tone is
 * found, it stores the Tone in mTone and records the row's index in a cache keyed by ID minus
 * BASE; rows whose tone is not found never enter that cache, so Meta cannot reach them by ID. Meta
 * later changes mToneID, mTone and mMuted in place to mute, restore or replace a sound.
 */
package danger.audio;

import danger.app.ResourceDatabase;

/* mID identifies the meta sound
 * mToneID points to a tone in the ToneGallery
 * mOriginalToneID keeps the tone ID from the table for restoring
 * mClass maps to audio playback filtering suitable for the mID */

/* this mMetaNoise table associates a Meta noise id with a tone, and its playback class */
/* Meta indexes it by ID through a cache built in Meta.initialize() */
final class MetaTone
{
  /**
   * mToneID and mOriginalToneID start equal, and mTone stays null until Meta.initialize fills it.
   * In Meta.createDefaultToneID, class bit 1 picks SYSTEM_FOREGROUND and bit 2 picks
   * SYSTEM_BACKGROUND. For example, class 2 gives 2&2 nonzero and 2&1 zero, so the result is
   * SYSTEM_BACKGROUND.
   */
  MetaTone( int metaID, int resourceID, int ofc )
  {
    mID = metaID;
    mToneID = resourceID;
    mOriginalToneID = resourceID;
    mClass = ofc;
    mTone = null;
    mMuted = false;
  }
  
  /**
   * Gives class 0, which createDefaultToneID maps to no default tone (0).
   */
  MetaTone( int metaID, int resourceID )
  {
    this( metaID, resourceID, 0 );
  }
  
  /**
   * Used as a cache index (mID - BASE) into a 250-slot array, so it must lie strictly between BASE
   * and BASE + 250. muteIDControl does nothing unless it equals the ID asked for.
   */
  int mID;
  int mClass;
  /**
   * Holds the current resource ID: 0 while muted, and overwritten by setToneToID.
   */
  int mToneID;
  /**
   * The gallery is searched by this value, not by mToneID; unmuting and restoreIDToDefault reapply
   * it.
   */
  int mOriginalToneID;
  /**
   * When true, Meta.play returns before any lookup.
   */
  boolean mMuted;
  /**
   * Holds the Tone that is played, or null when muted or not found. Rows with equal resource IDs
   * receive the Tone found for that ID, so they can share one Tone and its volume or loop setting.
   */
  Tone mTone;
  
  /**
   * The null entry must stay last, because initialize counts rows until the first null. If an ID
   * appears twice, the later found row overwrites the earlier cache slot. The getSysInt values are
   * read once, when the class is initialized.
   */
  static final MetaTone[] mMetaNoise = new MetaTone[]
  {
      /* ROM AUDIO */
      new MetaTone( Meta.BEEP_COMMAND_ACCEPTED, -110 ), 
      new MetaTone( Meta.BEEP_COMMAND_REJECTED, -109 ), 
  
      new MetaTone( Meta.BEEP_ACTION_SUCCESS, -122, 0 ), 
      new MetaTone( Meta.BEEP_ACTION_FAIL, -121, 0 ), 
      new MetaTone( Meta.BEEP_STARTUP_SOUND, -122, 0 ), 
  
      // Scroll     
      new MetaTone( Meta.SCROLL_LIMIT, -119, 0 ), 
      new MetaTone( Meta.SCROLL_WHEEL_UP, -118, 0 ), 
      new MetaTone( Meta.SCROLL_WHEEL_DOWN, -117, 0 ), 
  
      new MetaTone( Meta.FEEDBACK_WHEEL_BUTTON, -108 ),
      new MetaTone( Meta.FEEDBACK_MENU_BUTTON, -107 ),
      new MetaTone( Meta.FEEDBACK_JUMP_BUTTON, -106 ),
      new MetaTone( Meta.FEEDBACK_BACK_BUTTON, -105 ),
      new MetaTone( Meta.FEEDBACK_CANCEL_BUTTON, -163 ), 
  
      new MetaTone( Meta.FEEDBACK_KEY_ONCE, -135 ),
      new MetaTone( Meta.FEEDBACK_KEY_REPEAT, -136 ),
  
      new MetaTone( Meta.FEEDBACK_SPACE_KEY_ONCE, -135 ),
      new MetaTone( Meta.FEEDBACK_SPACE_KEY_REPEAT, -136 ),
  
      new MetaTone( Meta.FEEDBACK_DELETE_KEY_ONCE, -135 ),
      new MetaTone( Meta.FEEDBACK_DELETE_KEY_REPEAT, -136 ),
  
      new MetaTone( Meta.FEEDBACK_RETURN_KEY_ONCE, -135 ),
      new MetaTone( Meta.FEEDBACK_RETURN_KEY_REPEAT, -136 ),
    
      new MetaTone( Meta.FEEDBACK_PAGE_UP, -137 ),
      new MetaTone( Meta.FEEDBACK_PAGE_DOWN, -138 ),
      new MetaTone( Meta.FEEDBACK_AUTO_REPLACE, -140 ),
      new MetaTone( Meta.FEEDBACK_AUTO_CAP, -140 ),
      new MetaTone( Meta.FEEDBACK_PROFILE_VOL, -155 ),
      new MetaTone( Meta.FEEDBACK_SEND_BUTTON, -135 ), 
      new MetaTone( Meta.FEEDBACK_END_BUTTON, -135 ), 
      new MetaTone( Meta.FEEDBACK_LEFT_SHOULDER_BUTTON, -164, 0 ),
      new MetaTone( Meta.FEEDBACK_RIGHT_SHOULDER_BUTTON, -165, 0 ),

      new MetaTone( Meta.FEEDBACK_NETWORK_X, -156 ),  
      new MetaTone( Meta.FEEDBACK_NETWORK_PHONEONLY, -157 ),    
      new MetaTone( Meta.FEEDBACK_NETWORK_1, -158 ),  
      new MetaTone( Meta.FEEDBACK_NETWORK_2, -159 ),  
      new MetaTone( Meta.FEEDBACK_NETWORK_3, -160 ),  
      new MetaTone( Meta.FEEDBACK_NETWORK_G, -161 ),  

      new MetaTone( Meta.JUMP_TO_CHOOSER, -120 ), 
      new MetaTone( Meta.JUMP_SHORTCUT, -144 ), 
  
      new MetaTone( Meta.DELETE_ITEM, -139 ), 
      new MetaTone( Meta.DELETE_TRASH, -154 ), 
  
      new MetaTone( Meta.USB_CONNECTED, -129 ),
      new MetaTone( Meta.USB_DISCONNECTED, -130 ),
      new MetaTone( Meta.CHARGER_CONNECTED, -126 ),
      new MetaTone( Meta.CHARGER_DISCONNECTED, -127 ),
      new MetaTone( Meta.HEADSET_CONNECTED, -131 ),
      new MetaTone( Meta.HEADSET_DISCONNECTED, -132 ),

      new MetaTone( Meta.LOW_BATTERY, -128 ),
      new MetaTone( Meta.LOW_BATTERY_ON_PHONE, -168 ),
      new MetaTone( Meta.BATTERY_FAILURE_IMMINENT, -149 ),

      new MetaTone( Meta.FEEDBACK_POWER_SWITCH_BUTTON, -135 ),
      new MetaTone( Meta.FEEDBACK_HEADSET_BUTTON, -166 ), 
      new MetaTone( Meta.LID_OPEN, -112 ), 
      new MetaTone( Meta.LID_CLOSE, -111 ), 

      new MetaTone( Meta.CALL_BUSY, -153 ), 
      new MetaTone( Meta.CALL_WAITING, -145 ), 
      new MetaTone( Meta.CALL_ENDED, -147 ), 
      new MetaTone( Meta.ATTEMPT_CALL, -146 ), 
      new MetaTone( Meta.CALL_DROPPED, -148 ), 
      new MetaTone( Meta.CALL_REORDER, -162 ), 
  
      new MetaTone( Meta.MENU_ACTIVATION, -113 ), 
      new MetaTone( Meta.MENU_DISMISS, -114 ), 
      new MetaTone( Meta.MENU_SHORTCUT, -123 ), 
  
      /* ROM DEFAULTS */
      new MetaTone( Meta.DEFAULT_FOREGROUND, ResourceDatabase.getSysInt( -900 ), 1 ), 
      new MetaTone( Meta.DEFAULT_BACKGROUND, -200, 2 ), 
  
      new MetaTone( Meta.SYSTEM_FOREGROUND, -142, 1 ), 
      new MetaTone( Meta.SYSTEM_BACKGROUND, -143, 2 ), 

      /* APP SOUNDS */
      new MetaTone( Meta.APP_PHONE_RING, ResourceDatabase.getSysInt( -900 ), 1 ),

      new MetaTone( Meta.APP_PHONE_NEW_VOICE_MAIL, ResourceDatabase.getSysInt( -901 ), 2 ),

      new MetaTone( Meta.APP_EMAIL_RECEIVED, ResourceDatabase.getSysInt( -906 ), 2 ),

      new MetaTone( Meta.APP_MMS_RECEIVED, ResourceDatabase.getSysInt( -903 ), 2 ),

      new MetaTone( Meta.APP_SMS_RECEIVED, ResourceDatabase.getSysInt( -902 ), 2 ),

      new MetaTone( Meta.APP_WEB_DONE, ResourceDatabase.getSysInt( -904 ), 2 ),

      new MetaTone( Meta.APP_WAP_DONE, ResourceDatabase.getSysInt( -905 ), 2 ),

      new MetaTone( Meta.APP_CALENDAR_EVENT, ResourceDatabase.getSysInt( -907 ), 1 ),

        
      // NOTE: The last entry in this list must be a NULL entry!!                           
      null
  };
  
}
