package danger.system;

import danger.app.Alarm;
import danger.app.ComponentVersion;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.util.DEBUG;
import danger.util.NETDEBUG;
import danger.util.StringUtils;
import danger.util.format.StringFormat;
import java.util.Vector;

class SystemPhone extends Phone {

    ATDriver mAT;
    
    ModemAsync mModemAsync;
    Thread mThread;
    Alarm mRegistrationAlarm;
    Alarm mInvalidAPNRetryAlarm;    
    ONSOverride mONSOverride;
    Object mONSMonitor;
    String mIMEISV;
    // Bitfield built from the band capabilities reported by AT$CALRFCAP
    int mBandConfig;
    boolean mOperatorSelectionAutomatic;
    boolean mUserSpecifiedManualMode;
    String mRadioVersion;
    String mRadioVendor;
    ComponentVersion mComponentVersion;
    String mOperatorAlphaLong;
    String mOperatorAlphaShort;
    String mOperatorNumeric;
    String mLAC, mCID;
    int mRegistrationStatus;
    int mCachedStatus;
    boolean mIsPINEnabled;
    boolean mGprsAttached;
    boolean mInvalidAPN;
    boolean mHasShownFPLMNPrompt;
    boolean mIgnoreNextCREG0ForFPLMN;
    
    /** cause code from last LUP reject request, 0 if none */
    int mLUPRejectCause;
    
    /** MCC/MNC for last LUP reject request, empty if none */
    String mLUPRejectMCCMNC;
    
    String mIMSI;
    
    /* CPHS operator name sent by the network, used in place of the COPS names when set */
    String mOpName;

    private final int internalGetSIMStatus()
    {
        String response = null;
        
        // The previous status is kept so events go out only when the status changes.
        int prevStatus = mCachedStatus;
        try {
            // Query whether the SIM PIN lock is enabled
            response = mAT.sendCommandGetResponse("AT+CLCK=\"SC\",2\r","+CLCK:");
            // mIsPINEnabled is updated only when the query succeeds; on error it keeps its old
            // value.
            mIsPINEnabled = (1 == ((Integer)ATDriver.parseResponseLine("i", response).elementAt(0)).intValue());
        } catch (ATDriverError er) {
        } catch (ArrayIndexOutOfBoundsException ex) {
        }

        // Without a SIM the +CPIN query is skipped.
        if (!Hardware.isSIMPresent()) {
            mCachedStatus = 26;
        } else {
            try {
                response = mAT.sendCommandGetResponse("AT+CPIN?\r","+CPIN:");
                if(response.equals("+CPIN: READY")) {
                    mCachedStatus = 1;
                } else if(response.equals("+CPIN: SIM NOT INSERTED")) {
                    mCachedStatus = 20;
                } else if(response.equals("+CPIN: SIM PIN")) {
                    mCachedStatus = 2;
                } else if(response.equals("+CPIN: SIM PUK")) {
                    mCachedStatus = 3;
                }
                else if (response.equals("+CPIN: SIM INITIALIZING")) {
                    mCachedStatus = 20;
                }
                else if(response.equals("+CPIN: PH-SIM PIN")) {
                    mCachedStatus = 25;
                }
                else if(response.equals("+CPIN: PH-FSIM PIN")) {
                    mCachedStatus = 5;
                }
                else if(response.equals("+CPIN: PH-FSIM PUK")) {
                    mCachedStatus = 6;
                }
                else if(response.equals("+CPIN: SIM PIN2")) {
                    mCachedStatus = 7;
                }
                else if(response.equals("+CPIN: SIM PUK2")) {
                    mCachedStatus = 8;
                }
                else if(response.equals("+CPIN: PH-NET PIN")) {
                    mCachedStatus = 9;
                }
                else if(response.equals("+CPIN: PH-NET PUK")) {
                    mCachedStatus = 10;
                }
                else if(response.equals("+CPIN: PH-NETSUB PIN")) {
                    mCachedStatus = 11;
                }
                else if(response.equals("+CPIN: PH-NETSUB PUK")) {
                    mCachedStatus = 12;
                }
                else if(response.equals("+CPIN: PH-SP PIN")) {
                    mCachedStatus = 13;
                }
                else if(response.equals("+CPIN: PH-SP PUK")) {
                    mCachedStatus = 14;
                }
                else if(response.equals("+CPIN: PH-CORP PIN")) {
                    mCachedStatus = 15;
                }
                else if(response.equals("+CPIN: PH-CORP PUK")) {
                    mCachedStatus = 16;
                }
                else if(response.equals("+CPIN: INVALID SIM")) {
                    mCachedStatus = 25;
                }
                else {
                    DEBUG.p("Error: unrecognized CPIN response: " + response);
                    mCachedStatus = 0;
                }
            } catch (ModemErrorResult er) {
                mCachedStatus = 20;
            } catch (ATDriverError er) {
                // Driver error codes 0 and 1 leave the status unknown
                if ((er.mCode == 1) ||
                        er.mCode == 0) {
                    mCachedStatus = 0;
                } else {
                    mCachedStatus = 20;
                }
            }
        }
        if (prevStatus != mCachedStatus) {
            // Event 6 is sent only when the new status allows registration, while NetworkStatus is
            // told about every change.
            if (GSMSecurity.isSIMStatusSufficientForGSMRegistration())
                mModemAsync.sendEvent(6);
            try { NetworkStatus.instance().sendEvent(200); }
            catch (Exception ex) {}
        }
        
        return mCachedStatus;
    }

    String internalGetSIMID()
    {
        String simid;

        // The IMSI is cached after the first good read. A reply of five characters or fewer
        // returns null without caching, so it is asked again next time.
        if (mIMSI == null)
        {
            try {
                // Retrieve the IMSI only if its not already set. 
                
                simid = mAT.sendCommandGetNumericResponse("AT+CIMI\r");
                
                if (simid.length() > 5) {
                    mIMSI = simid;
                }
                else {
                    return null;
                }
            } catch (ATDriverError ex) {
            }
        }
        return mIMSI;
    }

    private final String internalGetIMEISV()
    {
        // Once mIMEISV is non-null, this whole block is skipped, band parsing included, so
        // mBandConfig is only read while the IMEISV is still unknown.
        if (mIMEISV == null) {
            try {
                String line;
                Vector tokens;
                
                // Only command sets 0 and 1 are queried. Any other value leaves mIMEISV null, so
                // the query is tried again on the next call.
                switch (getATCommandSet()) {
                    case 0:
                    {
                    	line = mAT.sendCommandGetResponse("AT+XSV?\r","+SV:");
                    	tokens = ATDriver.parseResponseLine("s", line);
                    	mIMEISV = (String)tokens.elementAt(0);
                    	break;
                    }
                    case 1:
                    {
                        // Holding the driver lock keeps the sequence from AT$CALONOPENG through
                        // AT$CALOFF together, so commands from other threads synchronized on mAT
                        // can't land in between.
                        synchronized (mAT) {
                            mAT.sendCommandAllowIllegal("AT$CALONOPENG\r", false);
                            line = mAT.sendCommandGetResponse("AT$CALSV?\r","$CALSV:");
                            tokens = ATDriver.parseResponseLine("s", line);
                            mIMEISV = (String) tokens.elementAt(0);
                            // A one-character reply is padded to two, e.g. "5" becomes "05".
                            if (mIMEISV.length() == 1) mIMEISV = "0" + mIMEISV;
                            
                            line = mAT.sendCommandGetResponse("AT$CALRFCAP?\r","$CALRFCAP:");
                            
                            int colonIndex = line.indexOf(':');
                            StringBuffer sb = new StringBuffer(line.length());
                            
                            // Keep only hex digits after the colon so spaces, commas or quotes
                            // can't break the byte conversion. With no colon, indexOf returns -1
                            // and the scan starts at index 0.
                            for (int i = colonIndex+1, s = line.length(); i < s; ++i) {
                                char c = line.charAt(i);
                                if (Character.isDigit(c) || ( c>='A' && c<='F' ) || ( c>='a' && c<='f' ))
                                    sb.append(c);
                            }
                            line = sb.toString();
                            
                            // config[1] is the second byte of the hex digits that follow the
                            // colon, so the reply needs at least two bytes; a shorter one throws
                            // ArrayIndexOutOfBoundsException, which is logged below.
                            byte[] config = ATDriver.hexStringToByteArray(line, 0, line.length());
                            // Reset before OR-ing so bits from an earlier read can't linger.
                            mBandConfig=0;
                            if ((config[1] & 0x10) != 0) { mBandConfig = mBandConfig | 0x01; }
                            // Mask 0x09 tests two bits, so either one sets flag 0x02. For example,
                            // config[1] = 0x19 gives 0x01 | 0x02 = 0x03, and 0x0C gives 0x02 |
                            // 0x08 = 0x0A.
                            if ((config[1] & 0x09) != 0) { mBandConfig = mBandConfig | 0x02; }
                            if ((config[1] & 0x02) != 0) { mBandConfig = mBandConfig | 0x04; }
                            if ((config[1] & 0x04) != 0) { mBandConfig = mBandConfig | 0x08; }
                            
                            mAT.sendCommand("AT$CALOFF\r");
                        }
                    }    
                }
            } catch (ATDriverError ex) {
            } catch (ArrayIndexOutOfBoundsException ex) {
                DEBUG.p("ArrayIndexOutOfBoundsException while examining IMEISV/band config response");
            }
        }
        return mIMEISV;
    }

    private final String getRadioVersionFromRadio()
    {
        String result;
        mComponentVersion = null;

        // first, try intel
        try {
            // Vendor detection tries the response prefixes in turn, and each ATDriverError falls
            // through to the next prefix.
            result = mAT.sendCommandGetResponse("AT+CGMR\r", "Rev");
            
            // skip past "Rev "
            int len = result.length();
            // The version is the second space-separated token: for "Rev 12.34 x", the first token
            // ends at index 3, whitespace skipping reaches 4, and the token runs to 9, giving
            // "12.34".
            int start;
            for (start = 0;
                (start < len) && (result.charAt(start) != ' ');
                start++)
            {}

            // skip whitespace
            for ( ;
                 (start < len) && (result.charAt(start) == ' ');
                 start++)
            {}

            if (start < len) {
                int end;
                for (end = start; (end < len) && (result.charAt(end) != ' '); end++) {}

                mRadioVersion = result.substring(start,end);
                mRadioVendor = "intel";
            }

        } catch (ATDriverError er) {
            try {
                result = mAT.sendCommandGetResponse("AT+CGMR\r", "(4.");
                mRadioVendor = "enfora";
                mRadioVersion = "Enfora " + result;
            } catch (ATDriverError er2) {
                try {
                    result = mAT.sendCommandGetResponse("AT+CGMR\r", "(5.");
                    mRadioVendor = "enfora";
                    mRadioVersion = "Enfora " + result;
                } catch (ATDriverError er3) {
                    try {
                        result = mAT.sendCommandGetResponse("AT+CGMR\r", "(6.");
                        mRadioVendor = "enfora";
                        mRadioVersion = "Enfora " + result;
                    } catch (ATDriverError er4) {
                    }
                }
            }
        }

        mComponentVersion = null;

        // mRadioVersion is not cleared at the start, so a value from an earlier successful probe
        // is returned if every probe now fails.
        if (mRadioVersion == null) {
            return StringFormat.fromRsrc(-9161,"");
        } else {
            return mRadioVersion;
        }
    }

    /**
     * Parses a list of entries shaped (stat,"long","short","numeric"). Parsing stops at the first
     * malformed entry, and the entries read before it are still returned. For example,
     * (2,"","","310410") yields long = short = "310410" with mode 2.
     */
    private static final GSMOperatorRecord[] parseOperatorList(String listResult)
    {
        Vector operators = new Vector();
        int curChar = 0;
        int length = listResult.length();
        
        StringBuffer opMNCBuffer;
        StringBuffer buffAlphaLong;
        StringBuffer buffAlphaShort;

        for (;;) {
            // find start of list (and start of operator information)
            while ((curChar < length) && (listResult.charAt(curChar) != '(')) {
                curChar++;
            }
            if (curChar >= length) break;
            if (listResult.charAt(curChar++) != '(') break;

            int mode = 0;
            int prevChar = curChar;
            while ((curChar < length) && Character.isDigit(listResult.charAt(curChar))) {
                mode *= 10;
                mode += (listResult.charAt(curChar) - '0');
                curChar++;
            }
            // A '(' not followed by digits ends the scan. A trailing group with no quoted text
            // ends it at the quote search instead.
            if (prevChar == curChar) break;

            // find beginning of double-quoted text
            while ((curChar < length) && (listResult.charAt(curChar) != ','))
                curChar++;

            while ((curChar < length) && (listResult.charAt(curChar) != '"'))
                curChar++;
            if (curChar >= length) break;
            if (listResult.charAt(curChar++) != '"') break;

            // find end of operator description. no scanning needed.
            buffAlphaLong = new StringBuffer();

            while ((curChar < length) &&
                   (listResult.charAt(curChar) != '"')) {
                buffAlphaLong.append(listResult.charAt(curChar));
                curChar++;
            }
            String alphaLong = buffAlphaLong.toString();

            // find beginning of double-quoted text
            while ((curChar < length) && (listResult.charAt(curChar) != ','))
                curChar++;

            while ((curChar < length) && (listResult.charAt(curChar) != '"'))
                curChar++;
            if (curChar >= length) break;
            if (listResult.charAt(curChar++) != '"') break;

            // find end of operator description. no scanning needed.
            buffAlphaShort = new StringBuffer();

            while ((curChar < length) &&
                   (listResult.charAt(curChar) != '"')) {
                buffAlphaShort.append(listResult.charAt(curChar));
                curChar++;
            }
            String alphaShort = buffAlphaShort.toString();
            
            // find beginning of double-quoted text
            while ((curChar < length) && (listResult.charAt(curChar) != ','))
                curChar++;

            while ((curChar < length) && (listResult.charAt(curChar) != '"'))
                curChar++;
            if (curChar >= length) break;
            if (listResult.charAt(curChar++) != '"') break;

            // find end of MNC
            opMNCBuffer = new StringBuffer(7);

            while ((curChar < length) &&
                   Character.isDigit(listResult.charAt(curChar))) {
                opMNCBuffer.append(listResult.charAt(curChar));
                curChar++;
            }
            String numeric = opMNCBuffer.toString();
            
            // Entries without a numeric code are dropped.
            if (numeric.length() > 0)
            {
                if (stringIsAllIntegers(alphaLong) || alphaLong.length() == 0)
                    alphaShort = alphaLong = numeric;

                operators.addElement(new GSMOperatorRecord(alphaLong, alphaShort, numeric, mode));
            }
        }

        GSMOperatorRecord[] operatorArray = new GSMOperatorRecord[operators.size()];
        for (int i = 0; i < operatorArray.length; i++)
            operatorArray[i] = (GSMOperatorRecord) operators.elementAt(i);

        return operatorArray;
    }

    private final void initCurrentOperator()
    {
        // A wrong thread is only logged; the method still runs.
        if (Thread.currentThread() != mThread) {
            DEBUG.p("WARN: SystemPhone.initCurrentOperator called from wrong thread");
        }
        String line;
        pollCellInfo();
        try {
            // Command set 1 uses %CGREG, and all others use +CGREG.
            switch (Hardware.getPhoneInterface().getATCommandSet()) {
                case 1:
                    line = mAT.sendCommandGetResponse("AT%CGREG?\r","%CGREG:");
                    break;
                default:
                    line = mAT.sendCommandGetResponse("AT+CGREG?\r","+CGREG:");
                    break;
            }
            handleCGREGResponse(line);
        } catch (ATDriverError er) {
        }
    }

    private final void activateRegistrationAlarm()
    {
        // The null check keeps a second alarm from being armed while one is pending. The 1200 is
        // in the same unit as retryTimeSecs below.
        if (doesRadioSupportFeature(9) &&
            (null == mRegistrationAlarm))
        {
            mRegistrationAlarm = new Alarm(
                1200,
                mModemAsync,
                1,
                null);
            mRegistrationAlarm.activate();
        }
    }
    private final void deactivateRegistrationAlarm()
    {
        if (doesRadioSupportFeature(9) &&
            (null != mRegistrationAlarm))
        {
            mRegistrationAlarm.deactivate();
            mRegistrationAlarm = null;
        }
    }
    private final void onRegistrationAlarm()
    {
        if (doesRadioSupportFeature(9))
        {
            // Deactivating first makes each alarm fire only once; the next "not registered" report
            // arms it again.
            deactivateRegistrationAlarm();
            if (mOperatorSelectionAutomatic && !isRegisteredToNetwork())
            {
                // Workaround for a modem registration bug: still unregistered in
                // automatic mode, so log it and restart automatic operator selection.
                DEBUG.p("Invoking workaround for registration bug #7437");
                IPCMessage msg = new IPCMessage();
                msg.addItem("event", "bug-7437-alarm");
                Registrar.sendMessage("ResetLog", msg, null);
                try { selectOperatorAutomatic(); } catch (PhoneException ex) {}
            }
        }
    }
    private final void activateInvalidAPNAlarm() {
        if (mInvalidAPNRetryAlarm == null) {
            // The default is 8*60*60 = 28800 seconds. Setting the option to 0 turns retries off.
            int retryTimeSecs=8*60*60;
            if (Config.optionIsSet("invalid_apn_retry_secs"))
                retryTimeSecs = Config.getOptionValue("invalid_apn_retry_secs");
            if (retryTimeSecs == 0) {
                DEBUG.p("SystemPhone: Invalid APN, configured for *no* retry");
                return;
            }
            DEBUG.p("SystemPhone: Invalid APN retry in " + retryTimeSecs + " secs");
            
            mInvalidAPNRetryAlarm = new Alarm(retryTimeSecs,
                                              mModemAsync,
                                              2,
                                              null);
            mInvalidAPNRetryAlarm.activate();
        }
    }
    private final void deactivateInvalidAPNAlarm() {
        if (mInvalidAPNRetryAlarm != null) { 
            mInvalidAPNRetryAlarm.deactivate();
            mInvalidAPNRetryAlarm = null;
        }
    }
    private final void onInvalidAPNAlarm() {
        // If the APN is no longer flagged invalid, the alarm does nothing.
        if (mInvalidAPN) {
            apnChangedDontReshowInvalidAPNDialog();
        }
    }
    
    private final void onCREGNotRegistered(int oldRegStatus) {
    
        /*
         * Clear the strings derived from the network registration, because, well, we're
         * not registered.  The radio's probably still searching for operators.
         */
        synchronized (mONSMonitor) {
            // Cleared under mONSMonitor, the same lock updateONS holds while writing these fields.
            mOperatorNumeric = null;
            mOperatorAlphaShort = null;
            mOperatorAlphaLong = null;
        }
    
        /*
         * A single "not registered" report may be flagged to be skipped
         * for FPLMN handling; consume the flag and stop here.
         */
        if ((mRegistrationStatus == 0) && mIgnoreNextCREG0ForFPLMN) {
            mIgnoreNextCREG0ForFPLMN = false;
            return;
        }

        /* get current operator setting
         */
        try {
            String copsLine = mAT.sendCommandGetResponse("AT+COPS?\r","+COPS:");
            Vector copsResponse = ATDriver.parseResponseLine("i", copsLine);
            // Mode 0 means automatic selection, and any other value means manual.
            int mode = ((Integer)copsResponse.elementAt(0)).intValue();

            if (mode == 0) {
                mOperatorSelectionAutomatic = true;
            } else {
                mOperatorSelectionAutomatic = false;
                if (!mUserSpecifiedManualMode) { // Do not override manual with auto
                    if (Config.getOptionValue("register_automatic_after_reboot")!=0) {
                        // The modem is in manual mode without the user asking for it,
                        // so switch it back to automatic registration.
                        DEBUG.p("SystemPhone: register_automatic_after_reboot is set,  kicking device into auto registration mode");
                        selectOperatorAutomatic();
                    }
                }
            }
        } catch (PhoneException er) {
            // this is not a big deal
        } catch (ATDriverError er) {
            // this is not a big deal, either
        }

        // If we failed this request, zero cause code and MCC/MNC (default)
        mLUPRejectCause = 0;
        mLUPRejectMCCMNC = "";
        // If registration was denied...
        if (mRegistrationStatus == 3)
        {
            String line;
            // Ask the modem for the location update reject cause and MCC/MNC.
            try
            {
                line = mAT.sendCommandGetResponse("AT$LUPREJ\r", "$LUPREJ");
                
                // If the reply has fewer tokens, the defaults set above stay in place.
                Vector tokens = ATDriver.parseResponseLine("is", line);
                try
                {
                    mLUPRejectCause = ((Integer) tokens.elementAt(0)).intValue();
                    mLUPRejectMCCMNC = (String) tokens.elementAt(1);
                }
                catch (ArrayIndexOutOfBoundsException e) { /* don't care; noop */ }
            }
            catch (ATDriverError err)
            {
                // oh well, forget we even tried...
            }
        }
    
        activateRegistrationAlarm();
        
        // The FPLMN prompt is checked only on the change from status 2 to 0.
        if ((mRegistrationStatus == 0) && (oldRegStatus == 2))
        { 
            //check for fplmn case using phone view dialog
            checkFPLMNPromptCase();
        }
    }

    private static final boolean stringIsAllIntegers(String s)
    {
        // Null or empty gives false. Otherwise it is true only if the integer parse reaches the
        // end of the string: "310410" is true, "12ab" is false.
        if ((s == null) || (s.length() == 0)) return false;
        int[] index = StringUtils.toIntNextIndex(s, 0);
        return (index[1] == s.length());
    }

    private final void updateONS() {
        boolean dontCheckROMOverride = false;;
        try {
            NETDEBUG.p("+updateONS");
            
            // One command line switches the +COPS format three times and reads after each switch,
            // so responses[0] holds the short name, [1] the long name and [2] the numeric code.
            // Changing the order breaks the indexes below.
            String responses[] = mAT.sendCommandGetMultilineResponse("at+cops=3,1;+cops?;+cops=3,0;+cops?;+cops=3,2;+cops?\r", "+COPS:");
            // Any count other than three returns early and leaves the cached names as they were.
            if (responses.length != 3) {
                DEBUG.p("SystemPhone.updateONS: parse error on AT+COPS response");
                return;
            }
            
            // The numeric code is required: if it is missing, the outer catch ends the update
            // before the cached names are touched. Missing alpha names only fall back to "".
            String operatorNumeric = (String) ATDriver.parseResponseLine("iis", responses[2]).elementAt(2);
            String operatorShort, operatorLong;
            try {
                operatorShort = (String) ATDriver.parseResponseLine("iis", responses[0]).elementAt(2);
                operatorLong = (String) ATDriver.parseResponseLine("iis", responses[1]).elementAt(2);
            } catch (ArrayIndexOutOfBoundsException ex) {
                operatorShort = operatorLong = "";
            }
            
            synchronized (mONSMonitor) {
                NETDEBUG.p("+updateONS.mONSMonitor");
                mOperatorAlphaLong = mOperatorAlphaShort = mOperatorNumeric = null;
                                
                // If the network has sent a CPHS op name and we are registered on the
                // home network, use it as the long name and skip the ROM override.
                if (mOpName != null && mRegistrationStatus == 1) {
                    mOperatorAlphaShort = null;
                    NETDEBUG.p("updateONS: mOperatorAlphaLong set to CPHS op name '"+mOpName+'\'');
                    mOperatorAlphaLong = mOpName;
                    dontCheckROMOverride = true;
                }
                else {
                    NETDEBUG.p("updateONS: mOperatorAlphaLong set to '"+operatorLong+'\'');
                    mOperatorAlphaShort = operatorShort;
                    mOperatorAlphaLong = operatorLong;
                    dontCheckROMOverride = false;
                }
                mOperatorNumeric = operatorNumeric;
                // The first field of the short-name reply is the selection mode, and 0 means
                // automatic.
                mOperatorSelectionAutomatic = (((Integer) ATDriver.parseResponseLine("i", responses[0]).elementAt(0)).intValue() == 0);
                // An empty or purely numeric name is replaced by the numeric code for both long
                // and short names.
                if (stringIsAllIntegers(mOperatorAlphaLong) || mOperatorAlphaLong.length() == 0)
                {
                    NETDEBUG.p("updateONS: mOperatorAlphaLong set to all numbers '"+mOperatorNumeric+'\'');
                    mOperatorAlphaLong = mOperatorAlphaShort = mOperatorNumeric;
                }
                // The ROM override is applied only to COPS-derived names, never to a CPHS name
                // from the network.
                if (!dontCheckROMOverride) {
                mOperatorAlphaLong = mONSOverride.checkOverride(mOperatorNumeric, mOperatorAlphaLong);
                mOperatorAlphaShort = mONSOverride.checkOverrideShort(mOperatorNumeric, mOperatorAlphaShort);
                    NETDEBUG.p("updateONS: mOperatorAlphaLong after override '"+mOperatorAlphaLong+'\'');
                }
                NETDEBUG.p("-updateONS.mONSMonitor");
            }
            // The EONS check runs outside mONSMonitor, using the numeric code just stored.
            if (mLAC != null) {
                checkEONS(mOperatorNumeric, mLAC);
            } else {
                DEBUG.p("SystemPhone WARN: updateONS called w/o LAC--why?");
            }
            } catch (ArrayIndexOutOfBoundsException ex) {
                DEBUG.p("SystemPhone.updateONS: parse error on AT+COPS response");
            } catch (ATDriverError er) {
                // this is not a big deal
            }
        }

    private final void handleCREGResponse(String line) {
        // Values are captured before parsing so the change test at the end can compare them.
        int oldRegStatus = mRegistrationStatus;
        String oldCID = mCID;
        String oldLAC = mLAC;
        String oldOperatorAlphaLong = getOperatorAlpha();
        
        // Four fields are <n>,<stat>,<lac>,<cid> and two are <n>,<stat>. Other counts are reparsed
        // as a reply without <n>: <stat>[,<lac>[,<cid>]].
        Vector response = ATDriver.parseResponseLine("iiss", line);
        if (response.size() == 2) { // +CREG: <n>,<stat>
            mRegistrationStatus = ((Integer)response.elementAt(1)).intValue();
            mLAC = mCID = null;
            
        } else if (response.size() == 4) { // +CREG: <n>,<stat>,<lac>,<cid>
            mLAC = (String) response.elementAt(2);
            mCID = (String) response.elementAt(3);
            mRegistrationStatus = ((Integer)response.elementAt(1)).intValue();
        } else {
            response = ATDriver.parseResponseLine("iss", line);
            // An unparseable line changes nothing and sends no events.
            if (response.size() == 0) {
                return;
            }
            
            if (response.size() == 3) {
                mCID = (String) response.elementAt(2);
            } else {
                mCID = null;
            }
            
            if (response.size() >= 2) {
                mLAC = (String) response.elementAt(1);
            } else {
                mLAC = null;
            }
            
            mRegistrationStatus = ((Integer)response.elementAt(0)).intValue(); // record our status for later
        }
        
        /*
         * Without a SIM, a "searching" status is treated as not registered.
         */
        if( !Hardware.isSIMPresent() ) {
            if( mRegistrationStatus == 2 )
                mRegistrationStatus = 0;
        }
        
        NetworkStatus ns = NetworkStatus.instance();
        if (null != ns) {
            ns.sendEvent(300, 0, (isRegisteredToNetwork() ? 
            1 : 0));
        }

        // Statuses 1 and 5 both count as registered.
        if ((mRegistrationStatus == 1) || (mRegistrationStatus == 5)) {
            /*
             * We're registered to a network!
             */
            mIgnoreNextCREG0ForFPLMN = false;
            mHasShownFPLMNPrompt = false;
            SysApp.hideFPLMNOnlyPrompt();            
            
            // Must run before setCellInfo, because it refreshes mOperatorNumeric.
            updateONS();
            
            if( mOperatorNumeric != null && mLAC != null && mCID != null ) {
                SysApp.setCellInfo(mOperatorNumeric,mLAC,mCID);
            }

            deactivateRegistrationAlarm();
        } else {
            onCREGNotRegistered(oldRegStatus);
        }

        // Reported as up only when GPRS is attached and the status counts as registered.
        boolean radioUp = (mGprsAttached && ((mRegistrationStatus == 1) ||
                                             (mRegistrationStatus == 5)));
        Hardware.notifyRadioAttach(radioUp);

        // Roaming checks and the broadcast happen only when the status, LAC, CID or displayed
        // operator name actually changed.
        if ((oldRegStatus != mRegistrationStatus) ||
            !StringUtils.equalsHandleNulls(mLAC, oldLAC) ||
            !StringUtils.equalsHandleNulls(mCID, oldCID) ||
            !StringUtils.equalsHandleNulls(oldOperatorAlphaLong,getOperatorAlpha()))
        {
            checkDataRoamingState();
            broadcastNetworkRegistrationChanged();
        }
    }
}
