package danger.audio;

import danger.util.DEBUG;

/**
	An audio VolumeState manager
*/
public
class VolumeManager
{
	private static final int VOLUME_CLASSES = 9;
	/**
	 * Lookup scans this table by mIDClass, so entry order does not matter, and with duplicate IDs
	 * the first entry wins. An ID that is not listed reads as 100% and unmuted, and setting it
	 * does nothing. These starting levels are the same ones resetDefaults restores.
	 */
	private final static VolumeState [] sVolumeState = {
	new VolumeState( AudioManager.kMaster, 100 ),
	new VolumeState( 3, 100 ),
	new VolumeState( AudioManager.kForeground, 100 ),
	new VolumeState( AudioManager.kBackground, 100 ),
	new VolumeState( AudioManager.kSystem, 40 ),
	new VolumeState( AudioManager.kKeys, 40 ),
	new VolumeState( AudioManager.kBuzzer, 100 ),
	new VolumeState( AudioManager.kFlash, 100 ),
	new VolumeState( 6, 100 ), 
	};	

	public static void initialize() {
	}

	/**
	 * The volumes printed are the effective ones (master times class, or 0 when muted). Buzzer and
	 * flash print only their mute state.
	 */
	public static void displayState() {
		DEBUG.p ("#### VolumeManager state ####");
		DEBUG.p ("\tkMaster muted: " + isMuted (AudioManager.kMaster));
		DEBUG.p ("\tkMaster volume " + getVolume (AudioManager.kMaster));
		DEBUG.p ("\tkForeground muted: " + isMuted (AudioManager.kForeground));
		DEBUG.p ("\tkForeground volume " + getVolume (AudioManager.kForeground));
		DEBUG.p ("\tkBackground muted: " + isMuted (AudioManager.kBackground));
		DEBUG.p ("\tkBackground volume " + getVolume (AudioManager.kBackground));
		DEBUG.p ("\tkSystem muted: " + isMuted (AudioManager.kSystem));
		DEBUG.p ("\tkSystem volume " + getVolume (AudioManager.kSystem));
		DEBUG.p ("\tkKeys muted: " + isMuted (AudioManager.kKeys));
		DEBUG.p ("\tkKeys volume " + getVolume (AudioManager.kKeys));
		DEBUG.p ("\tkFlash muted: " + isMuted (AudioManager.kFlash));
		DEBUG.p ("\tkBuzzer muted: " + isMuted (AudioManager.kBuzzer));
	}

	/**
		Initialize the VolumeState classes.  All classes are set 100% and UnMuted, except Key/System
		which are 40%.
	*/
	/* package */
	static
	void resetDefaults() {
		// Levels are set first and mutes last. setMute sends the effective level to AudioManager,
		// so each class ends with master times class, and master is already 100 here.
		setVolume( AudioManager.kMaster, 100 );
		setVolume( 3, 100 );
		setVolume( AudioManager.kForeground, 100 );
		setVolume( AudioManager.kBackground, 100 );
		setVolume( AudioManager.kSystem, 40 );
		setVolume( AudioManager.kKeys, 40 );
		setVolume( AudioManager.kBuzzer, 100 );
		setVolume( AudioManager.kFlash, 100 );
		setVolume( 6, 100 );
		setMute( AudioManager.kMaster, false );
		setMute( 3, false );
		setMute( AudioManager.kForeground, false );
		setMute( AudioManager.kBackground, false );
		setMute( AudioManager.kSystem, false );
		setMute( AudioManager.kKeys, false );
		setMute( AudioManager.kBuzzer, false );
		setMute( AudioManager.kFlash, false );
		setMute( 6, false );
	}
	
	/*
		get the VolumeState Pool's size
	*/
	private static final
	int pGetSizeOfVolumePool() {
		return sVolumeState.length;
	}
	
	/*
		get a VolumeState pool entry
	*/
	private static final
	VolumeState pGetVolumeStateFromIndex( int indexPool ) {
		return sVolumeState[indexPool];
	}

    /*
		return the VolumeState based on the class ID
    */
    private static final
    VolumeState pGetVolumeState( int idClass ) {
		// Linear scan; null means the ID is not in the table, and each caller picks its own
		// default for that case.
		int sz = pGetSizeOfVolumePool();
        for (int count = 0; count <  sz; count++ ) {
			VolumeState volume = pGetVolumeStateFromIndex( count );
			if ( volume.mIDClass == idClass ) return volume;
        }
        return null;
    }

	/**
		Internel get the volume based on the class ID.
		@return the volume of the class or 100% if not found
	*/
	static
	int pGetVolume( int idClass ) {
		// An unknown class reports 100, so it is scaled only by the master level.
		VolumeState vs = pGetVolumeState( idClass );
		if ( vs != null ) return vs.mLevel;		
		return 100;
	}    
    
    /**
		Internal set a volume based on the class ID.
		This bypasses muted and master volume
    */
	static		
    void pSetVolume( int idClass, int volume ) {
		// Stores and sends the raw level, with no master scaling or mute applied and no 0-100
		// range check. Unknown IDs are ignored.
		VolumeState vs = pGetVolumeState( idClass );
		if ( vs != null ) {
			vs.mLevel = volume;
			AudioManager.setVolume( volume,  idClass );
		}    
    }
    
    /**
		Package function to set ALL thea volumes from a profile.
		@param pf profile entry
    */
    static
    void setVolumes( Profile pf ) {
    	// A profile sets neither the master level nor its mute state.
    	pSetVolume( AudioManager.kForeground, pf.getForegroundVolume() );
    	pSetVolume( AudioManager.kBackground, pf.getBackgroundVolume() );
    	pSetVolume( AudioManager.kSystem, pf.getSystemVolume());
    	// Key volume is a percentage of the system volume. For example, system 40 and key 50 give
    	// 40 * 50 / 100 = 20. Integer division truncates, so 33 * 50 / 100 gives 16.
    	int bvolume = pf.getSystemVolume() * pf.getKeyVolume() / 100;
    	pSetVolume( AudioManager.kKeys, bvolume );
    	// Buzzer and flash are switched only through mute; their levels stay as they were.
    	setMute( AudioManager.kBuzzer, !pf.allowBuzz() );
    	setMute( AudioManager.kFlash, !pf.allowFlash() );
    }
    
    /**    
		Set the requested volume of a VolumeState ID.
		@param idClass the id of the VolumeState
		@param volume the requested volume level (0-100%)
    */    
    public static
    void setVolume( int idClass, int volume ) {
    	pSetVolume( idClass, volume );
    }    

	/**    
		Get the requested volume of a VolumeState ID.
		@param idClass the id of the VolumeState
		@param isolated if true return the VolumeState level only, otherwise consider the Master volume
		@return the volume of the VolumeState (0-100%)
	*/    
	public static 
	int getVolume( int idClass, boolean isolated ) {
		// Effective volume is master * class / 100. For example, master 80 and class 40 give 32.
		// If either the master or the class is muted, the result is 0.
		int volume = 0;
		// The isolated read ignores both mute flags and the master level.
		if ( isolated ) return pGetVolume( idClass );
		if ( !isMuted( AudioManager.kMaster ) && !isMuted( idClass ) ) {
			volume = pGetVolume( AudioManager.kMaster ) * pGetVolume( idClass) / 100; 
		}
		if ( AudioManager.getDebugLevel() > 1 ) { 
			DEBUG.p ("AUDIO:GetVolume " + idClass + " = " + pGetVolume( idClass ) + ", " + volume);
		}
		return volume;
	}

	/**
		get the volume of a class, the effective volume after consulting all of the muted classes.
		@param idClass the class ID to get the volume for
		@return the effective volume (0-100%)
	*/
    public static
    int getVolume( int idClass ) {
		return getVolume( idClass, false );
    }
    
	/**
		check if a class is muted, note: it does not factor in other classes muting state.
		@param idClass the ID of the class
		@return true if class is muted, false otherwise
    */
	public static    
    boolean isMuted( int idClass ) {
		// An unknown class counts as unmuted.
		VolumeState vs = pGetVolumeState( idClass );
		if ( vs != null ) return vs.mMuted;
		return false;
    }
    
	/**
		SetMute - mute or unmute a VolumeState class ID.
		@param idClass the ID of the VolumeState
		@param muteState true to mute it, false to unmute it
	*/
	public static    
	void setMute( int idClass, boolean muteState ) {
		VolumeState vs = pGetVolumeState( idClass );
		if ( vs != null ) {
			// Unlike pSetVolume, this sends the effective level. Only this class is re-sent to
			// AudioManager, so muting kMaster does not re-send the other classes.
			vs.mMuted = muteState;
			if ( AudioManager.getDebugLevel() > 1 ) { 
				DEBUG.p ("VolumeManager.SetMute " + idClass + ' ' + muteState );
			}
			AudioManager.setVolume( getVolume( idClass ), idClass );
		}
	}
	
	/**
		Mute the VolumeState class
		@param idClass the VolumeState class ID
	*/
	public static    
	void mute( int idClass ) {
		setMute( idClass, true );
	}        

	/**
		Unmute the VolumeState class
		@param idClass the VolumeState class ID
	*/
	public static    
	void unmute( int idClass ) {
		setMute( idClass, false );
	}
}
