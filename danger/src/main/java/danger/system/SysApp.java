package danger.system;

import danger.SystemStrings;
import danger.app.Alarm;
import danger.app.AlarmDispatcher;
import danger.app.Application;
import danger.app.Bundle;
import danger.app.DataStore;
import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.HotKeyManager;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.app.ResourceIDs;
import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.app.Timer;
import danger.audio.AudioManager;
import danger.audio.Meta;
import danger.audio.Profile;
import danger.audio.ProfileGallery;
import danger.internal.Date;
import danger.internal.ServiceEventLogger;
import danger.internal.StringResources;
import danger.internal.TimeZone;
import danger.io.BackingStoreTransaction;
import danger.io.GenericAppResponse;
import danger.io.NetworkObject;
import danger.io.Response;
import danger.io.Service;
import danger.io.ServiceObjects.CellUpdate;
import danger.io.ServiceObjects.ServiceTimeSettings;
import danger.io.Storable;
import danger.sleep.Sleep;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.DialogWindow;
import danger.ui.EventManager;
import danger.ui.Font;
import danger.ui.NotificationManager;
import danger.ui.Pen;
import danger.ui.Screen;
import danger.ui.ScreenWindow;
import danger.ui.TitleBar;
import danger.ui.View;
import danger.ui.Window;
import danger.util.DEBUG;
import danger.util.NETDEBUG;
import danger.util.ServiceTime;
import danger.util.ShortcutDictionary;
import danger.util.ShortcutRules;
import danger.util.StringUtils;

import java.util.Vector;

public class SysApp
	extends		Application
	implements	SystemStrings, ResourceIDs, ResourceEvents, StringResources
	{

	public		void			resume()
		{
		Service.initialize();
		NetworkStatus.initialize();
		TitleBar.getInstance();
		GSMSecurityPrompts.initialize();

		sDataStoreFlushKey		= DataStore.initialize();

		sKeyGuardHandler		= new Sleep();

		mAutoSyncTimer			= new SystemTimer();
		mAutoSyncTimerTurnedOn	= false;
		mLastAutoSyncTime		= Hardware.getSystemTime();

		restoreSystemSettings();

		mKeyGuardTimer			= new SystemTimer(sKeyGuardDelay);
		mSavingToFlashTimer		= new SystemTimer(SAVING_TO_FLASH_TIMEOUT);

		mCellSendInfoTimer		= new Timer(mCellSendIntervalSecs, false, this, TIMER_CELL_SEND_INFO, null);

		NotificationManager.initialize();
		ShortcutDictionary.initialize();

		DeviceInfo.init();
		CustomerCareTools.init();

		mAlarmDispatcher		= new AlarmDispatcher();

		Thread alarmThread		= new Thread(mAlarmDispatcher, "SysApp:AlarmDispatcher");
		alarmThread.start();

		SysAppThread mainThread	= new SysAppThread(this);
		mainThread.start(); 

	
		NoServiceErrorHandler.init();
		Authentication.init();


		if(hasAutoSyncdInternal() == false)
			{
			sRecoveryWasNeeded		= true;

			Timer timer				= newTimer(AUTO_SYNC_TIMER, false, TIMER_AUTO_SYNC_FROM_SERVICE);
			timer.start();
			}
		else
			{
            if (DataStore.dataStoresPendingActivation())
				{
				Timer timer		= newTimer(PDM_DS_ACTIVATE_TIMER, false, TIMER_ACTIVATE_PDM_DATASTORES);
				timer.start();
				}
			else
				{
				DataStore.allowAutoSyncToService(true);
				needAutoSync();
				}
			}
			
		Timer pulseTimer		= newTimer(PERIODIC_PULSE_INTERVAL, true, TIMER_PERIODIC_PULSE);
		pulseTimer.start();

		TimeZone.init();

		AudioManager.initializeFromSysApp();

		resetMuteAlarms();

		if (sendRadioReport())
			initRadioBugReportDispatcher();

		BatteryMonitor.start();

		Registrar.isSysAppReady();
		}


	private final void restoreSystemSettings()
		{
		Application.registerForEvent(this, Event.EVENT_PREFERENCES_CHANGED);	
		Preferences.init();
		usePreferencesSettings();

		int	defaultTimeZone = Settings.getIntValue("TMZN", 0);
		if (defaultTimeZone != 0)
			{
			TimeZone.setDefault(defaultTimeZone);
			TimeZone.hasBeenRestored();
			}
		}
	

	private final void usePreferencesSettings()
		{
		sBacklightAutoOn	= automaticBacklight();
		sBacklightDelay		= getBacklightDelay() * 1000;

		int	val		= Preferences.getIntValue("KGDL", 60*1000);
		sKeyGuardDelay	= danger.internal.Math.clamp(val, MIN_KEYGUARD_DELAY, kMaxKeyguardDelay);

		boolean	enable	= Preferences.getBooleanValue("DSEN", true);
		Sleep.setDeepSleepEnabled(enable);

		val		= Preferences.getIntValue("DSDL", 600);
		Sleep.setDeepSleepInitialTimeout(val);

		enable	= Preferences.getBooleanValue("LTMR", true);
		Hardware.useLightMeter(enable);
		}


	private final void	initRadioBugReportDispatcher()
		{
		if (sRadioBugReport != null)
			return;

		sRadioBugReport		= new RadioBugReport();
		sNetworkErrorDispatcher	= new Dispatcher();
		sNetworkErrorDispatcher.setDefaultListener(sRadioBugReport);

		Thread radioBugReportThread	= new Thread(sNetworkErrorDispatcher, "SysApp:RadioBugDispatcher");
		radioBugReportThread.start();
		}


	public static boolean	isSysApp(Application app)
		{
		boolean	result	= false;

		if (app == sSysApp)
			{
			result	= true;
			}

		return result;
		}


	public			AlarmDispatcher	getAlarmDispatcher()
		{
		return mAlarmDispatcher;
		}

	private	final	boolean							receiveSimEvent(Event e)
		{
		if (inKeyGuardMode())
			sendEvent(EVENT_KEY_GUARD_MODE_UNGUARD);

		if (sSIMAlertEnabled == false)
			return true;

        if (Hardware.isSIMPresent())
        	{
        	boolean		doit		= true;

        	System.err.println("SIM: inserted");

        	//  Check several times; if the SIM is gone again, call it a false alarm
        	//  and suppress the removed event that follows.

        	for(int i=0; i<10; i++)
        		{
        		try
        			{
        			Thread.sleep(200);
        			}
        		catch (InterruptedException ex)
				{
				}

        		if (!Hardware.isSIMPresent())
        			{
        			doit		= false;
        			mSuppressSimRemovedEvent	= true;
					
        			break;
        			}
        		}

        	if (doit)
        		{
        		showAlert(-11190, this);
        		}
			else
				System.err.println("SIM: false alarm");
        	}
        else
        	{
        	System.err.println("SIM: removed");

		if (mSuppressSimRemovedEvent)
			{
			mSuppressSimRemovedEvent	= false;
			}
        	else
        		{
        		Authentication.simValidation();

			Hardware.getPhoneInterface().onSIMRemoved();
        		}
        	}

		return true;
		}



	public			boolean			receiveEvent(Event e)
		{
		switch (e.type)
			{
			case EVENT_POWER_OFF_CONFIRMED:
				{
				powerOff();

			    return true;
				}
				
			case EVENT_MODEMPORT_DIALOG_DONE:
				{
				DEBUG.p("Sysapp.EVENT_MODEMPORT_DIALOG_DONE");
				Hardware.cancelModemPassthroughMode();

			    return true;
				}

			case EVENT_NEW_SIM_INSERTED:
				{
				Authentication.hideAlert();
				Timer timer	= new Timer(100, false, sSysApp, TIMER_REBOOT, null);
				timer.start();

			    return true;
				}

			case Event.EVENT_RADIO_STATE_CHANGE:
				{
				if (e.what == 1)
					{
					if (mModemPortAlert != null)
						{
						mModemPortAlert.hide();
						mModemPortAlert	= null;
						}

					mModemPortAlert	= ResourceDatabase.getSysAlert(-8090);
					mModemPortAlert.show();
					}
				else
					{
					if (e.what == 0 && mModemPortAlert != null)
						{
						mModemPortAlert.hide();
						mModemPortAlert	= null;
						}
					}

			    return true;
				}


			case Event.EVENT_ALARM:
				{
				handleAlarm(e);

				return true;
				}

			case Event.EVENT_TIME_FORMAT_CHANGED:
				{
				StringUtils.timeFormatChanged();

			    return true;
				}

			case Event.EVENT_PREFERENCES_CHANGED:
				{
				ShortcutDictionary.reload();
				ShortcutRules.getInstance().restore();
				HotKeyManager.restore();
				ProfileGallery.load();
				usePreferencesSettings();
				resetMuteAlarms();

				return true;
				}


			case Event.EVENT_SIM_PRESENCE:
				{
				return receiveSimEvent(e);
				}

			case Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED:
				{
				activeVoiceCallCountChanged(e.what);

				return true;
				}

			case Event.EVENT_TIME_CHANGED:
				{
				resetMuteAlarms();
				
				return true;
				}


			case Event.EVENT_TIMER:
				{
				return handleTimer(e.data, e.timestamp);
				}

			case Event.EVENT_DATASTORE_RESTORED:
				{
				if (e.argument != null && e.argument instanceof String)
					{
					String s		= (String) e.argument;
					if (s.endsWith(SYSTEM_INFO_DBNAME))
						NetworkStatus.instance().restoreDataCounts();
					}

				return true;
				}

			case EVENT_ENTER_KEY_GUARD_MODE:
				{
				privateEnterKeyGuardMode();

				return true;
				}

			case EVENT_ENTER_LOCK_MODE:
				{
				privateEnterLockMode();

				return true;
				}

			case EVENT_KEY_GUARD_MODE_REFRESH:
				{
				sKeyGuardHandler.refreshScreen();

				return true;
				}

			case EVENT_KEY_GUARD_MODE_UPDATE_ALERT:
				{
				Vector	alertArgs	= (Vector) e.argument;
				sKeyGuardHandler.updateKeyGuardScreenAlert((String) alertArgs.elementAt(0), (String) alertArgs.elementAt(1),
					(Bitmap) alertArgs.elementAt(2), (Bitmap) alertArgs.elementAt(3));

			    return true;
				}

			case EVENT_KEY_GUARD_MODE_REMOVE_ALERT:
				{
				sKeyGuardHandler.removeKeyGuardScreenAlert();

				return true;
				}

			case EVENT_EXIT_KEY_GUARD_MODE:
				{
				exitKeyGuardMode();

				return true;
				}

			case EVENT_KEY_GUARD_MODE_HANDLE_INCOMING_PHONE_CALL:
				{
				if (!sKeyGuardHandler.inKeyGuardOrPrivacyLock())
					return true;

				if (Security.isSecurityEnabled())
					{
					Bundle	phoneBundle	= Registrar.getPhoneBundle();

					if (phoneBundle != null)
						sKeyGuardHandler.hideAllScreens();
					}
				else
					sKeyGuardHandler.sendEvent(300);

				return true;
				}

			case EVENT_KEY_GUARD_MODE_UNGUARD:
				{
				resetKeyGuardTimeout();
				sKeyGuardHandler.sendEvent(300);

				return true;
				}

			case EVENT_NOTIFY_AUTO_SYNC:
				{
				notifyAutoSync();

				return true;
				}

			case EVENT_DISPLAY_SOUND_CONTROLS:
				{
				if (sCheckSoundProfileOnBootDone)
					SoundControlsWindow.create();

				return true;
				}

			case EVENT_DISPLAY_SCREEN_CONTROLS:
				{
				ScreenControlsWindow.create();
				activateBacklight();

				return true;
				}

			case EVENT_BRING_SOUND_CONTROLS_TO_FRONT:
				{
				SoundControlsWindow.bringToFront();

				return true;
				}

			case EVENT_DISPLAY_NET_STAT_DIALOG:
				{
				NetStatScreen.display();

				return true;
				}

			case EVENT_CLOSE_NET_STAT_DIALOG:
				{
				NetStatScreen.close();

				return true;
				}

			case EVENT_DISPLAY_VOLUME_DIALOG:
				{
				doDisplayVolumeDialog();

				return true;
				}

			case EVENT_UPDATE_VOLUME_DIALOG_PROFILE:
				{
				boolean up			= false;
				if (e.data == 1)
					up				= true;

				doUpdateVolumeDialogProfile(up);

				return true;
				}

			case EVENT_UPDATE_VOLUME_DIALOG_PHONE:
				{
				boolean up			= false;
				if (e.data == 1)
					up				= true;

				doUpdateVolumeDialogPhone(up);

				return true;
				}

			case EVENT_DEACTIVATE_BACKLIGHT:
				{
				if (Hardware.isBacklightOn())
					{
					Hardware.setBacklight(false);
					EventManager.processEvent(new Event(Event.EVENT_BACKLIGHT_CHANGED));
					}

				updateSendEndBacklight();

				return true;
				}
				

			case EVENT_ACTIVATE_BACKLIGHT:
				{
				if (!sKeyGuardHandler.inKeyGuardMode())
					{
					resetBacklightInactivity();

					if (!Hardware.isBacklightOn())
						{
						Hardware.setBacklight(true);
						EventManager.processEvent(new Event(Event.EVENT_BACKLIGHT_CHANGED));
						}
					}

				updateSendEndBacklight();

				return true;
				}
				

			case EVENT_ACTIVATE_BACKLIGHT_EVEN_IN_KEYGUARD:
				{
				resetBacklightInactivity();

				if (!Hardware.isBacklightOn())
					{
					Hardware.setBacklight(true);
					EventManager.processEvent(new Event(Event.EVENT_BACKLIGHT_CHANGED));
					}

				updateSendEndBacklight();

				return true;
				}
				

			case EVENT_UPDATE_TITLEBAR_CLOCK:
				{
				Clock.update();

				return true;
				}

			case EVENT_KEY_GUARD_KEY_HELD:
				{
				int keyGuardButtonHeldSound= 1879048195;

				final int maxSoundDuration = 2000;
				int t =  maxSoundDuration;
			
				Meta.playSync(keyGuardButtonHeldSound);

				try	{ Thread.sleep(100); }
				catch (InterruptedException ex) {}

				while (Meta.isDone(keyGuardButtonHeldSound) == false && t > 0)
					{
					try	{ Thread.sleep(50); }
					catch (InterruptedException ex) {}

					t -= 50; 
					}

				sKeyGuardHandler.keyGuardButtonHeld(true);
				privateEnterKeyGuardMode();

				return true;
				}

			case EVENT_KEY_GUARD_KEY_RELEASED:
				{
				sKeyGuardHandler.keyGuardButtonHeld(false);

				return true;
				}

			case EVENT_BEEP_REJECTED:
				{
				Meta.play(1879048194);

				return true;
				}

			case INIT_RADIO_REPORT_THREAD:
				{
				initRadioBugReportDispatcher();

				break;
				}

			case EVENT_SHOW_FPLMNONLY_PROMPT:
				{
				DEBUG.p("Displaying 'Only FPLMN Available' Prompt");
				String fplmnNetCode	= (String) e.argument;

				if (mFPLMNOnlyPrompt == null)
					{
					mFPLMNOnlyPrompt		= ResourceDatabase.getSysAlert(-11186, this);
					mFPLMNOnlyPrompt.setEventForControlWithID(1, new Event(EVENT_FPLMN_PROMPT_CONNECT, 0, 0, fplmnNetCode));
					mFPLMNOnlyPrompt.show();
				}

				return true;
				}

			case EVENT_HIDE_FPLMNONLY_PROMPT:
				{
				if (mFPLMNOnlyPrompt != null)
					{
					mFPLMNOnlyPrompt.hide();
					mFPLMNOnlyPrompt	= null;
					}
				
				return true;
				}

			case EVENT_FPLMN_PROMPT_CONNECT:
				{
				String fplmnNetCode	= (String) e.argument;
				DEBUG.p("FPLMNPromptConnect: connecting to " + fplmnNetCode);

				Hardware.getPhoneInterface().selectForbiddenOperator(fplmnNetCode, new Event(this, EVENT_FPLMN_SELECT_COMPLETE));

				return true;
				}
			case EVENT_FPLMN_SELECT_COMPLETE:
				{
				ATDriverAsyncResult ar	= (ATDriverAsyncResult) e.argument;

				if (ar.mError != null)
					ResourceDatabase.getSysAlert(-11187).show();

				return true;
				}

			case EVENT_SHOW_NO_SERVICE_ERROR:
				{
				NoServiceErrorHandler.AlertHandleError(e.what);

				return true;
				}


			case EVENT_FORCE_AUTHENTICATION_SERVICE_LOGIN:
				{
				//  Skip if a login is already in progress.
				if (!Authentication.loginProgressWindowIsVisible())
					Authentication.serviceLogin(false);

				return true;
				}

			case EVENT_RETURN_TO_REGISTRATION:
				{
				Bundle	registrationBundle	= Registrar.getRegistrationBundle();
				Application.launchApp(registrationBundle);
				registrationBundle.resume();

				return true;
				}

			case EVENT_CLEAR_DATA_AND_REBOOT:
				{
				DataStore.discardAllOnReboot();
				Settings.clearAuthenticationInfo();	

				try
					{
					Thread.sleep(2*1000);
					}
				catch (InterruptedException ie) { }

				Hardware.reboot();

				return true;
				}

			case EVENT_SEND_CELL_INFO:
				{
				sendCellInfoMetered();

				return true;
				}

			case EVENT_SHOW_CONFIRM_POWER_OFF_DIALOG:
			{
				showConfirmPowerOffDialog();
				return true;
			}

			case EVENT_SHOW_INSF_LOGIN_FAILED_ALERT:
			{
				ResourceDatabase.getSysAlert(-8092).show();
				return true;
			}
			
			}

		return super.receiveEvent(e);
		}


	private static final Timer	newTimer(int delay, boolean repeats, int id)
		{
		if (sSysApp == null)
			return null;

		return new Timer(delay, repeats, sSysApp, id, null);
		}

	public static void	showConfirmPowerOffDialog()
		{
		if ((s_confirmPowerOffAlert != null) && (s_confirmPowerOffAlert.getShowState() != 0))
			return;

		s_confirmPowerOffAlert	= ResourceDatabase.getSysAlert(-10064, sSysApp);
		s_confirmPowerOffAlert.setAutoDismiss(5000, null);

		if (HardwareCapabilities.hasExternalPowerButton())
			{
			Button button	= (Button)s_confirmPowerOffAlert.getControlWithID(1);		
			button.setShortcut('\u0001', Strings.get(-9360));
			}

		s_confirmPowerOffAlert.show();
		}

	private final boolean	handleTimer(int whichTimer, int timestamp)
		{
		switch (whichTimer)
			{
			case TIMER_AUTO_SYNC_FROM_SERVICE:
				{
				autoSyncDataFromService();

			    return true;
				}

			case TIMER_PERIODIC_PULSE:
				{
				periodicPulse(timestamp);

			    return true;
				}

			case TIMER_POWER_OFF:
				{
				ScreenWindow	s	= new ScreenWindow();
				s.setFullScreen(true);

				s.show();
				Hardware.powerOff();

			    return true;
				}

			case TIMER_CELL_SEND_INFO:
				{
				sendCellInfo();
				mCellSendPending	= false;

			    return true;
				}

			case TIMER_POWER_SWITCH:
				{
				powerOff();

				return true;
				}

			case TIMER_ACTIVATE_PDM_DATASTORES:
				{
				handleTimerForPDMDataStoreActivate();

				return true;
				}


			case TIMER_TRY_FORCED_LOGIN:
				{
				tryForcedServiceLogin();

				return true;
				}

			case TIMER_REBOOT:
				{
			    Hardware.reboot();

			    return true;
				}
			}

		return false;
		}

	public void	networkEvent(Object inObject)
		{
		if (inObject instanceof Storable)
			{
			Storable	olp	= (Storable) inObject;
			int	classID	= olp.getClassID();

			switch (classID)
				{
				case 29:
					DeviceInfo di = (DeviceInfo) olp;
					di.saveToSettings();
					break;

				case 27:
					Hardware.setDate(ServiceTime.getLastSyncTime());
					Clock.update();
					resetKeyGuardTimeout();
					break;

				case 66:
					int timezone		= ServiceTimeSettings.GetLastSyncTimeZone();
					int timeFormat		= ServiceTimeSettings.getLastSyncTimeFormat();

					if (timeFormat != 0)
						Settings.setTimeFormat(timeFormat);

					if (timezone != 0)
						{
						TimeZone.setDefault(timezone);
						TimeZone.hasBeenRestored();
						Clock.update();
						}
					else
						ServiceTimeSettings.Send();

					break;

				case 18:
					{
					Response response	= (Response) olp;
					if (response.mRequest instanceof BackingStoreTransaction)
					processBackingStoreResponse(response);
				
					break;
					}

				case 63:
					{
					CustomerCareTools	careCommand	= (CustomerCareTools) olp;
					careCommand.executeCommand();

					break;
					}

				case 74:
					{
					SystemDialogFromNetwork	dialogInfo	= (SystemDialogFromNetwork) olp;
					NetworkSystemDialogHandler	handler	= new NetworkSystemDialogHandler(dialogInfo);
					handler.show();

					break;
					}

				default:
					break;
				}
			}
		}


	//
	//  Support for programmable muting:
	//
	public static void	resetMuteAlarms()
		{
		if (sStartMuteAlarm != null)
			sStartMuteAlarm.deactivate();
		sStartMuteAlarm	= null;

		if (sEndMuteAlarm != null)
			sEndMuteAlarm.deactivate();
		sEndMuteAlarm	= null;

		if (sDayBeginAlarm != null)
			sDayBeginAlarm.deactivate();
		sDayBeginAlarm	= null;

		boolean	hasWeekSchedule	= Preferences.getBooleanValue("WEEKSCHEDENABLED", false);
		if (hasWeekSchedule)
			{
			Date	date			= new Date();
			int		now				= date.getTime();
			int		diff			= 86400 - now;	//  seconds in a day
			sDayBeginAlarm			= new Alarm(diff, sSysApp, ALARM_DAY_BEGIN, null);
			sDayBeginAlarm.activate();
			}

		boolean	hasStartMuteTime	= Preferences.getBooleanValue("SWITCHTOENABLED", false);
		if (hasStartMuteTime)
			{
			Date	startTime		= new Date();
			int		now				= startTime.getDangerTimeLocal();
			int		dayStartOffset	= Preferences.getIntValue("SWITCHTOTIME", 79200);	//  22 hr
			if (startTime.getTime() >= dayStartOffset)
				{
				startTime.addDays(1);
				}
			startTime.setTime(dayStartOffset);

			sStartMuteAlarm			= new Alarm(startTime.getDangerTimeLocal() - now, sSysApp, ALARM_SWITCH_TO, null);
			sStartMuteAlarm.activate();

			boolean	hasEndMuteTime	= Preferences.getBooleanValue("SWITCHBACKENABLED", false);
			if (hasEndMuteTime)
				{
				Date	endTime			= new Date();
				int		dayEndOffset	= Preferences.getIntValue("SWITCHBACKTIME", 27000);	//  07:30

				if (endTime.getTime() >= dayEndOffset)
					{
					endTime.addDays(1);
					}
				endTime.setTime(dayEndOffset);

				sEndMuteAlarm			= new Alarm(endTime.getDangerTimeLocal() - now, sSysApp, ALARM_SWITCH_BACK, null);
				sEndMuteAlarm.activate();
				}
			}
		}


	public static void	checkSoundProfileOnBoot()
		{
		DEBUG.p("@@@ CheckSoundProfileOnBoot");

		Date	dtPowerOff = Settings.getLastShutdownTime();
		if (dtPowerOff != null)
			{
			DEBUG.p("@@@ Last powered off at " + dtPowerOff.getTime());

			Date	dtNow		= new Date();
			DEBUG.p("@@@ Now is " + dtNow.getTime());

			int	whatPowerOff	= checkScheduleForTime(dtPowerOff);
			int	whatNow			= checkScheduleForTime(dtNow);

			DEBUG.p("@@@ Power off is: " + whatPowerOff);
			DEBUG.p("@@@ Now       is: " + whatNow);

			if (whatPowerOff != whatNow)
				{
				DEBUG.p("@@@ Setting profile...");
				switchProfileTo(whatNow);
				}

			Settings.setLastShutdownTime(null);
			}

		sCheckSoundProfileOnBootDone	= true;
		}


	private static final void	alarmSwitchTo(Date dtNow)
		{
		DEBUG.p("@@@ alarmSwitchTo");

		int	schedValue	= checkWeekSchedule(dtNow);
 
		if (schedValue == SWITCH_NONE)
			{
			schedValue	= checkDaySchedule(dtNow);
			if (schedValue != SWITCH_NONE)
				switchProfileTo(schedValue);
			}
		}


	private static final void	alarmSwitchBack(Date dtNow)
		{
		DEBUG.p("@@@ alarmSwitchBack");
		int	schedValue	= checkWeekSchedule(dtNow);
 
		if (schedValue == SWITCH_NONE)
			{
			schedValue	= checkDaySchedule(dtNow);
			if (schedValue != SWITCH_NONE)
				switchProfileTo(schedValue);
			}
		}


	private static final void	alarmDayBegin(Date dtNow)
		{
		DEBUG.p("@@@ alarmDayBegin");

		int	schedValue	= checkWeekSchedule(dtNow);

		if (schedValue != SWITCH_NONE)
			switchProfileTo(schedValue);
		}


	private static final void	switchProfileTo(int which)
		{
		DEBUG.p("@@@ switchProfileTo");

		String	strProfile = null;

		switch (which)
			{
			case SWITCH_TO:
				strProfile = Preferences.getStringValue(ProfileGallery.getSwitchToProfileName());
				break;

			case SWITCH_BACK:
				strProfile = Preferences.getStringValue(ProfileGallery.getSwitchBackProfileName());
				break;

			case SWITCH_WEEK:
				strProfile = Preferences.getStringValue(ProfileGallery.getSwitchWeekProfileName());
				break;

			default: 
				break;
			}

		if (strProfile != null)
			{
			DEBUG.p("@@@ Switching to profile " + strProfile);
			ProfileGallery.setCurrent(strProfile);
			}
		}


	private static final int	checkWeekSchedule(Date date)
		{
		boolean	hasWeekSchedule	= Preferences.getBooleanValue("WEEKSCHEDENABLED", false);

		if (hasWeekSchedule)
			{
			DEBUG.p("@@@ Has week-schedule enabled");

			boolean	switchOnWeekend		= false;
			boolean	switchOnWorkWeek	= false;
			int			schedValue			= Preferences.getIntValue("WEEKSCHEDVALUE", 0);

			if (schedValue == 1)
				switchOnWeekend			= true;
			else
				switchOnWorkWeek		= true;

			int			weekDay				= date.getDayOfWeek();	//  0 = Sunday ... 6 = Saturday

			if (switchOnWeekend && (weekDay == 0 || weekDay == 6))
				{
				DEBUG.p("@@@ SWITCH_WEEK due to weekend schedule.");
				return SWITCH_WEEK;
				}
			else if (switchOnWorkWeek && (weekDay > 0 && weekDay < 6))
				{
				DEBUG.p("@@@ SWITCH_WEEK due to weekday schedule.");
				return SWITCH_WEEK;
				}
			else
				{
				DEBUG.p("@@@ week schedule not applicable.");
				}
			}

		return SWITCH_NONE;
		}


	private static final int	checkDaySchedule(Date date)
		{
		DEBUG.p("@@@ checkDaySchedule");

		boolean	bSwitchToEnabled		= Preferences.getBooleanValue("SWITCHTOENABLED", false);

		int		time					= date.getTime();	//  Local time
	
		if (bSwitchToEnabled)
			{
			DEBUG.p("@@@ Has switch-to enabled");
								
			int	switchToTime			= Preferences.getIntValue("SWITCHTOTIME", 79200);
			DEBUG.p("@@@ Time: " + date.getTime());
			DEBUG.p("@@@ switchToTime: " + switchToTime);
	
			boolean	bSwitchBackEnabled	= Preferences.getBooleanValue("SWITCHBACKENABLED", false);

			if (bSwitchBackEnabled == false)
				{
				if (time >= switchToTime)
					{
					return SWITCH_TO;
					}
				}
			else
				{
				int	switchBackTime		= Preferences.getIntValue("SWITCHBACKTIME", 27000);

				DEBUG.p("@@@ Has switch-back enabled");

				DEBUG.p("@@@ switchBackTime: " + switchBackTime);

				if (switchBackTime > switchToTime)
					{
					DEBUG.p("@@@ switchBackTime is later.");

					if (time >= switchBackTime)
						{
						return SWITCH_BACK;
						}
					else if (time >= switchToTime)
						{
						return SWITCH_TO;
						}
					}
				else
					{
					DEBUG.p("@@@ switchToTime is later.");

					if (time >= switchToTime)
						{
						return SWITCH_TO;
						}
					else if (time >= switchBackTime)
						{
						return SWITCH_BACK;
						}
					else
						{
						return SWITCH_TO;
						}
					}
				}
			}

		return SWITCH_NONE;
		}


	private static final int	checkScheduleForTime(Date date)
		{
		int	schedValue;

		schedValue = checkWeekSchedule(date);

		if (schedValue != SWITCH_NONE)
			return schedValue;

		return checkDaySchedule(date);
		}


	void		handleAlarm(Event e)
		{
		switch (e.data)
			{
			case ALARM_DAY_BEGIN:
				{
				alarmDayBegin(new Date());
				resetMuteAlarms();

				break;
				}

			case ALARM_SWITCH_TO:
				{
				alarmSwitchTo(new Date());
				resetMuteAlarms();

				break;
				}

			case ALARM_SWITCH_BACK:
				{
				alarmSwitchBack(new Date());
				resetMuteAlarms();

				break;
				}

			case TIMER_CLOSE_CONNECTION_TIMEOUT:
				{
				if (!Service.refreshStaleConnection())
					resetConnectionTimeout();

				break;
				}
			}
		}


	SettingsDB	getSystemInfoSetting()
		{
		if (mSystemInfo == null)
			{
			mSystemInfo = new SettingsDB(SYSTEM_INFO_DBNAME, true);
			mSystemInfo.setAutoSyncNotifyee(this);
			}

		return mSystemInfo;
		}


	public static	boolean		recoveryWasNeeded()
		{
		return sRecoveryWasNeeded;
		}

	public static	boolean		hasAutoSynced()
		{
		return sHasAutoSynced;
		}


	boolean		hasAutoSyncdInternal()
		{
		if (SettingsDB.findDB(SYSTEM_INFO_DBNAME) == false)
			return false;

		try
			{
			int		hasAutoSynced	= getSystemInfoSetting().getIntValue(AUTO_SYNCED_FROM_SERVICE_KEY);
			if (hasAutoSynced == 0)
				return false;

			return true;
			}
		catch (SettingsDBException e)
			{
			return false;
			}
		}


	void		setAutoSyncDone(boolean flag)
		{
		SettingsDB	sysInfo		= getSystemInfoSetting();
		sysInfo.setIntValue(AUTO_SYNCED_FROM_SERVICE_KEY, flag ? 1 : 0);

		sHasAutoSynced			= flag;
		}

	
	public void		autoSyncDataFromService()
		{
		try
			{
			if (sAutoSyncRequestSent == true)
				{
				DEBUG.p("WARNING: SysApp query autosync data AGAIN!");
				}
			else
				{
				DEBUG.p("SysApp: autosync from service");

				sAutoSyncRequestSent	= true;

				BackingStoreTransaction bt	= new BackingStoreTransaction();
				bt.setDBName(DBRETRIEVE_NAME);
				bt.setCommand((short) 3);

				Service.send(bt);
				}
			}
		catch (Exception e)
			{
			}
		}


	private final void processBackingStoreResponse(Response inResponse)
		{
		BackingStoreTransaction bt = (BackingStoreTransaction) inResponse.mRequest;
		int	command = bt.getCommand();


		if (command == 3 ||
			command == 5)
			{
			DEBUG.p("SysApp: got autosync response");

			int numResponses = inResponse.mResponses.length;

			for (int i=0; i < numResponses; i++)
				{
				BackingStoreTransaction	respBT	= (BackingStoreTransaction) inResponse.mResponses[i];

				processBackingStoreRetrieveResponse(respBT);
				}

			if (!bt.getDBName().equals(DBRETRIEVE_NAME) && command != 5)
				return;
			
			setAutoSyncDone(true);
			DataStore.allowAutoSyncToService(true);
			DataStore.broadcastAutoSyncDone();
			synchronized (sSysApp)
				{
				if (mAutoSyncTimerTurnedOn)
					{
					mAutoSyncTimer.setTimeout(MIN_AUTO_SYNC_TIME_INTERVAL);
					}
				}
			}
		else if (inResponse.mResponses[0] instanceof GenericAppResponse)
			{
			DataStore.processBackingStoreResponse(bt);
			}
		}


	private final void		processBackingStoreRetrieveResponse(BackingStoreTransaction respBT)
		{
		String		dbName	= respBT.getDBName();
		int			dbVersion	= respBT.getDBVersion();
		int[]		uids	= respBT.getUIDs();
		byte[][]	records	= respBT.getRecords();

		if (!StringUtils.isEmpty(dbName) && uids != null)
			{
			DataStore	dataStore	= DataStore.createDataStore(dbName, true, true);
			int currentDBVersion	= dataStore.getVersion();
			int size				= uids.length;

			DataStore.journalReconcile(sDataStoreFlushKey, dataStore.getFullName());

			if (currentDBVersion != dbVersion)
				{
				dataStore.removeAllRecords();
				dataStore.setVersion(dbVersion);
				}

			synchronized (dataStore)
				{
				for (int j = 0; j < size; j++)
					{
					dataStore.addRecord(records[j],0,uids[j]);
					}
				}

			dataStore.autoSyncFromServiceDone();
			}
		}


	private final void		handleTimerForPDMDataStoreActivate()
		{
		DataStore.allowAutoSyncToService(true);
		needAutoSync();
		}


	public static void		needAutoSync()
		{
		sSysApp.sendEvent(EVENT_NOTIFY_AUTO_SYNC);
		}

	private final void		notifyAutoSync()
		{
		synchronized (sSysApp)
			{
			mAutoSyncTimer.setAbsoluteTimeout(mLastAutoSyncTime + MIN_AUTO_SYNC_TIME_INTERVAL);
			mAutoSyncTimer.setTimeoutIfGreater(AUTO_SYNC_TIMER);
			mAutoSyncTimerTurnedOn = true;

			sSysApp.notify();
			}
		}

	public static void resetNetworkActivityTimeout()
		{
		try
			{
			sKeyGuardHandler.resetNetworkActivityTimeOut();
			}
		catch (Exception ex) {}
		}


	public static void	eventRadioReset()
		{
		try
			{
			sKeyGuardHandler.radioResetTimeout();
			}
		catch (Exception ex)
			{
			}
		}

	public static void resetKeyGuardTimeout()
		{
		try
			{
			synchronized (sSysApp)
				{
				sSysApp.mKeyGuardTimer.setTimeout(sKeyGuardDelay);
				sSysApp.notify();

				sSysApp.mSavingToFlashTimer.setTimeout(SAVING_TO_FLASH_TIMEOUT);

				resetBacklightInactivity();
				}
			}
		catch (Exception ex) {}
		}

	public static	int		getKeyGuardDelay()
		{
		int	val	= Preferences.getIntValue("KGDL", MIN_KEYGUARD_DELAY);
		val		= danger.internal.Math.clamp(val, MIN_KEYGUARD_DELAY, kMaxKeyguardDelay);

		return val;
		}

	public static	void	setKeyGuardDelay(int milliseconds)
		{
		sKeyGuardDelay	= danger.internal.Math.clamp(milliseconds, MIN_KEYGUARD_DELAY, kMaxKeyguardDelay);
		Preferences.setIntValue("KGDL", sKeyGuardDelay);

		resetKeyGuardTimeout();
		}

	public static	boolean	getKeyGuardEnabled()
		{
		return true;
		}

	public static	void	setKeyGuardEnabled(boolean flag)
		{
		Preferences.setBooleanValue("KGRD", flag);
		}

	public static	boolean	sendRadioReport()
		{
		boolean	result	= false;

		if (Settings.getIntValue(SEND_RADIO_REPORT_KEY, -1) > 0)
			{
			result	= true;
			}

		return result;
		}

	public static	void	sendRadioReport(int flag)
		{
		int		currFlag	= Settings.getIntValue(SEND_RADIO_REPORT_KEY, -1);

		if (currFlag != flag)
			{
			if (flag > 0 && sRadioBugReport == null)
				{
				sSysApp.sendEvent(INIT_RADIO_REPORT_THREAD);
				}

			Settings.setIntValue(SEND_RADIO_REPORT_KEY, flag);
			}
		}


	protected	void	run()		//  The body of the main thread loop
		{
		while (true)
			{
			if (inKeyGuardMode())
				{
				synchronized (sSysApp)
					{
					try
						{
						sSysApp.wait();
						}
					catch (InterruptedException ex) { }
					}

				continue;
				}

			boolean		doAutoSync		= false;
			boolean		doKeyGuard		= false;

			synchronized (sSysApp)
				{
				if (mAutoSyncTimerTurnedOn && mAutoSyncTimer.hasExpired())
					doAutoSync = true;
				}

			if (doAutoSync)
				doAutoSync();

			synchronized (sSysApp)
				{
				if (getKeyGuardEnabled() && mKeyGuardTimer.hasExpired() &&
					!sKeyGuardHandler.inKeyGuardMode()     && !Hardware.isUSBOnline())
					{
					if (Config.hasOption("has_insomnia"))
						{
						resetKeyGuardTimeout();
						}
					else
						doKeyGuard = true;
					}
				else
					{
					if (mSavingToFlashTimer.hasExpired())
						{
						Settings.save();
						mSavingToFlashTimer.setTimeout(SAVING_TO_FLASH_TIMEOUT);
						}

					int			waitTime;

					//  Compute waitTime to be the lesser of when the next SystemTimer should expire:
					//
					if (mAutoSyncTimerTurnedOn && mAutoSyncTimer.compareTo(mKeyGuardTimer) < 0)
						{
						//  The auto sync timer is sooner than key-guard.  Is it sooner than
						//  the flash timer?
						//
						if (mAutoSyncTimer.compareTo(mSavingToFlashTimer) < 0)
							waitTime			= mAutoSyncTimer.timeToExpiration();
						else
							waitTime			= mSavingToFlashTimer.timeToExpiration();
						}
					else
						{
						//  The auto sync timer isn't actively used.  Sleep up to key-guard or
						//  flash timeout.
						//
						if (mKeyGuardTimer.compareTo(mSavingToFlashTimer) < 0)
							waitTime			= mKeyGuardTimer.timeToExpiration();
						else
							waitTime			= mSavingToFlashTimer.timeToExpiration();
						}

					if (waitTime > 0)
						{
						try
							{
							sSysApp.wait(waitTime);
							}
						catch (InterruptedException ex) { }
						}
					else
						{
						//  Already expired: restart the key-guard timer if key guard can't be entered.
						//
						if (!getKeyGuardEnabled() || Hardware.isUSBOnline())
							resetKeyGuardTimeout();
						}

					continue;
					}
				}

			if (doKeyGuard)
				{
				resetKeyGuardTimeout();
				doEnterKeyGuardMode(false);
				}
			}
		}


	private final void		doAutoSync()
		{
		mAutoSyncTimerTurnedOn	= false;

		boolean result = DataStore.autoSyncToService();

		mLastAutoSyncTime	= Hardware.getSystemTime();

		if (!result)
			needAutoSync();
		}


    private final boolean canKeyGuard()
		{
		if (Settings.getBooleanValue("disable_sleep", false))
			return false;

		if (SysApp.isInRegistration())
			return false;

		// Don't go into keyguard during a call.
		if (Hardware.getPhoneInterface().isOffHookOrRinging())
			return false;

        if (Authentication.loginProgressWindowIsVisible())
			return false;

		Window frontAppWindow = Screen.getActiveAppWindow();

		Bundle registrationApp = Registrar.getRegistrationBundle();
		if (frontAppWindow.getApplication().getBundle() == registrationApp)
			return false;


		if (Screen.keyGuardIsBlocked())
			return false;
        
        return true;
        }

	private final void		doEnterKeyGuardMode(boolean showLockScreen)
		{
		try
			{
			if (!showLockScreen && !canKeyGuard())
				{
				resetKeyGuardTimeout();
				return;
				}

			Window		frontWindow			= Screen.getActiveAppWindow();
			Application currentApp          = null;

      		try
				{
				currentApp		= frontWindow.getApplication();

				if (sFirstTimeCurrentAppFlag == true)
					{
					//  We don't want to get into key guard mode before launcher is shown at the
					//  very beginning when security is enabled to set up security.
					//
					sFirstTimeCurrentAppFlag	= false;
					if (Security.isSecurityEnabled() && currentApp.getBundle().getName().equals("apps.launcher") == false)
						{
						DEBUG.p("######## SysApp.doEnterKeyGuardMode() Other than launcher first time: " + currentApp.getBundle().getName());
						currentApp	= null;
						}
					}

				currentApp.hideActiveMenu();

				if (mLastFrontmostApp == null)
					{
          			if (currentApp != sSysApp)
						mLastFrontmostApp	= currentApp.getBundle();
					else
						{
						//  If the user goes into key-guard while sysapp has focus
						//  then there is no app to return to.
						//
						mLastFrontmostApp	= null;
						}
					}

				if (mLastFrontmostApp != null)
					mLastFrontmostApp.suspend(); 
				}
      		catch (Exception ex)
				{
				mLastFrontmostApp = null;
				}

			SoundControlsWindow.close();
			ScreenControlsWindow.close();

			EventManager.sendEnteringKeyGuardEvent();

			Event	callbackevent	= new Event(sSysApp, EVENT_EXIT_KEY_GUARD_MODE, 0, 0, null);

			if (showLockScreen)
				sKeyGuardHandler.sendEvent(200, 0, 0, callbackevent);
			else
				sKeyGuardHandler.sendEvent(100, 0, 0, callbackevent);
			}
      	catch (Exception e)
			{
			}
		}

	static void		launchRegistrationOnExitKeyGuard()
		{
		sSysApp.mLaunchRegistrationOnExitKeyGuard	= true;
		}


	void		exitKeyGuardMode()
		{
		int[] keyguardDialBuffer	= Sleep.getAndClearDialBuffer();

		// Turn off send key reporting since we already sent it.
		sKeyGuardKeyDownTimestamp	= 0;

		Bundle lastActiveApp		= mLastFrontmostApp;

		resetKeyGuardTimeout();

		Clock.update();

		synchronized (sSysApp)
			{
			mLastFrontmostApp		= null;
			sSysApp.notify();
			}

		if (mKeyGuardScreenExitCallBackEvent != null)
			{
			sSysApp.sendEvent(mKeyGuardScreenExitCallBackEvent);
			mKeyGuardScreenExitCallBackEvent	= null;
			}

		if (mLaunchRegistrationOnExitKeyGuard)
			{
			 mLaunchRegistrationOnExitKeyGuard	= false;

			 Authentication.launchRegistrationAfterExitKeyGuard();
			}
		else if (Hardware.getPhoneInterface().isOffHookOrRinging())
			{
			// The user hit "End" during a call, while on the lock screen.
			// Bring up the phone app as soon as it appears below keyguard
			IPCMessage	message	= new IPCMessage();
			message.addItem("action", "bring-to-foreground");

			Registrar.sendMessage("telephone", message, null);
			}
		else if (!Security.isSecurityEnabled() && keyguardDialBuffer != null)
			{
			// Add the user's numbers to the Phone app.
			IPCMessage	message	= new IPCMessage();
			message.addItem("action", "show-from-chooser");
			message.addItem("number-keyid-array", keyguardDialBuffer);

			Registrar.sendMessage("telephone", message, null);
			}
		else if (lastActiveApp != null)
			Registrar.bringToForeground(lastActiveApp, true);
		else
			Registrar.showChooser();

		EventManager.sendLeavingKeyGuardEvent();
		}


	private final void		privateEnterKeyGuardMode()
		{
		if (!sKeyGuardHandler.inKeyGuardMode())
			{
			mKeyGuardTimer.setTimeout(0);

			doEnterKeyGuardMode(false);
			}
		}


	private final void		privateEnterLockMode()
		{
		if (!sKeyGuardHandler.inKeyGuardMode())
			{
			doEnterKeyGuardMode(true);
			}
		}


	public static void		endedPhoneCallLockedMode()
		{
		if (NotificationManager.hasActiveAlarm())
			{
			SysApp.enterLockMode();
			}
		else
			{
			SysApp.enterKeyGuardMode();
			}
		}


	public static void		enterKeyGuardMode()
		{
		sSysApp.sendEvent(EVENT_ENTER_KEY_GUARD_MODE);
		}


	public static void		enterKeyGuardModeSync()
		{
		if (Thread.currentThread() == sSysAppThread)
			{
			//  Because the "sync" part requires being called from other threads...
			//
			DEBUG.p("ERROR: SysApp.enterKeyGuardModeSync can't be called from SysApp thread");
			throw new RuntimeException("Can't call from SysApp thread");
			}

		enterKeyGuardMode();
		sKeyGuardHandler.waitForKeyGuard();
		}


	public static void		enterLockMode()
		{
		sSysApp.sendEvent(EVENT_ENTER_LOCK_MODE);
		}


	static void enterLockMode(Event callBackEvent)
		{
		try
			{
			sSysApp.mKeyGuardScreenExitCallBackEvent = callBackEvent;
			enterLockMode();
			}
		catch (Exception e)
			{
			}
 		}


	public static boolean	inKeyGuardOrPrivacyLockMode()
		{
		try
			{
			return sKeyGuardHandler.inKeyGuardOrPrivacyLock();
			}
		catch (Exception ex)
			{
			return false;
			}
		}


	public static boolean	inKeyGuardMode()
		{
		try
			{
			return sKeyGuardHandler.inKeyGuardMode();
			}
		catch (Exception ex)
			{
			return false;
			}
		}


	public static void	updateKeyGuardScreen()
		{
		if (inKeyGuardOrPrivacyLockMode())
			sSysApp.sendEvent(EVENT_KEY_GUARD_MODE_REFRESH);
		}


	public static void	updateKeyGuardScreenAlert(String title, String sleepMessage, Bitmap icon, Bitmap bitmap)
		{
		Vector	alertArgs	= new Vector(4);
		alertArgs.addElement(title);
		alertArgs.addElement(sleepMessage);
		alertArgs.addElement(icon);
		alertArgs.addElement(bitmap);

	    sSysApp.sendEvent(EVENT_KEY_GUARD_MODE_UPDATE_ALERT, 0, 0, alertArgs);
		}


	public static void	removeKeyGuardScreenAlert()
		{
	    sSysApp.sendEvent(EVENT_KEY_GUARD_MODE_REMOVE_ALERT);
		}



	public static void	keyGuardModeHandleIncomingPhoneCall()
		{
		try
			{
			if (!inKeyGuardOrPrivacyLockMode())
				return;

			Bundle currentBundle = Application.getCurrentApp().getBundle();
      
			if (currentBundle == Registrar.getPhoneBundle())
				{
				Application.launchApp(currentBundle);
				Registrar.bringToForeground(currentBundle, true);

				sSysApp.sendEvent(EVENT_KEY_GUARD_MODE_HANDLE_INCOMING_PHONE_CALL);
				}
			}
        catch (Exception e)
			{
			}
		}

	public static void	keyGuardMode_UnguardAndShowPrivacyLockScreen()
		{
		if (Thread.currentThread() == sSysAppThread)
			{
			//  Because the sync part requires being called from other threads...
			//
			DEBUG.p("ERROR: SysApp.keyGuardMode_UnguardAndShowPrivacyLockScreen can't be called from SysApp thread");
			throw new RuntimeException("Can't call from SysApp thread");
			}

		if (!sKeyGuardHandler.inKeyGuardMode())
			return;

		sSysApp.sendEvent(EVENT_KEY_GUARD_MODE_UNGUARD);

		if (Sleep.isDeviceLocked())
			{
			// Wait for the privacy lock screen to come up.
			sKeyGuardHandler.waitForPrivacyLockScreen();
			}
		}


	public static Font		getKeyGuardScreenFont()
		{
		if (sKeyGuardScreenFont == null)
			{
			sKeyGuardScreenFont	= Font.findBoldOutlineSystemFont();
			}

		return sKeyGuardScreenFont;
		}

	public static boolean keyGuardScreenMessageIsValid(String message)
		{
		Font	font			= getKeyGuardScreenFont();
		boolean result			= false;

		if (font.getWidth(message) <= KEY_GUARD_MESSAGE_MAX_WIDTH)
			{
			result	= true;
			}

		return result;
		}


	public static String keyGuardScreenMessageTruncate(String message)
		{
		if (message == null)
			{
			return null;
			}
		else
			{
			Font	font			= getKeyGuardScreenFont();

			if (font.getWidth(message) <= KEY_GUARD_MESSAGE_MAX_WIDTH)
				{
				return message;
				}
			else
				{
				return StringUtils.truncate(message, KEY_GUARD_MESSAGE_MAX_WIDTH, font, 10);
				}
			}
		}


	public static void	jumpToChooser(boolean selectDefaultApp)
		{
		if (!chooserIsBlocked())
			{
			SoundControlsWindow.close();
			ScreenControlsWindow.close();
			Registrar.showChooser(selectDefaultApp);
			}
		else
			{
			//  let the user know that this isn't going to work
			//
			sSysApp.sendEvent(EVENT_BEEP_REJECTED);
			}
		}


	public static void	jumpToChooser()
		{
		jumpToChooser(false);
		}


	public static boolean	chooserIsBlocked()
		{
		return Screen.chooserIsBlocked();
		}


	public static void		automaticBacklight(boolean bFlag)
		{
		sBacklightAutoOn	= bFlag;
		Preferences.setBooleanValue("AUBK", bFlag);
		}


	public static boolean	automaticBacklight()
		{
		return Preferences.getBooleanValue("AUBK", true);
		}


	public static void		setBacklightDelay(int seconds)
		{
		int		delay	= danger.internal.Math.clamp(seconds, 15, 300);
		Preferences.setIntValue("BKLT", delay);
		sBacklightDelay		= delay * 1000;

		resetBacklightInactivity();
		}


	public static int	getBacklightDelay()
		{
		return Preferences.getIntValue("BKLT", 15);
		}


	private static final void	resetBacklightInactivity()
		{
		sBacklightInactivityTimestamp	= 0;
		}




	private static final void	periodicPulse(int timestamp)
		{
		if (sBacklightInactivityTimestamp == 0)
			{
			if (timestamp == 0 || timestamp == -1)
				timestamp	= 1;

			sBacklightInactivityTimestamp	= timestamp;
			}
		else if (sBacklightInactivityTimestamp != -1)
			{
			int		delta	= timestamp - sBacklightInactivityTimestamp;
			if (delta >= sBacklightDelay)
				{
				sBacklightInactivityTimestamp = -1;
				deactivateBacklight();
				}
			}

		EventManager.processEvent(new Event(Event.EVENT_PERIODIC_PULSE));
		}


	public static void		powerOff()
		{
		sPoweringOff	= true;

		AlertWindow alert	= ResourceDatabase.getSysAlert(-10066);
		alert.show();
		Meta.play(1879048193);

		NetworkStatus.instance().saveDataCounters();

		Bundle	pushToTalkBundle	= Registrar.getPushToTalkBundle();

		int		timerDelay;
		if (pushToTalkBundle != null)
			{
			pushToTalkBundle.quitApp();
			timerDelay	= 5000;
			}
		else
			timerDelay	= 1500;

		Timer	timer	= new Timer(timerDelay, false, sSysApp, TIMER_POWER_OFF, null);

		timer.start();
		}


	public static void		updatePowerSwitchState(boolean powerSwitchKeyState)
		{
		if (sPowerSwitchEnabled == false || inKeyGuardMode())
			return;

		if (sPoweringOff)
			return;

		if (sPowerSwitchTimer != null)
			{
			sPowerSwitchTimer.stop();
			sPowerSwitchTimer	= null;
			}
			
		if (powerSwitchKeyState)
			{
			sPowerSwitchTimer = newTimer(POWER_KEY_HOLDING_INTERVAL, false, TIMER_POWER_SWITCH);
			sPowerSwitchTimer.start();
			}
		else
			{
			if (s_confirmPowerOffAlert != null && s_confirmPowerOffAlert.getShowState() != 0 && HardwareCapabilities.hasExternalPowerButton())
				{
				// 
				// if we get a power switch up event and we are displaying the 
				// power off dialog box, then they must have pushed the power button
				// on the side of the handheld, so dismiss dialog and power off
				// immediately
				//
				s_confirmPowerOffAlert.hide();
        		sSysApp.sendEvent(EVENT_POWER_OFF_CONFIRMED);
        		}
			else
				{
				//
				// initiate power off with confirm dialog, unless you push and release power
				// button on side, in which case we power off anyway
				//
				sSysApp.sendEvent(EVENT_SHOW_CONFIRM_POWER_OFF_DIALOG);
				}
			}
		}


	public static void		cancelPowerSwitch()
		{
		if (sPowerSwitchTimer != null)
			{
			sPowerSwitchTimer.stop();
			sPowerSwitchTimer = null;
			}
		}


	public static boolean	updateKeyGuardKeyState(boolean keyGuardKeyState, int timestamp)
		{
		if (sSysApp == null)
			return false;

		if (keyGuardKeyState)
			{
			if (sKeyGuardKeyDownTimestamp == 0)
				{
				sKeyGuardKeyDownTimestamp = timestamp;
				}
			else
				{
				int	delta				= timestamp - sKeyGuardKeyDownTimestamp;

				if (delta >= PHONE_HANGUP_INTERVAL && Hardware.getPhoneInterface().isOffHookOrRinging())
					{
					IPCMessage	message	= new IPCMessage();
					message.addItem("action", "hangup");

					Registrar.sendMessage("telephone", message, null);
					sKeyGuardKeyDownTimestamp	= 0;

					try	{ Thread.sleep(1000); }
					catch (InterruptedException ex) {}

					return true;
					}

				if (delta >= KEY_GUARD_KEY_HOLDING_INTERVAL)
					{
					sKeyGuardKeyDownTimestamp = 0;

					if (sSysApp.canKeyGuard())
						{
						sSysApp.sendEvent(EVENT_KEY_GUARD_KEY_HELD);
						return true;
						}
					else
						{
						sKeyGuardKeyDownTimestamp = 0;
						sSysApp.sendEvent(EVENT_BEEP_REJECTED);
						return false;
						}
					}
				}
			}
		else
			{
			sKeyGuardKeyDownTimestamp	= 0;
			sSysApp.sendEvent(EVENT_KEY_GUARD_KEY_RELEASED);
			}

		return false;
		}


	public static void	endActiveVoiceCalls()
		{
		IPCMessage		message		= new IPCMessage();
		message.addItem("action", "hangup");

		Registrar.sendMessage("telephone", message, null);
		}


	public static void	endAllVoiceCalls()
		{
		IPCMessage		message		= new IPCMessage();
		message.addItem("action", "hangup-all");

		Registrar.sendMessage("telephone", message, null);
		}


	public static boolean	enableHangupPhone()
		{
		boolean result	= false;
		if (sNumActiveCalls > 0)
			{
			result	= true;
			}

		return result;
		}


	public static boolean	enableHangupAllCalls()
		{
		boolean result	= false;
		if (sNumActiveCalls > 1)
			{
			result	= true;
			}

		return result;
		}


	public static boolean	enableReportConnectionSystemMenu()
		{
		return Settings.getBooleanValue("enable_rcs_menu", false);
		}

    protected static void	showInsufficientFundsLoginFailedAlert()
    	{
    	sSysApp.sendEvent(new Event(EVENT_SHOW_INSF_LOGIN_FAILED_ALERT));
    	}

	public static int	requiredSystemMenuItemCount()
		{
		int		count	= 0;

		int		hangup	= (HardwareCapabilities.hasEndButton() ? 0 : 1);
		int		volume	= (HardwareCapabilities.hasVolumeButtons() ? 0 : 1);

		//  Hangup and volume items are only needed during a call
		if (sNumActiveCalls > 0)
			count	+= hangup + volume;
			
		count	+= enableReportConnectionSystemMenu() ? 1 : 0;

		return count;
		}

	public static void	activeVoiceCallCountChanged(int numActiveCalls)
		{
		
		if (numActiveCalls != 0 && sNumActiveCalls == 0)
			{
			IPCMessage		msg		= new IPCMessage();
			msg.addItem("event", "going-off-hook");

			Registrar.sendMessage("ResetLog", msg, null);
			}
		else if (numActiveCalls == 0 && sNumActiveCalls != 0)
			{
			IPCMessage		msg		= new IPCMessage();
			msg.addItem("event", "going-on-hook");

			Registrar.sendMessage("ResetLog", msg, null);
			}

		sNumActiveCalls		= numActiveCalls;
		}


	private static final void	updateVolumeDialogTitle()
		{
		Phone	phone	= Hardware.getPhoneInterface();
		String	title	= null;

		if (phone.isOffHook())
			{
			switch (phone.getActiveSpeaker())
				{
				case	1:
					title	= Strings.get(-9211);
					break;

				case	2:
					title	= Strings.get(-9229);
					break;

				default:
					title	= Strings.get(-9210);
					break;
				}
			}
		else
			{
			title	= ProfileGallery.getCurrent().getName();
			}

		sProfileChangeDialog.setTitle(title);
		}


	private static final void	doDisplayVolumeDialog()
		{
		if (sProfileChangeDialog == null)
			{
			sProfileChangeDialog	= new ProfileChangeDialog();
			sProfileDialogTimer	= new Timer(VOLUME_DIALOG_AUTO_DISMISS_TIMEOUT, false, sProfileChangeDialog);
			}

		sProfileChangeDialog.show();
		sProfileChangeDialog.centerOnScreen();
		updateVolumeDialogTitle();

		sProfileDialogTimer.resetDelay(VOLUME_DIALOG_AUTO_DISMISS_TIMEOUT);
		sProfileDialogTimer.start();
		}


	private static final void	doUpdateVolumeDialogProfile(boolean up)
		{
		int			sz			= ProfileGallery.getSize();
		int			currentIndex= ProfileGallery.getCurrentIndex();

		int			newIndex	= danger.internal.Math.clamp(up ? currentIndex - 1 : currentIndex + 1, 0, sz - 1);
		newIndex	= danger.internal.Math.clamp(up ? currentIndex - 1 : currentIndex + 1, 0, sz - 1);

		if (newIndex != currentIndex)
			{
			ProfileGallery.setCurrent(ProfileGallery.get(newIndex).getName());
			}

		displayVolumeDialog();
		}


	private static final void	doUpdateVolumeDialogPhone(boolean up)
		{
		Phone	phone		= Hardware.getPhoneInterface();

		int		speaker		= phone.getActiveSpeaker();
		int		volume		= phone.getSpeakerVolume(speaker);

		int		newVolume	= danger.internal.Math.clamp(up ? volume + 1 : volume - 1, 1, 8);

		if (newVolume != volume)
			{
			phone.setSpeakerVolume(speaker, newVolume);
			}

		displayVolumeDialog();
		}


	public static boolean	isVolumeDialogVisible()
		{
		if (sProfileChangeDialog == null)
			return false;

		return sProfileChangeDialog.isVisible();
		}


	public static void	hideProfileChangeDialog()
		{
		if (sProfileChangeDialog != null)
			sProfileChangeDialog.hide();
		}


	public static void displayVolumeDialog()
		{
		if (sSysApp == null)
			return;

		sSysApp.sendEvent(EVENT_DISPLAY_VOLUME_DIALOG);
		}


	public static void updateVolumeDialogProfile(boolean up)
		{
        if (sSysApp == null)
            return;
            
		sSysApp.sendEvent(EVENT_UPDATE_VOLUME_DIALOG_PROFILE, 0, up ? 1 : 0);
		}


	public static void updateVolumeDialogPhone(boolean up)
		{
        if (sSysApp == null)
            return;
        
		sSysApp.sendEvent(EVENT_UPDATE_VOLUME_DIALOG_PHONE, 0, up ? 1 : 0);
		}


	public static void displaySoundControls()
		{
				if (sSysApp == null)
						return;

				sSysApp.sendEvent(EVENT_DISPLAY_SOUND_CONTROLS);
		}

	public static void displayScreenControls()
		{
				if (sSysApp == null)
						return;

				sSysApp.sendEvent(EVENT_DISPLAY_SCREEN_CONTROLS);
		}

	public static void bringSoundControlsToFront()
		{
		sSysApp.sendEvent(EVENT_BRING_SOUND_CONTROLS_TO_FRONT);
		}

	public static void displayNetStatDialog()
		{
		sSysApp.sendEvent(EVENT_DISPLAY_NET_STAT_DIALOG);
		}

	public static void closeNetStatDialog()
		{
		sSysApp.sendEvent(EVENT_CLOSE_NET_STAT_DIALOG);
		}

	public static ScreenWindow  getNetStatScreen()
		{
		return NetStatScreen.getScreen();
		}

	public static void activateBacklight()
		{
		sSysApp.sendEvent(EVENT_ACTIVATE_BACKLIGHT);
		}

	public static void activateBacklightEvenInKeyguard()
		{
		sSysApp.sendEvent(EVENT_ACTIVATE_BACKLIGHT_EVEN_IN_KEYGUARD);
		}

	public static void deactivateBacklight()
		{
		sSysApp.sendEvent(EVENT_DEACTIVATE_BACKLIGHT);
		}

	public static void updateTitlebarClock()
		{
		try
			{
			sSysApp.sendEvent(EVENT_UPDATE_TITLEBAR_CLOCK);
			}
		catch (Exception ex) {}
		}

	public static void toggleBacklight()
		{
		if (Hardware.isBacklightOn() && sBacklightAutoOn == false)
			deactivateBacklight();
		else
			activateBacklight();
		}


	public static void autoActivateBacklight()
		{
		try
			{
			if (sBacklightAutoOn == true)
				activateBacklight();
			}
		catch (NullPointerException ex)
			{
			}
		}

	private static final void	updateSendEndBacklight()
		{
		boolean	sendEndLit		= false;

		if (Hardware.getPhoneInterface().isOffHookOrRinging() || 
		(Hardware.isBacklightOn() && Screen.activeAppWantsSendButton()))
			sendEndLit	= true;

		Hardware.setSendEndBacklight(sendEndLit);
		}


	public static void	activeWindowChanged()
		{
		updateSendEndBacklight();
		}


	public static void	setCellInfo(String oper, String lac, String cid)
		{
		boolean			bChanged	= false;

		synchronized (sSysApp.mCellLock)
			{
			if (sSysApp.mCurOper == null ||
				sSysApp.mCurLac == null ||
				sSysApp.mCurCid == null ||
				sSysApp.mCurOper.equals(oper) == false ||
				sSysApp.mCurLac.equals(lac) == false ||
				sSysApp.mCurCid.equals(cid) == false)
				{
				sSysApp.mCurOper	= oper;
				sSysApp.mCurLac	= lac;
				sSysApp.mCurCid	= cid;

				bChanged	= true;
				}
			}

		if (bChanged)
			{
			sSysApp.sendEvent(EVENT_SEND_CELL_INFO, 0, 0, null);
			}
		}


	public static void	sendCellInfoMetered()
		{
		if (sSysApp.mCellSendPending == true)
			return;

		int		now		= Hardware.getAbsoluteTime();
		int		diff	= now - sSysApp.mCellLastSentTime;

		if (sSysApp.mCellLastSentTime != 0 && diff <= sSysApp.mCellSendIntervalSecs)
			{
			int		time	= (sSysApp.mCellSendIntervalSecs - diff) * 1000;

			sSysApp.mCellSendInfoTimer.resetDelay(time);
			sSysApp.mCellSendPending	= true;
			sSysApp.mCellSendInfoTimer.start();
			}
		else
			sendCellInfo();
		}


	public static void	setUpdateLacOnly(boolean lacOnly)
		{
		sSysApp.mUpdateLacOnly	= lacOnly;
		}


	public static void	sendCellInfo()
		{
		CellUpdate		cu	= null;

		if (Service.isLoggedIn() == false)
			return;

		synchronized (sSysApp.mCellLock)
			{
			if(sSysApp.mUpdateLacOnly)
				{
				if (sSysApp.mCurOper != null && sSysApp.mCurLac != null) 
					if(!(sSysApp.mCurOper.equals(sSysApp.mLastSentOper) && sSysApp.mCurLac.equals(sSysApp.mLastSentLac) ) )
						cu 				= new CellUpdate(sSysApp.mCurOper, sSysApp.mCurLac, sSysApp.mCurCid);

				}

			else if (sSysApp.mCurOper != null && sSysApp.mCurLac != null && sSysApp.mCurCid != null) 
				if (!(sSysApp.mCurOper.equals(sSysApp.mLastSentOper) && sSysApp.mCurLac.equals(sSysApp.mLastSentLac) && sSysApp.mCurCid.equals(sSysApp.mLastSentCid) ) )
					cu 				= new CellUpdate(sSysApp.mCurOper, sSysApp.mCurLac, sSysApp.mCurCid);
			}


		if (cu != null)
			{
			if (sSysApp.mCellSendEnabled)
				Service.send(cu, false);

			synchronized (sSysApp.mCellLock)
				{
				sSysApp.mLastSentOper	= sSysApp.mCurOper;
				sSysApp.mLastSentLac	= sSysApp.mCurLac;
				sSysApp.mLastSentCid	= sSysApp.mCurCid;
				}

			sSysApp.mCellLastSentTime	= Hardware.getAbsoluteTime();
			}
		}


	public static void	sendCellInfo(boolean bEnabled)
		{
		sSysApp.mCellSendEnabled	= bEnabled;
		}


	public static void	sendCellFreq(int freq)
		{
		sSysApp.mCellSendIntervalSecs	= freq;
		}
	
	public static Vector	getCellInfo()
		{
		SysApp		instance			= sSysApp;
		Vector		info				= new Vector();
	
		synchronized (sSysApp.mCellLock)
			{
			info.addElement((instance.mCurOper != null) ? new String(instance.mCurOper) : "");
			info.addElement((instance.mCurLac != null) ? new String(instance.mCurLac) : "");
			info.addElement((instance.mCurCid != null) ? new String(instance.mCurCid) : "");
			}
	
		return info;
		}


	public static void sendHingeRotationCount()
		{
		StringBuffer	sb	= new StringBuffer();
		sb.append("rotations ");
		sb.append(Hardware.getHingeRotationCount());
		sb.append(" (");
		sb.append(Hardware.getDeviceIDType());
		sb.append(':');
		sb.append(Hardware.getDeviceID());
		sb.append(')');

		ServiceEventLogger.log("HARDWARE", sb.toString());
		}

	public static void	sendCameraUsageStats()
		{
		StringBuffer	sb	= new StringBuffer();
		sb.append("total=");
		sb.append(Settings.getIntValue("total_photos_captured", 0));

		ServiceEventLogger.log("CAMERA", sb.toString());
		}

	public static void onPowerOnEvent()
		{
		Authentication.bootValidation();
		
		try
			{
			Window		front	= Screen.getActiveAppWindow();
			front.invalidate();
			}
		catch (NullPointerException ex) {}
		
		updateTitlebarClock();
		}

	public static void clearUserDataAndReboot()
		{
		sSysApp.sendEvent(EVENT_CLEAR_DATA_AND_REBOOT);
		}

	public static void resetConnectionTimeout()
		{
		final int	interval	= ServiceInfo.getConnectionTimeout();

		if (sSysApp == null)
			{
			//  A utility called before sysapp fully initialized?  This is a bug.
			//
			System.err.println("*** ResetConnectionTimeout() not ready. TELL DANA ***");
			return;
			}

		if (mServiceConnectionTimeout == null)
			{
			mServiceConnectionTimeout	= new Alarm(interval, sSysApp, TIMER_CLOSE_CONNECTION_TIMEOUT, null);
			mServiceConnectionTimeout.activate();
			}
		else
			mServiceConnectionTimeout.resetWake(interval);
		}


	public static void clearConnectionTimeout()
		{
		if (mServiceConnectionTimeout != null)
			mServiceConnectionTimeout.deactivate();
		}


	public static void reportNetworkError(Event e)
		{
		if (SysApp.sendRadioReport())
			{
			if (sNetworkErrorDispatcher != null)
				sNetworkErrorDispatcher.sendEvent(e);
			else
				System.err.println("xxx sNetworkErrorDispatcher is null");
			}
		}


	public static void reportRadioErrorCondition(IPCMessage msg)
		{
		if (SysApp.sendRadioReport())
			{
			sNetworkErrorDispatcher.sendEvent(
				2570, 0, 0, msg);
			}
		}


	public static void reportATChannelTimeout(IPCMessage msg)
		{
		if (SysApp.sendRadioReport())
			{
			sNetworkErrorDispatcher.sendEvent(
				2400, 0, 0, msg);
			}
		else
			{
			NETDEBUG.p("Resetting radio after AT Channel Timeout at Java layer");
			Hardware.hackResetRadio("AT Channel Timeout");
			}
		}


	public static void	setSIMAlertEnabled(boolean enable)
		{
		sSIMAlertEnabled	= enable;
		}


	public static void	setPowerSwitchEnabled(boolean enable)
		{
		sPowerSwitchEnabled	= enable;
		}


	static void showFPLMNOnlyPrompt(String fplmnNetCode)
		{
		sSysApp.sendEvent(EVENT_SHOW_FPLMNONLY_PROMPT, 0, 0, fplmnNetCode);
		}

  
	static void hideFPLMNOnlyPrompt()
		{
		sSysApp.sendEvent(EVENT_HIDE_FPLMNONLY_PROMPT);
		}


	static void showNoServiceErrorHandler(int status)
		{
		sSysApp.sendEvent(EVENT_SHOW_NO_SERVICE_ERROR, status);
		}


	private static final void	tryForcedServiceLogin()
		{
		synchronized (sSysApp)
			{
			boolean		tryLater	= false;

			if (Hardware.getPhoneInterface().isOffHookOrRinging())
				tryLater		= true;
			else if (inKeyGuardOrPrivacyLockMode())
				tryLater		= true;

			sTryingForcedServiceLogin	= tryLater;
			if (tryLater == true)
				{
				//  Check again in 5 seconds
				Timer timer	= new Timer(5000, false, sSysApp, TIMER_TRY_FORCED_LOGIN, null);
				timer.start();
				}
			else
				{
				Event event	= new Event(sSysApp, EVENT_FORCE_AUTHENTICATION_SERVICE_LOGIN, 0);
				event.sendToTarget();
				}
			}
		}


	public static void authenticationForceServiceLogin()
		{
		synchronized (sSysApp)
			{
			if (sTryingForcedServiceLogin)
				return;
                        
			tryForcedServiceLogin();
			}
		}


        public static void setInRegistration(boolean val)
                {
                sInRegistration = val;
                }
        
        public static  boolean isInRegistration()
                {
                return sInRegistration;
                }
	

        public static	void	secureInstallBundle(byte[] data)
        	{
        	SysAppServices.secureInstallBundle(data);
        	}

	static Class loadClass(String className, boolean whole)
		{
		try
			{
			Class theClass	= Class.forName(className);

			if (!whole)
				theClass	= theClass.getComponentType();

			return theClass;
			}
		catch (ClassNotFoundException ex)
			{
			String message	= ex.getMessage();
			throw new NoClassDefFoundError(message);
			}   
		}

	private final void initFields()
		{
		mCellSendEnabled = true;
		mCellLastSentTime = 0;
		mCellSendIntervalSecs = DEFAULT_SEND_INTERVAL_SECS;
		mCellSendPending = false;
		mCellLock = new Object();
		mUpdateLacOnly = true;
		}


	public SysApp()
		{
		initFields();

		mLaunchRegistrationOnExitKeyGuard		= false;
		mSuppressSimRemovedEvent	= false;

		sSysApp				= this;
		sSysAppThread		= Thread.currentThread();

		NetworkObject.registerHandler(11, 	this, this, classBackingStoreTransaction != null ? classBackingStoreTransaction :  (classBackingStoreTransaction = loadClass("[Ldanger.io.BackingStoreTransaction;", false)));
		NetworkObject.registerHandler(63, 		this, this, (classCustomerCareTools != null ? classCustomerCareTools : (classCustomerCareTools = loadClass("[Ldanger.system.CustomerCareTools;", false))));
		NetworkObject.registerHandler(27, 				this, this, (classServiceTime != null ? classServiceTime : (classServiceTime = loadClass("[Ldanger.util.ServiceTime;", false))));
		NetworkObject.registerHandler(66, 		this, this, (classServiceTimeSettings != null ? classServiceTimeSettings : (classServiceTimeSettings = loadClass("[Ldanger.io.ServiceObjects.ServiceTimeSettings;", false))));
		NetworkObject.registerHandler(29, 				this, this, (classDeviceInfo != null ? classDeviceInfo : (classDeviceInfo = loadClass("[Ldanger.system.DeviceInfo;", false))));
		NetworkObject.registerHandler(42, 				this, this, (classServiceInfo != null ? classServiceInfo : (classServiceInfo = loadClass("[Ldanger.system.ServiceInfo;", false))));
		NetworkObject.registerHandler(68, 				this, this, (classCellUpdate != null ? classCellUpdate : (classCellUpdate = loadClass("[Ldanger.io.ServiceObjects.CellUpdate;", false))));
		NetworkObject.registerHandler(74, 	this, this, (classSystemDialogFromNetwork != null ? classSystemDialogFromNetwork : (classSystemDialogFromNetwork = loadClass("[Ldanger.system.SystemDialogFromNetwork;", false))));

		SysAppServices.register();

		Application.registerForEvent(this, Event.EVENT_TIME_CHANGED);
		Application.registerForEvent(this, Event.EVENT_TIME_FORMAT_CHANGED);
		Application.registerForEvent(this, Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED);
		}


	static Class classBackingStoreTransaction;
	static Class classCustomerCareTools;
	static Class classServiceTime;
	static Class classServiceTimeSettings;
	static Class classDeviceInfo;
	static Class classServiceInfo;
	static Class classCellUpdate;
	static Class classSystemDialogFromNetwork;

	private SystemTimer			mAutoSyncTimer;
	private boolean				mAutoSyncTimerTurnedOn;
	private int					mLastAutoSyncTime;
	private SystemTimer			mKeyGuardTimer;
	private SystemTimer			mSavingToFlashTimer;
	private Event				mKeyGuardScreenExitCallBackEvent;
	private Bundle				mLastFrontmostApp;
	private SettingsDB			mSystemInfo;
	private	AlarmDispatcher		mAlarmDispatcher;
	private	boolean				mLaunchRegistrationOnExitKeyGuard;
	private boolean				mSuppressSimRemovedEvent;


	boolean		mCellSendEnabled;
	int			mCellLastSentTime;
	int			mCellSendIntervalSecs;
	Timer		mCellSendInfoTimer;
	boolean		mCellSendPending;
	Object		mCellLock;
	String		mCurOper;
	String		mCurLac;
	String		mCurCid;
	String		mLastSentOper;
	String		mLastSentLac;
    	String		mLastSentCid;
	boolean		mUpdateLacOnly;

	private AlertWindow		mFPLMNOnlyPrompt;
	private AlertWindow		mModemPortAlert;

	static boolean		sFirstTimeCurrentAppFlag = true;
	static SysApp		sSysApp;
	static Thread		sSysAppThread;

	private static final class VolumeView extends View
		{

		private static final int[][]	RAINBOW			=
			{
			{0xd5, 0x82, 0xff},
			{0xff, 0x57, 0x81},
			{0xff, 0xd5, 0x82},
			{0x82, 0xd5, 0x82},
			{0x2f, 0xd5, 0xac},
			{0x57, 0xab, 0xff}
			};

		private static final int		DIALOG_WIDTH			= 172;
		private static final int		DIALOG_HEIGHT			= 66;
		private static final int		LEFT_RIGHT_MARGIN		= 11;

		private static final int		SCROLL_BAR_RULE_COLOR	= 0x8fbcff;
		private static final int		SCROLL_BAR_HASH_COLOR	= 0x8fbcff;
		private static final int		SCROLL_INDICATOR_COLOR	= 0x333399;
		private static final int		SCROLL_BAR_HASH_WIDTH		= 1;
		private static final int		SCROLL_BAR_HASH_HEIGHT	= 2;
		private static final int		SCROLL_BAR_INDICATOR_HEIGHT	= 2;

		private static final int		VOLUME_X				= 43;
		private static final int		VOLUME_Y				= 13;

		private static final int		SPEAKER_X				= 103;
		private static final int		SPEAKER_Y				= 16;

		private static final int		VIBRATE_X_OFFSET		= -2;
		private static final int		VIBRATE_Y_OFFSET		= -8;

		private static final int		BACKGROUND_X			= 11;
		private static final int		BACKGROUND_Y			= 21;

		private	static final int		MAX_NUM_VOLUME_WAVES	= 8;

		private static final int		FLASH_NUM_PULSES		= 2;
		private static final int		FLASH_ANIMATION_INTERVAL	= 200;

		private			int				mBackgroundBitmap;
		private			int[]			mSpeakerBitmaps;
		private			int				mSpeakerNormal;
		private			int[]			mVolumeBitmaps;
		private			int				mVibrateBitmap;
		private			int				mHeadsetBitmap;
		private			int				mSpeakerphoneBitmap;

		private static Timer mFlashTimer;
		private static int mFlashCount;
		private static int mFlashBitmapIndex;

		public final void paint(Pen pen)
			{
			super.paint(pen);

			//	Based on current profile and incoming/outgoing speaker, determine what
			//  volumes should be shown (1-8) or if a headset/speaker graphic should
			//  be shown instead.
			//
			Phone	phone					= Hardware.getPhoneInterface();
			boolean	offHook					= phone.isOffHook();
			Profile	profile					= ProfileGallery.getCurrent();
			int		currentProfileIndex		= ProfileGallery.getCurrentIndex();
			int		which					= phone.getActiveSpeaker();

			int		speakerBack;

			if (offHook)
				{
				speakerBack				= phone.getSpeakerVolume(which);
				animateStop();
				}
			else
				{
				int volume			= Math.max(profile.getForegroundVolume(), Math.max(profile.getBackgroundVolume(), profile.getSystemVolume()));
				int max				= profile.getMaxVolume();
				speakerBack			= ((10 * volume * MAX_NUM_VOLUME_WAVES) / max) / 10;

				if ((((10 * volume * MAX_NUM_VOLUME_WAVES) / max) - (speakerBack * 10)) > 0)
					speakerBack++;
				}

			//  Draw tick amoungst the hatch marks where appropriate
			//
			int		w		= getWidth();
			int		h		= getHeight();
			int		numProfiles	= ProfileGallery.getSize();
			int		width	= (w - (numProfiles - 1)) / numProfiles;

			if (!offHook)
				{
				int			thickness	= SCROLL_BAR_HASH_WIDTH;	
				int			frame	= 2 * thickness + numProfiles * width + (numProfiles - 1);
				int			leftEdge= (w - frame)/2;
				int			left	= leftEdge + thickness + currentProfileIndex * (width + 1);
				int			top		= thickness;
				int			right	= left + width;
				int			bottom	= top + SCROLL_BAR_INDICATOR_HEIGHT;

				pen.setColor(SCROLL_INDICATOR_COLOR);
				pen.fillRect(left, top, right, bottom);

				left	= leftEdge + thickness + width;
				top		= thickness;
				pen.setColor(SCROLL_BAR_HASH_COLOR);
				for(int i=0; i<numProfiles - 1; i++)
					{
					pen.fillRect(left, top, left + SCROLL_BAR_HASH_WIDTH, top + SCROLL_BAR_HASH_HEIGHT);
					left	+= width + thickness;
					}

				pen.setColor(SCROLL_BAR_RULE_COLOR);
				pen.setSize(thickness, thickness);
				pen.drawRect(leftEdge, 0, leftEdge + frame, 4);
				}
			
			//  Draw the background graphic
			//
			pen.drawBitmap(BACKGROUND_X, BACKGROUND_Y, ResourceDatabase.getSysBitmap(mBackgroundBitmap));

			//  Draw the speaker volume waves
			//
			pen.drawBitmap(VOLUME_X, VOLUME_Y, ResourceDatabase.getSysBitmap(mVolumeBitmaps[speakerBack]));

			
			//  Draw the speaker wave back
			//
			if (mFlashTimer != null)
				{	
				pen.drawBitmap(SPEAKER_X, SPEAKER_Y, ResourceDatabase.getSysBitmap(mSpeakerBitmaps[mFlashBitmapIndex]));
				Hardware.setLEDRGB(RAINBOW[mFlashBitmapIndex][0], RAINBOW[mFlashBitmapIndex][1], RAINBOW[mFlashBitmapIndex][2]);
				}
			else
				{
				int	bitmap		= mSpeakerNormal;
				if (offHook)
					{
					switch (which)
						{
						case	1:
							bitmap		= mHeadsetBitmap;
							break;

						case	2:
							bitmap		= mSpeakerphoneBitmap;
							break;

						default:
							break;
						}
					}

				pen.drawBitmap(SPEAKER_X, SPEAKER_Y, ResourceDatabase.getSysBitmap(bitmap));
				}
			//  Draw the vibrate icon
			//
			if (profile.allowBuzz() && !offHook)
				pen.drawBitmap(SPEAKER_X - 2, SPEAKER_Y - 8, ResourceDatabase.getSysBitmap(mVibrateBitmap));
			}

		public final boolean receiveEvent(Event event)
			{
			switch (event.type)
				{
				case Event.EVENT_TIMER:
					mFlashCount += 1;
					animateFlash();
					return true;
				}
			
			return super.receiveEvent(event);
			}

		private final void animateStart()
			{
			mFlashCount = 0;
			Hardware.setLEDRGB(0, 0, 0);
			
			if (mFlashTimer != null)
				{
				mFlashTimer.stop();
				mFlashTimer.resetDelay(FLASH_ANIMATION_INTERVAL);
				}
			else
				{	
				mFlashTimer	= new Timer(FLASH_ANIMATION_INTERVAL, true, this);
				}

			mFlashTimer.start();
			}

		private final void animateStop()
			{
			Hardware.setLEDRGB(0, 0, 0);
			if (mFlashTimer != null)
				{	
				mFlashTimer.stop();
				mFlashTimer = null;
				}
			}

		protected final void animateFlash()
			{
			if (mFlashCount == (FLASH_NUM_PULSES * mSpeakerBitmaps.length))
				{
				animateStop();
				}
			else
				{
				mFlashBitmapIndex = mFlashCount % mSpeakerBitmaps.length;
				}

			invalidate();
			}

		protected final void onShow()
			{
			if (ProfileGallery.getCurrent().allowFlash())
				{
				if (!isVisible())
					mFlashBitmapIndex = 0;

				animateStart();
				}
			else
				animateStop();
			}

		protected final void onHide()
			{
			animateStop();
			}

		private final	void	initFields()
			{
			mSpeakerBitmaps			= new int[6];
			mVolumeBitmaps			= new int[MAX_NUM_VOLUME_WAVES + 1];
			}

		VolumeView()
			{
			initFields();

			mBackgroundBitmap		= -1220;
			mSpeakerBitmaps[0]		= -1227;
			mSpeakerBitmaps[1]		= -1228;
			mSpeakerBitmaps[2]		= -1229;
			mSpeakerBitmaps[3]		= -1230;
			mSpeakerBitmaps[4]		= -1231;
			mSpeakerBitmaps[5]		= -1232;

			mSpeakerNormal			= -1224;

			mVolumeBitmaps[0]		= -1243;
			mVolumeBitmaps[1]		= -1233;
			mVolumeBitmaps[2]		= -1234;
			mVolumeBitmaps[3]		= -1235;
			mVolumeBitmaps[4]		= -1236;
			mVolumeBitmaps[5]		= -1237;
			mVolumeBitmaps[6]		= -1238;
			mVolumeBitmaps[7]		= -1239;
			mVolumeBitmaps[8]		= -1240;
			mVibrateBitmap			= -1221;
			mHeadsetBitmap			= -1222;
			mSpeakerphoneBitmap		= -1223;

			setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
			}

		}


	private static final class ProfileChangeDialog extends DialogWindow
		{

		public final boolean	receiveEvent(Event event)
			{
			switch (event.type)
				{
				case Event.EVENT_TIMER:
					{
					hide();
					return true;
					}
				}

			return super.receiveEvent(event); 
			}

		public final boolean eventWidgetDown(int controlID, Event event)
			{
			switch (controlID)
				{
				case	-12:
				case	-1:
					hide();
					return true;

				default:
					return false;
				}
			}

		public final boolean eventWidgetUp(int controlID, Event event)
			{
			switch (controlID)
				{
				case	-16:
				case	-15:
					return true;

				default:
					hide();
					return true;
				}
			}

		public final void show()
			{
			mVolumeView.onShow();
			super.show();
			}


		public final void hide()
			{
			mVolumeView.onHide();
			super.hide();
			}


		VolumeView				mVolumeView;
		
		ProfileChangeDialog()
			{
			super("", 0, false);

			setCenterTitle(true);

			mVolumeView			= new VolumeView();
			addChild(mVolumeView);
			mVolumeView.show();
			}

		}


	private static Timer				sPowerSwitchTimer;
	private static Object				sDataStoreFlushKey;
	private static boolean				sCheckSoundProfileOnBootDone	= false;
	private static AlertWindow			s_confirmPowerOffAlert;

	private static final int	SWITCH_NONE			= 0;
	private static final int	SWITCH_TO			= 1;
	private static final int	SWITCH_BACK			= 2;
	private static final int	SWITCH_WEEK			= 3;

	private static		int					sNumActiveCalls			= 0;
	private static		Sleep				sKeyGuardHandler;
	private static		Dispatcher			sNetworkErrorDispatcher;
	private static		RadioBugReport		sRadioBugReport;
	private static		boolean				sHasAutoSynced;
	private static		boolean				sInRegistration;
	private static		boolean				sRecoveryWasNeeded;
	private static		boolean				sAutoSyncRequestSent	= false;
	private static		boolean				sSIMAlertEnabled		= true;
	private static		boolean				sPowerSwitchEnabled		= true;
	private static		boolean				sPoweringOff			= false;
	private static		boolean				sTryingForcedServiceLogin	= false;

	private static		Alarm				mServiceConnectionTimeout;
	private static		Alarm				sStartMuteAlarm;
	private static		Alarm				sEndMuteAlarm;
	private static		Alarm				sDayBeginAlarm;

	private static		ProfileChangeDialog	sProfileChangeDialog;
	private static		Timer				sProfileDialogTimer;
	private static final int				VOLUME_DIALOG_AUTO_DISMISS_TIMEOUT	= 3000;
	static private		Font				sKeyGuardScreenFont;

	public static final int		KEY_GUARD_MESSAGE_MAX_WIDTH			= 186;

	private static	final	int		DEFAULT_SEND_INTERVAL_SECS	= 60;

	private static final int	MIN_KEYGUARD_DELAY					= 1 * 60 * 1000;	//  1 minutes
	private static final int	SAVING_TO_FLASH_TIMEOUT				= 15 * 60 * 1000;	//  15 mins
	private static final int	MIN_AUTO_SYNC_TIME_INTERVAL			= 5 * 60 * 1000;	//  5 minutes
	private static final int	NEXT_AUTO_SYNC_TIME_INTERVAL		= 5 * 1000;			//  5 seconds
	private static final int	AUTO_SYNC_TIMER						= 5 * 1000;			//  5 seconds
	private static final int	PERIODIC_PULSE_INTERVAL				= 500;				//  1/2 sec
	private static final int	POWER_KEY_HOLDING_INTERVAL			= 5000 / 2;
	private static final int	KEY_GUARD_KEY_HOLDING_INTERVAL		= 600;				//  600
	private static final int	PHONE_HANGUP_INTERVAL				= 1000;				//  1 sec

	private static final int	PDM_DS_ACTIVATE_TIMER				= 60 * 1000;		// 1 min

	private static final int	kMaxKeyguardDelay = 2 * 60 * 60 * 1000;	//  2 hours

	private static final String	DBRETRIEVE_NAME						= "";
	private static final String	SYSTEM_INFO_DBNAME					= "SysInfo";
	private static final String	AUTO_SYNCED_FROM_SERVICE_KEY		= "AutoSyncd";
	private static	final	String	SEND_RADIO_REPORT_KEY			= "sendradioreport";

	private static final int	TIMER_AUTO_SYNC_FROM_SERVICE		= 10;
	private static final int	TIMER_PERIODIC_PULSE				= 20;

	private static final int	TIMER_POWER_OFF						= 40;
	private static final int	TIMER_REBOOT						= 45;
	private static final int	TIMER_CELL_SEND_INFO				= 50;
	private static final int	TIMER_POWER_SWITCH					= 60;
	private static final int	TIMER_ACTIVATE_PDM_DATASTORES		= 65;
	private static final int	TIMER_TRY_FORCED_LOGIN				= 80;
	
	private static final int	ALARM_DAY_BEGIN						= 1;
	private static final int	ALARM_SWITCH_TO						= 2;
	private static final int	ALARM_SWITCH_BACK					= 3;
	private static final int	TIMER_CLOSE_CONNECTION_TIMEOUT		= 4;

	static final int	EVENT_ENTER_KEY_GUARD_MODE					= 1000;

	static final int	EVENT_ENTER_LOCK_MODE						= 1100;

	static final int	EVENT_KEY_GUARD_MODE_REFRESH				= 1200;
	static final int	EVENT_KEY_GUARD_MODE_UPDATE_ALERT			= 1250;
	static final int	EVENT_KEY_GUARD_MODE_REMOVE_ALERT			= 1260;

	static final int	EVENT_EXIT_KEY_GUARD_MODE					= 1300;

	static final int	EVENT_KEY_GUARD_MODE_HANDLE_INCOMING_PHONE_CALL	= 1400;
	static final int	EVENT_KEY_GUARD_MODE_UNGUARD				= 1500;

	static final int	EVENT_NOTIFY_AUTO_SYNC						= 1550;

	static final int	EVENT_DISPLAY_SOUND_CONTROLS				= 1600;
	static final int	EVENT_BRING_SOUND_CONTROLS_TO_FRONT			= 1601;
	static final int	EVENT_DISPLAY_SCREEN_CONTROLS				= 1602;
	static final int	EVENT_DISPLAY_NET_STAT_DIALOG				= 1604;
	static final int	EVENT_CLOSE_NET_STAT_DIALOG					= 1605;
	static final int	EVENT_DISPLAY_VOLUME_DIALOG					= 1606;
	static final int	EVENT_UPDATE_VOLUME_DIALOG_PROFILE			= 1607;
	static final int	EVENT_UPDATE_VOLUME_DIALOG_PHONE			= 1608;

	static final int	EVENT_ACTIVATE_BACKLIGHT					= 1700;
	static final int	EVENT_ACTIVATE_BACKLIGHT_EVEN_IN_KEYGUARD	= 1701;
	static final int	EVENT_DEACTIVATE_BACKLIGHT					= 1800;

	static final int	EVENT_UPDATE_TITLEBAR_CLOCK					= 1900;

	static final int	EVENT_KEY_GUARD_KEY_HELD					= 2000;
	static final int	EVENT_KEY_GUARD_KEY_RELEASED				= 2050;

	static final int	EVENT_BEEP_REJECTED							= 2100;
	
	static final int	INIT_RADIO_REPORT_THREAD					= 2200;

	static final int	EVENT_SHOW_FPLMNONLY_PROMPT					= 2300;
	static final int	EVENT_HIDE_FPLMNONLY_PROMPT					= 2500;
	static final int	EVENT_FPLMN_PROMPT_CONNECT					= 2600;
	static final int	EVENT_FPLMN_SELECT_COMPLETE					= 2700;
	
	static final int	EVENT_SHOW_NO_SERVICE_ERROR					= 2800;
	static final int	EVENT_FORCE_AUTHENTICATION_SERVICE_LOGIN	= 2900;
	public static final int	EVENT_RETURN_TO_REGISTRATION			= 3000;
	public static final int	EVENT_CLEAR_DATA_AND_REBOOT				= 3100;
	public static final int	EVENT_SEND_CELL_INFO					= 3200;

	public final static int	EVENT_SHOW_CONFIRM_POWER_OFF_DIALOG	= 3400;
	public final static int	EVENT_SHOW_INSF_LOGIN_FAILED_ALERT			= 3500;


	private static int	sKeyGuardDelay;

	private static int	sBacklightDelay;
	private static	int		sBacklightInactivityTimestamp	= 0;
	private static	int		sKeyGuardKeyDownTimestamp = 0;
	private static boolean	sBacklightAutoOn;
	}
