/*
 * Keeps a static pool of audio profiles and tracks which one is current, storing the pool and the
 * selection in Preferences. initialize builds the built-in profiles from paired string-array
 * resources, then calls load to decode the stored pool and choose a current profile; if that
 * fails, resetDefaults rebuilds the pool from the built-ins and save writes it back. setCurrent
 * and update send the current profile's volumes to VolumeManager and refresh the title-bar pending
 * icons. The Vector sProfilePool is the shared state, and the lookup and edit methods lock on it.
 * Preference keys get a speaker-type suffix unless the type is hiptop, so each speaker type has
 * its own stored pool and selection.
 */
package danger.audio;

import danger.app.ResourceDatabase;
import danger.system.Bitmaps;
import danger.system.HardwareCapabilities;
import danger.system.Preferences;
import danger.system.Strings;
import danger.ui.EventManager;
import danger.ui.NotificationManager;
import danger.ui.TitleBar;
import danger.util.VectorUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Comparator;
import java.util.Vector;

public class ProfileGallery 
{
    // GLOBALS
    
    public interface Errors
    {
        /**
         * OK is zero and the failures are negative, so a caller can test for OK or for any
         * negative result.
         */
        public static final int OK = 0;
        /**
         * Also returned by getCurrentIndex when there is no position to report, which is why it is
         * negative and cannot clash with a real index.
         */
        public static final int NOT_FOUND = -1;
        /**
         * Returned when the pool is null, when add finds the pool full, and by load on a wrong
         * version byte or a decode exception.
         */
        public static final int NOT_SETUP = -2;
    }
    
    /**
     * Bit masks that getNames ANDs with each profile's class.
     */
    public interface Class
    {
        public static final int NONE = 0;
        /**
         * All bits set, so any profile whose class is nonzero matches: class 2 AND -1 gives 2,
         * which is included, while class 0 never matches.
         */
        public static final int ALL = -1;
    }
    
    
    /**
     * The PROFILE_MUTE and PROFILE_NORMAL names become the scheduled-switch targets in
     * resetDefaults.
     */
    public static final String PROFILE_LOUD =   Strings.get(-9097);
    public static final String PROFILE_NORMAL = Strings.get(-9099);
    public static final String PROFILE_SOFT =   Strings.get(-9101);
    public static final String PROFILE_MUTE =   Strings.get(-9103);
    
    /**
     * initialize replaces this starting value with the number of built-ins plus MAX_BLANK_PROFILES
     * (for example, 4 built-ins give 5), and add refuses new profiles once getSize reaches it.
     */
    public static int      MAX_PROFILES = 5; // should be the number of default profiles + 1
    
    
    private static final int MAX_BLANK_PROFILES = 1;
    
    /**
     * Base locale index: built-in i gets DEFAULT_PROFILE_INDEX + i, which lets initialize match
     * stored profiles back to their built-ins.
     */
    private static int      DEFAULT_PROFILE_INDEX ;
    
    /**
     * First byte of the stored blob; load treats any other value as NOT_SETUP.
     */
    static final int PROFILE_VERSION = 1;
    static Profile sDefaultProfiles[] = null; //list of default profiles found in resource
    
    
    /**
     * Holds a reference to a pool element, and update and remove compare it by identity.
     */
    private static Profile  sCurrentProfile;
    private static Vector sProfilePool = null;
    private static boolean sRegisteredIcons;
    private static Object sIconLock = new Object();
    /**
     * Only add changes it, decrementing it first, so runtime ids run -1, -2, -3 and are not reused
     * within a run.
     */
    private static int sRuntimeIDLast = 0;
    private static Comparator sComparator = String.CASE_INSENSITIVE_ORDER;
    
    public static void initializeFromSysApp(){
    }
    
    /**
     * Must run before the other calls, because it sets sDefaultProfiles, DEFAULT_PROFILE_INDEX and
     * MAX_PROFILES, which addDefaults and add depend on.
     */
    public static void initialize(){
        String profileDefaultValues[] = Strings.getArray( -103 ) ;
        String profileDefaultKeys[] =   Strings.getArray( -102 ) ;
        boolean resetDefaults = false ;
        // The keys and values are paired by position, so a missing array or a length mismatch is
        // fatal.
        if ( profileDefaultValues == null || profileDefaultKeys == null
                || profileDefaultValues.length != profileDefaultKeys.length  ) {
            throw new RuntimeException( "AUDIO/pg: profile defaults resource problem" ) ;
        }
        
        DEFAULT_PROFILE_INDEX = ResourceDatabase.getSysInt( -104 ) ;
        
        
        sDefaultProfiles = new Profile [ profileDefaultValues.length ] ;
        
        
        MAX_PROFILES = sDefaultProfiles.length + MAX_BLANK_PROFILES ;
        
        System.out.println( "AUDIO/pg: " +  sDefaultProfiles.length  + " defaults, DEFAULT_PROFILE_INDEX = " + DEFAULT_PROFILE_INDEX ) ;
        
        for ( int i = 0 ; i < sDefaultProfiles.length ; i ++ ){
            // Each built-in is built from entry i's key and value joined by a comma.
            sDefaultProfiles[ i ] = new Profile( "" + ( profileDefaultKeys[ i ] + "," + profileDefaultValues[ i ] ) ) ;
        }
        
        // Any result other than OK, including NOT_FOUND when nothing was ever saved, leads to a
        // full rebuild.
        if ( load() !=  Errors.OK ) {
            //TODO : symptom of a trashed profile repository
            System.out.println( "AUDIO/pg: No profiles. Adding defaults..."  ) ;
            resetDefaults = true ;
        }
        
        if ( resetDefaults ){
            resetDefaults() ;
            save() ;
        } else {
            boolean changed = false;
            if(sProfilePool != null){
                synchronized (sProfilePool)
                {
                    // Resolves the scheduled profiles by their stored names before any renaming,
                    // so the renamed profiles can still be found and their new names written back
                    // below.
                    Profile ringProfile = get(Preferences.getStringValue(getSwitchToProfileName()));
                    Profile hashProfile = get(Preferences.getStringValue(getSwitchWeekProfileName()));
                    Profile returnProfile = get(Preferences.getStringValue(getSwitchBackProfileName()));
                    
                    int sz = getSize();
                    for (int count = 0; count < sz; count++)
                    {
                        Profile p = get(count);
                        if (p.isNameDefault())
                        {
                            String pName = p.getName();
                            int id = p.getLocaleIndex();
                            // Maps a locale index to a built-in slot: with a base of 10, locale
                            // index 12 gives slot 2. Indexes below the base or past the end of
                            // sDefaultProfiles are left alone.
                            if (id >= DEFAULT_PROFILE_INDEX)
                            {
                                id -= DEFAULT_PROFILE_INDEX;
                                if (id >=0 && id < sDefaultProfiles.length)
                                {
                                    Profile sp = sDefaultProfiles[id];
                                    String sName = sp.getName();
                                    Tools.debugPrint(0, "AUDIO/pg: Profile " + pName + " is " + sName);
                                    // Renames a stored built-in whose resource name now differs
                                    // and restores its default flags and locale index.
                                    if (pName.compareTo(sName) != 0)
                                    {
                                        Tools.debugPrint(0, "AUDIO/pg: Profile " + pName + " has changed to " + sName);
                                        p.setName(sName);
                                        p.setNameDefault(true);
                                        p.setDefault(true);
                                        p.setLocaleIndex(DEFAULT_PROFILE_INDEX + id);
                                        changed = true;
                                    }
                                }
                            }
                        }
                    }
                    
                    // Preferences hold profiles by name, so after a rename each schedule key and
                    // the selected-profile key are rewritten to the new names before saving.
                    if (changed)
                    {
                        if (ringProfile != null)
                        {
                            Preferences.setStringValue(getSwitchToProfileName(), ringProfile.getName());
                        }
                        if (hashProfile != null)
                        {
                            Preferences.setStringValue(getSwitchWeekProfileName(), hashProfile.getName());
                        }
                        if (returnProfile != null)
                        {
                            Preferences.setStringValue(getSwitchBackProfileName(), returnProfile.getName());
                        }

                        Preferences.setStringValue(pGetProfileSelectedKeyName(), getCurrent().getName());
                        save();
                    }
                }
            }
        }
    }
    
    /**
     * resetDefaults empties the pool first and MAX_PROFILES leaves one slot beyond the built-ins,
     * so each add here fits when initialize has run.
     */
    private static final void addDefaults()
    {
        int sz = sDefaultProfiles.length;
        for (int count = 0; count < sz; count++)
        {
            Profile p = new Profile(sDefaultProfiles[count]);
            p.setLocaleIndex(DEFAULT_PROFILE_INDEX + count);
            add(p);
        }
    }
    
    /**
     * Rebuilds the pool from the built-ins, selects Default.PROFILE, and resets the schedule
     * preferences: switch to mute, switch back to normal, weekly schedule to mute.
     */
    public static void resetDefaults()
    {
        Tools.debugPrint(0,"AUDIO/pg: Resetting Defaults");
        // Drops the previous pool; sCurrentProfile still points at an old element until the
        // setCurrent call below succeeds.
        sProfilePool = new Vector();
        
        addDefaults();
        Preferences.remove("audio_profile_speaker") ;
        
        Preferences.remove("MUT") ;
        setCurrent ( Default.PROFILE ) ;
        
        
        
        
        Preferences.remove("SWITCHTOENABLED");
        Preferences.remove("SWITCHTOTIME");
        Preferences.remove("SWITCHBACKENABLED");
        Preferences.remove("SWITCHBACKTIME");
        Preferences.remove("WEEKSCHEDENABLED");
        Preferences.remove("WEEKSCHEDVALUE");
        Preferences.setStringValue(getSwitchToProfileName(), PROFILE_MUTE);
        Preferences.setStringValue(getSwitchBackProfileName(),  PROFILE_NORMAL); 
        Preferences.setStringValue(getSwitchWeekProfileName(),  PROFILE_MUTE);
    }
    
    // PRIVATE UTILS
    
    /**
     * pGetProfileKeyName -- unless the speaker type is "hiptop", appends the speaker type name
     * to the preference key name.
     */
    
    private static final String pGetProfileKeyName(String key){
        String currentSpeakerType = HardwareCapabilities.getSpeakerType();
        
        if (!currentSpeakerType.equals("hiptop"))
            key = key + '_' + currentSpeakerType;
        
        return key;
    }
    
    public static String getSwitchToProfileName(){
        return pGetProfileKeyName("SWITCHTOPROFILE");
    }
    
    public static String getSwitchBackProfileName(){
        return pGetProfileKeyName("SWITCHBACKPROFILE");
    }
    
    public static String getSwitchWeekProfileName(){
        return pGetProfileKeyName("WEEKSCHEDPROFILE");
    }
    
    private static final String pGetProfileDataKeyName(){
        return pGetProfileKeyName("audio_profile_data");
    }

    private static final String pGetProfileSelectedKeyName(){
        return pGetProfileKeyName("audio_profile");
    }
    
    /**
     * Mirrors the foreground volume into the "VOL" preference, and writes only when the value has
     * changed.
     */
    private static final void pSetAudioParameters( Profile pf ) {
        VolumeManager.setVolumes( pf ) ;
        int newValue = pf.getForegroundVolume();
        int oldValue = Preferences.getIntValue( "VOL", -1) ;
        
        if (oldValue != newValue)
            Preferences.setIntValue( "VOL" , newValue) ;
    }
    
    /**
     * Linear scan with an exact, case-sensitive match that returns the first hit; a null pool or
     * null name gives null.
     */
    public static Profile get( String name ){
        if ( sProfilePool == null || name == null ) return null ;
        synchronized( sProfilePool ){
            int sz = getSize() ;
            for ( int count = 0 ; count < sz ; count ++ ){
                Profile p = get( count ) ;
                String rp = p.getName();
                if ( rp.compareTo( name ) == 0 ) {
                    return p ;
                }
            }
            return null ;
        }
    }
    
    /**
     * An index at or past the end gives null; a negative index reaches Vector.elementAt, which
     * throws.
     */
    public static Profile get( int index ){
        if(sProfilePool != null){
            synchronized( sProfilePool ){
                if ( index >= getSize() ) return null ;
                return ( Profile ) sProfilePool.elementAt( index ) ;
            }
        }
        else{
            return null ;
        }
    }
    
    /**
     * The pool stores a new Profile built from the argument rather than the argument itself, so
     * identity checks against the caller's object fail. Returns OK, or NOT_SETUP when the pool is
     * full or null.
     */
    public static int add( Profile profile ){
        int result = 0;
        Profile p = new Profile( profile ) ;
        if ( getSize() >= MAX_PROFILES )
            return Errors.NOT_SETUP;
        
        if(sProfilePool != null){
            synchronized ( sProfilePool ) {
                p.setRuntimeID(--sRuntimeIDLast);
                sProfilePool.addElement(p);
            }
        }else{
            result = Errors.NOT_SETUP;
            }
        return result;
    }
    
    public static void swap( int from , int to ) {
        Profile a = get( from ) ;
        Profile b = get( to ) ;
        
        synchronized ( sProfilePool ) {
            sProfilePool.setElementAt( b , from ) ;
            sProfilePool.setElementAt( a , to ) ;
        }
    }
    
    /**
     * Removal is by name, and the new profile is added at the end, so its position changes.
     * Removing first frees a slot, so a full pool can still take the replacement; the result is
     * add's.
     */
    public static int replace( Profile oldProfile , Profile newProfile ) {
        remove( oldProfile ) ;
        return add( newProfile ) ;
    }
    
    /**
     * Matches by name, not identity. If the removed profile was current, the first remaining
     * profile becomes current; if the pool is now empty, sCurrentProfile is left as it was.
     */
    public static int remove(Profile profile)
    {
        int result = Errors.OK;
        if (sProfilePool == null)
            return Errors.NOT_SETUP;
        
        synchronized (sProfilePool)
        {
            Profile toDel = get(profile.getName());
            if (toDel != null)
            {
                VectorUtils.eqRemoveElement(sProfilePool,toDel);
                if (sCurrentProfile == toDel && sProfilePool.size() > 0)
                {
                    String newName = get(0).getName();
                    setCurrent( newName );
                }
            }
        }
        return result;
    }

    // update -- called by Profile.* changing accessor methods
    static void update( Profile profile ) {
        Tools.debugPrint( 3, "AUDIO/pg: profile update " + profile + " " + sCurrentProfile ) ;
        if ( sCurrentProfile == profile ) {
            pSetAudioParameters( profile ) ;
            updateTitleBarIcons();
        }
    } 

    /**
     * Exact, case-sensitive name match. On success it applies the volumes, saves the name only
     * when it differs from the stored one, sends the change event and refreshes the icons.
     * Otherwise it returns NOT_FOUND and the current profile stays the same.
     */
    public static int setCurrent(String profileToUse){
        int sz = getSize() ;
        for(int count = 0 ; count < sz;count++){
            Profile p = get( count );
            String name = p.getName();
            if ( profileToUse.equals(name) ) {
                sCurrentProfile = p ;
                
                Tools.debugPrint( 3, "AUDIO/pg: Use profile " + name ) ;
                pSetAudioParameters( p ) ;
                
                String savedName = Preferences.getStringValue(pGetProfileSelectedKeyName());
                if (savedName == null || !savedName.equals(profileToUse)) {
                    Preferences.setStringValue(pGetProfileSelectedKeyName(), profileToUse);
                }
                
                EventManager.sendProfileChangedEvent();
                
                updateTitleBarIcons();
                return Errors.OK;
            }
        }
        
        Tools.debugPrint(0, "AUDIO/pg: profile " + profileToUse + " not found.");
        
        return Errors.NOT_FOUND;
    }
    
    public static Profile getCurrent(){
        return sCurrentProfile;
    }
    
    /**
     * Returns the first position whose Profile.compareTo against the current profile is true.
     */
    public static int getCurrentIndex(){
        if(sProfilePool != null){
            synchronized ( sProfilePool ) {
                int sz = sProfilePool.size();
                for ( int i = 0 ; i < sz  ; i++ ) { 
                    Profile profile = ( Profile ) sProfilePool.elementAt( i ) ;
                    if( profile.compareTo( sCurrentProfile ) )
                        return i;
                } 
                
                return Errors.NOT_FOUND;
            }
        }else{
            return Errors.NOT_FOUND;    
        }
    }
    
    public static int getMaxSize()
    {
        return MAX_PROFILES;
    }
    
    public static int getSize(){
        if( sProfilePool != null ) {
            synchronized( sProfilePool ) {
                return sProfilePool.size();
            }
        }else{
            return 0;    
        }
    }
    
    public static Vector getNames() {
        return getNames(Class.ALL);
    }

    /**
     * Keeps names whose class shares a bit with klass, ordered by sComparator, which ignores case.
     */
    public static Vector getNames( int klass )
    {
        Vector v = new Vector();

        if (v != null)
        {
            int sz = getSize();
            for(int count=0;count< sz;count++)
            {
                Profile p = get( count );
                if (p != null) {
                    String name = p.getName();
                    if ( ( p.getProfileClass() & klass ) != 0 ) {
                        VectorUtils.insertUniqueSorted( v , name , sComparator ) ;
                    }
                }
            }
        }
        return v;
    }
    
    /**
     * Format: version byte, profile count byte, then for each profile a length byte followed by
     * its bytes. ByteArrayOutputStream.write(int) keeps only the low eight bits of each count and
     * length. An empty pool writes nothing, so the previously stored blob is kept.
     */
    public static void save() {
        Tools.debugPrint( 0, "AUDIO/pg: ProfileGallery.save()"  ) ;
        ByteArrayOutputStream profileStream = new ByteArrayOutputStream(); 
        
        // only if there are profiles
        if ( getSize()  > 0 ) {
            // Put version
            profileStream.write( PROFILE_VERSION );
            
            // Put number of blob records 
            int sz  = getSize() ;
            profileStream.write( sz );
            
            // Put records
            for ( int count = 0 ; count < sz ; count ++ ) {
                Profile p = get( count );
                // convert record to byte format
                byte b[] = p.toByteArray() ;
                // Put  length
                profileStream.write( b.length ) ;
                // Put the record
                profileStream.write( b , 0 , b.length );                
            }
            
            // Closing a ByteArrayOutputStream has no effect; the buffer stays readable.
            try { profileStream.close(); } catch (Exception e) {}
            
            byte[] b = profileStream.toByteArray();
            
            Preferences.setByteValue(pGetProfileDataKeyName(), b);
        }        
    }
    
    /**
     * Always starts from a fresh pool. It returns NOT_FOUND when nothing is stored and NOT_SETUP
     * on a wrong version or any exception, leaving whatever was decoded so far in the pool. Only
     * after a clean decode does it choose the current profile.
     */
    public static int load(){
        int err = Errors.OK ;
        Tools.debugPrint( 0, "AUDIO/pg: load()");
        
        sProfilePool = new Vector();
        
        byte[] b = Preferences.getByteValue(pGetProfileDataKeyName());
        
        if(b != null) {
            Tools.debugPrint(0, "AUDIO/pg: found pref data of len " + b.length);
            // we have data
            try {
                // At the end of the data, read() returns -1; used as a record length, that makes
                // the array allocation throw, which the catch below reports as NOT_SETUP.
                ByteArrayInputStream profileStream = new ByteArrayInputStream( b );
                
                // Get version
                if ( profileStream.read() == PROFILE_VERSION ){
                    // Num of Records
                    int max = profileStream.read();
                    
                    // Get records
                    for ( int count = 0 ; count < max ; count ++ ) {
                        
                        // get record's length
                        int size = profileStream.read() ;
                        
                        // read bytes
                        byte [] profileBytes = new byte[ size ] ;
                        profileStream.read( profileBytes , 0 , size ) ;
                        
                        // create new Profile Record
                        Profile p = new Profile(profileBytes);
                        Tools.debugPrint( 0, "AUDIO/pg: found profile " + p.getName() + " default? " + p.isDefault() + " name default? " + p.isNameDefault());
                        // add 
                        add( p ) ;
                    }
                }
                else {
                    Tools.debugPrint( 0, "AUDIO/pg: ProfileGallery.Load, wrong version"  ) ;
                    err = Errors.NOT_SETUP ;
                }
                profileStream.close(); 
            } 

            catch ( Exception e ) {
                Tools.debugPrint( 0, "AUDIO/pg: ProfileGallery.Load() Caught exception = " + e.toString() ) ;
                err = Errors.NOT_SETUP ;
            }
        }
        else {
            err = Errors.NOT_FOUND;
        }
        if(err != Errors.OK){
            Tools.debugPrint( 0, "AUDIO/pg: load leaving early"  ) ;
            return err ;
        }
        
        
        boolean goodProfile = false;
        String profileName =  Preferences.getStringValue( pGetProfileSelectedKeyName() );      
        
        Tools.debugPrint( 0, "AUDIO/pg: found saved profile " + profileName ) ;
        if ( profileName != null ){
            if( setCurrent ( profileName ) == Errors.OK) {
               goodProfile = true;
                Tools.debugPrint( 0, "AUDIO/pg: Successfully set saved current profile.");
            }else{
                System.out.println( "AUDIO/pg: Did not successfully set saved current profile.");
            }
        }
        
        // Falls back to Default.PROFILE, then to the profile at position 0. It still returns OK
        // even if no profile could be selected.
        if (!goodProfile) {
            System.out.println( "AUDIO/pg: No valid current profile saved in flash -- trying to set default profile of " + Default.PROFILE);
            if(setCurrent (Default.PROFILE ) != Errors.OK){
                System.out.println( "AUDIO/pg: Can't set default profile -- trying to set first profile.");
                Profile first = get(0);
                if(first != null){
                    if(setCurrent(first.getName()) == Errors.OK){
                        System.out.println( "AUDIO/pg: Sucessfully set first profile");
                    }else{
                        System.out.println( "AUDIO/pg: Didn't set any profile");
                    }
                }
            }
        }
        return  Errors.OK ;
    }
    
    
    /**
     * Shows at most one of the three icons, and only when the current profile's foreground volume
     * is 0: mute when neither flash nor buzz is allowed, flash when only flash is allowed, buzz
     * whenever buzz is allowed. A nonzero volume or no current profile hides all three.
     */
    private static final void updateTitleBarIcons()
    {
        if (sIconLock == null) {

            // The class is still being initialized, so there is nothing to update yet.
            return;
        }
        synchronized (sIconLock) {
            if (!sRegisteredIcons) {
                // The flag is set under sIconLock, so the three icons are registered only once
                // even if several threads get here.
                sRegisteredIcons = true;
                NotificationManager.registerPendingIcon(1, "sound-profile-flash",
                         Bitmaps.get( -1133 ), (Bitmaps.get( -1169 ))  );
                NotificationManager.registerPendingIcon(1, "sound-profile-mute",
                         Bitmaps.get( -1180 ), (Bitmaps.get( -1181 ))  );
                NotificationManager.registerPendingIcon(1, "sound-profile-buzz",
                         Bitmaps.get( -1182 ), (Bitmaps.get( -1183 ) ) );
            }
        }

        boolean allowFlash = false;
        boolean allowBuzz = false;
        boolean muted = false;
        boolean buzz = false;
        boolean flash = false;

        Profile profile = getCurrent();
        if (profile != null)
        {
            allowFlash = profile.allowFlash();
            allowBuzz = profile.allowBuzz();
            if (profile.getForegroundVolume() == 0)
            {
                if (!allowFlash && !allowBuzz)
                {
                    muted = true;
                    buzz = false;
                    flash = false;
                } else  if (allowFlash && !allowBuzz)
                {
                    muted = false;
                    buzz = false;
                    flash = true;
                } else if (allowBuzz)
                {
                    muted = false;
                    buzz = true;
                    flash = false;
                }
            }
            
        }
        
        NotificationManager.setPendingIconVisible(1, "sound-profile-mute", muted,false);
        NotificationManager.setPendingIconVisible(1, "sound-profile-flash", flash,false);
        NotificationManager.setPendingIconVisible(1, "sound-profile-buzz", buzz,false);
        TitleBar tb = TitleBar.getInstance();
        if (tb != null)
            tb.invalidate();
    }
    
    
}
