package danger.audio;

import danger.util.Arrays;
import danger.util.DEBUG;

/*    Meta sound control and messaging. Expanding on tones, MetaTone is the class */
/*    that controls interaction with the underlying MetaNoise structure. This */
/*    structure defines a set of mappings which dictate sounds used and for what */
/*    purposes. */
public class Meta
{

    /* Here is the list of meta sound ID's */
    public static final int INVALID = 0;    /* no sound; play() ignores this ID */


    /**
     * Every meta ID is BASE plus an offset. Only offsets 1 through 249 pass isMetaID and can index
     * sCacheMetaToneIndex, so a new ID must stay below LAST.
     */
    private static final int BASE = 0x70000000;
    private static final int FIRST = BASE;

    public static final int BEEP_COMMAND_ACCEPTED = BASE + 1;
    public static final int BEEP_COMMAND_REJECTED = BASE + 2;

    public static final int BEEP_ACTION_SUCCESS = BASE + 3;
    public static final int BEEP_ACTION_FAIL = BASE + 4;
  
    public static final int BEEP_STARTUP_SOUND = BASE + 5;
  
    public static final int SCROLL_LIMIT = BASE + 10;
    public static final int SCROLL_WHEEL_UP = BASE + 11;
    public static final int SCROLL_WHEEL_DOWN = BASE + 12;

    public static final int FEEDBACK_WHEEL_BUTTON = BASE + 20;
    public static final int FEEDBACK_MENU_BUTTON = BASE + 21;
    public static final int FEEDBACK_JUMP_BUTTON = BASE + 22;
    public static final int FEEDBACK_BACK_BUTTON = BASE + 23;
    public static final int FEEDBACK_KEY_ONCE = BASE + 24;
    public static final int FEEDBACK_KEY_REPEAT = BASE + 25;

    public static final int FEEDBACK_DELETE_KEY_ONCE = BASE + 26;
    public static final int FEEDBACK_DELETE_KEY_REPEAT = BASE + 27;
    public static final int FEEDBACK_RETURN_KEY_ONCE = BASE + 28;
    public static final int FEEDBACK_RETURN_KEY_REPEAT = BASE + 29;

    public static final int FEEDBACK_SPACE_KEY_ONCE = BASE + 30;
    public static final int FEEDBACK_SPACE_KEY_REPEAT = BASE + 31;

    public static final int FEEDBACK_DONE_BUTTON = BASE + 23;  /* shares its ID and tone with FEEDBACK_BACK_BUTTON */
    public static final int FEEDBACK_CANCEL_BUTTON = BASE + 32;

    public static final int FEEDBACK_PAGE_UP = BASE + 40;
    public static final int FEEDBACK_PAGE_DOWN = BASE + 41;
    public static final int FEEDBACK_AUTO_REPLACE = BASE + 42;
    public static final int FEEDBACK_AUTO_CAP = BASE + 43;
    public static final int FEEDBACK_PROFILE_VOL = BASE + 44;
    public static final int FEEDBACK_SEND_BUTTON = BASE + 45;
    public static final int FEEDBACK_END_BUTTON = BASE + 46;
    public static final int FEEDBACK_LEFT_SHOULDER_BUTTON = BASE + 47;
    public static final int FEEDBACK_RIGHT_SHOULDER_BUTTON = BASE + 48;
    public static final int FEEDBACK_POWER_SWITCH_BUTTON = BASE + 49;
    public static final int FEEDBACK_HEADSET_BUTTON = BASE + 53;  

    public static final int ZOOM_IN = BASE + 50;
    public static final int ZOOM_OUT = BASE + 51;
    public static final int ZOOM_OUT_FURTHER = BASE + 52;

    public static final int JUMP_TO_CHOOSER = BASE + 55;
    public static final int JUMP_SHORTCUT = BASE + 56;

    public static final int CHARGER_CONNECTED = BASE + 60;
    public static final int CHARGER_DISCONNECTED = BASE + 61;
    public static final int HEADSET_CONNECTED = BASE + 62;
    public static final int HEADSET_DISCONNECTED = BASE + 63;
    public static final int USB_CONNECTED = BASE + 66;
    public static final int USB_DISCONNECTED = BASE + 67;

    public static final int LOW_BATTERY = BASE + 68;
    public static final int LOW_BATTERY_ON_PHONE = BASE + 57;
    public static final int BATTERY_FAILURE_IMMINENT = BASE + 69;
    public static final int LID_OPEN = BASE + 70;
    public static final int LID_CLOSE = BASE + 71;

    public static final int CALL_BUSY = BASE + 74;
    public static final int CALL_WAITING = BASE + 75;
    public static final int CALL_ENDED = BASE + 76;
    public static final int ATTEMPT_CALL = BASE + 77;
    public static final int CALL_DROPPED = BASE + 78;
    public static final int CALL_REORDER = BASE + 79;

    public static final int MENU_ACTIVATION = BASE + 80;
    public static final int MENU_DISMISS = BASE + 81;
    public static final int MENU_SHORTCUT = BASE + 82;

    public static final int DIALOG_OPEN = BASE + 90;

    public static final int DELETE_ITEM = BASE + 91;
    public static final int DELETE_TRASH = BASE + 92;

    public static final int FEEDBACK_NETWORK_X = BASE + 100;
    public static final int FEEDBACK_NETWORK_PHONEONLY = BASE + 101;
    public static final int FEEDBACK_NETWORK_1 = BASE + 102;
    public static final int FEEDBACK_NETWORK_2 = BASE + 103;
    public static final int FEEDBACK_NETWORK_3 = BASE + 104;
    public static final int FEEDBACK_NETWORK_G = BASE + 105;

    public static final int DEFAULT_FOREGROUND = BASE + 200;
    public static final int DEFAULT_BACKGROUND = BASE + 201;
    public static final int SYSTEM_FOREGROUND = BASE + 202;
    public static final int SYSTEM_BACKGROUND = BASE + 203;

    public static final int APP_SMS_RECEIVED = BASE + 210;
    public static final int APP_PHONE_RING = BASE + 211;
    public static final int APP_PHONE_NEW_VOICE_MAIL = BASE + 212;
    public static final int APP_MMS_RECEIVED = BASE + 213;
    public static final int APP_WEB_DONE = BASE + 214;
    public static final int APP_WAP_DONE = BASE + 215;
    public static final int APP_EMAIL_RECEIVED = BASE + 216;
    public static final int APP_CALENDAR_EVENT = BASE + 217;

    /* END */
    private static final int LAST = BASE + 250;

    /**
     * Builds the cache that maps a meta ID to its table row, and binds each row to its gallery
     * Tone. Until this runs the cache holds Java's default zeros, so every valid meta ID would
     * resolve to the first row of mMetaNoise.
     */
    public static void initialize()
    {
        int count;

        /* Set the cache to indicate offsets, etc */
        for (count = 0; count < sCacheMetaToneIndex.length; count++) 
            sCacheMetaToneIndex[count] = -1;

        // binarySearch needs the gallery array sorted in the order ToneComparator defines. If it
        // is not, tones that exist can still be missed.
        Tone[] tones = ToneGallery.getTones();

        // One probe Tone is reused for every search and only its resource ID is changed. A match
        // can therefore depend on nothing but what the comparator reads from that ID.
        Tone thisone = new Tone(0, false, false, 0,0,0,0,0,0,"","");
        ToneComparator cmp = new ToneComparator();

        // The loop stops at the null sentinel that ends mMetaNoise. There is no length check, so a
        // table without the sentinel runs off the end.
        for (count = 0; MetaTone.mMetaNoise[count] != null; count++) {
            int ix;
            Tone tone = null;

            thisone.setResourceID(MetaTone.mMetaNoise[count].mOriginalToneID);
            ix = Arrays.binarySearch(tones, thisone, cmp);
            if (ix >= 0)
                tone = tones[ix];

            /* only tones found in the gallery get cached */
            if (tone != null) {
                MetaTone.mMetaNoise[count].mTone = tone;
                // The slot is mID - BASE, so SCROLL_LIMIT (BASE + 10) lands in slot 10. If two
                // rows share an ID, the later row takes the slot. Rows whose tone was not found
                // keep -1, and lookups for that ID then go straight to ToneGallery.
                sCacheMetaToneIndex[MetaTone.mMetaNoise[count].mID - BASE] = count;
            }
        }
        // count is the number of table rows before the sentinel, whether or not their tone was
        // found. displayState walks that many rows.
        sMetaTonesMax = count;

        DEBUG.p("AUDIO: "+count+" Meta sounds installed");

        sInitialized = true;
    }

    public static boolean isInitialized()
    {
        return sInitialized;
    }

    public static void displayState()
    {
        int count;

        DEBUG.p("#### Meta state ####");
        /* dump the metaNoise information */
        DEBUG.p("\tMetaTones installed:");

        for (count = 0; count < sMetaTonesMax; count++) {

            // For rows that were not cached, name and group come from a gallery lookup on the meta
            // ID itself.
            int metaID = MetaTone.mMetaNoise[count].mID;

            DEBUG.p("\t\tID:"+metaID+" ToneID: "+MetaTone.mMetaNoise[count].mToneID+" mOriginalToneID: "+MetaTone.mMetaNoise[count].mOriginalToneID+" Name: "+getNameFromID(metaID)+" Group:"+getGroupNameFromID(metaID)+" Muted:"+(isIDMuted(metaID)?"TRUE":"FALSE"));
        }
    }

    /* ----
     * default play parameters, no synchronization
     *
     * Note: if you can't find the tone, Meta will attempt to substitute a default
     * tone for the same meta sound class as your tone.
     */
    public static void play(int id, int volume, int playbackFilters )
    {
        // A class of -1 lets the fallback path look the class up itself.
        play(id, volume, playbackFilters, -1, false );
    }

    public static void play(int id,	/* Meta or RingTone ID */
            int volume,
            int playbackFilters,
            int playbackClass,
            boolean sync)
    {
        /* if ID is 0, just say nothing */

        /* THIS VERY MUCH depends on the IDs in Meta MATCHING the IDs in ToneGallery */

        if (id == INVALID)
            return;

        // The mute check comes before any lookup, so a muted ID plays nothing even when a
        // substitute tone exists.
        if (isIDMuted(id))
            return;

        // A meta ID with no tone plays nothing. Only non-meta IDs get a substitute.
        Tone tone = getToneFromID(id);

        /* if the mTone to fetch is not a metaID and we can't find it, */
        /* we'll use a default mTone based on the passed in playbackClass */
        if (tone == null && !isMetaID(id)) {
            int defaultToneID;

            // In this branch id is never a meta ID, so getMetaClassFromID returns 0 and a class of
            // -1 always ends on SYSTEM_BACKGROUND.
            DEBUG.p("AUDIO:Meta.play can't find tone "+id+", playing default");
            /* if the passed in playbackClass value is really -1, */
            /* we look it up to set up our BACK UP tone */
            if (playbackClass == -1)
                playbackClass = getMetaClassFromID(id);

            DEBUG.p("AUDIO:playbackClass "+playbackClass);
            if (playbackClass != 0)
                defaultToneID = createDefaultToneID(playbackClass);
            else
                defaultToneID = SYSTEM_BACKGROUND;

            // createDefaultToneID returns 0 when none of bits 1, 2, 0x80 or 0x100 are set, and
            // then nothing plays.
            if (defaultToneID != 0)
                tone = getToneFromID(defaultToneID);
            /* to cover for ourselves, let's make the replaced ID match our playbackClass */
            if (tone != null)
                id = defaultToneID;
        }

        if (tone != null) {

            if (AudioManager.getDebugLevel() > 0)
                DEBUG.p("AUDIO::Play "+id+" ("+(id-BASE)+")  Vol "+volume);

            // Nothing sounds unless AudioManager reports built-in. Otherwise the call returns
            // quietly after the lookup.
            if (AudioManager.isBuiltIn()) {
                if (sync)
                    tone.playSync(volume, playbackFilters, playbackClass);
                else
                    tone.play(volume, playbackFilters, playbackClass);
            }
        }
    }

    /* ----
     * maps a playback class to a default meta tone ID; 0 if none applies */
    public static int createDefaultToneID(int playback_class)
    {
        // Later tests override earlier ones, so bit 1 wins over 2, 2 over 0x100, and 0x100 over
        // 0x80. For example 0x181 gives SYSTEM_FOREGROUND and 0x180 gives DEFAULT_FOREGROUND.
        int toneID = 0;

        if (playback_class != 0) {
            if ((playback_class & 0x80) != 0)
                toneID = DEFAULT_BACKGROUND;

            if ((playback_class & 0x100) != 0)
                toneID = DEFAULT_FOREGROUND;

            if ((playback_class & 2) != 0)
                toneID = SYSTEM_BACKGROUND;

            if ((playback_class & 1) != 0)
                toneID = SYSTEM_FOREGROUND;
        }
        return toneID;
    }

    /* ----
     * convenience wrappers the same as RingTone accessor
     */

    public static void play(int id) {
        // Volume -1 and filter mask 7 are the defaults for these short forms. The full play()
        // passes them on to Tone unchanged.
        play(id, -1, 7, -1, false );
    }

    public static void play(int id, int volume) {
        play(id, volume, 7, -1, false );
    }

    public static void playSync(int id) {
        play(id, -1, 7, -1, true );
    }

    public static void play(RingToneObject ring)
    {
        // The ring forms use the ring's own filter instead of 7.
        play( ring.getID(), -1, ring.mFilter, -1, false );
    }

    public static void play(RingToneObject ring, int volume)
    {
        play( ring.getID(), volume, ring.mFilter, -1, false );
    }

    public static void play(RingToneObject ring, int volume, int playback_class )
    {
        play( ring.getID(), volume, ring.mFilter, playback_class, false );
    }

    public static void play(RingToneObject ring,
            int volume,
            int playback_filter,
            int playback_class)
    {
        play( ring.getID(), volume, playback_filter, playback_class, false );
    }

    /* ----
     *Return the playback volume for a sound in the table
     */
    public static int getVolume(int id)
    {
        // An unknown ID gives 0, which callers cannot tell apart from a volume of zero.
        int ret = 0;
        Tone t = getToneFromID(id);

        if (t != null) {
            ret = t.getVolume();
        }

        return ret;
    }

    public static int getVolume(RingToneObject ring)
    {
        return getVolume(ring.getID());
    }

    /* ----
     *Set the pointed to metaTone volume to a passed in value
     */
    public static void setVolume(int id, int volume)
    {
        // After initialize, rows with the same resource ID hold one Tone object. Setting the
        // volume for FEEDBACK_KEY_ONCE (-135) therefore also changes it for the other rows on
        // -135.
        Tone t = getToneFromID(id);

        if (t != null) {
            t.setVolume(volume);
        }
    }

    public static void setVolume(RingToneObject ring, int volume)
    {
        setVolume(ring.getID(), volume);
    }

    /* ----
     * Return the default volume for a sound in the table
     */
    public static int getDefaultVolume(int id)
    {
        int ret = 0;
        Tone t = getToneFromID(id);

        if (t != null) {
            ret = t.getDefaultVolume();
        }
        return ret;
    }

    public static int getDefaultVolume(RingToneObject ring)
    {
        return getDefaultVolume(ring.getID());
    }

    /* ----
     * check if the passed in ID is in a range we understand.
     * Corresponds to range of BASE and LAST predefined above.
     */
    public static boolean isMetaID(int meta_id)
    {
        // Both bounds are exclusive, so BASE and LAST themselves are rejected and offsets run from
        // 1 to 249.
        if (meta_id > BASE && meta_id < LAST)
            return true;
        else 
            return false;
    }

    public static void setLoop(RingToneObject ring, boolean onoff)
    {
        setLoop(ring.getID(), onoff);
    }

    /* ----
     * Set the tone to loop if true, not loop if false. Does nothing if the tone
     * can't be found.
     */
    public static void setLoop(int id, boolean onoff)
    {
        Tone tone = getToneFromID(id);
        if (tone != null) {
            tone.setLoop(onoff);
        }
    }

    /* ----
     * Please stop
     */
    public static void stop(int id)
    {
        // The Tone is destroyed as well as stopped, and it may be the same object that other IDs
        // on that resource use.
        Tone tone = getToneFromID(id);

        if (tone != null) {
            tone.stop();
            tone.destroy();
        }
    }

    public static void stop(RingToneObject ring)
    {
        stop(ring.getID());
    }

    /* ----
     * At what point do you know it's finished?
     */
    public static boolean isDone(int id)
    {
        Tone tone = getToneFromID(id);

        if (tone != null)
            return tone.isDone();
        else
            return true;		/* if it doesn't exist, sure it's done! */
    }

    /* ----
     * deprecated; only prints a notice
     */
    public static void stopAll()
    {
        System.out.println("Meta.stopAll() has been deprecated");
    }


    /* ----
     * returns a cached reference to a meta mTone by ID
     * returns null if the ID is ILLEGAL
     */
    private static final MetaTone pGetMetaTone(int metaID)
    {
        int metaIndex;

        // In-range IDs whose tone was missing at initialize also give null, because their slot
        // holds -1.
        if (metaID == 0 || !isMetaID(metaID))
            return null;

        metaIndex = sCacheMetaToneIndex[metaID - BASE];
        if (metaIndex != -1)
            return MetaTone.mMetaNoise[metaIndex];

        return null;
    }

    /* ----
     * directly dictate a playing mTone
     */
    public static boolean setToneToID(Tone tone, int metaID)
    {
        // tone must not be null. mOriginalToneID and mMuted are left alone, so restoreIDToDefault
        // can undo this, and a muted ID stays muted. IDs that are not cached are refused.
        MetaTone mt = pGetMetaTone(metaID);
        if (mt != null) {
            mt.mTone = tone;
            mt.mToneID = tone.getResourceID();
            return true;
        }
        return false;
    }

    /* ----
     * sets a meta mID back to the way it was originally found in the table
     */
    public static void restoreIDToDefault(int metaID)
    {
        // The original tone comes back, but mMuted is left unchanged.
        MetaTone mt = pGetMetaTone(metaID);
        if (mt != null)
            setIDFromResourceID(metaID, mt.mOriginalToneID);
    }

    /* ----
     * equivalent to restoreIDToDefault() if value is false
     * sets identity to 0 (silent)
     */
    private static final void muteIDControl(int metaID, boolean onoff)
    {
        MetaTone mt = pGetMetaTone(metaID);
        // Only IDs cached at initialize can be muted. Others are ignored, and isIDMuted reports
        // false for them.
        if (mt == null || mt.mID != metaID)
            return;

        if (onoff == true) {
            // The tone is cleared as well as the flag being set, so getToneFromID returns null for
            // a muted ID instead of falling back to the gallery.
            setIDFromResourceID(metaID, 0);
            mt.mMuted = true;
        }
        else {
            mt.mMuted = false;
            // Unmuting reloads the table's original tone, which drops any tone set through
            // setToneToID.
            setIDFromResourceID(metaID, mt.mOriginalToneID);
        }
    }

    /* ----
     * explicitly mute a mID */
    public static void muteID(int metaID)
    {
        // Muting the generic key sounds also mutes the delete, return and space variants. The
        // recursion goes only one level deep, since those variant IDs trigger no further calls.
        if (metaID == FEEDBACK_KEY_REPEAT) {
            muteID(FEEDBACK_DELETE_KEY_REPEAT);
            muteID(FEEDBACK_RETURN_KEY_REPEAT);
            muteID(FEEDBACK_SPACE_KEY_REPEAT);
        }

        if (metaID == FEEDBACK_KEY_ONCE) {
            muteID(FEEDBACK_DELETE_KEY_ONCE);
            muteID(FEEDBACK_RETURN_KEY_ONCE);
            muteID(FEEDBACK_SPACE_KEY_ONCE);
        }
        muteIDControl(metaID, true);
    }

    /* ----
     * explicitly reverse muting a mID
     */
    public static void unmuteID(int metaID)
    {
        // Mirrors muteID, so the key variants are unmuted together with the generic key sounds.
        if (metaID == FEEDBACK_KEY_REPEAT) {
            unmuteID(FEEDBACK_DELETE_KEY_REPEAT);
            unmuteID(FEEDBACK_RETURN_KEY_REPEAT);
            unmuteID(FEEDBACK_SPACE_KEY_REPEAT);
        }

        if (metaID == FEEDBACK_KEY_ONCE) {
            unmuteID(FEEDBACK_DELETE_KEY_ONCE);
            unmuteID(FEEDBACK_RETURN_KEY_ONCE);
            unmuteID(FEEDBACK_SPACE_KEY_ONCE);
        }
        muteIDControl(metaID, false);
    }

    /* ----
     * true if we're muted right now
     */
    public static boolean isIDMuted(int metaID)
    {
        MetaTone mt = pGetMetaTone(metaID);
        if (mt != null)
            return mt.mMuted;
        return false;
    }

    /* ----
     * could return 0, and if so that means you couldn't find what you asked for
     */
    public static int getIDFromResourceID(int metaID)
    {
        // Returns the resource ID now bound to a meta ID. It is 0 when the ID is muted, not cached
        // or not a meta ID.
        MetaTone mt = pGetMetaTone(metaID);
        if (mt != null)
            return mt.mToneID;
        else
            return 0;
    }

    /* ----
     * pass in 0 as resourceID to make mID SILENT.
     */
    private static final void setIDFromResourceID(int metaID, int resourceID)
    {
        MetaTone mt = pGetMetaTone(metaID);
        if (mt != null) {
            mt.mID = metaID;
            mt.mToneID = resourceID;

            // Resource 0 means silent. A nonzero ID that is missing from the gallery also leaves
            // mTone null.
            if (resourceID == 0)
                mt.mTone = null;
            else
                mt.mTone = ToneGallery.getToneFromID(resourceID);
        }
    }

    /* ----
     * get the PlaybackClass originally defined from the MetaTable
     */
    private static final int getMetaClassFromID(int metaID)
    {
        MetaTone mt = pGetMetaTone(metaID);
        if (mt != null)
            return mt.mClass;
        else
            return 0;
    }

    /* ----
     * true if a tone can be found for the ID given
     */
    public static boolean isInstalled(RingToneObject ring)
    {
        return isInstalled(ring.getID());
    }

    public static boolean isInstalled(int id)
    {
        return (getToneFromID(id) == null) ? false : true;
    }

    /* ----
     *return a Tone object associated with this ID. Returns null if we can't find it
     */
    public static Tone getToneFromID(RingToneObject ring)
    {
        return getToneFromID(ring.getID());
    }

    public static Tone getToneFromID(int metaID)
    {
        /* pointing to a meta sound here? */
        MetaTone mt = pGetMetaTone(metaID);
        // A cached meta ID returns its mTone even when that is null, as after muting, and never
        // falls back. Uncached meta IDs and non-meta IDs are looked up in the gallery by the ID as
        // given.
        if (mt != null)
            return mt.mTone;

        /* not a meta noise? let's find the thing! */
        return ToneGallery.getToneFromID(metaID);
    }

    /* returns null if no tone is found */
    private static final String getNameFromID(int metaID)
    {
        String name = null;
        Tone t = getToneFromID(metaID);

        if (t != null)
            name = t.getName();

        return name;
    }

    private static final String getGroupNameFromID(int metaID)
    {
        String name = null;
        Tone t = getToneFromID(metaID);

        if (t != null)
            name = t.getGroupName();

        return name;
    }

    private static boolean sInitialized = false;
    private static int sMetaTonesMax;
    /**
     * The 250 slots are indexed by metaID - BASE, matching LAST - BASE.
     */
    private static int[] sCacheMetaToneIndex = new int[250];

}
