package danger.system;
import danger.app.ComponentVersion;
import danger.app.Event;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.io.Service;
import danger.util.DEBUG;
import danger.util.StringTokenizer;
import danger.util.StringUtils;
import java.util.NoSuchElementException;
import java.util.Vector;

class SystemPhone extends Phone
{
    Vector mSysAT_OnChannelAvailable_Listeners;
    Vector mSysAT_OnChannelClose_Listeners;

    // --- Data member variables for SystemPhone
    ATDriver mAT; // Using this as the central ATDriver object forces single-threaded access to the AT channel

    // Dynamic state variables
    boolean  mOutOfRange;
    boolean  mPollFrequently;

    ONSOverride mONSOverride;   // These replace ONS strings from the operator

    // Guards the operator name fields
    Object mONSMonitor;

    // IMEI of the associated modem
    String  mIMEI;
    String  mIMEISV;

    // User preference for network manual or automatic selection
    boolean  mOperatorSelectionAutomatic;
    boolean  mUserSpecifiedManualMode;

    String   mRadioVersion;
    String   mRadioVendor;

    String   mOperatorAlphaLong;
    String   mOperatorAlphaShort;
    String   mOperatorNumeric;
    /**
     * Read as four hex digits by hexShortToInt(mLAC, 0).
     */
    String mLAC;   // HexString
    String mCID;
    boolean  mSysATHasInited; // Set once the AT channel is available

    // GPRS/cellular connection status
    int      mMuteCount;
    /**
     * 1 is registered home, 5 registered roaming, 4 the initial value.
     */
    int      mRegistrationStatus;
    int      mLastSignalStrength;

    int      mRSSI;
    int      mBER;
    int      mCachedStatus;
    boolean  mIsPINEnabled;
    boolean  mGprsAttached;
    boolean  mInvalidAPN;
    boolean  mOffHook;
    boolean  mRinging;
    boolean  mInHomePLMN;
    boolean  mHasShownFPLMNPrompt;
    boolean  mHasShownInvalidAPNDialog;
    boolean  mIgnoreNextCREG0ForFPLMN;
    int   mLUPRejectCause;
    String  mLUPRejectMCCMNC;
    boolean   mSpeakerMuted;
    boolean   mPTTCallActive;

    boolean  mSIMRecordsLoadingStarted;
    boolean  mSIMRecordsLoadingEnded;

    String  mIMSI;
    Vector mPNNs;
    Vector mOPLs;
    byte[]  mCSPFeatures;
    boolean mFDNActive;
    String  mICCID;
    String  mGID1;
    String  mGID2;

    GSMADNRecord    mVMPhoneNumber;
    GSMADNRecord    mPhoneNumber;
    String   mOpName;
    String   mSPN;
    String   mSPNShort;
    byte[]   mCallForwardFlags;
    byte[]   mMessageWaitingFlags;
    byte[]   mSST;

    private final void checkDataRoamingState()
    {
	NetworkStatus networkStatus = NetworkStatus.instance();

        // With an invalid APN nothing is updated: no event 1100, no connect change and mInHomePLMN
        // keeps its old value.
        if (mInvalidAPN)
            return;

        // registered home (1) or roaming (5)
        if ((mRegistrationStatus == 1)
                || (mRegistrationStatus == 5)) {
            mInHomePLMN = isHomePLMN();

            if (mInHomePLMN) {
                // for purposes of updating state
                // home == "not roaming"
                DEBUG.p("ROAMING: (home) Data on!");
                Service.enableConnect(true);
                Service.clearConnectionErrorOfType(17);
            }
            else if (Settings.isDataRoamingEnabled()) {
                DEBUG.p("ROAMING: Data enabled");
                Service.enableConnect(true);
                Service.clearConnectionErrorOfType(17);
            }
            else {
                // Error type 17 is only cleared when data is allowed; here it is left in place.
                DEBUG.p("ROAMING: data off!");
                Service.enableConnect(false);
            }

            // Exceptions from the event are swallowed so the data connection readiness update
            // below still runs.
            try {
                networkStatus.sendEvent(1100);
            } catch (Exception e) {
                // Impossible to handle them
            }

            Service.updateDataConnectionReady();

        } else {
	    try {
		networkStatus.sendEvent(1100);
	    }
	    catch (Exception e) {
		// Impossible to handle them
	    }
            // When not registered, enableConnect is left as it was; only the home flag and error
            // type 17 are reset.
            mInHomePLMN = false;

            Service.clearConnectionErrorOfType(17);
        }
    }

    /**
     * Parses the four hex digits at offset into a 16-bit value.
     */
    private final int hexShortToInt(String s, int offset)
    {
        byte[] data = ATDriver.hexStringToByteArray(s, offset, 4);
        // just calls into the packer
        int shortval = ATDriver.unpackToInt(data, 0, 2);
        return shortval;
    }


    /**
     * Returns whether the current network counts as home: registered home,
     * a match against Settings.getHomePLMN() (a list of ONS names, or MCCMNC
     * entries with an optional LAC or LAC range), or, when no such setting
     * exists, a match of the operator name against the SIM operator name.
     */
    boolean isHomePLMN()
    {
        String operatorAlphaLong;
        String operatorAlphaShort;
        String operatorNumeric;

        // Take all three names under the monitor so they come from the same update.
        synchronized (mONSMonitor) {
            operatorAlphaLong = mOperatorAlphaLong;
            operatorAlphaShort = mOperatorAlphaShort;
            operatorNumeric = mOperatorNumeric;
        }

        // Registered home (1) always counts as home, whatever the setting says.
        if (mRegistrationStatus == 1)
            return true;

        String plmnString = Settings.getHomePLMN();
        if ((plmnString == null) ||
                (plmnString.length() == 0)) {
            // There's no preference
            if ((mOpName == null) || (mOpName.length() <= 0)) {
                return false;
            }
            else {
                // SPNs from SIM have no associated MCC/MNC so
                // we have to do a string match for home
                boolean decision =
                        StringUtils.equalsHandleNulls(operatorAlphaLong, mOpName) ||
                        StringUtils.equalsHandleNulls(operatorAlphaShort, mOpName);
                return decision;
            }
        }
        else if (
                plmnString.startsWith("ONS:")
                && operatorAlphaLong != null) { // HPLMN is actually a list here
            StringTokenizer st = new StringTokenizer(plmnString.substring(4), ";");
            try {
                while (true) {
                    String candidate = st.nextToken();
                    if (candidate.equals(operatorAlphaLong)) {
                        // We are successful
                        return true;
                    }
                }
            } catch (NoSuchElementException e) {
                // Just default to false and fall through
            }
            return false;
        }
        else if (
                plmnString.startsWith("MCCMNC:")
                && (operatorNumeric != null)
                && (mLAC != null)) { // Value is appropriate for an MCCMNC string match

            // Each entry is operatorNumeric followed by '*' (any LAC), '[' plus four hex digits
            // (one LAC), or '[' plus four hex digits, '-' and four more (an inclusive range), e.g.
            // "MCCMNC:310260[1A00-1AFF]". A match followed by any other character is skipped and
            // the search resumes after it.
            int i = 0;
            try {
                while (true) {
                    i = plmnString.indexOf(operatorNumeric, i);
                    if (i < 0)
                        break;
                    i = i + operatorNumeric.length();
                    // is the next one a '*' or a '['?
                    char c = plmnString.charAt(i);
                    if (c == '*') {
                        return true; // matched everything
                    }
                    else if (c == '[') {
                        // skip past '[' and read LAC value
                        int low = hexShortToInt(plmnString, i + 1);
                        int ourLAC = hexShortToInt(mLAC, 0);
                        // The four LAC digits occupy i+1 to i+4, so a '-' can only be at i+5 and
                        // the upper bound starts at i+6.
                        c = plmnString.charAt(i + 5);
                        if (c == '-') {
                            // compare against the range
                            int high = hexShortToInt(plmnString, i + 6);
                            if ((ourLAC >= low) && (ourLAC <= high))
                                return true;
                        }
                        else {
                            if (low == ourLAC)
                                return true;
                        }
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // HPLMN string may end early; in this case, just return false
                return false;
            }
            return false;
        }
        return false;
    }

    private final void clearState()
    {
        clearAllCachedSIMFiles();

        mSysATHasInited = false;

        mOperatorAlphaLong = null;
        mOperatorAlphaShort = null;
        mOperatorNumeric = null;

        mLAC = null;
        mCID = null;

        mMuteCount = 0;

            // 4 matches the value set in initFields.
            mRegistrationStatus = 4; // initial value
            mLastSignalStrength = 0;     // initial value
            mRSSI = -1;
            mBER = -1;
            mIsPINEnabled = false;
            mGprsAttached = false;
        mInvalidAPN = false;
            mOffHook = false;
            mRinging = false;
            mInHomePLMN = false;
            mHasShownFPLMNPrompt = false;
            mHasShownInvalidAPNDialog = false;
            mIgnoreNextCREG0ForFPLMN = false;
            mLUPRejectCause = 0;    // No error
            // Set to an empty string rather than null.
            mLUPRejectMCCMNC = "";
        // The speaker mute, operator selection mode, IMEI and radio version are not reset here and
        // survive a state clear.
        mPTTCallActive = false;
    }

    private final void clearAllCachedSIMFiles()
    {
        mCachedStatus = 0;

        mSIMRecordsLoadingStarted = false;
        mSIMRecordsLoadingEnded = false;

        mIMSI = null;
        mPNNs = null;
        mOPLs = null;
        mVMPhoneNumber = null;
        mICCID = null;
        mGID1 = null;
        mGID2 = null;
        mPhoneNumber = null;
        mSPN = null;
        mSPNShort = null;
        mOpName = null;
        mCallForwardFlags = null;
        mMessageWaitingFlags = null;
        mSST = null;
        mCSPFeatures = null;
        mFDNActive = false;
    }

    private final void clearCacheForSIM_EF(int fileType)
    {
        // The loading flags and cached status are reset for any file id, including ids not listed
        // below.
        mCachedStatus = 0;

        mSIMRecordsLoadingStarted = false;
        mSIMRecordsLoadingEnded = false;

        // fileType is the SIM elementary file id
        switch (fileType) {
        case 28423:
            mIMSI = null;
            break;

        case 28480:
            mPhoneNumber = null;
            break;

        case 28613:
            mPNNs = null;
            break;

        case 28614:
            mOPLs = null;
            break;

        case 28472:
            mSST = null;
            break;

        // These three ids share one cache group: the SPN, short SPN and operator name are dropped
        // together.
        case 28436:
        case 28440:
        case 28486:
            mSPN = null;
            mSPNShort = null;
            mOpName = null;
            break;

        case 28439:
            mVMPhoneNumber = null;
            break;

        case 28435:
            mCallForwardFlags = null;
            break;

        case 28433:
            mMessageWaitingFlags = null;
            break;
        }
    }

    private final boolean checkRadioHWVersionIgnoreCDA(int radioVersion, int checkagainst)
    {
	// 101 * 65536 and 103 * 65536 are accepted as equal to 1 * 65536 and 3 * 65536; every other
	// version must match exactly.
	if (checkagainst == ((int)(1*65536))) {
	    return ((radioVersion == ((int)(1*65536))) || (radioVersion == ((int)(101*65536))));
	}
	else if (checkagainst == ((int)(3*65536))) {
	    return ((radioVersion == ((int)(3*65536))) || (radioVersion == ((int)(103*65536))));
	}
	else {
	    return (radioVersion == checkagainst);
	}
    }

    private final String configIntToSV(int configSV)
    {
        // Values 0-99 become two digits: 7 gives "07", 42 gives "42"; anything else is logged and
        // gives "01".
        if ((configSV >= 0) && (configSV <= 9))
            return "0" + String.valueOf(configSV);

        if ((configSV <= 99) && (configSV >= 10))
            return String.valueOf(configSV);

        DEBUG.p("ERROR: IMEISV in .info file invalid...must be 0-99 was " + configSV);
        return "01";
    }

    /**
     * Makes sure the Xircom Gem radio's IMEISV matches the value configured
     * for its hardware version.
     */
    private final void xircomCheckConfigIMEISV()
    {
        // Read the current IMEISV first so it can be compared with the desired one.
        internalGetIMEISV();
        String desired = null;
        ComponentVersion rcv = getRadioComponentVersion();
        int hardwareVersion, softwareVersion;

        if (rcv == null) {
            DEBUG.p("ERROR: radio version not available when checking SV");
            return;
        }
        else {
            // The upper 16 bits hold the hardware version and the lower 16 the software version;
            // for example mPubMajor 0x00650190 gives hardware 0x00650000 (101 * 65536), which
            // passes the check against 1 * 65536, and software 0x190 = 400.
            hardwareVersion = rcv.mPubMajor & 0xffff0000;
            softwareVersion = rcv.mPubMajor & 0x0000ffff;
        }

        // Get the IMEISV we want based on hardware/software version
        if (checkRadioHWVersionIgnoreCDA(hardwareVersion, ((int)(1*65536)))
                && (softwareVersion == 400)) {
            if (Config.hasOption("imeisv_gem_3501"))
                desired = configIntToSV(Config.getOptionValue("imeisv_gem_3501"));
            else {
                DEBUG.p("WARN: Config .info does not have IMEISV specified");
                desired = "04";
            }
        }
        else if (checkRadioHWVersionIgnoreCDA(hardwareVersion, ((int)(3*65536)))
                 && (softwareVersion == 400)) {
            if (Config.hasOption("imeisv_gem_3503"))
                desired = configIntToSV(Config.getOptionValue("imeisv_gem_3503"));
            else {
                DEBUG.p("WARN: Config .info does not have IMEISV specified");
                desired = "01";
            }
        }

        // if we know the desired just set it

        if (desired != null) {
            if ((mIMEISV != null) && (mIMEISV.equals(desired))) {
                DEBUG.p("IMEISV is configured as expected");
            }
            else {
                // set it
                try {
                    mAT.sendCommand("AT+XSV=\"" + desired + "\",\"0000\"\r");
                    mIMEISV = null;
                } catch (ModemErrorResult e) {
                    DEBUG.p("FAILED setting IMEISV!");
                } catch (ATDriverError e2) {
                }
            }
        }

        // read it back
        internalGetIMEISV();
    }

    private final void enforaCheckConfigIMEISV()
    {
        internalGetIMEISV();
        String desired = null;
        ComponentVersion rcv = getRadioComponentVersion();
        int hardwareVersion, softwareVersion;

        if (rcv == null) {
            DEBUG.p("ERROR: radio version not available when checking SV");
            return;
        }
        else {
            hardwareVersion = rcv.mPubMajor & 0xffff0000;
            softwareVersion = rcv.mPubMajor & 0x0000ffff;
        }

        // Get the IMEISV we want based on hardware version
        if (checkRadioHWVersionIgnoreCDA(hardwareVersion, 5*65536)) {
            if (Config.optionIsSet("imeisv_aspen_035"))
                desired = configIntToSV(Config.getOptionValue("imeisv_aspen_035"));
            else {
                DEBUG.p("WARN: Config .info does not have IMEISV specified");
                desired = "01";
            }
        }
        if (checkRadioHWVersionIgnoreCDA(hardwareVersion, 6*65536)) {
            if (Config.optionIsSet("imeisv_keystone"))
                desired = configIntToSV(Config.getOptionValue("imeisv_keystone"));
            else {
                DEBUG.p("WARN: Config .info does not have IMEISV specified");
                desired = "01";
            }
        }

        // if we know the desired just set it

        if (desired != null) {
            if ((mIMEISV != null) && (mIMEISV.equals(desired))) {
                DEBUG.p("IMEISV is configured as expected");
            }
            else {
                // set it
                try {
                    // Holding mAT keeps any other thread from sending commands between opening and
                    // closing calibration.
                    synchronized (mAT) {
                        mAT.sendCommandAllowIllegal("AT$CALONOPENG\r", false);
                        mAT.sendCommand("AT$CALSV=" + desired + '\r');
                        mAT.sendCommand("AT$CALOFF\r");
                    }
                    // Cleared only when the commands did not throw, so the read at the end fetches
                    // the new value.
                    mIMEISV = null;
                } catch (ModemErrorResult e) {
                    DEBUG.p("FAILED setting IMEISV!");
                } catch (ATDriverError e2) {
                }
            }
        }

        // read it back
        internalGetIMEISV();
    }

    private final void xircomGemOneShotInit()
    {
        boolean isTina = doesRadioSupportFeature(10);
        boolean configFTAAudio = Config.hasOption("enable_fta_audio");
        // the final gain value doubles as a marker of which profile is installed
        int finalGain = 8000;

        if (configFTAAudio && !isTina) {
            finalGain = 7988;
            DEBUG.p("Build configured with FTA audio parameters for jet/turner");
        }
        else if (configFTAAudio && isTina) {
            DEBUG.p("Device should be configured with FTA audio parameters for tina");
            finalGain = 7999;
        }
        else {
            DEBUG.p("Device should be configured with VoiceStream final audio parameters for jet/turner/tina");
        }

        synchronized (mAT) {
            try {
                // we're just checking the final gain control to determine if the
                // device has been previously initialized.
                DEBUG.p("Checking Gem filter values... (AT debug messages squelched)");
                mAT.squelchDebugMessages();
                String gainSetting = mAT.sendCommandGetResponse("AT+XAUQRY=2\r", " voxGain=");
                try {
                    // The response looks like " voxGain=8000"; the number after '=' is parsed.
                    int gainValue = StringUtils.toInt(gainSetting, gainSetting.indexOf('=') + 1);
                    if (gainValue == finalGain) {
                        DEBUG.p("Gem filter values appear to be configured");
                        // Returning here still runs the finally block, so debug messages are
                        // always unsquelched.
                        return;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // not gonna happen but let's be safe...
                }
                DEBUG.p("Gem filter values uninitialized, setting...");

                mAT.sendCommand("AT+XAUCFG=0,0,65535\r");
                mAT.sendCommand("AT+XAUCFG=0,1,65535\r");
                mAT.sendCommand("AT+XAUCFG=1,0,65535\r");
                mAT.sendCommand("AT+XAUCFG=1,1,65535\r");

                if (configFTAAudio && !isTina) {
                    mAT.sendCommand("AT+XAUCFG=0,2,22000\r");  //FTA
                }
                else if (configFTAAudio && isTina) {
                    mAT.sendCommand("AT+XAUCFG=0,2,8500\r");  //FTA
                }
                else {
                    mAT.sendCommand("AT+XAUCFG=0,2,2000\r");
                }
                if (configFTAAudio && isTina) {
                    mAT.sendCommand("AT+XAUCFG=0,3,33,0,42,1,58,65452,155,47,306,6,359,483,781,64119,62899,8135,62899,64119,781,483,359,6,306,47,155,65452,58,1,42,0,33,0\r"); //FTA
                }
                else {
                    mAT.sendCommand("AT+XAUCFG=0,3,75,79,155,221,257,210,552,840,770,65514,2246,1476,2410,62194,63187,16149,63187,62194,2410,1476,2246,65514,770,840,552,210,257,221,155,79,75,0\r");
                }
                mAT.sendCommand("AT+XAUCFG=1,2,2000\r");

                mAT.sendCommand("AT+XAUCFG=1,3,123,23,147,162,582,559,800,231,731,1064,2860,2771,1958,63450,60557,21970,60557,63450,1958,2771,2860,1064,731,231,800,559,582,162,147,23,123,0\r");
                mAT.sendCommand("AT+XAUCFG=2,1," + finalGain + '\r');
                mAT.sendCommand("AT+XAUCFG=2,3,5\r");
                mAT.sendCommand("AT+XAUCFG=2,6,2\r");
                if (configFTAAudio && isTina) {
                    mAT.sendCommand("AT+XAUCFG=2,8,7\r");
                }
                else {
                    mAT.sendCommand("AT+XAUCFG=2,8,9\r");
                }
                mAT.sendCommand("AT+XAUCFG=2,9,1\r");
                mAT.sendCommand("AT+XAUCFG=2,2,0\r");
                mAT.sendCommand("AT+XAUCFG=2,4,0\r");
                mAT.sendCommand("AT+XAUCFG=2,5,0\r");
                mAT.sendCommand("AT+XAUCFG=2,7,0\r");
                mAT.sendCommand("AT+XAUCFG=3,1,0\r");
                mAT.sendCommand("AT+XAUCFG=3,2,0\r");
                mAT.sendCommand("AT+XAUCFG=3,3,0\r");
                mAT.sendCommand("AT+XAUCFG=3,3,12\r");
                mAT.sendCommand("AT+XAUCFG=3,9,1\r");
                mAT.sendCommand("AT+XAUCFG=3,6,2\r");
                mAT.sendCommand("AT+XAUCFG=3,8,9\r");
                mAT.sendCommand("AT+XAUCFG=3,4,0\r");
                mAT.sendCommand("AT+XAUCFG=3,5,0\r");
                mAT.sendCommand("AT+XAUCFG=3,7,0\r");

                if (configFTAAudio) {
                    mAT.sendCommand("AT+XAUCFG=4,0,31,21,20,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,11\r");//FTA
                }
                else {
                    mAT.sendCommand("AT+XAUCFG=4,0,31,21,20,19,18,17,16,14,14,13,11,11,8,9,8,6,6,4,4,2,2\r");
                }
                mAT.sendCommand("AT+XAUCFG=4,1,31,21,18,19,15,17,16,12,14,13,9,11,7,9,8,4,6,2,4,2,0\r");

                // At this point, XAU changes are complete and we write the updates
                mAT.sendCommand("AT+XSAUCFG\r");
            } catch (ATDriverError e2) {
            } finally {
                mAT.unsquelchDebugMessages();
            }
        }
    }

    private final void enforaAspenInit()
    {
        // audio parameter commands are kept as system strings
        try {
            if (Config.hasOption("enable_fta_audio")) {
                DEBUG.p("Note: Configuring audio parameters to FTA-certified settings");
                mAT.sendCommand(ResourceDatabase.getSysString(-12004));
            }
            else {
                mAT.sendCommand(ResourceDatabase.getSysString(-12005));
            }
        } catch (ATDriverError e2) {
        }

        // A separate try keeps a failure of the audio command from skipping this one.
        try {
            mAT.sendCommand(ResourceDatabase.getSysString(-12006));
        } catch (ATDriverError e2) {
        }
    }

    private final void applyROMTableOverrideToScan(GSMOperatorRecord[] ret)
    {
        for (int i = 0; i < ret.length; i++) {
            // Entries are updated in place, so every element of ret must be non-null.
            ret[i].mAlphaLong = mONSOverride.checkOverride(ret[i].mNumeric, ret[i].mAlphaLong);
            ret[i].mAlphaShort = mONSOverride.checkOverrideShort(ret[i].mNumeric, ret[i].mAlphaShort);
        }
    }

    // Listeners registered after the channel came up are notified at once
    public void registerForSysAT_OnChannelAvailable(Listener l, int id)
    {
        // Adding the listener and checking mSysATHasInited under the same lock that
        // fire_SysAT_OnChannelAvailable holds while setting it means a listener registered at any
        // moment gets the event exactly once.
        synchronized (mSysAT_OnChannelAvailable_Listeners) {
            mSysAT_OnChannelAvailable_Listeners.addElement(new Event(l, id));

            // was the modem inited?
            // send it now
            if (mSysATHasInited)
                l.sendEvent(id);
        }
    }

    public void unregisterForSysAT_OnChannelAvailable(Listener l)
    {
        synchronized (mSysAT_OnChannelAvailable_Listeners) {
            int sz = mSysAT_OnChannelAvailable_Listeners.size();

            // Listeners are matched by identity and only the first entry is removed, so a listener
            // registered twice stays registered once.
            for (int i = 0; i < sz; i++) {
                Event ev = (Event)mSysAT_OnChannelAvailable_Listeners.elementAt(i);

                if (ev.target == l) {
                    mSysAT_OnChannelAvailable_Listeners.removeElementAt(i);
                    break;
                }
            }
        }
    }

    private final void fire_SysAT_OnChannelAvailable()
    {
        synchronized (mSysAT_OnChannelAvailable_Listeners) {
            mSysATHasInited = true;
            int sz = mSysAT_OnChannelAvailable_Listeners.size();

            for (int i = 0; i < sz; i++) {
                // A new Event is built from the stored one for each send, so the stored entry
                // stays registered for later firings.
                Event ev = new Event((Event)mSysAT_OnChannelAvailable_Listeners.elementAt(i));
                ev.sendToTarget();
            }
        }
    }

    public void registerForSysAT_OnChannelClose(Listener l, int id)
    {
        synchronized (mSysAT_OnChannelClose_Listeners) {
            mSysAT_OnChannelClose_Listeners.addElement(new Event(l, id));
        }
    }

    public void unregisterForSysAT_OnChannelClose(Listener l)
    {
        synchronized (mSysAT_OnChannelClose_Listeners) {
            int sz = mSysAT_OnChannelClose_Listeners.size();

            for (int i = 0; i < sz; i++) {
                Event ev = (Event)mSysAT_OnChannelClose_Listeners.elementAt(i);

                if (ev.target == l) {
                    mSysAT_OnChannelClose_Listeners.removeElementAt(i);
                    break;
                }
            }
        }
    }

    /**
     * This does not reset mSysATHasInited; clearState does that.
     */
    private final void fire_SysAT_OnChannelClose()
    {
        synchronized (mSysAT_OnChannelClose_Listeners) {
            int sz = mSysAT_OnChannelClose_Listeners.size();

            for (int i = 0; i < sz; i++) {
                Event ev = new Event((Event)mSysAT_OnChannelClose_Listeners.elementAt(i));
                ev.sendToTarget();
            }
        }
    }


    /**
     * The driver is shared; multi-command sequences here hold its lock so they are not interleaved
     * with other users.
     */
    public ATDriver getSysATDriver() {
        return mAT;
    }

    private final void initFields()
    {
        mOutOfRange = false;
        mPollFrequently = false;

        // The monitor is created here, so this must run before isHomePLMN or anything else that
        // locks mONSMonitor.
        mONSMonitor = new Object();
        mIMEI = null;
        mIMEISV = null;

        // Unlike clearState, this also resets the operator selection mode, IMEI and radio version.
        mOperatorSelectionAutomatic = true;
        mUserSpecifiedManualMode = false;

        mRadioVersion = null;
        mRadioVendor = null;

        mOperatorAlphaLong = null;
        mOperatorAlphaShort = null;
        mOperatorNumeric = null;

        mLAC = null;
        mCID = null;

        mRegistrationStatus = 4; // initial value
        mLastSignalStrength = 0;     // initial value

        mRSSI = -1;
        mBER = -1;
        mCachedStatus = 0;
        mIsPINEnabled = false;
        mGprsAttached = false;
        mSpeakerMuted = false;

        mIMSI = null;
        mSIMRecordsLoadingStarted = false;
        mSIMRecordsLoadingEnded = false;
        mFDNActive = false;
        mICCID = null;
        mGID1 = null;
        mGID2 = null;
        mPNNs = null;
        mOPLs = null;

        mVMPhoneNumber = null;
        mPhoneNumber = null;
        mOpName = null;
        mSPN = null;
        mSPNShort = null;
        mCallForwardFlags = null;
        mMessageWaitingFlags = null;
        mSST = null;
    }

}
