package danger.system;

import danger.app.Alarm;
import danger.app.ComponentVersion;
import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;
import danger.app.SettingsDB;
import danger.app.Timer;
import danger.io.Service;
import danger.util.DEBUG;
import java.util.Vector;

class SystemPhone extends Phone {

    /**
     * One unsolicited-response registration: the prefix it was registered with, the listener, and
     * the event type to send.
     */
    class ULRecord {

        String startsWith;
        Listener l;
        int type;

        ULRecord(String inStartsWith, Listener inL, int inType) {
            startsWith = inStartsWith;
            l = inL;
            type = inType;
        }
    }
    /**
     * Upper 16 bits of mPubMajor carry the hardware id; RADIO_VERSION_MAJOR_REV_MASK (0xFFFF)
     * keeps the lower 16 bits, the software major revision.
     */
    static final int RADIO_VERSION_MAJOR_HWMASK = 0xFFFF0000;
    static final int RADIO_VERSION_MAJOR_REV_MASK = 65535;
    static final int RADIO_XIRCOM_HW_CDA = 6553600;
    static final int RADIO_XIRCOM_HW_GEM3501 = 65536;
    static final int RADIO_XIRCOM_HW_GEM3503 = 196608;
    static final int RADIO_ENFORA_HW_RAINIER = 262144;
    static final int RADIO_ENFORA_HW_ASPEN = 327680;
    static final int RADIO_ENFORA_HW_KEYSTONE = 393216;
    /**
     * Each pair of Prescale and Postscale tables has 8 entries that are read in parallel.
     */
    static final int[] sPrescaleEnforaInternalFTA = {9, 12, 2, 10, 12, 3, 11, 1};
    static final int[] sPostscaleEnforaInternalFTA = {2, 2, 3, 3, 3, 4, 4, 5};
    static final int[] sPrescaleEnforaInternal = {6, 8, 10, 7, 9, 11, 7, 9};
    static final int[] sPostscaleEnforaInternal = {3, 3, 3, 4, 4, 4, 5, 5};
    static final int[] sPrescaleEnforaHeadset = {3, 6, 4, 8, 6, 4, 8, 11};
    static final int[] sPostscaleEnforaHeadset = {2, 2, 3, 3, 4, 5, 5, 5};
    static final int[] sPrescaleEnforaSpeakerphone = {6, 10, 9, 7, 11, 9, 8, 12};
    static final int[] sPostscaleEnforaSpeakerphone = {1, 1, 2, 3, 3, 4, 5, 5};
    static final int DEFAULT_INTERNAL_VOL = 5;
    static final int DEFAULT_HEADSET_VOL = 5;
    static final int DEFAULT_SPEAKERPHONE_VOL = 5;
    static final int STATUS_POLL_INTERVAL_SECS = 60;
    static final int STATUS_POLL_INTERVAL_DEBUG_SHORT_SECS = 1;
    static final int SIM_READY_POLL_MSECS = 1000;
    static final int FPLMN_PROMPT_PERIOD_DAYS = 7;
    /**
     * 1200 seconds is 20 minutes.
     */
    static final int REGISTRATION_ALARM_SECONDS = 1200;
    static final int MIN_MANUAL_ATTACH_RSSI = 5;
    /**
     * 8 hours, which is 28800 seconds.
     */
    static final int DEFAULT_INVALID_APN_RETRY_SECS = 8 * 60 * 60;
    static final String SETTING_HEADSET_VOL = "headset-volume";
    static final String SETTING_INTERNAL_VOL = "internal-volume";
    static final String SETTING_SPEAKERPHONE_VOL = "speakerphone-volume";
    static final String SETTING_FORWARD_FLAG = "SystemPhone-forward";
    static final String SETTING_VOICE_MAIL_NUMBER = "SystemPhone-VMNumber";
    static final String SETTING_MSISDN = "SystemPhone-MSISDN";
    static final String SETTING_SDB_NAME = "SystemPhone";
    static final String SETTINGS_DB_LAST_FPLMN_PROMPT_TIME = "LastFPLMNPromptTime";
    static final int WHAT_IPC_MODEM = 10;
    static final int TCPOLL_RADIO_STATUS = 1;
    static final int TC_TRY_LOAD_SIMRECORDS = 2;
    static final String RADIO_VENDOR_INTEL = "intel";
    static final String RADIO_VENDOR_ENFORA = "enfora";
    static final int CSP_IR_Index_ValueAdded0 = 9;
    static final int CSP_IR_Index_ValueAdded1 = 10;
    static final int CSP_IR_Size = 11;
    static final boolean CONFIG_SAVE_FORWARD_FLAG_TO_FLASH = false;
    static final boolean CONFIG_BUG4171_WORKAROUND = true;
    static final boolean CONFIG_VOICESTREAM_STYLE_NETWORK_SCAN = true;
    static final boolean CONFIG_CPHS_OPNAME_OVERRIDES_NETWORK_NAME = true;
    static final boolean CONFIG_ROM_TABLE_OVERRIDE = true;
    static final boolean CONFIG_FPLMN_PROMPT = true;
    static final int EVENT_INIT_MODEM = 0;
    static final int EVENT_SEND_COMMAND = 1;
    static final int EVENT_ASYNC_SIMCOMMAND_DONE = 2;
    static final int EVENT_UPDATE_POLL_TIME = 4;
    static final int EVENT_UNSOLICITED_RESPONSE = 5;
    static final int EVENT_TRY_READ_SIMRECORDS = 6;
    static final int EVENT_GET_SIMSTATUS = 8;
    static final int EVENT_SIMRECORDS_LOADED = 9;
    static final int EVENT_GET_SIMID = 10;
    static final int EVENT_WRITE_SIMEFTRANSPARENT = 11;
    static final int EVENT_ALARM_EVENT = 12;
    static final int EVENT_WRITE_SIMEFRECORD = 13;
    static final int EVENT_INIT_CURRENT_OPERATOR = 14;
    static final int EVENT_SELECT_FORBIDDEN_OP_DONE = 15;
    static final int EVENT_NETWORK_PERSONALIZATION_DONE = 16;
    static final int EVENT_STOP_POLL_TIMER = 17;
    static final int EVENT_POLL_MANUAL = 18;
    static final int EVENT_ON_ENFORA_SIM_REMOVED = 19;
    static final int EVENT_UNLOCK_PIN2 = 20;
    static final int EVENT_FDN_ACTIVE_TOGGLED = 21;
    static final int EVENT_CHANGE_ACTIVE_SPEAKER = 23;
    static final int DATA_ALARM_REGISTRATION = 1;
    static final int DATA_ALARM_INVALID_APN_RETRY = 2;
    static final int CAUSE_INSUFFICIENT_RESOURCES = 26;
    static final int CAUSE_MISSING_OR_UNKNOWN_APN = 27;
    static final int CAUSE_UNKNOWN_PDP_ADDRESS_OR_TYPE = 28;
    static final int CAUSE_USER_AUTHENTICATION_FAILED = 29;
    static final int CAUSE_ACTIVATION_REJECTED_BY_GGSN = 30;
    static final int CAUSE_ACTIVATION_REJECTED_UNSPECIFIED = 31;
    static final int CAUSE_SERVICE_OPTION_NOT_SUPPORTED = 32;
    static final int CAUSE_REQUESTED_SERVICE_OPTION_NOT_SUBSCRIBED = 33;
    static final int CAUSE_SERVICE_OPTION_TEMPORARILY_OUT_OF_ORDER = 34;
    static final int CAUSE_NSAPI_ALREADY_USED = 35;
    static final int CAUSE_REGULAR_PDP_CONTEXT_DEACTIVATION = 36;
    static final int CAUSE_QOS_NOT_ACCEPTED = 37;
    static final int CAUSE_NETWORK_FAILURE = 38;
    static final int CAUSE_REACTIVATION_REQUESTED = 39;
    static final int CAUSE_PROTOCOL_ERRORS = 95;

    Vector mUnsolicitedListeners;
    Vector mSIMReadyEvents;
    Vector mSysAT_OnChannelAvailable_Listeners;
    Vector mSysAT_OnChannelClose_Listeners;
    Vector mNetworkRegistrationEvents;

    ATDriver mAT;
    ATDriver mUnsolicited;
    SIMRecords mSR;
    ModemAsync mModemAsync;
    Thread mThread;
    boolean mOutOfRange;
    Timer mPollRadioStatusTimer;
    boolean mPollFrequently;
    Timer mSIMReadyTimer;
    Alarm mRegistrationAlarm;
    Alarm mInvalidAPNRetryAlarm;
    SettingsDB mSettingsDB;
    ONSOverride mONSOverride;
    Object mONSMonitor;
    String mIMEI;
    String mIMEISV;
    int mBandConfig;
    boolean mOperatorSelectionAutomatic;
    boolean mUserSpecifiedManualMode;
    String mRadioVersion;
    String mRadioVendor;
    ComponentVersion mComponentVersion;
    int mActiveSpeaker;
    int mHeadsetVol;
    int mInternalVol;
    int mSpeakerphoneVol;
    String mOperatorAlphaLong;
    String mOperatorAlphaShort;
    String mOperatorNumeric;
    String mLAC;
    String mCID;
    boolean mSysATHasInited;
    int mMuteCount;
    int mRegistrationStatus;
    int mLastSignalStrength;
    int mRSSI;
    int mBER;
    int mCachedStatus;
    boolean mIsPINEnabled;
    boolean mGprsAttached;
    boolean mInvalidAPN;
    boolean mOffHook;
    boolean mRinging;
    boolean mInHomePLMN;
    boolean mHasShownFPLMNPrompt;
    boolean mHasShownInvalidAPNDialog;
    boolean mIgnoreNextCREG0ForFPLMN;
    int mLUPRejectCause;
    String mLUPRejectMCCMNC;
    boolean mSpeakerMuted;
    boolean mPTTCallActive;
    String mIMSI;
    boolean mSIMRecordsLoadingStarted;
    boolean mSIMRecordsLoadingEnded;
    byte[] mCSPFeatures;
    boolean mFDNActive;
    String mICCID;
    String mGID1;
    String mGID2;
    Vector mPNNs;
    Vector mOPLs;
    GSMADNRecord mVMPhoneNumber;
    GSMADNRecord mPhoneNumber;
    String mOpName;
    String mSPN;
    String mSPNShort;
    byte[] mCallForwardFlags;
    byte[] mMessageWaitingFlags;
    byte[] mSST;

    /**
     * The default listener is set before the thread starts, so the dispatcher never runs without
     * one.
     */
    private final void createModemAsync() {
        Dispatcher dispatcher = new Dispatcher();
        mModemAsync = new ModemAsync(this, dispatcher);
        dispatcher.setDefaultListener(mModemAsync);
        mThread = new Thread(dispatcher, "SystemPhone");
        mThread.start();
    }

    public void registerForUnsolicited(String startsWith, Listener l, int type) {
        synchronized (mUnsolicitedListeners) {
            mUnsolicitedListeners.addElement(new ULRecord(startsWith, l, type));
        }
    }

    /**
     * Iterates over a clone so that removing from the live vector cannot shift the indices being
     * walked. Every record for the listener is removed, whatever prefix or type it was registered
     * with.
     */
    public void unregisterForUnsolicited(Listener l) {
        synchronized (mUnsolicitedListeners) {
            Vector listenersCopy = (Vector)mUnsolicitedListeners.clone();
            int sz = listenersCopy.size();
            for (int i = 0; i < sz; i++) {
                if (((ULRecord)listenersCopy.elementAt(i)).l == l) {
                    mUnsolicitedListeners.removeElement(listenersCopy.elementAt(i));
                }
            }
        }
    }

    public void registerForSIMReady(Listener l, int type) {
        synchronized (mSIMReadyEvents) {
            mSIMReadyEvents.addElement(new Event(l, type));
            // A listener that registers after SIM records have finished loading is sent its event
            // at once, so it does not wait for a broadcast that has already happened. It is still
            // stored in the list as well.
            if (mSIMRecordsLoadingEnded) {
                l.sendEvent(type);
            }
        }
    }

    public void unregisterForSIMReady(Listener l) {
        synchronized (mSIMReadyEvents) {
            int sz = mSIMReadyEvents.size();
            for (int i = 0; i < sz; i++) {
                // Only the first matching registration is removed; the break is required because
                // removeElementAt shifts later elements and sz would then be stale. A listener
                // registered twice keeps its later entries.
                if (((Event)mSIMReadyEvents.elementAt(i)).target == l) {
                    mSIMReadyEvents.removeElementAt(i);
                    break;
                }
            }
        }
    }

    public void registerForNetworkRegistrationChanged(Listener l, int type) {
        synchronized (mNetworkRegistrationEvents) {
            mNetworkRegistrationEvents.addElement(new Event(l, type));
        }
    }

    public void unregisterForNetworkRegistrationChanged(Listener l) {
        synchronized (mNetworkRegistrationEvents) {
            int sz = mNetworkRegistrationEvents.size();
            for (int i = 0; i < sz; i++) {
                if (((Event)mNetworkRegistrationEvents.elementAt(i)).target == l) {
                    mNetworkRegistrationEvents.removeElementAt(i);
                    break;
                }
            }
        }
    }

    private final void broadcastNetworkRegistrationChanged() {
        synchronized (mNetworkRegistrationEvents) {
            int sz = mNetworkRegistrationEvents.size();
            for (int i = 0; i < sz; i++) {
                // Sends a new Event built from each stored one, so the registration records stay
                // in the list for later broadcasts. The lock is held for the whole loop, so
                // registration calls block until it finishes.
                new Event((Event)mNetworkRegistrationEvents.elementAt(i)).sendToTarget();
            }
        }
    }

    public boolean isSIMReady() {
        return mSIMRecordsLoadingEnded;
    }

    public boolean isOffHookOrRinging() {
        boolean z = false;
        if (mOffHook || mRinging) {
            z = true;
        }
        return z;
    }

    public boolean isOffHook() {
        return mOffHook;
    }

    public boolean isPTTCallActive() {
        return mPTTCallActive;
    }

    public void PTTCallActive(boolean pttCallActive) {
        this.mPTTCallActive = pttCallActive;
    }

    public Vector getPhoneBookData() {
        Vector ret = null;
        if (!isSIMReady()) {
            return null;
        }
        // Reads two phonebook files in turn. An ATDriverError on one skips only that file, and a
        // record that fails to parse is skipped alone.
        for (int location = 0; location < 2; ++location) {
            try {
                final int EFid = location == 0 ? 28474 :
                        28489;
                            final Vector records = this.mSR.readSIMEFRecordsAll(32528, EFid);
                            for (int s = records.size(), i = 0; i < s; ++i) {
                                final byte[] raw = (byte[]) records.elementAt(i);
                                // The result stays null unless at least one raw record is read, so
                                // callers get null both when the SIM is not ready and when nothing
                                // could be read. If records were read but all were blank, the
                                // result is an empty vector.
                                if (ret == null) {
                                    ret = new Vector();
                                }
                                try {
                                    final GSMADNRecord record = new GSMADNRecord(raw, EFid);
                                    // Entries with neither a name nor a number are dropped. Each
                                    // element is a two-string array: alpha tag first, dialing
                                    // number second.
                                    if (record.mAlphaTag.length() > 0 || record.mDialingNumber.length() > 0) {
                                        final String[] retElement = {record.mAlphaTag, record.mDialingNumber};
                                        ret.addElement(retElement);
                                    }
                                }
                                catch (Exception ex) {
                                }
                            }
                        } catch (ATDriverError er) {
            }
        }
        return ret;
    }

    /**
     * When the radio is enabled, waits up to 10 seconds, one second at a time, for the version to
     * be set. It can still return null. An interrupt is swallowed and only uses up one retry.
     */
    public String getRadioVersion() {
        int retry = 10;
        if (Hardware.isRadioEnabled()) {
            for (; this.mRadioVersion == null && retry > 0; --retry) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                }
            }
        }
        return this.mRadioVersion;
    }

    public boolean doesRadioSupportFeature(int feature) {
        // Feature 1 is answered before the version lookup, so it reports true even when no
        // component version is available. Every other feature reports false in that case.
        if (feature == 1) {
            return true;
        }
        final ComponentVersion cv = this.getRadioComponentVersion();
        if (cv == null) {
            return false;
        }
        // upper 16 bits: hardware id, lower 16 bits: software major revision
        final int hwVersion = cv.mPubMajor & ~0xFFFF;
        final int swMajorRev = cv.mPubMajor & 0xFFFF;
        switch (feature) {
            case 0: {
                // True only for software revision 103 with a minor version below 36, on hardware
                // 65536 or its CDA id.
                if ((hwVersion == 65536 && swMajorRev == 103 && cv.mPubMinor < 36) || (hwVersion == 6619136 && swMajorRev == 103 && cv.mPubMinor < 36)) {
                    return true;
                }
                return false;
            }
            case 1: {
                return true;
            }
            case 2: {
                // False for hardware 65536 below software revision 231, and for 196608 or its CDA
                // id below 231.22. For example, 231.21 is false and 231.22 is true.
                if ((hwVersion == 65536 && swMajorRev < 231) || ((hwVersion == 196608 || hwVersion == 6750208) && (swMajorRev < 231 || (swMajorRev == 231 && cv.mPubMinor < 22)))) {
                    return false;
                }
                return true;
            }
            case 7: {
                if (hwVersion == 65536 || hwVersion == 6619136) {
                    return false;
                }
                return true;
            }
            case 9: {
                if (this.checkRadioHWVersionIgnoreCDA(hwVersion, 65536) && swMajorRev < 400) {
                    return true;
                }
                return false;
            }
            case 10: {
                if (this.checkRadioHWVersionIgnoreCDA(hwVersion, 196608)) {
                    return true;
                }
                return false;
            }
            case 8: {
                if (hwVersion == 196608 || hwVersion == 6750208 || (((hwVersion == 65536 || hwVersion == 6619136) && swMajorRev >= 400) || hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216)) {
                    return true;
                }
                return false;
            }
            case 14: {
                if (hwVersion == 196608 || hwVersion == 6750208 || hwVersion == 65536 || hwVersion == 6619136) {
                    return true;
                }
                return false;
            }
            case 11: {
                if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
                    return true;
                }
                return false;
            }
            case 12: {
                if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
                    return true;
                }
                return false;
            }
            case 13: {
                if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
                    return true;
                }
                return false;
            }
            case 15: {
                if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
                    return true;
                }
                return false;
            }
            case 16: {
                if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
                    return true;
                }
                return false;
            }
            case 17: {
                if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    public int getATCommandSet() {
        final ComponentVersion cv = this.getRadioComponentVersion();
        if (cv == null) {
            return -1;
        }
        final int hwVersion = cv.mPubMajor & ~0xFFFF;
        final int swMajorRev = cv.mPubMajor & 0xFFFF;
        // The three Enfora hardware ids use command set 1 and every other id uses 0. The result is
        // -1 when no component version is available.
        if (hwVersion == 262144 || hwVersion == 327680 || hwVersion == 393216) {
            return 1;
        }
        return 0;
    }

    public int getRadioBandSupport() {
        // Only command set 1 reports the configured band value. Both -1 (no version) and 0 fall
        // through to the fixed values below.
        switch (this.getATCommandSet()) {
            case 1: {
                return this.mBandConfig;
            }
            default: {
                if (this.doesRadioSupportFeature(7)) {
                    return 14;
                }
                return 8;
            }
        }
    }

    public void handlePDPContextActivationError(int gprsCauseValue) {
        // Values match the CAUSE_* constants. Causes 36 and 39, and -1 for an unrecognised error,
        // reach the default branch and are ignored.
        switch (gprsCauseValue) {
            case 30:
            case 31:
            case 95:
            case 34:
            case 37:
            case 35:
            case 28:
            case 26:
            case 32:
            case 29: {
                Service.handleNetworkActivationError(false);
                break;
            }
            case 33:
            case 27: {
                this.handleInvalidAPNorNetworkAuthorization(19);
                break;
            }
            // Network failure is the only cause that calls handleNetworkActivationError with true.
            case 38: {
                Service.handleNetworkActivationError(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    private final int ttpCmeErrorToGprsCause(final String response) {
        // This first match is case-sensitive, while every later match ignores case.
        if (response.equals("+CME ERROR: requested service option not subscribed")) {
            return 33;
        }
        // An authentication failure is reported through handleInvalidAPNorNetworkAuthorization
        // here, before the cause code is returned.
        if (response.equalsIgnoreCase("+CME ERROR: User Authentication Failed") || response.equalsIgnoreCase("+CME ERROR: GPRS - user authorisation failed")) {
            this.handleInvalidAPNorNetworkAuthorization(20);
            return 27;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - regular deactivation")) {
            return 36;
        }
        if (response.equalsIgnoreCase("+CME ERROR: service option not supported")) {
            return 32;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - network failure") || response.equalsIgnoreCase("+CME ERROR: gprs services not allowed") || response.equalsIgnoreCase("+CME ERROR: service option temporarily out of order")) {
            return 38;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - reactivation required")) {
            return 39;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - unspecified activation rejection")) {
            return 31;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - NSAPI already used")) {
            return 35;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - activation rejected by GGSN")) {
            return 30;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - insufficient resources")) {
            return 26;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - QOS not accepted") || response.equalsIgnoreCase("+CME ERROR: GPRS - QOS validation fail")) {
            return 37;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - unknown PDP address or type")) {
            return 28;
        }
        if (response.equalsIgnoreCase("+CME ERROR: GPRS - address element out of range") || response.equalsIgnoreCase("+CME ERROR: GPRS - invalid address length") || response.equalsIgnoreCase("+CME ERROR: GPRS - invalid dialstring length") || response.equalsIgnoreCase("+CME ERROR: GPRS - LLC or SNDCP failure") || response.equalsIgnoreCase("+CME ERROR: GPRS - unspecified protocol error") || response.equalsIgnoreCase("+CME ERROR: GPRS - message type incompatible with state") || response.equalsIgnoreCase("+CME ERROR: GPRS - message incompatible with state") || response.equalsIgnoreCase("+CME ERROR: GPRS - conditional IE error") || response.equalsIgnoreCase("+CME ERROR: GPRS - unknown IE from network") || response.equalsIgnoreCase("+CME ERROR: GPRS - unknown message from network") || response.equalsIgnoreCase("+CME ERROR: GPRS - invalid MAND information") || response.equalsIgnoreCase("+CME ERROR: GPRS - semantically incorrect message") || response.equalsIgnoreCase("+CME ERROR: GPRS - invalid character in address string") || response.equalsIgnoreCase("+CME ERROR: GPRS - invalid TI value")) {
            return 95;
        }
        // -1 means the text matched none of the known errors.
        return -1;
    }

    public void setSpeakerVolume(final int speaker, final int volume) {
        // Accepts volumes from 0 to 8 inclusive; anything else returns without changing state or
        // settings.
        if (volume < 0 || volume > 8) {
            return;
        }
        synchronized (this) {
            switch (speaker) {
                case 0: {
                    this.mInternalVol = volume;
                    Settings.setIntValue("internal-volume", volume);
                    break;
                }
                case 1: {
                    this.mHeadsetVol = volume;
                    Settings.setIntValue("headset-volume", volume);
                    break;
                }
                case 2: {
                    this.mSpeakerphoneVol = volume;
                    Settings.setIntValue("speakerphone-volume", volume);
                    break;
                }
                // An unknown speaker id is logged and returns before the active-speaker check, so
                // no volume is applied.
                default: {
                    DEBUG.p(new StringBuffer("setSpeakerVolume: invalid speaker ").append(speaker).toString());
                    return;
                }
            }
            // The value is stored and persisted first. It is applied to the hardware only when
            // this speaker is the active one, and all of this runs under the lock on this.
            if (speaker == this.mActiveSpeaker) {
                this.setActiveSpeakerVolume(volume);
            }
        }
    }

}
