package danger.system;

import danger.app.ComponentVersion;
import danger.app.Event;
import danger.app.Listener;

import java.util.Vector;

/**
 * Provides phone capability.
 */
abstract public class Phone
{
    /**
     * getSpeakerVolume documents only SPEAKER_INTERNAL and SPEAKER_HEADSET as destinations;
     * SPEAKER_SPEAKERPHONE is documented as a getActiveSpeaker result.
     */
    public static final int SPEAKER_INTERNAL         = 0;
    public static final int SPEAKER_HEADSET          = 1;
    public static final int SPEAKER_SPEAKERPHONE     = 2;

    /**
     * Indicates the radio is off.
     *
     */
    public static final int REG_STATUS_RADIO_OFF = -1;

    
    /**
     * Indicates the phone is unregistered and not searching.
     *
     */
    public static final int REG_STATUS_UNREGISTERED = 0;

    /**
     * Indicates the phone registered on the home network.
     *
     */
    public static final int REG_STATUS_REGISTERED_HOME = 1;

    /**
     * Indicates the phone is searching for a network.
     *
     */
    public static final int REG_STATUS_SEARCHING = 2;

    /**
     * Indicates the phone is denied access to any service.
     *
     */
    public static final int REG_STATUS_DENIED = 3;

    /**
     * Indicates there is an unknown registration state.
     *
     */
    public static final int REG_STATUS_UNKNOWN = 4;

    /**
     * Indicates the phone registered on a roaming network.
     *
     */
    public static final int REG_STATUS_REGISTERED_ROAM = 5;

    /**
     * Indicates the phone has limited service only.
     *
     */
    public static final int REG_STATUS_LIMITED_SERVICE = 6;

    /**
     * Indicates someone has a voice or data call on the phone.
     *
     */
    public static final int REG_STATUS_GSMCALL_ACTIVE = 7;

    /**
     * Indicates no cell is available.
     *
     */
    public static final int REG_STATUS_NO_CELL_AVAILABLE = 8;


    /**
     * These numbers overlap the REG_STATUS_ values but mean something else: 0 here is radio off,
     * while radio off as a registration status is -1.
     */
    public static final int RADIO_STATUS_OFF = 0;
    public static final int RADIO_STATUS_ON = 1;
    public static final int RADIO_STATUS_NOT_PRESENT = 2;

    /**
     * A separate code space starting at 0, where 0 means enabled; do not compare these with the
     * RADIO_STATUS_ or REG_STATUS_ values.
     */
    public static final int DATA_STATUS_ENABLED = 0;
    public static final int DATA_STATUS_OFF_FOR_ROAM = 1;
    public static final int DATA_STATUS_INVALID_APN = 2;
    public static final int DATA_STATUS_DISABLED = 3;

    // Feature codes for doesRadioSupportFeature()
    public static final int RADIO_FEATURE_DIAL0_BROKEN                = 0;
    /**
     * Codes 3 to 6 are not assigned. These are single codes passed one at a time, not bits to be
     * OR-ed together.
     */
    public static final int RADIO_FEATURE_SINGLE_CHANNEL                 = 1;
    public static final int RADIO_FEATURE_ALPHANUMERIC_SUPPORT_FIXED   = 2;
    public static final int RADIO_FEATURE_MULTIBAND                    = 7;
    public static final int RADIO_FEATURE_STTONE_COMMAND               = 8;
    public static final int RADIO_FEATURE_BG7437_WORKAROUND            = 9;
    public static final int RADIO_FEATURE_TINA_AUDIO                   = 10;
    public static final int RADIO_FEATURE_ENFORA_STYLE_VOLUME          = 11;
    public static final int RADIO_FEATURE_AUTO_MULTIBAND               = 12;
    public static final int RADIO_FEATURE_POLL_IN_KEYGUARD             = 13;
    public static final int RADIO_FEATURE_SHOULD_DEREG_BEFORE_COPS     = 14;
    public static final int RADIO_FEATURE_CARRIAGE_RETURN_CANCELS      = 15;
    public static final int RADIO_FEATURE_USSD_SYNCHRONOUS             = 16;
    public static final int RADIO_FEATURE_CHARACTER_SET_HEX            = 17;

    // Bit masks for the mask returned by getRadioBandSupport()
    public static final int RADIO_BAND_850         = 1 << 0;
    /**
     * Unlike the feature codes, these are bits to combine and test with &. A mask of 6 (1 << 1 | 1
     * << 2) means 900 and 1800 but not 850 or 1900.
     */
    public static final int RADIO_BAND_900_GSM_EGSM= 1 << 1;
    public static final int RADIO_BAND_1800        = 1 << 2;
    public static final int RADIO_BAND_1900        = 1 << 3;


    /**
     * An Enumerator for which set of AT commands to use with the radio.
     */
    public static final int AT_COMMAND_SET_UNKNOWN = -1;
    /**
     * UNKNOWN is -1, so every known command set is non-negative.
     */
    public static final int AT_COMMAND_SET_TTP     = 0;
    public static final int AT_COMMAND_SET_TI      = 1;


    // SIM service table entries
    public static final int SST_CHV1_DISABLE        = 0;
    public static final int SST_ADN                 = 1;
    public static final int SST_FDN                 = 2;
    public static final int SST_SMS                 = 3;
    public static final int SST_AoC                 = 4;
    public static final int SST_CCP                 = 5;
    public static final int SST_PLMNSelector        = 6;
    public static final int SST_MSISDN              = 8;
    public static final int SST_Ext1                = 9;
    public static final int SST_Ext2                = 10;
    public static final int SST_SMSParam            = 11;
    public static final int SST_LND                 = 12;
    public static final int SST_CellBroadcast_MI    = 13;
    public static final int SST_GID_1               = 14;
    public static final int SST_GID_2               = 15;
    public static final int SST_SPN                 = 16;
    public static final int SST_SDN                 = 17;
    public static final int SST_Ext3                = 18;
    public static final int SST_VGCS                = 20;
    public static final int SST_VBS                 = 21;
    public static final int SST_eMLPP               = 22;
    public static final int SST_AA_For_eMLPP        = 23;
    public static final int SST_Download_SMS_CB     = 24;
    public static final int SST_Download_SMS_PP     = 25;
    /**
     * SST_ constants are entry numbers, not bit masks. Numbers 7, 19 and 29 to 36 have no constant
     * here.
     */
    public static final int SST_MenuSelection       = 26;
    public static final int SST_CallControl         = 27;
    public static final int SST_ProactiveSIM        = 28;
    public static final int SST_GPRS                = 37;
    
    
    /**
     * CSP value constants, as 8 * byte index + bit.
     * 
     */
    public static final int CSP_CFU 		= 8 * 0 + 7; // 7 - Call Forwarding Unconditional
    /**
     * Every entry in this block is in byte 0, so the value equals the bit number: CSP_CFB = 6.
     */
    public static final int CSP_CFB 		= 8 * 0 + 6; // 6 - Call Forwarding on User Busy
    public static final int CSP_CFNRy 		= 8 * 0 + 5; // 5 - Call Forwarding on no
									// reply
    public static final int CSP_CFNRc 		= 8 * 0 + 4; // 4 - Call Forwarding on Not
									// Reachable
    public static final int CSP_CT 			= 8 * 0 + 3; // 3 - Call Transfer

    /**
     * Worked example of the encoding: CSP_BOAC = 8 * 2 + 7 = 23, so byte = 23 / 8 = 2 and bit = 23
     * % 8 = 7. The trailing comments give only the bit part.
     */
    public static final int CSP_BOAC 		= 8 * 2 + 7; // 7
    public static final int CSP_BOIC 		= 8 * 2 + 6; // 6
    public static final int CSP_BOIC_exHC 	= 8 * 2 + 5; // 5
    public static final int CSP_BAIC 		= 8 * 2 + 4; // 4
    public static final int CSP_BIC_Roam 	= 8 * 2 + 3; // 3

    public static final int CSP_MPTY 		= 8 * 4 + 7; // 7
    public static final int CSP_CUG 		= 8 * 4 + 6; // 6
    public static final int CSP_AoC 		= 8 * 4 + 5; // 5
    public static final int CSP_PrefCUG 	= 8 * 4 + 4; // 4
    public static final int CSP_CUG_OA 		= 8 * 4 + 3; // 3

    public static final int CSP_Hold 		= 8 * 6 + 7; // 7
    public static final int CSP_CW 			= 8 * 6 + 6; // 6
    public static final int CSP_CCBS 		= 8 * 6 + 5; // 5
    public static final int CSP_UUS 		= 8 * 6 + 4; // 4

    public static final int CSP_SM_MT 		= 8 * 8 + 7; // 7
    public static final int CSP_SM_MO 		= 8 * 8 + 6; // 6
    public static final int CSP_SM_CB 		= 8 * 8 + 5; // 5
    public static final int CSP_ReplyPath 	= 8 * 8 + 4; // 4
    public static final int CSP_DelConf 	= 8 * 8 + 3; // 3
    public static final int CSP_PID 		= 8 * 8 + 2; // 2
    public static final int CSP_ValidityPeriod = 8 * 8 + 1;// 1

    /**
     * CSP_ALS is bit 0 of byte 10, value 80. The byte indexes used are 0, 2, 4, 6, 8, 10, 14 and
     * 16.
     */
    public static final int CSP_ALS 		= 8 * 10 + 0; // 0

    public static final int CSP_CLIP 		= 8 * 14 + 7;// 7
    public static final int CSP_CoLR 		= 8 * 14 + 5;// 5
    public static final int CSP_CoLP 		= 8 * 14 + 4;// 4
    public static final int CSP_MCI 		= 8 * 14 + 3;// 3
    public static final int CSP_CLI_Send 	= 8 * 14 + 1;// 1
    public static final int CSP_CLI_Block 	= 8 * 14 + 0;// 0

    /**
     * Byte 16 gives values 128 to 135; CSP_GPRS = 8 * 16 + 7 = 135.
     */
    public static final int CSP_GPRS 		= 8 * 16 + 7;// 7
    public static final int CSP_HSCSD 		= 8 * 16 + 6;// 6
    public static final int CSP_VoiceGroup 	= 8 * 16 + 5;// 5
    public static final int CSP_VoiceBroadcast = 8 * 16 + 4; // 4
    public static final int CSP_MSP 		= 8 * 16 + 3;// 3
    public static final int CSP_MultiBand 	= 8 * 16 + 2;// 2
                                    					// 16 + 1 unused
                                    					// 16 + 0 unused
    
    
    
	abstract public void registerForUnsolicited( String prefix,
													Listener notifyee,
													int eventType );

	/**
	 * Takes only the listener, with no prefix or event type, unlike registerForUnsolicited.
	 */
	abstract public void unregisterForUnsolicited( Listener notifyee );

	abstract public void registerForSIMReady(Listener notifiee,
											 int eventType);

	abstract public void unregisterForSIMReady(Listener notifyee);

	abstract public boolean isSIMReady();

	/**
	 * Unregistering is keyed by the listener alone, as with the other register/unregister pairs.
	 */
	abstract public void registerForNetworkRegistrationChanged
					( Listener notifyee, int eventType );

	abstract public void unregisterForNetworkRegistrationChanged
					( Listener notifyee );

    abstract public boolean isOffHookOrRinging ();

    abstract public boolean isOffHook ();

	abstract public boolean isPTTCallActive();

	/**
	 * Setter paired with isPTTCallActive.
	 */
	abstract public void PTTCallActive( boolean isActive );

	abstract public Vector getPhoneBookData();

	abstract public String getRadioVersion();

    /**
     * Returns true if the radio supports the given RADIO_FEATURE_ code.
     */
	abstract public boolean doesRadioSupportFeature( int featureCode );

	/**
	* Returns which set of AT commands the radio uses.
	* 
	* @return one of the AT_COMMAND_SET_ values
	*/
	abstract public int getATCommandSet();

    /**
     * Returns an integer mask containing which radio bands are supported. The individual masks are
     * the RADIO_BAND_ constants at the top of this class.
     * 
     * @return integer mask
     *  */
    abstract public int getRadioBandSupport();

    abstract public void handlePDPContextActivationError( int reason );

    /**
     *
     * Sets the volume of the given speaker.
     */
	abstract public void setSpeakerVolume( int speakerdest, 
                                           int volume );

    /**
     * Gets the volume of a speaker
	 * @param speakerdest speaker destination
	 *        SPEAKER_INTERNAL: Internal speaker
	 *        SPEAKER_HEADSET:  Headset speaker
     * @return the volume of the speaker
     */
	abstract public int getSpeakerVolume( int speakerdest );

    /**
     *
     * Turns the speakerphone on or off.
     */
    abstract public void setSpeakerphone( boolean on);

    /**
     * @return the destination of the active speaker 
	 *        SPEAKER_INTERNAL: Internal speaker
	 *        SPEAKER_HEADSET:  Headset speaker
	 *        SPEAKER_SPEAKERPHONE: Speakerphone
     */
    abstract public int getActiveSpeaker();

    /**
     * Press the MUTE button on the dialpad.  NOTE: Does not
     *  turn off the whole phone, just the microphone.
     */
	abstract public void muteMicrophone();

    /**
     * Release the MUTE button on the dialpad.  NOTE: Does not
     *  turn on the whole phone, just the microphone.
     */
	abstract public void unmuteMicrophone();

    /**
     * Find out if the microphone is muted.
     * @return true if the microphone is muted
     */
	abstract public boolean isMicrophoneMuted();

    /**
     * Mutes active speaker.
     */
	abstract public void muteSpeaker();

    /**
     * Allows active speaker to be heard.
     */
	abstract public void unmuteSpeaker();

    /**
     *
     *  @return true if speaker is muted
     *  */
	abstract public boolean isSpeakerMuted();

    /**
     * Returns the operator name alphanumeric string for the currently registered PLMN
     * (Public Land Mobile Network).
     * @return the name of the currently registered PLMN  */
	abstract public String getOperatorAlpha();

    /**
     * Returns the operator name alphanumeric short string for the currently registered
     * PLMN (Public Land Mobile Network).
     * @return the short name of the currently registered PLMN
     */
	abstract public String getOperatorAlphaShort();

    /**
     * Returns the operator name numeric string for the currently registered PLMN
     * (Public Land Mobile Network).
     *
     * @return the numeric string of the currently registered PLMN
     * */
	abstract public String getOperatorNumeric();

    /**
     * Determine whether or not the current network operator is being
     * automatically selected.
     *
     * @return true if automatically selected
     */
	abstract public boolean isOperatorSelectAutomatic();

    /**
    *  Returns Strings containing the current LAC followed by current CID.
    */
   abstract public String[] getLAC_CID();

    /**
     * Public method to set the selected operator to automatic. Changes mode to automatically search 
     * for the network operator.
	 *
	 * @exception PhoneException if there is trouble accessing the radio
     *
     */
	abstract public void selectOperatorAutomatic()
        throws PhoneException;

    /** Public method to manually select an operator.
     * Changes the mode to manual selection.
     *
     * @param OpString the string that represents the operator code to use
	 * @exception PhoneException if there is trouble accessing the radio
     */
	abstract public void selectOperatorManual(String OpString)  throws PhoneException;

	/**
	 * Unlike selectOperatorManual, this declares no PhoneException; its outcome is delivered
	 * through replyEvent.
	 */
	abstract public void selectForbiddenOperator( String OpString, Event replyEvent );

    /**  Scan for available network operators.
    * 
    * @return an array of GSMOperatorRecord entries for the available operators
    * @see GSMOperatorRecord
	* @exception PhoneException if there is trouble accessing the radio
    */
	abstract public GSMOperatorRecord[] scanForOperators()  throws PhoneException;

    /**
    *  Returns the IMEI as a String of digits.
    *  
    *  @return IMEI as a string of digits
    */
	abstract public String getIMEI();

    /**
    *  Returns the IMEISV as a String of digits.
    *  
    *  @return IMEISV as a string of digits
    */
	abstract public String getIMEISV();

    /**
     * Returns the IMSI (international mobile subscriber), read from SIM.
     * @return The IMSI (International Mobile Subscriber Identity)
     */
	abstract public String getIMSI();
	
    /**
     * Returns the ICCID, read from SIM.
     * @return The ICCID (Integrated Circuit Card Identity)
     */
	abstract public String getICCID();
	
    /**
     * Returns the GID1, read from SIM.
     * @return The GID1
     */
	abstract public String getGID1();

    /**
     * Returns the GID2, read from SIM.
     * @return The GID2
     */
	abstract public String getGID2();

    /**
     * Returns the primary phone number of the handset, read from SIM.
     * @return The phone number
     */
	abstract public String getPrimaryPhoneNumber();
		
	/**
	 * Unlike the getter, this takes a reply Event and returns nothing, so completion must be read
	 * from that Event.
	 */
	abstract public void setPrimaryPhoneNumber( String phoneNumber, 
                                                Event replyEvent );

	/**
	 * @return the alpha tag of the primary phone number
	 */
	abstract public String getPrimaryPhoneNumberAlphaTag();

    /**
     * Returns the voicemail phone number of the handset, read from SIM.
     * @return The voicemail phone number
     * @see #getPrimaryPhoneNumber()
     */
	abstract public String getVoiceMailboxNumber();
	
	/**
	* Set the voice mailbox number.
	*/
	abstract public void setVoiceMailNumber( String vmn, Event replyEvent);
	
    /**
     * @return the alpha tag of the voice mailbox number
     */
	abstract public String getVoiceMailNumberAlphaTag();

    /**
     * Returns the Service Provider Name as read from the SIM.
     * @return SPN
     */
	abstract public String getSPN(); 

	/**
	 * Return the short form of the Service Provider Name (SPN) string
	 */
	abstract public String getSPNShort(); 

	abstract public String getCPHS_OpName(); 
	
    /**
     * Returns the boolean flag for call forward unconditional, read from SIM.
     * @return The flag for call forward unconditional
     */
	abstract public boolean getForwardUnconditionalFlag();

	/**
	 * Declares neither a reply Event nor an exception, so the caller gets no result.
	 */
	abstract public void setForwardUnconditionalFlag( boolean flag);

    /**
     * Returns the boolean flag for MWI (Message Waiting Indicator), read from SIM.
     * @return The MWI flag
     */
	abstract public boolean getMessageWaitingFlag();

    /**
     * Allows the message waiting indicator to be manually set
     */
    abstract public void setMessageWaitingFlag(boolean msgWTG);

    /**
     * Query the current sim status. The status is read from SIM and returned via the given Event.
     */
    abstract public void getSIMStatus(Event returnStatus);    
    
    /**
     * Query the SIM status synchronously.
     * @return The current SIM status.
     */
    abstract public int getSIMStatusPollSync();    


	/**
	* Returns true if the SIM Service is allocated.
	*/
	abstract public boolean isSIMServiceAllocated( int simServ );

	/**
	* Returns true if the SIM Service is activated.
	*/
	abstract public boolean isSIMServiceActivated( int simServ );

	/**
	* Returns true if the CSP service is enabled.
	*/
    abstract public boolean isCSPServiceEnabled( int cspServ );

    /**
     * Return the boolean flag indicating whether or not the SIM is locked (with PIN), read from SIM.
     * @return The flag indicating if the SIM is locked
     */
    abstract boolean isPINEnabled();

    /**
     * Determine if the FDN services are active.
     */
    abstract public boolean isFDNActive();

    /**
     * Sets the status of the FDN.
     */
    abstract public void setFDNActive( boolean activate, String pin2, Event op );

	/**
	 * These methods have no public modifier, so only classes in danger.system can call them. Each
	 * reports its outcome through the given Event rather than a return value.
	 */
	abstract void unlock(String pin, Event op);

	abstract void unlockPIN2(String pin2, Event op);

	abstract void unlockPUK(String puk, String pin,  Event op); 

	abstract void unlockPUK2(String puk, String pin,  Event op); 

    abstract void changePIN(String oldPin, String newPin,  Event op); 

    abstract void changePIN2(String oldPin2, String newPin2, Event op);

    abstract void enableLock(boolean enable, String pin, Event op);

    abstract void disableNetPersonalization(String password, Event op);

	/**
	 * Blocking overloads of the Event-based calls above; failure surfaces as a PhoneException.
	 * unlock, unlockPIN2 and disableNetPersonalization have no blocking form.
	 */
	abstract void unlockPUK(String puk, String pin) throws PhoneException; 

	abstract void unlockPUK2(String puk, String pin) throws PhoneException; 

    abstract void changePIN(String oldPin, String newPin) throws PhoneException; 

    abstract void changePIN2(String oldPin2, String newPin2) throws PhoneException;

    abstract void enableLock(boolean enable, String pin) throws PhoneException;


    /**
     * Tells the RIL to quickly poll for signal strength and network updates.
     */
    abstract public void setPollFast(boolean setting);

    /**
     * Allows the polling for signal strength and network updates to be disabled or enabled.
     */
    abstract public void setPollDisabled(boolean setting);

    /**
     * Manually poll for signal strength and registration updates.
     */
    abstract public void manualPoll();

    /**
     *  @return signal strength indicator           */
    abstract public int getSignalStrength();
    abstract public int getSignalStrength_ASU();

    /**
     *  @return registration status, per the REG_STATUS_... above */
    abstract public int getRegistrationStatus();

    /**
     * Determine whether the phone is currently registered to a network.
     * @return true if registered
     */
    abstract public boolean isRegisteredToNetwork();

	/**
	 * For showing or hiding 'x'
	 * @return True - show X, False - do not 
	 */
    abstract public boolean shouldDisplayNoService();

	/**
	 * For blinking or not blinking 'x'
	 * @return True - blink 'x', False - do not
	 */
    abstract public boolean shouldBlinkX();

	/**
	 * Determine if the phone is currently roaming.
	 */
    abstract public boolean isRoaming();

    /**
     * @return RADIO_STATUS_OFF, RADIO_STATUS_ON, or RADIO_STATUS_NOT_PRESENT
     */
    abstract public int getRadioStatus();

	abstract public int getDataStatus();

    abstract public void dataRoamingChanged();

    abstract public void apnChanged();


    /**
     * Determine whether the phone is attached to GPRS.
     * @return true if attached
     */
    abstract public boolean isGPRSAttached();

    /**
     * @return the radio code versions
     */
    abstract public ComponentVersion getRadioComponentVersion();

    /**
     * @return the Listener of the phone
     */
    abstract public Listener getPhoneListener();

    abstract public void onSIMRemoved(); 

    abstract public void voiceStatusChanged(boolean isGsmActive, boolean isCdmaActive);

    
    // -------

	abstract int getSIMStatus();

    /**
     * Register and unregister come in pairs; unregister takes only the listener, not the event
     * type.
     */
    abstract public void registerForSysAT_OnChannelAvailable( Listener notifyee, int eventType );

    abstract public void unregisterForSysAT_OnChannelAvailable( Listener notifyee );

    abstract public void registerForSysAT_OnChannelClose( Listener notifyee, int eventType );

    abstract public void unregisterForSysAT_OnChannelClose( Listener notifyee );

    abstract public ATDriver getSysATDriver();

    /**
     * Debug hooks; these return text rather than the numeric values the getters above give.
     */
    abstract public String debugGetSignalStrength( );
    abstract public String debugGetBitErrorRate( );
	abstract public String debugGetRegStatus( );
	abstract public String debugGetGprsStatus( );

	abstract public void debugToggleOutOfRange( );

	/**
	 * Paired with debugShowLastFPLMNPromptTime; one clears the stored time and the other reports
	 * it.
	 */
	abstract public void debugWipeLastFPLMNPromptTime( );
	abstract public void debugShowLastFPLMNPromptTime( );
	
	/**
	 * Logs the current phone call state, registration status, network type and data status.
	 * Use this for debugging.
	 */
	abstract public void dumpStates();


	/**
	 * 
	 * Sends an unsolicited response to the RIL parser for processing, to simulate modem events
	 * when debugging and testing.
	 * 
	 * @param response
	 */
	abstract public void debugPostUnsolicitedResponse(String response);
}
