package danger.system;
import danger.app.ComponentVersion;
import danger.app.Event;
import danger.app.Listener;
import danger.internal.PhoneUtils;
import danger.io.Service;
import danger.util.AsyncResult;
import danger.util.DEBUG;
import danger.util.NETDEBUG;
import danger.util.StringTokenizer;
import danger.util.StringUtils;
import java.util.Vector;

class SystemPhone extends Phone {
    ATDriver            mAT;
    ModemAsync          mModemAsync;
    boolean             mPollFrequently;
    Object              mONSMonitor;
    
    String              mIMEI;
    String              mIMEISV;
    boolean             mOperatorSelectionAutomatic;
    boolean             mUserSpecifiedManualMode;

    ComponentVersion    mComponentVersion;
    
    int                 mActiveSpeaker;
    int                 mHeadsetVol;
    int                 mInternalVol;
    int                 mSpeakerphoneVol;
    String              mOperatorAlphaLong;
    String              mOperatorAlphaShort;
    String              mOperatorNumeric;
    String              mLAC;
    String              mCID;
    int                 mMuteCount;
    int                 mRegistrationStatus;
    int                 mLastSignalStrength;
    int                 mRSSI;
    int                 mCachedStatus;
    boolean             mGprsAttached;
    boolean             mInvalidAPN;
    boolean             mOffHook;
    boolean             mRinging;
    boolean             mInHomePLMN;
    boolean             mHasShownInvalidAPNDialog;
    boolean             mIgnoreNextCREG0ForFPLMN;
    int                 mLUPRejectCause;
    String              mLUPRejectMCCMNC;
    boolean             mSpeakerMuted;
    
    // SIM Manager data:
    String              mIMSI;
    boolean             mSIMRecordsLoadingEnded;
    String              mICCID;
    String              mGID1;
    String              mGID2;

    GSMADNRecord        mVMPhoneNumber;
    GSMADNRecord        mPhoneNumber;

    String              mOpName;

    String              mSPN;
    String              mSPNShort;

    byte[]              mCallForwardFlags;
    byte[]              mMessageWaitingFlags;

    /**
     * 0 is the internal speaker, 1 the headset and 2 the speakerphone; any other value is logged
     * and gives 0.
     */
    public int getSpeakerVolume(int inSpeaker) {
        synchronized (this) {
            switch (inSpeaker) {
                case 0:
                    return mInternalVol;
                case 1:
                    return mHeadsetVol;
                case 2:
                    return mSpeakerphoneVol;
                default:
                    DEBUG.p("getSpeakerVolume: invalid speaker " + inSpeaker);
                    return 0;
            }
        }
    }

    public void setSpeakerphone(boolean inAirSpeaker) {
        synchronized (this) {
            // In headset mode (1) the speakerphone can't be toggled. Otherwise only an actual
            // change between 0 and 2 is sent.
            if (mActiveSpeaker == 1) {
                DEBUG.p("Can't change speakerphone status when in headset mode");
            } else {
                if (inAirSpeaker && mActiveSpeaker != 2) {
                    changeActiveSpeaker(2);
                } else if (!inAirSpeaker && mActiveSpeaker == 2) {
                    changeActiveSpeaker(0);
                }
            }
        }
    }
    
    public int getActiveSpeaker() {
        return mActiveSpeaker;
    }

    /**
     * Mute is reference counted: only the first call sends AT+CMUT=1. If that command fails the
     * count is not raised, so the next call tries again.
     */
    public void muteMicrophone() {
        synchronized (this) {
            try {
                if (mMuteCount == 0)
                    mAT.sendCommand("AT+CMUT=1\r");
                mMuteCount++;
            } catch (ATDriverError er) {
            }
        }
    }

    public void unmuteMicrophone() {
        synchronized (this) {
            // Only the call that takes the count from 1 to 0 unmutes; extra calls leave the count
            // at 0.
            if (mMuteCount == 1)
                mAT.sendCommandAsync("AT+CMUT=0\r", null);
            if (mMuteCount > 0)
                mMuteCount--;
        }
    }

    public boolean isMicrophoneMuted() {
        return mMuteCount != 0;
    }
    
    public void muteSpeaker() {
        synchronized (this) {
            mSpeakerMuted = true;
            mAT.sendCommandAsync("AT$SPKCFG=0,0,0\r", null);
            }
        }

        /**
         * Restores the level stored for the active speaker. For an active speaker outside 0..2 no
         * volume command is sent, even though the flag is cleared.
         */
        public void unmuteSpeaker() {
            synchronized (this) {
                mSpeakerMuted = false;
                switch (mActiveSpeaker) {
                case 0:
                    setActiveSpeakerVolume(mInternalVol);
                    break;
                case 1:
                    setActiveSpeakerVolume(mHeadsetVol);
                    break;
                case 2:
                    setActiveSpeakerVolume(mSpeakerphoneVol);
                    break;
                }
            }
        }

        public boolean isSpeakerMuted() {
            return mSpeakerMuted;
        }

        public String getOperatorAlpha() {
            if (!Hardware.isRadioEnabled()) {
    	        return null;
    	}
    	// Read under mONSMonitor, the same lock scanForOperators takes for its snapshot.
    	synchronized (mONSMonitor) {
                return mOperatorAlphaLong;
    	}
    }

    public String getOperatorAlphaShort() {
        if (!Hardware.isRadioEnabled()) {
            return null;
        }
        synchronized (mONSMonitor) {
            return mOperatorAlphaShort;
        }
    }

    public String getOperatorNumeric() {
        if (!Hardware.isRadioEnabled()) {
            return null;
        }
        synchronized (mONSMonitor) {
            return mOperatorNumeric;
        }
    }

    public boolean isOperatorSelectAutomatic() {
        return mOperatorSelectionAutomatic;
    }

    /**
     * Only runs on radios with feature 14 and only while the registration status is 2. It forces
     * deregistration with AT+COPS=2, then polls AT+CREG? until the status reads 0, so the next
     * COPS command starts from a deregistered radio. Modem errors end the wait silently.
     */
    private final void checkDeregisterBeforeCOPS()
    {
	if (doesRadioSupportFeature(14) == false) {
	    return;
        }
        if (mRegistrationStatus == 2)
        {
	    try {
		    
		mAT.setNextCommandLongTimeout();
		mAT.sendCommand("AT+COPS=2\r");
		// Set right after the deregistration command succeeds, so the status 0 report it causes is
		// not handled as an ordinary loss of service.
		mIgnoreNextCREG0ForFPLMN = true;
		// wait up to 60 seconds for the deregistration to show up
		for (int i = 0; i < 60; i++) {
		    if (i != 0)
			try { Thread.sleep(1000); } catch (InterruptedException er) { }
		   String response = mAT.sendCommandGetResponse("AT+CREG?\r",
								"+CREG:");
		   Vector v = ATDriver.parseResponseLine("iiss", response);
		   int registrationStatus;
		   // Four or two fields mean the reply carries the leading <n> field, so the status is the
		   // second value.
		   if (v.size() == 4 || v.size() == 2)
		   {
		    	registrationStatus =
			    ((Integer)(v.elementAt(1))).intValue();
		   }
		   else {
		        // response without the leading <n> field
		        v = ATDriver.parseResponseLine("iss", response);
		        // An empty parse is polled again; it is not taken as status 0.
		        if (v.size() == 0) continue;
		        registrationStatus = ((Integer)(v.elementAt(0))).intValue();
		   }
		   if (registrationStatus == 0)
			break;
		}
	    } catch (ModemErrorResult er) {
	    } catch (ATDriverError er) {
	    }
	}
    }

    /**
     * Undoes a deregistration left behind by a failed COPS command. If the mode reads 2, it
     * restores manual (1) or automatic (0) selection, following mUserSpecifiedManualMode.
     */
    private final void checkReregisterAfterCOPS()
    {
        if (doesRadioSupportFeature(14)) {
                try {
                    String response = mAT.sendCommandGetResponse("AT+COPS?\r",
                                                                 "+COPS:");
                    Vector values = ATDriver.parseResponseLine("i", response);
                    int operatorMode = ((Integer)(values.elementAt(0))).intValue();
                    try {
                        if (operatorMode == 2) {
                            if (mUserSpecifiedManualMode) {
                                mAT.sendCommand("AT+COPS=1\r");
                            } else {
                                mAT.sendCommand("AT+COPS=0\r");
                            }
                       }
                    } catch (ModemErrorResult er) {
                    }
                } catch (ATDriverError er) {
                } catch (ArrayIndexOutOfBoundsException er) {
                    DEBUG.p("unexpected AT response");
                    er.printStackTrace();
                }
	}
    }

    public void selectOperatorAutomatic() throws PhoneException {
	    mUserSpecifiedManualMode = false;
        try {
            // Holding mAT keeps the deregistration and the COPS command together, with no other AT
            // traffic between them.
            synchronized (mAT) {
                checkDeregisterBeforeCOPS();
                mAT.setNextCommandLongTimeout();
                mAT.sendCommand("AT+COPS=0\r");
            }
        } catch (ModemErrorResult er) {
            throw new PhoneException(er);
        } catch (ATDriverError er) {
            throw new PhoneException(er);
        }
        mModemAsync.initCurrentOperator();
    }

    public void selectOperatorManual(String inOperatorNumeric) throws PhoneException {
        try {
            synchronized (mAT) {
                checkDeregisterBeforeCOPS();
		// Set before the command, so that a failure makes checkReregisterAfterCOPS restore manual
		// mode.
		mUserSpecifiedManualMode = true;
                mAT.setNextCommandLongTimeout();
                mAT.sendCommand("AT+COPS=1,2,\"" + inOperatorNumeric + "\"\r");
            }
        } catch (ModemErrorResult er) {
            // The radio may already be deregistered at this point, so try to leave mode 2 before
            // reporting the error.
            checkReregisterAfterCOPS();
            throw new PhoneException(er);
        } catch (ATDriverError er) {
            checkReregisterAfterCOPS();
            throw new PhoneException(er);
        }
        mModemAsync.initCurrentOperator();
    }

    /**
     * Skips the deregistration step and the mAT lock. The result comes back through an Event of
     * type 15 on mModemAsync that carries inEvent.
     */
    public void selectForbiddenOperator(String inOperatorNumeric, final Event inEvent) {
        mAT.sendCommandAsync("AT+COPS=1,2,\"" + inOperatorNumeric + "\"\r",
                             new Event(mModemAsync, 15, 0, 0, inEvent));
    }

    public GSMOperatorRecord[] scanForOperators() throws PhoneException {
	String value = null;
        String oldLAC;
        String oldOperatorNumeric;
        String oldOperatorAlphaLong;
        String oldOperatorAlphaShort;

        oldLAC                 = mLAC;
        synchronized (mONSMonitor) {
            oldOperatorNumeric     = mOperatorNumeric;
            oldOperatorAlphaLong   = mOperatorAlphaLong;
            oldOperatorAlphaShort  = mOperatorAlphaShort;
        }

        // The old operator is used only when all three names are known. Otherwise all four values,
        // LAC included, are cleared, so the scan rules get none of them.
        if ((oldOperatorNumeric == null) || (oldOperatorAlphaLong == null) ||
            (oldOperatorAlphaShort == null)) {
            oldOperatorNumeric    = null;
            oldOperatorAlphaLong  = null;
            oldOperatorAlphaShort = null;
            oldLAC                = null;
        }


        checkDeregisterBeforeCOPS();
	int i;
	// Up to eight attempts. Only the two replies below are retried, after two seconds; any other
	// error is thrown at once.
	for (i = 0; i < 8; i++) {
	    try {
		synchronized (mAT) {
		    mAT.setNextCommandLongTimeout();
		    value = mAT.sendCommandGetResponse("AT+COPS=?\r", "+COPS:");
		}
	    } catch (ModemErrorResult er) {
                // "not found" for no networks
                if (er.response.equals("+CME ERROR: not found") ||
                    er.response.equals("+CME ERROR: Cell Reselection in progress")) {
                    try { Thread.sleep(2000); } catch (InterruptedException ex) {}
                    continue;
                }
		throw new PhoneException(er);
	    } catch (ATDriverError er) {
		throw new PhoneException(er);
	    }
	    break;
	}
	// all retries used up without a result
	if (i == 8) throw new PhoneException(9);

	GSMOperatorRecord[] ret = parseOperatorList(value);
        applyROMTableOverrideToScan(ret); // apply this before we apply the scan rules
        ret = applyVoiceStreamScanRules(ret, oldOperatorNumeric, oldOperatorAlphaLong, oldOperatorAlphaShort, oldLAC);
	return ret;
    }

    public String[] getLAC_CID() {
	// Never returns null entries; an unknown LAC or CID becomes "".
	String[] ret = new String[2];
	ret[0] = mLAC;
	ret[1] = mCID;
	if (ret[0] == null)
	    ret[0] = "";
	if (ret[1] == null)
	    ret[1] = "";
	return ret;
    }

    public String getIMEI() {
        // Cached once read. A failed read leaves it null, so the next call asks the modem again.
        if (mIMEI == null) {
            try {
                mIMEI = mAT.sendCommandGetNumericResponse("AT+CGSN\r");
            } catch (ATDriverError er) {
            }
        }
        return mIMEI;
    }

    public String getIMEISV() { return mIMEISV; }

    public String getIMSI() {
        if (mIMSI == null) {
            mModemAsync.getIMSI();
        }
        return mIMSI;
    }
    public String getICCID() { return mICCID; }
    public String getGID1() { return mGID1; }
    public String getGID2() { return mGID2; }

    public String getPrimaryPhoneNumber() {
        // A SIM record with an empty number yields null even after loading has ended. The stored
        // setting is used only when the SIM has no record at all.
        if (mPhoneNumber != null &&
            mPhoneNumber.mDialingNumber.length() > 0) {
            return mPhoneNumber.mDialingNumber;
        }
        if (mPhoneNumber == null && mSIMRecordsLoadingEnded) {
            return Settings.getStringValue("SystemPhone-MSISDN");
        }
        // don't display a phone number while it's still loading
        return null;
    }
    
//
// The following apply to the Primary Phone Number and the Voicemail Contact
//
    private final void setADNSIMRecord(GSMADNRecord rec, int dfId, int efId, int extensionRecord, Event inEvent)
    {
        // Any exception, including one from building the record buffer, is reported to inEvent as
        // PhoneException(9). With no event it is dropped.
        try {
            byte[] recordBuffer = rec.getAsEFRecord();
            mModemAsync.writeSIMEFRecord(dfId, efId, extensionRecord, recordBuffer, inEvent);
        } catch (Exception er) {
            // any failure is reported back as an error result
            if (inEvent != null) {
                inEvent.argument = new AsyncResult(inEvent.argument, null,
                                                   new PhoneException(9));
                inEvent.sendToTarget();
            }
        }
    }


    private final void updateADNPhoneNumber(GSMADNRecord curRecord,
                                            String inNewNumber, int dfId, int efId, int extensionRecord, Event done)
    {
        if (curRecord == null) {
            if (done != null) {
                done.argument = new AsyncResult(done.argument, null,
                                                new PhoneException(3));
                done.sendToTarget();
            }
            return;
        }
        // Filtered before comparing, so a number that filters to the stored one counts as no
        // change and nothing is written.
        inNewNumber = PhoneUtils.filterStringForDialLeavePostDial(inNewNumber);
        if (StringUtils.equalsHandleNulls(curRecord.mDialingNumber, inNewNumber)) {
            // no change
            if (done != null) {
                done.argument  = new AsyncResult(done.argument, null, null);
                done.sendToTarget();
            }
            return;
        }
        // Works on a copy, so the alpha tag and other fields carry over while curRecord is left
        // unchanged.
        GSMADNRecord newRec = new GSMADNRecord(curRecord);
        newRec.mDialingNumber = inNewNumber;
        setADNSIMRecord(newRec, dfId, efId, extensionRecord, done);
    }


    public void setPrimaryPhoneNumber(String num, final Event done) 
    {
        // Until SIM records are loaded it is unknown whether the SIM holds a record, so the
        // request fails with PhoneException(3).
        if (!mSIMRecordsLoadingEnded) {
            if (done != null) {
                done.argument = new AsyncResult(done.argument, null,
                                                new PhoneException(3));
                done.sendToTarget();
            }
        } else {
            if (mPhoneNumber != null) {
                updateADNPhoneNumber(mPhoneNumber, num, 32528,
                                     28480, 1, done);
            }  else {
                // local saved value:
                Settings.setStringValue("SystemPhone-MSISDN", num);
                if (done != null) {
                    done.argument  = new AsyncResult(done.argument, null, null);
                    done.sendToTarget();
                }
            }
        }
    }
    public String getPrimaryPhoneNumberAlphaTag() {
        return (mPhoneNumber != null ? mPhoneNumber.mAlphaTag : null);
    }

    public String getVoiceMailboxNumber() {
        if (mVMPhoneNumber != null &&
            mVMPhoneNumber.mDialingNumber.length() > 0) {
            return mVMPhoneNumber.mDialingNumber;
        }
        if (mVMPhoneNumber == null && mSIMRecordsLoadingEnded) {
            // fall back to the locally saved value,
            // then to the configured default.
            String str = Settings.getStringValue("SystemPhone-VMNumber");
            if (str != null) {
                return str;
            } else if (Config.optionIsSet("default_voice_mail_number")) {
                return Config.getStringOptionValue("default_voice_mail_number");
            }
        }
        // don't display a phone number while it's still loading
        return null;
    }
    
    public void setVoiceMailNumber(String num, final Event done) {
        if (!mSIMRecordsLoadingEnded) {
            if (done != null) {
                done.argument = new AsyncResult(done.argument, null,
                                                new PhoneException(3));
                done.sendToTarget();
            }
        } else {
            if (mVMPhoneNumber != null) {
                updateADNPhoneNumber(mVMPhoneNumber, num, 32544,
                                     28439, 1, done);
            }  else {
                // local saved value:
                Settings.setStringValue("SystemPhone-VMNumber", num);
                if (done != null) {
                    done.argument  = new AsyncResult(done.argument, null, null);
                    done.sendToTarget();
                }
            }
        }
    }
    public String getVoiceMailNumberAlphaTag() {
        return (mVMPhoneNumber != null ? mVMPhoneNumber.mAlphaTag : null);
    }


    public String getSPN() {
        return mSPN;
    }
    public String getSPNShort() {
        return mSPNShort;
    }
    public String getCPHS_OpName() {
        return mOpName;
    }

    /**
     * Lower nibble 10 means set; any other value, 5 included, reads as not set.
     */
    public boolean getForwardUnconditionalFlag() {
        if (mCallForwardFlags == null || mCallForwardFlags.length <= 0) {
            return false;
        }
        // lower nibble represents the Line 1... upper nibble is for Line 2:
        int op = mCallForwardFlags[0] & 0xf;
        return op == 10;
    }

    public void setForwardUnconditionalFlag(boolean on) {
        if (mCallForwardFlags != null && mCallForwardFlags.length > 0) {
            int res = (mCallForwardFlags[0] & 0xf);
            if (res == (on ? 10 : 5)) {
                // no change
                return;
            }
        } else {
            mCallForwardFlags = new byte[1];
        }
        // change:
        mCallForwardFlags[0] = (byte) ((mCallForwardFlags[0] & 0xf0) |
                    (on ? 10 : 5));
        mModemAsync.writeSIMEFTransparent(32544,
                                          28435, mCallForwardFlags);
    }

    public boolean getMessageWaitingFlag() {
        if (mMessageWaitingFlags == null || mMessageWaitingFlags.length <= 0) {
            return false;
        }
        // lower nibble represents the Line 1... upper nibble is for Line 2:
        int op = mMessageWaitingFlags[0] & 0xf;
        return op == 10;
    }

    public void setMessageWaitingFlag(boolean on) {
        if (mMessageWaitingFlags != null && mMessageWaitingFlags.length > 0) {
            int res = (mMessageWaitingFlags[0] & 0xf);
            if (res == (on ? 10 : 5)) {
                // no change
                return;
            }
        } else {
            mMessageWaitingFlags = new byte[1];
        }
        // change:
        mMessageWaitingFlags[0] = (byte) ((mMessageWaitingFlags[0] & 0xf0) |
                    (on ? 10 : 5));
        mModemAsync.writeSIMEFTransparent(32544,
                                          28433, mMessageWaitingFlags);
    }

    public void setPollFast(boolean inFast) {
	mPollFrequently = inFast;
	mModemAsync.updatePollTime();
    }
    public void setPollDisabled(boolean inDisabled) {
	if (inDisabled)
	    mModemAsync.stopPollTimer();
	else
	    mModemAsync.updatePollTime();
    }

    public void manualPoll() {
	mModemAsync.manualPoll();
    }

    public int getSignalStrength() {
	return mLastSignalStrength;
    }

    public int getSignalStrength_ASU() {
	return mRSSI;
    }

    public int getRegistrationStatus() {
    // -1 means the radio is off.
    if (Hardware.isRadioEnabled()) {
	    return mRegistrationStatus;
	} else {
	    return -1; 
	}
    }

    public boolean isGPRSAttached() {
    if (Hardware.isRadioEnabled()) {
	    return mGprsAttached; 
	} else {
	    return false;
	}
    }

    public boolean isRegisteredToNetwork() {
        if (Hardware.isRadioEnabled()) {
            // Only statuses 1 and 5 count as registered; 2 and every other value do not.
            return (mRegistrationStatus == 1 || mRegistrationStatus == 5);
	} else {
	    return false;
	}
    }

    private final boolean isHomeMCCMNC(String inMCCMNC)
    {
        // Read once into a local so the check and the prefix test see the same value. A null or
        // empty IMSI never matches.
        final String imsi = mIMSI;
        if (StringUtils.isEmpty(imsi)) return false;
        return imsi.startsWith(inMCCMNC);
    }

    public boolean shouldDisplayNoService() {
        // "No service" is shown only for a registration denial (3) with reject cause 2, 3 or 6,
        // and only when the rejecting MCC/MNC is the IMSI's home one.
        if (mRegistrationStatus == 3 &&
            (mLUPRejectCause == 2 || mLUPRejectCause == 3 || mLUPRejectCause == 6) &&
            isHomeMCCMNC(mLUPRejectMCCMNC)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean shouldBlinkX() {
        if (mRegistrationStatus == 3 ||
            mRegistrationStatus == 8) {
            if (mRSSI == 99) { // 99 is shown as an x rather than a signal bar
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isRoaming() {
        if (Hardware.isRadioEnabled()) {
            return !mInHomePLMN;
	} else {
	    return false;
	}
    }

    public int getRadioStatus() {
     if (!Hardware.isRadioEnabled()) {
          return 0;
     } else if (mAT.isRadioFunctioning()) {
        return 1;
    } else {
        return 2;
    }
    }

    public int getDataStatus() {
        // An invalid APN (2) outranks the roaming block (1). The block needs status 5, a non-home
        // PLMN and data roaming turned off.
        if (mInvalidAPN) return 2;
        if (mInHomePLMN == false && Settings.isDataRoamingEnabled() == false &&
            mRegistrationStatus == 5)
            return 1;
        return 0;
    }

    public void dataRoamingChanged() {
        checkDataRoamingState();
        broadcastNetworkRegistrationChanged();
    }

    public void apnChanged() {
        // if the apn changes, we shouldn't fail to show the invalid-apn dialog if it's still invalid.
        mHasShownInvalidAPNDialog = false;
        apnChangedDontReshowInvalidAPNDialog();
    }

    /**
     * Clears the invalid-APN state but leaves mHasShownInvalidAPNDialog alone, so a dialog already
     * shown is not shown again.
     */
    private final void apnChangedDontReshowInvalidAPNDialog()
    {
        deactivateInvalidAPNAlarm();
        mInvalidAPN = false;
        Service.clearConnectionErrorOfType(19);
        checkDataRoamingState();
        broadcastNetworkRegistrationChanged();
    }

    public ComponentVersion getRadioComponentVersion() {
        // Built once and cached. A label without a parsable version returns null and is parsed
        // again on the next call.
        if (mComponentVersion == null) {
                String radioBuildLabel = getRadioVersion();
                if (radioBuildLabel == null) return null;
                // the version numbers are between the parentheses of the label
                String buildNum;
                try {
                    // With no '(' or no ')' the indexes give a bad range, and the exception turns
                    // that into null.
                    buildNum = radioBuildLabel.substring(radioBuildLabel.indexOf('(') + 1,
                                                         radioBuildLabel.lastIndexOf(')'));
                } catch (StringIndexOutOfBoundsException er) {
                    buildNum = null;
                }
                int majorOrFunc = -1, minor = -1, patch = -1;
                if (buildNum != null) {
                    StringTokenizer st = new StringTokenizer(buildNum, ".");
                    try {
                        majorOrFunc = Integer.parseInt(st.nextToken());
                        minor = Integer.parseInt(st.nextToken());
                        patch = Integer.parseInt(st.nextToken());
                    } catch (Exception er) {
                        // Fewer than three numeric fields reset all three to -1, so a partial
                        // version is never used.
                        majorOrFunc = patch = minor = -1;
                    }
                }
                if (majorOrFunc == -1) return null;
                mComponentVersion = new ComponentVersion("radio");
                mComponentVersion.mOrigin = "Dress Barn";
                mComponentVersion.mPubFlags = 0;
                mComponentVersion.mPubPartner = 0;
                // Major and minor share one int; e.g. "(12.3.4)" gives (12 << 16) | 3 = 786435,
                // with mPubMinor 4.
                mComponentVersion.mPubMajor = (majorOrFunc << 16) | minor;
                mComponentVersion.mPubMinor = patch;
        }
        return mComponentVersion;
    }
    
    public void voiceStatusChanged(boolean ringing, boolean offhook) {
	// need to do this first
	if (offhook && mOffHook == false) {
	    mModemAsync.changeActiveSpeakerAsync(mActiveSpeaker);
	}

	// mOffHook is updated only after the test above, which needs the previous value to detect the
	// on-hook to off-hook change.
	mRinging = ringing;
	mOffHook = offhook;
    }

    public Listener getPhoneListener() {
        return mModemAsync;
    }

    public void onSIMRemoved() {
       	NETDEBUG.p("onSIMRemoved");
        // Cleanup depends on the AT command set, and other values skip it. The SIM status is
        // refreshed in every case.
        switch (Hardware.getPhoneInterface().getATCommandSet()) {
            case 0:
                mAT.sendCommandAsync("AT+SIMCH=0\r", null);
                break;
            case 1:
                mModemAsync.onEnforaSIMRemoved();
                break;
        }
        mModemAsync.getSIMStatus();
    }

    public int getSIMStatus() {
        if( ! Hardware.isSIMPresent()){
            return 26;
        } else if (1 == mCachedStatus) {
            return 1;
        } else if (20 == mCachedStatus || mCachedStatus == 0) {
            mModemAsync.getSIMStatus();
        }
        return mCachedStatus;
    }
    
    public void getSIMStatus(final Event inNotification) {
        // Unlike the Event parameters of the setters, inNotification is used without a null check.
        if( ! Hardware.isSIMPresent()) {
            inNotification.data = 26;
            inNotification.sendToTarget();
        } else if (1 == mCachedStatus) {
            inNotification.data = 1;
            inNotification.sendToTarget();
        } else if (20 == mCachedStatus || mCachedStatus == 0) {
            mModemAsync.getSIMStatus(inNotification);
        } else {
            inNotification.data = mCachedStatus;
            inNotification.sendToTarget();
        }
    }
}
