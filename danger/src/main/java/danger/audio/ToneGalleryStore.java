/*
 * Keeps the tone gallery's records in two SettingsDB stores: one named "ToneGallery" and opened
 * with true, and a "ToneGalleryLocal" one opened with false. pStorable picks the store from each
 * tone's origin, and the key is the tone's gallery ID. add, remove and update write or delete the
 * serialized ToneRecordStore bytes in that store. merge converts old-style ringtone settings, then
 * registers with ToneGallery every stored record that it does not already report as installed. The
 * single instance comes from initializeFromSysApp and listens for auto-sync and restore events.
 * Those events set mSynced and fire a one-shot callback event.
 */
package danger.audio;

import danger.app.DataStore;
import danger.app.Event;
import danger.app.Listener;
import danger.app.SettingsDB;
import danger.system.Settings;
import danger.system.SysApp;
import danger.util.DEBUG;
import danger.util.StringUtils;

/**
 * The <tt>ToneGalleryStore</tt> class represents the ToneGallery database.
 * FOR ToneGallery.java USE ONLY
 *
 */

class ToneGalleryStore extends Listener
{

    /**
     * Null until the first initializeFromSysApp call; every later call returns this same instance.
     */
    static ToneGalleryStore sInstance = null;
    static final String TONE_GALLERY_STORE_NAME = "ToneGallery";
    static final String TONE_GALLERY_LOCAL_NAME = TONE_GALLERY_STORE_NAME + "Local";

    static final String TG_LAST_UID = "TGLUID";
    static final String TG_TIMESTAMP = "TGTS";

    /**
     * Count of numbered old-style slots, indexes 0 to 9, for each of the TGRT* key prefixes below.
     */
    static final int OLD_STYLE_MAX = 10;
    /**
     * Each old-style prefix is joined with a slot index, so slot 3 of the ID prefix gives the key
     * "TGRTID3".
     */
    static final String TG_RING_TONE_BASE = "TGRT";
    static final String TG_RING_TONE_IDBASE = "TGRTID";
    static final String TG_RING_TONE_TYPE_BASE = "TGRTT";
    static final String TG_RING_TONE_NAME = "TGRN";

    private SettingsDB mToneSettingsStore;
    private SettingsDB mToneSettingsLocal;

    /**
     * Starts from whether an auto-sync has already happened, and becomes true on
     * EVENT_AUTO_SYNC_DONE or EVENT_DATASTORE_RESTORED.
     */
    private boolean mSynced = SysApp.hasAutoSynced();
    private Event mSyncEvent = null; // if syncing, post a notification to this

    /**
     * Create the Store to be used for Tones
     */
    public static ToneGalleryStore initializeFromSysApp()
    {
        if( sInstance == null ) {
            sInstance = new ToneGalleryStore();
            if( sInstance == null )
            {
                DEBUG.p( "AUDIO::ToneGalleryStore not setup" );
            }
        }
        return sInstance;
    }

    /**
     * Totals the byte lengths of all entries. An entry whose read or parse throws is skipped and
     * left out of the total.
     */
    private final void pDisplaySettingsDBState( SettingsDB store, String which )
    {
        int sz = 0;
        if( store != null ) {
            int max = store.getNumEntries();
            DEBUG.p( "ToneGalleryStore: " + which + " has " + max + " elements" );
            store.dump();
            for( int i = 0; i < max; i++ ) {
                String key = store.getKey( i );
                try {
                    byte[] toneData = store.getBytes( key );
                    sz += toneData.length;
                    ToneRecordStore trs = new ToneRecordStore( toneData );
                    trs.dumpRecord();
                } catch( Exception e ) {
                }
            }
            DEBUG.p( "   size: " + sz );
        }
    }

    void displayState()
    {
        DEBUG.p( "#### ToneGalleryStore state ####" );
        pDisplaySettingsDBState( mToneSettingsStore, TONE_GALLERY_STORE_NAME );
        pDisplaySettingsDBState( mToneSettingsLocal, TONE_GALLERY_LOCAL_NAME );
    }


    /**
     * Both handled events mark the store synced and fire the pending callback, and a restore runs
     * merge first. Any other event falls through to Listener.
     */
    public boolean receiveEvent( Event e )
    {
        switch( e.type ) {
            case Event.EVENT_AUTO_SYNC_DONE:
                DEBUG.p( "AUDIO::EVENT_AUTO_SYNC_DONE" );
                ToneGallery.resetInstalledCount();

                mSynced = true;
                pSendSyncedEvent();
                return true;
            case Event.EVENT_DATASTORE_RESTORED:
                DEBUG.p( "AUDIO::EVENT_DATASTORE_RESTORED, merging" );
                merge();
                mSynced = true;
                pSendSyncedEvent();
                return true;
            default:
                return super.receiveEvent( e );
        }
    }

    void merge()
    {
        // Old-style settings are converted and their keys removed before either store is scanned.
        pConvertTonesToNew();
        int max = mToneSettingsStore.getNumEntries();
        String key;
        byte[] toneData;
        for( int i = 0; i < max; i++ )
        {
            key = mToneSettingsStore.getKey( i );
            // Null when the entry cannot be read, and such an entry is skipped.
            toneData = pGetByteValueDS( key, true );
            if( toneData != null )
            {
                ToneRecordStore trs = new ToneRecordStore( toneData );
                String pID = trs.getProductID();
                int resID = trs.getToneResourceID();

                // A record counts as installed by its product ID and resource ID pair.
                // Registration passes a Getter for this store and key, not the bytes already read.
                if( !ToneGallery.isInstalled( pID, resID ) )
                {
                    DEBUG.p( "AUDIO::Install tone " + pID + ' ' + resID );
                    ToneGallery.register( new ToneRecordStore.Getter( mToneSettingsStore, key ) );
                }
            }
        }
        // Same pass over the local store, with Getters that point into the local store.
        max = mToneSettingsLocal.getNumEntries();
        for( int i = 0; i < max; i++ )
        {
            key = mToneSettingsLocal.getKey( i );
            toneData = pGetByteValueDS( key, false );
            if( toneData != null )
            {
                ToneRecordStore trs = new ToneRecordStore( toneData );
                String pID = trs.getProductID();
                int resID = trs.getToneResourceID();

                if( !ToneGallery.isInstalled( pID, resID ) )
                {
                    DEBUG.p( "AUDIO::Install tone " + pID + ' ' + resID );
                    ToneGallery.register( new ToneRecordStore.Getter( mToneSettingsLocal, key ) );
                }
            }
        }
        // we've registered some tones so reset the check
        ToneGallery.resetInstalledCount();
    }

    private final String pCreateKey( Tone t )
    {
        return ToneGallery.generateGalleryID( t );
    }

    // tones of origin 1 or 3 go into the synced store, all others into the local one
    private final boolean pStorable( Tone t )
    {
        boolean store = false;
        if ( t != null )
        {
            // Only origins 1 and 3 select the synced store. For example, origin 2 gives false and
            // the tone goes to the local store. A null tone also gives false.
            switch( t.getOrigin() )
            {
                case 1:
                case 3:
                    store = true;
                    break;
                default:
                    break;
            }
        }
        return store;
    }


    private final void pSendSyncedEvent()
    {
        if( mSyncEvent != null )
        {
            // The event goes to its own target and is then cleared, so each callback set by
            // setSyncCallback fires at most once.
            mSyncEvent.target.sendEvent( mSyncEvent );
            mSyncEvent = null;
        }
    }
    // the given event is sent once the sync is done
    void setSyncCallback( Event doneSync )
    {
        // Replaces any callback still pending. If the store is already synced, nothing fires until
        // a later sync or restore event arrives.
        mSyncEvent = doneSync;
    }

    boolean isSynced()
    {
        return mSynced;
    }

    void update( Tone t )
    {
        // The old record is deleted from whichever store the tone's origin selects before the new
        // one is written under the same gallery ID.
        remove( t );
        add( t );
    }

    void add( Tone t )
    {
        boolean stored = false;
        String key = pCreateKey( t );
        if( key != null )
        {
            DEBUG.p( "AUDIO::ToneGalleryStore.Add " + key );
            stored = pStorable( t );
            // If this returns null, nothing is written and the tone keeps its current data source.
            ToneRecordStore toneToStore = t.createToneRecordStore();
            if( toneToStore != null )
            {
                pSetByteValueDS( key, toneToStore.toByteArray(), stored, t );
            }
            else
            {
                DEBUG.p( "AUDIO::ToneGalleryStore failed to add Tone to service" );
            }
        }
        else
        {
            DEBUG.p( "AUDIO::ToneGalleryStore failed to create key for store" );
        }
    }

    void remove( Tone t )
    {
        t.flattenDataToParse();
        String key = pCreateKey( t );
        pRemoveDS( key, pStorable( t ) );
    }

    void removeAll()
    {
        // Only the two stores are emptied. The old-style Settings keys and ToneGallery's installed
        // count are left as they are.
        mToneSettingsStore.clearAll();
        mToneSettingsLocal.clearAll();
    }

    private final void pRemoveDS( String key, boolean stored )
    {
        // Exceptions from the store are swallowed, so removing a missing key does nothing.
        if( stored ) {
            try {
                mToneSettingsStore.remove( key );
            } catch( Exception e ) {
            }
        } else {
            try {
                mToneSettingsLocal.remove( key );
            } catch( Exception e ) {
            }
        }
    }

    /**
     * Returns null when the key is missing or the store throws.
     */
    private final byte[] pGetByteValueDS( String key, boolean stored ) {
        if( stored ) {
            try {
                return mToneSettingsStore.getBytes( key );
            } catch( Exception e ) {
            }
        } else {
            try {
                return mToneSettingsLocal.getBytes( key );
            } catch( Exception e ) {
            }
        }
        return null;
    }

    /**
     * setDataToParse runs only after setBytes succeeds. When the write throws, the tone keeps
     * reading from wherever it did before.
     */
    private final void pSetByteValueDS( String key, byte[] value, boolean stored, Tone t )
    {
        if( stored ) {
            try {
                mToneSettingsStore.setBytes( key, value );
                t.setDataToParse( new ToneRecordStore.Getter( mToneSettingsStore, key ) );
            }
            catch( Exception e ) {
            }
        } else {
            try {
                mToneSettingsLocal.setBytes( key, value );
                t.setDataToParse( new ToneRecordStore.Getter( mToneSettingsLocal, key ) );
            }
            catch( Exception e ) {
            }
        }
    }

    private final void pRemove( String key )
    {
        // Old-style keys may sit in the global Settings and in the synced store, so both are
        // cleared.
        Settings.remove( key );
        pRemoveDS( key, true );
    }

    // removes the old-style ringtone settings
    private final void pCleanTheGrass()
    {
        int i = 0;
        // Removes 4 keys for each of the 10 slots plus the two single keys, 42 removals in all.
        for( i = 0; i < OLD_STYLE_MAX; i++ )
        {
            pRemove( TG_RING_TONE_IDBASE + i );
            pRemove( TG_RING_TONE_TYPE_BASE + i );
            pRemove( TG_RING_TONE_BASE + i );
            pRemove( TG_RING_TONE_NAME + i );
        }
        pRemove( TG_LAST_UID );
        pRemove( TG_TIMESTAMP );
    }

    private final void pConvertTonesToNew()
    {
        int i = 0;
        // TG_LAST_UID marks that old-style data exists. The default -1 means there is nothing to
        // convert, and cleanup is skipped as well.
        int uid = Settings.getIntValue( TG_LAST_UID, -1 );

        if( uid != -1 ) {
            DEBUG.p( "AUDIO::Saving old SMS ringtones into the new ToneGallery" );
            for( i = 0; i < OLD_STYLE_MAX; i++ ) {
                String key;
                key = TG_RING_TONE_IDBASE + i;
                int resID = Settings.getIntValue( key, 0 );
                // Resource ID 0 marks an empty slot.
                if( resID != 0 ) {
                    key = TG_RING_TONE_TYPE_BASE + i;
                    int category = Settings.getIntValue( key, 0 );
                    key = TG_RING_TONE_NAME + i;
                    String fake_name = Settings.getStringValue( key );
                    // Only category 1 slots are converted. The keys of all other slots are still
                    // removed by the cleanup below.
                    if( category == 1 ) {
                        // Checked with a null product ID and only the slot's resource ID.
                        if( !ToneGallery.isInstalled( null, resID ) ) {
                            key = TG_RING_TONE_BASE + i;
                            // The tone is stored as a string made from hex bytes of the
                            // tone, so convert it back to bytes for the ToneGallery
                            String hex = Settings.getStringValue( key );
                            byte[] myBuffer = StringUtils.hexStringToBytes( hex );
                            ToneGallery.add( 1, myBuffer, fake_name, resID, null,
                                    null, 1, 0, false );
                        }
                    }
                }
            }
            // Runs after the loop whether or not any slot was converted, so every old-style key is
            // removed.
            pCleanTheGrass();
        }
    }

    private ToneGalleryStore()
    {
        mToneSettingsLocal = new SettingsDB( TONE_GALLERY_LOCAL_NAME, false );
        mToneSettingsStore = new SettingsDB( TONE_GALLERY_STORE_NAME, true );
        if( mToneSettingsStore == null || mToneSettingsLocal == null ) {
            DEBUG.p( "AUDIO::ToneGalleryStore failed to create DS" );
        } else {
            // Both stores notify this listener, and the DataStore registration lets receiveEvent
            // get EVENT_AUTO_SYNC_DONE.
            mToneSettingsStore.setAutoSyncNotifyee( this );
            mToneSettingsLocal.setAutoSyncNotifyee( this );
            DataStore.registerListenerForAutoSyncDone( this );
        }
    }
}
