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
import danger.app.Application;
import danger.app.IPCIncoming;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.SettingsDBException;
import danger.internal.Date;
import danger.internal.PhoneUtils;
import danger.ui.EventManager;
import danger.ui.WindowManager;
import danger.util.AsyncResult;
import danger.util.LocaleUtils;
import danger.util.NETDEBUG;
import danger.util.StringTokenizer;
import danger.util.StringUtils;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;
import java.util.Hashtable;
import java.util.NoSuchElementException;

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
     * type EVENT_SELECT_FORBIDDEN_OP_DONE on mModemAsync that carries inEvent.
     */
    public void selectForbiddenOperator(String inOperatorNumeric, final Event inEvent) {
        mAT.sendCommandAsync("AT+COPS=1,2,\"" + inOperatorNumeric + "\"\r",
                             new Event(mModemAsync, EVENT_SELECT_FORBIDDEN_OP_DONE, 0, 0, inEvent));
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

	public int getSIMStatusPollSync()
	{
		return internalGetSIMStatus();
	}

	/* ===== SIM Service Table ===== */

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
				new Event(mModemAsync, EVENT_FDN_ACTIVE_TOGGLED, 0, 0, doneEvent));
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
		mAT.sendCommandAsync(command, new Event(mModemAsync, EVENT_ASYNC_SIMCOMMAND_DONE, 0, 0, doneEvent));
	}

	public void unlockPIN2(String pinCode, Event doneEvent)
	{
		mModemAsync.unlockPIN2(pinCode, doneEvent);
	}

	public void unlockPUK(String puk, String newpin, Event doneEvent)
	{
		mAT.setNextCommandLongTimeout();
		mAT.sendCommandAsync("AT+CPIN=\"" + puk + "\",\"" + newpin + "\"\r",
				new Event(mModemAsync, EVENT_ASYNC_SIMCOMMAND_DONE, 0, 0, doneEvent));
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
					new Event(mModemAsync, EVENT_ASYNC_SIMCOMMAND_DONE, 0, 0, doneEvent));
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
					new Event(mModemAsync, EVENT_ASYNC_SIMCOMMAND_DONE, 0, 0, doneEvent));
	}
	public void changePIN2(String oldPin, String newPin, Event doneEvent)
	{
			mAT.sendCommandAsync("AT+CPWD=\"P2\",\"" + oldPin + "\",\"" + newPin + "\"\r",
					new Event(mModemAsync, EVENT_ASYNC_SIMCOMMAND_DONE, 0, 0, doneEvent));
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
						new Event(mModemAsync, EVENT_ASYNC_SIMCOMMAND_DONE, 0, 0, doneEvent));
	}

	//**************************************************************
	// Network Personalization Disable
	//**************************************************************

	public void disableNetPersonalization(String netPin, Event doneEvent)
	{
		mAT.sendCommandAsync("AT+CLCK=\"PN\",0,\"" + netPin + "\"\r",
			new Event(mModemAsync, EVENT_NETWORK_PERSONALIZATION_DONE, 0, 0, doneEvent));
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
		mModemAsync.sendEvent(EVENT_UNSOLICITED_RESPONSE, 0, 0, "NO CARRIER");
	}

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
            // EVENT_TRY_READ_SIMRECORDS is sent only when the new status allows registration,
            // while NetworkStatus is told about every change.
            if (GSMSecurity.isSIMStatusSufficientForGSMRegistration())
                mModemAsync.sendEvent(EVENT_TRY_READ_SIMRECORDS);
            try { NetworkStatus.instance().sendEvent(NetworkStatus.EVENT_SIMSTATUS); }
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
            ns.sendEvent(NetworkStatus.EVENT_RADIO_REGISTRATION, 0, (isRegisteredToNetwork() ? 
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
		ns.sendEvent(NetworkStatus.EVENT_UPDATE_GPRS, 0, mGprsAttached ? 1 : 0);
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
	    ns.sendEvent(NetworkStatus.EVENT_ROAMING_STATUS);
    }

/* ********************** debugging ********************** */

    public void debugPostUnsolicitedResponse(String response)
    {
	// The given text is injected through mModemAsync as event type EVENT_UNSOLICITED_RESPONSE.
	mModemAsync.sendEvent(EVENT_UNSOLICITED_RESPONSE, 0, 0, response);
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
		    ns.sendEvent(NetworkStatus.EVENT_SIGNAL_STRENGTH, 0, mLastSignalStrength);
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

	    EventManager.processEvent(new Event(Event.EVENT_ACTIVE_SPEAKER_CHANGED, eventWhat));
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

    private final void checkDataRoamingState()
    {
	NetworkStatus networkStatus = NetworkStatus.instance();

        // With an invalid APN nothing is updated: no EVENT_ROAMING_STATUS, no connect change and
        // mInHomePLMN keeps its old value.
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
                networkStatus.sendEvent(NetworkStatus.EVENT_ROAMING_STATUS);
            } catch (Exception e) {
                // Impossible to handle them
            }

            Service.updateDataConnectionReady();

        } else {
	    try {
		networkStatus.sendEvent(NetworkStatus.EVENT_ROAMING_STATUS);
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
        return ATDriver.unpackToInt(data, 0, 2);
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
                return
                        StringUtils.equalsHandleNulls(operatorAlphaLong, mOpName) ||
                        StringUtils.equalsHandleNulls(operatorAlphaShort, mOpName);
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
	if (checkagainst == (1*65536)) {
	    return ((radioVersion == (1*65536)) || (radioVersion == (101*65536)));
	}
	else if (checkagainst == (3*65536)) {
	    return ((radioVersion == (3*65536)) || (radioVersion == (103*65536)));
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
        if (checkRadioHWVersionIgnoreCDA(hardwareVersion, (1*65536))
                && (softwareVersion == 400)) {
            if (Config.hasOption("imeisv_gem_3501"))
                desired = configIntToSV(Config.getOptionValue("imeisv_gem_3501"));
            else {
                DEBUG.p("WARN: Config .info does not have IMEISV specified");
                desired = "04";
            }
        }
        else if (checkRadioHWVersionIgnoreCDA(hardwareVersion, (3*65536))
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

  static class UnsolicitedATDriver extends ATDriver
    {
    final SystemPhone phone;

    protected boolean isUnsolicitedChannel() { return true; }
    
    protected void onChannelAvailable()
    {
      DEBUG.p("UnsolicitedATDriver: onChannelAvailable");
      sModeInBandUnsolicited = false;
      initSequenceComplete();
    }

    protected void onChannelOpenFailed()
    {
      DEBUG.p("UnsolicitedATDriver: onChannelOpenFailed (probably on non-xivo radio)");
      sModeInBandUnsolicited = true;
    }

    protected void handleUnsolicitedResponse(String s)
    {
      // +CMT and +CDS carry their payload on the following line
      if (s.startsWith("+CMT:") || s.startsWith("+CDS:")) {
        synchronized (this) {
          try {
            stopAutoHandleResponse();
            s = s + '\r';
            s = s + getNextLine();
          } catch (ATDriverError er) {
          } finally {
            resumeAutoHandleResponse();
          }
        }
      }
      DEBUG.p("firing EVENT_UNSOLICITED_RESPONSE with response = '" + s + '\'');
      phone.mModemAsync.sendEvent(SystemPhone.EVENT_UNSOLICITED_RESPONSE, 0, 0, s);
    }

    UnsolicitedATDriver(SystemPhone phone)
      {
      super(1, "un");
      this.phone = phone;
      init();
      }
    }

  static class SystemATDriver extends ATDriver
    {
    final SystemPhone phone;

    protected void onChannelAvailable()
      {
      phone.clearState();
      phone.mModemAsync.sendEvent(SystemPhone.EVENT_INIT_MODEM);
      try {
          Authentication.simValidationOnRadioReset();
      } catch (NullPointerException e) {
      }
      }

    protected void onChannelClose()
      {
      phone.clearState();
      NetworkStatus ns = NetworkStatus.instance();
      if (ns != null) {
        ns.sendEvent(NetworkStatus.EVENT_RADIO_REGISTRATION, 0, 0);
      }
      phone.fire_SysAT_OnChannelClose();
      }
	     
    protected void handleUnsolicitedResponse(String s)
      {
      // note this could be one half of a two-line response!
      if (s.startsWith("+CMT:") || s.startsWith("+CDS:")) {
        synchronized (this) {
          try {
            stopAutoHandleResponse();
            s = s + '\r';
            s = s + getNextLine();
          } catch (ATDriverError er) {
          } finally {
            resumeAutoHandleResponse();
          }
        }
      }
      phone.mModemAsync.sendEvent(SystemPhone.EVENT_UNSOLICITED_RESPONSE, 0, 0, s);
      }

    SystemATDriver(SystemPhone phone)
           throws ATDriverError
      {
      super(3, "sys");
      this.phone = phone;
      init();
      }
    }

  static class ModemAsync extends Listener
    {  
    final SystemPhone phone;

    // Send an AT command on the channel dedicated to this task
    void sendCommand(String command) {
        sendEvent(SystemPhone.EVENT_SEND_COMMAND, 0, 0, command);
    }
    
    // Reset the poll timer
    void updatePollTime() {
        sendEvent(SystemPhone.EVENT_UPDATE_POLL_TIME);
    }
    
    // Stop the virtual radio status poll timer
    void stopPollTimer() {
        sendEvent(SystemPhone.EVENT_STOP_POLL_TIMER);
    }

    // Manually poll the virtual radio for status info
    void manualPoll() {
        sendEvent(SystemPhone.EVENT_POLL_MANUAL);
    }

    // Trigger a SIM status check now
    void getSIMStatus() {
        sendEvent(SystemPhone.EVENT_GET_SIMSTATUS);
    }

    // Trigger a SIM status check now, then send e with the cached status
    void getSIMStatus(Event e) {
        sendEvent(SystemPhone.EVENT_GET_SIMSTATUS, 0, 0, e);
    }

    // Trigger a SIM ID read
    void getIMSI() {
        sendEvent(SystemPhone.EVENT_GET_SIMID);
    }

    // Update a SIM file now
    void writeSIMEFTransparent(int DFid, int EFid, byte[] data) {
        sendEvent(SystemPhone.EVENT_WRITE_SIMEFTRANSPARENT, DFid, EFid, data);
    }
    
    // Update a SIM file now
    void writeSIMEFRecord(int DFid, int EFid, int recordNumber, byte[] data,
		Event doneEvent) {
        Vector v = new Vector();
        v.addElement(new Integer(DFid));
        v.addElement(new Integer(EFid));
        v.addElement(new Integer(recordNumber));
        v.addElement(data);
        v.addElement(doneEvent);
        sendEvent(SystemPhone.EVENT_WRITE_SIMEFRECORD, 0, 0, v);
    }
    
    void initCurrentOperator()
      {
      if (Thread.currentThread() == phone.mThread) {
        DEBUG.p("WARN: SystemPhone.ModemAsync.initCurrentOperator: "
            + "caller probably intended to call SystemPhone.initCurrentOperator");
      }
      phone.mModemAsync.sendEvent(SystemPhone.EVENT_INIT_CURRENT_OPERATOR);
      }
      
    void onEnforaSIMRemoved() {
        phone.mModemAsync.sendEvent(SystemPhone.EVENT_ON_ENFORA_SIM_REMOVED);
    }

    void changeActiveSpeakerAsync(int speaker)
      {
      new Event(phone.mModemAsync, SystemPhone.EVENT_CHANGE_ACTIVE_SPEAKER, speaker).sendToTarget();
      }

    void unlockPIN2(String pin2, Event doneEvent) {
	AsyncResult res = new AsyncResult(doneEvent, pin2, null);
        new Event(this, SystemPhone.EVENT_UNLOCK_PIN2, 0, 0, res).sendToTarget();
    }

    /* package */
    ModemAsync(SystemPhone phone, Dispatcher dispatcher)
      {
      super(dispatcher);
      this.phone = phone;
      }

    public boolean receiveEvent(Event e)
      {
      switch (e.type) {
      default:
	return super.receiveEvent(e);
      case Event.EVENT_HEADSET_STATUS:
	  {
	  // mic jack changed: -2 selects speaker 0, anything else speaker 1
	  int i = 0;
	  if (e.what == Event.WHAT_HEADSET_JACKED_OUT) {
	    i = 1;
	  }
	  phone.changeActiveSpeaker(1 - i);
	  Hardware.notifySideToneChanged();
	  return true;
	  }
      case Event.EVENT_MESSAGE:
	if (e.what == SystemPhone.WHAT_IPC_MODEM) {
          IPCMessage msg = ((IPCIncoming)e.argument).getMessage();
	  try {
            DEBUG.p("SysPhone: received sysmodem request");
	    phone.mAT.sendCommand(new String(msg.findByteArray("usb_data")));
	  } catch (ModemErrorResult err) {
	  } catch (ATDriverError err) {
            DEBUG.p("Modem unavailable");
          }
	}
        return true;

      case SystemPhone.EVENT_INIT_MODEM:
	  {
	  // channel available: run the radio init sequence
	  phone.getRadioVersionFromRadio();
	  try {
	    try {
	      phone.mAT.sendCommand("AT+CMEE=2" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      phone.mAT.sendCommand("ATE1Q0V1S0=0" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      phone.mAT.sendCommand("AT+CREG=1" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      String cmd;
	      switch (Hardware.getPhoneInterface().getATCommandSet()) {
	      case 1:
		cmd = "AT%CGREG=1";
		break;
	      default:
		cmd = "AT+CGREG=1";
		break;
	      }
	      phone.mAT.sendCommand(cmd + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      phone.mAT.sendCommand("AT+CRSL=0" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      if (phone.doesRadioSupportFeature(17)) {
		phone.mAT.sendCommand("AT+CSCS=\"HEX\"\r");
	      }
	    } catch (ModemErrorResult err) {}
	  } catch (ATDriverError er) {
	  }
	  phone.getIMEI();
	  phone.internalGetIMEISV();
	  phone.internalGetSIMID();
          if ("intel".equals(phone.mRadioVendor)) {
	    phone.xircomCheckConfigIMEISV();
	    phone.xircomGemOneShotInit();
          } else if ("enfora".equals(phone.mRadioVendor)) {
	    phone.enforaCheckConfigIMEISV();
	    phone.enforaAspenInit();
          }
	  phone.changeActiveSpeaker(phone.mActiveSpeaker);
	  phone.initCurrentOperator();
	    
	  phone.internalGetSIMStatus();
	  try {
            phone.pollSignalStrength();
            phone.pollCellInfo();
	    } finally {
	      if (phone.mPollRadioStatusTimer == null) {
                phone.mPollRadioStatusTimer = new Timer(phone.mPollFrequently ? 1000 : 60000, true, phone.mModemAsync, phone.new TimerContext(1));
                phone.mPollRadioStatusTimer.start();
	      }
	    }
	  phone.fire_SysAT_OnChannelAvailable();
	  }
        return true;
      case SystemPhone.EVENT_SEND_COMMAND:
        try {
          phone.mAT.sendCommand((String) e.argument);
        } catch (ATDriverError er) {
        }
        return true;

      case SystemPhone.EVENT_WRITE_SIMEFTRANSPARENT:
	// sent by writeSIMEFTransparent
	try {
	  phone.mSR.writeSIMEFTransparent(e.what, e.data, (byte[]) e.argument);
	} catch (ATDriverError er) {
	}
	return true;

      case SystemPhone.EVENT_WRITE_SIMEFRECORD:
	{
	  Vector v = (Vector) e.argument;
	  Event doneEvent = (Event) v.elementAt(4);
          try {
	    int DFid = ((Integer) v.elementAt(0)).intValue();
	    int EFid = ((Integer) v.elementAt(1)).intValue();
	    int recordNumber = ((Integer) v.elementAt(2)).intValue();
	    byte[] data = (byte[]) v.elementAt(3);

	    phone.mSR.writeSIMEFRecord(DFid, EFid, recordNumber, data);
	    if (doneEvent != null) {
	      doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
	    }
	    try {
	      if (DFid == 0x7F20 && EFid == 0x6F17) {
		phone.mVMPhoneNumber = new GSMADNRecord(data);
	      } else if (DFid == 0x7F10 && EFid == 0x6F40) {
		phone.mPhoneNumber = new GSMADNRecord(data);
	      }
	    } catch (Exception ex) {
	      DEBUG.p("WriteSIMEFRecord: ERROR couldn't reparse GSMADNRecord after setting");
	    }
	  } catch (ATDriverError er) {
	    if (doneEvent != null) {
	      doneEvent.argument = new AsyncResult(doneEvent.argument, null, new PhoneException(er));
	    } else {
	      DEBUG.p("SIM write EF record FAILED");
	    }
	  } finally {
	    if (doneEvent != null) {
	      doneEvent.sendToTarget();
	    }
	  }
	}
	return true;

      case SystemPhone.EVENT_INIT_CURRENT_OPERATOR:
	phone.initCurrentOperator();
	return true;

      case SystemPhone.EVENT_SELECT_FORBIDDEN_OP_DONE:
	  {
	    ATDriverAsyncResult result = (ATDriverAsyncResult) e.argument;
	    Event doneEvent = (Event) result.mUserArg;
	    if (result.mError != null) {
	      try {
		phone.selectOperatorAutomatic();
	      } catch (PhoneException ex) {
	      }
	    } else {
	      phone.initCurrentOperator();
	    }
	    if (doneEvent != null) {
	      result.mUserArg = doneEvent.argument;
	      doneEvent.argument = result;
	      doneEvent.sendToTarget();
	    }
	    return true;
	  }

      case SystemPhone.EVENT_NETWORK_PERSONALIZATION_DONE:
	  {
	    ATDriverAsyncResult r = (ATDriverAsyncResult) e.argument;
	    Event responseEvent = (Event) r.mUserArg;
	    if (r.mError == null) {
	      Settings.remove("NLC");
	    }
	    phone.internalGetSIMStatus();
	    phone.internalGetSIMID();
	    if (responseEvent != null) {
	      if (r.mError != null) {
		responseEvent.argument = new PhoneException(r.mError);
	      } else {
		responseEvent.argument = null;
	      }
	      try {
		responseEvent.sendToTarget();
	      } catch (NullPointerException ex) {
	      }
	    }
	    return true;
	  }

      case SystemPhone.EVENT_UPDATE_POLL_TIME:
	if (phone.mPollRadioStatusTimer != null) {
	  phone.mPollRadioStatusTimer.stop();
	}
	phone.mPollRadioStatusTimer =
	new Timer(phone.mPollFrequently ? 1000 : 60000, true, phone.mModemAsync, phone.new TimerContext(1));
	phone.mPollRadioStatusTimer.start();
	phone.pollSignalStrength();
        phone.pollCellInfo()
        ;
	return true;

      case SystemPhone.EVENT_STOP_POLL_TIMER: {
        phone.mPollRadioStatusTimer.stop();
        return true;
      }
	    
      case SystemPhone.EVENT_POLL_MANUAL: {
        phone.pollSignalStrength();
        phone.pollCellInfo();
        return true;
      }

      case SystemPhone.EVENT_GET_SIMID:
	phone.internalGetSIMID();
	return true;

      case SystemPhone.EVENT_ASYNC_SIMCOMMAND_DONE:
	  {
	    ATDriverAsyncResult r = (ATDriverAsyncResult) e.argument;
	    Event responseEvent = (Event) r.mUserArg;
	    phone.internalGetSIMStatus();
	    phone.internalGetSIMID();
	    if (responseEvent != null) {
	      if (r.mError != null) {
		responseEvent.argument = new AsyncResult(responseEvent.argument, null, new PhoneException(r.mError));
	      } else {
		responseEvent.argument = new AsyncResult(responseEvent.argument, null, null);
	      }
	      try {
		responseEvent.sendToTarget();
	      } catch (NullPointerException ex) {
		ex.printStackTrace();
	      }
	    }
	    return true;
	  }

      case SystemPhone.EVENT_TRY_READ_SIMRECORDS:
	phone.tryLoadSIMRecords();
	return true;

      case SystemPhone.EVENT_GET_SIMSTATUS:
	  {
	    phone.internalGetSIMStatus();
	    phone.internalGetSIMID();
	    Event toFire = (Event) e.argument;
	    if (toFire != null) {
	      toFire.data = phone.mCachedStatus;
	      toFire.sendToTarget();
	    }
	    return true;
	  }

      case SystemPhone.EVENT_SIMRECORDS_LOADED:
	{
	  Vector copyEvents = null;
	  synchronized (phone.mSIMReadyEvents) {
	    phone.mSIMRecordsLoadingEnded = true;
	    phone.initCurrentOperator();
	    if (phone.mSIMReadyEvents != null) {
	      copyEvents = (Vector) phone.mSIMReadyEvents.clone();
	    }
	  }
	  if (copyEvents != null) {
	    int sz = copyEvents.size();
            int i;
	    for (i=0; i<sz; ++i) {
	      Event ev = (Event) copyEvents.elementAt(i);
	      new Event(ev).sendToTarget();
	    }
	    return true;
	  } else {
	    return true;
	  }
	}

      case SystemPhone.EVENT_ALARM_EVENT:
	if (e.data == 1) {
	  phone.onRegistrationAlarm();
	} else if (e.data == 2) {
	  phone.onInvalidAPNAlarm();
	}
	return true;

      case SystemPhone.EVENT_ON_ENFORA_SIM_REMOVED:
	{
	  // Send hangup command, and turn off the radio
	  IPCMessage msg = new IPCMessage();
	  msg.addItem("action", "hangup-all");
	  Registrar.sendMessage("telephone", msg, null);
	  try {
	    phone.mAT.sendCommand("ATH" + '\r');
	  } catch (ATDriverError er) {
	  }
	  try {
	    phone.mAT.sendCommand("AT+COPS=2" + '\r');
	  } catch (ATDriverError er) {}
	  try {
	    phone.mAT.sendCommand("AT+CFUN=0" + '\r');
	  } catch (ATDriverError er) {}
	  Hardware.hackResetRadio("SIM Removed -- Enfora");
	}
	return true;

      case SystemPhone.EVENT_UNLOCK_PIN2: {
        AsyncResult inResult   = (AsyncResult) e.argument;
        Event doneEvent        = (Event) inResult.mUserArg;
        String pin2            = (String) inResult.mResult;
        PhoneException error = null;
        String response;
        try {
          response = phone.mAT.sendCommandGetResponse("AT+CLCK=\"FD\",2"+'\r', "+CLCK:");
          Vector v = ATDriver.parseResponseLine("i", response);
          int index = ((Integer)v.elementAt(0)).intValue();
          phone.mAT.sendCommand("AT+CLCK=\"FD\","+ Integer.toString(index) + ", \"" + pin2 + "\"" + '\r');
        } catch (ArrayIndexOutOfBoundsException ex) {
            error = new PhoneException(9);
        } catch (ATDriverError er) {
            error = new PhoneException(9);
        } finally {
          phone.internalGetSIMStatus();
          if (doneEvent != null) {
            doneEvent.argument = new AsyncResult(doneEvent.argument,null, error);
            doneEvent.sendToTarget();
          }
        }
      }
      return true;

      case SystemPhone.EVENT_FDN_ACTIVE_TOGGLED: {
        ATDriverAsyncResult inResult = (ATDriverAsyncResult) e.argument;
        PhoneException error = null;
        Event doneEvent        = (Event) inResult.mUserArg;
        phone.updateFDNActive();
        phone.internalGetSIMStatus();
        if (inResult.mError != null) {
          if (inResult.mError instanceof ATDriverError) {
            error = new PhoneException(inResult.mError);
          } else {
            error = new PhoneException(9);
          } 
          
        }
        if (doneEvent != null) {
          doneEvent.argument = new AsyncResult(doneEvent.argument,null, error);
          doneEvent.sendToTarget();
        }
      }
      return true;

      case SystemPhone.EVENT_CHANGE_ACTIVE_SPEAKER:
        phone.changeActiveSpeaker(e.what);
        return true;

      case SystemPhone.EVENT_UNSOLICITED_RESPONSE: {
        String s = (String) e.argument;
        if (s.startsWith("+CREG:")) {
          phone.pollCellInfo();
        }
        if (s.startsWith("+CGREG:")) {
	      phone.handleCGREGResponse(s);
        }
        if (s.startsWith("%CGREG:")) {
	 	  phone.handleCGREGResponse(s);
        }
        int gprsCauseValue = phone.ttpCmeErrorToGprsCause(s);
        if (gprsCauseValue != -1) {
	      phone.handlePDPContextActivationError(gprsCauseValue);
        }

        if (s.equalsIgnoreCase("+CME ERROR: GPRS - LCP negotiation timeout")) {
          Hardware.hackResetRadio("Bug #15086: Resetting after LCP negotiation timeout");
        }
            
        if (s.equals("+CME ERROR: GPRS Error - Wrong slot allocation from NW")) {
          DEBUG.p("SystemPhone: received GPRS wrong slot allocation error");
          IPCMessage msg = new IPCMessage();
          msg.addItem("event", "generic-event");
          msg.addItem("event-name", "wrong slot alloc");
          Registrar.sendMessage("ResetLog", msg, null);
        } else if (s.equals("+CME ERROR: GPRS - Attach counter > 5")) {
          DEBUG.p("SystemPhone: received GPRS - Attach counter > 5");
          IPCMessage msg = new IPCMessage();
          msg.addItem("event", "generic-event");
          msg.addItem("event-name", "Attach counter > 5");
          Registrar.sendMessage("ResetLog", msg, null);
        } else if (s.equals("+CME ERROR: GPRS - RAU counter > 5")) {
          DEBUG.p("SystemPhone: received GPRS - RAU counter > 5");
          IPCMessage msg = new IPCMessage();
          msg.addItem("event", "generic-event");
          msg.addItem("event-name", "RAU counter > 5");
          Registrar.sendMessage("ResetLog", msg, null);
        }

        if (s.startsWith("+STUD:")) {
	      phone.handleSTUDResponse(s);
		}
        if (s.startsWith("GPRS Error - MAC Error")) {
		  danger.system.Hardware.notifyGprsMacError();
		}
        synchronized (phone.mUnsolicitedListeners) {
          int sz = phone.mUnsolicitedListeners.size();
          int i;
          for (i=0; i<sz; ++i) {
	    ULRecord ul = (ULRecord) phone.mUnsolicitedListeners.elementAt(i);
	    if (s.startsWith(ul.startsWith)) {
	      ul.l.sendEvent(ul.type, 0, 0, s);
	    }
          }
	  return true;
        }
      }

      case Event.EVENT_ALARM:
        sendEvent(SystemPhone.EVENT_ALARM_EVENT, e.what, e.data, e.argument);
        return true;

      case Event.EVENT_TIMER:
        {
          TimerContext c = (TimerContext) e.argument;
          switch (c.mType) {
            case 1:
              phone.pollSignalStrength();
              phone.pollCellInfo();
              return true;
            case 2:
              phone.tryLoadSIMRecords();
              return true;
          }
          break;
        }
      }
      return true;
      }
    }
    
  SystemPhone()
    throws ATDriverError
    {
    initFields();
    
    createModemAsync();
    
    Application.registerForEvent(mModemAsync, Event.EVENT_HEADSET_STATUS);
    mUnsolicitedListeners = new Vector();
    mSIMReadyEvents = new Vector();
    mSysAT_OnChannelAvailable_Listeners = new Vector();
    mSysAT_OnChannelClose_Listeners = new Vector();
    mNetworkRegistrationEvents = new Vector();
    mInternalVol = Settings.getIntValue("internal-volume", 5);
    mHeadsetVol = Settings.getIntValue("headset-volume", 5);
    mSpeakerphoneVol = Settings.getIntValue("speakerphone-volume", 5);
    switch (Hardware.getMicjackStatus()) {
    default: mActiveSpeaker = 0; break;
    case 1: mActiveSpeaker = 1; break;
    }
    mAT = new SystemATDriver(this);
    // needs mAT, so it comes after it
    mSR = SIMRecords.makeInstance(mAT);
    mSettingsDB = new SettingsDB("SystemPhone");
    mONSOverride = new ONSOverride();
    mUnsolicited = new SystemPhone.UnsolicitedATDriver(this);
    ATDriver.sModeInBandUnsolicited = true;
    }

class SIMRecordLoader implements Runnable
{
    SIMRecordLoader()
    {
        // Loading starts on its own thread as soon as the loader is constructed, so the fields
        // below fill in after the constructor returns.
        new Thread(this, "SIM record loader").start();
    }
    
    void loadICCID()
    {
        // Each loader reads only while its field is null, so values already set are kept and a
        // failed read leaves the field null.
        if (mICCID == null) {
            try {
                // MF / EF ICCID
                byte[] chars = mSR.readSIMEFTransparent(0x3F00, 0x2FE2);
                mICCID = ATDriver.EFBCDToString(chars, 0, chars.length);
            } catch (ATDriverError er) {}
        }
    }
    
    void loadGID()
    {
        if (mGID1 == null) {
            try {
                // DF GSM / EF GID1
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F3E);
                mGID1 = ATDriver.byteArrayToHexString(chars);
                DEBUG.p("GID1 is "+mGID1);
            } catch (ATDriverError er) { DEBUG.p("Error loading GID1"); }
        }
        if (mGID2 == null) {
            try {
                // DF GSM / EF GID2
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F3F);
                mGID2 = ATDriver.byteArrayToHexString(chars);
                DEBUG.p("GID2 is "+mGID2);
            } catch (ATDriverError er) { DEBUG.p("Error loading GID2"); }
        }
    }
    
    void loadVMPhoneNumber()
    {
        if (mVMPhoneNumber == null) {
            try {
                // DF GSM / CPHS mailbox numbers
                byte[] chars = mSR.readSIMEFRecord(0x7F20, 0x6F17, 1);
                mVMPhoneNumber = new GSMADNRecord(chars);
            } catch (ATDriverError er) {
                // no matter; mVMPhoneNumber remains null if we don't have the record, and
                // that is fine.
            } catch (Exception ex) {
                // problem parsing
            }
        }
    }
    
    void loadMSISDN()
    {
        if (mPhoneNumber == null) {
            try {
                // DF TELECOM / EF MSISDN
                byte[] chars = mSR.readSIMEFRecord(0x7F10, 0x6F40, 1);
                mPhoneNumber = new GSMADNRecord(chars);
            } catch (ATDriverError er) {
                // no MSISDN on the SIM; mPhoneNumber remains null
            } catch (Exception ex) {
                // problem parsing
            }
        }
    }

    private final void loadPNNRecords()
    {
        if (mPNNs == null)
        {
            try
            {
                // The vector is assigned before the read, so a failed read leaves an empty vector
                // rather than null and is not retried.
                mPNNs = new Vector();
                // DF GSM / EF PNN
                Vector rawRecords = mSR.readSIMEFRecordsAll(0x7F20, 0x6FC5);

                for (int i = 0, sz = rawRecords.size(); i < sz; i++)
                {
                    byte[] record = (byte[])rawRecords.elementAt(i);
                    // Byte 1 is the length of the full name, so the short name starts after the
                    // tag, length and name bytes; with netLen 5 it starts at offset 7.
                    int netLen = ATDriver.unpackToInt(record, 1, 1);
                    String netName = decodeL3NetworkName(record, 0);
                    String shortName = decodeL3NetworkName(record, netLen + 2);
                    if (netName != null)
                    {
                        if (shortName == null)
                            shortName = "";
                        mPNNs.addElement(new SystemPhone.PNNRecord(netName, shortName));
                    }
                    else
                    {
                        // A null placeholder keeps each PNN at the same position as its record on
                        // the SIM.
                        mPNNs.addElement(null);
                    }
                }
            }
            catch (ATDriverError er)
            {
                // no matter; a failed read is ignored
            }
        }
    }

    private final void loadOPLRecords()
    {
        if (mOPLs == null) {
            try {
                // As with PNNs, a failed read leaves an empty vector that is not retried.
                mOPLs = new Vector();
                // DF GSM / EF OPL
                Vector rawRecords = mSR.readSIMEFRecordsAll(0x7F20, 0x6FC6);

                for (int i = 0, sz = rawRecords.size(); i < sz; i++) {
                    byte[] record = (byte[]) rawRecords.elementAt(i);

                    try {
                        String mccmnc = L3NetworkCodeToString(record, 0);
                        if (mccmnc != null) {
                            // Layout: bytes 0-2 network code, 3-4 LAC start, 5-6 LAC end, 7 PNN
                            // index.
                            int lacStart = ATDriver.unpackToInt(record, 3, 2);
                            int lacEnd = ATDriver.unpackToInt(record, 5, 2);
                            int pnnIndex = ATDriver.unpackToInt(record, 7, 1);
                            // Records with PNN index 0xff are not kept.
                            if (pnnIndex != 0xff)
                                mOPLs.addElement(new SystemPhone.OPLRecord(mccmnc, lacStart, lacEnd, pnnIndex));
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException ex) {
                        // A record too short for this layout stops the scan; records already added
                        // are kept.
                        return;
                    }
                }
            }
            catch (ATDriverError er) {
                // no matter; a failed read is ignored
            }
        }
    }
    
    void loadSPN()
    {
        if (mOpName == null) {
            try {
                // DF GSM / CPHS operator name string
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F14);
                mOpName = ATDriver.EFStringToString(chars, 0, chars.length);
                // An empty name is stored as null, so null alone means no name.
                if (mOpName.length() == 0)
                    mOpName = null;
            } catch (ATDriverError er) {}
        }
        if (mSPN == null) {
            try {
                // DF GSM / EF SPN
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F46);
                // The first byte is not part of the name and is skipped.
                mSPN = ATDriver.EFStringToString(chars, 1, chars.length);
                if (mSPN.length() == 0)
                    mSPN = null;
            } catch (ATDriverError er) {}
        }
    }
    
    void loadCallForwardFlags()
    {
        if (mCallForwardFlags == null) {
            try {
                // DF GSM / CPHS call forward flags
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F13);
                mCallForwardFlags = chars;
                DEBUG.p("Call Forward Flags:"+ATDriver.byteArrayToHexString(chars)+
                        "  unconditional:"+(getForwardUnconditionalFlag() ? "true" : "false"));
            } catch (ATDriverError er) {}
        }
    }

    void loadMessageWaitingFlags()
    {
        if (mMessageWaitingFlags == null) {
            try {
                // DF GSM / CPHS voice message waiting flags
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F11);
                mMessageWaitingFlags = chars;
                DEBUG.p("Message Waiting Flags:"+ATDriver.byteArrayToHexString(chars));
            } catch (ATDriverError er) {}
        }
    }

    void loadSST()
    {
        if (mSST == null) {
            try {
                // DF GSM / EF SST
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F38);
                mSST = chars;
            } catch (ATDriverError er) {}
        }
    }

    void loadCSP()
    {
        if (mCSPFeatures == null) {
            try {
                // DF GSM / CPHS customer service profile
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F15);
                // Slots are set only after a successful read; groups missing from the file stay
                // 0xff.
                mCSPFeatures = new byte[11];
                int i;
                for (i = 0; i < mCSPFeatures.length; i++)
                    mCSPFeatures[i] = (byte)0xff;

                // service group codes 1..9, 0xC0 and 0xC2 map to slots 0..10
                for (i = 0; 2*i < chars.length; i++)
                {
                    // The file holds pairs of service group code and feature byte.
                    byte sgc = chars[i*2];
                    byte feat = chars[i*2+1];
                    int repIndex;
                    // sgc is a signed byte, so 0xC0 and 0xC2 are negative and never fall in 1..9;
                    // they are compared as bytes. Code 3 goes to slot 2, 0xC0 to slot 9, 0xC2 to
                    // slot 10.
                    if (sgc >= 1 && sgc <= 9)
                        repIndex = sgc-1;
                    else if (sgc == (byte)0xc0)
                        repIndex = 9;
                    else if (sgc == (byte)0xc2)
                        repIndex = 10;
                    else
                        continue;
                    mCSPFeatures[repIndex] = feat;
                }
            } catch (ATDriverError er) {}
        }
    }

    void loadFDNActive()
    {
        updateFDNActive();
    }

    public void run()
    {
        int startTime = Hardware.getSystemTime();
        try {
            // Called before any loader builds a GSMADNRecord.
            GSMADNRecord.initRecordSizeTable();

            loadICCID();
            loadGID();
            loadVMPhoneNumber();
            loadMSISDN();
            loadPNNRecords();
            loadOPLRecords();
            loadSPN();
            loadCallForwardFlags();
            loadMessageWaitingFlags();
            loadSST();
            loadCSP();
            loadFDNActive();
            DEBUG.p("SystemPhone: loaded SIM records, took " + 
                    (Hardware.getSystemTime() - startTime) + "msec");
        }
        finally {
            // Runs even if a loader throws, so the AT init sequence is always marked complete and
            // EVENT_SIMRECORDS_LOADED is always sent.
            mAT.initSequenceComplete();
            mModemAsync.sendEvent(SystemPhone.EVENT_SIMRECORDS_LOADED);
        }
    }
}
}
