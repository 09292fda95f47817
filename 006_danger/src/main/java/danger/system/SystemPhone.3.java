package danger.system;
import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.internal.Date;
import danger.util.AsyncResult;
import danger.util.DEBUG;
import danger.util.LocaleUtils;
import danger.util.NETDEBUG;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;

/**
 * Phone implementation that drives the radio through AT commands on mAT; async calls hand their
 * reply to mModemAsync wrapped around the caller's done event.
 */
class SystemPhone extends Phone {

	ATDriver mAT;
	SIMRecords   mSR;

	ModemAsync mModemAsync;

	public int getSIMStatusPollSync()
	{
		return internalGetSIMStatus();
	}

	/* ===== SIM Service Table ===== */

	byte[] mSST;

	// A SST entry takes 2 bits, a byte is hence divided into 4 entries
	private final byte getSSTBits(int service)
	{
		// Example: service 5 gives byte 1 and shift 2, so bits 2 and 3 of mSST[1]; bit 0 of the
		// pair means allocated and bit 1 means activated.
		int idx = service >> 2;
		int shift = (service & 3) << 1;

		return (byte)((mSST[idx] >> shift) & 0x3);
	}

	public boolean isSIMServiceAllocated(int service)
	{
		// With no table, or a service beyond its end or below zero, the service counts as not
		// allocated.
		if (mSST != null) {
			try {
				return ((getSSTBits(service) & 0x01) != 0);
			} catch (ArrayIndexOutOfBoundsException ex) {}
		}
		return false;
	}

	public boolean isSIMServiceActivated(int service)
	{
		// Activated needs both bits of the pair set, so an activated service is always also
		// allocated.
		if (mSST != null) {
			try {
				byte sst = getSSTBits(service);
				return ((sst & 0x01) != 0) && ((sst & 0x02) != 0);
			} catch (ArrayIndexOutOfBoundsException ex) {}
		}
		return false;
	}

	boolean mOutOfRange;
	SettingsDB mSettingsDB;

	String  mIMEI;
	String mIMEISV;
	String mRadioVersion;

	String  mOperatorAlphaLong;
	String  mOperatorNumeric;
	String  mLAC;
	int     mRegistrationStatus;
	int     mRSSI;
	int     mBER;

	boolean mIsPINEnabled;
	boolean mGprsAttached;
	boolean mInHomePLMN;
	String  mIMSI;

	// Table of the CSP feature availability.
	byte[] mCSPFeatures;

	boolean mFDNActive;

	// The service number holds the byte index above bit 4 and the bit index in its low 3 bits.
	// Without a CSP table every service counts as enabled.
	public boolean isCSPServiceEnabled(int service)
	{
		if (mCSPFeatures == null) {
			return true;
		}
		try {
			// Bit 3 of the service number takes no part. Example: 23 gives byte 1, bit 7; 80 gives
			// byte 5, bit 0; 135 gives byte 8, bit 7.
			int bit = service & 7;
			int idx = service >> 4;
			return ((mCSPFeatures[idx] & (1 << bit)) != 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// A service past the end of a short table also counts as enabled.
			return true;
		}
	}

	public boolean isFDNActive() {
		return mFDNActive;
	}

	/** Set Fixed Dialing Number Lock, returns AsyncResult */
	public void setFDNActive(boolean active, String pin2, Event doneEvent)
	{
		// Asking for the state already held sends no command and completes at once with no error,
		// keeping the caller's argument.
		if (active == isFDNActive()) {
			if (doneEvent != null) {
				doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
				doneEvent.sendToTarget();
			}
			return;
		}
		mAT.sendCommandAsync("AT+CLCK=\"FD\"," + (active ? "1,\"" : "0,\"") + pin2 + "\"\r",
				new Event(mModemAsync, 21, 0, 0, doneEvent));
	}

	private final void updateFDNActive()
	{
		// FDN is active if service 2 is activated and either service 1 is not
		// activated or the SIM EF is invalidated.
		boolean FDA = isSIMServiceActivated(2) && isSIMServiceActivated(2);
		boolean ADA = isSIMServiceActivated(1) && isSIMServiceActivated(1);

		boolean IST;
		try {
			IST = mSR.isSIMEFInvalidated(32528, 28474);
		} catch (ATDriverError er) {
			DEBUG.p("isFDNActive: error from isSIMEFInvalidated");
			// An error while reading the EF is treated as not invalidated.
			IST = false;
		}

		// Same as FDA && (!ADA || IST): with ADA set, FDN is active only when the EF read says
		// invalidated.
		mFDNActive = FDA && (!ADA || (ADA && IST));
	}

	public boolean isPINEnabled()
	{
		return mIsPINEnabled;
	}

	public void unlock(String pinCode, Event doneEvent)
	{
		String command;

		switch (Hardware.getPhoneInterface().getATCommandSet()) {

		// Command set 1 takes the PIN in quotes; every other set gets it bare.
		case 1:
			command = "AT+CPIN=\"" + pinCode + "\"\r";
			break;

		default:
			command = "AT+CPIN=" + pinCode + '\r';
		}

		// The long timeout applies only to the next command, so it is set right before sending.
		mAT.setNextCommandLongTimeout();
		mAT.sendCommandAsync(command, new Event(mModemAsync, 2, 0, 0, doneEvent));
	}

	public void unlockPIN2(String pinCode, Event doneEvent)
	{
		mModemAsync.unlockPIN2(pinCode, doneEvent);
	}

	public void unlockPUK(String puk, String newpin, Event doneEvent)
	{
		mAT.setNextCommandLongTimeout();
		mAT.sendCommandAsync("AT+CPIN=\"" + puk + "\",\"" + newpin + "\"\r",
				new Event(mModemAsync, 2, 0, 0, doneEvent));
	}

	public void unlockPUK(String puk, String newpin) throws PhoneException
	{
		try {
			// Holding the mAT lock keeps the long-timeout setting and its command together for
			// callers that lock the same object.
			synchronized (mAT) {
				mAT.setNextCommandLongTimeout();
				mAT.sendCommand("AT+CPIN=\"" + puk + "\",\"" + newpin + "\"\r");
			}
		} catch (ATDriverError er) {
			throw new PhoneException(er);
		} finally {
			// SIM status is refreshed whether the command succeeded or failed, and before any
			// PhoneException reaches the caller.
			internalGetSIMStatus();
		}
	}

	public void unlockPUK2(String puk, String newpin, Event doneEvent)
	{
			mAT.setNextCommandLongTimeout();
			mAT.sendCommandAsync("AT+CPIN2=\"" + puk + "\",\"" + newpin + "\"\r",
					new Event(mModemAsync, 2, 0, 0, doneEvent));
	}

	public void unlockPUK2(String puk, String newpin) throws PhoneException
	{
		try {
			synchronized (mAT) {
				mAT.setNextCommandLongTimeout();
				mAT.sendCommand("AT+CPIN2=\"" + puk + "\",\"" + newpin + "\"\r");
			}
		} catch (ATDriverError er) {
			throw new PhoneException(er);
		} finally {
			internalGetSIMStatus();
		}
	}

	public void changePIN(String oldPin, String newPin) throws PhoneException
	{
		try {
			synchronized (mAT) {
				mAT.setNextCommandLongTimeout();
				mAT.sendCommand("AT+CPWD=\"SC\",\"" + oldPin + "\",\"" + newPin + "\"\r");
			}
		} catch (ATDriverError er) {
			throw new PhoneException(er);
		} finally {
			internalGetSIMStatus();
		}
	}

	public void changePIN2(String oldPin, String newPin) throws PhoneException
	{
		try {
			synchronized (mAT) {
				mAT.setNextCommandLongTimeout();
				mAT.sendCommand("AT+CPWD=\"P2\",\"" + oldPin + "\",\"" + newPin + "\"\r");
			}
		} catch (ATDriverError er) {
			throw new PhoneException(er);
		} finally {
			internalGetSIMStatus();
		}
	}

	/* The following return their results asynchronously */
	public void changePIN(String oldPin, String newPin, Event doneEvent)
	{
			mAT.sendCommandAsync("AT+CPWD=\"SC\",\"" + oldPin + "\",\"" + newPin + "\"\r",
					new Event(mModemAsync, 2, 0, 0, doneEvent));
	}
	public void changePIN2(String oldPin, String newPin, Event doneEvent)
	{
			mAT.sendCommandAsync("AT+CPWD=\"P2\",\"" + oldPin + "\",\"" + newPin + "\"\r",
					new Event(mModemAsync, 2, 0, 0, doneEvent));
	}

	/** Set the enable state of the PIN1. */
	public void enableLock(boolean state, String oldPin) throws PhoneException
	{
		try {
			synchronized (mAT) {
				mAT.setNextCommandLongTimeout();
				mAT.sendCommand("AT+CLCK=\"SC\"," + (state ? "1,\"" : "0,\"") + oldPin + "\"\r");
			}
		} catch (ModemErrorResult er) {
			if (er.response.equals("+CME ERROR: incorrect password")) {
				throw new PhoneException(10);
			}
			throw new PhoneException(er);
		} catch (ATDriverError er) {
			throw new PhoneException(er);
		} finally {
			int status = internalGetSIMStatus();
			// Runs after both success and failure, since the failed attempt is what can leave the
			// SIM waiting for the PUK.
			if (status == 3) {
				// The SIM ended up asking for the PUK: reset the radio.
				DEBUG.p("SIM went to PUK when trying to enable PIN: resetting radio due to bug #4171");
				// Radio is switched off and then back on; the reverse order would leave it off.
				Hardware.enableRadio(false);
				Hardware.enableRadio(true);
			}
		}
	}

	public void enableLock(boolean state, String oldPin, Event doneEvent)
	{
		mAT.sendCommandAsync("AT+CLCK=\"SC\"," + (state ? "1,\"" : "0,\"") + oldPin + "\"\r",
						new Event(mModemAsync, 2, 0, 0, doneEvent));
	}

	//**************************************************************
	// Network Personalization Disable
	//**************************************************************

	public void disableNetPersonalization(String netPin, Event doneEvent)
	{
		mAT.sendCommandAsync("AT+CLCK=\"PN\",0,\"" + netPin + "\"\r",
			new Event(mModemAsync, 16, 0, 0, doneEvent));
	}

	// *****************************************************
	// * DEBUG ONLY
	// *****************************************************

	public String debugGetSignalStrength()
	{
		String res;
		// Negative means unknown; 0 is the floor; above 31 is outside the ASU range and shown as
		// an unknown value.
		if (mRSSI < 0)
			res = Strings.get(-9230);
		else if (mRSSI == 0)
			res = "0 ASU ( <= -113dBm)";
		else if (mRSSI > 31)
			res = StringFormat.fromRsrc(-9161, mRSSI+" ASU ");
		else {
			// Each ASU step is 2 dBm above -113. Example: 15 ASU gives -83 dBm.
			res = mRSSI+" ASU ("+(-113+(mRSSI*2))+" dBm)";
		}

		return res;
	}

	public String debugGetBitErrorRate()
	{
		String res;
		if (mBER < 0)
			res = Strings.get(-9230);
		else if (mBER > 7)
			res = StringFormat.fromRsrc(-9161, mBER+" ");
		else if (mBER == 0)
			res = "0 ( < 0.2%)";
		else {
			// Example: 2 prints "2 (0.4%, 0.8%)".
			res = mBER+" (0."+(1<<mBER)+"%, 0."+(2<<mBER) + "%)";
		}

		return res;
	}

	public String debugGetGprsStatus()
	{
		return ResourceDatabase.getSysString((mGprsAttached?-9004:-9005));
	}

	public String debugGetRegStatus()
	{
		int msgID = 0;

		// Statuses -1 through 8 map to system strings; any other value is shown as a number.
		switch (getRegistrationStatus()) {
			case -1:
				msgID = -9008;
				break;
			case 0:
				msgID = -9010;
				break;
			case 1:
				msgID = -9012;
				break;
			case 2:
				msgID = -9028;
				break;
			case 3:
				msgID = -9062;
				break;
			case 4:
				msgID = -9063;
				break;
			case 5:
				msgID = -9065;
				break;
			case 6:
				msgID = -9107;
				break;
			case 7:
				msgID = -9125;
				break;
			case 8:
				msgID = -9150;
				break;
			default:
				return StringFormat.fromRsrc(-9161, Integer.toString(mRegistrationStatus));
		}
		return ResourceDatabase.getSysString(msgID);
	}

	public void debugToggleOutOfRange()
	{
		try {
			synchronized (mAT) {
				// The flag flips before the command is sent and the error is ignored, so it stays
				// flipped even when the modem rejects the command.
				if (mOutOfRange) {
					mOutOfRange = false;
					mAT.setNextCommandLongTimeout();
					// AT+COPS=0 returns to automatic network selection; AT+COPS=2 deregisters from
					// the network.
					mAT.sendCommand("AT+COPS=0\r");
				} else {
					mOutOfRange = true;
					mAT.setNextCommandLongTimeout();
					mAT.sendCommand("AT+COPS=2\r");
				}
			}
		} catch (ATDriverError er) {
		}
	}

	public void debugWipeLastFPLMNPromptTime()
	{
		mSettingsDB.remove("LastFPLMNPromptTime");

		DEBUG.p("Last FPLMN Prompt Time Wiped");
	}

	public void debugShowLastFPLMNPromptTime()
	{
		try {
			Date date = new Date();
			// A missing key throws SettingsDBException, reported below as unset.
			date.setDangerTimeGMT(mSettingsDB.getIntValue("LastFPLMNPromptTime"));

			String datePart = LocaleUtils.getLongDateFormat();
			String timePart = LocaleUtils.getFullTimeFormat();

			String time = DateFormat.withFormat(timePart, date);
			String longdate = DateFormat.withFormat(datePart, date);
			String usdate = StringFormat.withFormat(LocaleUtils.getDateTimePattern(), time, longdate);

			DEBUG.p("Last FPLMN Prompt occured on : " + usdate);
		} catch (SettingsDBException ex) {
			DEBUG.p("Last FPLMN Prompt Time Unset");
		}
	}

	void debugDumpCSP()
	{
		NETDEBUG.p( "+------  CSP Features Disabled  -----+" );

		StringBuffer str = new StringBuffer();

		if (!isCSPServiceEnabled(7))
		   str.append("CSP_CFU ");

		if (!isCSPServiceEnabled(6))
		   str.append("CSP_CFB ");

		if (!isCSPServiceEnabled(5))
		   str.append("CSP_CFNRy ");

		if (!isCSPServiceEnabled(4))
		   str.append("CSP_CFNRc ");

		if (!isCSPServiceEnabled(3))
		   str.append("CSP_CT ");

		if (!isCSPServiceEnabled(23))
		   str.append("CSP_BOAC ");

		if (!isCSPServiceEnabled(22))
		   str.append("CSP_BOIC ");

		if (!isCSPServiceEnabled(21))
		   str.append("CSP_BOIC_exHC ");

		if (!isCSPServiceEnabled(20))
		   str.append("CSP_BAIC ");

		if (!isCSPServiceEnabled(19))
		   str.append("CSP_BIC_Roam ");

		if (!isCSPServiceEnabled(39))
		   str.append("CSP_MPTY ");

		if (!isCSPServiceEnabled(38))
		   str.append("CSP_CUG ");

		if (!isCSPServiceEnabled(37))
		   str.append("CSP_AoC ");

		if (!isCSPServiceEnabled(36))
		   str.append("CSP_PrefCUG ");

		if (!isCSPServiceEnabled(35))
		   str.append("CSP_CUG_OA ");

		if (!isCSPServiceEnabled(55))
		   str.append("CSP_Hold ");

		if (!isCSPServiceEnabled(54))
		   str.append("CSP_CW ");

		if (!isCSPServiceEnabled(53))
		   str.append("CSP_CCBS ");

		if (!isCSPServiceEnabled(52))
		   str.append("CSP_UUS ");

		if (!isCSPServiceEnabled(71))
		   str.append("CSP_SM_MT ");

		if (!isCSPServiceEnabled(70))
		   str.append("CSP_SM_MO ");

		if (!isCSPServiceEnabled(69))
		   str.append("CSP_SM_CB ");

		if (!isCSPServiceEnabled(68))
		   str.append("CSP_ReplyPath ");

		if (!isCSPServiceEnabled(67))
		   str.append("CSP_DelConf ");

		if (!isCSPServiceEnabled(66))
		   str.append("CSP_PID ");

		if (!isCSPServiceEnabled(65))
		   str.append("CSP_ValidityPeriod ");

		if (!isCSPServiceEnabled(80))
		   str.append("CSP_ALS ");

		if (!isCSPServiceEnabled(119))
		   str.append("CSP_CLIP ");

		if (!isCSPServiceEnabled(117))
		   str.append("CSP_CoLR ");

		if (!isCSPServiceEnabled(116))
		   str.append("CSP_CoLP ");

		if (!isCSPServiceEnabled(115))
		   str.append("CSP_MCI ");

		if (!isCSPServiceEnabled(113))
		   str.append("CSP_CLI_Send ");

		if (!isCSPServiceEnabled(112))
		   str.append("CSP_CLI_Block ");

		if (!isCSPServiceEnabled(135))
		   str.append("CSP_GPRS ");

		if (!isCSPServiceEnabled(134))
		   str.append("CSP_HSCSD ");

		if (!isCSPServiceEnabled(133))
		   str.append("CSP_VoiceGroup ");

		if (!isCSPServiceEnabled(132))
		   str.append("CSP_VoiceBroadcast ");

		if (!isCSPServiceEnabled(131))
		   str.append("CSP_MSP ");

		if (!isCSPServiceEnabled(130))
		   str.append("CSP_MultiBand ");

		NETDEBUG.p(str.toString());
		NETDEBUG.p( "+------------------------------------+" );
	}

	public void dumpStates()
	{
		NETDEBUG.p( "+------  SystemPhone States  -----+" );

		// Any other channel state prints no line.
		switch (mAT.mState) {
		case 0:
			NETDEBUG.p("AT Channel: opening");
			break;
		case 1:
			NETDEBUG.p("AT Channel: available/initializing");
			break;
		case 2:
			NETDEBUG.p("AT Channel: no radio");
			break;
		case 4:
			NETDEBUG.p("AT Channel: initialized");
			break;
		}

		NETDEBUG.p("Registration: "+debugGetRegStatus()+" \"" + mOperatorAlphaLong + "\" "+mOperatorNumeric+" "+mLAC);
		NETDEBUG.p("IMEI: "+mIMEI + (mIMEISV == null ? "" : " (sv:"+mIMEISV+')'));
		NETDEBUG.p("IMSI: "+mIMSI);
		NETDEBUG.p("Effective Roaming Status: "+(mInHomePLMN ? "home" : "roam"));
		NETDEBUG.p("Data Roam: "+(Settings.isDataRoamingEnabled() ? "data always on" : "data off on roam"));
		NETDEBUG.p("Signal:" + debugGetSignalStrength());
		NETDEBUG.p("Bit Error Rate:" + debugGetBitErrorRate());
		NETDEBUG.p("Registered:" + (isRegisteredToNetwork() ? "yes" : "no") );
		NETDEBUG.p("GPRS: " + (mGprsAttached ? "attached" : "detached"));
		NETDEBUG.p("Radio Version: " +mRadioVersion);
		NETDEBUG.p("SIM Switch: " +(Hardware.isSIMPresent() ? "Present" : "Absent"));

		// Only data statuses 0 to 3 print a line.
		switch (getDataStatus()) {

		case 0:
			NETDEBUG.p("Data Status: Data Enabled");
			break;

		case 1:
			NETDEBUG.p("Data Status: Off for Roam");
			break;

		case 2:
			NETDEBUG.p("Data Status: Off due to invalid APN or password");
			break;

		case 3:
			NETDEBUG.p("Data Status: Data Disabled, reason unknown");

		}

		NETDEBUG.p("");
		debugDumpCSP();
		NETDEBUG.p("");
	}

	void hackPostNOCARRIERToUnsolicitedChannel()
	{
		// Feeds "NO CARRIER" to mModemAsync as if the modem had sent it.
		mModemAsync.sendEvent(5, 0, 0, "NO CARRIER");
	}
}
