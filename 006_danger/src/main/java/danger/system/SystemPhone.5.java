package danger.system;

import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.app.Timer;
import danger.internal.Date;
import danger.io.Service;
import danger.ui.EventManager;
import danger.ui.WindowManager;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.util.Hashtable;
import java.util.Vector;

class
SystemPhone
extends Phone
{
    /* Enfora volume lookup tables, indexed by the zero-based volume level. */
    static final int sPrescaleEnforaInternalFTA[] = { 9, 12, 2, 10, 12, 3, 11, 1, };
    /**
     * Each prescale table pairs with the postscale table of the same speaker by index. All eight
     * tables must keep 8 entries, because the clamped index runs from 0 to 7.
     */
    static final int sPostscaleEnforaInternalFTA[] = { 2, 2, 3, 3, 3, 4, 4, 5, };

    static final int sPrescaleEnforaInternal[] = { 6, 8, 10, 7, 9, 11, 7, 9, };
    static final int sPostscaleEnforaInternal[] = { 3, 3, 3, 4, 4, 4, 5, 5, };

    static final int sPrescaleEnforaHeadset[] = { 3, 6, 4, 8, 6, 4, 8, 11 };
    static final int sPostscaleEnforaHeadset[] = { 2, 2, 3, 3, 4, 5, 5, 5, };

    static final int sPrescaleEnforaSpeakerphone[] = { 6, 10, 9, 7, 11, 9, 8, 12, };
    static final int sPostscaleEnforaSpeakerphone[] = { 1, 1, 2, 3, 3, 4, 5, 5, };

/* ********* internal stuff ********* */   

    /** Object that implements blocking AT commands. */
    ATDriver mAT;

    /** Access to SIM records. */
    SIMRecords mSR;

    /* For handling asynchronous AT command responses and timeouts. */
    ModemAsync mModemAsync;

    /* Timer for checking once a second whether the SIM is ready for I/O. */
    Timer mSIMReadyTimer;

    /* Settings database. */
    SettingsDB mSettingsDB;

    /* Lock guarding the EONS operator names. */
    Object mONSMonitor;

    /* Flag used to indicate whether user manually selected manual mode at some point */
    boolean mUserSpecifiedManualMode;

/* ********* client-controlled variables ********* */   
    
    /** The currently selected speaker. */
    int mActiveSpeaker;

    /** Client-defined volumes on a linear scale. */
    int mHeadsetVol;
    int mInternalVol;
    int mSpeakerphoneVol;

/* ********* operator information from +CREG = 2 ********* */
    
    /* Long alphanumeric operator name. */
    String mOperatorAlphaLong;
    /* Short alphanumeric operator name. */
    String mOperatorAlphaShort;
    /* Registration status; 1 is registered, 5 is registered while roaming. */
    int mRegistrationStatus;
    /* The most recently known signal strength: -1 if unknown, otherwise 0 (no signal) up to 256. */
    int mLastSignalStrength;

/* ********* signal strength from +CSQ ********* */
        
    /* Received signal strength indication (raw from modem); 99 means unknown. */
    int mRSSI;
    /* Bit error rate (raw from modem). */
    int mBER;

/* ********* GPRS status from +CGREG = 1 ********* */

    boolean mGprsAttached;

/* ********* miscellaneous ********* */
        
    /* Whether the invalid APN/password flag has been set. */
    boolean mInvalidAPN;

    /* Whether the FPLMN prompt has been shown. */
    boolean mHasShownFPLMNPrompt;

    /* Whether the invalid APN error has been shown. */
    boolean mHasShownInvalidAPNDialog;

    /** The last known IMSI. */
    String mIMSI;

/* ********* SIM record cache ************ */    

    /* Whether we have started loading SIM records.  Loading records is delayed until the SIM indicates it's ready. */
    boolean mSIMRecordsLoadingStarted;
    
    /* Whether we have finished loading SIM records.  Loading records is delayed until the SIM indicates it's ready. */
    boolean mSIMRecordsLoadingEnded;

    /* Cached SIM records. */
    Vector mPNNs;
    Vector mOPLs;
    String mOpName;

/* ******************* Timer subclass ********************** */

    class TimerContext
    {
	int mType;
	Object mArg1;
	Object mArg2;

	TimerContext(int type)
	{
	    mType = type;
	}
    }

/* ******************* PNNRecord subclass ********************** */

    class PNNRecord
    {
	String mNetName;
	String mShortName;

	PNNRecord(String inNetName, String inShortName)
	{
	    mNetName = inNetName;
	    mShortName = inShortName;
	}
    }

/* ******************* OPLRecord subclass ********************** */

    class OPLRecord
    {
	/** The MCC/MNC string. */
	String mMCCMNC;
	/** The inclusive location area code (LAC) range. */
	int mLACStart;
	int mLACEnd;
        /** The PNN record index.  Numbered from 1. */
	int mPNNIndex;

	boolean matches(String mccmnc, int LAC)
	{
	    // Both LAC bounds are inclusive.
	    if (!mccmnc.equals(mMCCMNC) || LAC < mLACStart || LAC > mLACEnd)
		return false;
	    else
		return true;
	}

	boolean matches(String mccmnc)
	{
	    if (!mccmnc.equals(mMCCMNC))
		return false;
	    else
		return true;
	}

	OPLRecord(String mccmnc, int LACStart, int LACEnd, int PNNIndex)
	{
	    mMCCMNC = mccmnc;
	    mLACStart = LACStart;
	    mLACEnd = LACEnd;
	    mPNNIndex = PNNIndex;
	}
    }

/* ****************** Miscellaneous ********************* */

    private final void handleCGREGResponse(String line)
    {
	NetworkStatus ns = NetworkStatus.instance();

	try {
	    Vector response = ATDriver.parseResponseLine("ii", line);

	    int responseDigit;
	    // The line holds either <stat> alone or <n>,<stat>; the status is always the last value.
	    if (response.size() == 1)
		// <stat>
		responseDigit = ((Integer) response.elementAt(0)).intValue();
	    else
		// <n>,<stat>
		responseDigit = ((Integer) response.elementAt(1)).intValue();

	    // Status 7 is ignored entirely, leaving mGprsAttached and the radio state unchanged.
	    if (responseDigit == 7) {
		return;
	    }

	    mGprsAttached = (responseDigit == 1 || responseDigit == 5);

	    // Radio is up only when GPRS is attached and the phone is registered.
	    boolean radioUp = false;
	    if (mGprsAttached && (mRegistrationStatus == 1 || mRegistrationStatus == 5))
		radioUp = true;

	    Hardware.notifyRadioAttach(radioUp);

	    if (ns != null)
		ns.sendEvent(400, 0, mGprsAttached ? 1 : 0);
	} catch (Exception exc) {
	}
    }

    private final void handleInvalidAPNorNetworkAuthorization(int errorType)
    {
	DEBUG.p("SystemPhone: I think the APN or username/password is invalid; disabling data");

	// Connecting is disabled and the flag is set before updateDataConnectionReady, so that it sees
	// the invalid state.
	Service.enableConnect(false);
	mInvalidAPN = true;
	// This will disable the data connection.
	Service.updateDataConnectionReady();

	// Schedules the handling that clears the flag again.
	activateInvalidAPNAlarm();

	// Display the error dialog, unless it's already shown.
	if (!mHasShownInvalidAPNDialog) {
	    // The flag is set before the window check, so the dialog is also skipped later if the
	    // network window was active at this point.
	    mHasShownInvalidAPNDialog = true;
	    String windowName = WindowManager.getActiveScreenWindowName();

	    // Not shown while the network window is active.
	    if (!windowName.equals("NetworkWindow"))
		SysApp.showNoServiceErrorHandler(errorType);
	}

	NetworkStatus ns = NetworkStatus.instance();
	if (ns != null)
	    ns.sendEvent(1100);
    }

/* ********************** debugging ********************** */

    public void debugPostUnsolicitedResponse(String response)
    {
	// The given text is injected through mModemAsync as event type 5.
	mModemAsync.sendEvent(5, 0, 0, response);
    }

/* ********************** STUD records ************************/

    private final void handleSTUDResponse(String line)
    {
	Vector tokens = ATDriver.parseResponseLine("iii", line);

	try {
	    int command = ((Integer) tokens.elementAt(0)).intValue();
	    // Refresh?
	    if (command == 1) {
		int qualifier = ((Integer) tokens.elementAt(1)).intValue();
		int listSize = ((Integer) tokens.elementAt(2)).intValue();
		int[] fileIDs = new int[listSize];

		if (listSize != 0) {
		    StringBuffer format = new StringBuffer();
		    format.append("iii");

		    for (int i = 0; i < listSize; i++)
			format.append('s');

		    // The line is parsed again with one string field per file ID; listSize 2 gives
		    // "iiiss", and the IDs start at token 3.
		    tokens = ATDriver.parseResponseLine(format.toString(), line);

		    for (int i = 0; i < listSize; i++)
			fileIDs[i] = StringUtils.toInt((String) tokens.elementAt(i + 3));
		}

		// Full refresh?
		if (qualifier == 0) {
		    DEBUG.p("SystemPhone: Received SIM Refresh; reloading all SIM records");
		    clearAllCachedSIMFiles();
		} else if (qualifier == 1 || qualifier == 2) {
		    DEBUG.p(new StringBuffer("SystemPhone: Received SIM Refresh; reloading some SIM records: ").append(line).toString());
		    for (int i = 0; i < fileIDs.length; i++) {
			clearCacheForSIM_EF(fileIDs[i]);
		    }
		}

		// Update...
		internalGetSIMID();
		internalGetSIMStatus();
	    }
	} catch (ArrayIndexOutOfBoundsException ex) {
	    DEBUG.p("SystemPhone.handleSTUDResponse: parse error");
	}
    }

    private final void initiateHandsetSIMRefresh()
    {
	try {
	    // Modem errors are ignored; the cache is cleared and reread regardless.
	    mAT.sendCommand("AT+SIMRFR\r");
	} catch (ATDriverError er) {
        }

	clearAllCachedSIMFiles();

	// Update...
	internalGetSIMID();
	internalGetSIMStatus();
    }

/* ********************** signal strength and cell info methods ********************** */

    private final void pollCellInfo()
    {
	// The lock is held across the whole sequence so that no other command runs while +CREG=2 is
	// active.
	synchronized (mAT) {
	    try {
		// Temporarily enable +CREG=2.
		try {
		    mAT.sendCommand("AT+CREG=2\r");
		    handleCREGResponse(mAT.sendCommandGetResponse("AT+CREG?\r", "+CREG:"));
		} finally {
		    // +CREG=1 is restored even when the query fails.
		    mAT.sendCommand("AT+CREG=1\r");
		}
	    } catch (ATDriverError er) {
	    }
	}
    }

    private final void pollSignalStrength()
    {
	try {
	    NetworkStatus ns = NetworkStatus.instance();
	    String response;

	    // Only the command exchange is locked; parsing happens afterwards.
	    synchronized (mAT) {
		mAT.setNextCommandResyncOnTimeout();
		response = mAT.sendCommandGetResponse("AT+CSQ\r", "+CSQ:");
	    }

	    try {
		Vector parsedResponse = ATDriver.parseResponseLine("ii", response);

		mRSSI = ((Integer) parsedResponse.elementAt(0)).intValue();
		mBER = ((Integer) parsedResponse.elementAt(1)).intValue();

		// RSSI is mapped onto coarse steps: 99 gives -1 (unknown), 15 and up give 256, 12-14 give
		// 192, 9-11 give 128, 6-8 give 64, and anything lower gives 0.
		if (mRSSI == 99)
		    mLastSignalStrength = -1;
		else if (mRSSI >= 15)
		    mLastSignalStrength = 256;
		else if (mRSSI >= 12)
		    mLastSignalStrength = 192;
		else if (mRSSI >= 9)
		    mLastSignalStrength = 128;
		else if (mRSSI >= 6)
		    mLastSignalStrength = 64;
		else
		    mLastSignalStrength = 0;

		if (ns != null)
		    ns.sendEvent(1000, 0, mLastSignalStrength);
	    } catch (ArrayIndexOutOfBoundsException ex) {
	    }
	} catch (ATDriverError er) {
	}
    }

    /**
     * Decodes a L3 Network Name such as packed into a PNN record.
     * Returns null if the record is not a network name or is not in the GSM default coding. */
    String decodeL3NetworkName(byte[] record, int offset)
    {
	try {
	    int b = ATDriver.unpackToInt(record, 0 + offset, 1);
	    // Only the tags 0x43 and 0x45 are accepted; any other tag yields null.
	    if (b != 0x43 && b != 0x45)
		return null;

	    // Coding scheme (should be GSM default)
	    if ((ATDriver.unpackToInt(record, 2 + offset, 1) & 0x70) != 0)
		return null;

	    int nameLen = ATDriver.unpackToInt(record, 1 + offset, 1);
	    // The same octet carries the coding scheme in bits 0x70 and the count of unused bits in
	    // its low three bits.
	    int spareBits = (ATDriver.unpackToInt(record, 2 + offset, 1) & 0x07);

	    // Number of 7-bit characters in the packed name.
	    nameLen = ((nameLen - 1)  * 8 - spareBits) / 7;

	    return ATDriver.decode8BitTo7BitString(record, 3 + offset, nameLen);
	} catch (ArrayIndexOutOfBoundsException ex) {
	}

	return null;
    }

    /* Called after location changed and name lookup tables are loaded. */
    private final void checkEONS(String operator, String lacString)
    {
	if (!mSIMRecordsLoadingEnded || (mPNNs == null && mOPLs == null))
	    return;

	int lac = ATDriver.unpackToInt(ATDriver.hexStringToByteArray(lacString, 0, 4), 0, 2);

	int sz = mOPLs.size();
	for (int i = 0; i < sz; i++) {
	    OPLRecord r = (OPLRecord) mOPLs.elementAt(i);

	    if (r.matches(operator, lac)) {
		/* The first matching record with a valid PNN index is used. There is no guarantee of order
		so this will be a potentially random choice between multiple names. */
		try {
		    // PNN indices start at 1. An index out of range falls into the catch, and the search
		    // then continues with the next OPL record.
		    PNNRecord p = (PNNRecord) mPNNs.elementAt(r.mPNNIndex - 1);
		    if (p != null) {
			// The names are updated as a pair under mONSMonitor.
			synchronized (mONSMonitor) {
			    mOperatorAlphaLong = p.mNetName;
			    mOperatorAlphaShort = p.mShortName;
			}
		    }

		    return;
		} catch (ArrayIndexOutOfBoundsException ex) {
		}
	    }
	}
    }

    /* Returns a Vector of String[2]s with the long and short name as specified by the EONS PNN. Basically the same as checkEONS. */
    private final Vector EONSNamesForNetwork(String operator)
    {
	Vector ret = new Vector();

	if (!mSIMRecordsLoadingEnded || (mPNNs == null && mOPLs == null))
	    return ret;

	int sz = mOPLs.size();
	for (int i = 0; i < sz; i++) {
	    OPLRecord r = (OPLRecord) mOPLs.elementAt(i);

	    // Matches on MCC/MNC alone, ignoring the LAC, so several PNN names may come back for one
	    // operator.
	    if (r.matches(operator)) {
		try {
		    PNNRecord p = (PNNRecord) mPNNs.elementAt(r.mPNNIndex - 1);
		    if (p != null) {
			String[] entry = new String[2];
			entry[0] = p.mNetName;
			entry[1] = p.mShortName;
			ret.addElement(entry);
		    }
		} catch (ArrayIndexOutOfBoundsException ex) {
		}
	    }
	}

	return ret;
    }

    private final GSMOperatorRecord[] applyVoiceStreamScanRules(GSMOperatorRecord[] operators, String oldOperatorNumeric,
        String oldOperatorAlphaLong, String oldOperatorAlphaShort, String oldLAC)
    {
        Vector outOperators = new Vector();
        Hashtable uniqueOperators = new Hashtable();

	/* Rules for re-writing names:

	    1. If an operator is the same as the currently registered one, use the current long and short names.

	    2. If an operator has EONS PNN records (and thus is in the SIM OPL), use those long and short
	    names instead.

	    3. Otherwise, if the IMSI starts with the operator's code, use the SIM operator name as long name.

	    Operators whose long name is already listed are dropped.
	 */

	for (int i = 0; i < operators.length; i++) {
	    // The registered operator keeps its current names even if EONS or the SIM operator name
	    // would apply.
	    if (operators[i].mNumeric.equals(oldOperatorNumeric)) {
		operators[i].mAlphaLong = oldOperatorAlphaLong;
		operators[i].mAlphaShort = oldOperatorAlphaShort;

		if (!uniqueOperators.containsKey(operators[i].mAlphaLong)) {
		    outOperators.addElement(operators[i]);
		    // Uniqueness is keyed by long name; the value stored is a placeholder. The output
		    // keeps the scan order.
		    uniqueOperators.put(oldOperatorAlphaLong, this);
		}

		continue;
	    }

	    Vector eonsResults = EONSNamesForNetwork(operators[i].mNumeric);
	    int sz = eonsResults.size();

	    if (sz != 0) {
		for (int j = 0; j < sz; j++) {
		    String[] eonsResult = (String[]) eonsResults.elementAt(j);

		    if (!uniqueOperators.containsKey(eonsResult[0])) {
			// New records are created here, one per distinct EONS long name, and the scanned
			// record itself is not added.
			outOperators.addElement(new GSMOperatorRecord(eonsResult[0], eonsResult[1],
								       operators[i].mNumeric, operators[i].mMode));
			uniqueOperators.put(eonsResult[0], this);
		    }
		}

		continue;
	    }

	    if (mOpName != null && mIMSI != null && mIMSI.startsWith(operators[i].mNumeric)) {
		operators[i].mAlphaLong = mOpName;
		// The short name is cleared so that the SIM operator name is not paired with the network's
		// short name.
		operators[i].mAlphaShort = null;
	    }

	    if (!uniqueOperators.containsKey(operators[i].mAlphaLong)) {
		outOperators.addElement(operators[i]);
		uniqueOperators.put(operators[i].mAlphaLong, this);
	    }
	}

	GSMOperatorRecord[] ret = new GSMOperatorRecord[outOperators.size()];
	for (int i = 0; i < ret.length; i++)
	    ret[i] = (GSMOperatorRecord) outOperators.elementAt(i);

	return ret;
    }

/* ********************** +COPS scanning and mode ********************** */

    static String L3NetworkCodeToString(byte[] record, int offset) {
	// A first byte of 0xFF marks an empty entry.
	if (record[offset] == ((byte) 0xFF))
	    return null;

	StringBuffer bufMCCMNC = new StringBuffer(6);

	// Digits are stored two per byte, low nibble first. Bytes 21 F3 54 give "12345"; a high nibble
	// of F in the middle byte means there is no sixth digit, while 21 63 54 gives "123456".
	bufMCCMNC.append((char) ('0' + (record[offset] & 0x0F)));
	bufMCCMNC.append((char) ('0' + ((record[offset] >> 4) & 0x0F)));

	bufMCCMNC.append((char) ('0' + (record[offset + 1] & 0x0F)));

	bufMCCMNC.append((char) ('0' + (record[offset + 2] & 0x0F)));
	bufMCCMNC.append((char) ('0' + ((record[offset + 2] >> 4) & 0x0F)));
	if (((record[offset + 1] >> 4) & 0x0F) != 0x0F)
	    bufMCCMNC.append((char) ('0' + ((record[offset + 1] >> 4) & 0x0F)));

	return bufMCCMNC.toString();
    }

    /** Reads the Forbidden PLMNs from the SIM and returns the forbidden operator
    if the scanned list contains only forbidden networks, otherwise null.
    null is also returned if the SIM file cannot be read. */
    private final String doesOperatorListContainOnlyFPLMNs(GSMOperatorRecord[] operators)
    {
        // EF FPLMN
        try {
            byte[] efFPLMN = mSR.readSIMEFTransparent(0x7F20, 0x6F7B);
            String[] fplmns = new String[4];

            for (int i = 0; i < 4; i++) {
                // Entries are 3 bytes each, and only the first four are read, so the file must
                // hold at least 12 bytes.
                fplmns[i] = L3NetworkCodeToString(efFPLMN, i * 3);
		DEBUG.p("FPLMN " + i + ": " + (fplmns[i] == null ? "<none>" : fplmns[i]));
	    }

	    return internalDoesOperatorListContainOnlyFPLMNs(operators, fplmns);
        }
        catch(ATDriverError er) {
	}

        return null;
    }

    private final static String internalDoesOperatorListContainOnlyFPLMNs(GSMOperatorRecord[] operators, String[] fplmns)
    {
	/* Returns the first operator of mode 3 found on the FPLMN list, provided every operator in the list has mode 0 or 3. */
	String forbiddenNetwork = null;
	int i;

	// A forbidden network can only come from a mode 3 operator. Any operator whose mode is not 0
	// or 3 stops the loop early, which leaves i short of the length so that null is returned.
	for (i = 0; i < operators.length; i++) {
	    if (forbiddenNetwork == null && operators[i].mMode == 3)
            for (int j = 0; j < fplmns.length; j++) {
                if (fplmns[j] != null && fplmns[j].equals(operators[i].mNumeric)) {
                    forbiddenNetwork = operators[i].mNumeric;
		    // This leaves only the inner loop; the mode check below still runs for this operator.
		    break;
                }
            }

	    if (operators[i].mMode != 0 && operators[i].mMode != 3)
		break;
        }

	if (i == operators.length && forbiddenNetwork != null)
	    return forbiddenNetwork;
	else
	    return null;
    }

    private final boolean FPLMNHasPromptPeriodElapsed()
    {
	try {
	    Date lastPromptTime = new Date();
	    lastPromptTime.setDangerTimeGMT(mSettingsDB.getIntValue("LastFPLMNPromptTime"));

	    // The prompt is repeated at most once every 7 days.
	    lastPromptTime.addDays(7);

	    if (lastPromptTime.compareTo(new Date()) <= 0)
		return true;
	    else
		return false;
	} catch (SettingsDBException ex) {
	}

	// With no stored prompt time, the period counts as elapsed, so the first check can prompt.
	return true;
    }

    private final void FPLMNUpdateLastPromptTime()
    {
	mSettingsDB.setIntValue("LastFPLMNPromptTime", new Date().getDangerTimeGMT());
    }

    private final void checkFPLMNPromptCase()
    {
	if (mHasShownFPLMNPrompt) {
	    DEBUG.p("CheckFPLMNPromptCase: Not checking because prompt has been shown already");
	    return;
	} else if (!Config.hasOption("fplmn_prompt")) {
	    DEBUG.p("CheckFPLMNPromptCase: not checking; disabled by config option");
	    return;
	} else if (!FPLMNHasPromptPeriodElapsed()) {
	    DEBUG.p("CheckFPLMNPromptCase: not checking; min time period not elapsed");
	    return;
	}

	if (getRegistrationStatus() == 0 && isOperatorSelectAutomatic()) {
	    try {
		GSMOperatorRecord[] operators = scanForOperators();
		String forbiddenOperator = doesOperatorListContainOnlyFPLMNs(operators);

		if (forbiddenOperator != null) {
		    mHasShownFPLMNPrompt = true;
		    FPLMNUpdateLastPromptTime();
		    SysApp.showFPLMNOnlyPrompt(forbiddenOperator);
		} else {
		    SysApp.hideFPLMNOnlyPrompt();
		}
	    } catch (PhoneException ex) {
		// Scan failed; no prompt is shown.
	    } finally {
		// Runs whether the scan succeeded or threw.
		mUserSpecifiedManualMode = false;
		checkReregisterAfterCOPS();
	    }
	}
    }
    
/* ********************** audio routing and volume methods ********************** */

    private final void changeActiveSpeaker(int speaker)
    {
	// Be safe.
	synchronized (this) {
	    // Special handling for speakerphone.
	    if (mActiveSpeaker == 2 && mActiveSpeaker != speaker)
		Hardware.enableSpeakerPhone(false);

	    // This must be set before setActiveSpeakerVolume, which chooses its prescale/postscale
	    // tables from mActiveSpeaker rather than from the argument.
	    mActiveSpeaker = speaker;

	    int eventWhat;

	    if (speaker == 1) {
		eventWhat = 1;

		selectSpeakerHeadset();
		setActiveSpeakerVolume(mHeadsetVol);
	    } else if (speaker == 0) {
		eventWhat = 0;

		selectSpeakerInternal();
		setActiveSpeakerVolume(mInternalVol);
	    } else if (speaker == 2) {
		eventWhat = 2;

		// Route to the speakerphone, set its volume, then enable it.
		selectSpeakerSpeakerphone();
		setActiveSpeakerVolume(mSpeakerphoneVol);
		Hardware.enableSpeakerPhone(true);
	    } else {
		throw new RuntimeException("Invalid speaker argument");
	    }

	    EventManager.processEvent(new Event(-116, eventWhat));
	}
    }

    private final void selectSpeakerHeadset()
    {
	try {
	    switch (Hardware.getPhoneInterface().getATCommandSet()) {
	    case 1:
		// Without the audio mux, use $VSELECT.
		if (!HardwareCapabilities.hasAudioMux())
		    mAT.sendCommand("AT$VSELECT=1\r");
		else
		    mAT.sendCommand(ResourceDatabase.getSysString(-12002));
		break;

	    default:
		mAT.sendCommand("AT+SPEAKER=1\r");
	    }
        } catch (ATDriverError er) {
	}
    }

    private final void selectSpeakerInternal()
    {
	try {
	    switch (Hardware.getPhoneInterface().getATCommandSet()) {
	    case 1:
		// Without the audio mux, use $VSELECT.
		if (!HardwareCapabilities.hasAudioMux())
		    mAT.sendCommand("AT$VSELECT=0\r");
		else
		    mAT.sendCommand(ResourceDatabase.getSysString(-12001));
		break;

	    default:
		mAT.sendCommand("AT+SPEAKER=0\r");
	    }
         } catch (ATDriverError er) {
	}
    }

    private final void selectSpeakerSpeakerphone()
    {
	try {
	    switch (Hardware.getPhoneInterface().getATCommandSet()) {
	    case 1:
		if (HardwareCapabilities.hasAudioMux())
		    mAT.sendCommand(ResourceDatabase.getSysString(-12003));
		else
		    throw new RuntimeException("Device does not support speakerphone");
		break;

	    default:
		// RuntimeException is not caught below; it reaches the caller of changeActiveSpeaker.
		throw new RuntimeException("Device does not support speakerphone");
	    }
        } catch (ATDriverError er) {
	}
    }

    private final void setActiveSpeakerVolume(int inVolume)
    {
	DEBUG.p("setActiveSpeakerVolume: " + inVolume);

	if (!Hardware.getPhoneInterface().doesRadioSupportFeature(11)) {
	    // Linear mapping onto the +CLVL range.
	    final int lowerRange = 1;
	    final int upperRange = 8;
	    final int inputRange = 7;

	    final int deviceRange = upperRange - lowerRange;
	    // The ratio keeps six decimal places in integer math. With the range 1..8 it is exactly
	    // 1000000, so volume 5 becomes 4, then 4000000, then 4 and finally +CLVL=5; levels 1 to 8
	    // map onto themselves, and a remainder over half the ratio rounds up.
	    final int ratio = deviceRange * 1000000 / inputRange;
	    inVolume--;
	    inVolume *= ratio;

	    int scaledVolume = inVolume / 1000000;
	    if (inVolume % ratio > (ratio / 2))
		scaledVolume++;

	    scaledVolume += lowerRange;

	    mAT.sendCommandAsync("AT+CLVL=" + scaledVolume + '\r', null);
	} else {
	    // Volume is set by a prescale/postscale pair taken from a lookup table.

	    int[] prescale, postscale;

	    switch (mActiveSpeaker) {
	    case 1:
		prescale = sPrescaleEnforaHeadset;
		postscale = sPostscaleEnforaHeadset;
		break;

	    case 2:
		prescale = sPrescaleEnforaSpeakerphone;
		postscale = sPostscaleEnforaSpeakerphone;
		break;

	    default:
		// FTA tables when enabled by config option.
		if (Config.hasOption("enable_fta_audio")) {
		    prescale = sPrescaleEnforaInternalFTA;
		    postscale = sPostscaleEnforaInternalFTA;
		} else {
		    prescale = sPrescaleEnforaInternal;
		    postscale = sPostscaleEnforaInternal;
		}
		break;
	    }

	    // Zero-based indices
	    inVolume--;
	    // Clamped so levels below 1 use index 0 and levels above 8 use index 7. For example,
	    // headset volume 3 gives index 2 and sends AT$SPKCFG=4,3,0.
	    if (inVolume < 0)
		inVolume = 0;
	    else if (inVolume > 7)
		inVolume = 7;

	    mAT.sendCommandAsync("AT$SPKCFG=" + prescale[inVolume] + ',' + postscale[inVolume] + ",0" + '\r', null);
	}
    }

/* ********************** SIM record loader ********************** */

    private final boolean isSIMReadyForIO()
    {
	boolean simReady = false;
	String line;

	/* The SIM is considered ready once +CPMS reports a non-zero message storage capacity. */
	try {
	    synchronized (mAT) {
		line = mAT.sendCommandGetResponse("AT+CPMS?\r", "+CPMS:");
	    }
	} catch (ModemErrorResult er) {
            return false;
	} catch (ATDriverError er) {
            return false;
	}

	Vector resp = ATDriver.parseResponseLine("sii", line);

	// Ready, if we have any of:
	// +CPMS: "SM",0,30
	// +CPMS: "SM1",0,30
	if (resp.size() == 3 && ((Integer) resp.elementAt(2)).intValue() != 0)
	    return true;

	return false;
    }

    /* Initiates the load of SIM records if the SIM is ready, or starts the timer to try again later. */
    private final void tryLoadSIMRecords()
    {
	// Be safe.
	synchronized (this) {
	    // Already started?
	    if (mSIMRecordsLoadingStarted)
		return;
	}

	// Check again in a second.
	if (!isSIMReadyForIO()) {
	    // The timer is created once and reused on later retries.
	    if (mSIMReadyTimer == null)
		mSIMReadyTimer = new Timer(1000, false, mModemAsync, new TimerContext(2));
	    mSIMReadyTimer.start();
	    return;
	}

	DEBUG.p("SIM ready, starting to load SIM records");
	// Be safe.
	synchronized (this) {
	    // Already started?
	    if (mSIMRecordsLoadingStarted)
		return;
	    mSIMRecordsLoadingStarted = true;
	}

	new SIMRecordLoader();
    }

}
