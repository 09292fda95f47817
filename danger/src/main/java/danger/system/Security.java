/*
 * Collects a passcode digit by digit, checks it against the stored device passcode or a master
 * code, and counts failed tries to work out a wait. keyEntry fills the buffer, verifyCode checks
 * it and adds one to the failure count on a mismatch, computeDelay turns that count into a delay,
 * and reset clears both.
 */
package danger.system;

import danger.ui.NotificationManager;
import danger.util.StringUtils;

public class Security {

	public final static int PASSCODE_RETRY_COUNT_ALLOWED = 3;
	public final static int	PASSCODE_LENGTH = 3;

	final static String	DEVICE_CODE_KEY = "PASSCODE";
	final static boolean	_DEBUG = false;

	String mLastPassCodeEntered = "";
	int mPasscodeAttempts;


    public void reset() {
        clearPasscode();
        clearPasscodeAttempts();
    }
    
    public boolean isEmpty() {
        return (mLastPassCodeEntered.length() == 0);
    }
    
	/**
	 * Returns true only for the digit that fills the code; once full, more digits are dropped and
	 * false is returned.
	 */
	public boolean keyEntry(int digit) {
		int currCodeLen = mLastPassCodeEntered.length();

		if (currCodeLen == PASSCODE_LENGTH) {
			return false;
		}
		mLastPassCodeEntered = new StringBuffer().append(mLastPassCodeEntered)
		.append(digit).toString();

		currCodeLen++;
		if (currCodeLen == PASSCODE_LENGTH) {
			return true;
		} else {
			return false;
		}
	}


	public void removeLastChar() {
		int length = mLastPassCodeEntered.length();
		if (length > 0)
			mLastPassCodeEntered = mLastPassCodeEntered.substring(0, length - 1);
		else
			NotificationManager.playNotifySound();
	}

	public boolean verifyCode() {

		boolean result = false;
		if (unlockDevice(mLastPassCodeEntered))	{
			result = true;
		} else	{
			mPasscodeAttempts++;
		}
		return result;
	}

	public String getLastPassCodeEntered() {
		if (mLastPassCodeEntered == null)
			return "";
		else	return mLastPassCodeEntered;

	}

	public void clearPasscode() 	{
		mLastPassCodeEntered = "";
	}

	public int getPasscodeAttempts(){
		return mPasscodeAttempts;
	}

	public void clearPasscodeAttempts(){
		mPasscodeAttempts = 0;
	}

	/**
	 * With a limit of 3: 0 to 3 tries give 0, 4 gives 10, 5 to 9 give 30, 10 to 14 give 60, and
	 * from 15 on it is tries times 30, so 15 gives 450.
	 */
	public int computeDelay(){

		int delay = 0;
		if (mPasscodeAttempts <= PASSCODE_RETRY_COUNT_ALLOWED)
			return 0;
		else if (mPasscodeAttempts < PASSCODE_RETRY_COUNT_ALLOWED + 2)
			delay = 10;
		else if (mPasscodeAttempts < PASSCODE_RETRY_COUNT_ALLOWED + 7)
			delay = 30;
		else if (mPasscodeAttempts < PASSCODE_RETRY_COUNT_ALLOWED + 12)
			delay = 60;
		else
			delay = mPasscodeAttempts * 30;

		return delay;
	}

	public static boolean isSecurityEnabled() {
		if (StringUtils.isEmpty(Settings.getDevicePassCode())) { return false; }
		return true;
	}

	public static void enableSecurity(String inPasscode) {
		Settings.setDevicePassCode(inPasscode);
	}
	
	public static void disableSecurity() {
		Settings.setDevicePassCode("");
	}
	
	static void setMasterCode(String inCode) {
		Settings.setDeviceMasterCode(inCode);
	}
	
	/**
	 * With no passcode set, any input unlocks; otherwise it must equal the stored passcode or a
	 * master code that is not null.
	 */
	public static boolean unlockDevice(String inPasscode) {
		if (!isSecurityEnabled()) { return true; }
		if (inPasscode.equals(Settings.getDevicePassCode())) { return true; }
		String masterCode = Settings.getDeviceMasterCode();
		if (masterCode != null && inPasscode.equals(masterCode)) { return true; }
		return false;
	}

}
