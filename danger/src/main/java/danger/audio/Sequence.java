package danger.audio;

import danger.app.Application;
import danger.app.Resource;
import danger.app.ResourceDatabase;
import danger.util.StringUtils;

/**
* Base class for playing MIDI-style sequences. Instances are created using
* {@link AudioManager#createSequence(boolean)}. Most methods operate properly in
* either MIDI or RMF mode.
*/
public abstract class Sequence implements Playable
{
     /**
     * Construct a new Sequence from a byte array of MIDI data.
     * @return New Sequence object or null if sequence cannot be played.
     */

    public static Sequence load( byte[] data )
    {
        Sequence     tSeq = null;
        try {
            tSeq = AudioManager.createSequence( true );
            // loadFromFile detects the format, and false means an unknown or unplayable type. The
            // sequence is then destroyed, so its native resources are not held by an object that
            // is about to be dropped.
            if (!tSeq.loadFromFile( data )) {
                Tools.debugPrint( 0,"AUDIO:Sequence.load failed to load" );
                tSeq.destroy();
                tSeq = null;
            }
    
        } catch ( Exception exc ) {
            // Any exception, including the IllegalArgumentException the load methods raise for
            // malformed data, becomes a null return rather than propagating.
            if ( null != tSeq )
                tSeq.destroy();
            tSeq = null;
            Tools.debugPrint( 0,"AUDIO:Sequence.load caught exception" );
        }
        return tSeq;
    }

    /**
    * Construct a new Sequence from a byte array of MIDI data and start it.
    * @return New Sequence object or null if sequence cannot be started.
    */
    public static Sequence play( byte[] data )
    {
        // Starts playback only when loading succeeded; a null from load is returned as is.
        Sequence     tSeq = load( data );
        if ( null != tSeq )
            tSeq.start( 6 ) ;   // buzz (2) and flash (4) enabled
        return (tSeq);
    }


    /**
    * Construct a new Sequence from a resource and start it.
    * @return New Sequence object or null if sequence cannot be started.
    */
    public static Sequence play( int resourceID )
    {
        Sequence     tSeq = null;
        try {
            tSeq = AudioManager.createSequence( true );
            // Unlike play(byte[]), this path goes through the resource lookup, which falls back to
            // system resources when the current app lacks the ID.
            if (tSeq.loadFromResource( resourceID ))
                tSeq.start( 6 ) ;   // buzz (2) and flash (4) enabled
            else {
                Tools.debugPrint( 0,"AUDIO:Sequence.play failed to load" );
                // Same cleanup as load: a sequence that cannot load is destroyed before null is
                // returned.
                tSeq.destroy();
                tSeq = null;
            }
    
        } catch ( Exception exc ) {
            if ( null != tSeq )
                tSeq.destroy();
            tSeq = null;
            Tools.debugPrint( 0,"AUDIO:Sequence.play caught exception" );
        }
        return (tSeq);
    }

    /**
    * Frees native resources held by the instance. It is an anti-pattern to
    * continue using a Sequence instance after destroying it.
    */

    public abstract void destroy();

    /**@see Playable */
    public abstract int getUniqueID();

    /**@see Playable */
    public abstract String getTitle();

    /**@see Playable */
    public abstract byte[] getData();

    /**@see Playable */
    public abstract int getType();

    /**
    * Load this Sequence from MIDI data
    * @param data MIDI data
    * @return true for successful load, false otherwise
    * @exception IllegalArgumentException Raised when <code>data</code> does not
    * contain valid MIDI data
    */
    public abstract boolean loadFromMidi( byte[] data );

    /**
    * Load this Sequence from RMF data
    * @param data RMF data
    * @return true for successful load, false otherwise
    * @exception IllegalArgumentException Raised when <code>data</code> does not
    * contain valid RMF data
    */
    public abstract boolean loadFromRmf( byte[] data );

    /** @see Playable */
    public abstract  boolean loadFromRingtone( byte[] data );

    /** @see Playable */
    public boolean loadFromRingtone( String data )
    {
        // The string form is hex text, decoded to raw bytes before the byte form is used.
        return( loadFromRingtone( StringUtils.hexStringToBytes(data) ) );
    }

    /**
    * Load this Sequence from MIDP1 Simple Tone data, converted to a MIDI
    * sequence.
    * @param data Simple-Tone Sequence of bytes
    * @return True for successful load, false otherwise
    */
    public boolean loadFromMIDPToneSeq( byte[] data )
    {
        SimpleToneToMidi stm = new SimpleToneToMidi();
        // toMidiBytes returns null for a malformed tone sequence, and that null is handed straight
        // to loadFromMidi.
        return loadFromMidi( stm.toMidiBytes( data ) );
    }

    /**
    * A convenience method to load this Sequence from non-specific MIDI,
    * RMF, or RTTTL ringtone data
    * @param data Audio data
    * @return true for successful load, false otherwise
    * @exception  IllegalArgumentException Raised when <code>data</code> does
    * not contain any valid MIDI, RMF, or RTTTL data
    */
    public boolean loadFromFile( byte[] data )
    {
        // Each loader receives the unmodified bytes. Only the simple tone path converts them,
        // turning them into MIDI first.
        switch( Format.determineType( data ) )
        {
            case 1:     // MIDI
                return loadFromMidi( data );
            case 2:     // RMF
                return loadFromRmf( data );
            case 6:     // ringtone
                return loadFromRingtone( data );
            case 8:     // MIDP simple tone
                return loadFromMIDPToneSeq( data );
            // An unrecognised format returns false rather than throwing.
            default:
                return false;
        }
    }


    /**
     * loadFromResource
     * Loads audio data from resource bin
     *
     * @param  id Resource ID
     *
     * @return  boolean 
     * <OL>
     *  <LI> true for success.
     *  <LI> false for failure.
     * </OL>
     */
    public boolean loadFromResource( int id )
    {
        // Resolves against whichever application is current. If there is none, the two-argument
        // form goes straight to the system resources.
        return ( loadFromResource( id, Application.getCurrentApp() ) );
    }

    /**
     * loadFromResource
     * Loads audio data from resource bin
     *
     * @param  resID Resource ID
     * @param  app Application object
     *
     * @return  boolean  true for success, false for failure
     */
    public boolean loadFromResource( int resID, Application app )
    {
        Resource  res   = null;
        int       type  = 0;
        int       size  = 0;
        byte[]    data  = null;

        // resource type 4 holds sound data
        if ( null != app )
            res = app.getResource( 4, resID );

        // The application's own resource takes precedence. The system database is consulted only
        // when there is no app or the app lacks this ID.
        if ( null == res )
            res = ResourceDatabase.getSysResource( 4, 
                                                        resID );
        // A missing resource and a zero-length resource are both treated as failure.
        if ( ( null != res ) && (0 != (size = res.getSize())) )
        {
            if ( null != (data = new byte[size] ) ) {
                res.getBytes( data, 0, size );
                // Routed through loadFromFile, so a resource may hold any format that method
                // recognises.
                return ( loadFromFile( data ) );
            }
        }
        Tools.debugPrint( 0,"AUDIO:Sequence.loadFromResource failed to load " + 
                                type + " " + size + " " + res + " " + data );

        return ( false );
    }

    /**
    * Enables or disables buzzing and flashing.
    * @param buzz enables buzzing when true, disables it when false
    * @param flash enables flashing when true, disables it when false
    */
    public abstract void setBuzzFlashEnable( boolean buzz, boolean flash );

    /**
    * Performs all actions required to (de)activate the LED & Vibrator.
    *
    * @param mode The type of buzzing/flashing to perform.
    *
    * @param start true for start, false for stop
    */
    public abstract void setBuzzFlash( boolean mode, boolean start );



    /**
    * Play the sequence
    */
    public abstract void start();

    /**
    * Play the sequence, but only if it matches the filter criteria
    * @param filter criteria the sequence must match to be played
    * @return true for successfully started, false if filter didn't match
    */
    public boolean startWithFilter(int filter)
    {
      // Returns true unconditionally; start(int) uses the filter only to turn buzz and flash on or
      // off.
      start(filter);
      return true;
    }

    /** 
    * Play the sequence
    * @return true for successfully started, false otherwise.
    */
    public boolean startDefault()
    {
      start();
      return true;
    }

    /** 
    * Start the audio sequence with the given filter set and volume.
    * @param filter The Type of Audio
    * @param volume The desired start volume
    */
    public void start( int filter, int volume )
    {
        // Volume is set before start, so playback begins at the requested level instead of
        // changing after it starts.
        setVolume( volume );
        start( filter );
    }

    /** 
     * Start the audio sequence with the given filter set
     * @param filter The Type of Audio
     */
    public void start( int filter )
    {
        boolean buzz = true, flash = true;

        // bit 2: buzz
        if ( ( filter & 2 ) == 0 )

            buzz = false;

        // bit 4: flash
        if ( ( filter & 4 ) == 0 )

            flash = false;

        // The enable flags must be in place before start() so they apply to this playback. A
        // filter of 6 enables both, 2 enables only buzz, and 0 enables neither.
        setBuzzFlashEnable(buzz, flash);

        start();
    }

    /** Stops playing the sequence.	 */
    public abstract void stop();

    /**@see Playable */
    public abstract void fadeFromToInTime( int srcVolume, int destVolume, 
                                                                int ms );

    /**
    * @return true if the sequence has finished loading, or false otherwise
    */
    public abstract boolean isLoaded();

    /**
    * Query the playback state of the sequence. 
    * @return true if playback stopped, false otherwise.
    */
    public abstract boolean isDone();

    /**
    * Query whether the sequence is playing, but has no current MIDI events 
    * to play. The sequence is most likely looping between sub-sequences and 
    * cycling through determining which sub-sequence to play.
    * @return false if sequence is not playing or still has events for the MIDI 
    * sequencer to play, true if sequence is playing and has no more
    * events to play.
    */
    public abstract boolean areMidiEventsPending();

    /**
    * Set the master tempo for the sequence.
    * @param bpm a value of beats per minute [30-300]
    */
    public abstract void setMasterTempo( int bpm );

    /**
    * Retrieve the current master tempo setting.
    * @return the beats per minute [30-300]
    */
    public abstract int getMasterTempo();

    /**
    * Prevent the specified MIDI track in this midi sequence from playing it's
    * events. The track is muted and any audibly playing voice is terminated
    * immediately. Other tracks are unaffected.
    * @param track the MIDI track to mute [1-64] (track 0 is not allowed)
    * @exception IndexOutOfBoundsException if track number is invalid
    */
    public abstract void muteTrack( byte track );

    /**
    * Allow the specified MIDI track in this midi sequence to play it's
    * events. The track is un-muted, but requires an event to be sent to it before
    * it will audibly play. Other tracks are unaffected.
    * @param track the MIDI track to unmute [1-64] (track 0 is not allowed)
    * @exception IndexOutOfBoundsException if track number is invalid
    */
    public abstract void unmuteTrack( byte track );

    /**
    * Get the mute status for all MIDI tracks on the sequence.
    * @param status the array of mute/unmute flags for the MIDI tracks on 
    * the sequence.  0 = unmuted, 1 = muted.
    */
    public abstract void getTrackMuteStatus( boolean[] status );

    /**
    * Allow all other tracks other than the specified MIDI track in this 
    * sequence to play their sequences. All other tracks are un-muted.  
    * The specified track is muted at program start.
    * <OL>
    *  <LI>Solo the indicated track.
    *  <LI>Mute all other non-soloed tracks.
    * </OL>
    * @param track the MIDI track to solo [1-64] (track 0 is not allowed)
    * @exception IndexOutOfBoundsException if track number is invalid
    */
    public abstract void soloTrack( byte track );

    /**
    * @see soloTrack
    * @param track midi track
    */
    public abstract void unSoloTrack( byte track );

    /**
    * @see soloTrack
    * @param status midi track status
    */
    public abstract void getSoloTrackStatus( boolean[] status );

    /**
    * @return Microsecond Length. 
    */
    public abstract int getMicrosecondLength();

    /**
    * @param l Microsecond Position.
    */
    public abstract void setMicrosecondPosition( int l );

    /**
    * @return Microsecond Position. 
    */
    public abstract int getMicrosecondPosition();

	/**
	* Pause the audio sequence
    */
	public abstract void pause();


    /**
    * Resume the audio sequence
    */
	public abstract void resume();

    /** 
     * @return true or false 
     */
	public abstract boolean isPaused( );

	/** 
     * @param bus The route bus index
     */
	public abstract void setRouteBus( int bus );

    /**
    * Set the volume class. If the app uses the internal volume mask to simplify
    * volume management across multiple voices, this function selects
    * which bit in the volume mask to use for this voice.  If the volume mask
    * class has not been set the voices just play at the master volume.
    *
    * @param filterClass int bit position of the volume mask with the
    * appropriate volume level.
    */
	public abstract void setVolumeClass( int filterClass );

    /**
    * @see setVolumeClass 
    * @return filterClass int bit position of the volume mask
    */
    public abstract int getVolumeClass();

    /**
    * Set the volume of the sequence
    * @param volume int value of volume [0 - 10]
    */
	public abstract void setVolume( int volume );

    /**
    * @return value of Volume [0 - 10]
    */
	public abstract int getVolume();

    /**
    * Set the priority of the sequence
    * @param priority int value for priority [0 - 10]
    */
	public abstract void setPriority( int priority );
	/**
    * @return value for priority [0 - 10]
    */

	public abstract int getPriority();

    /**
    * Set the number of loops to play before stopping
    * @param count Hows many loops to play before stopping
    */
	public abstract void setLoops( int count  );

    /**
    * @return Number of loops to play before stopping
    */
	public abstract int getLoops();

    /**
    * @return Default amount of semi-tones to transpose the MIDI note + pitch bend.
    */
    public abstract int getTranspose();
    /**
    * Set the default amount to transpose the MIDI note + pitch bend
    * for all channels unless explicitly set by allowChannelTranspose.
    * @param transpose Amount of semi-tones to transpose.
    */
    public abstract void setTranspose( int transpose );

    /**
    * Allow or prevent the specified channel from transposing its notes
    * versus using the default transpose setting.
    * @param channel Value of the channel to allow transposing for
    * (can be exclusive OR'd with 1 << X for multiple channels, 0 for all)
    * @param allow Value denoting if channel should allow transposing
    */
    public abstract void allowChannelTranspose(byte channel, boolean allow);

    /**
    * @return Boolean denoting if channel is allowed to transpose notes 
    * @param channel Value of the channel to query for transposing features
    */
    public abstract boolean doesChannelAllowTranspose(byte channel);

    /**
    * Prevent/mute the specified MIDI channel(s) in this midi sequence from
    * playing it's events. Any playing audio is terminated immediately.  
    * Other channels are unaffected.
    * @param channel Value of the channel to allow transposing for
    * (can be exclusive OR'd with 1 << X for multiple channels, 0 for all)
    * @exception IndexOutOfBoundsException if channel number is invalid
    */
    public abstract void muteChannel(byte channel);

    /**
    * Allow the specified MIDI channel(s) in this midi sequence to play it's
    * events. The channel is un-muted, but requires events to be sent to it 
    * before it will audibly play.
    * @param channel Value of the channel to allow transposing for 
    * (can be exclusive OR'd with 1 << X for multiple channels, 0 for all)
    * @exception IndexOutOfBoundsException if channel number is invalid
    */
    public abstract void unmuteChannel(byte channel);

    /**
    * Get the mute status for all MIDI channels on the sequence.
    * @param status The array of Boolean mute/unmute flags for the MIDI channels
    * on the sequence.  0 = unmuted, 1 = muted.
    */
    public abstract void getChannelMuteStatus(boolean[] status);

    /**
    * Allow all other channels other than the specified MIDI channel in this 
    * sequence to play their events. All other channels are unmuted.  
    * The specified channel is muted at program start. 
    * <OL>
    *  <LI>Solo the indicated channel.
    *  <LI>Mute all other non-soloed channels.
    * </OL>
    * @param channel Value of the channel to allow transposing for
    * (can be exclusive OR'd with 1 << X for multiple channels, 0 for all)
    * @exception IndexOutOfBoundsException if the channel number is invalid
    */
    public abstract void soloChannel(byte channel);

    /**@see soloChannel */
    public abstract void unSoloChannel(byte channel);

    /** @see soloChannel
     * @param status Channel mute/unmute flags for MIDI channels.
     */
    public abstract void getChannelSoloStatus(boolean[] status);

    /**
    * Manually load specified instrument patch into memory.
    * @param instrument Instrument number (MIDI) to be loaded as a specific
    * sequence instrument
    */
    public abstract boolean loadInstrument(int instrument);

    /**
    * Manually unload specified instrument patch from memory if no other 
    * sequences are using it.
    * @param instrument Instrument number (MIDI) to be unloaded.
    */
    public abstract boolean unloadInstrument(int instrument);
	 
    /**
    * Check to see if the specified instrument is loaded already.
    * @param instrument Instrument number (MIDI) being checked.
    */
    public abstract boolean isInstrumentLoaded(int instrument);

    /**
    * Translate the MIDI bank patch info into a specific instrument 
    * number.
    * @param bank 0x00-7F
    * @param lsb 0x00-7F
    * @param patch 0x00-7F
    * @param channel 0x01-0F,0x00 for percussion
    */
    public abstract int translateBankProgramToInstrument(byte bank, byte lsb, byte patch, byte channel);

    /**
    * getControlValue 
    * Returns the last value sent to the specified channel's and controller number
    * @param channel 0x00-0F
    * @param controller 0x00-7F
    */
    public abstract byte getControlValue(byte channel, byte controller);

    /**
     * @see getControlValue
     */
    public abstract byte getProgram(byte channel);
	 
    /**
     * @see getControlValue
     */
    public abstract byte getBank(byte channel);

    /**
     * @see getControlValue
     */
    public abstract byte getPitchBendLSB(byte channel);

    /**
     * @see getControlValue
     */
    public abstract byte getPitchBendMSB(byte channel);

	 /**
	  * parseMidiData
	  * Parses a group of 4 bytes as if they read from a MIDI file
	  * @param command
	  * @param data1
	  * @param data2
	  * @param data3
	  * @param offsetMicroseconds
	  */
	public abstract void parseMidiData( byte command, byte data1, byte data2, byte data3, int offsetMicroseconds );

	/**
	* Parses a group of 4 bytes as if they read from a MIDI file
	* @param command
	* @param data1
	* @param data2
	* @param data3
	*/
	public void parseMidiData(byte command, byte data1, byte data2, byte data3) {
	 // These short overloads pass an offset of 0 unchanged. Unlike RPN and NRPN, no current time
	 // is substituted here, so what 0 means is left to the implementation.
	 parseMidiData( command, data1, data2, data3, 0);
	 }

	/**
	* Send a 'note off' event with the delay in microseconds.
	* @param channel 0x00-0x0F
	* @param data value of note (0x00-0x7F)
	* @param data2 velocity (0x00-0x7F)
	* @param offsetMicroseconds
	*/
	public abstract void noteOff( byte channel, byte data, byte data2, int offsetMicroseconds );

	/**
	* Same as noteOff. 
	* 
	* @param channel
	* @param data
	* @param data2
	*/
	public void noteOff(byte channel, byte data, byte data2) {
	 noteOff( channel, data, data2, 0);
	 }

	/**
	* Send a 'note on' event with the delay in microseconds, allocating
	* a voice as needed.
	* 
	* @param channel 0x00-0x0F
	* @param data value of note (0x00-0x7F)
	* @param data2 velocity (0x00-0x7F)
	* @param offsetMicroseconds
	*/
	public abstract void noteOnWithLoad( byte channel, byte data, byte data2, int offsetMicroseconds );

	/**
	* Same as noteOnWithLoad.
	* 
	* @param channel
	* @param data
	* @param data2
	*/
	public void noteOnWithLoad(byte channel, byte data, byte data2) {
	 noteOnWithLoad( channel, data, data2, 0);
	 }

	/**
	* Same as noteOnWithLoad but does not attempt to (re)allocate a voice.
	* 
	* @param channel
	* @param data
	* @param data2
	* @param offsetMicroseconds
	*/
	public abstract void noteOn( byte channel, byte data, byte data2, int offsetMicroseconds );

	/**
	 * Same as noteOn but does not attempt to (re)allocate a voice.
	 * 
	 * @param channel
	 * @param data
	 * @param data2
	 */
	public void noteOn(byte channel, byte data, byte data2) {
	 noteOn( channel, data, data2, 0);
	 }

	/**
	* Send a 'control change' event at the offset in microseconds.
	* 
	* @param channel 0x00-0x0F
	* @param controlNumber
	* @param controlValue
	* @param offsetMicroseconds
	*/
	public abstract void controlChange( byte channel, byte controlNumber, byte controlValue, int offsetMicroseconds );

	/**
	 * Same as controlChange.
	 * 
	 * @param channel
	 * @param controlNumber
	 * @param controlValue
	 */
	public void controlChange(byte channel, byte controlNumber, byte controlValue) {
	 controlChange( channel, controlNumber, controlValue, 0);
	 }

	/**
	 * Send a program and bank change event at the offset in microseconds.
	 * 
	 * @param channel
	 * @param programNumber
	 * @param bankNumber
	 * @param offsetMicroseconds
	 */
	public abstract void programBankChange( byte channel, byte programNumber, byte bankNumber, int offsetMicroseconds);

	/**
	 * Same as programBankChange.
	 * 
	 * @param channel
	 * @param programNumber
	 * @param bankNumber
	 */
	public void programBankChange(byte channel, byte programNumber, byte bankNumber) {
	 programBankChange( channel, programNumber, bankNumber, 0);
	 }

	/**
	 * Send a 'program change' event at the offset in microseconds.
	 * 
	 * @param channel
	 * @param programNumber
	 * @param offsetMicroseconds
	 */
	public abstract void programChange( byte channel, byte programNumber, int offsetMicroseconds);

	/**
	 * Same as programChange.
	 * 
	 * @param channel
	 * @param programNumber
	 */
	public void programChange(byte channel, byte programNumber) {
	 programChange( channel, programNumber, 0);
	 }

	/**
	 * Send a 'pitch bend' event at the offset in microseconds.
	 * 
	 * @param channel
	 * @param lsb
	 * @param msb
	 * @param offsetMicroseconds
	 */
	public abstract void pitchBend( byte channel, byte lsb, byte msb, int offsetMicroseconds );

	/**
	 * Same as pitchBend.
	 * 
	 * @param channel
	 * @param lsb
	 * @param msb
	 */
	public void pitchBend(byte channel, byte lsb, byte msb) {
	 pitchBend( channel, lsb, msb, 0);
	 }

	/**
	 * Sends 4 control change commands to select and change a RPN value.
	 * 
	 * @param channel
	 * @param lsb
	 * @param msb
	 * @param value
	 * @param offsetMicroseconds
	 */
	public void RPN( byte channel, byte lsb, byte msb, byte value, int offsetMicroseconds )
	{
		 // An offset of 0 is replaced by the current AudioManager time, so the four events below
		 // are stamped relative to now. A caller cannot request a literal time of 0 here.
		 if ( 0 == offsetMicroseconds )
			 offsetMicroseconds = AudioManager.getTime();

         // This is the standard RPN order: controllers 100 and 101 select the parameter, then data
         // entry LSB (38) and MSB (6) set its value. The 5, 7 and 10 microsecond steps keep the
         // events in that order; from a start of 1,000,000 they land at 1,000,000, 1,000,005,
         // 1,000,007 and 1,000,010.
         controlChange( channel, RPN_LSB, lsb, offsetMicroseconds );
         controlChange( channel, RPN_MSB, msb, offsetMicroseconds + 5 );
         // Data entry LSB is always sent as 0, so only the coarse (MSB) part of the parameter can
         // be set through this method.
         controlChange( channel, DATA_LSB, (byte)0, offsetMicroseconds + 7 );
         controlChange( channel, DATA_MSB, value, offsetMicroseconds + 10 );
	 }

	/**
	 * Same as RPN.
	 * 
	 * @param channel
	 * @param lsb
	 * @param msb
	 * @param value
	 */
	public void RPN(byte channel, byte lsb, byte msb, byte value) {
	 RPN( channel, lsb, msb, value, 0);
	 }

	/**
	 * Sends 4 control change commands to select and change a NRPN value.
	 * 
	 * @param channel
	 * @param lsb
	 * @param msb
	 * @param value
	 * @param offsetMicroseconds
	 */
	public void NRPN ( byte channel, byte lsb, byte msb, byte value, int offsetMicroseconds )
	{
		 // Same time rule as RPN: 0 means now, taken from AudioManager.
		 if ( 0 == offsetMicroseconds )
			 offsetMicroseconds = AudioManager.getTime();

         // Same layout as RPN, but the parameter is selected through controllers 98 and 99. The
         // data entry steps and their 5, 7 and 10 microsecond spacing are identical.
         controlChange( channel, NRPN_LSB, lsb, offsetMicroseconds );
         controlChange( channel, NRPN_MSB, msb, offsetMicroseconds + 5 );
         controlChange( channel, DATA_LSB, (byte)0, offsetMicroseconds + 7 );
         controlChange( channel, DATA_MSB, value, offsetMicroseconds + 10 );
	 }

	/**
	 * Same as NRPN
	 * @param channel
	 * @param lsb
	 * @param msb
	 * @param value
	 */
	public void NRPN(byte channel, byte lsb, byte msb, byte value) {
	 NRPN( channel, lsb, msb, value, 0);
	 }

	/**
	 * Stops all sounds from the sequencer.
	 * 
	 * @param offsetMicroseconds
	 */
	public abstract void allNotesOff( int offsetMicroseconds );

	/**
	 * Same as allNotesOff.
	 */
	public void allNotesOff() {
	 allNotesOff( 0);
	 }

	// Define sequencer command/data values

	static public final byte NOTE_ON = ( byte ) 0x90;
	/**
	 * Status bytes carry the channel in the low nibble, so NOTE_ON | 3 is a note-on for channel 3.
	 * Values of 0x80 and above do not fit a signed byte, so these casts make them negative;
	 * compare them against byte-cast values, not int literals.
	 */
	static public final byte NOTE_OFF = ( byte ) 0x80;
	static public final byte CONTROL_CHANGE = ( byte ) 0xB0;
	static public final byte PROGRAM_CHANGE = ( byte ) 0xC0;
	static public final byte PITCH_BEND = ( byte ) 0xE0;

	/**
	 * Standard controller numbers used by RPN and NRPN: 98 and 99 select an NRPN, 100 and 101
	 * select an RPN, and 6 and 38 carry the data entry MSB and LSB.
	 */
	static public final byte NRPN_LSB = ( byte ) 98;
	static public final byte NRPN_MSB = ( byte ) 99;
	static public final byte RPN_LSB= ( byte ) 100;
	static public final byte RPN_MSB = ( byte ) 101;
	static public final byte DATA_LSB = ( byte ) 38;
	static public final byte DATA_MSB = ( byte ) 6;

	// Defined for general use
	static public final byte VOLUME = (byte)7;
	static public final byte BANK = (byte)0;
	static public final byte MODULATION = (byte)1;
	static public final byte EXPRESSION = (byte)11;
	static public final byte SUSTAIN = (byte)64;


	static public final byte VIBRATE = (byte)20;
	static public final byte LED_HUE = (byte)21;
	static public final byte LED_PURITY = (byte)22;
	static public final byte LED_BRIGHTNESS = (byte)23;

	static public final byte VIBRATE_70MS = (byte)24;

	/**
	 * Parameter number pairs for NRPN. Buzzer and flasher share MSB 2 and differ only in the LSB.
	 */
	static public final byte NPRN_BUZZER_LSB = (byte)0;
	static public final byte NPRN_BUZZER_MSB = (byte)2;
	static public final byte NPRN_FLASHER_LSB = (byte)1;
	static public final byte NPRN_FLASHER_MSB = (byte)2;

	static public final byte MAX_MIDI_CHANNELS = (byte)16;
	/**
	 * The highest 7-bit MIDI data value; controller values such as VOLUME run from 0 to 127.
	 */
	static public final byte MAX_MIDI_VOLUME = (byte)0x7F;
	/**
	 * One more than the highest track number, so tracks 1 to 64 fit an array indexed directly by
	 * track number.
	 */
	static public final byte MAX_MIDI_TRACKS = (byte)65;
	static public final int MAX_INSTRUMENTS = 128;
	static public final byte MAX_BANKS = (byte)6;

	static public final byte DEFAULT_PROGRAM = (byte)0;
	static public final byte DEFAULT_BANK = (byte)0;
	/**
	 * Channel numbers here are zero-based, so 9 is the General MIDI percussion channel, channel 10
	 * when counted from 1.
	 */
	static public final byte PERCUSSION_CHANNEL = (byte)9;//1001b
}
