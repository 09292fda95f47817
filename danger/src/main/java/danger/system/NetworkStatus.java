/*
 * Tracks the phone's data connection as one integer state that climbs from SUSPENDED through
 * radio, SIM, registration, GPRS attach, IP address and server login up to CONNECTED_TO_SERVER,
 * with INSUFFICIENT_FUNDS as a separate highest value. Events reach receiveEvent, which either
 * sets the state directly or calls an update method. Each update method polls Hardware,
 * GSMSecurity or Service, works out a new state and, only when it differs from mState, stores it
 * and broadcasts it. Broadcasts stage the event in shared fields under the listener-list lock, and
 * the list then hands those fields to each registered Listener. The class also keeps byte counters
 * built from native since-reboot totals plus offsets for current, monthly and total usage; these
 * are restored from a 13-byte settings record and saved again by a repeating daily timer.
 */
package danger.system;

import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.app.Timer;
import danger.audio.Meta;
import danger.internal.Date;
import danger.io.Service;
import danger.util.ByteArray;
import danger.util.NETDEBUG;
import danger.util.ServiceTime;
import danger.util.SimpleWeakList;
import danger.util.StringUtils;
import danger.util.format.StringFormat;

public class NetworkStatus extends Listener
{

	/**
	 * The values are ordered, so tests such as mState >= OBTAINED_IPADDR mean "at least this far
	 * along". INSUFFICIENT_FUNDS is 10, the largest, so every such >= test also counts it as
	 * reached.
	 */
	public static final int SUSPENDED =  0;
	public static final int RADIO_OFF =  1;
	public static final int INVALID_SIM = 2;
	public static final int RADIO_NOT_REGISTERED = 3;
	public static final int RADIO_REGISTERED = 4;
	public static final int GPRSATTACHED = 5;
	public static final int OBTAINED_IPADDR = 6;
	public static final int CONNECTING_TO_SERVER = 7;
	public static final int LOGIN_TO_SERVER = 8;
	public static final int CONNECTED_TO_SERVER = 9;
	public static final int INSUFFICIENT_FUNDS = 10;

	/**
	 * Indexed directly by the state constants, so the order must stay 0 through 10; debug output
	 * looks up STATE_NAMES[mState].
	 */
	private static final String STATE_NAMES[] = 
	{
		"SUSPENDED", "RADIO_OFF", "INVALID_SIM", "RADIO_NOT_REGISTERED", "RADIO_REGISTERED", "GPRSATTACHED", "OBTAINED_IPADDR", "CONNECTING_TO_SERVER", "LOGIN_TO_SERVER", "CONNECTED_TO_SERVER", "INSUFFICIENT_FUNDS"
	};

	/**
	 * Selectors for the native getValue. Bytes received and bytes transmitted are summed to give
	 * the since-reboot byte count used by every usage counter.
	 */
	private static final int NET_DEBUG_PACKETS_TRANSMITTED = 0;
	private static final int NET_DEBUG_PACKETS_RECEIVED = 1;
	private static final int NET_DEBUG_PACKETS_DROPPED = 2;
	private static final int NET_DEBUG_PACKETS_RETRANSMITTED = 3;
	private static final int NET_DEBUG_BYTES_TRANSMITTED = 4;
	private static final int NET_DEBUG_BYTES_RECEIVED = 5;

	private static final int NET_DEBUG_RADIO_RESETS = 6;

	/**
	 * Input event types handled by receiveEvent. Listeners are sent the separate Event.EVENT_*
	 * types instead.
	 */
	public static final int EVENT_RADIO_ON_OFF = 100;
	public static final int EVENT_SIMSTATUS = 200;
	public static final int EVENT_RADIO_REGISTRATION = 300;
	public static final int EVENT_UPDATE_GPRS = 400;
	public static final int EVENT_UPDATE_IPADDR = 500;
	public static final int EVENT_CONNECTION_IDLE = 600;
	public static final int EVENT_CONNECTING_TO_SERVER = 700;
	public static final int EVENT_LOGIN_TO_SERVER = 800;
	public static final int EVENT_CONNECTED_TO_SERVER = 900;
	public static final int EVENT_SIGNAL_STRENGTH = 1000;
	public static final int EVENT_ROAMING_STATUS = 1100;
	public static final int EVENT_PHONE_ACTIVE = 1200;
	public static final int EVENT_NETWORK_ACTIVITY = 1300;
	public static final int EVENT_INSUFFICIENT_FUNDS = 1400;

	/**
	 * Settings key for the 13-byte record written by saveDataCounters and read by
	 * restoreDataCounts.
	 */
	private static final String DATA_COUNTER_KEY = "data_counter";

    private static Object sLock = new Object();
	private static NetworkStatus sInstance = null;

	/**
	 * instance() returns null until this has run once; later calls keep the existing object.
	 */
	static void initialize()
	{
		if (sInstance == null)
		{
			sInstance = new NetworkStatus();
		}
	}

	public static NetworkStatus instance() 
	{
		return sInstance;
	}

	/**
	 * Staging fields for broadcastEvent. They are written and read only while the mListeners lock
	 * is held, so every listener in one broadcast sees the same event.
	 */
	int mBroadcastEventType;
	int mBroadcastEventWhat;
	int mBroadcastEventData;

	NetworkStatusListeners mListeners;

    /**
     * 24*60*60*1000 = 86,400,000 ms, which fits in an int.
     */
    private static final int COUNTER_SAVE_INTERVAL = 24*60*60*1000;
    private static final int TIMER_SEND_COUNTERS = 101;
    private static final boolean _DEBUG = true;
	
	/**
	 * Returns true for every event handled here; a timer event with any other id, and any unlisted
	 * type, goes to the superclass.
	 */
	public boolean receiveEvent(Event inEvent)
	{
		switch (inEvent.type) 
		{
			case EVENT_RADIO_ON_OFF:
				_debug("update radio on/off");
				updateRadioOnOff();
				return true;
				
			case EVENT_SIMSTATUS:
				_debug("update SIM");
				updateSIMStatus();
				return true;
				
			case EVENT_RADIO_REGISTRATION:
				// While USB networking is enabled, registration and GPRS events are ignored, so
				// the radio does not drive the state.
				if (Settings.isUSBNetworkingEnabled())
					return true;
				_debug("update radio reg: "+inEvent.data);
				updateRadioRegistration();
				return true;
				
			case EVENT_UPDATE_GPRS:
				if (Settings.isUSBNetworkingEnabled())
					return true;
				_debug("update gprs: "+inEvent.data);
				updateGPRSStatus();
				return true;
				
			case EVENT_UPDATE_IPADDR:
				_debug("update IP addr = "+inEvent.data);
				updateIPAddr(inEvent.data);
				// The connection clock read by getConnectTime restarts on every address update,
				// including an address of zero.
				mConnectTime = System.currentTimeMillis()/1000;
				return true;
				
			case EVENT_CONNECTION_IDLE:
				_debug("update connect idle");
				updateConnectionIdle();
				return true;
				
			case EVENT_CONNECTING_TO_SERVER:
				// Under USB networking the state is forced to CONNECTING_TO_SERVER. The next test
				// then finds that state and takes its else branch, which also sets
				// mPendingConnect.
				if(Settings.isUSBNetworkingEnabled()){
					_debug("connecting to server");
					mState = CONNECTING_TO_SERVER;
					broadcastNetworkStatus();
				}
				// A connect can begin only once an address is held. Before that, the request is
				// kept in mPendingConnect, and updateIPAddr moves straight to CONNECTING_TO_SERVER
				// when the address arrives.
				if (mState >= OBTAINED_IPADDR && mState != CONNECTING_TO_SERVER)
				{
					_debug("connecting to server");
					mState = CONNECTING_TO_SERVER;
					broadcastNetworkStatus();
				}
				else
				{
					_debug("pending connect to server");
					mPendingConnect = true;
				}
				return true;
				
			case EVENT_LOGIN_TO_SERVER:
				if (mState != LOGIN_TO_SERVER)
				{
					_debug("logging in...");
					mState = LOGIN_TO_SERVER;
					broadcastNetworkStatus();
				}
				return true;
				
			case EVENT_CONNECTED_TO_SERVER:
				if (mState != CONNECTED_TO_SERVER)
				{
					_debug("connected!");
					mState = CONNECTED_TO_SERVER;
					broadcastNetworkStatus();
				}
				return true;
				
			case EVENT_SIGNAL_STRENGTH:
				mSignalStrength = inEvent.data;
				broadcastSignalStrength();
				// Signal reports double as a poll: while the radio is registered but not yet
				// attached, each report checks the GPRS status again.
				if (mState == RADIO_REGISTERED)
				{
					_debug("poll for gprs status");
					updateGPRSStatus();
				}
				return true;
				
			case EVENT_ROAMING_STATUS:
				updateRoamStatus();
				return true;
				
			case EVENT_PHONE_ACTIVE:
				{
					// Any positive data value means the phone is active; zero or a negative value
					// means it is not.
					boolean phoneStatus = inEvent.data > 0 ? true : false;
					_debug("update active phone status");
					if (phoneStatus != mPhoneActive)
					{
						mPhoneActive = phoneStatus;
						broadcastPhoneStatus();
						// When a call ends while an address is held, the clock restarts, so the
						// connect time counts from the end of the call.
						if (mHasIPAddr && !mPhoneActive)
						{
							mConnectTime = System.currentTimeMillis()/1000;
						}
					}
				}
				return true;
				
			case EVENT_NETWORK_ACTIVITY:
				broadcastNetworkActivity();
				return true;
				
			case EVENT_INSUFFICIENT_FUNDS:
				if (mState != INSUFFICIENT_FUNDS)
				{
					_debug("insufficient funds!");
					mState = INSUFFICIENT_FUNDS;
					broadcastNetworkStatus();
				}
				return true;
				
			case Event.EVENT_TIMER: // periodic timer
                // This timer repeats every COUNTER_SAVE_INTERVAL; see the constructor.
                if (inEvent.data == TIMER_SEND_COUNTERS)
                {
                    saveDataCounters();
                    return true;
                }
				break;
				
			case Event.EVENT_TIME_CHANGED: // periodic timer milestone
				// A clock change may cross a month boundary, and updateMonthData restarts the
				// monthly counter when it does.
				updateMonthData();
				return true;
		}

		return super.receiveEvent(inEvent);
	}

	/**
	 * A null listener is ignored, and contains() stops the same listener from being added twice.
	 */
	public void registerListener(Listener inListener)
	{
		if (inListener == null)
			return;

		synchronized (mListeners) 
		{
			if (!mListeners.contains(inListener)) 
			{
				mListeners.add(inListener);
			}
		}
	}

	public void deregisterListener(Listener inListener)
	{

		synchronized (mListeners) 
		{
			mListeners.remove(inListener);
		}
	}

	private final void broadcastEvent(int inEventType)
	{
		broadcastEvent(inEventType, 0, 0);
	}

	/**
	 * The lock is held across forEachAccept, so a second broadcast cannot overwrite the staging
	 * fields while delivery is in progress, and register or deregister waits for it to finish.
	 */
	private final void broadcastEvent(int inEventType, int inEventWhat, int inEventData)
	{
		synchronized (mListeners) 
		{
			mBroadcastEventType = inEventType;
			mBroadcastEventWhat = inEventWhat;
			mBroadcastEventData = inEventData;
			mListeners.forEachAccept();
		}
	}

	void broadcastSignalStrength()
	{
		broadcastEvent(Event.EVENT_SIGNAL_STRENGTH, 0, mSignalStrength);
	}

	void broadcastNetworkStatus()
	{
		
		broadcastEvent(Event.EVENT_NETWORK_STATUS, 0, mState);
	
		// Sound plays only when the setting is on. SUSPENDED and RADIO_OFF have no case here, so
		// they stay silent.
		if (Settings.getNetworkAudioFeedback()) {
			switch (mState) {
			case NetworkStatus.INSUFFICIENT_FUNDS:
				Meta.play(1879048292);
				break;
			case NetworkStatus.RADIO_NOT_REGISTERED:
			case NetworkStatus.INVALID_SIM:
				Meta.play(1879048292);
				break;
			case NetworkStatus.RADIO_REGISTERED:
				Meta.play(1879048293);
				break;
			case NetworkStatus.GPRSATTACHED:
				Meta.play(1879048294);
				break;
			case NetworkStatus.OBTAINED_IPADDR:
			case NetworkStatus.CONNECTING_TO_SERVER:
				Meta.play(1879048295);
				break;
			case NetworkStatus.LOGIN_TO_SERVER:
				Meta.play(1879048296);
				break;
			case NetworkStatus.CONNECTED_TO_SERVER:
				Meta.play(1879048297);
				break;
			} //switch
		} //if
	}

	void broadcastPhoneStatus()
	{
		broadcastEvent(Event.EVENT_IN_PHONE_STATUS, 0, mPhoneActive ? 1 : 0);
	}

	void broadcastRoamStatus()
	{
		broadcastEvent(Event.EVENT_ROAM_STATUS);
	}

	void broadcastNetworkActivity()
	{
		broadcastEvent(Event.EVENT_NETWORK_ACTIVITY);
	}

	public int getState()
	{
		return mState;
	}

	/**
	 * Radio on: if the state is already above RADIO_OFF nothing more happens; otherwise the state
	 * is rebuilt starting from the SIM check. Radio off: the connection is closed and the state
	 * becomes RADIO_OFF, or INVALID_SIM when no SIM is present.
	 */
	void updateRadioOnOff()
	{
		boolean radioOn = Hardware.isRadioEnabled();

		if (radioOn)
		{
			Service.clearConnectionErrorOfType(2, true);
			if (mState > RADIO_OFF)
			{
				return;
			}

			updateSIMStatus();
		} 
		else 
		{
			int newState = RADIO_OFF;

			Service.updateDataConnectionReady();
			Service.closeConnection();

			// updateRoamStatus also runs updateGPRSStatus, which may change and broadcast mState
			// before the final assignment below.
			updateRoamStatus();

			if ((newState == RADIO_OFF) && (!Hardware.isSIMPresent())) 
			{
				newState = INVALID_SIM;
			}

			if (newState != mState) 
			{
				mState = newState;
				broadcastNetworkStatus();
			}
		}
	}

	/**
	 * A SIM status of 1 counts as valid and any other value gives INVALID_SIM. A valid SIM leaves
	 * a state above INVALID_SIM alone; from a lower state it restarts the chain through
	 * updateRadioRegistration.
	 */
	void updateSIMStatus()
	{
		int status = GSMSecurity.getSIMStatus();
		int newState;

		if (status != 1) 
		{
			newState = INVALID_SIM;
		} 
		else 
		{
			Service.clearConnectionErrorOfType(8, true);
			if (mState > INVALID_SIM) 
			{
				newState = mState;
			} 
			else 
			{
				// Dropping to SUSPENDED gets past updateRadioRegistration's INVALID_SIM bail-out,
				// and every result it can choose differs from 0, so the new state is always
				// broadcast. SUSPENDED itself is never broadcast here.
				mState = SUSPENDED; // Radio just got active, so return to base state
				_debug("UpdateSIMStatus: force mState to "+mState);
				updateRadioRegistration();
				return;
			}
		}
		if (newState != mState) 
		{
			mState = newState;
			broadcastNetworkStatus();
		}
	}

	void updateRadioRegistration()
	{
		boolean isRadioRegistered;
		int newState;

		// Registration results alone never move the state off INVALID_SIM.
		if (mState == INVALID_SIM) 
		{
			_debug("UpdateRadioReg: bail 1, mState = "+mState);
			return;
		}
		isRadioRegistered = Hardware.getPhoneInterface().isRegisteredToNetwork();
		if (isRadioRegistered) 
		{
			Service.clearConnectionErrorOfType(9, true);
			// States at or above RADIO_REGISTERED are left as they are; this method never lowers
			// them when the radio is registered.
			if (mState >= RADIO_REGISTERED) 
			{
				return;
			}
			newState = RADIO_REGISTERED;
		} else if (Hardware.isRadioEnabled()) 
		{
			newState = RADIO_NOT_REGISTERED;
			updateRoamStatus();
		} else 
		{
			newState = RADIO_OFF;
		}
		if (newState != mState) 
		{
			mState = newState;
			_debug("UpdateReg: set mState to "+mState+", "+STATE_NAMES[mState]);
	
			broadcastNetworkStatus();
		}
	}

	/**
	 * newState starts as mState. Only a registered radio that is GPRS-attached with data status 0
	 * raises it, to the highest state the IP address and Service flags support. For example,
	 * attached with an address, not logging in, not reconnecting and with no funds problem gives
	 * OBTAINED_IPADDR.
	 */
	void updateGPRSStatus()
	{
		int newState, dataStatus;
		boolean gprsAttached, registered;

		newState = mState;
		registered = Hardware.getPhoneInterface().isRegisteredToNetwork();
		dataStatus = Hardware.getPhoneInterface().getDataStatus();
		if (registered) 
		{
			gprsAttached = Hardware.getPhoneInterface().isGPRSAttached();
			// An attach counts only when the data status is 0. The same status values, as kept in
			// mDataStatus, back isDataOffDueToDataRoaming (1) and isDataOffDueToInvalidAPN (2).
			gprsAttached = gprsAttached && (dataStatus == 0);
			if (gprsAttached) 
			{
				Service.clearConnectionErrorOfType(10, true);
				// Already past GPRSATTACHED, the state is kept and only the Service's data-ready
				// flag is refreshed.
				if (mState > GPRSATTACHED) 
				{
					_debug("UpdateGPRSStatus: mState is already "+STATE_NAMES[mState]+", abort");
					Service.updateDataConnectionReady();
					return;
				}

				if (mHasIPAddr)
				{
					if (Service.isLoggedIn())
					{
						newState = CONNECTED_TO_SERVER;
						_debug("UpdateGPRSStatus: we are actually logged in.");
					}
					else if (Service.isLoggingIn())
					{
						newState = LOGIN_TO_SERVER;
						_debug("UpdateGPRSStatus: set newState to 'LOGIN_TO_SERVER'.");
					}
					else if (Service.isReconnecting())
					{
						if (Service.isInInsufficientFunds())
						{
							newState = INSUFFICIENT_FUNDS;
							_debug("UpdateGPRSStatus: set newState to 'INSUFFICIENT_FUNDS'.");
						}
						else
						{
							newState = CONNECTING_TO_SERVER;
							_debug("UpdateGPRSStatus: set newState to 'CONNECTING_TO_SERVER'.");
						}
					}
					else if (Service.isInInsufficientFunds()) 
					{
						newState = INSUFFICIENT_FUNDS;
						_debug("UpdateGPRSStatus: set newState to 'INSUFFICIENT_FUNDS'.");
					}
					else 
					{
						newState = OBTAINED_IPADDR;
						_debug("UpdateGPRSStatus: set newState to 'OBTAINED_IPADDR'.");
					}
				}
				else
				{
					if (Service.isInInsufficientFunds()) 
					{
						newState = INSUFFICIENT_FUNDS;
						_debug("UpdateGPRSStatus: set newState to 'INSUFFICIENT_FUNDS'.");
					}
					else
					{
						newState = GPRSATTACHED;
						_debug("UpdateGPRSStatus: set newState to 'GPRSATTACHED'.");
					}
				}

			} 
	
			else 
			{
				// Drop back to the registered state on this data status
				if ((dataStatus == 2) && (mState > RADIO_REGISTERED)) 
				{
					// When the radio is registered but not attached, any other data status leaves
					// the state unchanged.
					newState = RADIO_REGISTERED;
				}
				_debug("UpdateGPRSStatus: not attached, newState = "+newState+", mState = "+mState);
				Service.clearConnectionErrorOfType(9, true);
			}
		} 
		else 
		{
			_debug("UpdateGPRSStatus: not registered, newState = "+newState+", mState = "+mState);
		}
		// updateDataConnectionReady runs only when the state actually changed here, after
		// listeners have been told.
		if (newState != mState) 
		{
			mState = newState;
			_debug("UpdateGPRSStatus: set mState to "+mState+", "+STATE_NAMES[mState]);
	
			broadcastNetworkStatus();
			Service.updateDataConnectionReady();
		}
	}

	/**
	 * mIPAddr keeps the raw value, even zero. A zero address clears mHasIPAddr and rebuilds the
	 * state without it, which can reach at most GPRSATTACHED or INSUFFICIENT_FUNDS. A non-zero
	 * address uses up any pending connect.
	 */
	void updateIPAddr(int ipaddr)
	{
		mIPAddr = ipaddr;
		if (ipaddr == 0) 
		{
			mHasIPAddr = false;
			if (mState >= OBTAINED_IPADDR) 
			{
				// Resetting to SUSPENDED gets past updateGPRSStatus's "already above GPRSATTACHED"
				// exit, so the state is worked out again from scratch.
				mState = SUSPENDED;
				updateGPRSStatus();
			}
		} 
		else 
		{
			mHasIPAddr = true;
			// A repeated address while in OBTAINED_IPADDR causes no broadcast. From any other
			// state, including CONNECTED_TO_SERVER, a non-zero address resets the state.
			if (mState != OBTAINED_IPADDR) 
			{
				if (Service.isInInsufficientFunds() == true)
				{
					mState = INSUFFICIENT_FUNDS;
					mPendingConnect = false;
				}
				else if (mPendingConnect) 
				{
					mState = CONNECTING_TO_SERVER;
					mPendingConnect = false;
				}
				else
				{
					mState = OBTAINED_IPADDR;
				}

				broadcastNetworkStatus();
			}
		}
	}

	void updateConnectionIdle()
	{
		// This covers CONNECTING, LOGIN, CONNECTED and also INSUFFICIENT_FUNDS, because 10 >= 7.
		if (mState >= CONNECTING_TO_SERVER) 
		{
			mState = OBTAINED_IPADDR;
			broadcastNetworkStatus();
		}
	}

	public boolean isRadioRegistered() 
	{
		// With the simulator option set, this always reports true, whatever mState is.
		if (Config.hasOption("simulator"))
		{
			return true;
		}

		boolean result = false;
		if (mState >= RADIO_REGISTERED)
		{
			result = true;
		}

		return result;
	}

	public boolean isGPRSAttached() 
	{
		if (Config.hasOption("simulator"))
		{
			return true;
		}

		boolean result = false;
		if (mState >= GPRSATTACHED)
		{
			result = true;
		}

		return result;
	}

	public int getSignalStrength() 
	{
		return mSignalStrength;
	}

	public boolean isGSMRegisteredRoam()
	{
		boolean result = false;
		// True when the registration status last stored by updateRoamStatus equals 5.
		if (mRegistrationStatus == 5)
		{
			result = true;
		}

		return result;
	}

	public boolean isDataOffDueToDataRoaming() 
	{
		boolean result = false;
		if (mDataStatus == 1)
		{
			result = true;
		}

		return result;
	}

	public boolean isDataOffDueToInvalidAPN()
	{
		boolean result = false;
		if (mDataStatus == 2)
		{
			result = true;
		}

		return result;
	}

	/**
	 * The roam event is broadcast only when the data status or the registration status has
	 * changed. GPRS is checked again in every case, because the data status feeds the attach test.
	 */
	private final void updateRoamStatus()
	{
		int dataStatus = Hardware.getPhoneInterface().getDataStatus();
		int registrationStatus = Hardware.getPhoneInterface().getRegistrationStatus();

		_debug("update roam, getDataStatus = "+dataStatus
				+", regStatus = "+registrationStatus);
		if ((dataStatus != mDataStatus) || (registrationStatus != mRegistrationStatus)) 
		{
			mDataStatus = dataStatus;
			mRegistrationStatus = registrationStatus;
			broadcastRoamStatus();
		}
		updateGPRSStatus();
	}

	public boolean isPhoneActive() 
	{
		return mPhoneActive;
	}

	public boolean isInInsufficientFundsState()
	{
		boolean result = false;
		if (mState == INSUFFICIENT_FUNDS) 
		{
			result = true;
		}

		return result;
	}

	int mState; // the main connection state
	int mSignalStrength;
	int mRegistrationStatus; // registration with base station
	int mDataStatus; // data activity with base station
	boolean mPhoneActive;
	boolean mPendingConnect;
	boolean mHasIPAddr;

	public void dumpStates()
	{
		NETDEBUG.p("+-----  NetworkStatus states  -----+");
		// Indexing STATE_NAMES with mState relies on mState staying within 0..10.
		NETDEBUG.p("mState = " + mState +", "+ STATE_NAMES[mState]);
		NETDEBUG.p("mRegistrationStatus = " + mRegistrationStatus);
		NETDEBUG.p("mDataStatus = " + mDataStatus);
		NETDEBUG.p("mPhoneActive = " + (mPhoneActive?1:0));
		NETDEBUG.p("mPendingConnect = " + (mPendingConnect?1:0));
		NETDEBUG.p("");
	}

	int mIPAddr;

	public String getIPAddress()
	{
		return ""+((mIPAddr>>24)&0xFF)+'.'+((mIPAddr>>16)&0xFF)+'.'+((mIPAddr>>8)&0xFF)+'.'+((mIPAddr)&0xFF);
	}

	public String getPacketsTransmitted()
	{
		return Integer.toString(_getValue(NET_DEBUG_PACKETS_TRANSMITTED));
	}

	public String getPacketsReceived()
	{
		return Integer.toString(_getValue(NET_DEBUG_PACKETS_RECEIVED));
	}

	public String getPacketsDropped()
	{
		return Integer.toString(_getValue(NET_DEBUG_PACKETS_DROPPED));
	}

	public String getPacketsRetransmitted()
	{
		return Integer.toString(_getValue(NET_DEBUG_PACKETS_RETRANSMITTED));
	}

	public String getBytesTransmitted()
	{
		return makeSizeString(_getValue(NET_DEBUG_BYTES_TRANSMITTED));
	}

	public String getBytesReceived()
	{
		return makeSizeString(_getValue(NET_DEBUG_BYTES_RECEIVED));
	}

	public String getTotalDataString()
	{
		return makeSizeString(getTotalDataCount());
	}

	public String getMonthDataString()
	{
		return makeSizeString(getMonthDataCount());
	}

	public String getCurrentDataString()
	{
		return makeSizeString(getCurrentDataCount());
	}

	private final String makeSizeString(int inCount)
	{
		// A count of zero is formatted through a string resource with "0" as its argument rather
		// than through StringUtils.
		if (inCount == 0) 
		{
			return StringFormat.fromRsrc(-9017, "0");
		} 
		else 
		{
			return StringUtils.makeSizeString(inCount);
		}
	}

	/**
	 * Each counter is the since-reboot bytes plus an offset. A reset sets the offset to minus the
	 * current bytes, so with 5000 bytes at reset and 7000 later the counter reads 2000. Restored
	 * offsets carry saved totals forward.
	 */
	private final int getMonthDataCount()
	{
		return getBytesSinceReboot() + mMonthDataOffset;
	}

	private final int getTotalDataCount()
	{
		return getBytesSinceReboot() + mTotalDataOffset;
	}

	private final int getCurrentDataCount()
	{
		return getBytesSinceReboot() + mCurrentDataOffset;
	}

	public void resetCurrentData()
	{
		// mResetSinceBoot stops restoreDataCounts from adding the saved current count back on top
		// of this reset.
		mCurrentDataOffset = -getBytesSinceReboot();
		mResetSinceBoot = true;
	}

	public void updateMonthData()
	{
		// Returns early when ServiceTime reports -1 as the last sync time, so no month change is
		// recorded then.
		if (ServiceTime.getLastSyncTime() == -1) 
		{
			// We don't have a valid time so we are getting invalid
			// dates. Don't update the month.
			return;
		}

		Date today = new Date();
		int month = today.getMonth();

		// Any change of month, forward or back, restarts the monthly counter at zero from this
		// point.
		if (mMonthDataMonth != month) 
		{
			mMonthDataMonth = month;
			mMonthDataOffset = -getBytesSinceReboot();
		}
	}

	private final int getBytesSinceReboot()
	{ 
		// The sum is an int; _getValue returns 0 under the simulator, so every counter shows only
		// its offset there.
		return _getValue(NET_DEBUG_BYTES_RECEIVED) + _getValue(NET_DEBUG_BYTES_TRANSMITTED); 
	}

	private SettingsDB mDataSettingsDB;
	private int mCurrentDataOffset;
	private int mMonthDataOffset;
	private int mTotalDataOffset;
	private int mMonthDataMonth;
	private int mResetByteCounter;
	private boolean mResetSinceBoot;

	/**
	 * Offsets are zeroed first because restoreDataCounts adds saved values to them with +=.
	 */
	private final void setDataCounterSettingsDB(SettingsDB inSettingsDB)
	{
		mDataSettingsDB = inSettingsDB;
		mCurrentDataOffset = 0;
		mTotalDataOffset = 0;
		mMonthDataOffset = 0;
		mMonthDataMonth = 0;
		restoreDataCounts();
		updateMonthData();
	}

	public void restoreDataCounts()
	{
		try 
		{
			// Record layout: current count at byte 0, total at 4, month count at 8 (ints via
			// ByteArray), then the month in byte 12.
			byte[] data = mDataSettingsDB.getBytes(DATA_COUNTER_KEY);
			if (!mResetSinceBoot) 
			{
				mCurrentDataOffset += ByteArray.readInt(data, 0);
			}
			mTotalDataOffset += ByteArray.readInt(data, 4);
			mMonthDataOffset += ByteArray.readInt(data, 8);
			mMonthDataMonth = (int)data[12];
		} 
		catch (SettingsDBException ex) 
		{
			// Do nothing. Values will be 0
		}
		updateMonthData();
	}

	/**
	 * Stores the full counter values, not the offsets, so restoring them as offsets onto a fresh
	 * since-reboot sum continues the counts. The month is narrowed to one byte.
	 */
	void saveDataCounters()
	{
		byte[] data = new byte[13];

		ByteArray.writeInt(data, 0, getCurrentDataCount());
		ByteArray.writeInt(data, 4, getTotalDataCount());
		ByteArray.writeInt(data, 8, getMonthDataCount());
		data[12] = (byte)mMonthDataMonth;

		mDataSettingsDB.setBytes(DATA_COUNTER_KEY, data);
	}

	long mConnectTime;

	/**
	 * Returns an empty string during a call or when no address is held. Hours are not wrapped, so
	 * 3725 seconds gives "1:02:05".
	 */
	public String getConnectTime()
	{
		if (mPhoneActive)
			return "";

		if (mHasIPAddr)
		{
			String timeString = "";
			long timeConnected = (System.currentTimeMillis()/1000) - mConnectTime;

			int hour = (int)(timeConnected / (60*60));
			int minute = (int)((timeConnected / 60) % 60);
			int second = (int)((timeConnected) % 60);

			timeString += hour+":";
			if (minute < 10)
				timeString += "0"+minute;
			else
				timeString += minute;
			timeString += ":";
			if (second < 10)
				timeString += "0"+second;
			else
				timeString += second;

			return timeString;
		}
		else
		{
			return "";
		}
	}

	public String getRadioResets()
	{
		return Integer.toString(_getValue(NET_DEBUG_RADIO_RESETS));
	}

	private static final native int getValue(int inType);

    /**
     * Under the simulator option every native counter reads 0.
     */
    private static final int _getValue(int inType)
    {
        if (Config.hasOption("simulator") == false)
		{
			return getValue(inType);
		}

		return 0;
    }

	void _debug(String s)
	{
		NETDEBUG.p("NetStat: "+s);
	}

    private final void initListeners()
	{
    	mListeners = new NetworkStatusListeners();
	}

	/**
	 * The constructor reads the current data status, then loads the usage counters from the
	 * system-info settings, registers for clock changes and starts the repeating counter-save
	 * timer.
	 */
	private NetworkStatus()
	{ 
		initListeners();
		mListeners = new NetworkStatusListeners();

		// start from the hardware's current data status
		mDataStatus = Hardware.getPhoneInterface().getDataStatus();
		
		setDataCounterSettingsDB(SysApp.sSysApp.getSystemInfoSetting());
	
		Application.registerForEvent(this, Event.EVENT_TIME_CHANGED);
	
		new Timer(COUNTER_SAVE_INTERVAL, true, this, TIMER_SEND_COUNTERS, null).start();
	}

	class NetworkStatusListeners extends SimpleWeakList
	{
		/**
		 * Reads the enclosing instance's staging fields, so it gives meaningful values only while
		 * broadcastEvent holds the list lock.
		 */
		protected void accept(Object inObject)
		{
			Listener theListener = (Listener)inObject;
	
			theListener.sendEvent(mBroadcastEventType, mBroadcastEventWhat, mBroadcastEventData);
		}
	}

}
